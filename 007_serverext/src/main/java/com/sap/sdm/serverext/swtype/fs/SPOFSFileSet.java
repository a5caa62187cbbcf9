package com.sap.sdm.serverext.swtype.fs;

import com.sap.sdm.apiint.serverext.sdmprovided.DeplParamVarSubstException;
import com.sap.sdm.apiint.serverext.sdmprovided.XMLElementDecoratorSubst;
import com.sap.sdm.apiint.serverext.swtype.BadInputParamException;
import com.sap.sdm.util.log.Logger;
import com.sap.sdm.util.log.Trace;
import com.sap.sdm.xml.XMLElementDecorator;
import com.sap.sdm.xml.XMLException;

import java.util.Iterator;
import java.util.Vector;

/**
 * This class holds the attributes configured with a fileset element
 * in the deployment descriptor for software type fs.
 */

public class SPOFSFileSet implements SPOFSFileSetIF  {
  /**
   * Used instance of the logging mechanism.
   */
  private static final Logger log = Logger.getLogger();
  /**
   * Used instance of the tracing mechanism.
   */
  private static final Trace trace = Trace.getTrace(SPOFSFileSet.class);
  /**
   * Fields stay null or false until the constructor reads them; displayName ends up non-null and
   * defaultDeploymentDir non-empty once construction succeeds.
   */
  private String displayName = null,
    defaultDeploymentDir = null;
  private boolean useDefault = false,
    createTechnicalID = false,
    saveOnUpdate = false;
  /**
   * Keeps the raw content of each file element in document order; duplicates are kept as they are.
   */
  private Vector listOfFiles = null;
  private String description = null,
    fileSetID = null;

  /**
   * XML element name for fs file set.<br>
   * The content of this XML element must be {@value com.sap.sdm.serverext.swtype.fs.SPOFSFileSet#XMLNAME}
   */
  static final String XMLNAME = "fileset";
  private static final String
    DISPLAYNAMEXMLNAME = "display-name",
    FILEXMLNAME = "file",
    DESCRIPTIONXMLNAME = "description",
    DEFAULTDEPLOYMENTDIRXMLNAME = "default-deployment-dir",
    ATTRIBUTEUSEDEFAULTXMLNAME = "use-default",
    ATTRIBUTECREATETECHNICALID = "createTechnicalID",
    ATTRIBUTEFILESETID = "id",
    ATTRIBUTESAVEONUPDATE = "saveOnUpdate";
  // possible values for boolean variables
  private static final String
    XMLTRUE = "true",
    XMLFALSE = "false";
  // indicators for XML elements found while reading
  private boolean
    displayNameFound = false,
    deploymentDirFound = false,
    defaultDeploymentDirFound = false;

  /**
   * Creates a new instance of SPOFSFileSet.
   * @param deploymentDescriptor a SDA-DD containing a XML element  &lt;fileset&gt;
   * @throws  BadInputParamException if the components of the FS deployment
   *          descriptor have any syntactical or any semantical errors
   */
  public SPOFSFileSet(XMLElementDecoratorSubst deploymentDescriptor)
  throws BadInputParamException  {
    String createTechnicalIDXML = null,
      nextSubElementName = null,
      eol = System.getProperty("line.separator");
    Iterator subElements = null;
    XMLElementDecoratorSubst nextSubElement = null;

    // Created before any check so that getFiles never has to deal with a null list.
    listOfFiles = new Vector();
    
    // check if element starting the fileset is correct
    if (!((XMLElementDecorator) deploymentDescriptor).getName().equals(
                                      this.XMLNAME) ) {
      log.error("Error reading FS SDA-DD: XML element <" + this.XMLNAME + "> not found");
      throw new BadInputParamException("Error parsing the SDA deployment descriptor: "
                                       + eol
                                       + "Expected XML element '"
                                       + this.XMLNAME
                                       + "'" + eol
                                       + ", detected XML element '"
                                       + ((XMLElementDecorator) deploymentDescriptor).
                                                                            getName()
                                       + "'" + eol
                                       + "(error ID: SPOFSFileSet.SPOFSFileSet"
                                       + "(XMLElementDecoratorSubst).0001)"
                                       );
    }

    // read attribute createTechnicalID (default false)
    try {
      // Only the exact, case-sensitive string "true" turns the flag on; "TRUE", "yes" or a missing
      // attribute all give false.
      createTechnicalIDXML =
        ((XMLElementDecorator) deploymentDescriptor).getAttrString(
                                                       this.ATTRIBUTECREATETECHNICALID
                                                       );
      if ((createTechnicalIDXML != null) &&
          createTechnicalIDXML.equals(this.XMLTRUE)) {
        this.createTechnicalID = true;
      }
      else {
        this.createTechnicalID = false;
      }
    }
    catch (XMLException xmlExcept) {
      // A read failure is not an error here; the attribute is optional and falls back to false.
      this.createTechnicalID = false;
    }

    // read attribute 'id'
    try {
      // Unlike the other attributes, 'id' is mandatory; SPOFSFileSets later needs it to reject
      // duplicate ids.
      this.fileSetID =
        ((XMLElementDecorator) deploymentDescriptor).getAttrString(
                                                       this.ATTRIBUTEFILESETID
                                                       );
    }
    catch (XMLException xmlExcept) {
      this.fileSetID = null;
      log.error("Error reading FS SDA-DD: XML attribute '"
                + this.ATTRIBUTEFILESETID
                + "' not found");
      throw new BadInputParamException("Error parsing the SDA deployment descriptor: "
                                      + eol
                                      + "Expected XML attribute '"
                                      + this.ATTRIBUTEFILESETID
                                      + "' for XML element '"
                                      + this.XMLNAME
                                      + "' not found"
                                      + eol
                                      + " (error ID: SPOFSFileSet.SPOFSFileSet"
                                      + "(XMLElementDecoratorSubst).0002)"
                                      );
    }

    // read attribute saveOnUpdate
    try {
      // Parsed by getAttrBoolean rather than by comparing strings as createTechnicalID is, so the
      // accepted spellings can differ between the two flags.
      this.saveOnUpdate =
        ((XMLElementDecorator) deploymentDescriptor).getAttrBoolean(
                                                       this.ATTRIBUTESAVEONUPDATE
                                                       );
    }
    catch (XMLException xmlE) {
      this.saveOnUpdate = false;
    }

    // Get subelements of the fileset element
    subElements = ((XMLElementDecorator) deploymentDescriptor).getSubElements();
    nextSubElement = null;
    nextSubElementName = null;

    // check if one or more subelements exist - one is mandatory
    if (!subElements.hasNext()) {
      log.error("Error reading FS SDA-DD: No subelements for XML element '"
                + this.XMLNAME
                + "' found");
      throw new BadInputParamException("Error parsing the SDA deployment descriptor: "
                                       + eol
                                       + "No subelements of element '"
                                       + this.XMLNAME
                                       + "' found" + eol
                                       + " (error ID: SPOFSFileSet.SPOFSFileSet"
                                       + "(XMLElementDecoratorSubst).0003)"
                                      );
    }

    // Loop to deal with subelements in fileset
    while (subElements.hasNext()) {
      nextSubElement = (XMLElementDecoratorSubst) subElements.next();
      nextSubElementName = ((XMLElementDecorator) nextSubElement).getName();

      // If an element appears more than once, the last display-name, description or
      // default-deployment-dir wins, while every file element is added to the list.
      if (nextSubElementName.equals(this.DISPLAYNAMEXMLNAME)) {
        displayName = ((XMLElementDecorator) nextSubElement).getContent();
        displayNameFound = true;
      }
      else if (nextSubElementName.equals(this.DESCRIPTIONXMLNAME)) {
        description = ((XMLElementDecorator) nextSubElement).getContent();
      }
      else if (nextSubElementName.equals(this.FILEXMLNAME)) {
        listOfFiles.add(((XMLElementDecorator) nextSubElement).getContent());
      }
      else if (nextSubElementName.equals(this.DEFAULTDEPLOYMENTDIRXMLNAME)) {

        try {
          // Uses the substituted content, so a variable in the directory is resolved at parse
          // time; the literal content appears only in the error message.
          defaultDeploymentDir = nextSubElement.getContentWithSubst();
        }
        catch (DeplParamVarSubstException e) {
          throw new BadInputParamException("Error parsing the SDA deployment descriptor: "
                                 + "XML element "
                                 + this.DEFAULTDEPLOYMENTDIRXMLNAME
                                 + " has the following content: "
                                 + ((XMLElementDecorator) nextSubElement).getContent()
                                 + " - it contains a variable which cannot be substituted. "
                                 + "Additional error message is: "
                                 + e.getMessage()
                                 + " (error ID: SPOFSFileSet.SPOFSFileSet"
                                 + "(XMLElementDecoratorSubst).0004)"
                                 );
        }
        // The found flag is set only after a successful substitution, because a failed
        // substitution has already thrown.
        defaultDeploymentDirFound = true;
        try {
          // use-default belongs to the default-deployment-dir element, not to fileset; it uses the
          // same exact "true" rule as createTechnicalID.
          String useDefaultXML =
            ((XMLElementDecorator) nextSubElement).getAttrString(this.ATTRIBUTEUSEDEFAULTXMLNAME);

          if ((useDefaultXML != null) &&
              useDefaultXML.equals(this.XMLTRUE)) {
            this.useDefault = true;
          }
          else {
            this.useDefault = false;
          }
        }
        catch (XMLException xmlE2) {
          this.useDefault = false;
        }
      }
      else {
        // Unknown children are only logged, so new elements in a descriptor do not stop parsing.
        log.warning("Unsupported XML-element reading <" + this.XMLNAME + ">");
      }
    } // while hasNext

    if (!displayNameFound) {
      // A placeholder keeps displayName non-null for callers when the element is absent.
      displayName = "No Display Name found";
    }
    // Checked after the loop because the element may appear at any position among the children.
    if (!defaultDeploymentDirFound) {
      log.error("Error reading FS SDA-DD: XML element '"
                + this.DEFAULTDEPLOYMENTDIRXMLNAME
                + "' not found");
      throw new BadInputParamException("Error parsing the SDA deployment descriptor: "
                                       + eol
                                       + "Expected XML element '"
                                       + this.DEFAULTDEPLOYMENTDIRXMLNAME
                                       + "' was not found"
                                       + eol
                                       + " (error ID: SPOFSFileSet.SPOFSFileSet"
                                       + "(XMLElementDecoratorSubst).0005)"
                                        );
    }

    // to ensure that default deploymentDir was read and is not empty
    if ((defaultDeploymentDir != null) && (defaultDeploymentDir.length() >= 1)) {
      // is correct, continue
    }
    else {
      log.error("Error reading FS SDA-DD: XML element '"
                + this.DEFAULTDEPLOYMENTDIRXMLNAME
                + "' is empty");
      throw new BadInputParamException("Error parsing the SDA deployment descriptor: "
                                       + eol
                                       + "Expected XML element '"
                                       + this.DEFAULTDEPLOYMENTDIRXMLNAME
                                       + "' was empty"
                                       + eol
                                       + " (error ID: SPOFSFileSet.SPOFSFileSet"
                                       + "(XMLElementDecoratorSubst).0006)"
                                        );
    } // if (defaultDeploymentDir ...

    // to ensure that defaultDeploymentDir does not contain working dir
    if (defaultDeploymentDir.equals(".")) {
      log.error("Error reading FS SDA-DD: XML element '"
                + this.DEFAULTDEPLOYMENTDIRXMLNAME
                + "' contains '.' - not allowed");
      throw new BadInputParamException("Error parsing the SDA deployment descriptor: "
                                     + eol
                                     + "Expected XML element '"
                                     + this.DEFAULTDEPLOYMENTDIRXMLNAME
                                     + "' contains '.' (i.e. working directory)."
                                     + eol
                                     + "This value is not allowed for '"
                                     + this.DEFAULTDEPLOYMENTDIRXMLNAME
                                     + "'."
                                     + eol
                                     + "To solve this problem you have to rebuild the sda with a changed sda-dd.xml!"
                                     + eol
                                     + "The XML element '"
                                     + this.DEFAULTDEPLOYMENTDIRXMLNAME
                                     + "' should contain a "
                                     + eol
                                     + "substitution variable!"
                                     + eol
                                     + " (error ID: SPOFSFileSet.SPOFSFileSet"
                                     + "(XMLElementDecoratorSubst).0007)"
                                     );
    } // if (defaultDeploymentDir...
  } // SPOFSFileSet(XMLElementDecoratorSubst deploymentDescriptor)

  /**
   * Returns the name of the default deployment directory for this fileset.
   * @return  default deployment directory
   */
  public String getDefaultDeploymentDir()      { return this.defaultDeploymentDir; }
  /**
   * Returns use-default attribute for this fileset.
   * @return boolean value
   */
  public boolean getUseDefault()             { return this.useDefault; }

  /**
   * Returns display name of this fileset.
   * @return  display name
   */
  public String getDisplayName()               { return this.displayName; }
  /**
   * Returns description of this fileset.
   * @return description
   */
  public String getDescription()               { return this.description; }

  /**
   * Returns the list (with files out of this fileset)
   *
   * @return list of files.
   */
  public Iterator getFiles()                   { return this.listOfFiles.iterator(); }

  /**
   * Returns the value of the boolean flag determining if a technical
   * ID is created for this fileset.
   *
   * @return the boolean flag.
   */
  public boolean getCreateTechnicalID()        { return this.createTechnicalID; }

  /**
   * Returns the value of the attribute 'id' - i.e. the id of this fileset.
   *
   * @return the value of the attribute 'id'.
   */
  public String getFileSetID()                 { return this.fileSetID; }

  /**
   * Returns the value of the boolean flag saveOnUpdate.
   *
   * @return the boolean flag.
   */
  public boolean isSavedOnUpdate()             { return this.saveOnUpdate; }

}
