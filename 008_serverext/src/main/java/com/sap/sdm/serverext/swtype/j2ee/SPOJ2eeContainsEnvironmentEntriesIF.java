package com.sap.sdm.serverext.swtype.j2ee;

import java.util.Iterator;

/**
 * This interface is implemented by classes which define an Iterator
 * over all environment entries contained in the class.
 */
public interface SPOJ2eeContainsEnvironmentEntriesIF {
   /**
    * Delivers an <code>Iterator</code> through the environment entries.
    * The <code>next</code> function of the <code>Iterator</code>
    * returns a <code>SPOJ2eeEnvironmentEntryIF</code> object
    * for each environment entry.
    *
    * @return an <code>Iterator</code> through the environment entries.
    * @see SPOJ2eeEnvironmentEntryIF
    */
   public Iterator getEnvironmentEntries();
}
