/*
 * Draws a numbered pop-up menu of MenuItem2 entries on a GameCanvas, sitting just above a footer
 * image at the bottom of a 320-pixel-tall area, and moves the selection with the keypad. The image
 * setters, setSize and setItems must run before paint, because paint reads imgBottom, imgItemBk
 * and the row height. handleKey changes the selected index and repaints, and runs the selected
 * item's execute on FIRE or soft key -6.
 */
import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
import javax.microedition.lcdui.game.GameCanvas;

public final class ScrollMenu {
	/**
	 * Create a new menu.
	 *
	 * @param canvas   the canvas that displays the menu
	 * @param graphics the graphics of the canvas
	 */
	public ScrollMenu(final GameCanvas canvas, final Graphics graphics) {
		this.canvas = canvas;
		this.graphics=graphics;

		items = new  MenuItem2[0];
		// System face and plain style at small size, set once on the shared Graphics so all later
		// text uses it.
		font = Font.getFont(Font.FACE_SYSTEM, Font.STYLE_PLAIN, Font.SIZE_SMALL);
		graphics.setFont(font);
        bgRed=0xff;//255;
        bgGreen=0xff;//255;
        bgBlue=0xff;//255;
        
        borderRed=0;
        borderGreen=0;
        borderBlue=0xff;//255;
        
        textRed=0;
        textGreen=0;
        textBlue=0xff;//255;
        
        selRed=0;
        selGreen=0xff;//255;
        selBlue=0;
	}

	public final void setPosition(int x,int y) {
		//初始菜单的位置，参数不使用
		this.x=0;
		// Fixed origin used by paintFooter and paintHeader.
		this.y=296;
	} //setPosition

 public final void setSize(int width,int height) {
		// Width comes from the caller, but every row is fixed at 23 pixels, and paint lays out
		// rows with that height.
		this.width=width;
		//初始菜单的高
		this.itemHeight=23;
	} //setSize
 
	/**
	 * Set the image drawn behind the selected item.
	 *
	 * @param image item background image
	 */
	public final void setItemBackground(final Image image) {
		if(image!=null){
			imgItemBk=image;
		}
	}
	
	/**
	 * Set the footer image.
	 *
	 * @param image footer image
	 */
	public final void setBottomImage(final Image image) {
		if(image!=null){
			imgBottom=image;
		}
	}
	
	/**
	 * Set the header image.
	 *
	 * @param image header image
	 */
	public final void setTopImage(final Image image) {
		if(image!=null){
			imgTop=image;
		}
	}

	 //颜色固定，参数不使用
	 public final void setBackgroundColor(final int r,final int g,final int b){
		 // These values replace the constructor defaults, which apply only until this setter is
		 // called.
		 bgRed=1;
		 bgGreen=0x4f;
		 bgBlue=0xe8;
		 //1 79 232
	 }
	 
	 //颜色固定，参数不使用
	 public final void setBorderColor(final int r,final int g,final int b){
		 	borderRed=6;
			borderGreen=0x49;
			borderBlue=0xc0;
			//6 73 192
		 }
	 
	 //颜色固定，参数不使用
	 public final void setTextColor(final int r,final int g,final int b){
		 	textRed=0xff;
			textGreen=0xff;
			textBlue=0xff;
		    //255 255 255
		 }

	 //颜色固定，参数不使用
	 public final void setSelectedColor(final int r,final int g,final int b){
		 	selRed=0xff;
			selGreen=0xff;
			selBlue=0xff;
		    //255 255 255
		 }

	/**
	 * Set the menu container items.
	 *
	 * @param items menu container items
	 */
	public final void setItems(final MenuItem2[] items) {
		if (items != null) {
			this.items = items;
			// The selection resets to the first row; a null array leaves both items and the
			// selection unchanged.
			selected = 0;
		}
	} //setItems

	/**
	 * Paint the menu.
	 */
	public final void paint() {
		
		final int left = x;
		// The menu grows upward from the footer. Example: 3 rows of 23 and a 24-pixel footer give
		// top = 320-69-1-24 = 226 and menuHeight = 320-226-24 = 70.
		final int top = 320 - items.length * itemHeight-1-imgBottom.getHeight();
		final int menuWidth = width;
		final int menuHeight = 320 - top-imgBottom.getHeight();
		
		final int rowHeight = itemHeight;
		//backg
		graphics.setColor(bgRed, bgGreen,bgBlue);
		graphics.fillRect(left, top, menuWidth-1, menuHeight);
		
		//border
		graphics.setColor(borderRed, borderGreen,borderBlue);
		graphics.drawRect(left, top, menuWidth-1, menuHeight);
		// Draws one separator under each row, with i running from 1 to items.length.
		for(int i=1;i<items.length+1;i++){
		graphics.drawLine(left, top+i*rowHeight, left+menuWidth, top+i*rowHeight);
		}
		
		
		// The item background image is repeated one pixel column at a time across the inner width,
		// on the selected row only.
		for(int i=0;i<menuWidth-2;i++){
			graphics.drawImage(imgItemBk, left+1+i, top+selected*rowHeight+1, Graphics.TOP | Graphics.LEFT);
		}
		for (int i = 0; i < items.length; i++) {
			final int textX=left+2;
			// Centres the text vertically within its row.
			final int textY=top+i*rowHeight+rowHeight/2-font.getHeight()/2;
			// Selected and unselected rows differ only in colour.
			if (i!=selected){
				graphics.setColor(textRed,textGreen,textBlue);
				//显示菜单编号：1.
				graphics.drawString((i + 1)+".", textX,textY, Graphics.LEFT
						| Graphics.TOP);	
				//显示菜单文本，文本位于编号后面
				graphics.drawString(items[i].label, textX + 15, textY, Graphics.LEFT
						| Graphics.TOP);
			} else {
	    		graphics.setColor(selRed,selGreen,selBlue);
				//显示菜单编号：1.
				graphics.drawString((i + 1)+".", textX,textY, Graphics.LEFT
						| Graphics.TOP);
				//显示菜单文本，文本位于编号后面
				graphics.drawString(items[i].label, textX + 15, textY, Graphics.LEFT
						| Graphics.TOP);
			}
		}
		// Only the menu rectangle is pushed to the screen.
		canvas.flushGraphics(left, top, menuWidth, menuHeight);
	}

	/**
	 * Requires a non-empty items array and a selected index inside it.
	 */
	private MenuItem2 getSelectedItem() {
        return items[selected];
    }

	/**
	 * Handle key press.
	 *
	 * @param nKeyCode key code
	 */
	public final void handleKey(int nKeyCode) {
		//软键 -6 直接执行当前菜单项
		if (nKeyCode==-6){
		this.getSelectedItem().execute();	
		return;
		}	
		// Keys are mapped to game actions, so any device key that maps to UP, DOWN or FIRE is
		// handled.
		int gameAction = canvas.getGameAction(nKeyCode);
		switch (gameAction) {
		case Canvas.UP:
			if (selected > 0){
				selected--;
			}
			else{
				// Wraps from the first row to the last; DOWN wraps the other way.
				selected=items.length-1;
			}
			paint();
			break;
		case Canvas.DOWN:
			if (selected < items.length - 1){
				selected++;
			}
			else{
				selected=0;
			}
			paint();
			break;
		case Canvas.FIRE:
			this.getSelectedItem().execute();
			break;
		default:
			break;
		}
	} //handleKey

	public   final void  paintFooter() {
		graphics.drawImage(imgBottom, x, y, Graphics.TOP | Graphics.LEFT);
		// Flushes only the footer image's area.
		canvas.flushGraphics(x, y, imgBottom.getWidth(), imgBottom.getHeight());
    }   
	
	public  final void  paintHeader() {
		final int left = this.x;
		final int top = this.y;
		canvas.getHeight();
		final int imageHeight = this.imgTop.getHeight();
		graphics.drawImage(imgTop, left, top, Graphics.TOP | Graphics.LEFT);
		canvas.flushGraphics(left, top, imgTop.getWidth(), imageHeight);
    }  
	
	/** array of menu container items */
	private MenuItem2[] items;
	private Image imgItemBk;
	private Image imgBottom;
	private Image imgTop;
	private GameCanvas canvas;
	
     private int selected = 0;
     private Graphics graphics;
 private int bgRed;
 private int bgGreen;
 private int bgBlue;
 
 private int borderRed;
 private int borderGreen;
 private int borderBlue;

 private int textRed;
 private int textGreen;
 private int textBlue;

 private int selRed;
 private int selGreen;
 private int selBlue;

 private int itemHeight;
 private int width;
 
 private int x;
 private int y;
	/** menu font */
	private  Font   font;
}
