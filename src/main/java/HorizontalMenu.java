/*
 * Draws a one-row menu showing a window of visibleCount consecutive strings from items, with arrow
 * images at both ends and one entry highlighted. firstIndex is the item at the window's left edge
 * and cursorIndex is the highlight's slot within the window, so the chosen item is
 * items[firstIndex + cursorIndex]. The move methods change one index or the other, setItems resets
 * both, and saveState/restoreState copy the pair. draw repaints the whole strip from these fields
 * and flushes only its rectangle. It needs the left arrow image set, because that image's width
 * drives the layout.
 */
import java.util.Vector;

import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
import javax.microedition.lcdui.game.GameCanvas;

public final class HorizontalMenu implements Panel {
    private GameCanvas canvas;
    private Graphics graphics;
    private Font font;

    private int borderR;
    private int borderG;
    private int borderB;
    private int width;
    private int height;
    private int originX;
    private int originY;
    private int visibleCount;
    private Image selectedImage;
    private Image itemImage;
    private Image leftArrowImage;
    private Image leftDisabledImage;
    private Image rightArrowImage;
    private Image rightDisabledImage;
    private int selectedR;
    private int selectedG;
    private int selectedB;
    private int normalR;
    private int normalG;
    private int normalB;
    /**
     * Index into items of the leftmost visible entry; 0 means the window is at the start.
     */
    private int firstIndex;
    /**
     * Highlight slot within the window, from 0 to visibleCount - 1.
     */
    private int cursorIndex;
    /**
     * Copy kept by saveState and restored together with savedCursorIndex.
     */
    private int savedFirstIndex;
    private int savedCursorIndex;
    private Vector items;

    public HorizontalMenu(GameCanvas canvas, Graphics graphics) {
        super();
        this.visibleCount = 3;
        this.canvas = canvas;
        this.graphics = graphics;
        this.font = Font.getFont(Font.FACE_SYSTEM, Font.STYLE_PLAIN, Font.SIZE_SMALL);
        this.graphics.setFont(this.font);
        this.borderR = 0;
        this.borderG = 0;
        this.borderB = 0xFF;
        this.firstIndex = 0;
        this.cursorIndex = 0;
    }

    public final void setSize(int width, int height) {
        this.width = 240;
        this.height = 23;
    }

    public final void setOrigin(int x, int y) {
        this.originX = 0;
        this.originY = 26;
    }

    public final void setVisibleCount(int count) {
        this.visibleCount = 3;
    }

    public final void setSelectedImage(Image image) {
        if (image != null) {
            this.selectedImage = image;
        }
    }

    public final void setItemImage(Image image) {
        if (image != null) {
            this.itemImage = image;
        }
    }

    public final void setSelectedColor(int red, int green) {
        this.selectedR = 0;
        this.selectedG = 0;
        this.selectedB = 91;
    }

    public final void setNormalColor(int red, int green, int blue) {
        this.normalR = 0;
        this.normalG = 155;
        this.normalB = 255;
    }

    public final void setLeftArrowImages(Image enabled, Image disabled) {
        if (enabled != null) {
            this.leftArrowImage = enabled;
        }

        if (disabled != null) {
            this.leftDisabledImage = disabled;
        }
    }

    public final void setRightArrowImages(Image enabled, Image disabled) {
        if (enabled != null) {
            this.rightArrowImage = enabled;
        }

        if (disabled != null) {
            this.rightDisabledImage = disabled;
        }
    }

    public final void saveState() {
        this.savedCursorIndex = this.cursorIndex;
        this.savedFirstIndex = this.firstIndex;
    }

    public final void restoreState() {
        this.cursorIndex = this.savedCursorIndex;
        this.firstIndex = this.savedFirstIndex;
    }

    /**
     * A null argument keeps the current list, but the window and the highlight still return to the
     * first item.
     */
    public final void setItems(Vector items) {
        if (items != null) {
            this.items = items;
        }

        this.firstIndex = 0;
        this.cursorIndex = 0;
    }

    /**
     * Reads the absolute index, so firstIndex 2 with cursorIndex 1 gives item 3.
     */
    public final String currentItem() {
        return (String) this.items.elementAt(this.firstIndex + this.cursorIndex);
    }

    public final boolean hasPrevious() {
        // Only the very first item has nothing before it.
        if(this.cursorIndex == 0 && this.firstIndex == 0) {
            return false;
        }

        return true;
    }

    public final boolean hasNext() {
        // False exactly when the highlight sits on the last item.
        if(this.cursorIndex + this.firstIndex == this.items.size() - 1) {
            return false;
        }

        return true;
    }

    public final void movePrevious() {
        if(this.items != null) {
            // The highlight moves left inside the window, and the window scrolls left only once
            // the highlight is already at its left edge.
            if(this.cursorIndex > 0) {
                --this.cursorIndex;
            }
            else if(this.firstIndex > 0) {
                --this.firstIndex;
            }
        }
    }

    public final void moveNext() {
        if(this.items != null) {
            // The highlight moves right until the window's last slot or the list's last item.
            // After that the window scrolls, at most up to size - visibleCount. With 5 items and 3
            // slots, repeated calls give cursor 1, then 2, then firstIndex 1, then 2, ending on
            // item 4.
            if(this.cursorIndex < this.visibleCount - 1 && this.cursorIndex < this.items.size() - 1) {
                ++this.cursorIndex;
            }
            else if(this.firstIndex < this.items.size() - this.visibleCount) {
                ++this.firstIndex;
            }
        }
    }

    public final void selectLast() {
        if (this.items != null) {
            // Puts the highlight on the last item. With 5 items this gives cursor 2 and firstIndex
            // 2, which is item 4. With 2 items it gives cursor 1 and firstIndex clamped from -1 to
            // 0.
            if (this.items.size() >= 3) {
                this.cursorIndex = 2;
            } else {
                this.cursorIndex = this.items.size() - 1;
            }

            this.firstIndex = this.items.size() - 3;
            if (this.firstIndex < 0) {
                this.firstIndex = 0;
            }
        }
    }

    public final void draw() {
        // The strip is outlined and filled in the border colour, erasing the previous frame before
        // the arrows and entries go on top.
        this.graphics.setColor(0, 0, this.borderB);
        this.graphics.drawRect(this.originX, this.originY, this.width, this.height);
        this.graphics.fillRect(this.originX, this.originY, this.width, this.height);
        // The left arrow is drawn enabled unless the window is at firstIndex 0 with a list
        // present; only that case uses the disabled image.
        if(this.items == null || this.firstIndex != 0) {
            if (leftArrowImage != null) {
                this.graphics.drawImage(leftArrowImage, originX, originY, Graphics.TOP | Graphics.LEFT);
            }
        } else if (leftDisabledImage != null) {
            this.graphics.drawImage(leftDisabledImage, originX, originY, Graphics.TOP | Graphics.LEFT);
        }

        // The right arrow is enabled while items lie past the window, that is, firstIndex < size -
        // visibleCount. With 5 items and firstIndex 2 it shows the disabled image.
        if(this.items == null || this.firstIndex < this.items.size() - this.visibleCount) {
            if (rightArrowImage != null) {
                this.graphics.drawImage(rightArrowImage, width - leftArrowImage.getWidth(), originY, Graphics.TOP | Graphics.LEFT);
            }
        } else if (rightDisabledImage != null) {
            this.graphics.drawImage(rightDisabledImage, width - leftArrowImage.getWidth(), originY, Graphics.TOP | Graphics.LEFT);
        }

        // items share the space between the two arrows
        for(int index = 0; index < this.visibleCount; ++index) {
            // Slots are drawn only when an item image is set; without one no entries appear.
            if(this.itemImage != null) {
                // Each slot is (width - 2 * arrowWidth) / visibleCount wide and starts after the
                // left arrow. With width 240 and a 20-pixel arrow that is 200 / 3 = 66, so slots
                // start at x 20, 86 and 152, plus originX.
                int itemX = this.originX + this.leftArrowImage.getWidth() + (this.width - (this.leftArrowImage.getWidth() << 1)) / this.visibleCount * index;
                // textX is the slot's centre, for example 20 + 33 = 53 for the first slot.
                int textX = itemX + (this.width - (this.leftArrowImage.getWidth() << 1)) / this.visibleCount / 2;
                // Puts the baseline half the font's baseline height below the strip's middle, so
                // the text sits roughly centred vertically.
                int textY = this.originY + this.height / 2 + this.font.getBaselinePosition() / 2;
                // The highlighted slot gets the selected image and colour in place of the item
                // image.
                if(this.cursorIndex == index && this.items != null && this.items.size() > 0) {
                    if(this.items.size() > 0) {
                        this.graphics.drawImage(this.selectedImage, itemX, this.originY, Graphics.TOP | Graphics.LEFT);
                    }

                    this.graphics.setColor(this.selectedR, this.selectedG, this.selectedB);
                    // textX, textY is the text's horizontal centre and baseline.
                    this.graphics.drawString(((String)this.items.elementAt(index + this.firstIndex)), textX, textY, Graphics.HCENTER | Graphics.BASELINE);
                }
                else {
                    this.graphics.drawImage(this.itemImage, itemX, this.originY, Graphics.TOP | Graphics.LEFT);
                    // Slots past the last item keep the plain item image but get no text; with 2
                    // items, the third slot is blank.
                    if(this.items != null && index + this.firstIndex <= this.items.size() - 1) {
                        this.graphics.setColor(this.normalR, this.normalG, this.normalB);
                        this.graphics.drawString(((String)this.items.elementAt(index + this.firstIndex)), textX, textY, Graphics.HCENTER | Graphics.BASELINE);
                    }
                }
            }
        }

        if(this.items == null || this.firstIndex < this.items.size() - this.visibleCount) {
            if (rightArrowImage != null) {
                this.graphics.drawImage(rightArrowImage, width - leftArrowImage.getWidth(), originY, Graphics.TOP | Graphics.LEFT);
            }
        }
        else if (rightDisabledImage != null) {
            this.graphics.drawImage(rightDisabledImage, width - leftArrowImage.getWidth(), originY, Graphics.TOP | Graphics.LEFT);
        }

        this.canvas.flushGraphics(this.originX, this.originY, this.width, this.height);
    }
}
