/*
 * Installs SDM from command-line parameters, asking the user through DataRequestor for each value
 * left out. execute gathers sdmhome, sdmroot, the three ports, the Java settings and popdir in
 * that order, and rejects non-integer numbers with SYNTAX_ERROR. It then passes everything to
 * Installer.autoinstall and maps the outcome to SUCCESS, WARNING or PROCESSING_ERROR. The
 * decorator chain is shorter than that of repository-based commands and ties logging to the
 * working directory.
 */
package com.sap.sdm.control.command.cmds;

import com.sap.sdm.app.install.common.Dirs;
import com.sap.sdm.app.install.installer.Installer;
import com.sap.sdm.control.command.Command;
import com.sap.sdm.control.command.ConcreteCommand;
import com.sap.sdm.control.command.cmds.common.DataRequestor;
import com.sap.sdm.control.command.cmds.common.LoggerWrapper;
import com.sap.sdm.control.command.decorator.DecoratorFactory;
import com.sap.sdm.control.command.syntax.CommandLineParamsIF;
import com.sap.sdm.control.command.syntax.CommandResult;
import com.sap.sdm.control.command.syntax.CommandResultType;
import com.sap.sdm.util.Constants;

import java.io.File;

/**
 * Provides the sdm autoinstall command.
 */
final class AutoInstall extends ConcreteCommand {

	private static final LoggerWrapper log = LoggerWrapper.getWrapper();
	
	/**
	 * Default values offered at prompts or used when a parameter is missing; defaultMemSize also
	 * serves as the minimum heap size in megabytes.
	 */
	private final String defaultRootSubdir = "comp_root";
    private final int defaultGuiPort = 50018;
    private final int defaultAdminPort = 50017;    
    private final int defaultHttpPort = 50019;
    private final int defaultMemSize = 128;
    private final boolean defaultBitSwitch = false;
    
	public Command buildCompleteCommand() {
		Command decoCmd = this;
		decoCmd = DecoratorFactory.addGlobalParamEvaluator(decoCmd);
		decoCmd = DecoratorFactory.addPopDirLibDirSetter(decoCmd);
		decoCmd = DecoratorFactory.addExitPostProcessor(decoCmd);
		decoCmd = DecoratorFactory.addWorkingDirLoggingDecorators(decoCmd);
		return decoCmd;
	}

	public CommandResult execute(final CommandLineParamsIF params) {

		Installer inst = new Installer();
       
		String sdmHome = params.getParamValue("sdmhome");		
		if (sdmHome == null) {
			sdmHome = DataRequestor.requestSdmHomeForInstall(Dirs.DEFAULT_SDM_HOME);
		}
		
		String sdmRoot = params.getParamValue("sdmroot");		
		if (sdmRoot == null) {
			// The proposed root is the comp_root subdirectory of sdmHome, made absolute, so
			// sdmHome must be resolved first.
			File file = new File(sdmHome, defaultRootSubdir);
			sdmRoot = DataRequestor.requestRootDir(file.getAbsolutePath());
		}

		int guiPort;
		String guiPortS = params.getParamValue("sdmguiport");
		if (guiPortS != null) {
			// A value that fails the check ends the command at once, even if earlier values were
			// already entered at prompts.
			if (!canConvertToInt(guiPortS)) {
				return createConversionErrorForParam("sdmguiport", guiPortS);
			} 
			guiPort = toInteger(guiPortS);
		} 
		else {
			guiPort = DataRequestor.requestGuiPort(defaultGuiPort);		
		}
       
		int adminPort;
		String adminPortS = params.getParamValue("sdmadminport");
		if (adminPortS != null) {
			if (!canConvertToInt(adminPortS)) {
				return createConversionErrorForParam("sdmadminport", adminPortS);
			} 
			adminPort = toInteger(adminPortS);
		}
		else {
			adminPort = DataRequestor.requestAdminPort(defaultAdminPort);
		}               
        
		int httpPort;
		String httpPortS = params.getParamValue("sdmhttpport");
		if (httpPortS != null) {
			if (!canConvertToInt(httpPortS)) {
				return createConversionErrorForParam("sdmhttpport", httpPortS);
			} 
			httpPort = toInteger(httpPortS);
		}
		else {
			httpPort = DataRequestor.requestHttpPort(defaultHttpPort);
		}

		int memSize;
		boolean bitSwitch;
		String javaHome = params.getParamValue("javahome");		
		// Without javahome, memory size and the 64-bit switch are also requested interactively,
		// and the memory and 64bitswitch parameters are not read.
		if (javaHome == null) {
			javaHome = DataRequestor.requestJavaHome();
			memSize = DataRequestor.requestMemSize(defaultMemSize);
			bitSwitch = DataRequestor.request64BitSwitch(defaultBitSwitch);              
		}
		else {
			String memSizeS = params.getParamValue("memory");
			if (memSizeS != null) {
				if (!canConvertToInt(memSizeS)) {
					return createConversionErrorForParam("memory", memSizeS);
				} 
				memSize = toInteger(memSizeS);
			} 
			else {
				memSize = defaultMemSize;
			}
			
			if (params.getParamValue("64bitswitch") != null) {
				// Boolean parsing yields true only for "true" in any letter case; any other text
				// gives false.
				bitSwitch = new Boolean(params.getParamValue("64bitswitch")).booleanValue();
			} 
			else {
				bitSwitch = defaultBitSwitch;
			}							
		}		 

		// Applies to both prompted and given sizes; for example memory=64 is raised to 128 and
		// logged.
		if (memSize < defaultMemSize) {
			memSize = defaultMemSize;
			log.info("Setting SDM heap memory to minimum of " + defaultMemSize + "MB.");
		}

		String popDir = params.getParamValue("popdir");		
		if (popDir == null) {
			popDir = DataRequestor.requestPopDir(); 
		}

		final boolean extractPackedInst;
		final String extractPackedInstS = params.getParamValue("extractpackedinst");
		// Only a case-insensitive "true" enables extraction; an absent or other value leaves it
		// off.
		if (extractPackedInstS != null && extractPackedInstS.equalsIgnoreCase("true")) {
			extractPackedInst = true;
		} 
		else {
			extractPackedInst = false;
		}

		// Built before installing, and logged only when extracting a packed installation, after
		// success and after warnings alike.
		final String finalInstructions = buildFinalInstructions();

		try {
			inst.autoinstall(extractPackedInst, sdmHome, sdmRoot, javaHome, 
				popDir, adminPort, guiPort, httpPort, memSize, bitSwitch);
			log.info("Successfully installed SDM on " + sdmHome);
			if (extractPackedInst)
				log.info(finalInstructions);
			return CommandResult.createDefaultCommandResult(CommandResultType.SUCCESS);
		}
		catch (Installer.InstallErrorException e) {
			log.error("Error during installation of SDM on " + sdmHome);
			log.error(e.getMessage());
			return CommandResult.createDefaultCommandResult(CommandResultType.PROCESSING_ERROR);
		}
		catch (Installer.InstallWarningException e) {
			log.warning("Installed SDM on " + sdmHome + " with warnings");
			log.warning(e.getMessage());
			if (extractPackedInst)
				log.info(finalInstructions);
			return CommandResult.createDefaultCommandResult(CommandResultType.WARNING);
		}
	}
    
	/**
	 * Parses with Integer, so text that is not a decimal int, including values beyond the int
	 * range such as "3000000000", returns false.
	 */
	private boolean canConvertToInt(String paramValue) {
    	try {
    		new Integer(paramValue);
    		return true;
    	}
    	catch (NumberFormatException e) {
    		return false;
    	}
    }

    private CommandResult createConversionErrorForParam(final String paramName, final String paramValue) {
		log.error("Error: The specified value '" + paramValue + "' of parameter '" + paramName + "' does not translate to an integer.");
		return CommandResult.createDefaultCommandResult(CommandResultType.SYNTAX_ERROR);
    }

    /**
     * Called only after canConvertToInt has accepted the same string, so the parse here does not
     * fail.
     */
    private int toInteger(final String paramValue) {
    	return new Integer(paramValue).intValue();
    }

    private String buildFinalInstructions() {
    	final StringBuffer fi = new StringBuffer();
    	fi.append("Now, adjust substitution parameters and SDM configuration properly." + Constants.EOL); 
    	fi.append("After that, deploy all components with unknown filesystem location. "); 
    	fi.append("Probably, these components have been excluded by request when packing the SDM installation." + Constants.EOL);
    	fi.append("Finally, redeploy all filesystem SDAs using the SDM command "); 
    	fi.append("deploy with parameter "); 
    	fi.append("softwaretype=FS");
    	
    	return fi.toString();
    }
}
