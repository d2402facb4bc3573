/**
 * Holds a menu entry's text, position and value; the view argument is not kept.
 */
public final class MenuItem
{

	public MenuItem(ContactListView view, String text, int index, String value)
	{
		this.text = text;
		this.index = index;
		this.value = value;
	}

	public String text;
	
	public int index;
	
	public String value;

}
