/*
 * MIDlet entry point. The constructor builds the shared AppContext. startApp then shows the main
 * screen, builds a MainCanvas, sleeps away whatever remains of the splash interval, and finally
 * calls returnToMain on that canvas; an interrupted sleep is ignored.
 */
import javax.microedition.midlet.MIDlet;

public class MISP extends MIDlet
{
    private AppContext appState;
        
    public MISP()
    {
        this.appState = AppContext.create(this);
    }
        
    public void startApp()
    {
        long start = System.currentTimeMillis();
        appState.showMainScreen();
        MainCanvas mainCanvas = new MainCanvas();
        try {
            long end = System.currentTimeMillis();
            // keep the splash screen up for at least three seconds
            if (end - start < 3000) {
                Thread.sleep(3000 - (end - start));
            }
        } catch (Exception e) {
        }
        mainCanvas.returnToMain();
    }
        
    protected void pauseApp() {
    }
        
    public void destroyApp(boolean unconditional) {
    }
}
