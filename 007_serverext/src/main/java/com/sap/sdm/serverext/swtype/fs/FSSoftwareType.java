package com.sap.sdm.serverext.swtype.fs;

import com.sap.sdm.apiint.serverext.sdmprovided.XMLElementDecoratorSubst;
import com.sap.sdm.apiint.serverext.swtype.BadInputParamException;
import com.sap.sdm.apiint.serverext.swtype.SoftwareTypeIF;

/**
 * FSSoftwareType describes the structure of the data which belongs to a
 * FS software type component.
 */

public class FSSoftwareType implements SoftwareTypeIF   {
  /**
   * Create an FS deployment descriptor
   * 
   * @param   xmlDescr     XML description of the FS software type component
   * @return  The created FS deployment descriptor (i.e. an
   *          SPOFSFileSets object)
   * @throws  BadInputParamException if the FS deployment descriptor
   *          has syntactical or any semantical errors
   */
  public Object createDeploymentDescriptor(XMLElementDecoratorSubst xmlDescr)
  throws BadInputParamException {
    SPOFSFileSets fileSets;

    // Parsing and every validation happen in the SPOFSFileSets constructor, so a descriptor with
    // errors throws here and no partial object is ever returned.
    fileSets = new SPOFSFileSets(xmlDescr);
    
    return fileSets;
  }
}
