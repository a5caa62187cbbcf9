package com.sap.sdm.serverext.servertype.inqmy.cpo;

import java.util.Iterator;

/**
 * Interface for holding the environment entries defined for EJBs and web modules.
 */
public interface CPOInQMyContainsEnvironmentEntriesIF {

    /**
     * Gets the environment entries defined for this EJB or web module.
     *
     * @return the environment entries as an Iterator of <code>{@link CPOInQMyEnvEntryIF CPOInQMyEnvEntryIF}
     *         </code> objects
     */
    Iterator getEnvironmentEntries();

}
