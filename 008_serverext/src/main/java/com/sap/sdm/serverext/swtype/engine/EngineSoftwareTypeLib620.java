package com.sap.sdm.serverext.swtype.engine;

import com.sap.sdm.apiint.serverext.sdmprovided.XMLElementDecoratorSubst;
import com.sap.sdm.apiint.serverext.swtype.BadInputParamException;

/**
 * Provides the actual software type for 6.20 Libraries in the J2EE Engine.
 * The name is 'JAVA-LIB' and the description is
 * "Library component of SAP J2EE Engine". 
 * This class simply extends the EngineSoftwareType, but allows it to be 
 * instantiated.
 */
public class EngineSoftwareTypeLib620 extends EngineSoftwareType {
  
  /**
   * Default constructor, needed from SDM.
   */
  public EngineSoftwareTypeLib620() {
    // Fixes the type ID to LIB_620, giving name 'JAVA-LIB'.
    super(LIB_620);
  }

  /**
   * In this case, there is no deployment descriptor. So the method returns
   * just a wrapping object for the DD.
   * @param xmlDescr This xml Object is ignored
   * @exception BadInputParamException is not thrown for this DD.
   */
  public Object createDeploymentDescriptor(XMLElementDecoratorSubst xmlDescr) throws BadInputParamException {
    // Never inspects xmlDescr, so even null or malformed input yields an SPO that reports
    // SPO_LIB_620.
    return new SPOEngineLib620(this);
  }
}
