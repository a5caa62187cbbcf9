package com.sap.sdm.serverext.swtype.engine;

import com.sap.sdm.apiint.serverext.sdmprovided.XMLElementDecoratorSubst;
import com.sap.sdm.apiint.serverext.swtype.BadInputParamException;
import com.sap.sdm.serverext.swtype.j2ee.NoSPOJ2eeException;
import com.sap.sdm.serverext.swtype.j2ee.SPOJ2eeApplicationFactory;

/**
 * Provides the actual software type for J2EE Applications.
 * The name is 'J2EE' and the description is "J2EE Application".
 */
public class EngineSoftwareTypeAppl extends EngineSoftwareType {

  /**
   * Default constructor, needed from SDM.
   */
  public EngineSoftwareTypeAppl() {
    super(APPL);
  }
  
  /**
   * The method will first try to create a SPOEngine SPOfile from the input data
   * description. Then it tries to match it to a SPOJ2ee SPOfile creation.
   * {@inheritDoc}
   *
   * @exception BadInputParamException if the input data description is not matched to the
   * expected Deployment Descriptor for the J2EE Applications.
   */
  public Object createDeploymentDescriptor(XMLElementDecoratorSubst xmlDescr) throws BadInputParamException {
    // The first parser's failure is kept so that it is still reported if the J2EE factory signals
    // NoSPOJ2eeException, which leaves cause unchanged.
    Exception cause = null;
    try {
      return super.createDeploymentDescriptor(xmlDescr);
    } catch (BadInputParamException bipe) {
      cause = bipe;
    }
    try {
      // Reached only when the element is not a valid engine 6.30 descriptor; a failure here
      // replaces the earlier cause.
      return SPOJ2eeApplicationFactory.createDeploymentDescriptor(xmlDescr, this);
    } catch (BadInputParamException bipe1) {
      cause = bipe1;
    } catch (NoSPOJ2eeException nsje) {
      // $JL-EXC$ it means that the SPO underneath is not supported. So we don't provide any information to the client
    }
    // cause is always set here, because reaching this line requires the first attempt to have
    // failed.
    throw (BadInputParamException)cause;
  }

}
