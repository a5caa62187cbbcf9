/*
 * Turns the root element of an FS deployment descriptor into a display name, an optional version
 * string and an ordered list of SPOFSFileSet objects. The constructor first checks the root
 * element name, then reads the version attribute, then walks the sub-elements. A display-name
 * element sets the name, each fileset element goes to the SPOFSFileSet constructor, and any other
 * element is skipped without a log message. After the loop it requires at least one fileset and
 * that no two filesets share an id. The getters expose what the constructor stored.
 */
package com.sap.sdm.serverext.swtype.fs;

import com.sap.sdm.apiint.serverext.sdmprovided.XMLElementDecoratorSubst;
import com.sap.sdm.apiint.serverext.swtype.BadInputParamException;
import com.sap.sdm.util.log.Logger;
import com.sap.sdm.util.log.Trace;
import com.sap.sdm.xml.XMLElementDecorator;
import com.sap.sdm.xml.XMLException;

import java.util.Iterator;
import java.util.Vector;

/**
 * SPOFSFileSets holds all information needed to deploy a 
 * fs sda.
 */
public class SPOFSFileSets implements SPOFSFileSetsIF {
  /**
   * Used instance of the logging mechanism.
   */
  private static final Logger log = Logger.getLogger();
  /**
   * Used instance of the tracing mechanism.
   */
  private static final Trace trace = Trace.getTrace(SPOFSFileSets.class);
  /**
   * Stays null when no display-name sub-element exists; if several appear, the last one read wins.
   */
  private String displayName   = null;
  /**
   * Null when reading the version attribute throws XMLException; otherwise holds the raw attribute
   * text, even when it is not one of the recognised versions.
   */
  private String descriptorVersion = null;
  /**
   * Holds SPOFSFileSet objects in document order; getFileSets iterates over this vector directly.
   */
  private Vector fileSets        = new Vector();

  // associated XML-names
  /**
   * XML-element name for the root tag: &lt;fs-deployment-descriptor&gt;.
   */
  public static final String
    XMLNAME = "fs-deployment-descriptor";
  private final String
    ATTRIBUTEVERSION   = "version",
    DISPLAYNAMEXMLNAME = "display-name";

  // possible versions
  private final String
    ALLOWEDVERSION1    = "0.01",
    ALLOWEDVERSION2    = "1.0",
    ALLOWEDVERSION630  = "2.0";

  /**
   * Creates a new instance of SPOFSFileSets.
   * @param deploymentDescriptor for &lt;fs-deployment-descriptor&gt;
   * @throws  BadInputParamException if the FS deployment descriptor has syntactical
   *          or any semantical errors
   */
  public SPOFSFileSets(XMLElementDecoratorSubst deploymentDescriptor)
  throws BadInputParamException  {
    String nextSubElementName = null,
      eol = System.getProperty("line.separator");
    Iterator subElements = null;
    XMLElementDecoratorSubst nextSubElement = null;

    // check if element starting the fs-deployment-descriptor is correct
    if (!((XMLElementDecorator) deploymentDescriptor).getName().equals(
                                            this.XMLNAME)) {
      throw new BadInputParamException("Error parsing the SDA deployment descriptor: "
                                       + eol
                                       + "Expected XML element '"
                                       + this.XMLNAME
                                       + "'" + eol
                                       + ", detected XML element '"
                                       + ((XMLElementDecorator) deploymentDescriptor).
                                                                            getName()
                                       + "'" + eol
                                       + "(error ID: SPOFSFileSET.SPOFSFileSet"
                                       + "(XMLElementDecoratorSubst).0001)"
                                       );
    }

    // read attribute version of root-tag: fs-deployment-descriptor
    try {
      // A missing version is not an error: on XMLException the field keeps its null value and only
      // a warning is logged.
      this.descriptorVersion =
        ((XMLElementDecorator) deploymentDescriptor).getAttrString(this.ATTRIBUTEVERSION);
    }
    catch (XMLException xmlE) {
      log.warning("FS-Deployment-Descriptor: no version found");
    }

    // An unrecognised version never stops parsing; it only logs two warnings. For example, "1.0"
    // is not "0.01", so the outer branch is entered, but it equals ALLOWEDVERSION2 and nothing is
    // logged. "3.0" fails all three comparisons and reaches the warnings.
    if ((this.descriptorVersion != null) &&
        !this.descriptorVersion.equals(this.ALLOWEDVERSION1)) {
      if (!this.descriptorVersion.equals(this.ALLOWEDVERSION2)) {
        if(!this.descriptorVersion.equals(this.ALLOWEDVERSION630)){
            log.warning("FS-Deployment-Descriptor version found \""
                      + this.descriptorVersion + "\"");
            log.warning("FS-Deployment-Descriptor version needed \"" + this.ALLOWEDVERSION1 +
                        "\" or \"" + this.ALLOWEDVERSION2 + "\"");
        }
      }
    }

    subElements = ((XMLElementDecorator) deploymentDescriptor).getSubElements();
    nextSubElement = null;
    nextSubElementName = null;

    // This only proves some child exists. A root holding just a display-name passes here and is
    // rejected later by the fileset count check.
    if (!subElements.hasNext()) {
      throw new BadInputParamException("Error parsing the SDA deployment descriptor: "
                                       + eol
                                       + "No subelements of element '"
                                       + this.XMLNAME
                                       + "' found"
                                       + eol
                                       + "(error ID: SPOFSFileSets.SPOFSFileSets"
                                       + "(XMLElementDecoratorSubst).0002)"
                                       );
    }

    // Loop to deal with subelements of the root element
    while (subElements.hasNext()) {
      nextSubElement = (XMLElementDecoratorSubst) subElements.next();
      nextSubElementName = ((XMLElementDecorator) nextSubElement).getName();
      if (nextSubElementName.equals(this.DISPLAYNAMEXMLNAME)) {
        // Uses getContent, so unlike default-deployment-dir in SPOFSFileSet, no substitution
        // variables are resolved in the display name.
        this.displayName = ((XMLElementDecorator) nextSubElement).getContent();
      }
      else if (nextSubElementName.equals(SPOFSFileSet.XMLNAME)) {
        // Each fileset is fully validated inside its own constructor. The first invalid fileset
        // throws a BadInputParamException that propagates out of this constructor and abandons the
        // whole descriptor.
        fileSets.add(new SPOFSFileSet(nextSubElement));
      }
    }

    // Because unknown child elements are skipped silently, a root whose children are all misnamed,
    // such as file-set instead of fileset, gets past the earlier emptiness check and fails here.
    if (fileSets.size() < 1) {
      throw new BadInputParamException("Error parsing the SDA deployment descriptor: "
                                       + eol
                                       + "No XML-Element "
                                       + SPOFSFileSet.XMLNAME
                                       + " found"
                                       + eol
                                       + "(error ID: SPOFSFileSets.SPOFSFileSets"
                                       + "(XMLElementDecoratorSubst).0003)"
                                       );
    }
    
    // check that each file set has a different id
    if(fileSets.size() > 1){
      // A single fileset cannot clash, so the check runs only for two or more. Ids are compared
      // with String equality through Vector.contains, so "A" and "a" count as different.
      Vector idVector = new Vector();
      Iterator fsIt = fileSets.iterator();
      String fsID = null;
      while(fsIt.hasNext()){
        fsID = ((SPOFSFileSetIF)fsIt.next()).getFileSetID();
        // Example: ids "x", "y", "x" add "x" and then "y" to idVector; the third id is already
        // contained, so the exception names 'x'.
        if(idVector.contains(fsID)){
          throw new BadInputParamException("Error parsing the SDA deployment descriptor: "
                                           + eol
                                           +"FileSet-ID '"
                                           +fsID
                                           +"' is not unique within deployment descriptor"
                                           + eol
                                           + "(error ID: SPOFSFileSets.SPOFSFileSets"
                                           + "(XMLElementDecoratorSubst).0004)"
                                           );
        }
        else{
          // The set of seen ids grows by one per fileset, making the check quadratic in the number
          // of filesets.
          idVector.add(fsID);
        }
      } // while (fsIt.hasNext() ...
    } // if (fileset.size() > 1)
  } // SPOFSFileSets(XMLElementDecoratorSubst deploymentDescriptor)

  /**
   * Returns display name of this component.
   * @return  display name
   */
  public String getDisplayName()                  { return this.displayName; }
  /**
   * Returns the fileset elements of this component.
   *
   * @return  iterator over the filesets
   */
  public Iterator getFileSets()                    { return fileSets.iterator(); }
  /**
   * Returns the deployment descriptor version.
   *
   * @return  descriptor version for this component
   */
  public String getDescriptorVersion()            { return this.descriptorVersion; }
}
