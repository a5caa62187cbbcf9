package com.sap.sdm.serverext.swtype.engine;

import com.sap.sdm.apiint.serverext.sdmprovided.XMLElementDecoratorSubst;
import com.sap.sdm.apiint.serverext.swtype.BadInputParamException;
import com.sap.sdm.apiint.serverext.swtype.SoftwareTypeIF;

/**
 * Provides software type definitions at the SAP J2EE Engine level.
 * The supported Software Types are 'engine-bootstrap',
 * 'engine-kernel', 'primary-service', 'primary-library',
 * 'primary-interface', 'library', 'JAVA-LIB', 'J2EE', 'single-module'.
 * The name and the description of a software type are fixed
 * by its internal software type ID.
 */
public abstract class EngineSoftwareType implements SoftwareTypeIF {

  /**
   * ID for the Software Type "Bootstrap".
   */
  public final static int BOOT = 1;

  /**
   * ID for the Software Type "Kernel".
   */
  public final static int KERN = 2;

  /**
   * ID for the Software Type "Offline Service".
   */
  public final static int SRV_OFFL = 11;

  /**
   * ID for the Software Type "Offline Library".
   */
  public final static int LIB_OFFL = 12;

  /**
   * ID for the Software Type "Offline Interface".
   */
  public final static int IF_OFFL = 13;

  /**
   * ID for the Software Type "Online Library".
   */
  public final static int LIB_ONL = 22;

  /**
   * ID for the Software Type "Library".
   */
  public final static int LIB_620 = 29;

  /**
   * ID for the Software Type "J2EE Application".
   */
  public final static int APPL = 31;

  /**
   * ID for the Software Type "J2EE Module".
   */
  public final static int MDLE = 32;
  
  /**
   * Static Software Type String check method.
   * @param swt the String indicating an Engine Software Type.
   * @return If the String <CODE>swt</CODE> contains one of the Engine Software
   * Types supported, then it returns that Software Type, otherwise <CODE>null</CODE> is returned. 
   */
  public static String getSoftwareTypeEngine(String swt) {
    // Exact, case-sensitive match against the nine names the constructor assigns; a null input
    // matches nothing and yields null. Keep this list in step with the switch below.
    if( "engine-bootstrap".equals(swt) || 
        "engine-kernel".equals(swt) || 
        "primary-service".equals(swt) || 
        "primary-library".equals(swt) || 
        "primary-interface".equals(swt) || 
        "library".equals(swt) || 
        "JAVA-LIB".equals(swt) || 
        "J2EE".equals(swt)|| 
        "single-module".equals(swt)) {
      return swt;
    } else {
      return null;
    }
  }

  // hidden constructor
  private EngineSoftwareType(){}
  
  /**
   * Package-private constructor.
   */
  EngineSoftwareType(int internalSwType) {
    this.internalSwType = internalSwType;
    // Every engine type ID maps to a fixed name and description. An ID with no case leaves both
    // null, so getName and getDescription then return null.
    switch(internalSwType) {
    case BOOT:
      name = "engine-bootstrap";
      description = "Bootstrap component of SAP J2EE Engine";
      break;
    case KERN:
      name = "engine-kernel";
      description = "Kernel component of SAP J2EE Engine";
      break;
    case SRV_OFFL:
      name = "primary-service";
      description = "Service component of SAP J2EE Engine";
      break;
    case LIB_OFFL:
      name = "primary-library";
      description = "Library component of SAP J2EE Engine";
      break;
    case IF_OFFL:
      name = "primary-interface";
      description = "Interface component of SAP J2EE Engine";
      break;
    case LIB_ONL:
      name = "library";
      description = "Library component of SAP J2EE Engine";
      break;
    case LIB_620:
      name = "JAVA-LIB";
      description = "Library component of SAP J2EE Engine";
      break;
    case APPL:
      name = "J2EE";
      description = "J2EE Application";
      break;
    case MDLE:
      name = "single-module";
      description = "J2EE Module";
      break;
    default:
    }
  }

  /**
   * Initializers run before the constructor body, so these defaults do not overwrite the values
   * set by the switch.
   */
  private String name = null;
  private String description = null;
  private int internalSwType = 0;

  // Public interface

  /**
   * Factory method for creating a SPO instance from an XMLDescriptor.
   *
   * @param xmlDescr The input XML SPO tree from the caller.
   * @return The Object representation of the XML SDA.
   * @exception BadInputParamException If input is invalid.
   */
  public Object createDeploymentDescriptor(XMLElementDecoratorSubst xmlDescr) throws BadInputParamException {
    // Default parsing path for every engine type: the descriptor must be a 6.30
    // engine-deployment-descriptor, otherwise BadInputParamException is thrown.
    return new SPOEngine630(xmlDescr, this);
  }
  
  // Final implementation

  final String getName() {
    return name;
  }

  final String getDescription() {
    return description;
  }

  final int getInternalSoftwareType() {
    return internalSwType;
  }

}
