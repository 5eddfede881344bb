package COM.elrolix.fmeserver.api;

import java.io.IOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.channels.ServerSocketChannel;
import java.nio.channels.SocketChannel;
import java.util.Map;

/**
 * This class reads from a ServerConnector to allow transformation
 * data to be passed to a publishing Transformation Service on the Server
 * via its Published Parameter connected to a Reader Feature Type.
 *
 * The stream reader must be initialized prior to connecting to
 * the published parameter on the Transformation Service.
 */
public class FMEStreamReader implements IFMEStreamReader
{

    /* #################### Public Methods #################### */

    /**
     * Constructor.
     *
     * @param resourceHelper  Collection of resource helper methods.
     * @param directives Optional names of the host and port published parameters.
     */
    public FMEStreamReader(FMEServerResourceHelper resourceHelper, Map<String,String> directives)
    {
        // directives may be null or lack either key. Each missing name falls back to its own
        // default.
        resourceHelper_ = resourceHelper;
        localPort_ = 0;
        String hostPublishedParameterName = null;
        String portPublishedParameterName = null;

        if(directives != null)
        {
            hostPublishedParameterName = directives.get("PUBLISHED_PARAMETER_NAME_HOST");
            portPublishedParameterName = directives.get("PUBLISHED_PARAMETER_NAME_PORT");
        }

        // Each default joins prefix, underscore and format, giving "DestHost_FMESERVERSTREAM" and
        // "DestPortService_FMESERVERSTREAM".
        hostPublishedParameterName_ = hostPublishedParameterName != null ? hostPublishedParameterName : kParamDestHost+kUnderscore+kFMEServerStreamFormat;
        portPublishedParameterName_ = portPublishedParameterName != null ? portPublishedParameterName :  kParamDestPortService+kUnderscore+kFMEServerStreamFormat;
    }

  
    /**
     * Get the port that the publishing Transformation Service on
     * the Server should connect to in order to send data.
     *
     * @return int Port number you should connect to.
     */
    public int getLocalPort()
    {
        // 0 until init() has bound the socket; afterwards, the port the system assigned.
        return localPort_;
    }
  
    /**
      * Get the name of the local host this reader listens on.
      *
      * @return String Name of the local host.
      */
    public String getLocalHost()
    {
        // null until init() has run.
        return localHostName_;
    }

    /**
     * Get the name of the Published Parameter from the publishing Transformation Service
     * which will have the information about the server machine's host. This Published Parameter
     * is on the Reader Feature Type which this stream reader is connected to.
     * 
     * @return String Name of the Published Parameter on the Reader Feature Type for the 
     * host information.
     */
    public String getHostPublishedParameterName()
    {
      return hostPublishedParameterName_;
    }

    /**
     * Get the name of the Published Parameter from the publishing Transformation Service
     * which will have the information about the port which the stream reader is connected to. 
     * This Published Parameter is on the Reader Feature Type which this stream reader is connected to.
     * 
     * @return String Name of the Published Parameter on the Reader Feature Type for the 
     * port information.
     */
    public String getPortPublishedParameterName()
    {
     return portPublishedParameterName_;
    }
    
    /**
     * Initialize the StreamReader
     */
    public void init() throws FMEServerException
    {
        try
        {   
            // Order matters: the channel must exist before read() uses it, and the real port is
            // known only after bind.
            channel_ = new FMEServerTCPIPChannel(resourceHelper_);
            channel_.init(null, null);
            
            serverSocketChannel_ = ServerSocketChannel.open();
            
            //Create the local end point socket 
            InetSocketAddress listenOn = new InetSocketAddress( localPort_);
            // Binding port 0 on the wildcard address lets the system pick a free port on every
            // local interface.
            serverSocketChannel_.socket().bind(listenOn);
  
            //Return the port number to which a specific service has been assigned.
            localPort_= serverSocketChannel_.socket().getLocalPort();
            // Reports the local host name rather than a bound address, since the socket listens on
            // all interfaces.
            localHostName_ = InetAddress.getLocalHost().getHostName();
        }
        catch(IOException e)
        {
           // If bind or the host lookup fails, serverSocketChannel_ stays open and assigned.
           // close() releases it.
           throw new FMEServerException(FMEServerException.FMEServerExceptionType.COMMUNICATION, e.getLocalizedMessage());
        }   
    }
    
    /**
     * This method is used to establish a initial communication with the client.
     */
    private void establishTCPIPConnection() throws FMEServerException
    {
        // Requires init(), because the server channel is null before it.
        waitForClientToConnect();

        // Handshake: send the stream type, then expect a single int reply of 0.
        channel_.writeInt(socketChannel_,FEATURES_OVER_TCPIP);
        int typeErr = channel_.readInt(socketChannel_);

        // A non-zero reply means the client does not accept the stream type.
        if (typeErr != 0) 
        {
          throw new FMEServerException(FMEServerException.FMEServerExceptionType.COMMUNICATION, resourceHelper_.getMessageResourceString("QSConnectionMismatch"));
        }
    }

    /**
     * Waits for the client engine to connect.
     */
    private void waitForClientToConnect() throws FMEServerException
    {
        try
        {
            // Blocks until a client connects, and accepts one connection per call.
            socketChannel_ = serverSocketChannel_.accept();
        }
        catch(IOException e)
        {
            throw new FMEServerException(FMEServerException.FMEServerExceptionType.COMMUNICATION, e.getLocalizedMessage());
        }
    }   

 	/**
     * Read data sent from the client FME into the given stream data object.
	 *
     * @param streamData Container for data coming from the server into the engine.
     * @return boolean False if there is no more data to be read.
     * @throws FMEServerException
     */
    public boolean read(IFMEStreamData streamData) throws FMEServerException
    {
        // The first time this method is called, we must establish
        // the connection.
        if (!initialized_)
        {
            // The first read blocks for the client and the handshake. initialized_ is set only
            // after both succeed, so if either throws, the next read accepts a new connection.
            establishTCPIPConnection();
            initialized_ = true;
        }

        //If the transformation data is null an error is thrown.
        if (streamData == null)
        {
            // Checked after connecting, so a null argument still uses up the handshake.
            throw new FMEServerException(resourceHelper_.getMessageResourceString("QSTransformationDataNull"));
        }

        // Each message starts with the number of bytes in the message.
        // Read in the size of the message and its data.

        // Check for End Of File message.
        int msgSize = channel_.readInt(socketChannel_);

        // -1 is the end-of-data marker.
        if(msgSize == -1)  // EOF?
        {
            return false; // No more data to read.
        }

        // Any other negative size is a protocol error. The data is stored by casting streamData to
        // FMEStreamData, so any other IFMEStreamData type throws ClassCastException.
        if (msgSize < 0)
        {
            throw new FMEServerException(FMEServerException.FMEServerExceptionType.COMMUNICATION, "Invalid message size: " + msgSize);
        }

        ((FMEStreamData)streamData).setBuffer(channel_.readMessage(socketChannel_, msgSize));

        return true;
    }

    /**
     * Close the reader, closing the client and server socket channels.
     */
    public void close() throws FMEServerException
    {
        try
        {
            // Fields are nulled after closing, so a second close() does nothing. channel_ and
            // initialized_ are left as they are.
            if(socketChannel_ != null)
            {
                socketChannel_.close();
                socketChannel_ = null;
            }
            if(serverSocketChannel_ != null)
            {
                serverSocketChannel_.close();
                serverSocketChannel_ = null;
            }
        }
        catch (IOException e) 
        {
            throw new FMEServerException(FMEServerException.FMEServerExceptionType.COMMUNICATION, e.getLocalizedMessage());
        }      
    }

    /* #################### Instance Data #################### */
  
    /**
     * The channel object for communication with the client.
     */
    private FMEServerTCPIPChannel channel_ = null;
    /**
     * The default resource helper.
     */
    private FMEServerResourceHelper resourceHelper_ = null;
  
    /**
     * Port number on which data is read.
     */
    private int localPort_=0;
    /**
     * Host name of the local machine.
     */
    private String localHostName_= null;
    /**
     * ServerSocket through which the connection is established.
     */
    private  ServerSocketChannel serverSocketChannel_ = null;
    /**
     * Socket channel through which the server communicates.
     */
    private SocketChannel socketChannel_ = null;
    /**
     * Flag indicating if the reader has been initialized.
     */
    private boolean initialized_ = false;
    /**
     * Stream type sent to the client when the connection is established.
     */
    private int FEATURES_OVER_TCPIP = 0;
    
    // The name of the string parameter to connect to FMEStreamReader.
    private static final String kParamDestHost = "DestHost";

    private static final String kParamDestPortService = "DestPortService";

    private static final String kUnderscore = "_";

    /**
     * Suffix shared by both default parameter names.
     */
    private static final String kFMEServerStreamFormat = "FMESERVERSTREAM";

    private String hostPublishedParameterName_ = null;

    private String portPublishedParameterName_ = null;

}
