/*
 * Logs the SDM version details and always reports success. execute asks a new SDMVersion for its
 * jar path and development component. When a component is found, it logs the component's name,
 * vendor, location and counter together with the API, repository and web server versions.
 * Otherwise it logs only a notice.
 */
package com.sap.sdm.control.command.cmds;

import com.sap.sdm.api.remote.ClientSessionFactory;
import com.sap.sdm.client_server.webserver.WebServer;
import com.sap.sdm.control.SDMVersion;
import com.sap.sdm.control.command.Command;
import com.sap.sdm.control.command.ConcreteCommand;
import com.sap.sdm.control.command.cmds.common.LoggerWrapper;
import com.sap.sdm.control.command.decorator.DecoratorFactory;
import com.sap.sdm.control.command.syntax.CommandLineParamsIF;
import com.sap.sdm.control.command.syntax.CommandResult;
import com.sap.sdm.control.command.syntax.CommandResultType;
import com.sap.sdm.repo.DevelopmentComponent;
import com.sap.sdm.repo.RepositoryVersion;

/**
 * Prints the SDM version information.
 */
final class PrintVersion extends ConcreteCommand {
  /** Trace/log */
  private static final LoggerWrapper log = LoggerWrapper.getWrapper();

  /**
   * For completing command decorator chain.
   */
  public com.sap.sdm.control.command.Command buildCompleteCommand() {
    Command decoCmd = this;
    decoCmd = DecoratorFactory.addGlobalParamEvaluator(decoCmd);
    decoCmd = DecoratorFactory.addSdmHomeLibDirSetter(decoCmd);
    decoCmd = DecoratorFactory.addExitPostProcessor(decoCmd);
    decoCmd = DecoratorFactory.addDefaultLoggingDecorators(decoCmd);
    return decoCmd;
  }

  public com.sap.sdm.control.command.syntax.CommandResult execute(
      com.sap.sdm.control.command.syntax.CommandLineParamsIF params) {
    SDMVersion sdmVersion = new SDMVersion();
    DevelopmentComponent locDC = null;

    // The jar path is logged before the component lookup, so it appears even when no version data
    // is found.
    log.info("MyPath is " + sdmVersion.getJarPath());
    locDC = sdmVersion.getDevelopmentComponent();
    // A null component is the only case that skips the detailed lines.
    if (locDC != null) {
      log.info("                         Name: " + locDC.getName());
      log.info("                       Vendor: " + locDC.getVendor());
      log.info("                     Location: " + locDC.getLocation());
      log.info("                      Counter: " + locDC.getCount().toString());
      log.info("                  API Version: "
          + ClientSessionFactory.getAPIClientVersion());
      // The GUI and Command API versions are fixed literals here rather than values read from the
      // component.
      log.info("                  GUI Version: " + "1.50");
      log.info("           Repository Version: "
          + RepositoryVersion.CURRENT.toString());

      log.info("           Web Server Version: " + WebServer.getVersion());
      log.info("          Command API Version: " + "1.0");
    } else {
      log.info("No Version information available"
          + " (Maybe SDM was not delivered as SDM.jar)");
    }
    // Both branches end here, so missing version data is logged as information but never turned
    // into an error result.
    return CommandResult
        .createDefaultCommandResult(CommandResultType.SUCCESS);
  }
}
