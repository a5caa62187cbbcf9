package com.sap.sdm.serverext.servertype.inqmy.cpo;

import java.util.Iterator;

/**
 * Interface for holding the EJB references defined for EJBs and web modules.
 */
public interface CPOInQMyContainsEJBReferencesIF {

    /**
     * Gets the Enterprise JavaBean references defined for this EJB or web module.
     *
     * @return the EJB references as an Iterator of <code>{@link com.sap.sdm.serverext.servertype.inqmy.cpo.
     *         CPOInQMyEjbRefIF CPOInQMyEjbRefIF}</code> objects
     */
    Iterator getEJBReferences();

}
