/*
 * Static Vectors holding players, shots, items, monsters, sprites and effects, shared across
 * screens; callers cast each element when reading it.
 */
import java.util.Vector;

public final class GameLists {

	public static Vector playerList = new Vector<Object>();
	public static Vector shotList = new Vector<Object>();
	public static Vector itemList = new Vector<Object>();
	public static Vector monsterList = new Vector<Object>();
	public static Vector spriteList = new Vector<Object>();
	public static Vector effectList = new Vector<Object>();
}
