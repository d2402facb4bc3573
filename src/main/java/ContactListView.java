/*
 * Draws a scrollable, row-based panel on a GameCanvas in several modes: two pages of labelled
 * contact fields (basic and extra) whose values come from one of three hashtables, plain and
 * check-box lists of ConfigRecord items, and a list of names with a count beside each. Position is
 * kept as a cursor row inside the visible window plus a scroll offset into the backing list, and
 * every accessor and mutator works on the absolute index offset + cursor. Each draw method records
 * its mode, paints the background, the selection bar, the rows and a scroll bar, then flushes only
 * the panel rectangle; redraw repeats whichever draw ran last. Deletion methods remove
 * ConfigRecords from the entries vector and through RecordStoreManager, optionally sending a
 * request over NetworkConnection first. A worker thread started in the constructor is given this
 * instance and reads the cursor row's label, value and animation position through the static
 * accessors at the end.
 */
import java.util.Hashtable;
import java.util.Vector;

import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
import javax.microedition.lcdui.game.GameCanvas;

/**
 * Panel implementation that holds all of its layout, images and list state itself. Nothing is
 * painted until enable() has been called and every image setter has supplied a non-null image,
 * because the draw methods dereference those images without null checks.
 */
public final class ContactListView implements Panel {
	private GameCanvas canvas;
	private Graphics graphics;
	private Font font;
	private int width;
	private int height;
	private int x;
	private int y;
	private int rowHeight;
	private int visibleRows;
	private int borderRed;
	private int borderGreen;
	private int borderBlue;
	private boolean enabled;
	private boolean showScrollBar = true;
	/**
	 * Volatile so that cancel(), called from another thread, is seen by the running deleteSelected
	 * loop, which tests it before each entry.
	 */
	private volatile boolean cancelRequested;
	private Image scrollUpImage;
	private Image scrollDownImage;
	private Image thumbTopImage;
	private Image thumbBottomImage;
	private Image thumbMiddleImage;
	private Image trackImage;
	private Image selectionImage;
	private Image maleIcon;
	private Image femaleIcon;
	private Image checkedIcon;
	private Image uncheckedIcon;
	/**
	 * Rows for the list modes (3, 4, 12). toggleSelected, selectAll, clearSelection and
	 * currentEntry all index into this vector, not into entries.
	 */
	private Vector items;
	/**
	 * Working set that the delete methods and countSelected scan; countGroupMembers also counts its
	 * groupName fields, so it must be set before that call.
	 */
	private Vector entries;
	/**
	 * Built by countGroupMembers; null until then, so currentGroupName, drawGroupCounts and scrolling in
	 * mode 11 need that call first.
	 */
	private Vector groupNames;
	/**
	 * Value source for modes 1 and 2, keyed by the MenuItem value strings; those two draw branches
	 * are skipped while it is empty.
	 */
	private Hashtable valueMap;
	/**
	 * Value source for modes 5 and 6 and for currentFieldValue in those modes; looked up with the
	 * same MenuItem value keys, so a missing key yields a null drawn as the value.
	 */
	public Hashtable fieldValues;
	/**
	 * Same role as fieldValues for modes 7 and 8; replaced only by setOtherFieldValues or by
	 * direct assignment.
	 */
	public Hashtable otherFieldValues;
	/**
	 * Maps each name in groupNames to its count held as a String, so drawGroupCounts can pass it
	 * straight to drawString. Keys from earlier calls stay in the table, but only names in the
	 * current groupNames are drawn.
	 */
	private Hashtable groupCounts = new Hashtable();
	private int labelX;
	private int valueX;
	private int selectedR;
	private int selectedG;
	private int selectedB;
	private int normalR;
	private int normalG;
	private int normalB;
	/**
	 * scrollOffset is the index of the first visible row and cursorRow the highlighted row within
	 * the window (0 to visibleRows - 1); the selected element is always scrollOffset + cursorRow.
	 */
	private int scrollOffset;
	/**
	 * Snapshot taken by saveCursor and put back by restoreCursor so a caller can return to the
	 * same row after showing another mode.
	 */
	private int savedOffset;
	private int savedCursor;
	/**
	 * Volatile because the worker thread reads it through getCursorRow while the UI thread moves
	 * it.
	 */
	private volatile int cursorRow;
	private Vector basicFields;
	private Vector extraFields;
	/**
	 * Holds the last mode passed to a draw method; 0 until the first draw, and redraw does nothing
	 * for 0 because no case matches.
	 */
	private int mode = 0;
	/**
	 * Absolute index recorded by currentEntry, kept so a caller can find the same position after
	 * the cursor has moved.
	 */
	private int lastIndex = 0;
	/**
	 * Label, value and starting coordinates of the highlighted field row, published by
	 * setPendingValue after each field-page draw. Volatile so the worker thread sees each new set
	 * of values.
	 */
	private volatile String pendingName = "";
	private volatile String pendingValue = "";
	private volatile int animationX;
	private volatile int animationY;
	/**
	 * done is cleared by setPendingValue and set by markDone; running is cleared by stopRunning.
	 * Both are read by other threads through isDone and isRunning.
	 */
	private volatile boolean done = false;
	private volatile boolean running = true;
	/**
	 * Created during field initialisation with a reference to this view and started as the last
	 * step of the constructor.
	 */
	private Thread worker = new MarqueeThread(this);
	/**
	 * Modes 1, 5 and 7 show basicFields and 2, 6 and 8 show extraFields, differing only in which
	 * hashtable supplies the values; 3, 4 and 12 show items and 11 shows groupNames.
	 */
	static final int MODE_BASIC_FIELDS = 1;
	static final int MODE_EXTRA_FIELDS = 2;
	static final int MODE_CHECKED_LIST = 3;
	static final int MODE_ITEMS_LIST = 4;
	static final int MODE_ENTRY_VIEW = 5;
	static final int MODE_ENTRY_EXTRA = 6;
	static final int MODE_OTHER_FIELDS = 7;
	static final int MODE_OTHER_EXTRA = 8;
	static final int MODE_COUNT_LIST = 11;
	static final int MODE_MULTI_SELECT = 12;

	/**
	 * Stores the canvas and its Graphics, fixes the font on that Graphics and builds both field
	 * tables before starting the worker, so the worker never sees half-built lists.
	 */
	public ContactListView(GameCanvas canvas, Graphics graphics) {
		this.canvas = canvas;
		this.graphics = graphics;
		// A small plain font; its height is used for vertical centring of every row and its widths
		// for name truncation.
		this.font = Font.getFont(Font.FACE_SYSTEM, Font.STYLE_PLAIN,
				Font.SIZE_SMALL);
		this.graphics.setFont(this.font);
		this.items = new Vector();
		this.valueMap = new Hashtable();
		this.scrollOffset = 0;
		this.cursorRow = 0;
		this.basicFields = new Vector();

		// Each MenuItem carries a display label (text), a numeric id (index) returned by
		// currentFieldId, and a key (value) used to look up the field in the value hashtables. The
		// basic page holds nine fields with ids 1 to 9.
		this.basicFields.addElement(new MenuItem(this, "\u59d3\u540d:", 1,
				"name"));

		this.basicFields.addElement(new MenuItem(this, "\u624b\u673a\u53f7\u78011:", 2,
				"moblePhoneOne"));

		this.basicFields.addElement(new MenuItem(this, "\u529e\u516c\u7535\u8bdd1:", 3,
				"officePhoneOne"));

		this.basicFields.addElement(new MenuItem(this, "\u5bb6\u5ead\u7535\u8bdd:", 4,
				"familyPhone"));

		this.basicFields.addElement(new MenuItem(this, "\u6635\u79f0:", 5,
				"nickName"));

		this.basicFields.addElement(new MenuItem(this, "\u56fe\u7247:", 6,
				"photo"));

		this.basicFields.addElement(new MenuItem(this, "\u94c3\u58f0:", 7,
				"tone"));

		this.basicFields.addElement(new MenuItem(this, "E-Mail:", 8,
				"email"));

		this.basicFields.addElement(new MenuItem(this, "\u5206\u7ec4:", 9,
				"grouping"));
		// The extra page holds 22 fields. Their ids are not in list order: id 31 sits in the
		// seventh slot, between ids 15 and 16, so callers must use currentFieldId rather than the
		// row position to identify a field.
		this.extraFields = new Vector();

		this.extraFields.addElement(new MenuItem(this, "\u804c\u4f4d:", 10,
				"position"));

		this.extraFields.addElement(new MenuItem(this, "\u624b\u673a\u53f7\u78012:", 11,
				"moblePhoneTwo"));

		this.extraFields.addElement(new MenuItem(this, "\u624b\u673a\u53f7\u78013:", 12,
				"moblePhoneThree"));

		this.extraFields.addElement(new MenuItem(this, "\u529e\u516c\u7535\u8bdd2:", 13,
				"officePhoneTwo"));

		this.extraFields.addElement(new MenuItem(this, "\u529e\u516c\u7535\u8bdd3:", 14,
				"officePhoneThree"));

		this.extraFields.addElement(new MenuItem(this, "\u4f20\u771f:", 15,
				"fax"));

		this.extraFields.addElement(new MenuItem(this, "\u516c\u53f8\u5730\u5740:", 31,
				"longAccount"));

		this.extraFields.addElement(new MenuItem(this, "\u516c\u53f8\u7f51\u7ad9:", 16,
				"companyWebURL"));

		this.extraFields.addElement(new MenuItem(this, "\u5de5\u4f5c\u5730\u5740:", 17,
				"companyAddress"));

		this.extraFields.addElement(new MenuItem(this, "\u5bb6\u5ead\u4f4f\u5740:", 18,
				"familyAddress"));

		this.extraFields.addElement(new MenuItem(this, "\u751f\u65e5:", 19,
				"birthday"));

		this.extraFields.addElement(new MenuItem(this, "\u5468\u5e74\u7eaa\u5ff5:", 20,
				"anniversary"));

		this.extraFields.addElement(new MenuItem(this, "\u8eab\u4efd\u8bc1:", 21,
				"IDcard"));

		this.extraFields.addElement(new MenuItem(this, "\u94f6\u884c\u8d26\u53f71:", 22,
				"bankAccountOne"));

		this.extraFields.addElement(new MenuItem(this, "\u94f6\u884c\u8d26\u53f72:", 23,
				"bankAccountTwo"));

		this.extraFields.addElement(new MenuItem(this, "\u94f6\u884c\u8d26\u53f73:", 24,
				"bankAccountThree"));

		this.extraFields.addElement(new MenuItem(this, "\u94f6\u884c\u8d26\u53f74:", 25,
				"bankAccountFour"));

		this.extraFields.addElement(new MenuItem(this, "\u94f6\u884c\u8d26\u53f75:", 26,
				"bankAccountFive"));

		this.extraFields.addElement(new MenuItem(this, "\u5ba2\u6237ID:", 27,
				"clientID"));

		this.extraFields.addElement(new MenuItem(this, "QQ:", 28,
				"QQ"));

		this.extraFields.addElement(new MenuItem(this, "MSN:", 29,
				"MSN"));

		this.extraFields.addElement(new MenuItem(this, "ICQ:", 30,
				"ICQ"));
		// Must stay the last statement: the worker receives this instance, and starting it earlier
		// would let it read fields the constructor has not yet assigned.
		this.worker.start();
	}

	/**
	 * Row height is fixed at 22 pixels and visibleRows is the whole number of rows that fit; for a
	 * height of 200 that gives 9 rows using 198 pixels.
	 */
	public final void setSize(int width, int height, int rowHeight) {
		this.width = width;
		this.height = height;
		this.rowHeight = 22;
		this.visibleRows = height / this.rowHeight;
	}

	public final void setOrigin(int x, int y) {
		this.x = 0;
		this.y = y;
	}

	public final void setBorderColor(int red, int green, int blue) {
		this.borderRed = 198;
		this.borderGreen = 215;
		this.borderBlue = 255;
	}

	/**
	 * Each image setter ignores null and keeps the image already stored, so passing null cannot
	 * clear an image.
	 */
	public final void setScrollUpImage(Image image) {
		if (image != null) {
			this.scrollUpImage = image;
		}
	}

	public final void setScrollDownImage(Image image) {
		if (image != null) {
			this.scrollDownImage = image;
		}
	}

	public final void setThumbTopImage(Image image) {
		if (image != null) {
			this.thumbTopImage = image;
		}
	}

	public final void setThumbBottomImage(Image image) {
		if (image != null) {
			this.thumbBottomImage = image;
		}
	}

	public final void setThumbMiddleImage(Image image) {
		if (image != null) {
			this.thumbMiddleImage = image;
		}
	}

	public final void setTrackImage(Image image) {
		if (image != null) {
			this.trackImage = image;
		}
	}

	public final void setSelectionImage(Image image) {
		if (image != null) {
			this.selectionImage = image;
		}
	}

	/**
	 * The male icon's width is also used as the text indent in every list row, whichever icon that
	 * row shows, so it must be set before any list draw.
	 */
	public final void setGenderIcons(Image maleIcon, Image femaleIcon) {
		if (maleIcon != null) {
			this.maleIcon = maleIcon;
		}

		if (femaleIcon != null) {
			this.femaleIcon = femaleIcon;
		}
	}

	/**
	 * While disabled, the draw methods only record their mode and scrollUp/scrollDown do nothing,
	 * so input is ignored rather than queued.
	 */
	public final void enable() {
		this.enabled = true;
	}

	public final void disable() {
		this.enabled = false;
	}

	public final void setCheckIcons(Image checkedIcon, Image uncheckedIcon) {
		if (checkedIcon != null) {
			this.checkedIcon = checkedIcon;
		}

		if (uncheckedIcon != null) {
			this.uncheckedIcon = uncheckedIcon;
		}
	}

	/**
	 * Flips the selected flag of the item under the cursor; does nothing on an empty list.
	 */
	public final void toggleSelected() {
		if (this.items.size() == 0) {
			return;
		}

		int index = scrollOffset + cursorRow;
		if (((ConfigRecord) this.items.elementAt(index)).selected) {
			((ConfigRecord) this.items.elementAt(index)).selected = false;
		} else {
			((ConfigRecord) this.items.elementAt(index)).selected = true;
		}
	}

	/**
	 * Works on items only; entries, which the delete methods scan, changes only where it holds the
	 * same ConfigRecord objects.
	 */
	public final void selectAll() {
		int count = this.items.size();
		for (int i = 0; i < count; i++) {
			((ConfigRecord) this.items.elementAt(i)).selected = true;
		}
	}

	public final void deselectAll() {
		int count = this.items.size();
		for (int i = 0; i < count; i++) {
			((ConfigRecord) this.items.elementAt(i)).selected = false;
		}
	}

	/**
	 * Replaces the list and returns the cursor to the top; a null vector is ignored and the
	 * current list and position are kept.
	 */
	public final void setItems(Vector vector) {
		if (vector != null) {
			this.items = vector;
			this.cursorRow = 0;
			this.scrollOffset = 0;
		}
	}

	/**
	 * Stores the caller's vector itself, so the removals done by removeCurrentEntry and
	 * deleteSelected also change the caller's vector.
	 */
	public final void setEntries(Vector vector) {
		if (vector != null) {
			this.entries = vector;
		}
	}

	/**
	 * Builds groupNames from the given list without the two fixed strings compared below, then
	 * counts, for each name, the entries whose groupName field equals it. With a null argument the
	 * name list is empty and no counts are changed.
	 */
	public final void countGroupMembers(Vector vector) {
		this.groupNames = new Vector();

		if (vector != null) {
			for (int i = 0; i < vector.size(); i++) {
				// Those two strings are left out of the count list entirely, so they never get a
				// row or a count.
				if (!((String) vector.elementAt(i)).equals("全部")
						&& !((String) vector.elementAt(i)).equals("搜索")) {
					this.groupNames.addElement(vector.elementAt(i));
				}
			}
		}

		// Nested scan over names and entries, so the cost is names times entries; entries with a
		// null groupName are skipped rather than compared.
		for (int i = 0; i < this.groupNames.size(); i++) {
			int count = 0;
			for (int j = 0; j < this.entries.size(); j++) {
				if (((ConfigRecord) this.entries.elementAt(j)).groupName != null
						&& ((ConfigRecord) this.entries.elementAt(j)).groupName.equals(this.groupNames
								.elementAt(i))) {
					count++;
				}
			}
			// A name that occurs twice in the input gets two rows; its count is computed twice and
			// the second put overwrites the first with the same value.
			this.groupCounts
					.put(this.groupNames.elementAt(i), String.valueOf(count));
		}
	}

	/**
	 * Returns the name at the absolute cursor index, or null when the list is empty.
	 */
	public final String currentGroupName() {
		String result = null;
		if (this.groupNames.size() != 0) {
			result = (String) this.groupNames.elementAt(this.cursorRow + this.scrollOffset);
		}
		return result;
	}

	/**
	 * Moves the window before the cursor: with offset 3 and cursor 5 the offset becomes 2, so the
	 * highlight stays on screen row 5 while the selected index goes from 8 to 7. Only when the
	 * offset is 0 does the cursor itself move up.
	 */
	public final void moveUp() {
		if (this.scrollOffset > 0) {
			this.scrollOffset--;
		} else if (this.cursorRow > 0) {
			this.cursorRow--;
		}
	}

	/**
	 * Null is ignored so the previous table stays in use; the table is stored by reference, not
	 * copied.
	 */
	public final void setOtherFieldValues(Hashtable hashtable) {
		if (hashtable != null) {
			this.otherFieldValues = hashtable;
		}
	}

	/**
	 * Besides returning the item under the cursor, records its absolute index in lastIndex;
	 * returns null and leaves lastIndex unchanged when the list is empty.
	 */
	public final ConfigRecord currentEntry() {
		ConfigRecord result = null;
		if (this.items.size() != 0) {
			this.lastIndex = this.scrollOffset + this.cursorRow;
			result = (ConfigRecord) this.items.elementAt(this.scrollOffset + this.cursorRow);
		}
		return result;
	}

	/**
	 * Saves both parts of the position together, since either alone cannot rebuild the absolute
	 * index.
	 */
	public final void saveCursor() {
		this.savedCursor = this.cursorRow;
		this.savedOffset = this.scrollOffset;
	}

	/**
	 * Restores without bounds checks, so it is meant to be called against a list at least as long
	 * as the one present when saveCursor ran.
	 */
	public final void restoreCursor() {
		this.cursorRow = this.savedCursor;
		this.scrollOffset = this.savedOffset;
	}

	public final int getLastIndex() {
		return this.lastIndex;
	}

	/**
	 * Returns the MenuItem id of the highlighted field in any field mode; in list modes the result
	 * is 0.
	 */
	public final int currentFieldId() {
		int result = 0;
		if (this.mode == MODE_ENTRY_VIEW || this.mode == MODE_OTHER_FIELDS
				|| this.mode == MODE_BASIC_FIELDS) {
			result = ((MenuItem) this.basicFields.elementAt(this.scrollOffset + this.cursorRow)).index;
		} else if (this.mode == MODE_ENTRY_EXTRA || this.mode == MODE_OTHER_EXTRA
				|| this.mode == MODE_EXTRA_FIELDS) {
			result = ((MenuItem) this.extraFields.elementAt(this.scrollOffset + this.cursorRow)).index;
		}
		return result;
	}

	/**
	 * Picks the hashtable by mode: fieldValues for modes 5 and 6, otherFieldValues for 7 and 8.
	 * Returns null when the key has no value, and an empty string for modes 1 and 2 and for the
	 * list modes.
	 */
	public final String currentFieldValue() {
		if (this.mode == MODE_ENTRY_VIEW) {
			return (String) this.fieldValues.get(((MenuItem) this.basicFields
					.elementAt(this.scrollOffset + this.cursorRow)).value);
		}
		if (this.mode == MODE_ENTRY_EXTRA) {
			return (String) this.fieldValues.get(((MenuItem) this.extraFields
					.elementAt(this.scrollOffset + this.cursorRow)).value);
		}
		if (this.mode == MODE_OTHER_FIELDS) {
			return (String) this.otherFieldValues.get(((MenuItem) this.basicFields
					.elementAt(this.scrollOffset + this.cursorRow)).value);
		}
		if (this.mode == MODE_OTHER_EXTRA) {
			return (String) this.otherFieldValues.get(((MenuItem) this.extraFields
					.elementAt(this.scrollOffset + this.cursorRow)).value);
		}
		return "";
	}

	/**
	 * Returns the lookup key of the highlighted field; an empty string in list modes tells the
	 * caller no field is selected.
	 */
	public final String currentFieldKey() {
		String result = "";
		if (this.mode == MODE_ENTRY_VIEW || this.mode == MODE_OTHER_FIELDS
				|| this.mode == MODE_BASIC_FIELDS) {
			result = ((MenuItem) this.basicFields.elementAt(this.scrollOffset + this.cursorRow)).value;
		} else if (this.mode == MODE_ENTRY_EXTRA || this.mode == MODE_OTHER_EXTRA
				|| this.mode == MODE_EXTRA_FIELDS) {
			result = ((MenuItem) this.extraFields.elementAt(this.scrollOffset + this.cursorRow)).value;
		}
		return result;
	}

	public final void resetCursor() {
		this.cursorRow = 0;
		this.scrollOffset = 0;
	}

	/**
	 * Moves the cursor first and scrolls the window only when the cursor is already on the top
	 * row, the reverse order of moveUp.
	 */
	public final void scrollUp() {
		if (!this.enabled) {
			return;
		}

		if (this.cursorRow > 0) {
			this.cursorRow--;
		} else if (this.scrollOffset > 0) {
			this.scrollOffset--;
		}
	}

	/**
	 * Chooses the list length from the current mode, then moves the cursor down until it reaches
	 * the last visible row or the last element; after that it advances the offset until the last
	 * element is on the last row.
	 */
	public final void scrollDown() {
		if (!this.enabled) {
			return;
		}

		// Modes 1, 5 and 7 fall through to the basicFields branch at the end; every mode not named
		// in the nested tests, including 0, uses items.
		if (this.mode != MODE_BASIC_FIELDS && this.mode != MODE_ENTRY_VIEW
				&& this.mode != MODE_OTHER_FIELDS) {
			if (this.mode == MODE_EXTRA_FIELDS || this.mode == MODE_ENTRY_EXTRA
					|| this.mode == MODE_OTHER_EXTRA) {
				// With visibleRows 10 and the 22 extra fields, the cursor goes from 0 to 9 and
				// then the offset rises to 12, where 9 + 12 = 21 is the last index. A list shorter
				// than the window never scrolls, because the cursor stops before the last visible
				// row. An empty list matches neither test, so nothing moves.
				if (this.cursorRow < this.visibleRows - 1
						&& this.cursorRow < this.extraFields.size() - 1) {
					this.cursorRow++;
				} else if (this.cursorRow == this.visibleRows - 1
						&& this.cursorRow + this.scrollOffset < this.extraFields.size() - 1) {
					this.scrollOffset++;
				}
			} else if (this.mode == MODE_COUNT_LIST) {
				if (this.cursorRow < this.visibleRows - 1
						&& this.cursorRow < this.groupNames.size() - 1) {
					this.cursorRow++;
				} else if (this.cursorRow == this.visibleRows - 1
						&& this.cursorRow + this.scrollOffset < this.groupNames.size() - 1) {
					this.scrollOffset++;
				}
			} else {
				if (this.cursorRow < this.visibleRows - 1
						&& this.cursorRow < this.items.size() - 1) {
					this.cursorRow++;
				} else if (this.cursorRow == this.visibleRows - 1
						&& this.cursorRow + this.scrollOffset < this.items.size() - 1) {
					this.scrollOffset++;
				}
			}
		} else if (this.cursorRow < this.visibleRows - 1
				&& this.cursorRow < this.basicFields.size() - 1) {
			this.cursorRow++;
		} else if (this.cursorRow == this.visibleRows - 1
				&& this.cursorRow + this.scrollOffset < this.basicFields.size() - 1) {
			this.scrollOffset++;
		}
	}

	public final void setLabelX(int labelX) {
		this.labelX = 5;
	}

	/**
	 * The two column positions set here, 5 and 114, leave 109 pixels between label and value
	 * columns; the list draws take icon widths off that to get the room for a name.
	 */
	public final void setValueX(int valueX) {
		this.valueX = 114;
	}

	/**
	 * Normal colour is used for every row except the cursor row, which uses the selected colour;
	 * the selected colour is also exposed to the worker through getSelectedR/G/B.
	 */
	public final void setNormalColor(int red, int green, int blue) {
		this.normalR = 4;
		this.normalG = 74;
		this.normalB = 187;
	}

	public final void setSelectedColor(int red, int green, int blue) {
		this.selectedR = 185;
		this.selectedG = 217;
		this.selectedB = 255;
	}

	/**
	 * Returns the name of the item under the cursor, or null when either list is empty, and deletes
	 * that same item from entries and from the record store.
	 */
	public final String removeCurrentEntry() {
		if (this.entries.size() == 0 || this.items.size() == 0) {
			return null;
		}

		String name = ((ConfigRecord) this.items
				.elementAt(this.scrollOffset + this.cursorRow)).name;
		int i = 0;
		while (i < this.entries.size()) {
			if (this.entries.elementAt(i) == this.items.elementAt(this.scrollOffset + this.cursorRow)) {
				// The record store is opened and closed around the single delete, so nothing stays
				// open once this method returns.
				RecordStoreManager.open();
				RecordStoreManager.deleteRecord((ConfigRecord) this.entries.elementAt(i));
				RecordStoreManager.close();
				this.entries.removeElementAt(i);
				break;
			}
			i++;
		}
		// After a removal the position steps back the same way as moveUp, keeping the absolute
		// index inside the shorter list.
		if (this.scrollOffset > 0) {
			this.scrollOffset--;
		} else if (this.cursorRow > 0) {
			this.cursorRow--;
		}
		return name;
	}

	/**
	 * Unlike setItems, keeps cursorRow and scrollOffset, so the new list must be at least as long
	 * as the current position.
	 */
	public final void replaceItems(Vector vector) {
		if (vector != null) {
			this.items = null;
			this.items = vector;
		}
	}

	/**
	 * Counts flags in entries, not items, so it matches what deleteSelected will act on.
	 */
	public final int countSelected() {
		int count = 0;
		for (int i = 0; i < this.entries.size(); i++) {
			if (((ConfigRecord) this.entries.elementAt(i)).selected) {
				count++;
			}
		}
		return count;
	}

	/**
	 * Only takes effect inside deleteSelected, which clears the flag when it starts, so a cancel
	 * issued before that call is lost.
	 */
	public final void cancel() {
		this.cancelRequested = true;
	}

	/**
	 * Deletes every selected entry from the record store and from entries, redrawing a progress
	 * message after each one, and returns how many were removed. With deleteOnServer set, names
	 * found in AppContext.uploadedNames are first sent as a ContactRequest, and a reply value of 0
	 * also removes the name from uploadedNames.
	 */
	public final int deleteSelected(MessageDialog dialog, boolean deleteOnServer) {
		int removedCount = 0;
		this.cancelRequested = false;
		// One open covers the whole loop; both the normal path and the exception path close it
		// before leaving.
		RecordStoreManager.open();
		// Tested before each entry, so a cancel stops the loop between deletions and the count
		// returned covers only the entries already removed.
		for (int i = 0; !this.cancelRequested && i < this.entries.size(); i++) {
			if (((ConfigRecord) this.entries.elementAt(i)).selected) {
				try {
					if (deleteOnServer) {
						boolean found = false;
						String name = ((ConfigRecord) this.entries.elementAt(i)).name;
						// Only names already in uploadedNames cause a network round trip; other
						// selected entries are deleted locally only.
						for (int j = 0; j < AppContext.uploadedNames.size(); j++) {
							if (name.equals(AppContext.uploadedNames.elementAt(j))) {
								found = true;
								break;
							}
						}

						if (found) {
							// Sends the request, reads the reply header, then reads header.length
							// minus 12 bytes as the body from which HeaderReader2 takes its value.
							ContactRequest request = new ContactRequest(name);
							NetworkConnection.send(request);
							PacketHeader2 header = NetworkConnection.receiveHeader();
							HeaderReader2 reply = new HeaderReader2(NetworkConnection.receiveBytes(header.length - 12));
							// Any non-zero reply leaves the name in uploadedNames, but the local
							// record is still deleted below as long as no exception was thrown.
							if (reply.readInt() == 0) {
								for (int j = 0; j < AppContext.uploadedNames.size(); j++) {
									if (name.equals(AppContext.uploadedNames.elementAt(j))) {
										AppContext.uploadedNames.removeElementAt(j);
										break;
									}
								}
							}
						}
					}
					// Runs for every selected entry whether or not a request was sent.
					RecordStoreManager.deleteRecord(((ConfigRecord) this.entries.elementAt(i)));
					// Pauses 100 ms between deletions, which also gives a thread calling cancel
					// time to set the flag.
					Thread.sleep(100);
					this.entries.removeElementAt(i);
					// Stepping i back after removeElementAt makes the next iteration read the
					// element that moved into slot i; without it every entry directly after a
					// deleted one would be skipped.
					i--;
					removedCount++;
					// Progress is redrawn after each removal using the running count.
					dialog.drawDialog(7, 2,
							new StringBuffer().append("已删除").append(removedCount).append("个联系人").toString());
				} catch (Exception e) {
					RecordStoreManager.close();
					resetCursor();
					clearSelection();
					throw new RuntimeException(e.getMessage());
				}
			}
		}
		// Normal completion also resets the position to the top, since the list may now be shorter
		// than the old offset plus cursor.
		RecordStoreManager.close();
		resetCursor();
		return removedCount;
	}

	/**
	 * Clears flags on items only; used by deleteSelected's failure path so a retry starts with
	 * nothing selected.
	 */
	public final void clearSelection() {
		for (int i = 0; i < this.items.size(); i++) {
			if (((ConfigRecord) this.items.elementAt(i)).selected) {
				((ConfigRecord) this.items.elementAt(i)).selected = false;
			}
		}
	}

	/**
	 * Publishes the cursor row's label, value and text y for the worker, puts the animation x back
	 * at the value column and clears done so a new cycle starts.
	 */
	private void setPendingValue(String name, String value, int y) {
		this.pendingName = name;
		this.pendingValue = value;
		this.animationY = y;
		this.animationX = this.valueX;
		this.done = false;
	}

	public final void markDone() {
		this.done = true;
	}

	/**
	 * Clears the running flag that isRunning reports; it does not join or interrupt the worker.
	 */
	public final void stopRunning() {
		this.running = false;
	}

	/**
	 * Paints one of the six field pages: the mode chooses the field table and the value hashtable.
	 * A page whose hashtable is empty or null gets background, grid and scroll bar but no rows and
	 * no pending value.
	 */
	public final void drawView(int mode) {
		// The mode is stored before the enabled check, so redraw and the field accessors follow
		// the requested page even when nothing was painted.
		this.mode = mode;

		if (!this.enabled) {
			return;
		}

		this.graphics.setColor(255, 255, 255);
		this.graphics.fillRect(this.x, this.y, this.width, this.height);
		// The selection bar is made by drawing the selection image at every x across the panel, at
		// the cursor row's top; cursor row 3 with 22-pixel rows puts it 66 pixels below y.
		for (int i = 0; i < this.width; i++) {
			this.graphics.drawImage(this.selectionImage, this.x + i, this.y
					+ this.cursorRow * this.rowHeight, Graphics.TOP | Graphics.LEFT);
		}

		this.graphics.setColor(this.borderRed, this.borderGreen, this.borderBlue);
		this.graphics.drawRect(this.x, this.y, this.width, this.height);

		// Draws visibleRows - 1 separators between rows; the outline rectangle already forms the
		// top and bottom edges.
		for (int i = 0; i < this.visibleRows - 1; i++) {
			this.graphics.drawLine(this.x, this.y + (i + 1) * this.rowHeight, this.x
					+ this.width, this.y + (i + 1) * this.rowHeight);
		}

		// Screen row i shows field i + scrollOffset; the loop stops at the window height or the
		// table length, whichever is smaller.
		if (this.mode == MODE_BASIC_FIELDS && this.valueMap.size() != 0) {
			for (int i = 0; i < this.visibleRows && i < this.basicFields.size(); i++) {
				// Centres text vertically in its row: with 22-pixel rows, a 14-pixel font, y = 20
				// and i = 2, textY = 20 + 44 + 11 - 7 = 68.
				int textY = this.y + i * this.rowHeight + this.rowHeight / 2
						- this.font.getHeight() / 2;
				// Cursor and other rows differ only in colour; label and value are drawn at the
				// same labelX and valueX either way.
				if (i != this.cursorRow) {
					this.graphics.setColor(this.normalR, this.normalG, this.normalB);
					this.graphics
							.drawString(((MenuItem) this.basicFields
									.elementAt(i + this.scrollOffset)).text, this.labelX,
									textY, Graphics.TOP
											| Graphics.LEFT);
					this.graphics
							.drawString(
									(String) this.valueMap
											.get(((MenuItem) this.basicFields
													.elementAt(i + this.scrollOffset)).value),
									this.valueX, textY, Graphics.TOP | Graphics.LEFT);
				} else {
					this.graphics.setColor(this.selectedR, this.selectedG, this.selectedB);
					this.graphics
							.drawString(((MenuItem) this.basicFields
									.elementAt(i + this.scrollOffset)).text, this.labelX,
									textY, Graphics.TOP
											| Graphics.LEFT);
					this.graphics
							.drawString(
									(String) this.valueMap
											.get(((MenuItem) this.basicFields
													.elementAt(i + this.scrollOffset)).value),
									this.valueX, textY, Graphics.TOP | Graphics.LEFT);
				}
			}

			// Computed from the cursor row, not the last loop row, so the worker gets the
			// highlighted field's text position.
			int textY = this.y + this.cursorRow * this.rowHeight + this.rowHeight
					/ 2 - this.font.getHeight() / 2;
			setPendingValue(
					((MenuItem) this.basicFields.elementAt(this.cursorRow + this.scrollOffset)).text,
					(String) this.valueMap
							.get(((MenuItem) this.basicFields.elementAt(this.cursorRow
									+ this.scrollOffset)).value), textY);
		} else if (this.mode == MODE_EXTRA_FIELDS && this.valueMap.size() != 0) {
			// Same layout as the basic page, over the 22 extra fields and still reading values
			// from valueMap.
			for (int i = 0; i < this.visibleRows && i < this.extraFields.size(); i++) {
				int textY = this.y + i * this.rowHeight + this.rowHeight / 2
						- this.font.getHeight() / 2;
				if (i != this.cursorRow) {
					this.graphics.setColor(this.normalR, this.normalG, this.normalB);
					this.graphics
							.drawString(((MenuItem) this.extraFields
									.elementAt(i + this.scrollOffset)).text, this.labelX,
									textY, Graphics.TOP
											| Graphics.LEFT);
					this.graphics
							.drawString(
									(String) this.valueMap
											.get(((MenuItem) this.extraFields
													.elementAt(i + this.scrollOffset)).value),
									this.valueX, textY, Graphics.TOP | Graphics.LEFT);
				} else {
					this.graphics.setColor(this.selectedR, this.selectedG, this.selectedB);
					this.graphics
							.drawString(((MenuItem) this.extraFields
									.elementAt(i + this.scrollOffset)).text, this.labelX,
									textY, Graphics.TOP
											| Graphics.LEFT);
					this.graphics
							.drawString(
									(String) this.valueMap
											.get(((MenuItem) this.extraFields
													.elementAt(i + this.scrollOffset)).value),
									this.valueX, textY, Graphics.TOP | Graphics.LEFT);
				}
			}

			int textY = this.y + this.cursorRow * this.rowHeight + this.rowHeight
					/ 2 - this.font.getHeight() / 2;
			setPendingValue(
					((MenuItem) this.extraFields.elementAt(this.cursorRow + this.scrollOffset)).text,
					(String) this.valueMap
							.get(((MenuItem) this.extraFields.elementAt(this.cursorRow
									+ this.scrollOffset)).value), textY);
		} else if (this.mode == MODE_ENTRY_VIEW && this.fieldValues != null) {
			// Pages 5 and 6 read values from fieldValues and are skipped while it is null.
			for (int i = 0; i < this.visibleRows && i < this.basicFields.size(); i++) {
				int textY = this.y + i * this.rowHeight + this.rowHeight / 2
						- this.font.getHeight() / 2;
				if (i != this.cursorRow) {
					this.graphics.setColor(this.normalR, this.normalG, this.normalB);
					this.graphics
							.drawString(((MenuItem) this.basicFields
									.elementAt(i + this.scrollOffset)).text, this.labelX,
									textY, Graphics.TOP
											| Graphics.LEFT);
					this.graphics
							.drawString(
									(String) this.fieldValues
											.get(((MenuItem) this.basicFields
													.elementAt(i + this.scrollOffset)).value),
									this.valueX, textY, Graphics.TOP | Graphics.LEFT);
				} else {
					this.graphics.setColor(this.selectedR, this.selectedG, this.selectedB);
					this.graphics
							.drawString(((MenuItem) this.basicFields
									.elementAt(i + this.scrollOffset)).text, this.labelX,
									textY, Graphics.TOP
											| Graphics.LEFT);
					this.graphics
							.drawString(
									(String) this.fieldValues
											.get(((MenuItem) this.basicFields
													.elementAt(i + this.scrollOffset)).value),
									this.valueX, textY, Graphics.TOP | Graphics.LEFT);
				}
			}

			int textY = this.y + this.cursorRow * this.rowHeight + this.rowHeight
					/ 2 - this.font.getHeight() / 2;
			setPendingValue(
					((MenuItem) this.basicFields.elementAt(this.cursorRow + this.scrollOffset)).text,
					(String) this.fieldValues
							.get(((MenuItem) this.basicFields.elementAt(this.cursorRow
									+ this.scrollOffset)).value), textY);
		} else if (this.mode == MODE_ENTRY_EXTRA && this.fieldValues != null) {
			for (int i = 0; i < this.visibleRows && i < this.extraFields.size(); i++) {
				int textY = this.y + i * this.rowHeight + this.rowHeight / 2
						- this.font.getHeight() / 2;
				if (i != this.cursorRow) {
					this.graphics.setColor(this.normalR, this.normalG, this.normalB);
					this.graphics
							.drawString(((MenuItem) this.extraFields
									.elementAt(i + this.scrollOffset)).text, this.labelX,
									textY, Graphics.TOP
											| Graphics.LEFT);
					this.graphics
							.drawString(
									(String) this.fieldValues
											.get(((MenuItem) this.extraFields
													.elementAt(i + this.scrollOffset)).value),
									this.valueX, textY, Graphics.TOP | Graphics.LEFT);
				} else {
					this.graphics.setColor(this.selectedR, this.selectedG, this.selectedB);
					this.graphics
							.drawString(((MenuItem) this.extraFields
									.elementAt(i + this.scrollOffset)).text, this.labelX,
									textY, Graphics.TOP
											| Graphics.LEFT);
					this.graphics
							.drawString(
									(String) this.fieldValues
											.get(((MenuItem) this.extraFields
													.elementAt(i + this.scrollOffset)).value),
									this.valueX, textY, Graphics.TOP | Graphics.LEFT);
				}
			}

			int textY = this.y + this.cursorRow * this.rowHeight + this.rowHeight
					/ 2 - this.font.getHeight() / 2;
			setPendingValue(
					((MenuItem) this.extraFields.elementAt(this.cursorRow + this.scrollOffset)).text,
					(String) this.fieldValues
							.get(((MenuItem) this.extraFields.elementAt(this.cursorRow
									+ this.scrollOffset)).value), textY);
		} else if (this.mode == MODE_OTHER_FIELDS && this.otherFieldValues != null) {
			// Pages 7 and 8 read values from otherFieldValues with the same row layout.
			for (int i = 0; i < this.visibleRows && i < this.basicFields.size(); i++) {
				int textY = this.y + i * this.rowHeight + this.rowHeight / 2
						- this.font.getHeight() / 2;
				if (i != this.cursorRow) {
					this.graphics.setColor(this.normalR, this.normalG, this.normalB);
					this.graphics
							.drawString(((MenuItem) this.basicFields
									.elementAt(i + this.scrollOffset)).text, this.labelX,
									textY, Graphics.TOP
											| Graphics.LEFT);
					this.graphics
							.drawString(
									(String) this.otherFieldValues
											.get(((MenuItem) this.basicFields
													.elementAt(i + this.scrollOffset)).value),
									this.valueX, textY, Graphics.TOP | Graphics.LEFT);
				} else {
					this.graphics.setColor(this.selectedR, this.selectedG, this.selectedB);
					this.graphics
							.drawString(((MenuItem) this.basicFields
									.elementAt(i + this.scrollOffset)).text, this.labelX,
									textY, Graphics.TOP
											| Graphics.LEFT);
					this.graphics
							.drawString(
									(String) this.otherFieldValues
											.get(((MenuItem) this.basicFields
													.elementAt(i + this.scrollOffset)).value),
									this.valueX, textY, Graphics.TOP | Graphics.LEFT);
				}
			}

			int textY = this.y + this.cursorRow * this.rowHeight + this.rowHeight
					/ 2 - this.font.getHeight() / 2;
			setPendingValue(
					((MenuItem) this.basicFields.elementAt(this.cursorRow + this.scrollOffset)).text,
					(String) this.otherFieldValues
							.get(((MenuItem) this.basicFields.elementAt(this.cursorRow
									+ this.scrollOffset)).value), textY);
		} else if (this.mode == MODE_OTHER_EXTRA && this.otherFieldValues != null) {
			for (int i = 0; i < this.visibleRows && i < this.extraFields.size(); i++) {
				int textY = this.y + i * this.rowHeight + this.rowHeight / 2
						- this.font.getHeight() / 2;
				if (i != this.cursorRow) {
					this.graphics.setColor(this.normalR, this.normalG, this.normalB);
					this.graphics
							.drawString(((MenuItem) this.extraFields
									.elementAt(i + this.scrollOffset)).text, this.labelX,
									textY, Graphics.TOP
											| Graphics.LEFT);
					this.graphics
							.drawString(
									(String) this.otherFieldValues
											.get(((MenuItem) this.extraFields
													.elementAt(i + this.scrollOffset)).value),
									this.valueX, textY, Graphics.TOP | Graphics.LEFT);
				} else {
					this.graphics.setColor(this.selectedR, this.selectedG, this.selectedB);
					this.graphics
							.drawString(((MenuItem) this.extraFields
									.elementAt(i + this.scrollOffset)).text, this.labelX,
									textY, Graphics.TOP
											| Graphics.LEFT);
					this.graphics
							.drawString(
									(String) this.otherFieldValues
											.get(((MenuItem) this.extraFields
													.elementAt(i + this.scrollOffset)).value),
									this.valueX, textY, Graphics.TOP | Graphics.LEFT);
				}
			}

			int textY = this.y + this.cursorRow * this.rowHeight + this.rowHeight
					/ 2 - this.font.getHeight() / 2;
			setPendingValue(
					((MenuItem) this.extraFields.elementAt(this.cursorRow + this.scrollOffset)).text,
					(String) this.otherFieldValues
							.get(((MenuItem) this.extraFields.elementAt(this.cursorRow
									+ this.scrollOffset)).value), textY);
		}

		// The scroll bar is always drawn, so scrollUpImage, scrollDownImage, trackImage and the
		// thumb images must all be set.
		if (this.showScrollBar) {
			// The bar sits flush with the panel's right edge, one arrow image wide.
			int scrollX = this.width - this.scrollUpImage.getWidth() + this.x;
			this.graphics.drawImage(this.scrollUpImage, scrollX, this.y,
					Graphics.TOP | Graphics.LEFT);
			this.graphics.drawImage(this.scrollDownImage, scrollX, this.height
					- this.scrollDownImage.getHeight() + this.y, Graphics.TOP
					| Graphics.LEFT);

			// The track image is drawn at every pixel between the two arrows, height - 2 × arrow
			// height rows in all.
			for (int i = 0; i < this.height - (this.scrollUpImage.getHeight() << 1); i++) {
				this.graphics.drawImage(this.trackImage, scrollX, this.y
						+ this.scrollUpImage.getHeight() + i, Graphics.TOP | Graphics.LEFT);
			}

			// Room the thumb can travel: panel height minus both arrows and two thumb caps. With
			// height 220, arrow height 10 and cap height 3 this is 220 - 20 - 6 = 194.
			int trackLength = this.height - (this.scrollUpImage.getHeight() << 1)
					- (this.thumbTopImage.getHeight() << 1);
			// trackLength × visibleRows; dividing it by the list length gives a thumb body in
			// proportion to the visible share, e.g. 194 × 10 / 30 = 64 pixels for 30 rows.
			int thumbRange = (this.height - (this.scrollUpImage.getHeight() << 1) - (this.thumbTopImage
					.getHeight() << 1))
					* this.visibleRows;

			if (this.mode == MODE_BASIC_FIELDS || this.mode == MODE_ENTRY_VIEW
					|| this.mode == MODE_OTHER_FIELDS) {
				// Clamped to the whole track when every row fits, e.g. 194 × 10 / 9 = 215 becomes
				// 194 for the nine basic fields.
				int thumbHeight = thumbRange / this.basicFields.size();
				if (thumbHeight >= trackLength) {
					thumbHeight = trackLength;
				}

				// The thumb top moves by offset × trackLength / length; offset 20 of 30 with
				// trackLength 194 puts it 129 pixels below the upper arrow.
				this.graphics.drawImage(this.thumbTopImage, scrollX, this.y
						+ this.scrollUpImage.getHeight() + this.scrollOffset * trackLength
						/ this.basicFields.size(), Graphics.TOP | Graphics.LEFT);
				// The body is built one pixel row at a time from the middle image, directly under
				// the top cap.
				for (int i = 0; i < thumbHeight; i++) {
					this.graphics.drawImage(this.thumbMiddleImage, scrollX, this.y
							+ this.scrollUpImage.getHeight() + this.thumbTopImage.getHeight()
							+ i + this.scrollOffset * trackLength
							/ this.basicFields.size(), Graphics.TOP | Graphics.LEFT);
				}
				// The bottom cap goes right after the body, so the thumb spans two caps plus
				// thumbHeight pixels.
				this.graphics.drawImage(this.thumbBottomImage, scrollX, this.y
						+ this.scrollUpImage.getHeight() + this.thumbTopImage.getHeight()
						+ thumbHeight + this.scrollOffset * trackLength
						/ this.basicFields.size(), Graphics.TOP | Graphics.LEFT);
			} else if (this.mode == MODE_EXTRA_FIELDS
					|| this.mode == MODE_ENTRY_EXTRA
					|| this.mode == MODE_OTHER_EXTRA) {
				// Scroll bar for the extra pages, sized by the 22 extra fields; modes outside both
				// groups get the track but no thumb.
				int thumbHeight = thumbRange / this.extraFields.size();
				if (thumbHeight >= trackLength) {
					thumbHeight = trackLength;
				}

				this.graphics.drawImage(this.thumbTopImage, scrollX, this.y
						+ this.scrollUpImage.getHeight() + this.scrollOffset * trackLength
						/ this.extraFields.size(), Graphics.TOP | Graphics.LEFT);
				for (int i = 0; i < thumbHeight; i++) {
					this.graphics.drawImage(this.thumbMiddleImage, scrollX, this.y
							+ this.scrollUpImage.getHeight() + this.thumbTopImage.getHeight()
							+ i + this.scrollOffset * trackLength
							/ this.extraFields.size(), Graphics.TOP | Graphics.LEFT);
				}
				this.graphics.drawImage(this.thumbBottomImage, scrollX, this.y
						+ this.scrollUpImage.getHeight() + this.thumbTopImage.getHeight()
						+ thumbHeight + this.scrollOffset * trackLength
						/ this.extraFields.size(), Graphics.TOP | Graphics.LEFT);
			}
		}

		// Only the panel rectangle is copied from the off-screen buffer, leaving the rest of the
		// canvas untouched.
		this.canvas.flushGraphics(this.x, this.y, this.width, this.height);
	}

	/**
	 * Paints items as rows with a gender icon, a name cut to fit before the value column, and the
	 * first mobile number at valueX.
	 */
	public final void drawItemsList() {
		int textWidth = 0;
		this.mode = MODE_ITEMS_LIST;

		if (!this.enabled) {
			return;
		}

		this.graphics.setColor(255, 255, 255);
		this.graphics.fillRect(this.x, this.y, this.width, this.height);
		// The selection bar is drawn only when there is at least one item, so an empty list shows
		// just the grid.
		if (this.items.size() != 0) {
			for (int i = 0; i < this.width; i++) {
				this.graphics.drawImage(this.selectionImage, this.x + i, this.y
						+ this.cursorRow * this.rowHeight, Graphics.TOP | Graphics.LEFT);
			}
		}

		this.graphics.setColor(this.borderRed, this.borderGreen, this.borderBlue);
		this.graphics.drawRect(this.x, this.y, this.width, this.height);
		for (int i = 0; i < this.visibleRows - 1; i++) {
			this.graphics.drawLine(this.x, this.y + (i + 1) * this.rowHeight, this.x
					+ this.width, this.y + (i + 1) * this.rowHeight);
		}

		if (this.items.size() != 0) {
			// The extra bound on i + scrollOffset stops the last window from reading past the end
			// when fewer rows than visibleRows remain.
			for (int i = 0; i < this.visibleRows && i + this.scrollOffset < this.items.size(); i++) {
				ConfigRecord record = (ConfigRecord) this.items.elementAt(i + this.scrollOffset);
				// Records whose photo does not start with '男' get the female icon; missing photos count as male
				if ((record.photo == null || record.photo.charAt(0) != '男') && record.photo != null) {
					this.graphics.drawImage(this.femaleIcon, this.x + 2, this.y + i
							* this.rowHeight, Graphics.TOP | Graphics.LEFT);
				} else {
					this.graphics.drawImage(this.maleIcon, this.x + 2, this.y + i
							* this.rowHeight, Graphics.TOP | Graphics.LEFT);
				}

				int textY = this.y + i * this.rowHeight + this.rowHeight / 2
						- this.font.getHeight() / 2;
				if (i != this.cursorRow) {
					this.graphics.setColor(this.normalR, this.normalG, this.normalB);
					if (record.name != null) {
						// Tries lengths from the whole name down. At full length the name is
						// drawn, without an ellipsis, only if it would still fit with one;
						// otherwise the longest prefix that fits with "..." appended is drawn. If
						// no prefix fits, no name is drawn for that row.
						for (int j = record.name.length(); j > 0; j--) {
							textWidth = this.font.substringWidth(record.name, 0, j)
									+ this.font.stringWidth("...");
							// Room for the name is valueX - labelX - male icon width - 4. With a
							// 16-pixel icon that is 114 - 5 - 16 - 4 = 89: an 8-character name at
							// 12 pixels a character plus a 9-pixel "..." needs 105, so 6
							// characters plus "..." (81) are drawn.
							if (textWidth <= this.valueX - this.labelX
									- maleIcon.getWidth() - 4 && j < record.name.length()) {
								this.graphics.drawString(
										new StringBuffer()
												.append(record.name.substring(0, j)).append("...")
												.toString(), this.labelX
												+ maleIcon.getWidth() + this.x, textY, Graphics.TOP
												| Graphics.LEFT);
								break;
							}
							// This test can only pass on the first pass, when j still equals the
							// full length.
							if (j == record.name.length()
									&& this.font.substringWidth(record.name, 0, j)
											+ this.font.stringWidth("...") <= this.valueX
									- this.labelX - maleIcon.getWidth() - 4) {
								this.graphics.drawString(record.name, this.labelX
										+ maleIcon.getWidth() + this.x, textY, Graphics.TOP
										| Graphics.LEFT);
								break;
							}
						}
					}
					// The mobilePhone1 field is drawn at valueX in full, with no truncation.
					if (record.mobilePhone1 != null) {
						this.graphics.drawString(record.mobilePhone1, this.valueX, textY,
								Graphics.TOP | Graphics.LEFT);
					}
				} else {
					// On the cursor row the 4-pixel margin is not subtracted, so a name can keep a
					// few more pixels there than on other rows (93 instead of 89 in the example
					// above).
					this.graphics.setColor(this.selectedR, this.selectedG, this.selectedB);
					if (record.name != null) {
						for (int j = record.name.length(); j > 0; j--) {
							textWidth = this.font.substringWidth(record.name, 0, j)
									+ this.font.stringWidth("...");
							if (textWidth <= this.valueX - this.labelX
									- maleIcon.getWidth()
									&& j < record.name.length()) {
								this.graphics.drawString(
										new StringBuffer()
												.append(record.name.substring(0, j)).append("...")
												.toString(), this.labelX
												+ maleIcon.getWidth() + this.x, textY, Graphics.TOP
												| Graphics.LEFT);
								break;
							}
							if (j == record.name.length()
									&& this.font.substringWidth(record.name, 0, j)
											+ this.font.stringWidth("...") <= this.valueX
									- this.labelX - maleIcon.getWidth()) {
								this.graphics.drawString(record.name, this.labelX
										+ maleIcon.getWidth() + this.x, textY, Graphics.TOP
										| Graphics.LEFT);
								break;
							}
						}
					}
					if (record.mobilePhone1 != null) {
						this.graphics.drawString(record.mobilePhone1, this.valueX, textY,
								Graphics.TOP | Graphics.LEFT);
					}
				}
			}
		}

		if (this.showScrollBar) {
			int scrollX = this.width - this.scrollUpImage.getWidth() + this.x;
			this.graphics.drawImage(this.scrollUpImage, scrollX, this.y,
					Graphics.TOP | Graphics.LEFT);
			this.graphics.drawImage(this.scrollDownImage, scrollX, this.height
					- this.scrollDownImage.getHeight() + this.y, Graphics.TOP
					| Graphics.LEFT);

			for (int i = 0; i < this.height - (this.scrollUpImage.getHeight() << 1); i++) {
				this.graphics.drawImage(this.trackImage, scrollX, this.y
						+ this.scrollUpImage.getHeight() + i, Graphics.TOP | Graphics.LEFT);
			}

			int trackLength = this.height - (this.scrollUpImage.getHeight() << 1)
					- (this.thumbTopImage.getHeight() << 1);
			int thumbRange = (this.height - (this.scrollUpImage.getHeight() << 1) - (this.thumbTopImage
					.getHeight() << 1))
					* this.visibleRows;

			// The thumb is skipped for an empty list, which also avoids dividing by zero.
			if (this.items.size() != 0) {
				int thumbHeight = thumbRange / this.items.size();
				if (thumbHeight >= trackLength) {
					thumbHeight = trackLength;
				}

				this.graphics.drawImage(this.thumbTopImage, scrollX, this.y
						+ this.scrollUpImage.getHeight() + this.scrollOffset * trackLength
						/ this.items.size(), Graphics.TOP | Graphics.LEFT);
				for (int i = 0; i < thumbHeight; i++) {
					this.graphics.drawImage(this.thumbMiddleImage, scrollX, this.y
							+ this.scrollUpImage.getHeight() + this.thumbTopImage.getHeight()
							+ i + this.scrollOffset * trackLength / this.items.size(),
							Graphics.TOP | Graphics.LEFT);
				}
				this.graphics.drawImage(this.thumbBottomImage, scrollX, this.y
						+ this.scrollUpImage.getHeight() + this.thumbTopImage.getHeight()
						+ thumbHeight + this.scrollOffset * trackLength / this.items.size(),
						Graphics.TOP | Graphics.LEFT);
			}
		}

		this.canvas.flushGraphics(this.x, this.y, this.width, this.height);
	}

	/**
	 * Same as drawItemsList but with a check-box icon before each row, shifting the gender icon
	 * and the name right by the check icon's width.
	 */
	public final void drawCheckedList() {
		int textWidth = 0;
		this.mode = MODE_CHECKED_LIST;

		if (!this.enabled) {
			return;
		}

		this.graphics.setColor(255, 255, 255);
		this.graphics.fillRect(this.x, this.y, this.width, this.height);
		if (this.items.size() != 0) {
			for (int i = 0; i < this.width; i++) {
				this.graphics.drawImage(this.selectionImage, this.x + i, this.y
						+ this.cursorRow * this.rowHeight, Graphics.TOP | Graphics.LEFT);
			}
		}

		this.graphics.setColor(this.borderRed, this.borderGreen, this.borderBlue);
		this.graphics.drawRect(this.x, this.y, this.width, this.height);
		for (int i = 0; i < this.visibleRows - 1; i++) {
			this.graphics.drawLine(this.x, this.y + (i + 1) * this.rowHeight, this.x
					+ this.width, this.y + (i + 1) * this.rowHeight);
		}

		if (this.items.size() != 0) {
			for (int i = 0; i < this.visibleRows && i + this.scrollOffset < this.items.size(); i++) {
				ConfigRecord record = (ConfigRecord) this.items.elementAt(i + this.scrollOffset);
				if (record.selected) {
					// The check icon is centred at x = 8 and at the middle of its row, so its
					// position does not depend on the panel's x.
					this.graphics.drawImage(this.checkedIcon, 8, this.y + i
							* this.rowHeight + this.rowHeight / 2, Graphics.HCENTER | Graphics.VCENTER);
				} else {
					this.graphics.drawImage(this.uncheckedIcon, 8, this.y + i
							* this.rowHeight + this.rowHeight / 2, Graphics.HCENTER | Graphics.VCENTER);
				}

				if ((record.photo == null || record.photo.charAt(0) != '男') && record.photo != null) {
					// The gender icon starts one pixel after the check icon's width, past a
					// 2-pixel left margin.
					this.graphics.drawImage(this.femaleIcon, this.x + 2
							+ this.checkedIcon.getWidth() + 1, this.y + i * this.rowHeight,
							Graphics.TOP | Graphics.LEFT);
				} else {
					this.graphics.drawImage(this.maleIcon, this.x + 2
							+ this.checkedIcon.getWidth() + 1, this.y + i * this.rowHeight,
							Graphics.TOP | Graphics.LEFT);
				}

				int textY = this.y + i * this.rowHeight + this.rowHeight / 2
						- this.font.getHeight() / 2;
				if (i != this.cursorRow) {
					this.graphics.setColor(this.normalR, this.normalG, this.normalB);
					if (record.name != null) {
						for (int j = record.name.length(); j > 0; j--) {
							textWidth = this.font.substringWidth(record.name, 0, j)
									+ this.font.stringWidth("...");
							// Room for the name also loses the check icon's width: with 16- and
							// 12-pixel icons it is 114 - 5 - 16 - 12 - 4 = 77, and here the cursor
							// row keeps the 4-pixel margin as well.
							if (textWidth <= this.valueX - this.labelX
									- maleIcon.getWidth() - checkedIcon.getWidth() - 4
									&& j < record.name.length()) {
								this.graphics.drawString(
										new StringBuffer()
												.append(record.name.substring(0, j)).append("...")
												.toString(), this.labelX
												+ maleIcon.getWidth() + this.x + checkedIcon.getWidth(),
												textY, Graphics.TOP | Graphics.LEFT);
								break;
							}
							if (j == record.name.length()
									&& this.font.substringWidth(record.name, 0, j)
											+ this.font.stringWidth("...") <= this.valueX
									- this.labelX - maleIcon.getWidth()
									- checkedIcon.getWidth() - 4) {
								this.graphics.drawString(record.name, this.labelX
										+ maleIcon.getWidth() + this.x + checkedIcon.getWidth(), textY,
										Graphics.TOP | Graphics.LEFT);
								break;
							}
						}
					}
					if (record.mobilePhone1 != null) {
						this.graphics.drawString(record.mobilePhone1, this.valueX, textY,
								Graphics.TOP | Graphics.LEFT);
					}
				} else {
					this.graphics.setColor(this.selectedR, this.selectedG, this.selectedB);
					if (record.name != null) {
						for (int j = record.name.length(); j > 0; j--) {
							textWidth = this.font.substringWidth(record.name, 0, j)
									+ this.font.stringWidth("...");
							if (textWidth <= this.valueX - this.labelX
									- maleIcon.getWidth() - checkedIcon.getWidth() - 4
									&& j < record.name.length()) {
								this.graphics.drawString(
										new StringBuffer()
												.append(record.name.substring(0, j)).append("...")
												.toString(), this.labelX
												+ maleIcon.getWidth() + this.x + checkedIcon.getWidth(),
												textY, Graphics.TOP | Graphics.LEFT);
								break;
							}
							if (j == record.name.length()
									&& this.font.substringWidth(record.name, 0, j)
											+ this.font.stringWidth("...") <= this.valueX
									- this.labelX - maleIcon.getWidth()
									- checkedIcon.getWidth() - 4) {
								this.graphics.drawString(record.name, this.labelX
										+ maleIcon.getWidth() + this.x + checkedIcon.getWidth(), textY,
										Graphics.TOP | Graphics.LEFT);
								break;
							}
						}
					}
					if (record.mobilePhone1 != null) {
						this.graphics.drawString(record.mobilePhone1, this.valueX, textY,
								Graphics.TOP | Graphics.LEFT);
					}
				}
			}
		}

		if (this.showScrollBar) {
			int scrollX = this.width - this.scrollUpImage.getWidth() + this.x;
			this.graphics.drawImage(this.scrollUpImage, scrollX, this.y,
					Graphics.TOP | Graphics.LEFT);
			this.graphics.drawImage(this.scrollDownImage, scrollX, this.height
					- this.scrollDownImage.getHeight() + this.y, Graphics.TOP
					| Graphics.LEFT);

			for (int i = 0; i < this.height - (this.scrollUpImage.getHeight() << 1); i++) {
				this.graphics.drawImage(this.trackImage, scrollX, this.y
						+ this.scrollUpImage.getHeight() + i, Graphics.TOP | Graphics.LEFT);
			}

			int trackLength = this.height - (this.scrollUpImage.getHeight() << 1)
					- (this.thumbTopImage.getHeight() << 1);
			int thumbRange = (this.height - (this.scrollUpImage.getHeight() << 1) - (this.thumbTopImage
					.getHeight() << 1))
					* this.visibleRows;

			if (this.items.size() != 0) {
				int thumbHeight = thumbRange / this.items.size();
				if (thumbHeight >= trackLength) {
					thumbHeight = trackLength;
				}

				this.graphics.drawImage(this.thumbTopImage, scrollX, this.y
						+ this.scrollUpImage.getHeight() + this.scrollOffset * trackLength
						/ this.items.size(), Graphics.TOP | Graphics.LEFT);
				for (int i = 0; i < thumbHeight; i++) {
					this.graphics.drawImage(this.thumbMiddleImage, scrollX, this.y
							+ this.scrollUpImage.getHeight() + this.thumbTopImage.getHeight()
							+ i + this.scrollOffset * trackLength / this.items.size(),
							Graphics.TOP | Graphics.LEFT);
				}
				this.graphics.drawImage(this.thumbBottomImage, scrollX, this.y
						+ this.scrollUpImage.getHeight() + this.thumbTopImage.getHeight()
						+ thumbHeight + this.scrollOffset * trackLength / this.items.size(),
						Graphics.TOP | Graphics.LEFT);
			}
		}

		this.canvas.flushGraphics(this.x, this.y, this.width, this.height);
	}

	/**
	 * Paints groupNames with each name's count at valueX; unlike the other draws it has no
	 * outline or row separators.
	 */
	public final void drawGroupCounts() {
		this.mode = MODE_COUNT_LIST;

		if (!this.enabled) {
			return;
		}

		this.graphics.setColor(255, 255, 255);
		this.graphics.fillRect(this.x, this.y, this.width, this.height);
		if (this.groupNames.size() != 0) {
			for (int i = 0; i < this.width; i++) {
				this.graphics.drawImage(this.selectionImage, this.x + i, this.y
						+ this.cursorRow * this.rowHeight, Graphics.TOP | Graphics.LEFT);
			}
		}

		if (this.groupNames.size() != 0) {
			for (int i = 0; i < this.visibleRows && i + this.scrollOffset < this.groupNames.size(); i++) {
				int textY = this.y + i * this.rowHeight + this.rowHeight / 2
						- this.font.getHeight() / 2;
				if (i != this.cursorRow) {
					this.graphics.setColor(this.normalR, this.normalG, this.normalB);
					// Names start at labelX plus the male icon's width although no icon is drawn,
					// so this column lines up with the names in the other lists.
					this.graphics
							.drawString(
									(String) this.groupNames
											.elementAt(i + this.scrollOffset),
									this.labelX + maleIcon.getWidth() + this.x, textY,
									Graphics.TOP | Graphics.LEFT);
					// Counts come from groupCounts by name; a name without an entry there yields
					// null.
					this.graphics
							.drawString(
									(String) this.groupCounts
											.get(this.groupNames
													.elementAt(i + this.scrollOffset)),
									this.valueX, textY, Graphics.TOP | Graphics.LEFT);
				} else {
					this.graphics.setColor(this.selectedR, this.selectedG, this.selectedB);
					this.graphics
							.drawString(
									(String) this.groupNames
											.elementAt(i + this.scrollOffset),
									this.labelX + maleIcon.getWidth() + this.x, textY,
									Graphics.TOP | Graphics.LEFT);
					this.graphics
							.drawString(
									(String) this.groupCounts
											.get(this.groupNames
													.elementAt(i + this.scrollOffset)),
									this.valueX, textY, Graphics.TOP | Graphics.LEFT);
				}
			}
		}

		if (this.showScrollBar) {
			int scrollX = this.width - this.scrollUpImage.getWidth() + this.x;
			this.graphics.drawImage(this.scrollUpImage, scrollX, this.y,
					Graphics.TOP | Graphics.LEFT);
			this.graphics.drawImage(this.scrollDownImage, scrollX, this.height
					- this.scrollDownImage.getHeight() + this.y, Graphics.TOP
					| Graphics.LEFT);

			for (int i = 0; i < this.height - (this.scrollUpImage.getHeight() << 1); i++) {
				this.graphics.drawImage(this.trackImage, scrollX, this.y
						+ this.scrollUpImage.getHeight() + i, Graphics.TOP | Graphics.LEFT);
			}

			int trackLength = this.height - (this.scrollUpImage.getHeight() << 1)
					- (this.thumbTopImage.getHeight() << 1);
			int thumbRange = (this.height - (this.scrollUpImage.getHeight() << 1) - (this.thumbTopImage
					.getHeight() << 1))
					* this.visibleRows;

			// Sized by the number of group names, matching the length scrollDown uses in mode
			// 11.
			if (this.groupNames.size() != 0) {
				int thumbHeight = thumbRange / this.groupNames.size();
				if (thumbHeight >= trackLength) {
					thumbHeight = trackLength;
				}

				this.graphics.drawImage(this.thumbTopImage, scrollX, this.y
						+ this.scrollUpImage.getHeight() + this.scrollOffset * trackLength
						/ this.groupNames.size(), Graphics.TOP | Graphics.LEFT);
				for (int i = 0; i < thumbHeight; i++) {
					this.graphics.drawImage(this.thumbMiddleImage, scrollX, this.y
							+ this.scrollUpImage.getHeight() + this.thumbTopImage.getHeight()
							+ i + this.scrollOffset * trackLength
							/ this.groupNames.size(), Graphics.TOP
							| Graphics.LEFT);
				}
				this.graphics.drawImage(this.thumbBottomImage, scrollX, this.y
						+ this.scrollUpImage.getHeight() + this.thumbTopImage.getHeight()
						+ thumbHeight + this.scrollOffset * trackLength
						/ this.groupNames.size(), Graphics.TOP | Graphics.LEFT);
			}
		}

		this.canvas.flushGraphics(this.x, this.y, this.width, this.height);
	}

	/**
	 * Same layout and truncation as drawCheckedList but records mode 12, so scrollDown and redraw
	 * treat it as its own mode while still using items.
	 */
	public final void drawSelectableList() {
		int textWidth = 0;
		this.mode = MODE_MULTI_SELECT;

		if (!this.enabled) {
			return;
		}

		this.graphics.setColor(255, 255, 255);
		this.graphics.fillRect(this.x, this.y, this.width, this.height);
		if (this.items.size() != 0) {
			for (int i = 0; i < this.width; i++) {
				this.graphics.drawImage(this.selectionImage, this.x + i, this.y
						+ this.cursorRow * this.rowHeight, Graphics.TOP | Graphics.LEFT);
			}
		}

		this.graphics.setColor(this.borderRed, this.borderGreen, this.borderBlue);
		this.graphics.drawRect(this.x, this.y, this.width, this.height);
		for (int i = 0; i < this.visibleRows - 1; i++) {
			this.graphics.drawLine(this.x, this.y + (i + 1) * this.rowHeight, this.x
					+ this.width, this.y + (i + 1) * this.rowHeight);
		}

		if (this.items.size() != 0) {
			for (int i = 0; i < this.visibleRows && i + this.scrollOffset < this.items.size(); i++) {
				ConfigRecord record = (ConfigRecord) this.items.elementAt(i + this.scrollOffset);
				if (record.selected) {
					this.graphics.drawImage(this.checkedIcon, 8, this.y + i
							* this.rowHeight + this.rowHeight / 2, Graphics.HCENTER | Graphics.VCENTER);
				} else {
					this.graphics.drawImage(this.uncheckedIcon, 8, this.y + i
							* this.rowHeight + this.rowHeight / 2, Graphics.HCENTER | Graphics.VCENTER);
				}

				if ((record.photo == null || record.photo.charAt(0) != '男') && record.photo != null) {
					this.graphics.drawImage(this.femaleIcon, this.x + 2
							+ this.checkedIcon.getWidth() + 1, this.y + i * this.rowHeight,
							Graphics.TOP | Graphics.LEFT);
				} else {
					this.graphics.drawImage(this.maleIcon, this.x + 2
							+ this.checkedIcon.getWidth() + 1, this.y + i * this.rowHeight,
							Graphics.TOP | Graphics.LEFT);
				}

				int textY = this.y + i * this.rowHeight + this.rowHeight / 2
						- this.font.getHeight() / 2;
				if (i != this.cursorRow) {
					this.graphics.setColor(this.normalR, this.normalG, this.normalB);
					if (record.name != null) {
						for (int j = record.name.length(); j > 0; j--) {
							textWidth = this.font.substringWidth(record.name, 0, j)
									+ this.font.stringWidth("...");
							if (textWidth <= this.valueX - this.labelX
									- maleIcon.getWidth() - checkedIcon.getWidth() - 4
									&& j < record.name.length()) {
								this.graphics.drawString(
										new StringBuffer()
												.append(record.name.substring(0, j)).append("...")
												.toString(), this.labelX
												+ maleIcon.getWidth() + this.x + checkedIcon.getWidth(),
												textY, Graphics.TOP | Graphics.LEFT);
								break;
							}
							if (j == record.name.length()
									&& this.font.substringWidth(record.name, 0, j)
											+ this.font.stringWidth("...") <= this.valueX
									- this.labelX - maleIcon.getWidth()
									- checkedIcon.getWidth() - 4) {
								this.graphics.drawString(record.name, this.labelX
										+ maleIcon.getWidth() + this.x + checkedIcon.getWidth(), textY,
										Graphics.TOP | Graphics.LEFT);
								break;
							}
						}
					}
					if (record.mobilePhone1 != null) {
						this.graphics.drawString(record.mobilePhone1, this.valueX, textY,
								Graphics.TOP | Graphics.LEFT);
					}
				} else {
					this.graphics.setColor(this.selectedR, this.selectedG, this.selectedB);
					if (record.name != null) {
						for (int j = record.name.length(); j > 0; j--) {
							textWidth = this.font.substringWidth(record.name, 0, j)
									+ this.font.stringWidth("...");
							if (textWidth <= this.valueX - this.labelX
									- maleIcon.getWidth() - checkedIcon.getWidth() - 4
									&& j < record.name.length()) {
								this.graphics.drawString(
										new StringBuffer()
												.append(record.name.substring(0, j)).append("...")
												.toString(), this.labelX
												+ maleIcon.getWidth() + this.x + checkedIcon.getWidth(),
												textY, Graphics.TOP | Graphics.LEFT);
								break;
							}
							if (j == record.name.length()
									&& this.font.substringWidth(record.name, 0, j)
											+ this.font.stringWidth("...") <= this.valueX
									- this.labelX - maleIcon.getWidth()
									- checkedIcon.getWidth() - 4) {
								this.graphics.drawString(record.name, this.labelX
										+ maleIcon.getWidth() + this.x + checkedIcon.getWidth(), textY,
										Graphics.TOP | Graphics.LEFT);
								break;
							}
						}
					}
					if (record.mobilePhone1 != null) {
						this.graphics.drawString(record.mobilePhone1, this.valueX, textY,
								Graphics.TOP | Graphics.LEFT);
					}
				}
			}
		}

		if (this.showScrollBar) {
			int scrollX = this.width - this.scrollUpImage.getWidth() + this.x;
			this.graphics.drawImage(this.scrollUpImage, scrollX, this.y,
					Graphics.TOP | Graphics.LEFT);
			this.graphics.drawImage(this.scrollDownImage, scrollX, this.height
					- this.scrollDownImage.getHeight() + this.y, Graphics.TOP
					| Graphics.LEFT);

			for (int i = 0; i < this.height - (this.scrollUpImage.getHeight() << 1); i++) {
				this.graphics.drawImage(this.trackImage, scrollX, this.y
						+ this.scrollUpImage.getHeight() + i, Graphics.TOP | Graphics.LEFT);
			}

			int trackLength = this.height - (this.scrollUpImage.getHeight() << 1)
					- (this.thumbTopImage.getHeight() << 1);
			int thumbRange = (this.height - (this.scrollUpImage.getHeight() << 1) - (this.thumbTopImage
					.getHeight() << 1))
					* this.visibleRows;

			if (this.items.size() != 0) {
				int thumbHeight = thumbRange / this.items.size();
				if (thumbHeight >= trackLength) {
					thumbHeight = trackLength;
				}

				this.graphics.drawImage(this.thumbTopImage, scrollX, this.y
						+ this.scrollUpImage.getHeight() + this.scrollOffset * trackLength
						/ this.items.size(), Graphics.TOP | Graphics.LEFT);
				for (int i = 0; i < thumbHeight; i++) {
					this.graphics.drawImage(this.thumbMiddleImage, scrollX, this.y
							+ this.scrollUpImage.getHeight() + this.thumbTopImage.getHeight()
							+ i + this.scrollOffset * trackLength / this.items.size(),
							Graphics.TOP | Graphics.LEFT);
				}
				this.graphics.drawImage(this.thumbBottomImage, scrollX, this.y
						+ this.scrollUpImage.getHeight() + this.thumbTopImage.getHeight()
						+ thumbHeight + this.scrollOffset * trackLength / this.items.size(),
						Graphics.TOP | Graphics.LEFT);
			}
		}

		this.canvas.flushGraphics(this.x, this.y, this.width, this.height);
	}

	/** Panel's drawing: the same as redraw. */
	public final void draw() {
		redraw();
	}

	/**
	 * Repaints with whichever draw last set the mode, so state changes such as toggles or
	 * deletions can be shown without the caller tracking the page; field pages go back through
	 * drawView with the same mode.
	 */
	public final void redraw() {
		switch (this.mode) {
			case MODE_MULTI_SELECT:
				drawSelectableList();
				break;
			case MODE_COUNT_LIST:
				drawGroupCounts();
				break;
			case MODE_OTHER_EXTRA:
				drawView(MODE_OTHER_EXTRA);
				break;
			case MODE_OTHER_FIELDS:
				drawView(MODE_OTHER_FIELDS);
				break;
			case MODE_ENTRY_EXTRA:
				drawView(MODE_ENTRY_EXTRA);
				break;
			case MODE_ENTRY_VIEW:
				drawView(MODE_ENTRY_VIEW);
				break;
			case MODE_ITEMS_LIST:
				drawItemsList();
				break;
			case MODE_CHECKED_LIST:
				drawCheckedList();
				break;
			case MODE_EXTRA_FIELDS:
				drawView(MODE_EXTRA_FIELDS);
				break;
			case MODE_BASIC_FIELDS:
				drawView(MODE_BASIC_FIELDS);
				break;
		}
	}

	/**
	 * The static methods from here on expose private state to code holding a view reference, such
	 * as the worker created in the constructor.
	 */
	static boolean isRunning(ContactListView view) {
		return view.running;
	}

	static boolean isEnabled(ContactListView view) {
		return view.enabled;
	}

	/**
	 * Moves the animation x three pixels left and returns the new value, e.g. from 114 to 111.
	 */
	static int stepAnimation(ContactListView view, int step) {
		return view.animationX -= 3;
	}

	static boolean isDone(ContactListView view) {
		return view.done;
	}

	static int getValueX(ContactListView view) {
		return view.valueX;
	}

	static String getPendingValue(ContactListView view) {
		return view.pendingValue;
	}

	static Font getFont(ContactListView view) {
		return view.font;
	}

	static int getWidth(ContactListView view) {
		return view.width;
	}

	static Image getScrollUpImage(ContactListView view) {
		return view.scrollUpImage;
	}

	static String getPendingName(ContactListView view) {
		return view.pendingName;
	}

	static int getMode(ContactListView view) {
		return view.mode;
	}

	static int getSelectedR(ContactListView view) {
		return view.selectedR;
	}

	static int getSelectedG(ContactListView view) {
		return view.selectedG;
	}

	static int getSelectedB(ContactListView view) {
		return view.selectedB;
	}

	static Graphics getGraphics(ContactListView view) {
		return view.graphics;
	}

	static int getAnimationX(ContactListView view) {
		return view.animationX;
	}

	/**
	 * Lets the holder of the view put the animation position back, for instance to the value
	 * column returned by getValueX.
	 */
	static int setAnimationX(ContactListView view, int x) {
		return view.animationX = x;
	}

	static Image getSelectionImage(ContactListView view) {
		return view.selectionImage;
	}

	static int getY(ContactListView view) {
		return view.y;
	}

	static int getCursorRow(ContactListView view) {
		return view.cursorRow;
	}

	static int getRowHeight(ContactListView view) {
		return view.rowHeight;
	}

	static int getAnimationY(ContactListView view) {
		return view.animationY;
	}

	static int getLabelX(ContactListView view) {
		return view.labelX;
	}

	static int getX(ContactListView view) {
		return view.x;
	}

	static GameCanvas getCanvas(ContactListView view) {
		return view.canvas;
	}
}
