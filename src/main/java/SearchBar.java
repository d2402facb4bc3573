/*
 * Draws a search strip at the bottom of a GameCanvas, with white text and, while shown, one of two
 * icons marking a selection. The selection moves between 0 and 1 through selectPrevious and
 * selectNext, and getSelection reports it as 1 or 2. Painting uses the Graphics passed in and
 * flushes only the strip's own area.
 */
import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
import javax.microedition.lcdui.game.GameCanvas;

public final class SearchBar implements Panel
{
	/**
	 * Used only for flushGraphics in paint; a null argument leaves it unset.
	 */
	private GameCanvas canvas;
	private Graphics graphics;
	private int x;
	private int y;
	private boolean visible;
	private String text = "";
	private Image searchBarImage;
	private Image leftIcon;
	private Image rightIcon;
	private Font font = Font.getFont(Font.FACE_SYSTEM, Font.STYLE_PLAIN, Font.SIZE_SMALL);
	/**
	 * 0 marks the left icon and 1 the right; selectPrevious and selectNext clamp it to that range.
	 */
	private int selectedIcon;

	public SearchBar(GameCanvas canvas, Graphics graphics)
	{
		if(canvas != null)
			this.canvas = canvas;

		if(graphics != null)
		{
			this.graphics = graphics;
			this.graphics.setFont(this.font);
		}

		try
		{
			this.searchBarImage = Image.createImage("/image/searchBar.png");
			this.leftIcon = Image.createImage("/image/searchIconLeft.png");
			this.rightIcon = Image.createImage("/image/searchIconRight.png");
		}
		catch(Exception e)
		{
		}
	}

	// The position is fixed; the arguments are ignored
	public final void setPosition(int x, int y)
	{
		this.x = 0;
		this.y = 270;
	}

	public final void show()
	{
		this.visible = true;
	}

	public final void hide()
	{
		this.visible = false;
	}

	public final void setText(String text)
	{
		if(text != null)
		{
			this.text = text;
			text.equals("");
		}
	}

	public final String getText()
	{
		if(this.text != null)
			return this.text;
		return "";
	}

	/** Panel's drawing: the same as paint. */
	public final void draw()
	{
		paint();
	}

	/**
	 * The strip is drawn first so the icon and text land on top; visible only controls the icon,
	 * so the strip and text are painted even when hidden.
	 */
	public final void paint()
	{
		this.graphics.drawImage(this.searchBarImage, this.x, this.y, Graphics.TOP | Graphics.LEFT);

		if(this.visible == true)
		{
			if(this.selectedIcon == 0)
			{
				this.graphics.drawImage(this.leftIcon, 28, 274, Graphics.TOP | Graphics.LEFT);
			}
			else if(this.selectedIcon == 1)
			{
				this.graphics.drawImage(this.rightIcon, 217, 276, Graphics.TOP | Graphics.LEFT);
			}
		}

		if(this.text != null)
		{
			this.graphics.setColor(255, 255, 255);
			this.graphics.drawString(this.text, 30, 275, Graphics.TOP | Graphics.LEFT);
		}

		// Only the strip image's rectangle is pushed to the screen; the rest of the canvas is left
		// untouched.
		this.canvas.flushGraphics(this.x, this.y, this.searchBarImage.getWidth(), this.searchBarImage.getHeight());
	}

	public final void selectPrevious()
	{
		if(this.selectedIcon > 0)
			this.selectedIcon -= 1;
	}

	public final void selectNext()
	{
		if(this.selectedIcon < 1)
			this.selectedIcon += 1;
	}

	public final void resetSelection()
	{
		this.selectedIcon = 0;
	}

	/**
	 * Maps the internal 0 or 1 to 1 or 2 for callers.
	 */
	public final int getSelection()
	{
		if(this.selectedIcon == 0)
			return 1;
		if(this.selectedIcon == 1)
			return 2;
		return -1;
	}
}
