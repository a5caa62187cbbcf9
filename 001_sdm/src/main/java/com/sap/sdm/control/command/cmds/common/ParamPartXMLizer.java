package com.sap.sdm.control.command.cmds.common;

import com.sap.sdm.xml.AbstractXMLizer;
import com.sap.sdm.xml.XMLElementIF;
import com.sap.sdm.xml.XMLException;
import com.sap.sdm.xml.XMLReconstructionException;

/**
 * Responsible for (re-)constructing ParamPart objects from their XML representation.
 * The XML representation of a ParamPart looks like e.g. that:
 * <Param name="SmtpHost" displayName="SMTP host">smtphost.example</Param>
 * When the param has no value, the element content will be empty.
 * The displayName attribute may be missing if the param has none.
 *
 */
class ParamPartXMLizer extends AbstractXMLizer {

 /**
 * The XML tag of the root element belonging to a ParamPart.
 */
  static final String XMLNAME = "Param";
  /**
 * The XML attribute of the root element belonging to the Param name.
 */

  static final String XMLATTRNAME = "name";
  
  /**
 * The XML attribute of the root element belonging to the displayName.
 */

  private static final String XMLATTRDISPLAYNAME = "displayName";

  private static ParamPartXMLizer instance = new ParamPartXMLizer();

  /**
  * private constructor to enforce singleton pattern.
  */

  private ParamPartXMLizer() {
    super(XMLNAME);
  }
  /**
  * Returns singleton instance.
  *
  * @return singleton instance
  *
  */

  static ParamPartXMLizer getInstance() {
    return instance;
  }
  /**
  * Constructs a ParamPart Object from a XMLElement.
  *
  *@param  xmlParam A XMLElementIF object with an exemplar root element.
  *
  *@return A newly created ParamPart.
  *
  *@throws XMLReconstructionException If something went wrong during ParamPart (re-)construction
  */

  ParamPart fromXML(final XMLElementIF xmlParam) throws XMLReconstructionException {
    checkForCorrectRootElem(xmlParam);
    String name = null;
    String displayName = null;
    String valueAsString = null;
    try {
      // Only the name attribute is mandatory.
      name = xmlParam.getAttrString(XMLATTRNAME);
    } catch (XMLException e) {
      throw new XMLReconstructionException("Param - attribute \"" + XMLATTRNAME + "\" not found");
    }
    try {
      displayName = xmlParam.getAttrString(XMLATTRDISPLAYNAME);
    } catch (XMLException e) {
      // A missing displayName is allowed and stored as null.
      displayName = null;
    }
    // The content is taken as is; unlike ParamXMLizer, no CDATA unpacking is done.
    valueAsString = xmlParam.getContent();
    ParamPart result = new ParamPart(name, displayName, valueAsString);
    return result;
  }
}
