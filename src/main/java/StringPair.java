/**
 * Mutable holder for two strings, with public fields and no logic.
 */
public final class StringPair
{

	public StringPair()
	{
	}
	
	public String first;
	
	public String second;
	
}
