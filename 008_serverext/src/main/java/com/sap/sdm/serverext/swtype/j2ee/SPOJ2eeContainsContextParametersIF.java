package com.sap.sdm.serverext.swtype.j2ee;

import java.util.Iterator;

/**
 * This interface is implemented by classes which define an Iterator
 * over all context parameters contained in the class.
 */
public interface SPOJ2eeContainsContextParametersIF {
   /**
    * Delivers an <code>Iterator</code> through the context parameters.
    * The <code>next</code> function of the <code>Iterator</code>
    * returns a <code>SPOJ2eeContextParameterIF</code> object
    * for each context parameter.
    *
    * @return an <code>Iterator</code> through the context parameters.
    * @see SPOJ2eeContextParameterIF
    */
   public Iterator getContextParameters();
}
