/*
 * Exposes an Enumeration as an Iterator: hasNext and next forward to hasMoreElements and
 * nextElement, and remove throws UnsupportedOperationException.
 */
package COM.elrolix.utility.ds;

import java.util.Enumeration;
import java.util.Iterator;

public class EnumeratorIterationAdapter<E> implements Iterator<E>
{
	private final Enumeration<E> enum_;

	public EnumeratorIterationAdapter(Enumeration<E> enumm)
	{
		this.enum_ = enumm;
	}

	@Override
    public boolean hasNext()
	{
		return enum_.hasMoreElements();
	}

	@Override
    public E next()
	{
		return enum_.nextElement();
	}

	@Override
    public void remove()
	{
		throw new UnsupportedOperationException();
	}
}
