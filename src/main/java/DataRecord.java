/**
 * Holds a title, a label, a count and four integer values as public fields.
 */
public final class DataRecord {

	public int[] values = new int[4];
	public int count;
	public String title;
	public String label;
}
