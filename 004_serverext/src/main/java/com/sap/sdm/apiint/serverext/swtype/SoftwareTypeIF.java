package com.sap.sdm.apiint.serverext.swtype;

import com.sap.sdm.apiint.serverext.sdmprovided.XMLElementDecoratorSubst;

/**
 * A Software Type is described by a SoftwareTypeIF object. This object
 * is responsible for creating deployment descriptors.
 *
 */
public interface SoftwareTypeIF {
    /**
    * Creates the deployment descriptor from the given XML element
    * (which holds all informations that is required to fill the deployment descriptor).
    */
    public Object  createDeploymentDescriptor(XMLElementDecoratorSubst ddXML)
        throws BadInputParamException;
}
