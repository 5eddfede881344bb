/*
 * Pairs the wrapped code with a count of select elements, stored unchecked.
 */
package COM.elrolix.utility;

public class HTMLSelectTableCode extends HTMLCode
{
	private int numSelectElements_;
	
	public HTMLSelectTableCode(String code, int numSelectElements)
	{
		super(code);
		
		numSelectElements_ = numSelectElements;
	}
	
	public int getNumSelectElements()
	{
		return numSelectElements_;
	}
}
