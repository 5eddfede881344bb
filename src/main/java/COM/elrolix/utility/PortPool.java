package COM.elrolix.utility;

import java.io.IOException;
import java.net.InetSocketAddress;
import java.nio.channels.ServerSocketChannel;
import java.util.Vector;

/**
 * A pool of available IP port numbers represented by integers.
 */
public class PortPool
{
    
    /**
     * Set when port 0 is listed. The pool then holds only 0, and binding lets the OS pick any free
     * port.
     */
    private boolean anyAvailable_=false;
    /**
     * Null until init, so ports() returns null before that.
     */
    private Vector<Integer> portPool_ = null;

    /** Initialize the pool based on a range definition.
     * 
     * @param poolDefinition A comma-separated list of port numbers and port ranges.
     *                       Ranges are represented as digits separated by a hyphen e.g. 10052-10057.
     *                       Individual port numbers like 21 can be mixed with ranges to compose a complete
     *                       port pool e.g. 10052-10057,21,4545,10000-10020
     *                       If a 0 is in the port list, it is interpreted as meaning "any port".
     * @throws IllegalArgumentException If a port range is not correct or is improperly composed.
     */
    public void init(String poolDefinition) throws IllegalArgumentException
    {
        // Each init replaces the pool instead of adding to it.
        portPool_ = new Vector<Integer>();
        // Empty items, e.g. from "21,,22" or a trailing comma, are skipped.
        String[] allPorts = poolDefinition.split(",");
        for (String currentPort : allPorts)
        {
            currentPort = currentPort.trim();
            if (currentPort.equals("")) continue;
            // This item may be a port number or a port range
            String[] portRange = currentPort.split("-", 2);
            if (portRange.length > 1)
            {
                // It's a port range
                int rangeMin = Integer.parseInt(portRange[0].trim());
                int rangeMax = Integer.parseInt(portRange[1].trim());
                if (rangeMin > rangeMax)
                    throw new IllegalArgumentException("Port range minimum value must be less than maximum value. Range in error is: " + currentPort);
                // Inclusive: 10052-10054 adds three ports. Duplicates are skipped, so order is by
                // first appearance.
                for(; rangeMin <= rangeMax; ++rangeMin)
                {
                    if (!portPool_.contains(rangeMin))
                        portPool_.add(rangeMin);
                }
            }
            else
            {
                // It's a single port
                Integer portNum = new Integer(currentPort);
                if (!portPool_.contains(portNum))
                    portPool_.add(portNum);
            }
        }
        if (portPool_.contains(0))
        {
            // Port zero (0) means "any available port".
            // Remove all other ports from the pool and add the zero
            // so the pool has only this entry in it.
            anyAvailable_ = true;
            portPool_.clear();
            portPool_.add(0);
        }
    }

    /** The current port pool.
     * 
     * @return The collection of integers identifying the port pool.
     */
    public Vector<Integer> ports()
    {
        return portPool_;
    }

    @Override
    public String toString()
    {
        // Returns "" before init.
        if (portPool_ == null) return "";
        StringBuilder allPorts = new StringBuilder();
        for (Integer port : portPool_)
            allPorts.append(port.toString()).append(",");
        int length = allPorts.length();
        // Drops the trailing comma: [21, 4545] gives "21,4545".
        return length > 0 ? allPorts.substring(0, length - 1) : "";
    }
    
    /** Given an unbound server socket channel, try to bind it using values
     * in this pool.
     * 
     * @param ssc The server socket channel
     * @param backlog The bind backlog value
     * @return Success or failure
     */
    public boolean bindServerSocketChannel(ServerSocketChannel ssc, int backlog)
    {
        // An already bound channel counts as success and is not rebound.
        if (ssc.socket().isBound()) return true;
        if (anyAvailable_)
        {
            try
            {
                ssc.socket().bind(new InetSocketAddress(0), backlog);
                return true;
            }
            catch (IOException ex)
            {
                return false;
            }
        }
        // Tries ports in pool order and stops at the first that binds. Returns false if none does.
        for (Integer port : portPool_)
        {
            try
            {
                ssc.socket().bind(new InetSocketAddress(port.intValue()), backlog);
            }
            catch (IOException ex)
            {
                // Try the next port in the pool
            }
            // Success is judged by isBound, not by the absence of an exception.
            if (ssc.socket().isBound()) return true;
        }
        return false;
    }
}
