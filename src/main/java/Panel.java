/*
 * A part of a canvas that paints itself; ContactsCanvas keeps its parts in a list and repaints
 * them all through draw.
 */
public interface Panel {
	void draw();
}
