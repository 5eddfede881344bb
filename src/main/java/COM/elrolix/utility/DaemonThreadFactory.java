package COM.elrolix.utility;

import java.util.concurrent.ThreadFactory;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * A {@link ThreadFactory} that creates named threads that are daemon threads. The thread names have the form "<prefix><id>".
 */
public final class DaemonThreadFactory implements ThreadFactory  {
	
	/**
	 * Creates a new {@link ThreadFactory} with default thread name prefix.
	 * <p>
	 * The default name prefix is "daemon-thread-".
	 * 
	 * @return the new thread factory
	 */
	public static ThreadFactory create() {
		return createWithPrefix("daemon-thread-");
	}
	/**
	 * Creates a new {@link ThreadFactory} with the provided prefix for the daemon thread name.
	 * 
	 * @param prefix - used to prefix the daemon thread names
	 */
	public static ThreadFactory createWithPrefix(final String prefix) {
		return new DaemonThreadFactory(prefix);
	}
	
	private final String prefix_;
	/**
	 * Numbering starts at 1, so the first thread is named "<prefix>1". The counter is shared by
	 * every thread this factory creates.
	 */
	private final AtomicInteger id_ = new AtomicInteger(1);
	
	private DaemonThreadFactory(final String prefix) {
		this.prefix_ = prefix;
	}
	
	@Override
	public Thread newThread(Runnable r) {
		// getAndIncrement keeps names unique even when threads are created concurrently. With the
		// default prefix the names run "daemon-thread-1", "daemon-thread-2", and so on.
		String name = prefix_ + id_.getAndIncrement();
		Thread thread = new Thread(r, name);
		// Daemon threads do not keep the JVM alive once all non-daemon threads have ended.
		thread.setDaemon(true);
		// Clear the context class loader so the thread does not inherit the creating thread's loader.
		thread.setContextClassLoader(null);
		return thread;
	}
}
