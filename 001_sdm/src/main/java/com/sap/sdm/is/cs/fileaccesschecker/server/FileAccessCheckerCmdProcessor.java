/*
 * Answers a client's request to check access to a file on the server, reporting whether that path
 * can be read and written there. The single instance registers itself with a command source under
 * the request class name, and the source hands matching commands to process. A request command
 * goes to the access check. Any other command type is turned into an error command naming it.
 */
package com.sap.sdm.is.cs.fileaccesschecker.server;

import com.sap.sdm.is.cs.cmd.CmdErrorFactory;
import com.sap.sdm.is.cs.cmd.CmdIF;
import com.sap.sdm.is.cs.cmd.server.CmdProcessor;
import com.sap.sdm.is.cs.cmd.server.CmdSource;
import com.sap.sdm.is.cs.fileaccesschecker.common.CmdFileAccessRequest;
import com.sap.sdm.is.cs.fileaccesschecker.common.CmdFileAccessRespose;

import java.io.File;

public class FileAccessCheckerCmdProcessor implements CmdProcessor 
{
	private static FileAccessCheckerCmdProcessor instance = new FileAccessCheckerCmdProcessor();
	/**
	 * Cache for the request class, filled on the first configureCmdSource call and reused after
	 * that.
	 */
	static Class cmdFileAccessRequestClass;
	
	private FileAccessCheckerCmdProcessor ()
	{
	}
	
	public static FileAccessCheckerCmdProcessor getInstance()
	{
		return instance;
	}
	
	public void configureCmdSource(CmdSource cmdSource)
	{
		// the request class is loaded lazily and cached; its name is the key for this processor
		cmdSource.registerProcessor(((cmdFileAccessRequestClass == null) ? (cmdFileAccessRequestClass = loadClass( "com.sap.sdm.is.cs.fileaccesschecker.common.CmdFileAccessRequest")) : cmdFileAccessRequestClass).getName()  ,this);
	}
	
	public CmdIF process(CmdIF command)
	{
		CmdIF outputObject = null;
		if (command instanceof CmdFileAccessRequest)
		{
			outputObject = doProcessFileAccessRequest((CmdFileAccessRequest) command);
		}
		else 
		{
			outputObject = getErrorCmd(command);
		}
		// When no output object was built, the incoming command itself is returned.
		return outputObject != null ? outputObject : command;
	}
	
	private CmdIF doProcessFileAccessRequest(CmdFileAccessRequest request)
	{
		String absoluteFilePath = request.getAbsoluteFilePath();
		// A null, empty or whitespace-only path is rejected before any file system access.
		if (absoluteFilePath == null || absoluteFilePath.trim().equals("")) {
			return CmdErrorFactory.createCmdError("File path is not specified!");
		}
		
 
		File file = new File(absoluteFilePath);
		// Both flags come from the server's own file system. A path that does not exist yields
		// false for read and for write rather than an error.
		return new CmdFileAccessRespose (file.canRead(),file.canWrite());
		
		
	}
	
	private CmdIF getErrorCmd(CmdIF command)
	{
		String errMsg = "FileAccessCheckerCmdProcessor does not support the command ";
		if (command instanceof CmdIF) {
			errMsg = new StringBuffer().append(errMsg).append(command.getMyName()).toString();
		}else{
			errMsg = new StringBuffer().append(errMsg).append(command.getClass().getName()).toString();
		}
		errMsg = new StringBuffer().append(errMsg).append(".").toString();
		return CmdErrorFactory.createCmdError(errMsg);
	}
	
	/**
	 * ClassNotFoundException is rethrown as NoClassDefFoundError, which is an Error, so callers
	 * such as configureCmdSource need no throws clause.
	 */
	static Class loadClass(String className) {
		try {
			return Class.forName(className);
		} catch (ClassNotFoundException e) {
			throw new NoClassDefFoundError(e.getMessage());
		}
	}
}
