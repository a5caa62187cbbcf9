package com.sap.sdm.control.command.cmds;

import com.sap.sdm.client_server.launch.SDMRunningException;
import com.sap.sdm.client_server.launch.ServerLauncher;
import com.sap.sdm.control.command.Command;
import com.sap.sdm.control.command.ConcreteCommand;
import com.sap.sdm.control.command.cmds.common.LoggerWrapper;
import com.sap.sdm.control.command.decorator.DecoratorFactory;
import com.sap.sdm.control.command.syntax.CommandLineParamsIF;
import com.sap.sdm.control.command.syntax.CommandResult;
import com.sap.sdm.control.command.syntax.CommandResultType;
import com.sap.sdm.is.cs.alivecheck.client.AliveChecker;
import com.sap.sdm.is.cs.alivecheck.client.AliveCheckerFactory;
import com.sap.sdm.jstartup.calls.JStartupCallWrapper;
import com.sap.sdm.jstartup.calls.JStartupCallWrapperFactory;
import com.sap.sdm.jstartup.calls.JStartupCallWrapperResult;
import com.sap.sdm.jstartup.calls.JStartupCallWrapperResultType;
import com.sap.sdm.jstartup.calls.JStartupNativeCallWrapper;
import com.sap.sdm.repo.JStartupConfiguration;
import com.sap.sdm.repo.Repository;
import com.sap.sdm.repo.RepositoryConfiguration;
import com.sap.sdm.repo.RepositoryManager;

/**
 * Command that starts the SDM server, either directly through ServerLauncher or, when SDM is
 * integrated in the JStartup framework, by asking JStartup to enable the SDM process and then
 * polling the server port until it answers.
 */
final class StartServer extends ConcreteCommand {

	private static final LoggerWrapper log = LoggerWrapper.getWrapper();

	/**
	 * Upper bound in milliseconds for retrying a launch while another SDM holds this SDM_HOME;
	 * with 50 ms steps this allows up to 400 attempts.
	 */
	private static final int timeout = 20000;

	private static final String SDMSERVERRUNNINGANDWORKING =
		"Another SDM Server is running already and correctly replied to a \"Ping\"";

	private static final String SDMSERVERPORTISINUSE =
		"Another process is listening on the SDM Server port, but not replying correctly to a \"Ping\"";

	private static final String SDMSERVERRUNNINGINMONOLITHMODE =
		"Another SDM Server is running in monolithic mode.";

    /**
     * Poll interval in seconds used by invokeJStartup while waiting for the server to answer.
     */
    private static final int SERVER_START_WAIT_INTERVAL_SECONDS = 5;

    /**
     * Total wait in seconds before invokeJStartup gives up: 600 / 5 gives at most 120 polls after
     * the first check.
     */
    private static final int SERVER_START_WAIT_TIMEOUT_SECONDS = 600;

    /**
     * Seconds to stay alive after telling JStartup to disable the SDM process; the sleep
     * multiplies this by 1000, so 60 becomes 60000 ms.
     */
    private static final int SLEEP_TIME_AFTER_JSTARTUP_DISABLE_NOTIFICATION = 60;

	/**
	 * Decorators are applied in order, each wrapping the previous result, so the last one added is
	 * the outermost wrapper.
	 */
	public Command buildCompleteCommand() {
		Command decoCmd = this;
		decoCmd = DecoratorFactory.addSDMInitializer(decoCmd);
		decoCmd = DecoratorFactory.addGlobalParamEvaluator(decoCmd);
		decoCmd = DecoratorFactory.addSdmHomeLibDirSetter(decoCmd);
		decoCmd = DecoratorFactory.addNoExitPostProcessor(decoCmd);
		decoCmd = DecoratorFactory.addDefaultLoggingDecorators(decoCmd);
		decoCmd = DecoratorFactory.addClientComponentInitializer(decoCmd);
		return decoCmd;
	}

	/**
	 * Three paths: a JStartup-requested start (internal flag), a command line start with JStartup
	 * inactive or in standalone mode (direct launch), and a command line start in integrated mode
	 * (delegated to JStartup).
	 */
	public CommandResult execute(CommandLineParamsIF params) {

        JStartupCallWrapperResult jStartupCallWrapperResult = null;
        Repository repo = RepositoryManager.getInstance().getRepository();
        RepositoryConfiguration repoConfig = repo.getRepositoryConfiguration();
        JStartupConfiguration jStartupConfiguration = repoConfig.getJStartupConfiguration();

        if (InternalFlag.isInternal()) {
            // Startup of SDM server requested by JStartup cluster controller
            log.info("JStartupFramework is requesting to start the SDM Server.");

            // Check attach state.
            if (!jStartupConfiguration.isActive()) {
            	// An internal start only makes sense when SDM is attached to JStartup, so any
            	// other state is rejected without launching.
            	log.info("SDM is not integrated in JStartupFramework. This is an illegal state.");
                return CommandResult.createDefaultCommandResult(CommandResultType.PRECOND_NOT_FULFILLED_ERROR);
            }
            // Attach state is OK. Operation mode 1 means standalone (detached).
            if (jStartupConfiguration.getOperationMode() == 1) {
                // The process stays up for the sleep below so that the disable request can take
                // effect before this command returns an error.
                log.info("SDM is currently detached from JStartupFramework. Forward this information to the JStartupFramekwork (disable SDM process).");
                JStartupCallWrapper jStartupCallWrapper = JStartupCallWrapperFactory.getInstance().createCallWrapper();
                jStartupCallWrapperResult = jStartupCallWrapper.disableSDMProcess();

                log.info("Waiting up to " + SLEEP_TIME_AFTER_JSTARTUP_DISABLE_NOTIFICATION + " seconds for shutdown by JControl before exiting myself.");
                try {
                    // An interrupt only shortens the wait; the method still returns the
                    // precondition error.
                    Thread.sleep(SLEEP_TIME_AFTER_JSTARTUP_DISABLE_NOTIFICATION * 1000);
                } catch (InterruptedException ie) {
                    log.error("Interrupted while sleeping", ie);
                }
                return CommandResult.createDefaultCommandResult(CommandResultType.PRECOND_NOT_FULFILLED_ERROR);
            }
            // SDM is attached to JStartup and JStartup is enabled
            log.info("Start the SDM Server integrated in the JStartupFramework.");
            return startServer();
        } else {

			// Normal; execution from SDM commandline.

			// Execute the server locally as usual when JStartup
			// is not active.
			if (!jStartupConfiguration.isActive()) {
				log.info("JStartupFramework is not active. Simply start the server.");
				return startServer();
			}
			// JStartup is active.
			log.info("JStartupFramework is active");

			// JStartup is active. Check if we are
			// operating in "Integrated" operation mode (0). If yes,
			// we need to involve JStartup to make the server startup.
			// We also check whether the server is already running
			// correctly.  If so, we do nothing. If not, we ask
			// JStartup to enable the SDM process which will eventually
			// start the server.
			if (jStartupConfiguration.getOperationMode() == 0) {
				log.info("Operation mode of SDM in JStartupFramework is " + "\"" + "Integrated" + "\".");

				// Check if server is already running.
				log.info("Check if Server is running already.");
				// The GUI port is the one probed by the alive checker to decide whether a server
				// is already listening.
				int sdmPort = repoConfig.getGuiPort();
				AliveChecker ac = AliveCheckerFactory.getInstance().createAliveChecker();
				int acResult = ac.doCheck(sdmPort);
				// Alive checker codes as handled here: 1 running SDM that replied, 2 nothing
				// listening, 3 another process on the port, 4 SDM in monolithic mode. Any other
				// value is an error.
				if (acResult == 2) {
					// Nothing is running. We can enable the JStartup SDM process.
					return invokeJStartup(sdmPort);
				} else if (acResult == 1) {
					// SDM server is running and works correctly.
					log.info(SDMSERVERRUNNINGANDWORKING);
					// An SDM server that is already running still yields an error result, not
					// success, because this command did not start it.
					return CommandResult.createDefaultCommandResult(CommandResultType.PROCESSING_ERROR);
				} else if (acResult == 3) {
					// Some other process is running. Let's report an error.
					log.info(SDMSERVERPORTISINUSE);
					return CommandResult.createDefaultCommandResult(CommandResultType.PROCESSING_ERROR);
				} else if (acResult == 4) {
					// Another SDM server is running in monolith mode.
					log.info(SDMSERVERRUNNINGINMONOLITHMODE);
					return CommandResult.createDefaultCommandResult(CommandResultType.PROCESSING_ERROR);
				} else {
					String errMsg = "Error in StartServer class. Unknown result from  alive checker service was received.";
					throw new IllegalStateException(errMsg);
				}
			} else {
				// Simply start the server without involving
				// JStartup.
				log.info(
					"Operation mode of SDM in JStartupFramework"
						+ " is "
						+ "\""
						+ "Standalone"
						+ "\". Simply start the server.");
				return startServer();
			}
		}
	}

	/**
	 * Enables the SDM process in JStartup and polls sdmPort until a server answers, the port is
	 * taken by something else, or the timeout elapses. Result type OK leads to polling;
	 * NOCLUSTERCONTROLLER, FAILED and unknown types return at once.
	 */
	private CommandResult invokeJStartup(int sdmPort) {
		log.info("OK server is not running. Enable SDM Process in JStartupFramework.");
		// Engage JStartup to enable the SDM process
		// and wait for the server to come up.
		JStartupCallWrapper jStartupCallWrapper = JStartupCallWrapperFactory.getInstance().createCallWrapper();
		JStartupCallWrapperResult jStartupCallWrapperResult = jStartupCallWrapper.enableSDMProcess();
		JStartupCallWrapperResultType jStartupCallWrapperResultType = jStartupCallWrapperResult.getResultType();
		if (jStartupCallWrapperResultType.equals(JStartupCallWrapperResultType.OK)) {
			// enabling was OK.
			log.info("Successfully enabled SDM Process in JStartupFramework.");
            System.out.println("+--------------------------------------------------------------+");
            System.out.println("+ The SDM server will be started by the JStartupFramework now. +");
            System.out.println("+--------------------------------------------------------------+");
			System.out.println("Waiting " + SERVER_START_WAIT_INTERVAL_SECONDS + " seconds for SDM server to start...");
			try {
				// Initial grace period before the first probe; it is not counted in
				// secondsWaiting.
				Thread.sleep(SERVER_START_WAIT_INTERVAL_SECONDS * 1000);
			} catch (InterruptedException ie) {
				// Ignore.
			}
			// Check if server is running.
			// wait for OS processes to be started.
			AliveChecker ac = AliveCheckerFactory.getInstance().createAliveChecker();
			int acResult = ac.doCheck(sdmPort);
			int secondsWaiting = 0;
			// Only code 2 (nothing listening yet) keeps the loop going; any other code ends the
			// wait immediately and is evaluated below.
			while (acResult == 2
				&& (secondsWaiting < SERVER_START_WAIT_TIMEOUT_SECONDS)) {
				// The counter goes up before the sleep, so the message shows the total wait
				// including the sleep about to start, e.g. 5, 10, ... up to 600.
				secondsWaiting += SERVER_START_WAIT_INTERVAL_SECONDS;
				System.out.println(
					"SDM server not up after "
						+ secondsWaiting
						+ " seconds. Waiting "
						+ "for another "
						+ SERVER_START_WAIT_INTERVAL_SECONDS
						+ " seconds.");
				try {
					Thread.sleep(SERVER_START_WAIT_INTERVAL_SECONDS * 1000);
				} catch (InterruptedException ie) {
					// ignore
				}
				acResult = ac.doCheck(sdmPort);
			}
			if (acResult == 1) {
				// Server came up in time.
				return CommandResult.createDefaultCommandResult(CommandResultType.SUCCESS);
			} else if (acResult == 2) {
				// After waiting "SERVER_START_WAIT_TIMEOUT_SECONDS" seconds,
				// server has not yet come up. Giving up and reporting an error
				// here. Server might nevertheless come up later.
				log.error(
					"SDM server startup not finished after "
						+ secondsWaiting
						+ " seconds. Giving up.");
				// Timeout is reported as an error even though JStartup may still bring the server
				// up later.
				return CommandResult.createDefaultCommandResult(CommandResultType.PROCESSING_ERROR);
			} else if (acResult == 3) {
				// In that case this seems to be a distinct process which we 
				// treat as an error.
				log.error(SDMSERVERPORTISINUSE);
				return CommandResult.createDefaultCommandResult(CommandResultType.PROCESSING_ERROR);
			} else if (acResult == 4) {
				// In that case this seems to be a distinct process which we 
				// treat as an error.
				log.error(SDMSERVERRUNNINGINMONOLITHMODE);
				return CommandResult.createDefaultCommandResult(CommandResultType.PROCESSING_ERROR);
			} else {
				String errMsg =
					"Error in StartServer class. Unknown result "
						+ acResult
						+ " from alive checker service was received.";
				log.error(errMsg);
				throw new IllegalStateException(errMsg);
			}
		} else if (jStartupCallWrapperResultType.equals(JStartupCallWrapperResultType.NOCLUSTERCONTROLLER)) {
			// Could not connect to jcontrol.  
			log.error("Could not reach message server to enable SDM process in JStartupFramework. (" + jStartupCallWrapperResult.getResultText() + ")");
			int id = 1;
			// Identifier 1 separates the case where the message server could not be reached from
			// the other processing errors.
			return CommandResult.createCommandResultWithIdentifier(CommandResultType.PROCESSING_ERROR, id);
		} else if (jStartupCallWrapperResultType.equals(JStartupCallWrapperResultType.FAILED)) {
			log.error("Could not enable SDM process in JStartupFramework. (" + jStartupCallWrapperResult.getResultText() + ")");
			return CommandResult.createDefaultCommandResult(CommandResultType.PROCESSING_ERROR);	
		} else { // something is really wrong. should never happen
			log.error("Unknown Result: Could not enable SDM process in JStartupFramework. (" + jStartupCallWrapperResult.getResultText() + ")");
			return CommandResult.createDefaultCommandResult(CommandResultType.SEVERE_INTERNAL_ERROR);
		}

	}

    /**
     * Launches the server in this process. State 2 is sent to JStartup before the attempt and
     * state 3 only after a successful launch. Retries on SDMRunningException only for internal
     * starts; a command line start makes a single attempt.
     */
    private CommandResult startServer() {

            int waittime = 0;
            boolean started = false;
            boolean wait = true;
            SDMRunningException re = null;

            JStartupNativeCallWrapper jstartupNativeCallWrapper = JStartupCallWrapperFactory.getInstance().createNativeCallWrapper();

            // Before launching, check to see if another SDM is already running for this SDM_HOME
            // directory.  If so wait until it terminates.
            jstartupNativeCallWrapper.setState((byte) 2);
            // waittime grows only in the retry branch, so this loop ends by success, by wait being
            // false after one failure, or after timeout ms of 50 ms sleeps.
            while ((started == false) && (wait == true) && (waittime < timeout)) {
                    // Evaluated inside the loop before the first launch, so a non-internal call
                    // stops after its first failed attempt.
                    if ( InternalFlag.isInternal() == false ) {
                            // if this wasn't called via jstartup then do not wait at all.
                            // if another process is running the this will fail if not successful
                            wait = false;
                    }
                    try {
                            ServerLauncher.getInstance().startServer();
                            started = true;
                    } catch ( SDMRunningException e ) {
                            // Kept so that the last launch failure can be logged if every attempt
                            // fails.
                            re = e;
                            if ( wait == true ) {
                                    log.info(StartServer.waitingString);
                                    try {
                                            Thread.currentThread().sleep(50);
                                    } catch (InterruptedException ie) {
                                    }
                                    waittime = waittime + 50;
                            }
                    }
            }

            // Reached after a failed single attempt or after the retry time ran out; state 3 is
            // then not sent.
            if (started == false) {
                    String errorText = "Another SDM is running already for this SDM_HOME directory. Exiting.";
                    log.error(errorText, re);
                    return CommandResult.createDefaultCommandResult(CommandResultType.PROCESSING_ERROR);
            } else { // succesfully started
                    jstartupNativeCallWrapper.setState((byte) 3);
                    return CommandResult.createDefaultCommandResult(CommandResultType.SUCCESS);
            }
    }

    private static final String waitingString =
            "Another SDM process is still running. I am waiting 50 milliseconds.";

}
