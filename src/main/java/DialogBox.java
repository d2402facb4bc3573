/*
 * Draws a progress dialog: a background image, a bar built from repeated indicator images one
 * pixel apart, and a "label progress/max" caption centred under it. Each draw call advances
 * progress by one until it reaches max. So the caller sets max to the number of draws it will make
 * and calls reset before starting. Only the dialog's rectangle is flushed, and a failure to load
 * the images is swallowed.
 */
import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
import javax.microedition.lcdui.game.GameCanvas;

public final class DialogBox {
    private GameCanvas canvas;
    private Graphics graphics;
    private Font font;

    private Image progressImage;
    private Image indicateImage;

    private int x;
    private int y;
    private int barOffsetX;
    private int barOffsetY;
    private int textOffsetY;
    private int colorR;
    private int colorG;
    private int colorB;
    private String label;
    private int max;
    private int progress;

    public DialogBox(GameCanvas canvas, Graphics graphics) {
        super();
        this.font = Font.getFont(Font.FACE_SYSTEM, Font.STYLE_PLAIN, Font.SIZE_SMALL);
        this.barOffsetX = 9;
        this.barOffsetY = 11;
        this.textOffsetY = 31;
        // Caption colour components.
        this.colorR = 0x83;
        this.colorG = 0xD5;
        this.colorB = 0xFC;
        // Defaults are 100 steps, starting at 0.
        this.max = 100;
        this.progress = 0;
        this.canvas = canvas;
        this.graphics = graphics;
        this.graphics.setFont(this.font);
        try {
            this.progressImage = Image.createImage("/image/progress.png");
            this.indicateImage = Image.createImage("/image/progress_indicate.png");
        }
        catch(Exception e) {

        }
    }

    public final void setPosition(int x, int y) {
        this.x = x;
        this.y = y;
    }

    /**
     * Only progress is cleared; label and max stay, so a reused dialog starts over from 0.
     */
    public final void reset() {
        this.progress = 0;
    }

    public final void setLabel(String label) {
        this.label = label;
    }

    public final void setMax(int max) {
        this.max = max;
    }

    public final void draw() {
        // Progress stops at max, so further draw calls repaint a full bar.
        if(this.progress < this.max) {
            ++this.progress;
        }

        this.graphics.drawImage(this.progressImage, this.x, this.y, Graphics.TOP | Graphics.LEFT);
        // the bar is 200 pixels wide at full progress
        int filled = this.progress * 200 / this.max;
        int column;
        for(column = 0; column < filled; ++column) {
            // One indicator image per column, each one pixel right of the last, placed barOffsetX,
            // barOffsetY inside the background image.
            this.graphics.drawImage(this.indicateImage, column + this.x + this.barOffsetX, this.y + this.barOffsetY, Graphics.TOP | Graphics.LEFT);
        }

        if(this.label != null) {
            this.graphics.setColor(this.colorR, this.colorG, this.colorB);
            String caption = new StringBuffer().append(this.label).append(" ").append(this.progress).append("/").append(this.max).toString();
            // Centres the caption on the background image with x + imageWidth/2 - textWidth/2.
            this.graphics.drawString(caption, this.x + this.progressImage.getWidth() / 2 - this.font.stringWidth(caption) / 2, this.y + this.textOffsetY, Graphics.TOP | Graphics.LEFT);
        }

        // The flushed area is the background image's size, so the bar and caption must fit inside
        // it.
        this.canvas.flushGraphics(this.x, this.y, this.progressImage.getWidth(), this.progressImage.getHeight());
    }
}
