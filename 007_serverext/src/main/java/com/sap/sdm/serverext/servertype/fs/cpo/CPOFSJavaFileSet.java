package com.sap.sdm.serverext.servertype.fs.cpo;

import com.sap.sdm.apiint.serverext.sdmprovided.DeplParamVarSubstException;
import com.sap.sdm.apiint.serverext.sdmprovided.Factory;
import com.sap.sdm.apiint.serverext.swtype.BadInputParamException;
import com.sap.sdm.serverext.swtype.fs.SPOFSFileSetIF;
import com.sap.sdm.xml.XMLElementFactory;
import com.sap.sdm.xml.XMLElementIF;
import com.sap.sdm.xml.XMLException;

import java.util.Iterator;
import java.util.Vector;

/**
 * CPO FS Java version of the standard File Set class. This class is built from 
 * the standard file set or from its persisted XML form.
 * 
 */
public class CPOFSJavaFileSet implements CPOFSJavaFileSetIF {
  /** 
   * XML name of the file set flow object. 
   */
  public static final String XMLNAME = "fileset";
  /** 
   * XML name of the file flow objects, these are saved as the children of the file set flow object. 
   */
  private static final String FILEXMLNAME = "file";

  /** XML name of the 'deployment-dir' subelement of the 'fileset' element. */
  private static final String DEPLOYMENTDIRXMLNAME = "deployment-dir";
  /** XML name of the 'default-deployment-dir' subelement of the 'fileset' element. */
  private static final String DEFAULTDEPLOYMENTDIRXMLNAME = "default-deployment-dir";
  /** XML name of the 'useDefault' attribute of the 'default-deployment-dir' subelement of the 'fileset' element. */
  private static final String ATTRIBUTEUSEDEFAULTXMLNAME = "use-default";
  /** XML name of the 'createTechnicalID' attribute of the 'fileset' element. */
  private static final String ATTRIBUTECREATETECHNICALID = "createTechnicalID";
  /** XML name of the 'saveOnUpdate' attribute of the 'fileset' element. */
  private static final String ATTRIBUTESAVEONUPDATE = "saveOnUpdate";
  /** XML name of the 'id' attribute of the 'fileset' element. */
  private static final String ATTRIBUTEFILESETID = "id";
  /** XML value of the 'true' value of a boolean attribute of the CPO objects. */
  private static final String XMLTRUE = "true";
  /** XML value of the 'false' value of a boolean attribute of the CPO objects. */
  private static final String XMLFALSE = "false";
  
  /** End of Line character. */
  private static final String eol = System.getProperty("line.separator");
  
  /** The version of the configuration descriptor that is used. */
  private String descriptorVersion = null;
  /** The deployment directory that was defined for the file sets. */
  private String deploymentDir = null;
  /** The default value for the deployment directory. */
  private String defaultDeploymentDir = null;
  /** The value whether the default value for the deployment directory should be used; true if the default should be used. */
  private boolean useDefault = false;
  /** The value whether a technical id should be created for the given file set.*/
  private boolean createTechnicalID = false;
  /** The value whether a prepared file set should be saved on update. */
  private boolean saveOnUpdate = false;
  /** The id of the file set. */
  private String fileSetID = null;
  /** The list of the files included in the file set, containing strings. */
  private Vector listOfFiles = new Vector();  
  /**
   * Constructor for the class, initializes the class based on the persisted file set.
   * It is constructed from the XMLElementIF object of the persisted settings.
   * Files are read from the XMLElementIF object.
   * 
   * @param persistedFileSet The XMLElementIF object to use to read the information from.
   * @param configDescVersion The version of the used configuration descriptor.
   * 
   * @exception BadInputParamException In case the file set object cannot be initalized using the
   * persisted information, possibly caused by problems with the persisted flow object.
   */
  public CPOFSJavaFileSet(XMLElementIF persistedFileSet, String configDescVersion) throws BadInputParamException {
    descriptorVersion = configDescVersion;
    fromXMLCommon(persistedFileSet);
  }  
  
  /**
   * Constructor for the class, initializes the class based on the standard file set.
   * 
   * @param standardFileSet The server type standard file set to use to read the information from.
   * @param configDescVersion The version of the used configuration descriptor.
   * 
   * @exception DeplParamVarSubstException In case the standard file set class instance cannot be created 
   * due to a problem with the substitutions of deployment parameter referenced variables.
   * 
   */
  public CPOFSJavaFileSet(SPOFSFileSetIF standardFileSet, String configDescVersion) throws DeplParamVarSubstException {
    descriptorVersion = configDescVersion;
    
    // get the default deployment directory from the standard file set
    defaultDeploymentDir = standardFileSet.getDefaultDeploymentDir();
    // set the use default deployment directory flag to the value from the standard file set
    useDefault = standardFileSet.getUseDefault();
    // use the default deployment directory value and transform recursively the referenced deployment parameters and parameters
    deploymentDir = Factory.getInstance().createDeplParamVarSubstProcessor(null, null).findSubstitution(defaultDeploymentDir);
    // get the createTechnicalID attribute value from the standard file set
    createTechnicalID = standardFileSet.getCreateTechnicalID();
    // get the saveOnUpdate attribute value from the standard file set
    saveOnUpdate = standardFileSet.isSavedOnUpdate();
    // get the id of the standard file set
    fileSetID = standardFileSet.getFileSetID();
    // get the files from the standard file set
    Iterator fileList = standardFileSet.getFiles();
    while(fileList.hasNext()) {
      // The cast requires every element returned by the standard file set's iterator to be a
      // String. Any other type throws ClassCastException here.
      listOfFiles.add((String) fileList.next()); 
    } // end of while(fileList.hasNext())
  } // end of constructor
  
  /**
   * Utility method for the XML constructor of the class.
   * 
   * @param xml The XMLElementIF object to use to read the information from.
   * 
   * @exception BadInputParamException In case the cpo fsjava fileset object cannot be read using the
   * persisted information, possibly caused by problems with the persisted flow object.
   * 
   */
  private void fromXMLCommon(XMLElementIF xml) throws BadInputParamException {
    if(!(xml.getName().equals(XMLNAME))) {
      throw new BadInputParamException("Error parsing the persisted flow object: " + eol + "Expected XML element " + XMLNAME + ", detected XML element " + 
          xml.getName() + ". " + eol + "(error ID: CPOFSJavaFileSet.CPOFSJavaFileSet(XMLElementIF).0001)");
    } // end of if(!(xml.getName().equals(XMLNAME)))
    try {
      String createTechnicalIDXML = xml.getAttrString(ATTRIBUTECREATETECHNICALID);
      // Only the exact, case-sensitive string "true" turns the flag on. A missing attribute, or a
      // value such as "TRUE" or "yes", gives false.
      if((createTechnicalIDXML != null) && (createTechnicalIDXML.equals(XMLTRUE))) {
        createTechnicalID = true;
      }
      else {
        createTechnicalID = false;
      }
    } // end of try
    catch(XMLException xmlExcept) {
      createTechnicalID = false;
    } // end of catch(XMLException xmlExcept)
    try {
      fileSetID = xml.getAttrString(ATTRIBUTEFILESETID);
    } //end of try to read the ATTRIBUTEFILESETID
    catch(XMLException xmlExcept) {
      fileSetID = null;
      throw new BadInputParamException("Error parsing the persisted flow object: " + eol + 
          "Expected XML attribute '" +  ATTRIBUTEFILESETID + "' for XML element '" + 
          XMLNAME + "' not found" + eol + " (error ID: CPOFSJavaFileSet.CPOFSJavaFileSet(XMLElementIF).0002)");
    } // end of catch(XMLException xmlExcept)
    try {
      saveOnUpdate = xml.getAttrBoolean(ATTRIBUTESAVEONUPDATE);
    } // end of try to read the ATTRIBUTESAVEONUPDATE
    catch(XMLException xmlE) {
      saveOnUpdate = false;
    } // end of catch(XMLException xmlE)
    Iterator subElements = xml.getSubElements();
    XMLElementIF nextSubElement = null;
    String nextSubElementName = null;
    // process the subelements of the file set element, which can be file elements and only one
    // deployment default directory element
    if(!(subElements.hasNext())) {
      throw new BadInputParamException("Error parsing the persisted flow object: " + eol + "No subelements of element '" + XMLNAME + "' found" +
          eol + " (error ID: CPOFSJavaFileSet.CPOFSJavaFileSet(XMLElementIF).0003)");
    } // end of if(!(subElements.hasNext()))
    nextSubElement = (XMLElementIF)subElements.next();
    nextSubElementName = nextSubElement.getName();
    // File elements must come first and are read in document order. The first element with a
    // different name ends the list, so a file element that appears after it is never read.
    while(nextSubElementName.equals(FILEXMLNAME)) {
      listOfFiles.add(nextSubElement.getContent());
      // When file elements are present, something must follow them. A file set made only of file
      // elements is rejected here.
      if(!(subElements.hasNext())) {
        throw new BadInputParamException("Error parsing the persisted flow object: " + eol + "Expected XML element '" + DEFAULTDEPLOYMENTDIRXMLNAME + "' not found" +
            eol + " (error ID: CPOFSJavaFileSet.CPOFSJavaFileSet(XMLElementIF).0004)");
      } // end of if(!(subElements.hasNext())
      nextSubElement = (XMLElementIF)subElements.next();
      nextSubElementName = nextSubElement.getName();
    } // end of while(nextSubElementName.equals(FILEXMLNAME))
    
    // without a default deployment directory element the remaining
    // subelements are ignored
    if(!nextSubElementName.equals(DEFAULTDEPLOYMENTDIRXMLNAME)) {
      return;
    }
    defaultDeploymentDir = nextSubElement.getContent();
    try {
      String useDefaultXML = nextSubElement.getAttrString(ATTRIBUTEUSEDEFAULTXMLNAME);
      // The same strict "true" comparison as for createTechnicalID applies here.
      if((useDefaultXML != null) && (useDefaultXML.equals(XMLTRUE))) {
        useDefault = true;
      }
      else {
        useDefault = false;
      }
    } // end of try to read the ATTRIBUTEUSEDEFAULTXMLNAME
    catch(XMLException xmlE) {
      useDefault = false;
    } // end of catch(XMLException xmlE)
    // The deployment-dir element is optional. When it is missing, deploymentDir stays null, which
    // matches toXML leaving it out when it is null.
    if(!(subElements.hasNext())) {
      return;
    }
    nextSubElement = (XMLElementIF)subElements.next();
    nextSubElementName = nextSubElement.getName();
    // Only one element is checked after default-deployment-dir. Anything after deployment-dir is
    // never read.
    if(nextSubElementName.equals(DEPLOYMENTDIRXMLNAME)) {
      deploymentDir = nextSubElement.getContent();
    }
    else {
      throw new BadInputParamException("Error parsing the persisted flow object: " + eol + "Expected XML element " + DEPLOYMENTDIRXMLNAME + ", detected XML element " + 
          nextSubElementName + ". " + eol + "(error ID: CPOFSJavaFileSet.CPOFSJavaFileSet(XMLElementIF).0005)");      
    } // end of else [if(nextSubElementName.equals(DEPLOYMENTDIRXMLNAME)) {]
  } // end of fromXMLCommon(XMLElementIF xml)
  
  /**
   * Method called to check the completeness of the object.
   * 
   * @return <CODE>true</CODE> if the object is complete - it contains all the needed values, otherwise 
   * <CODE>false</CODE>.
   */
  public boolean isFileSetComplete() {
    // This always returns true, so isConfigObjectComplete on the owning file sets also always
    // returns true.
    return true;
  } // end of isFileSetComplete()
    
  /**
   * Returns the deployment directory of the given file set.
   * 
   * @return The deployment directory of the given file set.
   */
  public String getDeploymentDir() {
    return deploymentDir;
  } // end of getDeploymentDir()
  
  /**
   * Sets the deployment directory of the given file set.
   * 
   * @param deploymentDirValue The deployment directory of the file set, substituted already 
   * with the deployment parameters and their values.
   */
  public void setDeploymentDir(String deploymentDirValue) {
    deploymentDir = deploymentDirValue;
  } // end of setDeploymentDir(String deploymentDirValue)
  
  /**
   * Returns the default deployment directory of the given file set.
   * 
   * @return The default deployment directory of the given file set.
   */
  public String getDefaultDeploymentDir() {
    return defaultDeploymentDir;
  } // end of getDefaultDeploymentDir()
  
  /**
   * Sets the default deployment directory of the given file set.
   * 
   * @param defaultDeploymentDirValue The default deployment directory of the file set, substituted already 
   * with the deployment parameters and their values.
   */
  public void setDefaultDeploymentDir(String defaultDeploymentDirValue) {
    defaultDeploymentDir = defaultDeploymentDirValue;
  } // end of setDefaultDeploymentDir(String defaultDeploymentDirValue)
  
  /**
   * Sets the value of the 'use default deployment directory' flag.
   * 
   * @param useDefaultValue If true, the default value should be used for the deployment directory.
   */
  public void setUseDefault(boolean useDefaultValue) {
    // The flag can only be set while a default directory exists. With a null default, useDefault
    // is forced to false.
    if(defaultDeploymentDir != null) {
      useDefault = useDefaultValue;
    }
    else {
      useDefault = false;
    }
    // This tests the requested value, not the stored one. Passing true clears deploymentDir even
    // when useDefault was forced back to false, which can leave both unset.
    if(useDefaultValue == true) {
      deploymentDir = null;
    }
  }
  
  /**
   * Method called to find if the 'use default deployment directory' flag is set for the file set.
   * 
   * @return If true, the default deployment directory is used.
   */
  public boolean getUseDefault() {
    return useDefault;
  } // end of getUseDefault()
  
  /**
   * Method called to get the value of the 'create technical id' flag.
   * 
   * @return True if the 'create technical id' flag is set.
   */
  public boolean getCreateTechnicalID() {
    return createTechnicalID;
  } // end of getCreateTechnicalID()
  
  /**
   * Method called to get the value of the 'save on update' flag.
   * 
   * @return True if the 'save on update' flag is set.
   */
  public boolean isSavedOnUpdate() {
    return saveOnUpdate;
  } // end of isSavedOnUpdate()
  
  /**
   * Method called to get the value of the 'file set id' attribute.
   * 
   * @return Id of the file set.
   */
  public String getFileSetID() {
    return fileSetID;
  } // end of getFileSetID()
  
  /**
   * Method called to iterate through the files of the file set.
   * 
   * @return Iterator for the files, whose elements contain the String objects of
   * the paths of the files that should be part of the given file set.
   */
  public Iterator getFiles() {
    return listOfFiles.iterator();
  } // end of getFiles()
  
  /**
   * Creates an XML representation of the file set flow object.
   * 
   * @return The XMLElementIF object that contains the XML representation of the file set flow object.
   */
  public XMLElementIF toXML() {
    XMLElementIF fileSetXML = null;
    XMLElementIF deploymentDirXML = null;
    XMLElementIF defaultDeploymentDirXML = null;
    XMLElementIF fileXML = null;
    XMLElementFactory xmlElementFactory = null;
    try {
      xmlElementFactory = XMLElementFactory.newInstance();
      fileSetXML = xmlElementFactory.createXMLElement();
      deploymentDirXML = xmlElementFactory.createXMLElement();
      defaultDeploymentDirXML = xmlElementFactory.createXMLElement();
    }
    catch(Exception e) {
      // Any failure while creating the factory or the elements returns null instead of throwing,
      // so callers must handle a null result.
      return null;
    }
    fileSetXML.setName(XMLNAME);
    if(getCreateTechnicalID()) {
      fileSetXML.addAttr(ATTRIBUTECREATETECHNICALID, XMLTRUE);
    }
    else {
      fileSetXML.addAttr(ATTRIBUTECREATETECHNICALID, XMLFALSE);
    }
    if(fileSetID != null) {
      fileSetXML.addAttr(ATTRIBUTEFILESETID, fileSetID);
    }
    if(isSavedOnUpdate()) {
      fileSetXML.addAttr(ATTRIBUTESAVEONUPDATE, XMLTRUE);
    }
    // process the files that are defined for the file set
    Iterator listFiles = getFiles();
    while(listFiles.hasNext()) {
      String fileName = (String)listFiles.next();
      fileXML = xmlElementFactory.createXMLElement();
      fileXML.setName(FILEXMLNAME);
      fileXML.setContent(fileName);
      // File elements are written before default-deployment-dir, matching the order that
      // fromXMLCommon requires when reading.
      fileSetXML.add(fileXML);
    }
    // This element is always written, even when the default directory is null, so a parse of the
    // output always reaches the use-default handling.
    defaultDeploymentDirXML.setName(DEFAULTDEPLOYMENTDIRXMLNAME);
    defaultDeploymentDirXML.setContent(getDefaultDeploymentDir());
    if(getUseDefault()) {
      defaultDeploymentDirXML.addAttr(ATTRIBUTEUSEDEFAULTXMLNAME, XMLTRUE);
    }
    else {
      defaultDeploymentDirXML.addAttr(ATTRIBUTEUSEDEFAULTXMLNAME, XMLFALSE);
    }
    fileSetXML.add(defaultDeploymentDirXML);
    // deployment-dir is written last and only when it is set. This mirrors the optional final
    // element expected by the parser.
    if(getDeploymentDir() != null) {
      deploymentDirXML.setName(DEPLOYMENTDIRXMLNAME);
      deploymentDirXML.setContent(getDeploymentDir());
      fileSetXML.add(deploymentDirXML);
    }
    return fileSetXML;
  } // end of toXML()
} // end of class
