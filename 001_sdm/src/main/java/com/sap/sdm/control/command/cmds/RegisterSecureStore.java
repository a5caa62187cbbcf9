/*
 * Registers or unregisters a Secure Store file store in the SDM repository configuration. The
 * boolean passed to the constructor fixes the direction. execute frames the work with begin and
 * finish or cancel log lines and delegates to register or unregister. Registration reads datafile,
 * keyfile, libdir and systemname into fields, rejecting any that is absent or blank, then
 * activates the SecureStoreConfiguration from getSsConfig with all four at once. Unregistration
 * reads execmode and deactivates the configuration only when it reads as true.
 * buildCompleteCommand returns the instance wrapped in the DecoratorFactory chain.
 */
package com.sap.sdm.control.command.cmds;

import com.sap.sdm.control.command.Command;
import com.sap.sdm.control.command.ConcreteCommand;
import com.sap.sdm.control.command.cmds.common.LoggerWrapper;
import com.sap.sdm.control.command.decorator.DecoratorFactory;
import com.sap.sdm.control.command.syntax.CommandLineParamsIF;
import com.sap.sdm.control.command.syntax.CommandResult;
import com.sap.sdm.control.command.syntax.CommandResultType;
import com.sap.sdm.repo.RepositoryManager;
import com.sap.sdm.repo.SecureStoreConfiguration;

/**
 * <dl>
 * <dt><b>National Language Support</b></dt>
 * <dd>
 * This class is not NLS compliant.
 * </dd>
 * </dl>
 *
 */
final class RegisterSecureStore extends ConcreteCommand {

  private static final LoggerWrapper log = LoggerWrapper.getWrapper();

  /**
   * To be used as value for the constructor parameter <code>register</code>
   * in order to register a Secure Store file store.
   */
  static final boolean REGISTER = true;
  
  /**
   * To be used as value for the constructor parameter <code>register</code>
   * in order to unregister a  Secure Store file store.
   */
  static final boolean UNREGISTER = false;

  /**
   * Chosen by execute from the register flag to label the begin and end log lines.
   */
  private static final String TXTREG = "Registration of Secure Store FS for this SDM installation";
  private static final String TXTUNREG = "Unregistration of Secure Store FS for this SDM installation";

  private boolean register = false;
  /**
   * The four register fields are written by evaluateRegParameters in the order datafile, keyfile,
   * libdir, systemname, and read by register. A failed check leaves any field read before it
   * already set.
   */
  private String datafile = null;
  private String keyfile = null;
  private String libdir = null;
  private String systemname = null;
  /**
   * Parsed from execmode by evaluateUnRegParameters; false selects a dry run that logs the current
   * state and changes nothing.
   */
  private boolean unregExecMode = false;

  /**
   * Private so that callers must state the direction, normally with REGISTER or UNREGISTER.
   */
  private RegisterSecureStore() { ; }

  RegisterSecureStore(boolean register) {
    this.register = register;
  }

  /**
   * Implements interface.
   */
  public Command buildCompleteCommand() {
    // Each call wraps the command built so far and returns the new outer command, so reordering
    // these lines changes the nesting of the chain returned to the caller.
    Command decoCmd = this;
    decoCmd = DecoratorFactory.addRepositoryPersistor(decoCmd);
    decoCmd = DecoratorFactory.addAssureStandaloneMode(decoCmd);
    decoCmd = DecoratorFactory.addAssureOneRunningSDMOnly(decoCmd);
    decoCmd = DecoratorFactory.addSDMInitializer(decoCmd);
    decoCmd = DecoratorFactory.addGlobalParamEvaluator(decoCmd);
    decoCmd = DecoratorFactory.addSdmHomeLibDirSetter(decoCmd);
    decoCmd = DecoratorFactory.addExitPostProcessor(decoCmd);
    decoCmd = DecoratorFactory.addDefaultLoggingDecorators(decoCmd);
    return decoCmd;
  }

  /**
   * Implements interface.
   */
  public CommandResult execute(CommandLineParamsIF params) {
    CommandResult result;

    String descr = this.register ? TXTREG : TXTUNREG;
    log.info("Begin: "+descr);

    if (this.register) {
      result = this.register(params);
    } else {
      result = this.unregister(params);
    }

    // Every non-SUCCESS result, such as PROCESSING_ERROR from a missing parameter, is reported as
    // Cancelled.
    String success = result.getType().equals(CommandResultType.SUCCESS) ? "Successfully finished: " : "Cancelled: "; 
    log.info(success+descr);

    return result;
  }

  private CommandResult register(CommandLineParamsIF params) {
    CommandResult result;
    result = this.evaluateRegParameters(params);

    // Stops before getSsConfig is called, so an incomplete parameter set leaves the stored
    // configuration as it was.
    if (!result.getType().equals(CommandResultType.SUCCESS)) {
      return result;
    }
    SecureStoreConfiguration ssConfig = this.getSsConfig();
    // setActive receives the values in the order libdir, systemname, keyfile, datafile, which
    // differs from the order they are parsed in. Any change here must follow the parameter order
    // of SecureStoreConfiguration.setActive.
    ssConfig.setActive(this.libdir,
                       this.systemname,
                       this.keyfile,
                       this.datafile);
    log.info("           Registered value for system name: "+this.systemname);
    log.info("        Registered value for crypto lib dir: "+this.libdir);
    log.info("Registered value for secure store data file: "+this.datafile);
    log.info(" Registered value for secure store key file: "+this.keyfile);

    result = CommandResult.createDefaultCommandResult(CommandResultType.SUCCESS);
    return result;
  }

  private CommandResult unregister(CommandLineParamsIF params) {
    CommandResult result;
    result = this.evaluateUnRegParameters(params);

    if (!result.getType().equals(CommandResultType.SUCCESS)) {
      return result;
    }

    // Test mode is the outcome whenever execmode does not read as true. It still performs the
    // read-only logging below.
    if ( !(this.unregExecMode) ) {
      log.info("Running in test mode only.");
    }
    
    SecureStoreConfiguration ssConfig = this.getSsConfig();

    if ( ssConfig.isActive()) {
      log.info("Current seetings of registered Secure Store:");
      log.info("    systemname = "+ssConfig.getSystemName());
      log.info("    libdir = "+ssConfig.getLibDir());
      log.info("    datafile = "+ssConfig.getDataFile());
      log.info("    keyfile = "+ssConfig.getKeyFile());
    } else {
      log.info("Currently no Secure Store is registered.");
    }
    
    if (this.unregExecMode) {
      if (ssConfig.isActive()) {
        log.info("Currently registered Secure Store will be unregistered now ...");
        // This extra notice appears only when an active store is about to be deactivated.
        log.info("Target systems need to be (re-)configured.");
      }
      // Runs even if no store is active, so execution mode always ends with the configuration
      // inactive.
      ssConfig.setInactive();
    } else {
      if (ssConfig.isActive()) {
        log.info("Use the following SDM command to unregister the currently registered Secure Store:");
        log.info("    sdm unregistersecurestore \"execmode=true\"");
      }
    }

    result = CommandResult.createDefaultCommandResult(CommandResultType.SUCCESS);
    return result;
  }

  private CommandResult evaluateRegParameters(CommandLineParamsIF params) {
    this.datafile = params.getParamValue("datafile");
    // trim() makes whitespace-only values fail like null; for example, datafile="   " ends the
    // command here with PROCESSING_ERROR.
    if ((this.datafile == null) || (this.datafile.trim().equals(""))) {
      log.error("Missing value for data file.");
      return CommandResult.createDefaultCommandResult(CommandResultType.PROCESSING_ERROR);
    }
    this.keyfile = params.getParamValue("keyfile");
    if ((this.keyfile == null) || (this.keyfile.trim().equals(""))) {
      log.error("Missing value for key file.");
      return CommandResult.createDefaultCommandResult(CommandResultType.PROCESSING_ERROR);
    }
    this.libdir = params.getParamValue("libdir");
    if ((this.libdir == null) || (this.libdir.trim().equals(""))) {
      log.error("Missing value for cyrpto library directory.");
      return CommandResult.createDefaultCommandResult(CommandResultType.PROCESSING_ERROR);
    }
    this.systemname = params.getParamValue("systemname");
    if ((this.systemname == null) || (this.systemname.trim().equals(""))) {
      log.error("Missing value for system name.");
      return CommandResult.createDefaultCommandResult(CommandResultType.PROCESSING_ERROR);
    }

    return CommandResult.createDefaultCommandResult(CommandResultType.SUCCESS);
  }

  private CommandResult evaluateUnRegParameters(CommandLineParamsIF params) {
    String strExecMode = params.getParamValue("execmode");
    // An absent or blank execmode is replaced by the parameter's default before the missing-value
    // check.
    if ((strExecMode == null) || (strExecMode.trim().equals(""))) {
      strExecMode = params.getParamDefaultValue("execmode");
    }
    if ((strExecMode == null) || (strExecMode.trim().equals(""))) {
      log.error("Missing value for exec mode.");
      return CommandResult.createDefaultCommandResult(CommandResultType.PROCESSING_ERROR);
    } else {
      // Only a case-insensitive "true" yields true; values such as "yes" or "on" fall through to
      // test mode without an error.
      this.unregExecMode = Boolean.valueOf(strExecMode).booleanValue();
    }

    return CommandResult.createDefaultCommandResult(CommandResultType.SUCCESS);
  }

  /**
   * Fetched fresh from the RepositoryManager singleton each time, so register and unregister both
   * work on the repository current at the moment of the call.
   */
  private SecureStoreConfiguration getSsConfig() {
    return RepositoryManager.getInstance()
                            .getRepository()
                            .getRepositoryConfiguration()
                              .getSecureStoreConfiguration();
  }

}
