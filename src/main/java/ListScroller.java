/*
 * Draws a scrolling list of records inside a fixed band of a GameCanvas; each record shows a time
 * label and value and a content label and value from a StringPair. A 74-pixel blue image is the
 * highlight bar behind the cursor row. moveUp and moveDown animate either the bar, when the cursor
 * moves within the visible rows, or the rows themselves, when the window shifts, over stepCount
 * frames of stepSize pixels. init must run before drawing because it sets the geometry and creates
 * the bar, and setItems must supply a list first.
 */
import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
import javax.microedition.lcdui.game.GameCanvas;

public final class ListScroller {
	private GameCanvas canvas;
	private Graphics graphics;
	private StringPair[] items;
	private Font font = Font.getFont(Font.FACE_SYSTEM, Font.STYLE_PLAIN, Font.SIZE_SMALL);
	private int originX;
	/**
	 * Upper edge of the list band; clearing and flushing always cover top to top plus height.
	 */
	private int top;
	/**
	 * Y of the first drawn row. It is normally top, and moves above it by the overhang when the
	 * last row must fit inside the band.
	 */
	private int contentTop;
	private int width;
	private int height;
	private int rowHeight;
	private int visibleRows;
	private int highlightR = 0xFF;
	private int highlightG = 0xFF;
	private int highlightB = 0xFF;
	/**
	 * Highlight bar, one pixel shorter than a row so it fits between the separator lines.
	 */
	private Image highlightBar;
	/**
	 * Item index shown in the first visible row.
	 */
	private int firstIndex;
	/**
	 * Cursor row within the visible window; the selected item is firstIndex plus cursorIndex.
	 */
	private int cursorIndex;
	/**
	 * Current y of the highlight bar during an animation.
	 */
	private int scrollY;
	/**
	 * Bar position after the last finished move; each frame is clamped to one row from it.
	 */
	private int lastScrollY;
	/**
	 * Frames per move; stepSize is rowHeight divided by this, rounded up so the frames together
	 * cover at least a full row.
	 */
	private int stepCount = 2;
	private int stepSize = 1;

	public ListScroller(GameCanvas cv, Graphics g) {
		this.canvas = cv;
		this.graphics = g;

		graphics.setFont(font);

	}

	/**
	 * The band starts at y 27 with height 270 and 75-pixel rows. visibleRows is 270/75 = 3, plus 1
	 * for the 45-pixel partial row, giving 4. With 2 steps, stepSize is 75/2 = 37, plus 1, giving
	 * 38.
	 */
	public final void init(int x, int y, int width, int height, int rowHeight) {
		this.originX = 0;
		this.top = 27;
		this.contentTop = 27;
		this.scrollY = 27;
		this.lastScrollY = 27;
		this.width = width;
		this.height = 270;
		this.rowHeight = 75;
		this.visibleRows = (this.height / this.rowHeight + (this.height
				% this.rowHeight > 0 ? 1 : 0));
		this.stepSize = (75 / this.stepCount + (75 % this.stepCount > 0 ? 1 : 0));

		try {
			// A failure to create the image is swallowed and leaves highlightBar null.
			this.highlightBar = Image.createImage(this.width, 74);

			Graphics g = highlightBar.getGraphics();
			g.setColor(0, 88, 251);

			g.fillRect(0, 0, this.width, 74);

		} catch (Exception e) {
		}
	}

	/**
	 * With 6 frames per move the step becomes 75/6 = 12, plus 1, giving 13 pixels.
	 */
	public final void setScrollStep(int steps) {
		this.stepCount = 6;
		this.stepSize = (this.rowHeight / this.stepCount + (this.rowHeight % 6 > 0 ? 1
				: 0));
	}

	public final void setItems(StringPair[] items) {
		// A null array leaves the previous items in place.
		if (items != null)
			this.items = items;
	}

	public final void moveUp() {
		int cursorMoved = 0;
		int windowMoved = 0;
		// Moving up first walks the cursor within the window; only at row 0 does the window shift
		// back by one item.
		if (this.cursorIndex != 0) {
			--this.cursorIndex;
			cursorMoved = 1;
		} else if (this.firstIndex != 0) {
			this.firstIndex -= 1;
			windowMoved = 1;
		}

		if (cursorMoved != 0) {

			for (int k = 0; k < this.stepCount; ++k) {
				// At row 0, contentTop is eased back down to top, undoing the offset left by
				// moveDown's last-row adjustment.
				if (this.cursorIndex == 0) {
					this.contentTop += this.stepSize;

					if (this.contentTop > this.top)
						this.contentTop = this.top;

					clearRows();
				} else {
					clearRows();
				}
				this.scrollY -= this.stepSize;

				// The bar is clamped to one row above its previous position and never above the
				// band. From lastScrollY 102 with step 38, the frames give 64, then 26, which is
				// clamped to 27.
				if (this.scrollY < this.lastScrollY - this.rowHeight)
					this.scrollY = (this.lastScrollY - this.rowHeight);

				if (this.scrollY < this.top) {
					this.scrollY = this.top;
				}
				drawHighlightBar();

				drawRows();
				this.canvas.flushGraphics(this.originX, this.top, this.width,
						this.height);
			}

			drawSelected();// 重绘选中行
			saveScroll();
		}
		if (windowMoved != 0) {

			// Window-shift animation: rows start one row above top and slide down by stepSize per
			// frame, clamped at top. With step 38 the row origin goes 27 - 75 + 38 = -10, then 28,
			// clamped to 27.
			for (int itemIndex = 0; itemIndex < this.stepCount; ++itemIndex) {

				this.graphics.setColor(0xFF, 0xFF, 0xFF);
				this.graphics.drawRect(this.originX, this.top, this.width,
						this.height);
				this.graphics.fillRect(this.originX, this.top, this.width,
						this.height);

				int lineOrigin = top - rowHeight + (itemIndex + 1)
						* stepSize;

				if (lineOrigin > top) {
					lineOrigin = top;
				}
				graphics.setColor(0, 0, 0);
				// Separators are drawn first, then the bar, then the text, so the bar covers lines
				// but not labels.
				for (int visibleNum = 1; visibleNum < (visibleRows + 1); ++visibleNum) {
					graphics.drawLine(originX, lineOrigin + visibleNum
							* rowHeight, canvas.getWidth(), lineOrigin
							+ visibleNum * rowHeight);// 绘制各行之间的分割线
				}

				drawHighlightBar();

				int textOrigin = top - rowHeight + (itemIndex + 1)
						* stepSize;
				if (textOrigin > top) {
					textOrigin = top;
				}
				graphics.setColor(0, 0, 0);
				// One row more than the visible count is drawn, so both the row sliding in and the
				// row sliding out are covered during the move.
				for (int visibleNum = 0; visibleNum < (visibleRows + 1); ++visibleNum) {

					graphics.drawString("操作时间:", this.originX, textOrigin + visibleNum * rowHeight + 2, Graphics.TOP | Graphics.LEFT);
					graphics.drawString(items[firstIndex + visibleNum].first, originX, textOrigin + visibleNum * rowHeight + font.getHeight() + 2, Graphics.TOP | Graphics.LEFT);


					graphics.drawString("操作内容:", this.originX, textOrigin + visibleNum * rowHeight + (font.getHeight() << 1) + 2, Graphics.TOP | Graphics.LEFT);
					graphics.drawString(items[firstIndex + visibleNum].second, originX, textOrigin
							+ visibleNum * rowHeight + 3 * font.getHeight() + 2, Graphics.TOP | Graphics.LEFT);
				}

				canvas.flushGraphics(this.originX, this.top, this.width,
						this.height);
			}
			// Records the bar position; the selected row is then redrawn in the highlight colour.
			saveScroll();

			drawSelected();
		}
	}

	/**
	 * Full repaint in layer order: background and separators, highlight bar, row text, then the
	 * selected row's text over the bar.
	 */
	public final void redraw() {
		clearRows();
		drawHighlightBar();
		drawRows();
		canvas.flushGraphics(this.originX, this.top, this.width, this.height);

		drawSelected();
	}

	public final void moveDown() {
		int cursorMoved = 0;
		int windowMoved = 0;
		// The cursor moves within the window while there is room and while items remain; otherwise
		// the window advances if any item lies past the selected one.
		if ((this.cursorIndex < this.visibleRows - 1)
				&& (this.cursorIndex < this.items.length - 1)) {
			++this.cursorIndex;
			cursorMoved = 1;
		} else if (this.cursorIndex + this.firstIndex < this.items.length - 1) {
			this.firstIndex += 1;
			windowMoved = 1;
		}

		if (cursorMoved != 0) {

			for (int k = 0; k < this.stepCount; ++k) {
				// On the last visible row, contentTop moves up until the bottom row fits, which is
				// at top - (visibleRows*rowHeight - height) = 27 - (300 - 270) = -3.
				if (this.cursorIndex == this.visibleRows - 1) {
					this.contentTop -= this.stepSize;

					if (this.contentTop + this.visibleRows * this.rowHeight < this.top
							+ this.height)
						this.contentTop = (this.top
								- (this.visibleRows * this.rowHeight - this.height));

					clearRows();
				} else {
					clearRows();
				}
				this.scrollY += this.stepSize;

				if (this.scrollY > this.lastScrollY + this.rowHeight) {
					this.scrollY = (this.lastScrollY + this.rowHeight);
				}
				// The bar never goes lower than one row above the band's bottom, 27 + 270 - 75 =
				// 222, nor more than one row past its previous position.
				if (this.scrollY > this.top + this.height - this.rowHeight) {
					this.scrollY = (this.top + this.height - this.rowHeight);
				}

				drawHighlightBar();

				drawRows();
				this.canvas.flushGraphics(this.originX, this.top, this.width,
						this.height);
			}

			saveScroll();
			drawSelected();
		}
		if (windowMoved != 0) {

			for (int itemIndex = 0; itemIndex < this.stepCount; ++itemIndex) {

				this.graphics.setColor(0xFF, 0xFF, 0xFF);
				this.graphics.drawRect(this.originX, this.top, this.width,
						this.height);
				this.graphics.fillRect(this.originX, this.top, this.width,
						this.height);

				// Rows slide up from contentTop by stepSize per frame and stop one row higher.
				// Drawing starts at firstIndex minus 1 because firstIndex has already been
				// advanced.
				int lineOrigin = contentTop - (itemIndex + 1) * stepSize;
				if (lineOrigin < contentTop - rowHeight) {
					lineOrigin = contentTop - rowHeight;
				}

				graphics.setColor(0, 0, 0);
				for (int visibleNum = 1; visibleNum < (visibleRows + 1); ++visibleNum) {
					graphics.drawLine(originX, lineOrigin + visibleNum
							* rowHeight, canvas.getWidth(), lineOrigin
							+ visibleNum * rowHeight);// 绘制各行之间的分割线
				}

				drawHighlightBar();// 绘制图片

				int textOrigin = contentTop - (itemIndex + 1) * stepSize;
				if (textOrigin < contentTop - rowHeight) {
					textOrigin = contentTop - rowHeight;
				}
				graphics.setColor(0, 0, 0);
				for (int visibleNum = 0; visibleNum < (visibleRows + 1); ++visibleNum) {

					graphics.drawString("操作时间:", this.originX, textOrigin + visibleNum * rowHeight + 2, Graphics.TOP | Graphics.LEFT);
					graphics.drawString(items[this.firstIndex - 1 + visibleNum].first, originX, textOrigin + visibleNum * rowHeight + font.getHeight() + 2, Graphics.TOP | Graphics.LEFT);


					graphics.drawString("操作内容:", this.originX, textOrigin + visibleNum * rowHeight + (font.getHeight() << 1) + 2, Graphics.TOP | Graphics.LEFT);
					graphics.drawString(items[firstIndex - 1 + visibleNum].second, originX, textOrigin
							+ visibleNum * rowHeight + 3 * font.getHeight() + 2, Graphics.TOP | Graphics.LEFT);
				}

				canvas.flushGraphics(this.originX, this.top, this.width,
						this.height);
			}
			saveScroll();

			drawSelected();
		}
	}

	/**
	 * Clears the band to white and draws the lines between rows at contentTop plus multiples of
	 * rowHeight.
	 */
	private void clearRows() {
		this.graphics.setColor(0xFF, 0xFF, 0xFF);
		this.graphics.drawRect(this.originX, this.top, this.width, this.height);
		this.graphics.fillRect(this.originX, this.top, this.width, this.height);

		this.graphics.setColor(0, 0, 0);
		for (int i = 1; i < this.visibleRows; ++i)
			this.graphics.drawLine(this.originX, this.contentTop + i
					* this.rowHeight, this.canvas.getWidth(), this.contentTop
					+ i * this.rowHeight);
	}

	private void drawHighlightBar() {
		// The one-pixel offset keeps the separator above the bar visible.
		this.graphics.drawImage(this.highlightBar, this.originX, this.scrollY + 1, Graphics.TOP | Graphics.LEFT);
	}

	private void saveScroll() {
		this.lastScrollY = this.scrollY;
	}

	private void drawRows() {
		this.graphics.setColor(0, 0, 0);

		// Also stops at the item count, so a list shorter than the window draws only its own rows.
		for (int visibleNum = 0; ((visibleNum < this.visibleRows) && (visibleNum < this.items.length)); ++visibleNum) {

			graphics.drawString("操作时间:", this.originX, this.contentTop + visibleNum * this.rowHeight + 2, Graphics.TOP | Graphics.LEFT);
			graphics.drawString(this.items[this.firstIndex + visibleNum].first, this.originX, this.contentTop + visibleNum * this.rowHeight + this.font.getHeight() + 2, Graphics.TOP | Graphics.LEFT);
			graphics.drawString("操作内容:", this.originX, this.contentTop + visibleNum * this.rowHeight + (this.font.getHeight() << 1) + 2, Graphics.TOP | Graphics.LEFT);
			graphics.drawString(this.items[this.firstIndex + visibleNum].second, this.originX, this.contentTop + visibleNum * this.rowHeight + 3 * this.font.getHeight() + 2, Graphics.TOP | Graphics.LEFT);
		}
	}

	/**
	 * Redraws the cursor row's text in the highlight colour, white, over the bar, then flushes the
	 * band.
	 */
	private void drawSelected() {
		this.graphics.setColor(this.highlightR, this.highlightG,
				this.highlightB);

		graphics.drawString("操作时间:", this.originX, this.contentTop + this.cursorIndex * this.rowHeight + 2, Graphics.TOP | Graphics.LEFT);
		graphics.drawString(this.items[this.firstIndex + this.cursorIndex].first, this.originX, this.contentTop + this.cursorIndex * this.rowHeight + this.font.getHeight() + 2, Graphics.TOP | Graphics.LEFT);
		graphics.drawString("操作内容:", this.originX, this.contentTop + this.cursorIndex * this.rowHeight + (this.font.getHeight() << 1) + 2, Graphics.TOP | Graphics.LEFT);
		graphics.drawString(this.items[this.firstIndex + this.cursorIndex].second, this.originX, this.contentTop + this.cursorIndex * this.rowHeight + 3 * this.font.getHeight() + 2, Graphics.TOP | Graphics.LEFT);

		this.canvas.flushGraphics(this.originX, this.top, this.width,
				this.height);
	}
}
