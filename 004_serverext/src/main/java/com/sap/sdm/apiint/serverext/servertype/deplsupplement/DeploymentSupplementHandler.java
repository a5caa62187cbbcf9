package com.sap.sdm.apiint.serverext.servertype.deplsupplement;

import com.sap.sdm.apiint.serverext.servertype.ActionType;
import com.sap.sdm.apiint.serverext.servertype.ActionTypeHandler;
import com.sap.sdm.xml.XMLElementIF;

/**
 * A DeploymentSupplementHandler object is used to reload deployment supplement
 * action objects.
 */
public interface DeploymentSupplementHandler extends ActionTypeHandler {
    
    /**
     * ACTION_TYPE identifies the handler to be used by deployment supplements.
     */
    public static final ActionType ACTION_TYPE=ActionType.newInstance("deploymentsupplement");
    
    /**
     * This method reloads a deployment supplement object from the xml spec
     * representation.
     * @param xmlSupplConfig The xml spec representation of the supplement object.
     * @throws DeploymentSupplementException Thrown when the reloading process failes.
     * @return A new created supplement object.
     */
     public DeploymentSupplementIF loadDeploymentSupplement(XMLElementIF xmlSupplConfig)throws DeploymentSupplementException;
}
