/*
 * Draws a fixed-layout, full-width modal dialog with a title bar, an optional status icon, a
 * message of up to two lines and an optional button bar. drawDialog paints it straight onto the
 * screen Graphics at y 184 and flushes only that region. drawDialogToBuffer paints the same layout
 * at y 0 into an off-screen image and slides that image up the screen. drawTextDialog sizes a
 * taller dialog to fit a body text and anchors it to the canvas bottom. All three share the font,
 * colours, images and last message kept in fields.
 */
import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
import javax.microedition.lcdui.game.GameCanvas;

/**
 * Coordinates without the buf prefix are absolute screen positions, and the buf ones are the same
 * positions measured from the dialog's top: icony 217 is top 184 plus bufIconY 33, and the 249 in
 * textY and the 65 in bufTextY also differ by 184.
 */
public final class MessageDialog {

    /**
     * Keeps the canvas and its Graphics for all later drawing and sets the small font on that
     * Graphics. The image loads share one try block, so if one throws, that image and every one
     * after it stay null, including bufferImg and bufferGraphics.
     */
    public MessageDialog(GameCanvas gamecanvas, Graphics g) {
        font = Font.getFont(Font.FACE_SYSTEM, Font.STYLE_PLAIN, Font.SIZE_SMALL);
        spare = 0;
        // The dialog covers rows 184 to 319 (184 + 136 - 1) across 240 pixels; the title bar
        // starts 3 px lower at 187 and is 23 px tall.
        top = 184;
        width = 240;
        height = 136;
        padLeft = 0;
        padRight = 0;
        co = 0;
        titleBarY = 187;
        titleBarWidth = 240;
        titleBarHeight = 23;
        padTop = 0;
        padBottom = 0;
        // okX and okY place the first button label; cancelX and cancelY are the x and the y offset
        // of the second, so both labels land at y top + 124 - 8 = 300.
        okX = 12;
        okY = 124;
        cancelX = 203;
        cancelY = 124;
        bufOkX = 12;
        bufCancelX = 203;
        iconx = 24;
        icony = 217;
        bufIconX = 24;
        bufIconY = 33;
        textX = 97;
        // Subtracting the font height puts the text's top edge one line above y 249; a second
        // message line goes font height + 2 px lower.
        textY = 249 - font.getHeight();
        bufTextX = 97;
        bufTextY = 65 - font.getHeight();
        bodyR = 1;
        bodyG = 73;
        bodyB = 220;
        ah = 0;
        titleBarG = 53;
        titleBarB = 164;
        titleR = 102;
        titleG = 164;
        titleB = 240;
        textR = 197;
        textG = 225;
        textB = 238;
        title = "\u6e29\u99a8\u63d0\u793a";
        titleWidth = font.stringWidth(title);
        canvas = gamecanvas;
        screenGraphics = g;
        g.setFont(font);
        try {
            bottomImg = Image.createImage("/image/bottom.png");
            okImg = Image.createImage("/image/dialog_ok.png");
            errorImg = Image.createImage("/image/dialog_error.png");
            questionImg = Image.createImage("/image/dialog_question.png");
            warningImg = Image.createImage("/image/dialog_warning.png");
            // A mutable image the size of the dialog; bufferGraphics draws into it, and
            // drawDialogToBuffer later copies it onto the screen.
            bufferImg = Image.createImage(width, height);
            bufferGraphics = bufferImg.getGraphics();
            bufferGraphics.setFont(font);
        }
        catch(Exception exception) { }
    }

    /**
     * iconType chooses the icon: 4 okImg, 5 errorImg, 6 questionImg, 7 warningImg, anything else
     * none. barType chooses the bar: 1 first label, 2 second label, 3 both, 8 bar only, anything
     * else none. A null text redraws the message kept from the previous call.
     */
    public final void drawDialog(int iconType, int barType, String text) {
        if(text != null)
            message = text;
        Graphics g = screenGraphics;
        g.setColor(bodyR, bodyG, bodyB);
        // The background stops where the bottom bar image begins, so the bar drawn for barType 1, 2, 3
        // or 8 sits below it rather than over it.
        g.drawRect(0, top, width, height - bottomImg.getHeight());
        g.fillRect(0, top, width, height - bottomImg.getHeight());
        switch(iconType) {
        case 4:
            g.drawImage(okImg, iconx, icony, Graphics.TOP | Graphics.LEFT);
            break;

        case 5:
            g.drawImage(errorImg, iconx, icony, Graphics.TOP | Graphics.LEFT);
            break;

        case 6:
            g.drawImage(questionImg, iconx, icony, Graphics.TOP | Graphics.LEFT);
            break;

        case 7:
            g.drawImage(warningImg, iconx, icony, Graphics.TOP | Graphics.LEFT);
            break;
        }
        g.setColor(0, titleBarG, titleBarB);
        g.drawRect(0, titleBarY, titleBarWidth, titleBarHeight);
        g.fillRect(0, titleBarY, titleBarWidth, titleBarHeight);
        g.setColor(titleR, titleG, titleB);
        if(title != null)
            g.drawString(title, titleBarWidth / 2 - titleWidth / 2, titleBarY + 4, Graphics.TOP | Graphics.LEFT);
        g.setColor(textR, textG, textB);
        if(message != null) {
            String rest = null;
            String line = message;
            // The text column is width - textX = 143 px wide. Each pass cuts one more character
            // from the end of the full message, so a 30-character message whose first 22 characters fit
            // ends with line of 22 and rest of 8. An empty message measures 0 and never enters the
            // loop.
            int cut = 1;
            // drop characters from the end until the first line fits; the remainder goes on a second line
            while(font.stringWidth(line) > width - textX) {
                line = message.substring(0, message.length() - cut);
                cut++;
            }

            g.drawString(line, textX, textY, Graphics.TOP | Graphics.LEFT);
            // Only one extra line is drawn; the whole remainder goes there in a single drawString
            // call.
            if(line.length() != message.length()) {
                rest = message.substring(line.length(), message.length());
                g.drawString(rest, textX, textY + font.getHeight() + 2, Graphics.TOP | Graphics.LEFT);
            }
        }
        switch(barType) {
        case 1:
            g.drawImage(bottomImg, 0, top + height - bottomImg.getHeight(), Graphics.TOP | Graphics.LEFT);
            g.setColor(textR, textG, textB);
            g.drawString("\u786E\u5B9A", okX, top + okY - 8, Graphics.TOP | Graphics.LEFT);
            break;

        case 2:
            g.drawImage(bottomImg, 0, top + height - bottomImg.getHeight(), Graphics.TOP | Graphics.LEFT);
            g.setColor(textR, textG, textB);
            g.drawString("\u53D6\u6D88", cancelX, top + cancelY - 8, Graphics.TOP | Graphics.LEFT);
            break;

        case 3:
            g.drawImage(bottomImg, 0, top + height - bottomImg.getHeight(), Graphics.TOP | Graphics.LEFT);
            g.setColor(textR, textG, textB);
            g.drawString("\u786E\u5B9A", okX, top + okY - 8, Graphics.TOP | Graphics.LEFT);
            g.drawString("\u53D6\u6D88", cancelX, top + cancelY - 8, Graphics.TOP | Graphics.LEFT);
            break;

        case 8:
            g.drawImage(bottomImg, 0, top + height - bottomImg.getHeight(), Graphics.TOP | Graphics.LEFT);
            break;
        }
        // Only the dialog's 240 by 136 rectangle is pushed to the display; the rest of the canvas
        // keeps what was last flushed.
        canvas.flushGraphics(0, top, width, height);
    }

    /**
     * Same layout and the same iconType and barType codes as drawDialog, with every y measured from 0 and
     * button labels 1 px below the top of the bar. Painting goes into bufferImg, then the image
     * slides up the screen, and the calling thread blocks until the slide ends.
     */
    public final void drawDialogToBuffer(int iconType, int barType, String text) {
        if(text != null)
            message = text;
        Graphics g = bufferGraphics;
        g.setColor(bodyR, bodyG, bodyB);
        g.drawRect(0, 0, width, height - bottomImg.getHeight());
        g.fillRect(0, 0, width, height - bottomImg.getHeight());
        switch(iconType) {
        case 4:
            g.drawImage(okImg, bufIconX, bufIconY, Graphics.TOP | Graphics.LEFT);
            break;

        case 5:
            g.drawImage(errorImg, bufIconX, bufIconY, Graphics.TOP | Graphics.LEFT);
            break;

        case 6:
            g.drawImage(questionImg, bufIconX, bufIconY, Graphics.TOP | Graphics.LEFT);
            break;

        case 7:
            g.drawImage(warningImg, bufIconX, bufIconY, Graphics.TOP | Graphics.LEFT);
            break;
        }
        g.setColor(0, titleBarG, titleBarB);
        g.drawRect(0, 0, titleBarWidth, titleBarHeight);
        g.fillRect(0, 0, titleBarWidth, titleBarHeight);
        g.setColor(titleR, titleG, titleB);
        if(title != null)
            g.drawString(title, titleBarWidth / 2 - titleWidth / 2, 4, Graphics.TOP | Graphics.LEFT);
        g.setColor(textR, textG, textB);
        if(message != null) {
            String rest = null;
            String line = message;
            int cut = 1;
            // drop characters from the end until the first line fits; the remainder goes on a second line
            while(font.stringWidth(line) > width - bufTextX) {
                line = message.substring(0, message.length() - cut);
                cut++;
            }

            g.drawString(line, bufTextX, bufTextY, Graphics.TOP | Graphics.LEFT);
            if(line.length() != message.length()) {
                rest = message.substring(line.length(), message.length());
                g.drawString(rest, bufTextX, bufTextY + font.getHeight() + 2, Graphics.TOP | Graphics.LEFT);
            }
        }
        switch(barType) {
        case 1:
            g.drawImage(bottomImg, 0, height - bottomImg.getHeight(), Graphics.TOP | Graphics.LEFT);
            g.setColor(textR, textG, textB);
            g.drawString("\u786E\u5B9A", bufOkX, (height - bottomImg.getHeight()) + 1, Graphics.TOP | Graphics.LEFT);
            break;

        case 2:
            g.drawImage(bottomImg, 0, height - bottomImg.getHeight(), Graphics.TOP | Graphics.LEFT);
            g.setColor(textR, textG, textB);
            g.drawString("\u53D6\u6D88", bufCancelX, (height - bottomImg.getHeight()) + 1, Graphics.TOP | Graphics.LEFT);
            break;

        case 3:
            g.drawImage(bottomImg, 0, height - bottomImg.getHeight(), Graphics.TOP | Graphics.LEFT);
            g.setColor(textR, textG, textB);
            g.drawString("\u786E\u5B9A", bufOkX, (height - bottomImg.getHeight()) + 1, Graphics.TOP | Graphics.LEFT);
            g.drawString("\u53D6\u6D88", bufCancelX, (height - bottomImg.getHeight()) + 1, Graphics.TOP | Graphics.LEFT);
            break;

        case 8:
            g.drawImage(bottomImg, 0, height - bottomImg.getHeight(), Graphics.TOP | Graphics.LEFT);
            break;
        }
        // slide the buffered dialog up from the bottom of the screen
        for(int k = canvas.getHeight() - bottomImg.getHeight(); k > top + 2; k -= 2) {
            // Each frame is 2 px higher than the last. With a 320-pixel canvas and a 20-pixel bar,
            // k runs 300, 298, … 188, which is 57 frames, because k must stay above top + 2 = 186.
            // The last frame stops a few pixels below top, so a following drawDialog call with the
            // same arguments places the dialog exactly.
            screenGraphics.drawImage(bufferImg, 0, k, Graphics.TOP | Graphics.LEFT);
            canvas.flushGraphics(0, k, width, height);
        }

    }

    /**
     * Builds a dialog anchored to the canvas bottom whose height grows with body. It always shows
     * okImg, the heading in the medium font split over two lines, body in 14-character rows in the
     * small font, and both button labels. heading and body must be non-null.
     */
    public final void drawTextDialog(int iconType, int barType, String heading, String body) {
        canvas.getHeight();
        int lineWidth = 14;
        // Ceiling division: a 30-character body gives 30 / 14 = 2 plus 1 for the remainder, so 3
        // rows and neededHeight = 126 + 3 * 17 = 177. On a 320-pixel canvas the dialog then starts
        // at y 143.
        int rows = body.length() / lineWidth + (body.length() % lineWidth != 0 ? 1 : 0);
        int neededHeight = 126 + rows * 17;
        int adjustedTop = canvas.getHeight() - neededHeight;
        Graphics g = screenGraphics;
        g.setColor(bodyR, bodyG, bodyB);
        g.drawRect(0, adjustedTop, width, neededHeight - bottomImg.getHeight());
        g.fillRect(0, adjustedTop, width, neededHeight - bottomImg.getHeight());
        g.drawImage(okImg, 24, adjustedTop + 33, Graphics.TOP | Graphics.LEFT);
        g.setColor(0, titleBarG, titleBarB);
        g.drawRect(0, adjustedTop + 3, titleBarWidth, titleBarHeight);
        g.fillRect(0, adjustedTop + 3, titleBarWidth, titleBarHeight);
        g.setColor(titleR, titleG, titleB);
        if(title != null)
            g.drawString(title, titleBarWidth / 2, adjustedTop + 3 + titleBarHeight / 2 + 4, Graphics.HCENTER | Graphics.BASELINE);
        g.setColor(textR, textG, textB);
        // The heading is measured and drawn in the medium font, and the small field font is set
        // back before the body so the Graphics ends with the font the constructor gave it.
        Font headingFont = Font.getFont(Font.FACE_SYSTEM, Font.STYLE_PLAIN, Font.SIZE_MEDIUM);
        String firstLine = null;
        String rest = null;
        g.setFont(headingFont);
        firstLine = heading;
        int cut = 1;
        while(headingFont.stringWidth(firstLine) > width - textX) {
            firstLine = heading.substring(0, heading.length() - cut);
            cut++;
        }
        g.drawString(firstLine, textX, adjustedTop + 65 - headingFont.getHeight(), Graphics.TOP | Graphics.LEFT);
        if(firstLine.length() != heading.length()) {
            rest = heading.substring(firstLine.length(), heading.length());
            g.drawString(rest, textX, (adjustedTop + 65 - headingFont.getHeight()) + headingFont.getHeight() + 2, Graphics.TOP | Graphics.LEFT);
        }
        g.setColor(textR, textG, textB);
        g.setFont(font);
        // Body rows start below the icon: 33 px plus errorImg's height plus 1. They are 17 px
        // apart at x 5, and the last row draws only the leftover characters, e.g. 30 - 28 = 2 for
        // a 30-character body.
        int bodyTop = adjustedTop + 33 + errorImg.getHeight() + 1;
        // body text is wrapped every 14 characters
        for(int row = 0; row < rows; row++)
            if(row * 14 + 14 < body.length())
                g.drawSubstring(body, row * 14, 14, 5, bodyTop + row * 17, Graphics.TOP | Graphics.LEFT);
            else
                g.drawSubstring(body, row * 14, body.length() - row * 14, 5, bodyTop + row * 17, Graphics.TOP | Graphics.LEFT);

        // The bar and labels are tied to the canvas bottom rather than to adjustedTop, so they
        // stay at the screen edge whatever the body length.
        g.drawImage(bottomImg, 0, canvas.getHeight() - bottomImg.getHeight(), Graphics.TOP | Graphics.LEFT);
        g.setColor(textR, textG, textB);
        g.drawString("\u786E\u5B9A", 12, (canvas.getHeight() - bottomImg.getHeight()) + 4, Graphics.TOP | Graphics.LEFT);
        g.drawString("\u53D6\u6D88", 205, (canvas.getHeight() - bottomImg.getHeight()) + 4, Graphics.TOP | Graphics.LEFT);
        canvas.flushGraphics(0, adjustedTop, width, neededHeight);
    }

    private final GameCanvas canvas;
    /**
     * screenGraphics is the screen Graphics given to the constructor and is used by every direct
     * draw and by the slide; bufferGraphics only ever draws into bufferImg.
     */
    private Graphics screenGraphics;
    private Graphics bufferGraphics;
    private Image bottomImg;
    private Image errorImg;
    private Image okImg;
    private Image questionImg;
    private Image warningImg;
    private Image bufferImg;
    private Font font;
    private String title;
    private String message;
    private int spare;
    private int top;
    private int width;
    private int height;
    private int padLeft;
    private int padRight;
    private int co;
    private int titleBarY;
    private int titleBarWidth;
    private int titleBarHeight;
    private int padTop;
    private int padBottom;
    private int okX;
    private int okY;
    private int cancelX;
    private int cancelY;
    private int bufOkX;
    private int bufCancelX;
    private int iconx;
    private int icony;
    private int bufIconX;
    private int bufIconY;
    private int textX;
    private int textY;
    private int bufTextX;
    private int bufTextY;
    /**
     * RGB triples: bodyR/bodyG/bodyB for the body background, 0/titleBarG/titleBarB for the title
     * bar, titleR/titleG/titleB for the title text, textR/textG/textB for the message and button
     * labels.
     */
    private int bodyR;
    private int bodyG;
    private int bodyB;
    private int ah;
    private int titleBarG;
    private int titleBarB;
    private int titleR;
    private int titleG;
    private int titleB;
    private int textR;
    private int textG;
    private int textB;
    private int titleWidth;
}
