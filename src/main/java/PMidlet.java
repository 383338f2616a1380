/*
 * Creates the game canvas when the MIDlet is constructed, stores the instance and shows the
 * canvas. Start and pause do nothing, and destroy only reports the MIDlet as destroyed.
 */
import javax.microedition.lcdui.Display;
import javax.microedition.midlet.MIDlet;
import javax.microedition.midlet.MIDletStateChangeException;

public class PMidlet extends MIDlet {

    private static MainCanvas canvas;

    public static PMidlet instance;

    public PMidlet() {
        canvas = new MainCanvas();
        instance = this;
        Display.getDisplay(this).setCurrent(canvas);
    }

    protected void pauseApp() {
    }

    protected void destroyApp(boolean unconditional) throws MIDletStateChangeException {
        notifyDestroyed();
    }

    protected void startApp() {
    }
}
