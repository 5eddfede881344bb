package COM.elrolix.utility;

import java.util.ArrayList;

/** A utility class for multithreaded java
 * 
 *
 */
public class ThreadProcessor
{

    /** Assume all threads have been started; what is here is waiting for them to finish
     * 
     * @param threadList an ArrayList holding all of the threads
     */
    public static void waitForAllThreads(ArrayList<Thread> threadList)
    {
        int numThreads = threadList.size();
        // Joins in list order. An interrupt moves on to the next thread, so this can return while
        // that thread still runs.
        for (int threadNum = 0; threadNum < numThreads; threadNum++)
        {
            try
            {
                threadList.get(threadNum).join();
            } catch (InterruptedException e)
            {
                // Interruption is ignored; continue waiting for the remaining threads
            }
        }
    }
}
