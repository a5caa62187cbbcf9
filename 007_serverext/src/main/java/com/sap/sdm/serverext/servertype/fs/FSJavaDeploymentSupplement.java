package com.sap.sdm.serverext.servertype.fs;

import com.sap.sdm.apiint.serverext.servertype.deplsupplement.DeploymentSupplementIF;
import com.sap.sdm.diag.DiagException;
import com.sap.sdm.xml.XMLElementFactory;
import com.sap.sdm.xml.XMLElementIF;
import com.sap.sdm.xml.XMLException;

import java.util.Iterator;
import java.util.Vector;

/** This is the supplement of a deployment. It contains the DeploymentActionFileSets
  * with the original set of target specific filenames of one file set -> target directory
  * mapping and the order in which such a (target dir, file set) pair have been deployed.
  *
  */
public class FSJavaDeploymentSupplement implements DeploymentSupplementIF {

  // the name of the corresponding XML document
  final static String XMLFSJAVADEPLSUPPLEMENT = "FSJavaDeploymentSupplement";

  // the names of the XML elements and attributes used in the XML representation
  private static String XMLSFN   = "SingleFileEntries";
  /**
   * Optional boolean attribute; if it is missing or unreadable the XML constructor falls back to
   * false.
   */
  private static String XMLOSFN  = "OnlySingleFileEntries";
  /**
   * Wrapper element holding one CreatedDir child per directory; it is written only when at least
   * one directory was recorded.
   */
  private static String XMLCDS   = "CreatedDirSet";
  private static String XMLCD    = "CreatedDir";


  /**
   * Written as an attribute by supplementToXML and restored by the XML constructor, so the two
   * must stay in step.
   */
  private boolean  singleFileEntries = false;   // Whether there are single file entries, default:false
  private boolean  onlySingleFileEntries = false;   // Whether there are only single file entries, default:false
  /**
   * The XML constructor never leaves this null or empty, but the array constructors store whatever
   * they are given unchecked.
   */
  private FSJavaDeploymentActionFileSet[] deplActionFileSetArr = null;  // List of all deployed file sets

  /**
   * Null and empty mean the same thing here: supplementToXML writes nothing for either, and the
   * XML constructor turns an empty set back into null.
   */
  private String[] createdDirArr = null;  //  List of all directories created during deployment


  /** Constructor for FSJavaDeploymentSupplement. Please note that
    * the FSJavaDeploymentActionFileSetArr is not checked.
    * @param sFE whether there were single files to be deployed with an absolute path
    * @param oSFE whether there only were single files to be deployed with an absolute path
    * @param dAFSA the list of deployed file sets as an array. This array is not allowed to
    *   be 'null' or to have size 0.
    */
  public FSJavaDeploymentSupplement(boolean sFE, boolean oSFE,
    FSJavaDeploymentActionFileSet[] dAFSA) {

    // Delegates with null for the created directories, so no CreatedDirSet element is written for
    // this supplement.
    this(sFE, oSFE, dAFSA, null);
  }


  /** Constructor for FSJavaDeploymentSupplement. Please note that
    * the FSJavaDeploymentActionFileSetArr is not checked.
    * @param sFE whether there were single files to be deployed with an absolute path
    * @param oSFE whether there only were single files to be deployed with an absolute path
    * @param dAFSA the list of deployed file sets as an array. This array is not allowed to
    *   be 'null' or to have size 0.
    * @param cDirArr the list of directories created during deployment. This array may be 'null'.
    */
  public FSJavaDeploymentSupplement(boolean sFE, boolean oSFE,
    FSJavaDeploymentActionFileSet[] dAFSA, String[] cDirArr) {

    // Arrays are stored as given, so later changes by the caller show up in this supplement.
    singleFileEntries = sFE;
    onlySingleFileEntries = oSFE;
    deplActionFileSetArr = dAFSA;
    createdDirArr = cDirArr;
  }


  /** Reconstructs this deployment supplement object from an XML document
    * @param _xml the XML document describing this deployment supplement. This XML document must
    *   have conform to the DTD of object of this class.
    * @exception DiagException gets thrown if the supplied parameter is not an XML object of
    *   this class, if the parameter is null, if the XML object does not contain any
    *   file sets
    */
  public FSJavaDeploymentSupplement(XMLElementIF _xml) throws DiagException {

    // check for null or wrong element name
    if (_xml == null || !_xml.getName().equals(XMLFSJAVADEPLSUPPLEMENT))
      throw new DiagException("FSJavaDeploymentSupplementException") ;

    // A missing or malformed attribute is not an error; older or partial documents still load with
    // the default false.
    try {
      singleFileEntries = _xml.getAttrBoolean(XMLSFN);
    }
    catch (XMLException e1 ) {
      singleFileEntries = false;
    }
    try {
      onlySingleFileEntries = _xml.getAttrBoolean(XMLOSFN);
    }
    catch (XMLException e1 ) {
      onlySingleFileEntries = false;
    }

    // Sub-elements with unknown names are skipped silently, so extra elements do not break
    // loading.
    Iterator it = _xml.getSubElements();
    Vector dAFSList = new Vector();

    // read all Filesets found in the document
    while (it.hasNext()) {

      XMLElementIF subElement = (XMLElementIF) it.next();

      // Each file set is rebuilt by its own XML constructor, which may throw DiagException and
      // abort the whole load.
      if (subElement.getName().equals(FSJavaDeploymentActionFileSet.XMLDEPLOYACTIONFILESET)) {

        FSJavaDeploymentActionFileSet dAFS = new FSJavaDeploymentActionFileSet(subElement);
        dAFSList.add(dAFS);
      }
      else if (subElement.getName().equals(XMLCDS)) {
        // Null or empty directory names are dropped, so an element such as <CreatedDir/> adds
        // nothing.
        Vector cDList = new Vector();
        Iterator cDIt = subElement.getSubElements();
        while (cDIt.hasNext()) {
          XMLElementIF cDElement = (XMLElementIF) cDIt.next();
          if (cDElement.getName().equals(XMLCD)) {
            String cDirName = cDElement.getContent();
            if (cDirName != null && cDirName.length() > 0) {
              cDList.add(cDirName);
            }
          }
        }
        // A CreatedDirSet with no usable entries gives null, not an empty array, matching the null
        // check in supplementToXML.
        String[] cDArr = null;
        if (cDList.size() > 0) {
          cDArr = new String[cDList.size()];
          cDList.toArray(cDArr);
        }
        // If several CreatedDirSet elements occur, only the last one is kept.
        createdDirArr = cDArr;
      }
    }

    // check wether there were any FileSets contained in the XML document.
    if (dAFSList.size() > 0) {
      // A supplement must hold at least one file set; a document without one is rejected below
      // rather than giving an empty array.
      deplActionFileSetArr = new FSJavaDeploymentActionFileSet[dAFSList.size()];
      dAFSList.toArray(deplActionFileSetArr);
    }
    else
      throw new DiagException("FSJavaDeploymentSupplementException: No Filesets found");
  }

  /** Tells whether there were single files deployed.
    * @return whether there were  single files deployed.
    */
  boolean isSingleFileEntries() {
    return singleFileEntries;
  }


  /** Tells whether there were only single files deployed.
    * @return whether there were only single files deployed.
    */
  boolean isOnlySingleFileEntries() {
    return onlySingleFileEntries;
  }


  /** Returns the array of deployment FileSets.
    * @return the array of deployment FileSets. May be 'null'.
    */
  public FSJavaDeploymentActionFileSet[] getDeploymentActionFileSetArr() {
    // Returns the internal array itself, so changes made by the caller also change this
    // supplement.
    return deplActionFileSetArr ;
  }


  /**
   * Returns the deployment dir for the given file set ID or <code>null</code>
   * if the deployment supplement contains no file sets or if it does not contain
   * an entry for the given file set ID.
   * @param fileSetID the file set ID to be used for the look-up
   * @return the deployment dir for the given file set ID or <code>null</code>
   * if the deployment supplement contains no file sets or if it does not contain
   * an entry for the given file set ID.
   */
  public String getDeploymentDirForFileSetID(String fileSetID) {

    String result = null;

    if (fileSetID == null) {
      return result;
    }

    // Only reachable with null or empty when built through the array constructors, since the XML
    // constructor rejects empty sets.
    if (deplActionFileSetArr == null || deplActionFileSetArr.length < 1) {
      return result;
    }

    // The first file set whose ID matches wins, so if IDs repeat, the later entries are never
    // returned.
    for (int i = 0; i < deplActionFileSetArr.length; i++) {
      if (deplActionFileSetArr[i].getFileSetID() != null &&
          deplActionFileSetArr[i].getFileSetID().equals(fileSetID)) {
        return deplActionFileSetArr[i].getDeploymentDir();
      }
    }

    return result;
  }


  String[] getCreatedDirArr() {
    return createdDirArr;
  }


  void setCreatedDirArr(String[] cDA) {
    createdDirArr = cDA;
  }


  /** Generates an XMLElementInterface which describes this object
    * @return the XML object representing this object.
    * @see #FSJavaDeploymentSupplement(XMLElementIF)
    */
  public XMLElementIF supplementToXML() {

    // construct the root-element
    try {
      // Any failure while building the XML is caught below, and the method then returns null
      // instead of throwing.
      XMLElementFactory xmlFactory = XMLElementFactory.newInstance();
      XMLElementIF xmlDeplSupplement = xmlFactory.createXMLElement();

      xmlDeplSupplement.setName(XMLFSJAVADEPLSUPPLEMENT);
      // Booleans are written as "true" or "false", which getAttrBoolean reads back in the XML
      // constructor.
      xmlDeplSupplement.addAttr(XMLSFN, new Boolean(singleFileEntries).toString());
      xmlDeplSupplement.addAttr(XMLOSFN, new Boolean(onlySingleFileEntries).toString());

      // and all file set descriptions
      if (deplActionFileSetArr != null && deplActionFileSetArr.length > 0) {
        // File sets are written in array order, and the XML constructor reads them back in
        // document order, so the deployment order survives a round trip.
        for (int i = 0; i < deplActionFileSetArr.length; i++)
          xmlDeplSupplement.add(deplActionFileSetArr[i].toXML());
      }

      if (createdDirArr != null && createdDirArr.length > 0) {
        XMLElementIF xmlCDA = xmlFactory.createXMLElement();
        xmlCDA.setName(XMLCDS);
        for (int i = 0; i < createdDirArr.length; i++) {
          XMLElementIF xmlCD = xmlFactory.createXMLElement();
          xmlCD.setName(XMLCD);
          xmlCD.setContent(createdDirArr[i]);
          xmlCDA.add(xmlCD);
        }
        xmlDeplSupplement.add(xmlCDA);
      }

      return xmlDeplSupplement;
    }
    catch (Exception e) {
      // Callers must allow for a null result; the cause of the failure is lost here.
      return null;
    }
  } // public XMLElementIF supplementToXML()

}
