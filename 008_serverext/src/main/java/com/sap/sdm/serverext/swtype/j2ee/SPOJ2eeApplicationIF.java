package com.sap.sdm.serverext.swtype.j2ee;

import com.sap.sdm.serverext.swtype.engine.SPOEngineIF;

import java.util.Iterator;

/**
 * Interface describing a SAP Software Deployment Manager software product of the J2EE engine type
 * <code>j2ee</code>.
 */
public interface SPOJ2eeApplicationIF extends SPOEngineIF {
   /**
    * Delivers the display name assigned by the developer
    * of the application as a whole.
    *
    * @return the display name of the application as a whole.
    */
   public String getDisplayName();

   /**
    * Delivers the description assigned by the developer
    * of the application.
    *
    * @return the description of the application.
    */
   public String getDescription();

   /**
    * Delivers an <code>Iterator</code> through the security roles.
    * The <code>next</code> function of the <code>Iterator</code>
    * returns a <code>SPOJ2eeSecurityRoleIF</code> object
    * for each security role.
    *
    * @return an <code>Iterator</code> through the security roles.
    * @see SPOJ2eeSecurityRoleIF
    */
   public Iterator getSecurityRoles();


   /**
    * Delivers an <code>Iterator</code> through the
    * modules (web, jar, ...).
    * The <code>next</code> function of the <code>Iterator</code>
    * returns a <code>SPOJ2eeModuleIF</code> object
    * for each module.
    *
    * @return an <code>Iterator</code> through the modules.
    * @see SPOJ2eeModuleIF
    */
   public Iterator getModules();
}
