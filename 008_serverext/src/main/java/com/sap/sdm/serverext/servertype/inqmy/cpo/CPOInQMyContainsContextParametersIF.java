package com.sap.sdm.serverext.servertype.inqmy.cpo;

import java.util.Iterator;

/**
 * Interface for holding the context parameters of a web application.
 */
public interface CPOInQMyContainsContextParametersIF {

    /**
     * Gets the context parameters of the web application.
     *
     * @return the context parameters as an Iterator of <code>{@link CPOInQMyContextParameterIF CPOInQMyContextParameterIF}
     *         </code> objects
     */
    Iterator getContextParameters();

}
