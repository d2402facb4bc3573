/*
 * Draws a two-row scrolling list panel above a menu image at the bottom of a GameCanvas, with a
 * title, one highlighted row and the chosen item returned by getSelected. Callers set the primary
 * list with setItems, then choose it or the built-in avatar list with usePrimaryItems or
 * useAvatarItems, and then call show, move and draw. items stays null until one of those two calls
 * is made, and moveDown, getSelected, draw and hasItems all need it set.
 */
import java.util.Vector;

import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
import javax.microedition.lcdui.game.GameCanvas;

public final class BottomListMenu implements Panel {
	private GameCanvas canvas;

	private Graphics graphics;

	private Font font;

	private Image indicationImage;

	private Image rightMenuImage;

	private String title;

	private int index;

	private int panelY;

	private int panelWidth;

	private int panelHeight;

	private int borderRed;

	private int borderGreen;

	private int borderBlue;

	private int titleRed;

	private int titleGreen;

	private int titleBlue;

	private int textRed;

	private int textGreen;

	private int textBlue;

	private int selectedRed;

	private int selectedGreen;

	private int selectedBlue;

	/**
	 * offset is the index of the first visible item and selection is the highlighted row, 0 or 1,
	 * so the chosen item is at offset + selection.
	 */
	private int offset;

	private int selection;

	private boolean visible;

	private Vector items;

	private Vector primaryItems;

	private Vector avatarItems;

	public BottomListMenu(GameCanvas c, Graphics g) {
		font = Font.getFont(Font.FACE_SYSTEM, Font.STYLE_PLAIN, Font.SIZE_SMALL);
		panelHeight = 75;
		borderRed = 1;
		borderGreen = 76;
		borderBlue = 227;
		titleRed = 255;
		titleGreen = 255;
		titleBlue = 255;
		textRed = 0;
		textGreen = 0;
		textBlue = 0;
		selectedRed = 255;
		selectedGreen = 255;
		selectedBlue = 255;
		canvas = c;
		graphics = g;
		graphics.setFont(font);
		index = 0;
		panelWidth = c.getWidth();
		try {
			indicationImage = Image.createImage("/image/indication.png");
			rightMenuImage = Image.createImage("/image/rightMenu.png");
		} catch (Exception ex) {
		}
		// Places the 75-pixel panel just above the menu image; for example, canvas height 320 and
		// image height 20 give panelY 225.
		panelY = canvas.getHeight() - 75 - rightMenuImage.getHeight();
		avatarItems = new Vector();
		avatarItems.addElement("男士头像");
		avatarItems.addElement("女士头像");
	}

	public final void setTitle(String title) {
		this.title = title;
	}

	/**
	 * A null vector is ignored. A new list resets scrolling, but it is not displayed until
	 * usePrimaryItems is called.
	 */
	public final void setItems(Vector v) {
		if (v != null) {
			primaryItems = v;
			offset = 0;
			selection = 0;
		}
	}

	public final void usePrimaryItems() {
		items = primaryItems;
	}

	public final void useAvatarItems() {
		items = avatarItems;
	}

	public final void moveUp() {
		if (selection > 0) {
			selection--;
		} else if (offset > 0) {
			offset--;
		}
	}

	/**
	 * The highlight moves to row 1 first and then the list scrolls. With 4 items, presses take
	 * selection from 0 to 1, then offset from 0 to 1 to 2, and stop when offset reaches size - 2
	 * and the rows show items 2 and 3.
	 */
	public final void moveDown() {
		if ((selection < items.size() - 1) && (selection < 1)) {
			selection++;
		} else if (offset < items.size() - 2) {
			offset++;
		}
	}

	public final void show() {
		visible = true;
		selection = 0;
		offset = 0;
	}

	public final void hide() {
		visible = false;
	}

	public final String getSelected() {
		if (items.size() == 0) {
			return null;
		}
		return (String) items.elementAt(offset + selection);
	}

	public final void draw() {
		if (!visible) {
			return;
		}
		graphics.setColor(borderRed, borderGreen, borderBlue);
		graphics.drawRect(0, panelY, panelWidth, panelHeight);
		graphics.fillRect(0, panelY, panelWidth, panelHeight);
		graphics.setColor(titleRed, titleGreen, titleBlue);
		// The title is centred horizontally on its baseline.
		graphics.drawString(title, panelWidth / 2, panelY + 13
				+ (font.getBaselinePosition() / 2), Graphics.HCENTER | Graphics.BASELINE);
		graphics.setColor(255, 255, 255);
		graphics.drawRect(5, panelY + 26, panelWidth - 10, 2 * 22);
		graphics.fillRect(5, panelY + 26, panelWidth - 10, 2 * 22);
		if (items.size() != 0) {
			// The indication image is drawn at every x from 6 to panelWidth - 6, which stretches
			// it into a bar behind the selected row.
			for (int i = 0; i <= panelWidth - 12; i++) {
				graphics.drawImage(indicationImage, i + 6, panelY + 27
						+ (selection * 22), Graphics.TOP | Graphics.LEFT);
			}
		}
		int i = 0;

		// At most two rows are drawn, 22 pixels apart, matching the 44-pixel white area.
		for (i = 0; (i < items.size()) && (i < 2); i++) {
			if (selection == i) {
				graphics.setColor(selectedRed, selectedGreen, selectedBlue);
				graphics.drawString((String) items.elementAt(offset + i), 8,
						panelY + 27 + (i * 22), Graphics.TOP | Graphics.LEFT);
			} else {
				graphics.setColor(0, 0, 0);
				graphics.drawString((String) items.elementAt(offset + i), 8,
						panelY + 27 + (i * 22), Graphics.TOP | Graphics.LEFT);
			}
		}
		graphics.drawImage(rightMenuImage, 0, canvas.getHeight()
				- rightMenuImage.getHeight(), Graphics.TOP | Graphics.LEFT);
		// The flushed area runs from panelY to the bottom of the canvas, covering the panel and
		// the menu image below it.
		canvas.flushGraphics(0, panelY, panelWidth, panelHeight
				+ rightMenuImage.getHeight());
	}

	/**
	 * Returns a new vector without the search and all entries. The input is left unchanged, and
	 * its elements must be Strings.
	 */
	public static Vector filterItems(Vector v) {
		Vector result = new Vector();
		for (int i = 0; i < v.size(); i++) {
			if (!((String) v.elementAt(i)).equals("搜索")
					&& !((String) v.elementAt(i)).equals("全部")) {
				result.addElement(v.elementAt(i));
			}
		}
		return result;
	}

	public final boolean hasItems() {
		if (items.size() > 0) {
			return true;
		}
		return false;
	}
}
