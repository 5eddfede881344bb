package COM.elrolix.fmeserver.api;

import java.io.IOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.channels.ServerSocketChannel;
import java.nio.channels.SocketChannel;
import java.util.Map;

/**
 * Serves a stream over TCP/IP: init() binds a listening socket, the first write() waits for the
 * client and runs the handshake, and close() sends -1 as the end marker.
 */
public class FMEStreamWriter implements IFMEStreamWriter {
	private FMEServerTCPIPChannel channel_ = null;
	private FMEServerResourceHelper resourceHelper_ = null;
	private int localPort_;
	private String localHostName_ = null;
	private ServerSocketChannel serverSocketChannel_ = null;
	private SocketChannel socketChannel_ = null;
	private boolean initialized_ = false;
	// Feature flags sent to the client; none are currently supported.
	private int FEATURES_OVER_TCPIP = 0;
	private static final String kParamSrcHost = "SourceHost";
	private static final String kParamSrcPortService = "SourcePortService";
	private static final String kFMEServerStreamFormat = "FMESERVERSTREAM";
	private static final String kUnderscore = "_";
	private String hostPublishedParameterName_ = null;
	private String portPublishedParameterName_ = null;

	
    /**
     * Constructor
     * @param resourceHelper helper class for anything in the FME Server API 
     * that needs access to resources
     * @param directives optional directives for FMEStreamWriter
     * currently allows for overriding of default published parameter names
     */
    FMEStreamWriter(FMEServerResourceHelper resourceHelper, Map<String, String> directives) {
    	resourceHelper_ = resourceHelper;
		// Port 0 means we let the server pick any available port to use.
    	localPort_ = 0;
    	// get the published parameter names from the directives
    	String hostPublishedParameterName = null;
        String portPublishedParameterName = null;
    	if (directives != null) {
    		hostPublishedParameterName = directives.get("PUBLISHED_PARAMETER_NAME_HOST");
    		portPublishedParameterName = directives.get("PUBLISHED_PARAMETER_NAME_PORT");
    	} 
    	// store the used published parameter names, either from directives or the defaults
		hostPublishedParameterName_ = (hostPublishedParameterName != null) ? hostPublishedParameterName : (kParamSrcHost + kUnderscore + kFMEServerStreamFormat);
		// The defaults are "SourceHost_FMESERVERSTREAM" and "SourcePortService_FMESERVERSTREAM". A
		// directive replaces a default only when its value is non-null.
		portPublishedParameterName_ = (portPublishedParameterName != null) ? portPublishedParameterName : (kParamSrcPortService + kUnderscore + kFMEServerStreamFormat);
    }

	/**
	 * This is 0 until init() has bound the socket. After that it is the real port.
	 */
	public int getLocalPort() { return localPort_;}

	public String getLocalHost() { return localHostName_;}
	
	String getHostPublishedParameterName() { return hostPublishedParameterName_;}
	
	String getPortPublishedParameterName() { return portPublishedParameterName_;}
	
	public void init() throws FMEServerException {
		try {
			// Initialize the channel. Currently not using headers, so they are set to null.
			channel_ = new FMEServerTCPIPChannel(resourceHelper_);
			channel_.init(null, null);
		
			// Create a server socket channel
			serverSocketChannel_ = ServerSocketChannel.open();
			// Create a socket address for a specific port on all local addresses.
			// If the port is set to 0, it will allow the server to select any available port.
			InetSocketAddress listenOn = new InetSocketAddress(localPort_);
			serverSocketChannel_.socket().bind(listenOn);

			// Now set the actual port that the server is using. It may have been set to 0, and may have been a port that was available.
			localPort_ = serverSocketChannel_.socket().getLocalPort();

			// Get the local hostname.
			localHostName_ = InetAddress.getLocalHost().getHostName();
		}
		catch (IOException e) {
			throw new FMEServerException (FMEServerException.FMEServerExceptionType.COMMUNICATION, e.getLocalizedMessage());
		}
	}

	private void establishTCPIPConnection() throws FMEServerException {
		// This blocks until a client connects, so the first write() does not return before then.
		waitForClientToConnect();
		//No features at the moment, but this is where clients and server would give descriptions of what they support
		channel_.writeInt(socketChannel_, FEATURES_OVER_TCPIP);
		// Information from client as to what they support
		int typeErr = channel_.readInt(socketChannel_);
		// Mismatch between supported features, abort communications
		if (typeErr != 0)
			throw new FMEServerException (FMEServerException.FMEServerExceptionType.COMMUNICATION, resourceHelper_.getMessageResourceString("QSConnectionMismatch"));
	}
	
	private void waitForClientToConnect() throws FMEServerException {
		try {
			// Blocking I/O
			this.socketChannel_ = this.serverSocketChannel_.accept();	
		}
		catch (IOException e) {
			throw new FMEServerException (FMEServerException.FMEServerExceptionType.COMMUNICATION, e.getLocalizedMessage());
		}
	}
	
	@Override
	public void write(IFMEStreamData data)	throws FMEServerException {
		// Initialize the connection for communication before we begin any writing.
		if (!initialized_) {
			establishTCPIPConnection();
			// This is set only after the handshake succeeds. If the handshake throws, the next
			// write() tries the accept and handshake again.
			initialized_ = true;
		}
		// Because we don't want to mess up our -1 end of data indicator, throw an exception if trying to write null data
		if (data == null) 
			throw new FMEServerException (resourceHelper_.getMessageResourceString("QSTransformationDataNull"));
				
		channel_.writeMessage(socketChannel_, data.getAsBytes(), data.getLength());
	}
	
	@Override
	public void close() throws FMEServerException {
		// Write -1 integer to tell the reader side that we're done.
		if (this.socketChannel_ != null) {
			// The -1 end marker is sent only if a client ever connected. It must go out before the
			// socket is closed.
			this.channel_.writeInt(this.socketChannel_, -1);
		}
		try {
			if (this.socketChannel_ != null) {
				this.socketChannel_.close();
				this.socketChannel_ = null;
			}
			if (this.serverSocketChannel_ != null) {
				this.serverSocketChannel_.close();
				this.serverSocketChannel_ = null;
			}

		} catch (IOException e) {
			throw new FMEServerException (FMEServerException.FMEServerExceptionType.COMMUNICATION, e.getLocalizedMessage());
		}
	}
}
