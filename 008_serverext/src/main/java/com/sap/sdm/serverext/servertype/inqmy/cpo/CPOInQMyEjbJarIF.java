package com.sap.sdm.serverext.servertype.inqmy.cpo;

import java.util.Iterator;

/**
 * Interface for InQMy specific information concerning an EJB JAR.
 */
public interface CPOInQMyEjbJarIF
{
    
    /**
     * Returns an iterator over all EJBs hosted inside the EJB JAR.
     * @return An iterator over all EJBs hosted inside the EJB JAR.
     */
    public Iterator getEjbs();

}
