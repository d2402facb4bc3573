/*
 * Full-screen canvas that centers a splash image. When hidden, it drops the image, calls
 * AppContext.setSplash with null and requests garbage collection so the image memory can be
 * reclaimed.
 */
import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

final class SplashCanvas extends Canvas
{
  private Image splashImage;
  private final AppContext owner;

  public SplashCanvas(AppContext owner)
  {
    this.owner = owner;
    setFullScreenMode(true);
    try {
      this.splashImage = Image.createImage("/image/splash.png");
    }
    catch (Exception e)
    {
    }
  }

  protected final void paint(Graphics g)
  {
    setFullScreenMode(true);
    g.drawImage(this.splashImage, getWidth() / 2, getHeight() / 2, Graphics.HCENTER | Graphics.VCENTER);
    getWidth();
    getHeight();
  }

  protected final void hideNotify() {
    this.splashImage = null;
    AppContext.setSplash(this.owner, null);
    System.gc();
  }
}
