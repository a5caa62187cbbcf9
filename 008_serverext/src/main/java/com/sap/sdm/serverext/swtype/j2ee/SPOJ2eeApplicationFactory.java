package com.sap.sdm.serverext.swtype.j2ee;

import com.sap.sdm.apiint.serverext.sdmprovided.XMLElementDecoratorSubst;
import com.sap.sdm.apiint.serverext.swtype.BadInputParamException;
import com.sap.sdm.serverext.swtype.engine.EngineSoftwareType;

/**
 * <p>The <code>SPOJ2eeApplicationFactory</code> is the factory
 * providing an interface to create the
 * <code>SPOJ2eeApplicationIF</code> object in the implementation
 * package.</p>
 *
 * @see com.sap.sdm.serverext.swtype.j2ee.SPOJ2eeApplicationIF
 */
public class SPOJ2eeApplicationFactory {
   /**
    * Creates the <code>SPOJ2eeApplicationIF</code> object in the
    * implementation package from the given XML fragment.
    *
    * @param xmlDescr part of the SAP Software Deployment Manager deployment
    *   descriptor in XML format containing the J2EE engine
    *   subtree.
    * @param creator parent object.
    * @return the J2EE engine SPO to be released to the client.
    * @exception BadInputParamException if the deployment descriptor
    *   passed to this method is not well-formed.
    * @exception NoSPOJ2eeException If the deployment descriptor passed
    *   to this method is not a J2EE deployment descriptor (has a different
    *   root element than j2ee-deployment-descriptor).
    * @see com.sap.sdm.serverext.swtype.j2ee.SPOJ2eeApplicationIF
    * @see XMLElementDecoratorSubst
    */
   public static SPOJ2eeApplicationIF createDeploymentDescriptor(
      XMLElementDecoratorSubst xmlDescr, EngineSoftwareType creator)
      throws BadInputParamException, NoSPOJ2eeException {
      // This is the only way outside the package to get an SPOJ2eeApplication, because that class
      // is package-scoped; the caller sees only the interface.
      return new SPOJ2eeApplication(xmlDescr, creator);
   }

   /**
    * Private constructor.
    */
   private SPOJ2eeApplicationFactory() {
   }
}
