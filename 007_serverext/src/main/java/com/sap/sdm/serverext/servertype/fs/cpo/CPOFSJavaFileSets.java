package com.sap.sdm.serverext.servertype.fs.cpo;

import com.sap.sdm.apiint.serverext.sdmprovided.DeplParamVarSubstException;
import com.sap.sdm.apiint.serverext.swtype.BadInputParamException;
import com.sap.sdm.serverext.swtype.fs.SPOFSFileSetIF;
import com.sap.sdm.serverext.swtype.fs.SPOFSFileSetsIF;
import com.sap.sdm.xml.XMLElementFactory;
import com.sap.sdm.xml.XMLElementIF;
import com.sap.sdm.xml.XMLException;

import java.util.Iterator;
import java.util.Vector;

/**
 * CPO FS Java version of the standard File Sets class. It holds the CPO FS Java
 * file sets, built either from the standard file sets or from the persisted XML.
 * 
 * <P>
 * The class provides:
 * <OL>
 * <LI> Constructor - based on the config object of the server type standard file sets class.
 * <LI> Constructor - based on the XMLElement object created from the persisted settings.
 * <LI> Method <CODE>isConfigObjectComplete</CODE> - checks the completeness of the object.
 * <LI> Method <CODE>toXML</CODE> - creates the XML of the persisted config object.
 * <LI> Method <CODE>getFileSets</CODE> - method returning the iterator for the file set objects.
 * <LI> Method <CODE>getDescriptorVersion</CODE> - method returning the version of the configuration descriptor that is used.
 * </OL>
 * 
 */
public class CPOFSJavaFileSets implements CPOFSJavaFileSetsIF {
  /** The configuration descriptors of the file sets. */
  private Vector fileSets = new Vector();
  /** The version of the configuration descriptor that is used. */
  private String descriptorVersion = null;
  
  //strings for the persistence (configXML)
  /** XML name of the element of the config object. */
  public static final String XMLNAME = "cpo-fsjava";
  /** XML name of the optional attribute 'desc-version' of the configuration element. */
  public static final String XMLDESCVERSIONATTR = "desc-version";
  
  /**
   * Constructor for the class, initializes the class based on the file sets of the server
   * type classes for the file sets.
   * 
   * @param standardFileSets The server type standard file sets class instance, from which the files
   * for the file sets are taken.
   * 
   * @exception DeplParamVarSubstException In case the standard file set class instance cannot be created 
   * due to a problem with the substitutions of deployement parameter referenced variables.
   */
  public CPOFSJavaFileSets(SPOFSFileSetsIF standardFileSets) throws DeplParamVarSubstException {
    descriptorVersion = standardFileSets.getDescriptorVersion();
    Iterator fileSetsLoc = standardFileSets.getFileSets();
    while(fileSetsLoc.hasNext()) {
      SPOFSFileSetIF genFileSet = (SPOFSFileSetIF) fileSetsLoc.next();
      fileSets.add(new CPOFSJavaFileSet(genFileSet, descriptorVersion));
    } // end of while(fileSetsLoc.hasNext())
  } // end of constructor
  
  /**
   * Constructor for the class, initializes the class based on the persisted file sets.
   * It is constructed from the XMLElementIF object of the persisted settings.
   * Files are read from the XMLElementIF object.
   * 
   * @param persistedFSFileSets The XMLElementIF object to use to read the information from.
   * 
   * @exception BadInputParamException In case the file set object cannot be initalized using the
   * persisted information, possibly caused by problems with the persisted flow object.
   */
  public CPOFSJavaFileSets(XMLElementIF persistedFSFileSets) throws BadInputParamException {
    if(!(persistedFSFileSets.getName().equals(XMLNAME))) {
      throw new BadInputParamException("Error parsing the persisted flow object: Expected XML element " + XMLNAME + ", detected XML element " + 
          persistedFSFileSets.getName() + ". " + "(error ID: CPOFSJavaFileSets.CPOFSJavaFileSets(XMLElementIF).0001)");
    } // end of if 
    
    //Handling of the descriptor version
    try {
      // The desc-version attribute is optional. Its value is passed to every file set read below.
      descriptorVersion = persistedFSFileSets.getAttrString(XMLDESCVERSIONATTR);
    }
    catch(XMLException e) {
      /*
       * Default descriptor value
       */
      descriptorVersion = "1.0";
    }
    
    Iterator subElements = persistedFSFileSets.getSubElements();
    XMLElementIF nextSubElement = null;
    String nextSubElementName = null;
    
    // An element with no children is valid and yields an empty list of file sets.
    if(!(subElements.hasNext())) {
      return;
    }
    
    nextSubElement = (XMLElementIF)subElements.next();
    nextSubElementName = nextSubElement.getName();
    // Only a leading run of fileset elements is read. The first element with a different name ends
    // parsing without an error, and later fileset elements are ignored.
    while(nextSubElementName.equals(CPOFSJavaFileSet.XMLNAME)) {
      fileSets.add(new CPOFSJavaFileSet(nextSubElement, descriptorVersion));
      if(!(subElements.hasNext())) {
        return;
      }
      nextSubElement = (XMLElementIF)subElements.next();
      nextSubElementName = nextSubElement.getName();
    } // end of while(nextSubElementName.equals(CPOFSJavaFileSet.XMLNAME))
  } // end of constructor
  
  /**
   * Returns the iterator for the file set objects from the config object.
   * 
   * @return The iterator for the file set objects.
   */
  public Iterator getFileSets() {
    return fileSets.iterator();
  }
  
  /**
   * Method called to check the completeness of the object.
   * 
   * @return <CODE>true</CODE> if the object is complete - it contains all the needed values, otherwise 
   * <CODE>false</CODE>.
   */
  public boolean isConfigObjectComplete() {
    boolean result = true;
    // The check stops at the first incomplete file set.
    Iterator fileSetIt = fileSets.iterator();
    while(fileSetIt.hasNext()) {
      CPOFSJavaFileSetIF fileSet = (CPOFSJavaFileSetIF)fileSetIt.next();
      if(fileSet.isFileSetComplete() == false) {
        result = false;
        break;
      } // end of if(fileSet.isFileSetComplete() == false)
    } // end of while(fileSetIt.hasNext())
    return result;
  } // end of isConfigObjectComplete()
  
  /**
   * Returns the XML object of the configuration object, e.g. used to persist
   * the configuration object. 
   * 
   * @return The XML object of the configuration object.
   */
  public XMLElementIF toXML() {
    XMLElementIF fsFileSetsXML = null;
    
    try {
      XMLElementFactory xmlElementFactory = XMLElementFactory.newInstance();
      fsFileSetsXML = xmlElementFactory.createXMLElement();
    }
    catch(Exception e) {
      // A failure in creating the element returns null rather than throwing.
      return null;
    }
    fsFileSetsXML.setName(XMLNAME);
    //Handling the deployment descriptor version
    if (descriptorVersion!=null) {
      fsFileSetsXML.addAttr(XMLDESCVERSIONATTR, descriptorVersion);
    }
    Iterator fileSets = getFileSets();
    while(fileSets.hasNext()){
      // The cast assumes every stored file set is a CPOFSJavaFileSet. Both constructors only add
      // that type.
      CPOFSJavaFileSet fileSet = (CPOFSJavaFileSet)fileSets.next();
      // A null returned by a file set's toXML is passed straight to add.
      fsFileSetsXML.add(fileSet.toXML());
    } // end of while(fileSets.hasNext()){
    return fsFileSetsXML;
  } // end of toXML()
  
  /**
   * Method called to get the version of the configuration descriptor that is used.
   * 
   * @return The version of the configuration descriptor that is used.
   */
  public String getDescriptorVersion() {
    return descriptorVersion;
  } // end of getDescriptorVersion()
} // end of class
