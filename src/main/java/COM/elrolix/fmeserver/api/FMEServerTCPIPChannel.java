package COM.elrolix.fmeserver.api;

import COM.elrolix.utility.DaemonThreadFactory;
import COM.elrolix.utility.PortPool;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.NetworkInterface;
import java.net.ServerSocket;
import java.net.Socket;
import java.net.SocketException;
import java.net.SocketTimeoutException;
import java.net.UnknownHostException;
import java.nio.ByteBuffer;
import java.nio.CharBuffer;
import java.nio.channels.SelectionKey;
import java.nio.channels.Selector;
import java.nio.channels.ServerSocketChannel;
import java.nio.channels.SocketChannel;
import java.nio.charset.CharacterCodingException;
import java.nio.charset.Charset;
import java.nio.charset.CharsetDecoder;
import java.nio.charset.CharsetEncoder;
import java.nio.charset.CodingErrorAction;
import java.time.Duration;
import java.time.Instant;
import java.time.temporal.ChronoUnit;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;
import java.util.concurrent.TimeUnit;
import java.util.zip.CRC32;
import java.util.zip.CheckedOutputStream;

import org.apache.commons.io.IOUtils;

public class FMEServerTCPIPChannel implements IFMEServerChannel, IFMEServerMessageConstants {
	private final FMEServerResourceHelper resourceHelper_;	// resource helper
	private IFMEIdentity identity_ = null;				// an IFMEIdentity object that represents the connected user; null if not logged in
	private String clientID_ = "";						// optional ID set by the client
	private final PortPool portPool_ = new PortPool();	// port pool for result port
	private IFMEServerConnectionInfo connectionInfo_ = null;	// connection info of the last init
	
	// NIO buffers: large enough for most operations in order to avoid overhead of extra allocations on each comm
	private ByteBuffer msgLengthBuffer_ = null;	// for message length
	/**
	 * Reused by every receiveMessage call, so the channel can carry only one message exchange at a
	 * time. It is allocated only while null, so a later init with a different size keeps the first
	 * capacity.
	 */
	private ByteBuffer byteBuf_ = null;			// for byte data
	private CharBuffer charBuf_ = null;			// for char data
	
	// character set, encoder, and decoder
	private static final String kCharsetName_ = "UTF-8";	// communication always done with UTF-8 strings
	private Charset charset_ = null;			// character set
	private CharsetDecoder decoder_ = null;		// decoder to convert a byte stream to a string of characters
	private CharsetEncoder encoder_ = null;		// encoder to convert a string of characters to a byte stream

	private SocketChannel socketChannel_ = null;
	
	// channelReadBufferSize_ - default to 8k for all operations
	private int channelReadBufferSize_ = 8192;

	/**
	 * Shared by all channels. Daemon threads let a stuck name lookup outlive its 3 s wait without
	 * keeping the JVM alive.
	 */
	private static final ExecutorService executor_ = Executors.newCachedThreadPool(DaemonThreadFactory.createWithPrefix("tcpip-channel-"));

	public FMEServerTCPIPChannel(final FMEServerResourceHelper resourceHelper) {
		this.resourceHelper_ = resourceHelper;
	}

	@Override
	public void init(final IFMEServerConnectionInfo connectionInfo, final Map<String, String> directives) throws FMEServerException {

		connectionInfo_ = connectionInfo;

		// Cleared first so requests created during this init, and any later failure, carry no
		// identity from an earlier login.
		identity_ = null;
		clientID_ = "";

		boolean onlyConnect = false;
		boolean generateLoginSystemEvent = false;

		if (directives != null) {
			// directives are provided with the connection info; if there are no directives, will end up with default values anyway...
			//
			// 1. CHANNEL_READ_BUFFER_SIZE
			// 2. CLIENT_ID
			// 3. ONLY_CONNECT
			// 4. LOGIN_SYS_EVENT
			// 5. FME_SERVER_PORT_POOL

			// extract channel read buffer size directive if present (and hopefully of an ok value)
			if (directives.containsKey("CHANNEL_READ_BUFFER_SIZE")) {
				String directiveValueString = directives.get("CHANNEL_READ_BUFFER_SIZE");
				try {
					int directiveValue = Integer.parseInt(directiveValueString);
					// Zero and negative sizes are rejected. A non-numeric or null value fails in
					// parseInt with NumberFormatException.
					if (directiveValue > 0)
						channelReadBufferSize_ = directiveValue;
					else // <= 0
						throw new FMEServerException(resourceHelper_.getMessageResourceString("QSInvalidParameter", new Object[] {"CHANNEL_READ_BUFFER_SIZE", directiveValueString}));
				}
				catch (final NumberFormatException ex) { // not valid channel read buffer size
					throw new FMEServerException(resourceHelper_.getMessageResourceString("QSInvalidParameter", new Object[] {"CHANNEL_READ_BUFFER_SIZE", directiveValueString}));
				}
			}
			if (directives.containsKey("CLIENT_ID")) {
				final String clientIDDirectiveValue = directives.get("CLIENT_ID");
				if (clientIDDirectiveValue != null)
					clientID_ = clientIDDirectiveValue;
			}
			if (directives.containsKey("ONLY_CONNECT")) {
				final String val = directives.get("ONLY_CONNECT");
				// Only a case-insensitive "true" enables it; any other value leaves the default
				// false.
				if (val.equalsIgnoreCase("true"))
					onlyConnect = true;
			}
			if (directives.containsKey("LOGIN_SYS_EVENT")) {
				final String val = directives.get("LOGIN_SYS_EVENT");
				if (val.equalsIgnoreCase("true"))
					generateLoginSystemEvent = true;
			}
			if (directives.containsKey("FME_SERVER_PORT_POOL")) {
				final String portPoolDefinition = directives.get("FME_SERVER_PORT_POOL");
				try {
					portPool_.init(portPoolDefinition);
				} catch (final IllegalArgumentException e) {
					throw new FMEServerException(resourceHelper_.getMessage("QSInvalidParameter", "FME_SERVER_PORT_POOL", portPoolDefinition));
				}
			} else {
				// no port pool directive: default port pool is 0
				portPool_.init("0");
			}
		} else {
			portPool_.init("0");	// no directives: default port pool is 0
		}

		// Runs before the null connection check, so a channel set up without connection info still
		// has its buffers and codec.
		setupComms();

		// no connection info: only set up the channel
		if (connectionInfo == null)
			return;

		// create socket and connect to FME Server
		getConnectionToServer();

		if (!onlyConnect) {
			// initialize the session and authenticate
			final IFMEServerRequestMessage request = createRequestMessage("SERVER_SESSION_INIT");
			final IFMEServerConnectionInfo.CredentialType credentialType = connectionInfo.getCredentialType();
			if (generateLoginSystemEvent) {
				request.appendBool("loginSysEvent", true);
			}

			if (credentialType == IFMEServerConnectionInfo.CredentialType.TOKEN) {
				request.appendString("userToken", connectionInfo.getToken());
				// only token clients need to set the client address specified in the connection info's directives
				String clientAddress = "";
				if (directives != null) {
					// Read from the connection info's own directives; an empty string is sent when
					// it is absent.
					final String clientAddressDirectiveValue = connectionInfo.getDirectives().get("CLIENT_ADDRESS");
					if (clientAddressDirectiveValue != null)
						clientAddress = clientAddressDirectiveValue;
				}
				request.appendString("clientAddress", clientAddress);
			} else if (credentialType == IFMEServerConnectionInfo.CredentialType.SINGLE_SIGN_ON) {
				final String ssoAuthData = connectionInfo.getDirectives().get("SSO_AUTH_DATA");
				if (ssoAuthData != null) {
					request.appendString("ssoAuthData", ssoAuthData);
				}
			} else {
				request.appendString("userID", connectionInfo.getUserID());
				request.appendString("userPassword", connectionInfo.getPassword());
			}

			final Map<String, Object> initProperties = new HashMap<>();
			genericRequest(request).getSessionInitInfo(initProperties);
			// A null identity is accepted; only a non-null, unauthenticated one fails the log on.
			identity_ = (IFMEIdentity) initProperties.get("IDENTITY");

			// log on failed if the returned identity is not authenticated
			if (identity_ != null && !identity_.getIsAuthenticated()) {
				throw new FMEServerException(FMEServerException.FMEServerExceptionType.AUTHENTICATION, "Authentication failed.");
			}
		}
	}

	private void getConnectionToServer() throws FMEServerException {
		try {
			connect(connectionInfo_.getHost(), connectionInfo_.getPort());
		}
		catch (final FMEServerException e) {
			// Only COMMUNICATION failures tear the channel down; other types are rethrown
			// untouched.
			if (e.getExceptionType() == FMEServerException.FMEServerExceptionType.COMMUNICATION) {
				// try to disconnect and clean up
				try {
					disconnect();
				} catch (final FMEServerException e1) {
					// ignore this exception and fall down to throw the original one...
				}
				
				// let clients know communication error occurred via error message...
				String exceptionMessage = e.getMessage();
				
				// rethrow
				throw new FMEServerException(FMEServerException.FMEServerExceptionType.COMMUNICATION, exceptionMessage);
			}
			else { // not a communication exception; leave things as is, don't attempt error message
				throw e;
			}
		}
	}

	@Override
	public void disconnect() throws FMEServerException {
		if (socketChannel_ != null && (socketChannel_.isConnected() || socketChannel_.isOpen())) {
			try {
				socketChannel_.close();
			}
			catch (final IOException ex) {
				throw new FMEServerException(resourceHelper_.getMessageResourceString("QSCloseConnectionFailed"), ex);
			} finally {
				// Cleared even when close fails, so a later connect never reuses this channel.
				socketChannel_ = null;
			}
		}
	}

	@Override
	protected void finalize() throws Throwable {
		disconnect();
		super.finalize();
	}

	// sends request and returns response
	@Override
	public IFMEServerResponseMessage genericRequest(final IFMEServerRequestMessage requestMessage) throws FMEServerException {
		return genericRequest(requestMessage, IFMEServerRequestMessage.RequestType.DEFAULT);
	}
	
	// sends request and returns response
	@Override
	public IFMEServerResponseMessage genericRequest(final IFMEServerRequestMessage requestMessage, IFMEServerRequestMessage.RequestType requestType) throws FMEServerException {
		if (requestType ==  IFMEServerRequestMessage.RequestType.DEFAULT) { // normal
			return genericRequestHelper(requestMessage);
		} else if (requestType ==  IFMEServerRequestMessage.RequestType.TRANSACTJOB) { // transact job
			return transactJobRequestHelper(requestMessage);
		} else if (requestType ==  IFMEServerRequestMessage.RequestType.SUBMITJOB) { // submit job
			return submitJobRequestHelper(requestMessage);
		} else {
			throw new FMEServerException("Unknown request type");
		}
	}

	@Override
	public IFMEServerResponseMessage blockingRequest(final IFMEServerRequestMessage request) throws FMEServerException {
		// returns first actual response, retrying every 250 ms without a timeout
		return blockingRequest(request, Duration.ofMillis(250), 1d, ChronoUnit.FOREVER.getDuration());
	}

	@Override
	public IFMEServerResponseMessage blockingRequest(final IFMEServerRequestMessage request, Duration wait, final double multiplier, final Duration timeout) throws FMEServerException {
		final Instant start = Instant.now();
		while (true) {
			try {
				// if NOT_READY is returned, will catch an FME Server Exception of type NOT_READY and continue looping
				return genericRequest(request);
			}
			catch (FMEServerException e) {
				if (e.getExceptionType() != FMEServerException.FMEServerExceptionType.NOT_READY) {
					throw e;
				}
					
				Duration elapsed = Duration.between(start, Instant.now());
				// The timeout is checked before each sleep, so the total time can overrun it by up
				// to one wait.
				if (timeout.compareTo(elapsed) < 0) {
					throw new FMEServerException("Blocking request exceeded " + elapsed.toMillis() + " ms");
				}

				try {
					// sleep, then scale the wait by the multiplier
					long millis = wait.toMillis();
					Thread.sleep(millis);
					// The wait grows geometrically: 250 ms with multiplier 2 sleeps 250, 500, 1000
					// ms, while multiplier 1 keeps it constant.
					wait = Duration.ofMillis((long)(millis * multiplier));
				}
				catch (final InterruptedException e1) {
					throw new FMEServerException(e1);
				}
			}
		}
	}
	
	// create a request
	@Override
	public IFMEServerRequestMessage createRequestMessage(final String requestType) {
		// The request captures identity and client ID at creation, so one created before login
		// carries none.
		return new FMEServerTCPIPRequestMessage(requestType, identity_, clientID_);
	}

	// create a request
	@Override
	public IFMEServerRequestMessage createRequestMessage(final String requestType, final Map<String, Object> tmDirectives, final Map<String, String> nmDirectives) {
		return new FMEServerTCPIPRequestMessage(requestType, tmDirectives, nmDirectives, identity_, clientID_);
	}

	@Override
	public IFMEServerResponseMessage createResponseMessage(final String response) {
		return new FMEServerTCPIPResponseMessage(this, resourceHelper_, response);
	}

	private IFMEServerResponseMessage genericRequestHelper(final IFMEServerRequestMessage requestMessage) throws FMEServerException {
		// receive and parse response into status and response
		final String response = sendRequest(requestMessage);
		// A limit of 2 keeps any further NULs inside the message: "SUCCESS\0a\0b" gives "SUCCESS"
		// and "a\0b". A reply with no NUL gives one part and is rejected.
		final String[] responseParts = response.split("\0", 2);
		if (responseParts.length != 2) {
			throw new FMEServerException(resourceHelper_.getMessageResourceString("QSIncompleteResponse", new Object[] {response}));
		}

		final String status = responseParts[0];
		final String message = responseParts[1];

		if (status.equalsIgnoreCase("SUCCESS")) {
			return createResponseMessage(message);
		}

		// else not a SUCCESS response...
		if (status.equalsIgnoreCase("ERROR")) {
			// handleErrorResponse always throws, so the QSInvalidResponse below is only reached
			// for a status that is neither SUCCESS nor ERROR.
			handleErrorResponse(message);
		}

		throw new FMEServerException(resourceHelper_.getMessageResourceString("QSInvalidResponse", new Object[] {response}));
	}

	/**
	 * Always throws. A known prefix picks the exception type and is stripped, so "Authorization
	 * Error: no access" becomes AUTHORIZATION with "no access". Anything else is left to
	 * getExceptionFromMessage.
	 */
	private void handleErrorResponse(final String message) throws FMEServerException {
		// throw error based on type from the message
		if (message.startsWith("Authentication Error: ")) {
			throw new FMEServerException(FMEServerException.FMEServerExceptionType.AUTHENTICATION, resourceHelper_.getMessageResourceString("QSInvalidRequest", new Object[] {message.substring("Authentication Error: ".length())}));
		} else if (message.startsWith("Password Expired Error: ")) { // password has expired
			String msg = resourceHelper_.getMessageResourceString("QSInvalidRequest", new Object[] {message.substring("Password Expired Error: ".length())});
			Throwable passwordExpiredException = new FMEServerPasswordExpiredException();
			throw new FMEServerException(FMEServerException.FMEServerExceptionType.AUTHENTICATION, msg, passwordExpiredException);
		} else if (message.startsWith("Password Change Needed Error: ")) { // the user has to change the password before continuing
			String msg = resourceHelper_.getMessageResourceString("QSInvalidRequest", new Object[] {message.substring("Password Change Needed Error: ".length())});
			Throwable passwordChangeNeededException = new FMEServerPasswordChangeNeededException();
			throw new FMEServerException(FMEServerException.FMEServerExceptionType.AUTHENTICATION, msg, passwordChangeNeededException);
		} else if (message.startsWith("Authorization Error: ")) {
			throw new FMEServerException(FMEServerException.FMEServerExceptionType.AUTHORIZATION, resourceHelper_.getMessageResourceString("QSInvalidRequest", new Object[] {message.substring("Authorization Error: ".length())}));
		} else if (message.startsWith("Communication Error: ")) {
			throw new FMEServerException(FMEServerException.FMEServerExceptionType.COMMUNICATION, resourceHelper_.getMessageResourceString("QSInvalidRequest", new Object[] {message.substring("Communication Error: ".length())}));
		} else if (message.startsWith("Passive Core Request Error: ")) {
			throw new FMEServerException(FMEServerException.FMEServerExceptionType.PASSIVECOREREQUEST, resourceHelper_.getMessageResourceString("QSInvalidRequest", new Object[] {message.substring("Passive Core Request Error: ".length())}));
		}

		// else derive the exception from the message itself
		throw FMEServerException.getExceptionFromMessage(message, resourceHelper_);
	}

	private IFMEServerResponseMessage transactJobRequestHelper(final IFMEServerRequestMessage requestMessage) throws FMEServerException {
		Map<String, Object> tmDirectives = requestMessage.getTMDirectives();
		Map<String, String> nmDirectives = requestMessage.getNMDirectives();
		if (tmDirectives == null)
			tmDirectives = new HashMap<>();
		if (nmDirectives == null)
			nmDirectives = new HashMap<>();

		try (ServerSocketChannel resultChannel = ServerSocketChannel.open()) {
			Object resultPortObject = tmDirectives.get("requesterResultPort");
			if (resultPortObject != null && !(resultPortObject instanceof Integer)) {
				throw new FMEServerException(resourceHelper_.getMessageResourceString("QSWrongParameterType", new Object[] {"requesterResultPort","Integer"}));
			}
			Integer resultPort = (Integer)resultPortObject;
			InetSocketAddress inetAddress;
			if (resultPort != null) {
				// An explicit port is bound on the wildcard address and bypasses the port pool.
				inetAddress = new InetSocketAddress(resultPort);
				resultChannel.socket().bind(inetAddress);
			} else if (!portPool_.bindServerSocketChannel(resultChannel, 0)) { // try to find an open port
				throw new FMEServerException(resourceHelper_.getMessageResourceString("QSCannotBindPort"));
			}
			// Both branches read back the port actually bound. An explicit 0 makes the system
			// choose one.
			resultPort = resultChannel.socket().getLocalPort();

			// Overwrites the caller's value so the server is told the port really listening.
			tmDirectives.put("requesterResultPort", resultPort);

			tmDirectives.put("requesterHost", getRequesterHost());

			for (final Map.Entry<String, Object> tmDirectiveElement : tmDirectives.entrySet()) {
				// A null value is sent as the text "null".
				requestMessage.appendString(tmDirectiveElement.getKey(), String.valueOf(tmDirectiveElement.getValue()));
			}

			for (final Map.Entry<String, String> nmDirectiveElement : nmDirectives.entrySet()) {
				// Each notification directive becomes a repeated notificationMsg entry: key
				// "topic" with value "X" is sent as "topic:X".
				requestMessage.appendString("notificationMsg", nmDirectiveElement.getKey() + ":" + nmDirectiveElement.getValue());
			}

			genericRequest(requestMessage).getJobID();
			// The port was bound before the request went out, so the server's connection back
			// waits in the backlog even if it arrives before accept. This accept blocks with no
			// timeout.
			try (SocketChannel results = resultChannel.accept()) { // blocks until results are received
				final String response = receiveMessage(results);
				return createResponseMessage(response);
			}
		} catch (IOException e) {
			throw new FMEServerException(FMEServerException.FMEServerExceptionType.COMMUNICATION, e.getMessage());
		}
	}

	private IFMEServerResponseMessage submitJobRequestHelper(final IFMEServerRequestMessage requestMessage) throws FMEServerException {
		Map<String, Object> tmDirectives = requestMessage.getTMDirectives();
		Map<String, String> nmDirectives = requestMessage.getNMDirectives();
		if (tmDirectives == null)
			tmDirectives = new HashMap<>();
		if (nmDirectives == null)
			nmDirectives = new HashMap<>();

		// Submit jobs get no result port; only the host is added.
		tmDirectives.put("requesterHost", getRequesterHost());

		for (final Map.Entry<String, Object> tmDirectiveElement : tmDirectives.entrySet()) {
			requestMessage.appendString(tmDirectiveElement.getKey(), String.valueOf(tmDirectiveElement.getValue()));
		}

		for (final Map.Entry<String, String> nmDirectiveElement : nmDirectives.entrySet()) {
			requestMessage.appendString("notificationMsg", nmDirectiveElement.getKey() + ":" + nmDirectiveElement.getValue());
		}

		final IFMEServerResponseMessage submitResponse = genericRequest(requestMessage);
		return submitResponse;
	}

	@Override
	public IFMEServerResponseMessage deliveryRequest(final IFMEServerRequestMessage request, final IFMEServerRequestMessage.RequestType requestType, final int seconds) throws FMEServerException {
		try (ServerSocketChannel resultChannel = ServerSocketChannel.open()) {
			if (!portPool_.bindServerSocketChannel(resultChannel, 0)) { // find an open port
				throw new FMEServerException(resourceHelper_.getMessageResourceString("QSCannotBindPort"));
			}
			
			try (ServerSocket socket = resultChannel.socket()) { // open server socket
				int resultPort = resultChannel.socket().getLocalPort();
				request.appendString("requesterHost", getRequesterHost());
				request.appendString("requesterResultPort", String.valueOf(resultPort));
				IFMEServerResponseMessage response = genericRequest(request, requestType);
	
				// Set after the request is sent; a result connection waits in the backlog
				// meanwhile. For example, 30 gives 30000 ms, while 0 means wait forever.
				socket.setSoTimeout(seconds * 1000); // set timeout if no result received.
				
				// The result response has no channel attached. On timeout the response to the
				// request itself is returned instead.
				try (SocketChannel results = socket.accept().getChannel()) { // waits for results
					return new FMEServerTCPIPResponseMessage(null, resourceHelper_, receiveMessage(results));
				} catch (SocketTimeoutException e) {
					// timed out...
					return response;
				} 
			}
		} catch (IOException e) {
			throw new FMEServerException(FMEServerException.FMEServerExceptionType.COMMUNICATION, e.getMessage());
		}
	}

	private static String getRequesterHost() {
		/*
			To get the host, try the following (in this order):
			 Return the address of the local host if it is not a loopback address.

			 Otherwise, if exactly one non-loopback site-local address is found on the
			 network interfaces, return that address.

			 Otherwise, return the name of the local host, or "localhost" if it cannot be resolved.
		*/

		// Preferred choice: the local host address
		try {
			final String hostAddress = InetAddress.getLocalHost().getHostAddress();
			if (!hostAddress.startsWith("127")) {
				return hostAddress;
			}
		} catch (UnknownHostException e) {
			// ignore
		}

		// First backup plan
		try {
			int hostAddressCount = 0;
			String hostAddress = "";
			final Enumeration<NetworkInterface> nInterfaces = NetworkInterface.getNetworkInterfaces();
			while (nInterfaces != null && nInterfaces.hasMoreElements()) {
				final Enumeration<InetAddress> inetAddresses = nInterfaces.nextElement().getInetAddresses();
				while (inetAddresses.hasMoreElements()) {
					InetAddress address = inetAddresses.nextElement();
					if (!address.isLoopbackAddress() && address.isSiteLocalAddress()) {
						hostAddress = address.getHostAddress();
						++hostAddressCount;
					}
				}
			}

			if (hostAddressCount == 1) {
				return hostAddress;
			}
		} catch (final SocketException e) {
			// ignore
		}

		// Second backup plan
		try {
			return InetAddress.getLocalHost().getHostName();
		} catch (final UnknownHostException e) {
			return "localhost";
		}
	}

	private String falseResponseString() {
		// Uses the same status, NUL and message format that genericRequestHelper parses.
		return "SUCCESS\0false";
	}

	private String sendRequest(final IFMEServerRequestMessage requestMessage) throws FMEServerException {
		final StringBuilder request = new StringBuilder();

		// indicate API version 1
		request.append("APIVERSION=1\0");
		request.append(requestMessage.getSerializedRequest());

		// send the actual text request
		sendMessage(socketChannel_, request.toString());

		// File exchange order for SEND: request text, server handshake, file info, server
		// handshake, raw bytes, final response. For RECEIVE: request text, file info, our
		// handshake, raw bytes, our handshake, final response.
		final IFMEServerRequestMessage.FileDirection fileDirection = requestMessage.getFileDirection();
		if (fileDirection != null) {
			if (fileDirection == IFMEServerRequestMessage.FileDirection.SEND && requestMessage.getFile() != null) {
				receiveHandshake(socketChannel_);
				try {
					// A FILE_INTEGRITY failure is raised only after the full announced length has
					// been written. The exchange is still in step, so the server's final response
					// can still be read below.
					sendFileContents(socketChannel_, requestMessage.getFile(), 128 * 1024, requestMessage.getCRChecking());
				}
				catch (final FMEServerException e) {
					// ignore file integrity failures and go on to read the server's response
					if (e.getExceptionType() != FMEServerException.FMEServerExceptionType.FILE_INTEGRITY)
						throw e;
				}
			} else if (fileDirection == IFMEServerRequestMessage.FileDirection.RECEIVE && requestMessage.getFile() != null) {
				try {
					// false means the file info could not be parsed. No handshake has been sent,
					// the final response is not read, and the caller gets SUCCESS with the message
					// "false".
					if (!receiveFileContents(socketChannel_, requestMessage.getFile(), 128 * 1024, requestMessage.getCRChecking())) {
						return falseResponseString();
					}
				}
				catch (final FMEServerException e) {
					// The server waits for a handshake even after a bad CRC. An ERROR reply is
					// returned as is, and genericRequestHelper turns it into a typed exception.
					if (e.getExceptionType() == FMEServerException.FMEServerExceptionType.FILE_INTEGRITY) {
						// Broke here because file integrity checking failed. Need to inform server
						// before throwing the exception.
						sendHandshake(socketChannel_);
						// Check the response from the server for an error message.
						final String msg = receiveMessage(socketChannel_);
						if (msg.startsWith("ERROR")) {
							// there is a server error so return it instead of throwing an exception
							return msg;
						}
					}
					throw e;
				}
				// Confirms the contents arrived, after which the server sends its final response.
				sendHandshake(socketChannel_);
			} else {
				throw new FMEServerException(resourceHelper_.getMessageResourceString("QSInvalidRequest", new Object[] {request.toString()}));
			}
		}

		return receiveMessage(socketChannel_);
	}

	private void setupComms() throws FMEServerException {
		try {
			// set up byte buffer for reading length and actual message contents
			if (msgLengthBuffer_ == null)
				msgLengthBuffer_ = ByteBuffer.allocate(4);

			// perform setup of byte and char buffers (might throw memory allocation errors...

			// set up byte buffer for reading message contents
			if (byteBuf_ == null)
				byteBuf_ = ByteBuffer.allocate(channelReadBufferSize_);

			// set up character buffer from which decoder will write decoded data
			if (charBuf_ == null)
				charBuf_ = CharBuffer.allocate(channelReadBufferSize_);

			// set up character encoder and decoder; always UTF-8 charset (everywhere)
			if (charset_ == null)
				charset_ = Charset.forName(kCharsetName_);

			// create decoder and encoder on demand
			if (decoder_ == null)
				decoder_ = charset_.newDecoder();

			if (encoder_ == null)
				encoder_ = charset_.newEncoder();
		}
		catch (final Exception ex) {
			throw new FMEServerException(resourceHelper_.getMessageResourceString("QSSetupCommsException"), ex);
		}
	}

	private void connect(final String host, final int port) throws FMEServerException {
		// An existing channel is reused. disconnect() sets the field to null, so the next connect
		// opens a fresh one.
		if (socketChannel_ == null) {
			try {
				socketChannel_ = SocketChannel.open();
				final Socket clientSocket = socketChannel_.socket();

				// Set the timeout for reads and (accepting) connections
				final int soTimeoutMS = 3000; // 3 seconds

				clientSocket.setSoTimeout(soTimeoutMS); // always 3s
				
				clientSocket.setSendBufferSize(128 * 1024);
				clientSocket.setReceiveBufferSize(128 * 1024);
			}
			catch (final IOException ex) {
				throw new FMEServerException(FMEServerException.FMEServerExceptionType.COMMUNICATION, resourceHelper_.getMessageResourceString("QSConnectionLost") + ex.getMessage());
			}
		}

		if (!socketChannel_.isConnected()) {
			try {
				// resolve the host address in a separate thread and wait at most 3 seconds for it
				Future<InetSocketAddress> future = executor_.submit(() -> new InetSocketAddress(host, port));
				InetSocketAddress fmeServer = future.get(3, TimeUnit.SECONDS);
				
				// A blocking channel returns true once connected. The finishConnect loop only
				// matters for a non-blocking one.
				if (!socketChannel_.connect(fmeServer))
					while (!socketChannel_.finishConnect()) // poll until the connection is established
						Thread.sleep(100L); // sleep lightly
			}
			catch (final Exception ex) {
				String exMessage = ex.getMessage();
				if (exMessage == null)
					exMessage = "";
				throw new FMEServerException(FMEServerException.FMEServerExceptionType.COMMUNICATION, resourceHelper_.getMessage("QSConnectionLost", host) + exMessage);
			}
		}
	}

	// Helper for the receiveFile API.
	public boolean receiveFileContents(final SocketChannel socketChannel, final File destFile, final int chunkSize, final boolean enableCRCChecking) throws FMEServerException {
		// Create a FMEFileInfoParms object to hold file length and CRC.
		final FMEFileInfoParms fileInfoParms = new FMEFileInfoParms();
		// Get the file length and CRC.
		if (!receiveFileInfo(socketChannel, fileInfoParms)) { //should receive as: fileInfoParms = fileLength + FS + fileCRC;
			return false;
		}
		sendHandshake(socketChannel);
		BufferedOutputStream destFileStream;
		CheckedOutputStream destCRCStream = null;
		try {
			if (enableCRCChecking) {
				destCRCStream = new CheckedOutputStream(new FileOutputStream(destFile), new CRC32());
				destFileStream = new BufferedOutputStream(destCRCStream);
			} else {
				destFileStream = new BufferedOutputStream(new FileOutputStream(destFile));
			}
		} catch (final FileNotFoundException e) {
			throw new FMEServerException(e.getLocalizedMessage());
		}
		final ByteBuffer byteBuffer = ByteBuffer.allocate(chunkSize);
		byte[] byteArray = new byte[chunkSize];
		// Keep track of total number of bytes written to the destFile stream so far.
		long totalBytesWrittenSoFar = 0;
		// Keep track of the number of bytes to be written to the destination stream.
		final long totalBytesToBeWritten = fileInfoParms.getFileLength();
		int numBytesReadInCurrentChunk;
		try {
			// Read data from the source stream until we can not read any more data.
			while (totalBytesWrittenSoFar < totalBytesToBeWritten) { // read/flush while we still have bytes to write
				byteBuffer.clear();
				do {
					// Zero-byte reads are retried until data or end of stream.
					numBytesReadInCurrentChunk = socketChannel.read(byteBuffer);
				} while (numBytesReadInCurrentChunk == 0);
				if (numBytesReadInCurrentChunk == -1) {
					// the stream ended before the announced length
					throw new IOException("end of stream");
				}
				// Prepare the destination buffer to be drained once written.
				byteBuffer.flip();
				// Transfer the bytes read into the byte array in order for us to write to the FileOutputStream.
				byteBuffer.get(byteArray, 0, numBytesReadInCurrentChunk);
				// Write the bytes from the byte array into the output stream.
				destFileStream.write(byteArray, 0, numBytesReadInCurrentChunk);
				// Update the total bytes written so far.
				totalBytesWrittenSoFar += numBytesReadInCurrentChunk;
			}
			// This flush has to come before the checksum is read. The CRC32 stream sits beneath
			// the buffered stream, so it only counts bytes the buffer has already passed down.
			destFileStream.flush();

			if (enableCRCChecking) { // Check for file Corruption
				// Get the CRC for the destination file
				final long destFileCRC32 = destCRCStream.getChecksum().getValue();
				// Get the CRC for the source file
				final long sourceFileCRC32 = fileInfoParms.getFileCRC();
				// We have a problem!
				if (destFileCRC32 != sourceFileCRC32) {
					throw new FMEServerException(FMEServerException.FMEServerExceptionType.FILE_INTEGRITY, "File creation failed during a publish or download operation." + "The copied file " + destFile.getName() + " does not match the original (CRC check failed).");
				}

			}
			return true;
		} catch (final IOException e) {
			throw new FMEServerException(FMEServerException.FMEServerExceptionType.COMMUNICATION, resourceHelper_.getMessageResourceString("QSMessageReadFailed") + e.getMessage());
		} finally {
			// Closing the outer stream closes the wrapped file stream. A file written before a
			// failure stays on disk.
			IOUtils.closeQuietly(destFileStream); // takes care of closing the wrapped streams, handles null instances
		}
	}

	// Helper for the FME Server API.
	public void sendFileContents(final SocketChannel socketChannel, final File sourceFile, final int chunkSize, final boolean enableCRCCompute) throws FMEServerException {
		FileInputStream fileInputStream = null;

		try {
			fileInputStream = new FileInputStream(sourceFile);
			final long fileLength = sourceFile.length();
			// The CRC is sent as 0 when computing is off.
			final long fileCRC = enableCRCCompute ? FMERepository.computeCRC32(sourceFile, chunkSize) : 0;

			sendFileContents(socketChannel, fileInputStream, new FMEFileInfoParms(fileLength, fileCRC), chunkSize, enableCRCCompute);
		}
		catch (final FileNotFoundException e) {
			throw new FMEServerException(e.getLocalizedMessage());
		}
		finally {
			if (fileInputStream != null) {
				IOUtils.closeQuietly(fileInputStream);
			}
		}
	}

	public void sendFileContents(final SocketChannel socketChannel, final InputStream inputStream, final FMEFileInfoParms fileInfoParms, final int chunkSize, final boolean enableCRCCompute) throws FMEServerException {
		final BufferedInputStream sourceFileStream = new BufferedInputStream(inputStream);

		// Keep track of the total number of bytes that should be written to the destination.
		final long fileLength = fileInfoParms.getFileLength();
		final long fileCRC = fileInfoParms.getFileCRC();

		// Write the file length and CRC to the stream.
		sendFileInfo(socketChannel, String.valueOf(fileLength), String.valueOf(fileCRC));
		// Wait for a handshake from the Server before proceeding.
		receiveHandshake(socketChannel); // ready to transfer contents
		// Allocate the byte array for transferring data. Allocate only the chunkSize

		byte[] byteArray = new byte[chunkSize];
		final ByteBuffer byteBuffer = ByteBuffer.allocate(chunkSize);
		// Keep track of the number of bytes remaining to be written to the destination stream.
		long remainingByteToWrite = fileLength;
		// This is the number of bytes written to the destination stream within a chunk.
		// This is necessary to ensure that we write all the bytes to the destination stream within the
		// chunk.
		int numChunkBytesReadFromFile;
		int numChunkBytesWritten;
		try {
			while (remainingByteToWrite > 0L) { // keep going, one chunk at a time
				// Read data from the source stream until we can not read any more data.
				// Use the chunk size
				numChunkBytesReadFromFile = sourceFileStream.read(byteArray, 0, Math.min(truncateLong(remainingByteToWrite), chunkSize));

				byteBuffer.clear();
				if (numChunkBytesReadFromFile != -1) {

					// Copy the chunk into the buffer.
					byteBuffer.put(byteArray, 0, numChunkBytesReadFromFile);
					// Prepare the destination buffer to be drained once written.
					byteBuffer.flip();
					// Draining time! One shot or call multiple times depending on bandwidth.
					int numChunkBytesWrittenSoFar = 0;
					do {
						numChunkBytesWritten = socketChannel.write(byteBuffer);
						numChunkBytesWrittenSoFar += numChunkBytesWritten;
					} while (numChunkBytesWrittenSoFar < numChunkBytesReadFromFile);
					remainingByteToWrite -= numChunkBytesReadFromFile;
				} else { // if (numChunkBytesReadFromFile == -1)
					// the source stream ended before the announced length: pad the rest of the transfer
					byteArray = new byte[chunkSize]; // init byte array with 0s to avoid stale data
					while (remainingByteToWrite > 0L) {
						numChunkBytesWritten = Math.min(truncateLong(remainingByteToWrite), chunkSize);
						byteBuffer.clear();
						byteBuffer.put(byteArray, 0, Math.min(truncateLong(remainingByteToWrite), numChunkBytesWritten));
						byteBuffer.flip();
						while (byteBuffer.hasRemaining()) {
							socketChannel.write(byteBuffer);
						}
						remainingByteToWrite -= numChunkBytesWritten;
					}
					// the padded data will not match the CRC
					if (enableCRCCompute) {
						throw new FMEServerException(FMEServerException.FMEServerExceptionType.FILE_INTEGRITY, "The requested file was modified during transfer. The file was smaller than expected and was padded to complete transfer.");
					}
				}
			}
			// One extra byte is read only to detect a source longer than announced.
			if (sourceFileStream.read() != -1) {
				// the source stream is longer than the announced length: the rest was not sent,
				// so the data will not match the CRC
				if (enableCRCCompute) {
					throw new FMEServerException(FMEServerException.FMEServerExceptionType.FILE_INTEGRITY, "The requested file was modified during transfer. The file was bigger than expected and was truncated to complete transfer.");
				}
			}
		}
		catch (final IOException e) {
			throw new FMEServerException(FMEServerException.FMEServerExceptionType.COMMUNICATION, resourceHelper_.getMessageResourceString("QSMessageWriteFailed") + e.getMessage());
		}
		finally {
			IOUtils.closeQuietly(sourceFileStream);
		}
	}

	/**
	 * Clamps to int range: 3000000000 becomes 2147483647.
	 */
	private int truncateLong(final long value) {
		return (value > Integer.MAX_VALUE)? Integer.MAX_VALUE : (int) value;
	}
	
	public boolean receiveFileStream(final SocketChannel socketChannel, final OutputStream outputStream, final int chunkSize) throws FMEServerException {
		try {
			while (true) {
				// Get the number of items (bytes) in this message from the first 4 bytes
				int msgSize = -1;
				// Framing is a 4-byte length followed by that many bytes, and -1 ends the stream.
				// Other non-positive lengths carry no data and are skipped.
				msgSize = readInt(socketChannel);
				if (msgSize == -1) { // we're done
					outputStream.flush();
					return true;
				}
				else if (msgSize > 0) {
					final ByteBuffer bb = readMessage(socketChannel, msgSize, chunkSize);
					// readMessage returns with the position at the end, so flip exposes the bytes
					// read.
					bb.flip();
					final int bbSize = bb.limit();
					final byte[] data = new byte[bbSize];
					bb.get(data); // copy data to array
					outputStream.write(data);
				}
			}
		}
		catch (final Exception e) {
			throw new FMEServerException(FMEServerException.FMEServerExceptionType.COMMUNICATION, resourceHelper_.getMessageResourceString("QSMessageReadFailed") + e.getMessage());
		}
		finally {
			// The caller's stream is closed on success and failure alike.
			IOUtils.closeQuietly(outputStream);
		}
	}

	public void sendFileStream(final SocketChannel socketChannel, final InputStream inputStream, final int chunkSize) throws FMEServerException {
		byte[] byteArray = new byte[chunkSize];
		try {
			while (true) {
				int numChunkBytesReadFromFile = -1;
				numChunkBytesReadFromFile = inputStream.read(byteArray, 0, byteArray.length);
				// Empty input sends only the -1 terminator.
				if (numChunkBytesReadFromFile == -1) { // we're done; if it happens the FIRST time we continue without having written anything
					// write out final message as indicated with -1
					writeInt(socketChannel, -1);
					return;
				}
				else { // there is data to be written out
					writeMessage(socketChannel, byteArray, numChunkBytesReadFromFile); // only the bytes read are written
				}
			}
		}
		catch (final IOException e) {
			throw new FMEServerException(FMEServerException.FMEServerExceptionType.COMMUNICATION, resourceHelper_.getMessageResourceString("QSMessageWriteFailed") + e.getMessage());
		}
		finally {
			// The caller's stream is closed on every path.
			IOUtils.closeQuietly(inputStream);
		}
	}

	/**
	 *  Writes an integer to the SocketChannel
	 */
	public void writeInt(final SocketChannel channel, final int msgNum) throws FMEServerException {
		try {
			final ByteBuffer writeBuffer = ByteBuffer.allocate(4);
			writeBuffer.putInt(msgNum);
			writeBuffer.flip();
			int numChunkBytesWrittenSoFar = 0;
			final int numBytesToWrite = 4;
			do {
				final int numChunkBytesWritten = channel.write(writeBuffer);
				numChunkBytesWrittenSoFar += numChunkBytesWritten;
			} while (numChunkBytesWrittenSoFar < numBytesToWrite);
		}
		catch (final IOException ex) {
			throw new FMEServerException(FMEServerException.FMEServerExceptionType.COMMUNICATION, resourceHelper_.getMessageResourceString("QSMessageWriteFailed") + ex.getMessage());
		}
	}

	/**
	 *  Reads an integer from the SocketChannel and returns it
	 */
	int readInt(final SocketChannel channel) throws FMEServerException {
		try {
			ByteBuffer msgLengthBuffer = ByteBuffer.allocate(4);
			int bytesRead;
			long totalBytesRead = 0;
			// read up to the next 4 bytes up to a total of 4
			// which we read into the message length buffer
			do {
				bytesRead = channel.read(msgLengthBuffer); // read up to 4 bytes...
				totalBytesRead += bytesRead;
			} while (bytesRead >= 0 && totalBytesRead < 4);
			// extract message length
			if (bytesRead < 0) { // end of stream reached
				throw new IOException();
			}
			msgLengthBuffer.flip();
			final int msgLength = msgLengthBuffer.getInt();
			return msgLength;
		}
		catch (final IOException ex) {
			throw new FMEServerException(FMEServerException.FMEServerExceptionType.COMMUNICATION, resourceHelper_.getMessageResourceString("QSMessageWriteFailed") + ex.getMessage());
		}
	}

	/**
	 *  Reads the message in from SocketChannel.
	 */
	ByteBuffer readMessage(final SocketChannel channel, final int msgSize) throws FMEServerException {
		// read using the default channel read buffer size
		return readMessage(channel, msgSize, channelReadBufferSize_);
	}

	/**
	 *  Reads the message in from SocketChannel.
	 */
	private ByteBuffer readMessage(final SocketChannel channel, final int msgSize, final int chunkSize) throws FMEServerException {
		try {
			// A negative size makes allocate throw IllegalArgumentException, which the last catch
			// wraps.
			final ByteBuffer msgBuf = ByteBuffer.allocate(msgSize);
			msgBuf.clear();
			// byte size
			ByteBuffer byteBuf;
			// check here to see if we're dealing with a chunk size smaller than msg size
			if (msgSize > chunkSize)
				byteBuf = ByteBuffer.allocate(chunkSize);
			else
				byteBuf = ByteBuffer.allocate(msgSize);

			byteBuf.clear();
			// now we read the data
			int bytesRead;
			int totalBytesRead = 0;
			while (totalBytesRead < msgSize) {
				do {
					bytesRead = channel.read(byteBuf); // might pick up less than chunkSize, even if the data is available on the wire
					totalBytesRead += bytesRead;
				} while (bytesRead >= 0 && byteBuf.hasRemaining());

				// A stream that ends early leaves totalBytesRead short, and the check below
				// rejects it.
				if (bytesRead == -1) // end of stream
					break;
				// get the message data in one bulk operation
				byteBuf.flip();
				msgBuf.put(byteBuf.array(), 0, byteBuf.limit());

				byteBuf.clear();

				// figure out if we're reading through to the end of the data to avoid smaller than chunk-sized reads due to the chunk size not being a multiple to the msg size
				int bytesLeft = msgSize - totalBytesRead;
				if (bytesLeft > 0) {
					// The last buffer is shrunk to the exact remainder so the final read stops at
					// the message end. For example, msgSize 10000 with chunk 4096 reads 4096, then
					// 4096, then a 1808-byte buffer.
					if (bytesLeft < byteBuf.limit()) {
						byteBuf = ByteBuffer.allocate(bytesLeft);
					}
				}
			}

			if (totalBytesRead != msgSize) {
				throw new FMEServerException(resourceHelper_.getMessageResourceString("QSInvalidMessageLength"));
			}
			return msgBuf;
		}
		catch (final CharacterCodingException ex) {
			throw new FMEServerException(resourceHelper_.getMessageResourceString("QSMessageDecodeFailed"), ex);
		}
		catch (final IOException ex) {
			throw new FMEServerException(FMEServerException.FMEServerExceptionType.COMMUNICATION, resourceHelper_.getMessageResourceString("QSMessageReadFailed") + ex.getMessage());
		}
		catch (final Exception ex) {
			throw new FMEServerException(ex);
		}
	}

	void writeMessage(final SocketChannel channel, final byte[] msg, final int msgSize) throws FMEServerException {
		try {
			// Writes the length of the message followed by the message
			final ByteBuffer writeBuffer = ByteBuffer.allocate(msgSize + 4);
			writeBuffer.putInt(msgSize);

			writeBuffer.put(msg, 0, msgSize);
			writeBuffer.flip();

			int numChunkBytesWrittenSoFar = 0;
			final int numBytesToWrite = msgSize + 4;
			do {
				final int numChunkBytesWritten = channel.write(writeBuffer);
				numChunkBytesWrittenSoFar += numChunkBytesWritten;
			} while (numChunkBytesWrittenSoFar < numBytesToWrite);
		}
		catch (final IOException ex) {
			throw new FMEServerException(FMEServerException.FMEServerExceptionType.COMMUNICATION, resourceHelper_.getMessageResourceString("QSMessageWriteFailed") + ex.getMessage());
		}
	}


	/**
	 Sends a message to the SocketChannel
	*/
	public void sendMessage(final String message) throws FMEServerException {
		sendMessage(socketChannel_, message);
	}
	public void sendMessage(final SocketChannel channel, final String message) throws FMEServerException {
		try {
			final ByteBuffer reqBuffer = encoder_.encode(CharBuffer.wrap(message));
			final int msgSize = reqBuffer.limit();
			// Writes the length of the message followed by the message
			final ByteBuffer writeBuffer = ByteBuffer.allocate(msgSize + 4);
			// The prefix counts encoded UTF-8 bytes, not chars: "é" is one char but is sent with
			// length 2. ByteBuffer writes big-endian, so a 300-byte body is preceded by 00 00 01
			// 2C.
			writeBuffer.putInt(msgSize);
			writeBuffer.put(reqBuffer);
			writeBuffer.flip();

			channel.write(writeBuffer);
		}
		catch (final IOException ex) {
			throw new FMEServerException(FMEServerException.FMEServerExceptionType.COMMUNICATION, resourceHelper_.getMessageResourceString("QSMessageWriteFailed") + ex.getMessage());
		}
	}

	/**
	 Reads a String from the SocketChannel and returns it.
	*/
	public String receiveMessage() throws FMEServerException {
		return receiveMessage(socketChannel_);
	}
	public String receiveMessage(final SocketChannel channel) throws FMEServerException {
		return receiveMessage(channel, 0L); // no time out
	}
	/**
	 * timeout is in ms, and 0 or less means none. It is checked only between reads of the length
	 * prefix; reading the body has no timeout.
	 */
	public String receiveMessage(final SocketChannel channel, final long timeout) throws FMEServerException {
		final StringBuilder response = new StringBuilder();
		try {

			// set up buffer for response length
			msgLengthBuffer_.clear();
			int bytesRead;
			long totalBytesRead = 0;

			// Time out specific items
			final long startTime = System.currentTimeMillis();

			do {
				bytesRead = channel.read(msgLengthBuffer_);
				totalBytesRead += bytesRead;
				final long currentTime = System.currentTimeMillis();
				final long elapsedTime = currentTime - startTime;

				if ((timeout > 0) && (elapsedTime > timeout)) {
					// uh-oh, we timed out retrying to read
					throw new IOException();
				}
			} while (bytesRead >= 0 && totalBytesRead < 4);

			if (bytesRead < 0) { // end of stream reached
				throw new IOException();
			}
			msgLengthBuffer_.flip();
			// Get the number of items (bytes) in this message
			final int responseLength = msgLengthBuffer_.getInt();

			// decode the byte data into its string counterpart as each buffer of the message is read
			// deal with invalid and unmappable character errors by ignoring malformed input
			decoder_.onMalformedInput(CodingErrorAction.IGNORE);
			decoder_.onUnmappableCharacter(CodingErrorAction.IGNORE);
			decoder_.reset();

			// Prepare the buffers for reading (byteBuf_ for message data, charBuf_ for char data after converting bytes to chars)
			byteBuf_.clear();
			charBuf_.clear();

			// keep on reading until the remaining response is retrieved
			totalBytesRead = 0;
			while (totalBytesRead < responseLength) {
				do {
					// Zero-byte reads are retried until data or end of stream.
					bytesRead = channel.read(byteBuf_);
				} while (bytesRead == 0);
				if (bytesRead == -1) { // end of stream
					break;
				}

				// decode what was read, keeping incomplete characters for the next round
				byteBuf_.flip();
				// endOfInput is false, so a multi-byte UTF-8 sequence split across two reads stays
				// undecoded in byteBuf_ and compact() moves it to the front for the next read.
				// charBuf_ has the same capacity as byteBuf_, and UTF-8 never yields more chars
				// than bytes, so one decode always fits.
				decoder_.decode(byteBuf_, charBuf_, false);
				charBuf_.flip();
				response.append(charBuf_);
				charBuf_.clear();

				byteBuf_.compact();

				totalBytesRead = totalBytesRead + bytesRead;
			}
			// our buffer not empty: decode the remaining data!
			if (byteBuf_.position() > 0) {
				byteBuf_.flip();
				decoder_.decode(byteBuf_, charBuf_, true);
				decoder_.flush(charBuf_);
				charBuf_.flip();
				response.append(charBuf_);
			}

			// ensure we've read the correct number of bytes
			if (totalBytesRead != responseLength) {
				throw new FMEServerException(resourceHelper_.getMessageResourceString("QSInvalidMessageLength"));
			}

		}
		catch (final CharacterCodingException ex) {
			throw new FMEServerException(resourceHelper_.getMessageResourceString("QSMessageDecodeFailed"), ex);
		}
		catch (final IOException ex) {
			throw new FMEServerException(FMEServerException.FMEServerExceptionType.COMMUNICATION, resourceHelper_.getMessageResourceString("QSMessageReadFailed") + ex.getMessage());
		}

		return response.toString();
	}

	// receiveHandshake
	public void receiveHandshake(final SocketChannel channel) throws FMEServerException {
		receiveHandshake(channel, 0L); // no timeout
	}

	public void receiveHandshake(final SocketChannel channel, final long timeout) throws FMEServerException {
		final String response = receiveMessage(channel, timeout);

		// parse response received in definitions
		final String[] responseParts = response.split("\0", 2);
		if (responseParts.length != 2) {
			throw new FMEServerException(resourceHelper_.getMessageResourceString("QSInvalidMessageLength"));
		}
		final String status = responseParts[0];
		final String message = responseParts[1];

		// ensure the response is success/ready to transfer
		if (!(status.equals("SUCCESS") && message.equals("ready_to_transfer"))) {
			// something is wrong:  read the error message and bring that up
			handleErrorResponse(message);
		}
	}

	// sendHandShake
	public void sendHandshake(final SocketChannel channel) throws FMEServerException {
		// The same literal that receiveHandshake requires.
		sendMessage(channel, "SUCCESS\0ready_to_transfer");
	}

	/**
	 * Returns false for a reply that cannot be parsed as length and CRC. An ERROR status throws
	 * through handleErrorResponse.
	 */
	private boolean receiveFileInfo(final SocketChannel channel, final FMEFileInfoParms fileInfoParms) throws FMEServerException {
		// expect response as follows: (no space)
		// fileLength=XXXX\0fileCRC=YYYYY
		final String fileInfo = receiveMessage(channel);

		// parse response received in definitions
		final String[] fileInfoParts = fileInfo.split("\0", 2);
		if (fileInfoParts.length != 2) {
			return false;
		}

		// handleErrorResponse always throws, so parsing never continues after ERROR.
		if ("ERROR".equalsIgnoreCase(fileInfoParts[0])) {
			handleErrorResponse(fileInfoParts[1]);
		}

		// Retrieve the length of the file and its CRC.
		String fileLengthStr = fileInfoParts[0]; // "fileLength=" + fileLength
		// Only the prefix lengths are checked, not their text: "fileLength=12\0fileCRC=345" yields
		// 12 and 345. Any first part shorter than 11 chars returns false.
		if (fileLengthStr.length() < "fileLength=".length()) {
			return false;
		}
		String fileCRCStr = fileInfoParts[1]; // "fileCRC=" + fileCRC
		if (fileCRCStr.length() < "fileCRC=".length()) {
			return false;
		}
		fileLengthStr = fileLengthStr.substring("fileLength=".length());
		fileCRCStr = fileCRCStr.substring("fileCRC=".length());
		try {
			fileInfoParms.setFileLength(Long.parseLong(fileLengthStr));
			fileInfoParms.setFileCRC(Long.parseLong(fileCRCStr));
			return true;
		}
		catch (final NumberFormatException ex) {
			return false;
		}
	}

	private void sendFileInfo(final SocketChannel channel, final String fileLength, final String fileCRC) throws FMEServerException {
		// For example, a 2048-byte file with CRC computing off sends "fileLength=2048\0fileCRC=0".
		final String fileInfo = "fileLength=" + fileLength + "\0fileCRC=" + fileCRC; // Send file length and crc separated by \0
		sendMessage(channel, fileInfo);
	}

	@Override
	public IFMEIdentity getIdentity() {
		return identity_;
	}

	@Override
	public IFMEServerConnectionInfo getServerConnectionInfo() {
		return connectionInfo_;
	}

	@Override
	public IResultListener createListener() throws IOException, FMEServerException {
		return new FMEServerTCPIPChannel.ResultListener();
	}

	class ResultListener implements IFMEServerChannel.IResultListener {
		/**
		 * Listens on one pool port for result connections from several jobs, so many submissions
		 * can share a single listener.
		 */
		private final Selector selector_ = Selector.open();
		private final ServerSocketChannel serverSocketChannel_ = ServerSocketChannel.open();
		private final SelectionKey key_;
		private final String host_ = FMEServerTCPIPChannel.getRequesterHost();
		private final int resultPort_;

		ResultListener() throws IOException, FMEServerException {
			// A channel must be non-blocking to be registered with a selector.
			serverSocketChannel_.configureBlocking(false);
			if (!portPool_.bindServerSocketChannel(serverSocketChannel_, 0)) { // try to find an open port
				throw new FMEServerException(resourceHelper_.getMessageResourceString("QSCannotBindPort"));
			}

			key_ = serverSocketChannel_.register(selector_, SelectionKey.OP_ACCEPT);
			resultPort_ = serverSocketChannel_.socket().getLocalPort();
		}

		@Override
		public String getHost() {
			return host_;
		}

		@Override
		public int getResultPort() {
			return resultPort_;
		}

		/**
		 * Only Long entries are job IDs, mapped to their list index. A repeated ID keeps its last
		 * index, and waitJobs waits for one result per distinct ID.
		 */
		private Map<Long,Integer> buildJobIdsToIndexMap(final List<Object> objects) {
			Map<Long,Integer> map = new HashMap<>();
			for (int i = 0; i < objects.size(); i++) {
				Object object = objects.get(i);
				if (object instanceof Long) {
					long jobId = (Long) object;
					map.put(jobId, i);
				}
			}
			return map;
		}

		@Override
		public void waitJobs(final List<Object> objects) throws IOException, FMEServerException {
			Map<Long,Integer> map = buildJobIdsToIndexMap(objects);
			int received = 0;
			while (received < map.size()) {
				final int keyCount = selector_.select(); // blocks until a key is raised
				// select() returns 0 after a wakeup; the loop simply selects again.
				if (keyCount == 0) { // wakeup (shouldn't happen)
					continue;
				}
				final Iterator<SelectionKey> keys = selector_.selectedKeys().iterator();
				while (keys.hasNext()) {
					final SelectionKey key = keys.next();
					// The key must be removed from the selected set, or it stays selected and is
					// handled again on the next select.
					keys.remove();
					if (key == key_ && key.isAcceptable()) {
						final SocketChannel channel = serverSocketChannel_.accept();
						// Each result arrives on its own connection and is read as one
						// length-prefixed message.
						FMETransformationResult result = new FMETransformationResult(receiveMessage(channel));
						long jobId = result.getID();
						int i = map.get(jobId);
						// The caller's list is changed in place: the job ID entry is replaced by
						// its result.
						objects.set(i, result);
						received++;
						channel.close();
					}
				}
			}
		}

		@Override
		public void close() {
			try {
				serverSocketChannel_.close();
				selector_.close();
			} catch (IOException e) {
				// ignore
			}
		}
	}
}
