package com.sap.sdm.serverext.swtype.j2ee;

import java.util.Iterator;

/**
 * This interface is implemented by classes which define an Iterator
 * over all resource references contained in the class.
 */
public interface SPOJ2eeContainsResourceReferencesIF {
   /**
    * Delivers an <code>Iterator</code> through the resource references.
    * The <code>next</code> function of the <code>Iterator</code>
    * returns a <code>SPOJ2eeResourceReferenceIF</code> object
    * for each resource reference.
    *
    * @return an <code>Iterator</code> through the resource references.
    * @see SPOJ2eeResourceReferenceIF
    */
   public Iterator getResourceReferences();
}
