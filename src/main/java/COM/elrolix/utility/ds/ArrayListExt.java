/*
 * An ArrayList with extra constructors from an Enumeration, Iterator or varargs, plus joining and
 * searching helpers.
 */
package COM.elrolix.utility.ds;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Enumeration;
import java.util.Iterator;

public class ArrayListExt<E> extends ArrayList<E>
{
	private static final long serialVersionUID = 14579352824408040L;

	public ArrayListExt()
	{
	}

	public ArrayListExt(Enumeration<E> en)
	{
		while (en.hasMoreElements()) add(en.nextElement());
	}

	public ArrayListExt(Iterator<E> it)
	{
		while (it.hasNext()) add(it.next());
	}

	public ArrayListExt(E... vList)
	{
		for (E elem : vList) add(elem);
	}

	public ArrayListExt(int initialCapacity)
	{
		super(initialCapacity);
	}

	public ArrayListExt(Collection<? extends E> c)
	{
		super(c);
	}

	/**
	 * Each element is preceded by the glue, then the leading glue is cut: [a, b] with ", " builds
	 * ", a, b" and returns "a, b"; an empty list returns "".
	 */
	public String join(String sGlue)
	{
		StringBuffer sb = new StringBuffer();
		for (E elem : this)
		{
			sb.append(sGlue);
			sb.append(elem);
		}
		sb.delete(0, sGlue.length());
		return sb.toString();
	}

	public <T> E find(T elem, Comparator<T, E> calculator)
	{
		int nHalf = size();
		int nIdx = size() - 1;
		E bean;
		int i = -1;
		if (nHalf > 0) do
		{
			// Halving probe from the end, moving down when compare is negative: for size 8 it
			// visits index 3, then 1 or 5, then one step either way. If no probe matches, the scan
			// below checks every element.
			nIdx += (i < 0 ? -1 : 1) * (nHalf /= 2);
			bean = get(nIdx);
			if ((i = calculator.compare(elem, bean)) == 0) return bean;
		} while (nHalf > 1);
		for (Iterator<E> it = iterator(); it.hasNext();)
		{
			bean = it.next();
			if (calculator.compare(elem, bean) == 0) return bean;
		}
		return null;
	}

	public interface Comparator<T, E>
	{
		public int compare(T probe, E candidate);
	}
}
