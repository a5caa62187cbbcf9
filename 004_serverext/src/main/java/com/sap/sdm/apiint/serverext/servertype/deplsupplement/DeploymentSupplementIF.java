package com.sap.sdm.apiint.serverext.servertype.deplsupplement;

import com.sap.sdm.xml.XMLElementIF;

/**
 * This interface specifies the structure of a deployment supplement object
 */
public interface DeploymentSupplementIF {
    
    /**
     * This method is used to save the current DeploymentSuppement object 
     * in the spec representation.
     * @return The spec representation of the DeploymentSuppement object.
     */
    public XMLElementIF supplementToXML();
}
