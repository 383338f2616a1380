import java.util.Vector;

public final class GameLists {

	public static Vector screenStack = new Vector<Object>();
	public static Vector actorList = new Vector<Object>();
	public static Vector itemList = new Vector<Object>();
	public static Vector effectList = new Vector<Object>();
	public static Vector spriteList = new Vector<Object>();
	public static Vector eventList = new Vector<Object>();
}
