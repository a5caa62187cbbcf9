/*
 * Registers or unregisters a JStartup Framework in the SDM repository configuration. The
 * constructor flag fixes which of the two this instance does. execute writes a begin log line,
 * delegates to register or unregister, and writes a finish or cancel line based on the result
 * type. Registration first parses mshost, msport and jstartupdir into instance fields, then copies
 * them into the JStartupConfiguration fetched through getJsConfig. Unregistration parses execmode
 * and deactivates the configuration only when it reads as true. buildCompleteCommand returns the
 * instance wrapped in a chain of decorators from DecoratorFactory.
 */
package com.sap.sdm.control.command.cmds;

import com.sap.sdm.control.command.Command;
import com.sap.sdm.control.command.ConcreteCommand;
import com.sap.sdm.control.command.cmds.common.LoggerWrapper;
import com.sap.sdm.control.command.decorator.DecoratorFactory;
import com.sap.sdm.control.command.syntax.CommandLineParamsIF;
import com.sap.sdm.control.command.syntax.CommandResult;
import com.sap.sdm.control.command.syntax.CommandResultType;
import com.sap.sdm.repo.JStartupConfiguration;
import com.sap.sdm.repo.RepositoryManager;

/**
 * <dl>
 * <dt><b>National Language Support</b></dt>
 * <dd>
 * This class is not NLS compliant.
 * </dd>
 * </dl>
 *
 */
final class RegisterJStartup extends ConcreteCommand {

  private static final LoggerWrapper log = LoggerWrapper.getWrapper();

  /**
   * To be used as value for the constructor parameter <code>register</code>
   * in order to register a JStartup framework.
   */
  static final boolean REGISTER = true;
  
  /**
   * To be used as value for the constructor parameter <code>register</code>
   * in order to unregister a JStartup framework.
   */
  static final boolean UNREGISTER = false;

  /**
   * Text placed in the begin and end log lines of execute; TXTREG is used when register is true,
   * TXTUNREG otherwise.
   */
  private static final String TXTREG = "Registration of JStartup Framework for this SDM installation";
  private static final String TXTUNREG = "Unregistration of JStartup Framework for this SDM installation";

  private boolean register = false;
  /**
   * msHost, msPort and apiRootDir are filled by evaluateRegParameters and copied into the
   * configuration by register. Each is assigned before its own check, so after a failed check the
   * fields read earlier keep their values.
   */
  private String msHost = null;
  private int msPort = -1;
  private String apiRootDir = null;
  /**
   * Filled by evaluateUnRegParameters; false means a dry run that only logs the current settings.
   */
  private boolean unregExecMode = false;

  /**
   * Private so that every instance is created with an explicit register flag, normally REGISTER or
   * UNREGISTER.
   */
  private RegisterJStartup() { ; }

  RegisterJStartup(boolean register) {
    this.register = register;
  }

  /**
   * Implements interface.
   */
  public Command buildCompleteCommand() {
    // Each DecoratorFactory call takes the command built so far and returns its replacement, so
    // the order of these calls fixes how the returned chain is nested around this instance.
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

    // Any result type other than SUCCESS, including PROCESSING_ERROR from the parameter checks, is
    // logged as Cancelled.
    String success = result.getType().equals(CommandResultType.SUCCESS) ? "Successfully finished: " : "Cancelled: "; 
    log.info(success+descr);

    return result;
  }

  private CommandResult register(CommandLineParamsIF params) {
    CommandResult result;
    result = this.evaluateRegParameters(params);

    // Returns the validation result unchanged, so the configuration is not touched when any
    // parameter is missing or invalid.
    if (!result.getType().equals(CommandResultType.SUCCESS)) {
      return result;
    }
    JStartupConfiguration jsConfig = this.getJsConfig();
    jsConfig.setActive();
    jsConfig.setMsHost(this.msHost);
    log.info("Registered value for ms host: "+this.msHost);
    jsConfig.setMsPort(this.msPort);
    log.info("Registered value for ms port: "+String.valueOf(this.msPort));
    jsConfig.setJStartupAPIRootDir(this.apiRootDir);
    log.info("Registered value for JStartup installation directory: "+this.apiRootDir);
    jsConfig.setOperationMode(1);

    result = CommandResult.createDefaultCommandResult(CommandResultType.SUCCESS);
    return result;
  }

  private CommandResult unregister(CommandLineParamsIF params) {
    CommandResult result;
    result = this.evaluateUnRegParameters(params);

    if (!result.getType().equals(CommandResultType.SUCCESS)) {
      return result;
    }

    // Without execmode=true the method still reads and logs the current settings but never reaches
    // setInactive.
    if ( !(this.unregExecMode) ) {
      log.info("Running in test mode only.");
    }
    
    JStartupConfiguration jsConfig = this.getJsConfig();

    if ( jsConfig.isActive()) {
      log.info("Current seetings of registered JStartup Framework:");
      log.info("    mshost = "+jsConfig.getMsHost());
      log.info("    msport = "+jsConfig.getMsPort());
      log.info("    jstartupdir = "+jsConfig.getJStartupAPIRootDir());
    } else {
      log.info("Currently no JStartup Framework is registered.");
    }
    
    if (this.unregExecMode) {
      if (jsConfig.isActive()) {
        log.info("Currently registered JStartup Framework will be unregistered now ...");
      }
      // Called even when no framework is active, so execution mode always leaves the configuration
      // inactive.
      jsConfig.setInactive();
    } else {
      if (jsConfig.isActive()) {
        log.info("Use the following SDM command to unregister the currently registered JStartup Framework:");
        log.info("    sdm unregisterjstartup \"execmode=true\"");
      }
    }

    result = CommandResult.createDefaultCommandResult(CommandResultType.SUCCESS);
    return result;
  }

  private CommandResult evaluateRegParameters(CommandLineParamsIF params) {
    this.msHost = params.getParamValue("mshost");
    // Blank values count as missing: because of trim(), an all-space mshost such as "  " fails the
    // same way as null.
    if ((this.msHost == null) || (this.msHost.trim().equals(""))) {
      log.error("Missing value for ms host.");
      return CommandResult.createDefaultCommandResult(CommandResultType.PROCESSING_ERROR);
    }
    String strPort = params.getParamValue("msport");
    if ((strPort == null) || (strPort.trim().equals(""))) {
      log.error("Missing value for ms port.");
      return CommandResult.createDefaultCommandResult(CommandResultType.PROCESSING_ERROR);
    }
    // The string is parsed without trimming. "8080" gives port 8080, while " 8080" passes the
    // blank check above but throws NumberFormatException and yields PROCESSING_ERROR. Negative
    // numbers such as "-1" parse and are accepted.
    try {
      this.msPort = Integer.parseInt(strPort);
    } catch (NumberFormatException nfe) {
      log.error("Invalid non-integer value for ms port: "+strPort);
      return CommandResult.createDefaultCommandResult(CommandResultType.PROCESSING_ERROR);
    }
    this.apiRootDir = params.getParamValue("jstartupdir");
    if ((this.apiRootDir == null) || (this.apiRootDir.trim().equals(""))) {
      log.error("Missing value for JStartup installation directory.");
      return CommandResult.createDefaultCommandResult(CommandResultType.PROCESSING_ERROR);
    }

    return CommandResult.createDefaultCommandResult(CommandResultType.SUCCESS);
  }

  private CommandResult evaluateUnRegParameters(CommandLineParamsIF params) {
    String strExecMode = params.getParamValue("execmode");
    if ((strExecMode == null) || (strExecMode.trim().equals(""))) {
      // An empty or absent execmode falls back to the parameter's declared default before it is
      // judged missing.
      strExecMode = params.getParamDefaultValue("execmode");
    }
    if ((strExecMode == null) || (strExecMode.trim().equals(""))) {
      log.error("Missing value for exec mode.");
      return CommandResult.createDefaultCommandResult(CommandResultType.PROCESSING_ERROR);
    } else {
      // Boolean.valueOf ignores case and returns true only for "true". So "TRUE" enables
      // execution, while "yes" or "1" quietly selects test mode.
      this.unregExecMode = Boolean.valueOf(strExecMode).booleanValue();
    }

    return CommandResult.createDefaultCommandResult(CommandResultType.SUCCESS);
  }

  /**
   * Looks the configuration up through the RepositoryManager singleton on each call, so register
   * and unregister both act on whatever repository is current when they run.
   */
  private JStartupConfiguration getJsConfig() {
    return RepositoryManager.getInstance()
                            .getRepository()
                            .getRepositoryConfiguration()
                              .getJStartupConfiguration();
  }

}
