/*
 * Worker of a ContactListView. On a field page, when the value of the highlighted field is wider
 * than its column, it scrolls that value to the left three pixels every 200 ms inside the value
 * column, starting over from the column's left edge once the text has gone by, and flushes only
 * that row. On any other page, or when the value fits, it marks the view done and waits until the
 * next draw publishes a new value. It ends when the view stops running.
 */
import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

final class MarqueeThread extends Thread {
	private final ContactListView view;

	MarqueeThread(ContactListView view) {
		this.view = view;
	}

	public final void run() {
		while (ContactListView.isRunning(view)) {
			try {
				Thread.sleep(200);
			} catch (Exception e) {
			}
			if (!ContactListView.isEnabled(view) || ContactListView.isDone(view)) {
				continue;
			}
			int mode = ContactListView.getMode(view);
			String value = ContactListView.getPendingValue(view);
			Font font = ContactListView.getFont(view);
			Image scrollUp = ContactListView.getScrollUpImage(view);
			int valueX = ContactListView.getValueX(view);
			int right = ContactListView.getX(view) + ContactListView.getWidth(view)
					- (scrollUp == null ? 0 : scrollUp.getWidth());
			if (mode < 1 || mode > 8 || mode == 3 || mode == 4 || value == null
					|| font.stringWidth(value) <= right - valueX) {
				view.markDone();
				continue;
			}
			Graphics g = ContactListView.getGraphics(view);
			int rowY = ContactListView.getY(view) + ContactListView.getCursorRow(view)
					* ContactListView.getRowHeight(view);
			int rowHeight = ContactListView.getRowHeight(view);
			int textX = ContactListView.stepAnimation(view, 3);
			if (textX < valueX - font.stringWidth(value)) {
				textX = ContactListView.setAnimationX(view, valueX);
			}
			// The row: selection bar, label, then the value clipped to its column.
			g.setClip(ContactListView.getX(view), rowY + 1, right - ContactListView.getX(view), rowHeight - 1);
			for (int i = 0; i < right - ContactListView.getX(view); i++) {
				g.drawImage(ContactListView.getSelectionImage(view), ContactListView.getX(view) + i, rowY,
						Graphics.TOP | Graphics.LEFT);
			}
			g.setColor(ContactListView.getSelectedR(view), ContactListView.getSelectedG(view),
					ContactListView.getSelectedB(view));
			g.drawString(ContactListView.getPendingName(view), ContactListView.getLabelX(view),
					ContactListView.getAnimationY(view), Graphics.TOP | Graphics.LEFT);
			g.setClip(valueX, rowY + 1, right - valueX, rowHeight - 1);
			g.drawString(value, textX, ContactListView.getAnimationY(view), Graphics.TOP | Graphics.LEFT);
			g.setClip(0, 0, ContactListView.getCanvas(view).getWidth(), ContactListView.getCanvas(view).getHeight());
			ContactListView.getCanvas(view).flushGraphics(ContactListView.getX(view), rowY,
					right - ContactListView.getX(view), rowHeight);
		}
	}
}
