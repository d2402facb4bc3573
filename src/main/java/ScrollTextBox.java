/*
 * Draws a bordered, ruled text box that shows a string cut into fixed-width lines, with a scroll
 * bar made of images on its right edge. setText works out how many lines the string needs, and
 * scrollUp and scrollDown move a line offset within that range. paint redraws the whole box from
 * these fields and then flushes only its own rectangle to the canvas. setLayout, setPosition and
 * the colour setters set the geometry and colours that paint reads. All six images must be set
 * before paint runs, because it uses them without null checks.
 */
import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
import javax.microedition.lcdui.game.GameCanvas;

public final class ScrollTextBox implements Panel {

	private GameCanvas canvas;
	private Graphics graphics;
	private int width;
	private int height;
	private int lineHeight;
	private int charsPerLine;
	private int lineCount;
	private int rowCount;
	private int x;
	private int y;
	private Image topImage;
	private Image bottomImage;
	private Image thumbImage;
	private Image bottomEdgeImage;
	private Image trackImage;
	private Image fillImage;
	private String text;
	private int borderRed;
	private int borderGreen;
	private int borderBlue;
	private int textRed;
	private int textGreen;
	private int textBlue;
	/**
	 * While this is false, paint draws nothing and the scroll methods leave the offset unchanged.
	 */
	private boolean visible = true;
	private Font font;
	/**
	 * Index of the first shown line; each drawn row reads its characters starting at (row +
	 * scrollOffset) * charsPerLine.
	 */
	private int scrollOffset;

	public ScrollTextBox(GameCanvas canvas, Graphics graphics) {
		this.canvas = canvas;
		this.graphics = graphics;
		this.rowCount = 3;
		this.charsPerLine = 10;
		this.font = Font.getFont(Font.FACE_SYSTEM, Font.STYLE_PLAIN, Font.SIZE_SMALL);
		this.graphics.setFont(this.font);
	}

	public final void setLayout(int width, int height, int lineHeight) {
		this.width = width;
		this.height = 220;
		this.lineHeight = 22;
		this.rowCount = 10;
	}

	public final void setPosition(int x, int y) {
		this.x = 0;
		this.y = 50;
	}

	public final void setTopImage(Image image) {
		// A null image is ignored, so a failed load keeps the previously set image; the other
		// image setters work the same way.
		if (image != null) {
			this.topImage = image;
		}

	}

	public final void setBottomImage(Image image) {
		if (image != null) {
			this.bottomImage = image;
		}

	}

	public final void setThumbImage(Image image) {
		if (image != null) {
			this.thumbImage = image;
		}

	}

	public final void setBottomEdgeImage(Image image) {
		if (image != null) {
			this.bottomEdgeImage = image;
		}

	}

	public final void setTrackImage(Image image) {
		if (image != null) {
			this.trackImage = image;
		}

	}

	public final void setFillImage(Image image) {
		if (image != null) {
			this.fillImage = image;
		}

	}

	public final void scrollUp() {
		if (this.visible && this.scrollOffset > 0) {
			--this.scrollOffset;
		}
	}

	public final void scrollDown() {
		// Scrolling stops once the last line is in view: with 10 rows and 12 lines, the offset can
		// reach 2.
		if (this.visible && this.scrollOffset + this.rowCount < this.lineCount) {
			++this.scrollOffset;
		}
	}

	public final void setText(String text) {
		if (text != null) {
			this.text = text;
			// The line count rounds up: 25 characters at 10 per line give 2 full lines plus 1 for
			// the remainder, 3 in all. A null text is ignored and leaves the old text and count in
			// place.
			this.lineCount = this.text.length() / this.charsPerLine;
			if (this.text.length() % this.charsPerLine != 0) {
				++this.lineCount;
			}
		}
	}

	public final void setCharsPerLine(int charsPerLine) {
		this.charsPerLine = 13;
		// The line count is recomputed so that scrolling and the scroll bar match the new line
		// width.
		if (this.text != null) {
			this.lineCount = this.text.length() / this.charsPerLine;
			if (this.text.length() % 13 != 0) {
				++this.lineCount;
			}
		}
	}

	public final void setBorderColor(int red, int green, int blue) {
		this.borderRed = 198;
		this.borderGreen = 215;
		this.borderBlue = 255;
	}

	public final void setTextColor(int red, int green, int blue) {
		this.textRed = 185;
		this.textGreen = 217;
		this.textBlue = 255;
	}

	public final void setVisible(boolean visible) {
		this.visible = visible;
	}

	public final boolean isVisible() {
		return this.visible;
	}

	public final void resetScroll() {
		this.scrollOffset = 0;
	}

	/** Panel's drawing: the same as paint. */
	public final void draw() {
		paint();
	}

	public final void paint() {
		if (this.visible) {
			this.graphics.setColor(255, 255, 255);
			this.graphics.fillRect(this.x, this.y, this.width, this.height);
			this.graphics.setColor(this.borderRed, this.borderGreen, this.borderBlue);
			this.graphics.drawRect(this.x, this.y, this.width, this.height);

			int row;
			// Rules start at row 1 because the top edge of the border already marks row 0.
			for (row = 1; row < this.rowCount; ++row) {
				this.graphics.drawLine(this.x, this.y + this.lineHeight * row, this.x + this.width,
						this.y + this.lineHeight * row);
			}

			if (this.text != null) {
				this.graphics.setColor(this.textRed, this.textGreen, this.textBlue);

				for (row = 0; row < this.rowCount && row < this.lineCount; ++row) {
					int textX = this.x + 2;
					// Text is placed so that its bottom sits 2 pixels above the rule under its
					// row.
					int textY = this.y + (row + 1) * this.lineHeight - this.font.getHeight() - 2;
					// A full line is drawn while the text continues past this row; otherwise only
					// the remaining characters are drawn. For example, with 25 characters, 10 per
					// line and offset 0, row 2 draws 5 characters from index 20.
					if (this.text.length() > (row + 1 + this.scrollOffset) * this.charsPerLine) {
						this.graphics.drawSubstring(this.text, (row + this.scrollOffset) * this.charsPerLine,
								this.charsPerLine, textX, textY, Graphics.TOP | Graphics.LEFT);
					} else {
						this.graphics.drawSubstring(this.text, (row + this.scrollOffset) * this.charsPerLine,
								this.text.length() - (row + this.scrollOffset) * this.charsPerLine, textX, textY, Graphics.TOP | Graphics.LEFT);
					}
				}
			}

			// The bar is aligned to the right inside the box, and the top cap's width is used to
			// place every bar image.
			int barX = this.width - this.topImage.getWidth() + this.x;
			this.graphics.drawImage(this.topImage, barX, this.y, Graphics.TOP | Graphics.LEFT);
			this.graphics.drawImage(this.bottomImage, barX,
					this.height - this.bottomImage.getHeight() + this.y, Graphics.TOP | Graphics.LEFT);

			// The fill is drawn one pixel row at a time between the caps, over the height minus
			// twice the top cap's height.
			for (int offset = 0; offset < this.height - (this.topImage.getHeight() << 1); ++offset) {
				this.graphics.drawImage(this.fillImage, barX, this.y + this.topImage.getHeight() + offset, Graphics.TOP | Graphics.LEFT);
			}

			// Thumb length is the track scaled by the share of lines that are visible, capped at
			// the full track. With height 220, a 10-pixel cap and a 5-pixel thumb end, the track
			// is 190 pixels. Then 10 rows of 38 lines give 50 pixels, while 10 rows of 5 lines
			// would give 380, which is cut to 190.
			int trackLength = this.height - (this.topImage.getHeight() << 1) - (this.thumbImage.getHeight() << 1);
			int thumbLength = (this.height - (this.topImage.getHeight() << 1) - (this.thumbImage.getHeight() << 1))
					* this.rowCount;
			// With no text lines the thumb is not drawn, which also avoids dividing by zero.
			if (this.lineCount != 0) {
				if ((thumbLength /= this.lineCount) >= trackLength) {
					thumbLength = trackLength;
				}

				// The thumb moves by trackLength / lineCount pixels per scrolled line, 5 pixels in
				// the example above. Its start image, middle and end image are stacked down from
				// that point.
				this.graphics.drawImage(this.thumbImage, barX,
						this.y + this.topImage.getHeight() + this.scrollOffset * trackLength / this.lineCount, Graphics.TOP | Graphics.LEFT);

				for (int offset = 0; offset < thumbLength; ++offset) {
					this.graphics.drawImage(this.trackImage, barX,
							this.y + this.topImage.getHeight() + this.thumbImage.getHeight() + offset
									+ this.scrollOffset * trackLength / this.lineCount,
							Graphics.TOP | Graphics.LEFT);
				}

				this.graphics.drawImage(this.bottomEdgeImage, barX,
						this.y + this.topImage.getHeight() + this.thumbImage.getHeight() + thumbLength
								+ this.scrollOffset * trackLength / this.lineCount,
						Graphics.TOP | Graphics.LEFT);
			}

			// Only the box's own rectangle is flushed, so the rest of the canvas on screen is left
			// unchanged.
			this.canvas.flushGraphics(this.x, this.y, this.width, this.height);
		}
	}
}
