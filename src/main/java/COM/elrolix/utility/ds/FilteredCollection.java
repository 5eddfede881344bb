/*
 * Builds a read-only view over a collection or a single iterator, keeping the elements
 * meetsCriteria accepts and converting each one through form; by default every element is kept and
 * cast. Iterators look one element ahead and treat a null result from form as the end. A
 * collection source gets a fresh iterator on each call and can be counted; an iterator source can
 * be walked only once and has no size.
 */
package COM.elrolix.utility.ds;

import java.util.AbstractCollection;
import java.util.Collection;
import java.util.Iterator;

public abstract class FilteredCollection<J, E> extends
	AbstractCollection<J>
{
	private class FilteredIterator implements Iterator<J>
	{
		private final Iterator<E> original_;
		private J track_;

		FilteredIterator(Iterator<E> it)
		{
			original_ = it;
			forward();
		}

		private void forward()
		{
			while (original_.hasNext())
			{
				E search = original_.next();
				if (FilteredCollection.this.meetsCriteria(search))
				{
					track_ = FilteredCollection.this.form(search);
					return;
				}
			}
			track_ = null;
		}

		@Override
        public final boolean hasNext()
		{
			return track_ != null;
		}

		@Override
        public final J next()
		{
			// Records that an element was consumed, so isEmpty can tell an exhausted iterator
			// source from an empty one.
			iterated_ = true;
			J next = track_;
			forward();
			return next;
		}

		@Override
        public final void remove()
		{
			throw new UnsupportedOperationException(
				"Remove is not permitted on filtered iterators");
		}
	}

	private final Collection<E> original_;
	private final Iterator<E> iterator_;
	private boolean iterated_ = false;
	private FilteredIterator filtered_ = null;

	protected FilteredCollection(Collection<E> orig)
	{
		original_ = orig;
		iterator_ = null;
	}

	protected FilteredCollection(Iterator<E> it)
	{
		original_ = null;
		iterator_ = it;
	}

	protected boolean meetsCriteria(E search)
	{
		return true;
	}

	@SuppressWarnings("unchecked")
	protected J form(E object)
	{
		return (J) object;
	}

	@Override
	public final Iterator<J> iterator()
	{
		if (original_ != null)
			return new FilteredIterator(original_.iterator());
		else
		{
			// The same iterator object is returned on each call, so every traversal of an iterator
			// source shares one position.
			if (filtered_ == null)
				filtered_ = new FilteredIterator(iterator_);
			return filtered_;
		}
	}

	@Override
	public boolean isEmpty()
	{
		if (iterator_ != null)
		{
			// After both accepted elements of an iterator source are read, hasNext is false but
			// iterated_ is true, so this returns false.
			return !iterator().hasNext() && !iterated_;
		}
		else
			return super.isEmpty();
	}

	@Override
	public int size()
	{
		if (original_ != null)
		{
			int count = 0;
			for (E obj : original_)
				if (meetsCriteria(obj)) count++;
			return count;
		}
		else
			throw new UnsupportedOperationException();
	}
}
