package com.sap.sdm.apiint.serverext.servertype;

/**
 * Before any action can be executed on a package the target
 * system for this action has to be determined by the package or
 * has to be determined with the help of the extension code from
 * a server type.
 * Such targetsystem extension classes implement this interface.
 * In order to provide, for example, deployment support for
 * a package the targetsystem "knows" how the action has to
 * be performed on the particular server which is represented by
 * the targetsystem.
 * 
 */
public interface TargetSystemIF {
    
    /**
     * This method returns the target system id.
     * @return Target system id
     */
    public String getTargetSystemId();
    
    /**
     * This method verifies if the ActionType is supported for the given target system.
     * @param actionType The action type (current possible values are "deployment", "undeployment", "targetsystemconfiguration", "deploymentsupplement").
     * @return A boolean value that shows whether the action is supported (true) or not (false).
     */
    public boolean isActionTypeSupported(ActionType actionType);
    
    /**
     * This method returns an action handler for a particular target system and a particular action.
     * @param actionType The action type. =DeploymentActionHandler.ACTION_TYPE for a deploy action; 
     * 				    =UndeploymentActionHandler.ACTION_TYPE for an undeploy action;
     * 				    =ConfigurationHandler.ACTION_TYPE for a targetsystemconfiguration action;
     * 				    =DeploymentSupplementHandler.ACTION_TYPE for a deploymentsupplement action.
     * @return An action handler instance which can be used to describe an action on the target system.
     * 	  null is returned if the combination of the action type and target system is not supported.
     */
    public ActionTypeHandler getActionTypeHandler(ActionType actionType);
}
