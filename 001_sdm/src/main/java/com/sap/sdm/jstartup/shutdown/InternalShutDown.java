package com.sap.sdm.jstartup.shutdown;

import com.sap.sdm.control.events.EventFactory;
import com.sap.sdm.jstartup.calls.JStartupCallWrapperFactory;
import com.sap.sdm.jstartup.calls.JStartupNativeCallWrapper;
import com.sap.sdm.persistency.RepositoryPersistor;
import com.sap.sdm.util.log.Logger;
import com.sap.sdm.util.log.Trace;

public class InternalShutDown implements Runnable
{
	
	/**
	 * Cached by the lazy initializer of trace below, which runs during class initialization before
	 * any other static use.
	 */
	static Class shutDownClass;
	
	private static final Trace trace = 
			Trace.getTrace( shutDownClass == null ? 
						( shutDownClass = classForName( "com.sap.sdm.jstartup.shutdown.InternalShutDown") ) 
						: shutDownClass );	
	
	private static final Logger log = Logger.getLogger();
	
	//timeout in millis for abort of shutdown after waiting for server to finish replying to shutdown 
	private static final int timeout = 20000;
	
	//time in millis to wait before checking if the server thread is done replying to shutdown request.
	private static final int waittime = 200;

	private static InternalShutDown instance = null;
	
	private boolean replyingToShutDown = false;
	
	private static final String WAITING = "Server is in the process of sending back an answer of the ShutdownRequest. Waiting " + waittime + "ms...";
	
	private static final String TIMEDOUT = "Timeout occured while waiting for Server to finish sending back an answer to ShutdownRequest.";
	
	private static final String FINISHED = "Server finished sending back the answer of the ShutdownRequest.";
	
	private static final String SHUTTINGDOWN = "Shutting dispatcher down";
	
	/**
	 * Sets the native startup state, then waits for the shutdown reply to finish; on success the
	 * VM exits inside shutDownAbort, so this only returns on timeout.
	 */
	public static void shutdown ()
	{	
		log.info ("====================================");
		log.info ("JControl is shutting SDM Server down");
		log.info ("====================================");
		
		System.out.println("JControl is shutting SDM Server down");
		JStartupNativeCallWrapper jstartupNativeCallWrapper = JStartupCallWrapperFactory.getInstance().createNativeCallWrapper(); 
		// The state byte 5 is passed through to the native wrapper as is.
		jstartupNativeCallWrapper.setState((byte) 5);
		
		getInstance().shutDownAbort();
		//the shutDownAbort method will cause System.exit
	}
	
	
	//SINGLETON:

	private InternalShutDown()
	{	
		//NOP		
	}

	/**
	 * Lazy and unsynchronized: two threads calling this at once can each create an instance, and
	 * then each has its own replyingToShutDown flag.
	 */
	public static InternalShutDown getInstance()
	{
		if (instance==null)
		{
			instance = new InternalShutDown();	
		}
		return instance;
	}	
	
	/**
	 * Synchronized so that the flag set by the replying thread is seen by the waiting loop.
	 */
	public synchronized boolean isReplyingToShutDown()
	{
		return replyingToShutDown;
	}
	
	public synchronized void setReplyingToShutDown(boolean replyingToShutDown)
	{
		this.replyingToShutDown = replyingToShutDown;
	}
	
	
	public void run()
	{
		shutDownAbort();
	}
	
	//waits until the server has finished replying to the shutdown request, then terminates the VM;
	//returns a timeout result if the reply is not finished in time
	public InternalShutDownResult shutDownAbort()
	{
		
		System.out.println("Asynchroneously processing shutdown request.");

		int totalwaittime = 0; 
	
		// The wait can reach timeout plus one waittime: with 20000 and 200, the loop runs up to
		// 101 times, about 20.2 seconds.
		while (isReplyingToShutDown()&&(totalwaittime<=timeout))
		{
			totalwaittime=totalwaittime+waittime;
			System.out.println(WAITING);
			log.info(WAITING);
			
			try
			{
					// An interrupt only cuts this sleep short; totalwaittime still grows by the
					// full waittime.
					Thread.sleep(waittime);
			}
			catch (InterruptedException e)
			{
				//NOP
			}
		}
		
		if (isReplyingToShutDown())
		{
			System.out.println(TIMEDOUT);
			
			log.info(TIMEDOUT);	
			
			return new InternalShutDownResultImpl( TIMEDOUT , InternalShutDownResultType.SERVERTIMEDOUT );
		}
		
		else
		{
			System.out.println(FINISHED);
			log.info(FINISHED);
			System.out.println(SHUTTINGDOWN);
			log.info(SHUTTINGDOWN);		

		    // Holding the persistor lock means exit waits for any persistRepository in progress,
		    // so the repository files are not left half written.
		    synchronized (RepositoryPersistor.getInstance())
		    {
				EventFactory.raiseEventBeginTermination();
				System.out.println("Bye, bye!");
				System.exit(0);	    	
		    }	    		    
		}
		    
		return new InternalShutDownResultImpl( "OK" , InternalShutDownResultType.OK );
	}

	/**
	 * Helper method for compiler to get .class references down-level compatible.
	 * @see java.lang.Class#forName(String)
	 */
	static Class classForName(
		String name
	) {
		try {
			return Class.forName( name );
		}
		catch (ClassNotFoundException e) {
			throw new NoClassDefFoundError( e.getMessage() );
		}
	}
}
