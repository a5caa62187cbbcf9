package com.sap.sdm.is.cs.cmd.client;

import com.sap.sdm.is.cs.cmd.CmdConnectionHandler;
import com.sap.sdm.is.cs.cmd.CmdErrorFactory;
import com.sap.sdm.is.cs.cmd.CmdIF;
import com.sap.sdm.is.cs.cmd.CmdNoReply;
import com.sap.sdm.is.cs.cmd.CmdXMLFactory;
import com.sap.sdm.is.cs.cmd.CmdXMLizer;
import com.sap.sdm.is.cs.cmd.NoResponseCmdIF;
import com.sap.sdm.is.cs.ncwrapper.NCWrapperFactory;
import com.sap.sdm.is.cs.ncwrapper.NetComm;
import com.sap.sdm.util.log.Logger;
import com.sap.sdm.util.log.Trace;

import java.io.BufferedInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.Socket;
import java.net.SocketTimeoutException;

/**
 * The client side of a connection to the server: sends a command as XML string and receives the
 * response. Created by the {@link CmdClientFactory}; the client created last is the current one
 * ({@link #getInstance()}).
 * 
 * The methods that process a command do not throw: a failure of the connection closes the client,
 * is reported to the registered {@link CmdCommErrorHandler} and gives a CmdError.
 */
public class CmdClient implements CmdConnectionHandler {

	private static final Trace trace = Trace.getTrace(CmdClient.class);
	private static final Logger log = Logger.getLogger();

	/**
	 * Every successful constructor sets this, so a newer client replaces an older one even while
	 * the older stays open.
	 */
	private static CmdClient instance = null;
	private static CmdCommErrorHandler errorHandler = null;

	private final Socket socket;
	private final NetComm netComm;
	private final int timeout;
	private boolean closed = false;
	private boolean ioExceptionThrown = false;

	/**
	 * Connects to the server.
	 * 
	 * @param host the host of the server; null for the local host
	 * @param port the port of the server
	 * @param timeout milliseconds to wait for the connection and, in
	 *        {@link #processCommandWithTimeout(CmdIF)} and {@link #receiveWithTimeout()}, for a
	 *        response; 0 waits without limit
	 * @throws IOException if the connection cannot be established
	 */
	public CmdClient(String host, int port, int timeout) throws IOException {
		this.timeout = timeout;
		socket = new Socket();
		try {
			// InetAddress.getByName(null) gives the loopback address, so a null host connects
			// locally. The timeout also bounds the connect, and 0 waits without limit.
			socket.connect(new InetSocketAddress(InetAddress.getByName(host), port), timeout);
			netComm = NCWrapperFactory.getInstance().createNetComm(new BufferedInputStream(socket.getInputStream()),
					socket.getOutputStream(), true);
		} catch (IOException ioe) {
			// This also covers a failure to get the streams after connecting, so no open socket is
			// left behind.
			socket.close();
			throw ioe;
		}
		// Only a fully connected client becomes the current instance.
		setInstance(this);
	}

	private static synchronized void setInstance(CmdClient client) {
		instance = client;
	}

	/**
	 * @return the client created last, or null
	 */
	public static synchronized CmdClient getInstance() {
		return instance;
	}

	/**
	 * Sets the handler that is told when a connection fails.
	 */
	public static synchronized void setErrorHandlerInstance(CmdCommErrorHandler handler) {
		errorHandler = handler;
	}

	private static synchronized CmdCommErrorHandler getErrorHandler() {
		return errorHandler;
	}

	/**
	 * Sends the command and waits for the response without time limit.
	 * 
	 * @return the response; a {@link CmdNoReply} if the command wants none; a CmdError if the
	 *         connection failed
	 */
	public synchronized CmdIF processCommand(CmdIF cmd) {
		// Synchronized on the client so that the response read belongs to this command and not to
		// a concurrent one.
		return process(cmd, 0);
	}

	/**
	 * Sends the command and waits for the response as long as the timeout of this client.
	 * 
	 * @return the response, or null if none arrived in time
	 */
	public synchronized CmdIF processCommandWithTimeout(CmdIF cmd) {
		return process(cmd, timeout);
	}

	private CmdIF process(CmdIF cmd, int waitMillis) {
		if (isClosed()) {
			return CmdErrorFactory.createCmdError("The connection to the server is closed. The command "
					+ cmd.getMyName() + " was not sent.");
		}
		send(cmd);
		// A NoResponseCmdIF whose reply() is false gets a CmdNoReply without anything being read
		// from the connection.
		if (cmd instanceof NoResponseCmdIF && !((NoResponseCmdIF) cmd).reply()) {
			return new CmdNoReply();
		}
		CmdIF response = receive(waitMillis);
		// A timeout (null) or a connection failure has already closed the client, so its result
		// skips the post processor.
		if (response == null || isClosed()) {
			return response;
		}
		// This runs inside the synchronized call, so a post processor can use the connection for
		// further exchanges before another command is sent.
		return CmdClientPostProcessor.process(cmd, response, this);
	}

	/**
	 * Sends the command; a failure shows at the next receive.
	 */
	public void send(CmdIF cmd) {
		// The command name needs a registered XMLizer, or the null lookup result fails on the next
		// line with a NullPointerException.
		CmdXMLizer xmlizer = CmdXMLFactory.getInstance().getXMLizer(cmd.getMyName());
		String xml = xmlizer.toXMLString(cmd);
		trace.debug("send " + cmd.getMyName());
		netComm.send(xml);
		// The XML and the getEOCS() string are sent as two separate strings, always in this order.
		netComm.send(netComm.getEOCS());
	}

	/**
	 * Receives the next command, waiting without time limit.
	 */
	public CmdIF receive() {
		return receive(0);
	}

	/**
	 * Receives the next command, waiting as long as the timeout of this client.
	 * 
	 * @return the command, or null if none arrived in time
	 */
	public CmdIF receiveWithTimeout() {
		return receive(timeout);
	}

	private CmdIF receive(int waitMillis) {
		String xml;
		try {
			// The timeout is set on every receive because an earlier call may have left a
			// different value; 0 waits without limit.
			socket.setSoTimeout(waitMillis);
			xml = netComm.receive();
		} catch (SocketTimeoutException ste) {
			// a late response would be taken for the answer to the next command, so the client
			// is closed and, as for a failed connection, the error handler is told
			log.warning("No response from the server within " + waitMillis + " ms.");
			closeAndTellErrorHandler();
			return null;
		} catch (IOException ioe) {
			return connectionFailed(ioe);
		}
		// A message that cannot be parsed comes back as a CmdError rather than as an exception.
		CmdIF response = CmdXMLFactory.getInstance().fromXmlString(xml);
		trace.debug("received " + response.getMyName());
		return response;
	}

	/**
	 * Closes the client after a failure of the connection and tells the error handler.
	 */
	private CmdIF connectionFailed(IOException ioe) {
		// This is set before closing, so isIOExceptionThrown is already true when the handler
		// runs. It is never reset.
		ioExceptionThrown = true;
		String errText = "The connection to the server failed: " + ioe.getMessage();
		log.error(errText, ioe);
		closeAndTellErrorHandler();
		return CmdErrorFactory.createCmdError(errText, false, ioe);
	}

	private void closeAndTellErrorHandler() {
		try {
			close();
		} catch (IOException e) {
			// closed anyway
		}
		// The handler is read after the close, so it always finds this client closed.
		CmdCommErrorHandler handler = getErrorHandler();
		if (handler != null) {
			handler.onError();
		}
	}

	/**
	 * @return true, if the connection failed with an IOException
	 */
	public boolean isIOExceptionThrown() {
		return ioExceptionThrown;
	}

	public boolean isClosed() {
		// This is also true when the socket was closed other than through close().
		return closed || socket.isClosed();
	}

	public void close() throws IOException {
		// The flag is set first, so the client counts as closed even if socket.close() throws.
		closed = true;
		socket.close();
	}

	/**
	 * @return the stream the responses are read from
	 */
	public InputStream getInputStream() {
		return netComm.getInputStream();
	}

	/**
	 * @return the unbuffered output of the connection
	 */
	public OutputStream getOutputStream() {
		return netComm.getOutputStream();
	}
}
