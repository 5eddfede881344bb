package COM.elrolix.fme.factory;

import COM.elrolix.fme.pluginbuilder.IFMEFactory;
import COM.elrolix.fme.pluginbuilder.IFMEFactoryBridge;
import COM.elrolix.fme.pluginbuilder.IFMEMappingFile;
import COM.elrolix.fmeobjects.IFMECoordSysManager;
import COM.elrolix.fmeobjects.IFMEFeature;
import COM.elrolix.fmeobjects.IFMELogFile;
import COM.elrolix.fmeobjects.IFMESession;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * CLASS:
 *     WebSocketFactory
 *
 * DESCRIPTION:
 *     The WebSocketFactory stands in for the WebSocket sender and receiver.
 *     It reports that web socket interactions are not supported and fails
 *     on initialization.
 */
public class WebSocketFactory implements IFMEFactory, IWebSocketFactoryConstants
{
    private IFMEFactoryBridge bridge_   = null;
    private IFMELogFile       logFile_  = null;
    private IFMESession       session_  = null;
    private Direction         direction_ = null;

    /**
     * METHOD:
     *     WebSocketFactory
     *
     * DESCRIPTION:
     *     The constructor used to instantiate the WebSocketFactory
     *
     * PARAMETERS:
     *     IFMEFactoryBridge bridge - The passed in factory bridge.
     * RETURNS:
     *
     * THROWS:
     *     Exception
     */
    public WebSocketFactory(IFMEFactoryBridge bridge)
        throws Exception
    {
        bridge_ = bridge;
    }

    /**
     * METHOD:
     *     initialize
     *
     * DESCRIPTION:
     *     The initialize method is used to bring the IFMEFactory to
     *     its initial state. It logs that the factory is not supported
     *     and fails.
     *
     * PARAMETERS:
     *     IFMEMappingFile mappingFile,
     *     IFMELogFile logFile,
     *     IFMECoordSysManager coordSysManager,
     *     IFMESession session
     *
     * RETURNS:
     *
     * THROWS:
     *     Exception
     */
    public void initialize(IFMEMappingFile mappingFile,
                           IFMELogFile logFile,
                           IFMECoordSysManager coordSysManager,
                           IFMESession session)
        throws Exception
    {
        logFile_ = logFile;
        session_ = session;
        // Always throws after logging, so initialize never returns normally. The log file must be
        // stored first because error writes through it.
        error (k927882_websocketFactoryNotSupported);
    }

    /**
     * METHOD:
     *     processClause
     *
     * DESCRIPTION:
     *     The processClause method is used by IFMEFactory to pass optional
     *     information related to the Factory. Information will be passed
     *     with an array of strings. The clause could contain any number of
     *     items, which are determined by the Factory. Can be used for
     *     Factory option at run time.
     *
     * PARAMETERS:
     *     ArrayList<String> clause
     *
     * RETURNS:
     *
     * THROWS:
     *     Exception
     */
    public void processClause(ArrayList<String> clause)
        throws Exception
    {
    }

    public void abort()
        throws Exception
    {
    }

    public void close()
        throws Exception
    {
    }

    public void process(IFMEFeature feature, String inputTag)
        throws Exception
    {
    }

    /**
     * The first token is always a component name chosen from direction_, followed by the caller's
     * strings in order, so message parameters are shifted by one.
     */
    private void log (int msgKey, int severity, String ... strings)
    {
        List<String> tokens = new ArrayList<> ();

        // Any value other than RECEIVE, including null, logs as the sender.
        if ( direction_ == Direction.RECEIVE )
        {
            tokens.add ("WebSocketReceiver");
        }
        else
        {
            tokens.add ("WebSocketSender");
        }

        Collections.addAll (tokens, strings);

        // Needs logFile_ to be set, so this works only after initialize has stored it.
        logFile_.logMessage (msgKey, tokens, severity);
    }

    private void error (int msgKey, String ... strings)
        throws WebSocketFactoryException
    {
        // Severity 2 goes to the log file unchanged. The thrown exception carries no detail, so
        // this log entry is the only record of the cause.
        log (msgKey, 2, strings);
        throw new WebSocketFactoryException ();
    }
}
