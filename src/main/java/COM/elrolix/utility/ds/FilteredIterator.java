/*
 * Filters and converts an iterator: it reads ahead to the next element meetsCritera accepts,
 * stores the result of form in track_, and treats null there as the end. The constructor already
 * calls these hooks, so subclass overrides run before the subclass's own fields are set.
 */
package COM.elrolix.utility.ds;

import java.util.Iterator;

/**
 * @deprecated Use {@link FilteredCollection} and get iterator from that
 */
@Deprecated public abstract class FilteredIterator<J, E> implements
	Iterator<J>
{
	private final Iterator<E> original_;
	private J track_;

	protected FilteredIterator(Iterator<E> it)
	{
		original_ = it;
		forward();
	}

	private void forward()
	{
		while (original_.hasNext())
		{
			E search = original_.next();
			if (meetsCritera(search))
			{
				track_ = form(search);
				return;
			}
		}
		track_ = null;
	}

	protected abstract boolean meetsCritera(E element);

	protected abstract J form(E element);

	@Override
    public final boolean hasNext()
	{
		return track_ != null;
	}

	@Override
    public final J next()
	{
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
