package com.sap.sdm.control.command.cmds.common;

import com.sap.sdm.repo.Factory;
import com.sap.sdm.repo.Param;
import com.sap.sdm.repo.ParamType;
import com.sap.sdm.repo.RepositoryFactory;
import com.sap.sdm.xml.AbstractXMLizer;
import com.sap.sdm.xml.XMLElementIF;
import com.sap.sdm.xml.XMLException;
import com.sap.sdm.xml.XMLReconstructionException;
import com.sap.sdm.xml.XMLUtility;

/**
 *  Responsible for (re-)constructing XML representations of Param objects.
 * The XML representation looks like e.g. that:
 * <Param name="SmtpHost" displayName="SMTP host" type="String" hide="false">smtphost.example</Param>
 * When the param has no value, the element content will be empty.
 *
 */
public class ParamXMLizer extends AbstractXMLizer {
    
    /**
     * The XML tag of the root element belonging to a Param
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
    
   /**
    * The XML attribute of the root element belonging to the param type.
    */

     private static final String XMLATTRTYPE = "type";
    /**
     * The XML attribute of the root element belonging to the param boolean hide.
     */
     private static final String XMLATTRHIDE = "hide";
    private static ParamXMLizer instance = new ParamXMLizer ();
    /**
     * private constructor to enforce singleton pattern.
     */
    private ParamXMLizer () {
        super (XMLNAME);
    }
    /**
     * Returns singleton instance.
     * @return singleton instance
     */
    static ParamXMLizer getInstance() {
        return instance;
    }
    /**
     * Constructs a Param Object from a XMLElement.
     * @param xmlParam A XMLElementIF object with an exemplar root element.
     * @return A newly created Param.
     * @throws XMLReconstructionException If something went wrong during Param (re-)construction
     */
    Param fromXML (final XMLElementIF xmlParam) throws XMLReconstructionException {
        checkForCorrectRootElem(xmlParam); 	
        RepositoryFactory repoFactory = Factory.getInstance().getRepositoryFactory();
        String name = null;
        String displayName = null;
        String type = null;
        boolean hide = false;
        try {
            // All four attributes are mandatory here. A missing displayName, type or hide fails
            // the whole element, unlike ParamPartXMLizer.
            name = xmlParam.getAttrString(XMLATTRNAME);
            displayName = xmlParam.getAttrString(XMLATTRDISPLAYNAME);
            type = xmlParam.getAttrString(XMLATTRTYPE);
            hide = xmlParam.getAttrBoolean(XMLATTRHIDE);
        }catch (XMLException e) {
            throw new XMLReconstructionException ("Param - attribute not found");
        }
        // The type name must map to a known ParamType, or reconstruction fails.
        ParamType paramType = ParamType.getByName(type);
        if (paramType == null) {
            throw new XMLReconstructionException ("Param - unknown type " + type);
        }
        Param result = repoFactory.createParam(paramType, name, displayName, hide);
        String rawContent =XMLUtility.unpackCdataSection(xmlParam.getContent());
        // Without content the Param stays unset. This mirrors toXML, which writes content only
        // when a value is set.
        if  (rawContent != null) {
            // The value is checked against the type before it is set, so a mismatch fails instead
            // of being stored.
            if (!result.isValidStringRep(rawContent)) {
                throw new XMLReconstructionException ("Param - type "+paramType+" doesn't match value "+ rawContent);
            }
            result.setValueStringRep(rawContent);
        }
        return result;
    }
	
   /**
    * Creates a XML representation of a Param.
    * @param param The Param that shall be dumped.
    * @return The representation of the param as XMLElementsIF.
    */
    XMLElementIF toXML (final Param param) {
        XMLElementIF result = createRootElem();
        result.addAttr(XMLATTRNAME, param.getName());
        result.addAttr(XMLATTRDISPLAYNAME, param.getDisplayName());
        result.addAttr(XMLATTRTYPE, param.getType().toString());
        // hide is written as "true" or "false" so that getAttrBoolean can read it back.
        result.addAttr(XMLATTRHIDE, (new Boolean (param.shallBeHidden())).toString());
        if (param.isValueSet()) {
            // The value is wrapped in a CDATA section, and fromXML unpacks it on the way back.
            result.setContent (XMLUtility.packCdataSection(param.getValue().toString()));
        }
        return result;
	}
}
