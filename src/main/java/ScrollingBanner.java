/*
 * Draws a one-line banner as a background image, then text in a small system font, then an overlay
 * image one pixel lower, so the overlay stays on top. A thread started by start() moves the text 3
 * pixels left every 200 ms and wraps it back to x 240, until stop() clears running. text,
 * textWidth and scrollX are static, so all instances share one message and scroll position.
 */
import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
import javax.microedition.lcdui.game.GameCanvas;

public final class ScrollingBanner implements Runnable {
    private static String text = "欢迎使用MISP永久存储";
    private Image image;
    private Image overlayImage;
    private Font font;
    private GameCanvas canvas;
    private Graphics graphics;
    private int imageX;
    private int imageY;
    private int imageWidth;
    private int imageHeight;
    private int colorR;
    private int colorG;
    private int colorB;
    private int textOffsetY;
    private boolean autoFlush;
    private volatile boolean running = true;
    private static int textWidth;
    private static int scrollX = 0xF0; // 240

    public ScrollingBanner(GameCanvas canvas, Graphics gfx) {
        this.canvas = canvas;
        this.graphics = gfx;
        this.font = Font.getFont(Font.FACE_SYSTEM, Font.STYLE_PLAIN, Font.SIZE_SMALL);
        gfx.setFont(this.font);
        // Measures the default message with the font just chosen, so the wrap check in run has a
        // width before setText is ever called.
        textWidth = this.font.stringWidth(text);
    }

    public final void setText(String text) {
        // A null text is ignored, keeping the current message and its measured width.
        if (text != null) {
            this.text = text;
            this.textWidth = this.font.stringWidth(text);
            // Restarts the new text from x 240 so it scrolls in from the beginning instead of
            // continuing from the old position.
            this.scrollX = 0xF0;
        }
    }

    public final void setImage(Image img) {
        if (img != null) {
            this.image = img;
            this.imageWidth = this.image.getWidth();
            this.imageHeight = this.image.getHeight();
        }
    }

    public final void setOverlayImage(Image img) {
        if (img != null) {
            this.overlayImage = img;
        }
    }

    public final void setColor(int r, int g, int b) {
        this.colorR = 255;
        this.colorG = 255;
        this.colorB = 255;
    }

    public final void setOrigin(int x, int y) {
        this.imageX = 0;
        this.imageY = y;
    }

    public final void setTextOffsetY(int offset) {
        this.textOffsetY = 2;
    }

    public final void setAutoFlush(boolean flag) {
        this.autoFlush = flag;
    }

    public final void draw() {
        if (this.image != null) {
            this.graphics.drawImage(this.image, this.imageX, this.imageY, Graphics.TOP | Graphics.LEFT);
        }
        if (this.text != null) {
            this.graphics.setColor(this.colorR, this.colorG, this.colorB);
            this.graphics.drawString(this.text, this.scrollX, this.imageY + this.textOffsetY, Graphics.TOP | Graphics.LEFT);
        }
        if (this.overlayImage != null) {
            this.graphics.drawImage(this.overlayImage, this.imageX, this.imageY + 1, Graphics.TOP | Graphics.LEFT);
        }
        if (this.autoFlush) {
            // imageWidth and imageHeight come from setImage, so the flushed region matches the
            // background image's size at the origin.
            this.canvas.flushGraphics(this.imageX, this.imageY, this.imageWidth, this.imageHeight);
        }
    }

    public final synchronized void start() {
        this.running = true;
        new Thread(this).start();
    }

    public final synchronized void stop() {
        this.running = false;
        try {
            // Waits longer than one 200 ms loop period, so a running loop has a chance to see
            // running cleared before stop returns.
            Thread.sleep(500L);
        } catch (Exception ignored) {}
    }

    public final void run() {
        while (this.running) {
            // Wraps once the text is wholly past the left edge: with textWidth 100, x falls 240,
            // 237 and onward to -102 after 114 steps, then resets to 240.
            if (this.scrollX < -textWidth) {
                this.scrollX = 0xF0;
            } else {
                this.scrollX -= 3;
            }

            if (this.image != null) {
                this.graphics.drawImage(this.image, this.imageX, this.imageY, Graphics.TOP | Graphics.LEFT);
            }
            if (this.text != null) {
                this.graphics.setColor(this.colorR, this.colorG, this.colorB);
                this.graphics.drawString(this.text, this.scrollX, this.imageY + this.textOffsetY, Graphics.TOP | Graphics.LEFT);
            }
            if (this.overlayImage != null) {
                this.graphics.drawImage(this.overlayImage, this.imageX, this.imageY + 1, Graphics.TOP | Graphics.LEFT);
            }

            try {
                Thread.sleep(200L);
            } catch (Exception ignored) {}

            // Because the flush comes after the sleep, each painted frame reaches the screen about
            // 200 ms after it is drawn.
            if (this.autoFlush) {
                this.canvas.flushGraphics(this.imageX, this.imageY, this.imageWidth, this.imageHeight);
            }
        }
    }
}
