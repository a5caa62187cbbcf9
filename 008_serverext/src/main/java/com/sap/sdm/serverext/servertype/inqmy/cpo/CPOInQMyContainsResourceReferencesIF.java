package com.sap.sdm.serverext.servertype.inqmy.cpo;

import java.util.Iterator;

/**
 * Interface for holding the resource references defined for EJBs and web modules.
 */
public interface CPOInQMyContainsResourceReferencesIF {

    /**
     * Gets the resource references defined for this EJB or web module.
     *
     * @return the resource references as an Iterator of <code>{@link CPOInQMyResRefIF CPOInQMyResRefIF}
     *         </code> objects
     */
    Iterator getResourceReferences();

}
