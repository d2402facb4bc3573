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
 * sry and the 65 in bufTextY also differ by 184.
 */
public final class MessageDialog {

    /**
     * Keeps the canvas and its Graphics for all later drawing and sets the small font on that
     * Graphics. The image loads share one try block, so if one throws, that image and every one
     * after it stay null, including fakeImg and g2.
     */
    public MessageDialog(GameCanvas gamecanvas, Graphics g) {
        // Face 0, style 0 and size 8 are the MIDP FACE_SYSTEM, STYLE_PLAIN and SIZE_SMALL
        // constants.
        font = Font.getFont(0, 0, 8);
        spare = 0;
        // The dialog covers rows 184 to 319 (184 + 136 - 1) across 240 pixels; the title bar
        // starts 3 px lower at 187 and is 23 px tall.
        top = 184;
        width = 240;
        height = 136;
        padLeft = 0;
        padRight = 0;
        co = 0;
        ptop = 187;
        pwidth = 240;
        pheight = 23;
        padTop = 0;
        padBottom = 0;
        // okX and okY place the first button label; txtOk and txtCancle are the x and the y offset
        // of the second, so both labels land at y top + 124 - 8 = 300.
        okX = 12;
        okY = 124;
        txtOk = 203;
        txtCancle = 124;
        bufOkX = 12;
        bufCancelX = 203;
        iconx = 24;
        icony = 217;
        bufIconX = 24;
        bufIconY = 33;
        srx = 97;
        // Subtracting the font height puts the text's top edge one line above y 249; a second
        // message line goes font height + 2 px lower.
        sry = 249 - font.getHeight();
        bufTextX = 97;
        bufTextY = 65 - font.getHeight();
        re = 1;
        gr = 73;
        gb = 220;
        ah = 0;
        st = 53;
        bp = 164;
        fr = 102;
        fg = 164;
        fb = 240;
        ur = 197;
        ug = 225;
        ub = 238;
        title = "\u6e29\u99a8\u63d0\u793a";
        titleWidth = font.stringWidth(title);
        canvas = gamecanvas;
        g1 = g;
        g.setFont(font);
        try {
            bottomImg = Image.createImage("/image/bottom.png");
            okImg = Image.createImage("/image/dialog_ok.png");
            errorImg = Image.createImage("/image/dialog_error.png");
            warnImg = Image.createImage("/image/dialog_question.png");
            qeImg = Image.createImage("/image/dialog_warning.png");
            // A mutable image the size of the dialog; g2 draws into it, and drawDialogToBuffer
            // later copies it onto the screen.
            fakeImg = Image.createImage(width, height);
            g2 = fakeImg.getGraphics();
            g2.setFont(font);
        }
        catch(Exception exception) { }
    }

    /**
     * i chooses the icon: 4 okImg, 5 errorImg, 6 warnImg, 7 qeImg, anything else none. j chooses
     * the bar: 1 first label, 2 second label, 3 both, 8 bar only, anything else none. A null s
     * redraws the message kept from the previous call.
     */
    public final void drawDialog(int i, int j, String s) {
        if(s != null)
            message = s;
        Graphics g = g1;
        g.setColor(re, gr, gb);
        // The background stops where the bottom bar image begins, so the bar drawn for j 1, 2, 3
        // or 8 sits below it rather than over it.
        g.drawRect(0, top, width, height - bottomImg.getHeight());
        g.fillRect(0, top, width, height - bottomImg.getHeight());
        switch(i) {
        case 4:
            Graphics g1 = g;
            g1.drawImage(okImg, iconx, icony, 20);
            break;

        case 5:
            Graphics g2 = g;
            g2.drawImage(errorImg, iconx, icony, 20);
            break;

        case 6:
            Graphics g3 = g;
            g3.drawImage(warnImg, iconx, icony, 20);
            break;

        case 7:
            Graphics g4 = g;
            g4.drawImage(qeImg, iconx, icony, 20);
            break;
        }
        g.setColor(0, st, bp);
        g.drawRect(0, ptop, pwidth, pheight);
        g.fillRect(0, ptop, pwidth, pheight);
        g.setColor(fr, fg, fb);
        if(title != null)
            g.drawString(title, pwidth / 2 - titleWidth / 2, ptop + 4, 20);
        g.setColor(ur, ug, ub);
        if(message != null) {
            String rest = null;
            String line = message;
            // The text column is width - srx = 143 px wide. Each pass cuts one more character from
            // the end of the full message, so a 30-character message whose first 22 characters fit
            // ends with line of 22 and rest of 8. An empty message measures 0 and never enters the
            // loop.
            int cut = 1;
            // drop characters from the end until the first line fits; the remainder goes on a second line
            while(font.stringWidth(line) > width - srx) {
                line = message.substring(0, message.length() - cut);
                cut++;
            }

            g.drawString(line, srx, sry, 20);
            // Only one extra line is drawn; the whole remainder goes there in a single drawString
            // call.
            if(line.length() != message.length()) {
                rest = message.substring(line.length(), message.length());
                g.drawString(rest, srx, sry + font.getHeight() + 2, 20);
            }
        }
        switch(j) {
        case 1:
            g.drawImage(bottomImg, 0, top + height - bottomImg.getHeight(), 20);
            g.setColor(ur, ug, ub);
            g.drawString("\u786E\u5B9A", okX, top + okY - 8, 20);
            break;

        case 2:
            g.drawImage(bottomImg, 0, top + height - bottomImg.getHeight(), 20);
            g.setColor(ur, ug, ub);
            g.drawString("\u53D6\u6D88", txtOk, top + txtCancle - 8, 20);
            break;

        case 3:
            g.drawImage(bottomImg, 0, top + height - bottomImg.getHeight(), 20);
            g.setColor(ur, ug, ub);
            g.drawString("\u786E\u5B9A", okX, top + okY - 8, 20);
            g.drawString("\u53D6\u6D88", txtOk, top + txtCancle - 8, 20);
            break;

        case 8:
            g.drawImage(bottomImg, 0, top + height - bottomImg.getHeight(), 20);
            break;
        }
        // Only the dialog's 240 by 136 rectangle is pushed to the display; the rest of the canvas
        // keeps what was last flushed.
        canvas.flushGraphics(0, top, width, height);
    }

    /**
     * Same layout and the same i and j codes as drawDialog, with every y measured from 0 and
     * button labels 1 px below the top of the bar. Painting goes into fakeImg, then the image
     * slides up the screen, and the calling thread blocks until the slide ends.
     */
    public final void drawDialogToBuffer(int i, int j, String s) {
        if(s != null)
            message = s;
        Graphics g = g2;
        g.setColor(re, gr, gb);
        g.drawRect(0, 0, width, height - bottomImg.getHeight());
        g.fillRect(0, 0, width, height - bottomImg.getHeight());
        // The case-local g1 to g4 only alias g and shadow the fields inside the switch; in the
        // slide loop below, g1 is the screen Graphics field again.
        switch(i) {
        case 4:
            Graphics g1 = g;
            g1.drawImage(okImg, bufIconX, bufIconY, 20);
            break;

        case 5:
            Graphics g2 = g;
            g2.drawImage(errorImg, bufIconX, bufIconY, 20);
            break;

        case 6:
            Graphics g3 = g;
            g3.drawImage(warnImg, bufIconX, bufIconY, 20);
            break;

        case 7:
            Graphics g4 = g;
            g4.drawImage(qeImg, bufIconX, bufIconY, 20);
            break;
        }
        g.setColor(0, st, bp);
        g.drawRect(0, 0, pwidth, pheight);
        g.fillRect(0, 0, pwidth, pheight);
        g.setColor(fr, fg, fb);
        if(title != null)
            g.drawString(title, pwidth / 2 - titleWidth / 2, 4, 20);
        g.setColor(ur, ug, ub);
        if(message != null) {
            String rest = null;
            String line = message;
            int cut = 1;
            // drop characters from the end until the first line fits; the remainder goes on a second line
            while(font.stringWidth(line) > width - bufTextX) {
                line = message.substring(0, message.length() - cut);
                cut++;
            }

            g.drawString(line, bufTextX, bufTextY, 20);
            if(line.length() != message.length()) {
                rest = message.substring(line.length(), message.length());
                g.drawString(rest, bufTextX, bufTextY + font.getHeight() + 2, 20);
            }
        }
        switch(j) {
        case 1:
            g.drawImage(bottomImg, 0, height - bottomImg.getHeight(), 20);
            g.setColor(ur, ug, ub);
            g.drawString("\u786E\u5B9A", bufOkX, (height - bottomImg.getHeight()) + 1, 20);
            break;

        case 2:
            g.drawImage(bottomImg, 0, height - bottomImg.getHeight(), 20);
            g.setColor(ur, ug, ub);
            g.drawString("\u53D6\u6D88", bufCancelX, (height - bottomImg.getHeight()) + 1, 20);
            break;

        case 3:
            g.drawImage(bottomImg, 0, height - bottomImg.getHeight(), 20);
            g.setColor(ur, ug, ub);
            g.drawString("\u786E\u5B9A", bufOkX, (height - bottomImg.getHeight()) + 1, 20);
            g.drawString("\u53D6\u6D88", bufCancelX, (height - bottomImg.getHeight()) + 1, 20);
            break;

        case 8:
            g.drawImage(bottomImg, 0, height - bottomImg.getHeight(), 20);
            break;
        }
        // slide the buffered dialog up from the bottom of the screen
        for(int k = canvas.getHeight() - bottomImg.getHeight(); k > top + 2; k -= 2) {
            // Each frame is 2 px higher than the last. With a 320-pixel canvas and a 20-pixel bar,
            // k runs 300, 298, … 188, which is 57 frames, because k must stay above top + 2 = 186.
            // The last frame stops a few pixels below top, so a following drawDialog call with the
            // same arguments places the dialog exactly.
            g1.drawImage(fakeImg, 0, k, 20);
            canvas.flushGraphics(0, k, width, height);
        }

    }

    /**
     * Builds a dialog anchored to the canvas bottom whose height grows with body. It always shows
     * okImg, the heading in the medium font split over two lines, body in 14-character rows in the
     * small font, and both button labels. heading and body must be non-null.
     */
    public final void drawTextDialog(int i, int j, String heading, String body) {
        canvas.getHeight();
        int lineWidth = 14;
        // Ceiling division: a 30-character body gives 30 / 14 = 2 plus 1 for the remainder, so 3
        // rows and neededHeight = 126 + 3 * 17 = 177. On a 320-pixel canvas the dialog then starts
        // at y 143.
        int rows2 = body.length() / lineWidth + (body.length() % lineWidth != 0 ? 1 : 0);
        int neededHeight = 126 + rows2 * 17;
        int adjustedTop = canvas.getHeight() - neededHeight;
        Graphics g = g1;
        g.setColor(re, gr, gb);
        g.drawRect(0, adjustedTop, width, neededHeight - bottomImg.getHeight());
        g.fillRect(0, adjustedTop, width, neededHeight - bottomImg.getHeight());
        g.drawImage(okImg, 24, adjustedTop + 33, 20);
        g.setColor(0, st, bp);
        g.drawRect(0, adjustedTop + 3, pwidth, pheight);
        g.fillRect(0, adjustedTop + 3, pwidth, pheight);
        g.setColor(fr, fg, fb);
        if(title != null)
            g.drawString(title, pwidth / 2, adjustedTop + 3 + pheight / 2 + 4, 65);
        g.setColor(ur, ug, ub);
        // Size 0 is SIZE_MEDIUM. The heading is measured and drawn with it, and the small field
        // font is set back before the body so the Graphics ends with the font the constructor gave
        // it.
        Font font1 = Font.getFont(0, 0, 0);
        String firstLine = null;
        String rest = null;
        g.setFont(font1);
        firstLine = heading;
        int cut = 1;
        while(font1.stringWidth(firstLine) > width - srx) {
            firstLine = heading.substring(0, heading.length() - cut);
            cut++;
        }
        g.drawString(firstLine, srx, adjustedTop + 65 - font1.getHeight(), 20);
        if(firstLine.length() != heading.length()) {
            rest = heading.substring(firstLine.length(), heading.length());
            g.drawString(rest, srx, (adjustedTop + 65 - font1.getHeight()) + font1.getHeight() + 2, 20);
        }
        int _top = adjustedTop;
        g.setColor(ur, ug, ub);
        g.setFont(font);
        // Body rows start below the icon: 33 px plus errorImg's height plus 1. They are 17 px
        // apart at x 5, and the last row draws only the leftover characters, e.g. 30 - 28 = 2 for
        // a 30-character body.
        int modifiedTop = _top + 33 + errorImg.getHeight() + 1;
        // body text is wrapped every 14 characters
        for(int row = 0; row < rows2; row++)
            if(row * 14 + 14 < body.length())
                g.drawSubstring(body, row * 14, 14, 5, modifiedTop + row * 17, 20);
            else
                g.drawSubstring(body, row * 14, body.length() - row * 14, 5, modifiedTop + row * 17, 20);

        // The bar and labels are tied to the canvas bottom rather than to adjustedTop, so they
        // stay at the screen edge whatever the body length.
        g.drawImage(bottomImg, 0, canvas.getHeight() - bottomImg.getHeight(), 20);
        g.setColor(ur, ug, ub);
        g.drawString("\u786E\u5B9A", 12, (canvas.getHeight() - bottomImg.getHeight()) + 4, 20);
        g.drawString("\u53D6\u6D88", 205, (canvas.getHeight() - bottomImg.getHeight()) + 4, 20);
        canvas.flushGraphics(0, adjustedTop, width, neededHeight);
    }

    private final GameCanvas canvas;
    /**
     * g1 is the screen Graphics given to the constructor and is used by every direct draw and by
     * the slide; g2 only ever draws into fakeImg.
     */
    private Graphics g1;
    private Graphics g2;
    private Image bottomImg;
    private Image errorImg;
    private Image okImg;
    private Image warnImg;
    private Image qeImg;
    private Image fakeImg;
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
    private int ptop;
    private int pwidth;
    private int pheight;
    private int padTop;
    private int padBottom;
    private int okX;
    private int okY;
    private int txtOk;
    private int txtCancle;
    private int bufOkX;
    private int bufCancelX;
    private int iconx;
    private int icony;
    private int bufIconX;
    private int bufIconY;
    private int srx;
    private int sry;
    private int bufTextX;
    private int bufTextY;
    /**
     * RGB triples: re/gr/gb for the body background, 0/st/bp for the title bar, fr/fg/fb for the
     * title text, ur/ug/ub for the message and button labels.
     */
    private int re;
    private int gr;
    private int gb;
    private int ah;
    private int st;
    private int bp;
    private int fr;
    private int fg;
    private int fb;
    private int ur;
    private int ug;
    private int ub;
    private int titleWidth;
}
