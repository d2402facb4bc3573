/*
 * Draws a one-line banner onto a shared GameCanvas: an optional background image at a stored
 * origin, then a text string offset from that origin in a stored RGB colour, and finally flushes
 * only the banner's rectangle to the display. The setters can be called in any order, but draw
 * relies on setSize having been called, since the flushed area is width by height starting at the
 * image origin.
 */
import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
import javax.microedition.lcdui.game.GameCanvas;

public final class Banner implements Panel {
    private GameCanvas canvas;
    private Graphics graphics;

    private String text;
    private Image image;
    private Font font;
    private int colorR;
    private int colorG;
    private int colorB;
    /**
     * draw does nothing unless this is set; it starts out true.
     */
    private boolean drawEnabled = true;
    private int imageX;
    private int imageY;
    private int textOffsetX;
    private int textOffsetY;
    private int width;
    private int height;

    public Banner(GameCanvas canvas, Graphics graphics, String label) {
        super();
        this.canvas = canvas;
        this.graphics = graphics;
        this.text = label;
        // The font is applied to the shared Graphics only here; setFont just updates the field, so
        // text is drawn with whatever font the Graphics holds when draw runs.
        this.font = Font.getFont(Font.FACE_SYSTEM, Font.STYLE_PLAIN, Font.SIZE_SMALL);
        this.graphics.setFont(this.font);
    }

    public final void setSize(int width, int height) {
        this.width = width;
        this.height = height;
    }

    /**
     * A null image is ignored, so an image once set cannot be cleared through this method.
     */
    public final void setImage(Image image) {
        if (image != null) {
            this.image = image;
        }
    }

    public final void resetOrigin(int x, int y) {
        this.imageX = 0;
        this.imageY = 0;
    }

    public final void setText(String label) {
        this.text = label;
    }

    public final void setTextOffset(int x, int y) {
        this.textOffsetX = x;
        this.textOffsetY = y;
    }

    public final void setFont(Font font) {
        this.font = font;
    }

    public final void setColor(int red, int green, int blue) {
        this.colorR = red;
        this.colorG = green;
        this.colorB = blue;
    }

    public final void draw() {
        if (this.drawEnabled) {
            if (this.image != null) {
                // imageX, imageY is the image's top-left corner.
                this.graphics.drawImage(this.image, this.imageX, this.imageY, Graphics.TOP | Graphics.LEFT);
            }

            this.graphics.setColor(this.colorR, this.colorG, this.colorB);
            if (this.text != null) {
                // The text offsets are added to the image origin, so moving the origin moves the
                // text with it.
                this.graphics.drawString(this.text, this.textOffsetX + this.imageX, this.textOffsetY + this.imageY, Graphics.TOP | Graphics.LEFT);
            }

            // Only the banner's region is pushed to the screen, leaving the rest of the canvas as
            // last flushed.
            this.canvas.flushGraphics(this.imageX, this.imageY, this.width, this.height);
        }
    }
}
