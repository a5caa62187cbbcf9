package com.sap.sdm.serverext.servertype.fs;

import com.sap.sdm.apiint.serverext.sdmprovided.Factory;
import com.sap.sdm.apiint.serverext.servertype.ActionType;
import com.sap.sdm.apiint.serverext.servertype.ActionTypeHandler;
import com.sap.sdm.apiint.serverext.servertype.TargetSystemIF;
import com.sap.sdm.apiint.serverext.servertype.deployment.DeploymentActionHandler;
import com.sap.sdm.apiint.serverext.servertype.deplsupplement.DeploymentSupplementHandler;
import com.sap.sdm.apiint.serverext.servertype.undeployment.UndeploymentActionHandler;
import com.sap.sdm.util.log.Logger;

import java.util.HashMap;
import java.util.Map;

/**
 * - is responsible for checking whether actiontypes are supported.<br>
 * - is responsible for providing ActionTypeHandlers.<br>
 *
 */
public class FSJavaTargetSystem implements TargetSystemIF {

  /**
   * Shared by all instances of this class.
   */
  private static final Logger log = Logger.getLogger();

  // the target system ID
  private final String tsID;

  // key = actiontype instance, value = ActionTypeHandler
  private final Map supportedActionTypesMap = new HashMap();


  /**
   * Constructor
   * @param tsID the target system ID
   */
  public FSJavaTargetSystem(String tsID) {
    this.tsID = tsID;

    // Only these three action types are supported; any other type is rejected by
    // getActionTypeHandler.
    supportedActionTypesMap.put(DeploymentActionHandler.ACTION_TYPE,
                                new FSJavaDeploymentActionHandler());
    supportedActionTypesMap.put(DeploymentSupplementHandler.ACTION_TYPE,
                                new FSJavaDeploymentSupplementHandler());
    supportedActionTypesMap.put(UndeploymentActionHandler.ACTION_TYPE,
                                new FSJavaUndeploymentActionHandler());

    // register the implementation of special target services
    Factory.getInstance().getTargetServiceManager().registerServiceProvider(
      new TargetServiceProviderImpl());
  }


  /**
   * Returns the identifier of this target system.
   * @return the target system ID
   */
  public String getTargetSystemId() {
    return tsID;
  }


  /**
   * Tests whether an action type is supported by this
   * target system's server type.
   * @param actionType The action type to be tested.
   * @return True if the action type is supported.
   */
  public boolean isActionTypeSupported(ActionType actionType) {
    return supportedActionTypesMap.containsKey(actionType);
  }


  /**
   * Returns the action type handler which serves a specific
   * action type.
   * @return The action type handler that is able to handle
   * the given action type. Must not be <b>null</b>.
   * @throws IllegalArgumentException in case the given action
   * type is not supported by the implemented server extension.
   */
  public ActionTypeHandler getActionTypeHandler(ActionType actionType) {

    // Fails fast with an exception instead of returning null, because the contract says the result
    // must not be null.
    if (! isActionTypeSupported(actionType)) {
      String errText = "Unsupported action type: " + actionType;
      log.fatal(errText);
      throw new IllegalArgumentException(errText);
    }

    return (ActionTypeHandler) supportedActionTypesMap.get(actionType);
  }
}
