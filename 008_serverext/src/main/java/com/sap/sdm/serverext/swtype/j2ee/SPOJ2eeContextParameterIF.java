package com.sap.sdm.serverext.swtype.j2ee;

/**
 * Interface for software products of the J2EE engine type <code>j2ee</code>
 * containing information about a context parameter
 * in a web deployment descriptor.<br>
 *
 */
public interface SPOJ2eeContextParameterIF {
   /**
    * Delivers the description of the context parameter.
    *
    * @return the description of the context parameter.
    */
   public String getDescription();

   /**
    * Delivers the parameter name as defined in the context
    * parameter deployment descriptor.
    *
    * @return the parameter name.
    */
   public String getParameterName();

   /**
    * Delivers the parameter value as defined in the context
    * parameter deployment descriptor.
    *
    * @return the parameter value.
    */
   public String getParameterValue();
}
