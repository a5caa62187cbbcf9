/*
 * Handles alive-check commands on the server side. A command source is first told, via
 * configureCmdSource, to route ping and authentication-request commands here by class name;
 * process then answers each one. A ping gets a pong, an authentication request is checked by the
 * authenticator, and any other command gets an error command. One shared instance comes from
 * getInstance.
 */
package com.sap.sdm.is.cs.alivecheck.server;

import com.sap.sdm.is.cs.alivecheck.common.AliveCheckerCmdFactory;
import com.sap.sdm.is.cs.alivecheck.common.CmdAthenticationRequest;
import com.sap.sdm.is.cs.alivecheck.common.CmdPing;
import com.sap.sdm.is.cs.cmd.CmdErrorFactory;
import com.sap.sdm.is.cs.cmd.CmdIF;
import com.sap.sdm.is.cs.cmd.server.CmdProcessor;
import com.sap.sdm.is.cs.cmd.server.CmdSource;
import com.sap.sdm.security.auth.AuthenticationException;
import com.sap.sdm.security.auth.LoginInfo;
import com.sap.sdm.security.auth.SDMAuthenticator;
import com.sap.sdm.security.auth.SDMAuthenticatorFactory;
import com.sap.sdm.util.log.Logger;

public class AliveCheckerCmdProcessor implements CmdProcessor {
	private static final Logger log = Logger.getLogger();
	
	//singleton area
	private static AliveCheckerCmdProcessor instance = null;

	private AliveCheckerCmdProcessor() {
		//nothing
	}

	/**
	 * Synchronized so that two threads making the first call concurrently cannot create two
	 * instances.
	 */
	public static final synchronized AliveCheckerCmdProcessor getInstance() {
		if (instance == null) {
			instance = new AliveCheckerCmdProcessor();
		}
		return instance;
	}
	
	//CmdProcessor area
	static Class cmdPingClass = null;
	/**
	 * Class objects cached lazily by configureCmdSource; each is loaded on the first registration
	 * and reused after that.
	 */
	static Class cmdAthenticationRequestClass = null;
	
	/**
	 * Registers this processor under each command class's fully qualified name, so that process
	 * receives those commands from the source.
	 */
	public void configureCmdSource(CmdSource cmdSource) {
		cmdSource.registerProcessor(
			((cmdPingClass != null) ? 
				cmdPingClass : 
				(cmdPingClass = loadClass("com.sap.sdm.is.cs.alivecheck.common.CmdPing"))
			).getName(),
			this
		);
		cmdSource.registerProcessor(
			((cmdAthenticationRequestClass != null) ? 
				cmdAthenticationRequestClass : 
				(cmdAthenticationRequestClass = loadClass("com.sap.sdm.is.cs.alivecheck.common.CmdAthenticationRequest"))
			).getName(),
			this
		);
	}
	
	public CmdIF process(CmdIF command) {
		CmdIF outputObject = null;
		if (command instanceof CmdPing) {
			outputObject = AliveCheckerCmdFactory.getInstance().createCmdPong();
		} else if (command instanceof CmdAthenticationRequest) {
			outputObject = getAuthenticationCmd((CmdAthenticationRequest) command);
		} else {
			outputObject = getErrorCmd(command);
		}
		// Falls back to echoing the original command only if a factory returned null.
		return (outputObject != null) ? outputObject : command;
	}

	private CmdIF getAuthenticationCmd(CmdAthenticationRequest cmdAuthentication) {
		String password = cmdAuthentication.getPassword();
		boolean isPasswordHashed = cmdAuthentication.isHashed();
		// no password supplied: the request cannot be authenticated
		if (password == null) {
			String errText = "No password supplied for authentication.";
			log.error(errText);
			return CmdErrorFactory.createCmdError(errText);
		}
		SDMAuthenticator sdmAuthenticator = SDMAuthenticatorFactory.getInstance().createAuthenticator();
		try {
			// The user name is empty, so only the password and its hashed flag are checked; a
			// failure's message becomes the error text sent back.
			sdmAuthenticator.doAuthenticate(new LoginInfo("", password, isPasswordHashed));
		} catch (AuthenticationException authe) {
			String errText = authe.getMessage();
			log.error(errText);
			return CmdErrorFactory.createCmdError(errText);
		}
		return AliveCheckerCmdFactory.getInstance().createCmdAthenticationAccepted();
	}

	private CmdIF getErrorCmd(CmdIF command) {
		// The error text names the rejected command, e.g. "... the command Foo is not supported.".
		StringBuffer sbErrMsg = new StringBuffer("This connection without any identification. ");
		sbErrMsg.append("In this state the command ");
		if (command instanceof CmdIF) {
			sbErrMsg.append(command.getMyName());
		} else {
			sbErrMsg.append(command.getClass().getName());
		}
		sbErrMsg.append(" is not supported.");
		log.error(sbErrMsg.toString());
		return CmdErrorFactory.createCmdError(sbErrMsg.toString());
	}

	//helper methods
	static Class loadClass(String className) {
		try {
			return Class.forName(className);
		} catch (ClassNotFoundException e) {
			// Turns the checked exception into an Error, so a missing class aborts
			// configureCmdSource without a throws clause.
			throw new NoClassDefFoundError(e.getMessage());
		}
	}
}
