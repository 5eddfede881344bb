package COM.elrolix.fmeserver.api;

/**
 * An implementation of <code>FMEServerObjectPool</code> that manages a
 * "homogeneous" pool; that is, a collection of objects which are
 * interchangeable with one another, so any pooled object is suitable for
 * any request.
 */
public abstract class HomogeneousObjectPool<T, E extends Throwable> extends FMEServerObjectPool<T, Void, E> {

	/**
	 * expirationInSeconds is passed unchanged to the base pool.
	 */
	protected HomogeneousObjectPool(long expirationInSeconds) {
		super(expirationInSeconds);
	}
	
	/*
	 * The implementor of this abstract instance must implement this
	 */
	protected abstract T create() throws E;

	/*
	 * The implementor of this abstract instance must implement this
	 */
	protected abstract boolean validate(T o);

	@Override
	protected final T create(Void arg) throws E {
		return create();
	}

	@Override
	protected final boolean suitable(T o, Void arg) {
		// Pooled objects are interchangeable, so any idle object may serve any request.
		return true;
	}

	@Override
	protected final boolean validate(T o, Void arg) {
		return validate(o);
	}

	/*
	 * Lock other entry points
	 */
	@Override
	public synchronized T checkOut(Void arg) {
		// Callers must use checkOut() with no argument, which supplies the only Void value.
		throw new UnsupportedOperationException();
	}

	public synchronized T checkOut() throws E {
		// null is the only possible Void argument.
		return super.checkOut(null);
	}
}
