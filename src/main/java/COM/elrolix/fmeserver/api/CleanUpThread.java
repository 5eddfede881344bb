package COM.elrolix.fmeserver.api;

import java.lang.ref.WeakReference;
import java.text.MessageFormat;
import java.util.logging.Logger;

/**
 * <b>INTERNAL (CLASS NOT PART OF PUBLIC API)</b><br>A daemon thread that
 * periodically cleans up a FMEServerObjectPool <b>object</b>.
 *
 * @see FMEServerObjectPool
 */
class CleanUpThread<T, P, E extends Throwable> extends Thread {
    /**
     * The total number of CleanUpThread instances.
     */
    private static volatile int CLEANUP_THREAD_NUM = 0;

    /**
     * The WeakReference of the FMEServerObjectPool which contains the Clean-up
     * thread.
     */
    private WeakReference<FMEServerObjectPool<T, P, E>> weakpool_;

    /**
     * The sleep-time between clean-ups.
     */
    private long sleepTime;

    /**
     * INTERNAL: true if the clean-up is stopped, otherwise false.
     */
    private boolean stop = false;

    /**
     * INTERNAL: Creates a new daemon CleanUpThread object.
     */
    CleanUpThread(FMEServerObjectPool<T, P, E> pool, long sleepTime) {
        // The name carries the instance number and the pool's hash code in hex. For example,
        // thread 3 for a pool whose hash is 255 gets "#3" and "#ff".
        super(MessageFormat.format("FMEServerObjectPool - Cleanup Thread #{0}, FMEServerObjectPool object #{1}",
                nextCleanupThreadNum(), Integer.toHexString(pool.hashCode())));

        // Only a weak reference is held, so this thread never keeps the pool reachable. Once the
        // pool is collected, the loop in run ends.
        weakpool_ = new WeakReference<FMEServerObjectPool<T, P, E>>(pool);
        this.sleepTime = sleepTime;

        // As a daemon, this thread does not keep the JVM alive after the application's other
        // threads finish.
        this.setDaemon(true);

        // Clear the context ClassLoader of this thread.
        this.setContextClassLoader(null);
    }

    /**
     * INTERNAL: Returns the next CleanUpThread instance number.
     *
     * @return an <code>int</code> CleanUpThread number .
     */
    private synchronized static int nextCleanupThreadNum() {
        // The counter resets once it reaches Integer.MAX_VALUE, so the increment never overflows.
        // The number after MAX_VALUE is 1.
        if (CLEANUP_THREAD_NUM >= Integer.MAX_VALUE) {
            CLEANUP_THREAD_NUM = 0;
        }

        return ++CLEANUP_THREAD_NUM;
    }

    /**
     * INTERNAL: Executes the Clean-up Thread.
     */
    @Override
    public void run() {
        try {
            // An interrupt only cuts a sleep short. The exception is swallowed and the loop
            // rechecks the stop flag and the pool.
            do {
                try {
                    sleep(sleepTime);
                } catch (InterruptedException e) {
                }
            } while (!isStopped() && tryWeakCleanup());

            // This also marks the thread stopped when the loop ended because the pool was
            // collected, so isStopped reports true in both cases.
            shutdown();
        }
        finally {
            Logger.getLogger(CleanUpThread.class.getName())
                    .fine(MessageFormat.format("Clean-up Thread ''{0}'' finished", getName()));
        }
    }

    /**
     * INTERNAL: Cleans up the pool if it is still reachable; returns false once
     * the pool has been collected.
     */
    private boolean tryWeakCleanup() {
        // The strong reference is taken once, so the pool cannot be collected between the null
        // check and cleanUp.
        FMEServerObjectPool<T, P, E> pool = weakpool_.get();

        if (pool != null) {
            pool.cleanUp();
        }

        return pool != null;
    }

    /**
     * INTERNAL: Returns true if the Clean-up Thread was stopped.
     */
    public synchronized boolean isStopped() {
        return stop;
    }

    /**
     * INTERNAL: Stops the Clean-up Thread.
     */
    public synchronized void shutdown() {
        this.stop = true;
    }
}
