/*
 * Presents several collections as one read-only collection: its iterator returns the elements of
 * each added collection in turn, and size adds up their sizes. The iterator looks one element
 * ahead, keeping the next value in element_ and treating null there as the end.
 */
package COM.elrolix.utility.ds;

import java.util.AbstractCollection;
import java.util.Arrays;
import java.util.Collection;
import java.util.Iterator;
import java.util.LinkedList;

public class AggregateCollection<T> extends AbstractCollection<T>
{
	private class Iter implements Iterator<T>
	{
		final Iterator<Collection<? extends T>> itMain_;
		Iterator<? extends T> itSub_;
		T element_;

		Iter()
		{
			itMain_ = list_.iterator();
			itSub_ = null;
			// Prefetches the first element; the null this call returns is discarded.
			next();
		}

		@Override
        public boolean hasNext()
		{
			return element_ != null;
		}

		@Override
        public T next()
		{
			T elem = element_;
			boolean b = false;
			// Skips empty collections: an exhausted sub-iterator is dropped and the loop pulls the
			// next collection, so b stays false only when nothing is left.
			if (itMain_.hasNext() || itSub_ != null) do
			{
				if (itSub_ == null)
					itSub_ = itMain_.next().iterator();
				if (itSub_.hasNext())
				{
					element_ = itSub_.next();
					b = true;
					break;
				}
				else
					itSub_ = null;
			} while (itMain_.hasNext());
			if (!b) element_ = null;
			return elem;
		}

		@Override
        public void remove()
		{
			throw new UnsupportedOperationException("This is a read-only collection");
		}
	}
	private LinkedList<Collection<? extends T>> list_ = new LinkedList<Collection<? extends T>>();
	public AggregateCollection(Collection<? extends T>... cols)
	{
		list_.addAll(Arrays.asList(cols));
	}

	@Override
    public Iterator<T> iterator()
	{
		return new Iter();
	}

	@Override
    public int size()
	{
		int j = 0;
		for (Collection<? extends T> col : list_)
		{
			int n = col.size();
			if (n >= 0)
			{
				if (j == -1)
					j = n;
				else
					j += n;
			}
		}
		return j;
	}

	public void addCollection(Collection<T> col)
	{
		if (col == null) throw new NullPointerException("Tried to add an empty collection");
		list_.add(col);
	}
}
