package com.sap.sdm.serverext.servertype.fs.cpo;

import com.sap.sdm.apiint.serverext.sdmprovided.DeplParamVarSubstException;
import com.sap.sdm.apiint.serverext.swtype.BadInputParamException;
import com.sap.sdm.serverext.swtype.fs.SPOFSFileSetsIF;
import com.sap.sdm.xml.XMLElementIF;

/**
 * Factory class for the CPO FS Java configuration objects.
 * 
 */
public class CPOFSJavaFactory {
  /**
   * Method called to create new config objects of the class that implements
   * the interface CPOFSJavaFileSetsIF from the SPOFSFileSetsIF.
   * 
   * @param standardFSFileSets The SPOFSFileSetsIF object with the standard file sets.
   * 
   * @return The config object of the class that implements the CPOFSJavaFileSetsIF interface.
   * 
   * @exception DeplParamVarSubstException In case the standard file set class instance cannot be created 
   * due to a problem with the substitutions of deployement parameter referenced variables.
   */
  public static CPOFSJavaFileSetsIF createNewFileSets(SPOFSFileSetsIF standardFSFileSets) throws DeplParamVarSubstException {
    // Each call builds a new CPOFSJavaFileSets, so file sets taken from the same standard object
    // are separate instances. Deployment directories are substituted while they are built, which
    // is why DeplParamVarSubstException can be thrown.
    return new CPOFSJavaFileSets(standardFSFileSets);
  }
  
  /**
   * Method called to create new config objects of the class that implements
   * the interface CPOFSJavaFileSetsIF from the XMLElementIF object representing the persisted
   * configuration object.
   * 
   * @param persistedFSFileSets The XMLElementIF object of the persisted file sets.
   * 
   * @return The config object of the class that implements the CPOFSJavaFileSetsIF interface.
   * 
   * @exception BadInputParamException In case the CPOFSJavaFileSets class instance cannot be created 
   * due to a problem with the persisted object.
   */
  public static CPOFSJavaFileSetsIF createNewFileSets(XMLElementIF persistedFSFileSets) throws BadInputParamException {
    // The root element is expected to be named "cpo-fsjava". Any other name makes the constructor
    // throw BadInputParamException.
    return new CPOFSJavaFileSets(persistedFSFileSets);
  }

}
