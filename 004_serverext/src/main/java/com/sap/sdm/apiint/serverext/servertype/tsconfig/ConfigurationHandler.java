package com.sap.sdm.apiint.serverext.servertype.tsconfig;

import com.sap.sdm.apiint.serverext.sdmprovided.ParamContainer;
import com.sap.sdm.apiint.serverext.servertype.ActionType;
import com.sap.sdm.apiint.serverext.servertype.ActionTypeHandler;

/**
 * A ConfigurationHandler reads the installation specific
 * parameter of the target.
 */
public interface ConfigurationHandler  extends ActionTypeHandler {
    
    /**
     * ACTION_TYPE identifies the handler to be used to create a parameter
     * container for the target system.
     */
    public static final ActionType ACTION_TYPE=ActionType.newInstance("targetsystemconfiguration");
    
    /**
     * This method may be used to determine the default parameter
     * values for an action. 
     * @return The parameter container (see also {@link com.sap.sdm.apiint.serverext.sdmprovided.ParamContainer}) 
     * which holds the default 
     * parameter values. This parameter is null if no configuration is required for the target system.
     */
    public ParamContainer getConfiguration();
    
    /**
     * This method returns a boolean to indicate whether the configuration
     * of the target system is finished.
     *
     * @return The method returns true to indicate that all the necessary
     * information is available. False is returned if this information could not be provided.
     */
    public boolean isConfigurationComplete();
}
