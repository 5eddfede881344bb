package COM.elrolix.fmeserver.api;

import java.util.Iterator;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Pool of idle objects only; each key is an object that was checked in, mapped to the millisecond
 * time it was checked in. Objects in use are not tracked.
 */
public abstract class FMEServerObjectPool<T, P, E extends Throwable> {

	private long expirationTime;

	private Map<T, Long> unlocked = new ConcurrentHashMap<T, Long>();

	private CleanUpThread<T, P, E> cleaner;

	/**
	 * Object pool to keep the reuse connections.
	 * 
	 * @param expirationInSeconds expiration time for the connection. if <= 0
	 *        means NO EXPIRATION.
	 */
	FMEServerObjectPool(long expirationInSeconds) {
		// Seconds to milliseconds to match System.currentTimeMillis, e.g. 300 becomes 300000.
		this.expirationTime = expirationInSeconds * 1000;

		// With zero or a negative value no cleaner thread starts, so idle objects are kept until
		// checkOut drops them.
		if (expirationInSeconds > 0) {
			cleaner = new CleanUpThread<T, P, E>(this, this.expirationTime);
			cleaner.start();
		}
	}

	/**
	 * Create an object
	 * 
	 * @param param parameter used to create a object.
	 * @return configured object
	 */
	abstract protected T create(P param) throws E;

	/**
	 * Validate if a given object is suitable for given param.
	 * 
	 * @param object object to be validated.
	 * @param param parameter used to check if the connection is suitable.
	 * @return true if suitable
	 */
	abstract protected boolean suitable(T object, P param);

	/**
	 * Validate if a given object is still valid
	 * 
	 * @param object object to be validated.
	 * @param param parameter used to check if the object is valid.
	 * @return true if valid
	 */
	abstract protected boolean validate(T object, P param);

	/**
	 * Expire a object when not used
	 * 
	 * @param object to be expired.
	 */
	abstract protected void expire(T object);

	/**
	 * Get an object from the pool.
	 * 
	 * @param param parameter used to check that the object is usable.
	 * @return object to be used
	 */
	public synchronized T checkOut(P param) throws E {
		if (unlocked.size() > 0) {
			Iterator<T> it = unlocked.keySet().iterator();
			// Unsuitable objects are skipped and stay pooled. A suitable but invalid one is
			// dropped and expired, and the scan continues.
			while (it.hasNext()) {
				T conn = it.next();
				if (suitable(conn, param)) {
					if (validate(conn, param)) {
						// Removed before returning so the same object is never handed to two
						// callers; checkIn puts it back.
						it.remove();
						return conn;
					} else {
						// object is removed from the unlocked list, it's no
						// longer valid
						// anyway, let's call expire method to allow
						// implementing class
						// to dispose this object.
						it.remove();
						expire(conn);
					}
				}
			}
		}

		// at this point there is no object that can be used, create a new one
		return create(param);
	}

	/**
	 * Return an object to the pool
	 * 
	 * @param object to be returned.
	 */
	public synchronized void checkIn(T object) {
		if (object != null) {
			// Checking in an object already pooled only refreshes its timestamp, because map keys
			// are unique.
			unlocked.put(object, System.currentTimeMillis());
		}
	}

	/**
	 * Synchronized with checkOut so an object cannot be expired while it is being handed out.
	 */
	public synchronized void cleanUp() {
		long now = System.currentTimeMillis();
		Iterator<Map.Entry<T, Long>> it = unlocked.entrySet().iterator();
		while (it.hasNext()) {
			Map.Entry<T, Long> entry = it.next();
			T t = entry.getKey();
			long insertedTime = entry.getValue();
			// Strictly greater, so an object idle exactly expirationTime milliseconds survives
			// until a later pass.
			if (now - insertedTime > expirationTime) {
				it.remove();
				expire(t);
			}
		}
	}

	public void stopCleanUpThread() {
		// no cleaner thread exists when the pool has no expiration
		if (cleaner == null) {
			return;
		}
		// Returns without waiting for the cleaner thread to finish.
		cleaner.shutdown();
		cleaner.interrupt();
	}
}
