/*
 * Models one environment entry of an EJB component configuration: a name, a value kept as a
 * string, a type object that checks and converts values, and a modifiable flag. One constructor
 * merges an entry from the standard deployment descriptor with an optional matching entry from an
 * existing configuration. The other rebuilds an entry from its persisted XML. The setter accepts
 * only values that the type object can convert. toXML writes the element in the same order and
 * shape that the XML constructor reads, so a persisted entry can be restored.
 */
package com.sap.sdm.serverext.servertype.inqmy.cpo;

import com.sap.sdm.apiint.serverext.swtype.BadInputParamException;
import com.sap.sdm.serverext.servertype.inqmy.ServerException;
import com.sap.sdm.serverext.servertype.inqmy.epo.EPOInQMyEnvEntryIF;
import com.sap.sdm.serverext.swtype.j2ee.SPOJ2eeEnvironmentEntryIF;
import com.sap.sdm.xml.XMLElementFactory;
import com.sap.sdm.xml.XMLElementIF;
import com.sap.sdm.xml.XMLException;

import java.util.Iterator;

class CPOInQMyEnvironmentEntry
        implements CPOInQMyEnvironmentEntryIF {

    /**
     * Set only by the constructors; no method in this class changes it afterwards.
     */
    private String environmentEntryName = null;
    /**
     * Null means no value is set yet. A modifiable entry then counts as incomplete, and toXML
     * leaves out the value element.
     */
    private String environmentEntryValue = null;
    /**
     * Chosen by CPOInQMyEnvironmentEntryTypeFactory from the type name. Both constructors throw
     * when the name is unknown, so this is non-null after construction and the methods use it
     * without a null check.
     */
    private CPOInQMyEnvironmentEntryType environmentEntryTypeRep = null;
    /**
     * True when the entry was built from the descriptor alone, or was persisted as true. Entries
     * taken over from an existing configuration are false, and isEnvironmentEntryComplete reports
     * them as complete.
     */
    private boolean isModifiable = false;

    /**
     * The XML tag name of the component configuration item.
     */
    public static final String XMLNAME = "env-entry";

    /**
     * Subelement tag names, in the order the XML constructor requires them and toXML writes them.
     */
    private final String ENVENTRYNAMEXMLNAME = "env-entry-name";
    private final String ENVENTRYTYPEXMLNAME = "env-entry-type";
    private final String ENVENTRYVALUEXMLNAME = "env-entry-value";

    /**
     * The XML attribute name of the persisted value of
     * <code>isModifiable</code>.
     */
    private final String ATT_MODIFIABLE = "is-modifiable";

    /**
     * Being private, it stops other classes from creating an entry that skips the type lookup both
     * other constructors perform.
     */
    private CPOInQMyEnvironmentEntry() {
    }


    CPOInQMyEnvironmentEntry(SPOJ2eeEnvironmentEntryIF standardEnvironmentEntry,
                             EPOInQMyEnvEntryIF existingEnvEntry)
            throws BadInputParamException, ServerException {
        environmentEntryName = standardEnvironmentEntry.
                               getEnvironmentEntryName();
        // The factory knows exactly eight type names: java.lang Boolean, Byte, Double, Float,
        // Integer, Long, Short and String. Any other name, including one cased differently, yields
        // null, and the constructor then throws.
        environmentEntryTypeRep = CPOInQMyEnvironmentEntryTypeFactory.
                                  createTypeRep(standardEnvironmentEntry.
                                                getEnvironmentEntryType());
        if (environmentEntryTypeRep == null) {
            throw new BadInputParamException("Error checking the standard "
                                             + "environment entry param object: "
                                             + "Unknown type detected: "
                                             + standardEnvironmentEntry.
                                             getEnvironmentEntryType() + ". "
                                             + "(error ID: CPOInQMyEnvironmentEntry."
                                             + "CPOInQMyEnvironmentEntry"
                                             + "(SPOJ2eeEnvironmentEntryIF).0001)");
        }
        // Without a reusable configured entry, the descriptor's value is taken and the entry stays
        // open for the user to change.
        if (existingEnvEntry == null) {
            environmentEntryValue = standardEnvironmentEntry.
                                    getEnvironmentEntryValue();
            // For example, Byte and Double types reject "" because valueOf throws
            // NumberFormatException. Boolean rejects it because it is neither true nor false. For
            // these types the value therefore stays null.
            if (environmentEntryValue == null
                && environmentEntryTypeRep.hasCorrectType("")) {
                // A missing value becomes empty only if the type accepts an empty value, so the
                // entry counts as complete and toXML writes a value element. Otherwise the value
                // stays null and the entry is incomplete until the user sets a value.
                environmentEntryValue = "";
            }
            isModifiable = true;
        }
        else {
            // An entry from the existing configuration keeps its configured value, turned into a
            // string by the type object. convertToString returns null when the stored object is
            // not of the represented type. Because this entry is not modifiable, it still counts
            // as complete.
            environmentEntryValue = environmentEntryTypeRep.
                                    convertToString(existingEnvEntry.
                                                    getEntryValue());
            isModifiable = false;
        }
    }


    /**
     * Reads the element that toXML writes: the is-modifiable attribute, then env-entry-name,
     * env-entry-type and an optional env-entry-value, in exactly this order. A wrong element name,
     * a missing name or type, an unknown type or any extra subelement throws
     * BadInputParamException.
     */
    CPOInQMyEnvironmentEntry(XMLElementIF persistedEnvironmentEntry)
            throws BadInputParamException, ServerException {
        Iterator subElements = null;
        XMLElementIF nextSubElement = null;

        if (!persistedEnvironmentEntry.getName().equals(XMLNAME)) {
            throw new BadInputParamException("Error parsing the persisted flow object: "
                                             + "Expected XML element " + XMLNAME + ", "
                                             + "detected XML element " + persistedEnvironmentEntry.getName() + ". "
                                             + "(error ID: CPOInQMyEnvironmentEntry."
                                             + "CPOInQMyEnvironmentEntry"
                                             + "(XMLElementIF).0001)");
        }
        try {
            // Any XMLException raised while reading the attribute is reported as a missing
            // attribute.
            isModifiable = persistedEnvironmentEntry.
                           getAttrBoolean(ATT_MODIFIABLE);
        }
        catch (XMLException e) {
            throw new BadInputParamException("Error parsing the persisted flow object: "
                                             + "Missing attribute " + ATT_MODIFIABLE + " "
                                             + "for XML element " + XMLNAME + ". "
                                             + "(error ID: CPOInQMyEnvironmentEntry."
                                             + "CPOInQMyEnvironmentEntry"
                                             + "(XMLElementIF).ATT_MODIFIABLE_MISSING)");
        }
        subElements = persistedEnvironmentEntry.getSubElements();
        if (subElements.hasNext()) {
            nextSubElement = (XMLElementIF)subElements.next();
            if (!nextSubElement.getName().equals(ENVENTRYNAMEXMLNAME)) {
                throw new BadInputParamException("Error parsing the persisted flow object: "
                                                 + "Expected XML subelement of " + XMLNAME + " "
                                                 + "named " + ENVENTRYNAMEXMLNAME + ", "
                                                 + "detected " + nextSubElement.getName() + ". "
                                                 + "(error ID: CPOInQMyEnvironmentEntry."
                                                 + "CPOInQMyEnvironmentEntry"
                                                 + "(XMLElementIF).0003)");
            }
            environmentEntryName = nextSubElement.getContent();
        }
        else {
            throw new BadInputParamException("Error parsing the persisted flow object: "
                                             + "Expected XML subelements of " + XMLNAME + ", "
                                             + "couldn't find any. "
                                             + "(error ID: CPOInQMyEnvironmentEntry."
                                             + "CPOInQMyEnvironmentEntry"
                                             + "(XMLElementIF).0002)");
        }
        if (subElements.hasNext()) {
            nextSubElement = (XMLElementIF)subElements.next();
            if (!nextSubElement.getName().equals(ENVENTRYTYPEXMLNAME)) {
                throw new BadInputParamException("Error parsing the persisted flow object: "
                                                 + "Expected XML subelement of " + XMLNAME + " "
                                                 + "named " + ENVENTRYTYPEXMLNAME + ", "
                                                 + "detected " + nextSubElement.getName() + ". "
                                                 + "(error ID: CPOInQMyEnvironmentEntry."
                                                 + "CPOInQMyEnvironmentEntry"
                                                 + "(XMLElementIF).0004)");
            }
            // The persisted type name is checked against the same factory list as a descriptor
            // type, so an unknown name fails here too.
            environmentEntryTypeRep = CPOInQMyEnvironmentEntryTypeFactory.
                                      createTypeRep(nextSubElement.getContent());
            if (environmentEntryTypeRep == null) {
                throw new BadInputParamException("Error parsing the persisted flow object: "
                                                 + "Unknown type detected: " + nextSubElement.getContent() + ". "
                                                 + "(error ID: CPOInQMyEnvironmentEntry."
                                                 + "CPOInQMyEnvironmentEntry"
                                                 + "(XMLElementIF).0005)");
            }
        }
        else {
            // Reached when only the name element exists. nextSubElement still holds that name
            // element, so the message names it.
            throw new BadInputParamException("Error parsing the SDA deployment descriptor: "
                                             + "Expected further XML subelements of " + XMLNAME
                                             + "after " + nextSubElement.getName() + ", "
                                             + "couldn't find any. "
                                             + "(error ID: CPOInQMyEnvironmentEntry."
                                             + "CPOInQMyEnvironmentEntry"
                                             + "(XMLElementIF).0004)");
        }
        if (subElements.hasNext()) {
            nextSubElement = (XMLElementIF)subElements.next();
            if (!nextSubElement.getName().equals(ENVENTRYVALUEXMLNAME)) {
                throw new BadInputParamException("Error parsing the persisted flow object: "
                                                 + "Expected XML subelement of " + XMLNAME + " "
                                                 + "named " + ENVENTRYVALUEXMLNAME + ", "
                                                 + "detected " + nextSubElement.getName() + ". "
                                                 + "(error ID: CPOInQMyEnvironmentEntry."
                                                 + "CPOInQMyEnvironmentEntry"
                                                 + "(XMLElementIF).0006)");
            }
            // The value is stored as read. It is not checked against the type here as
            // setEnvironmentEntryValue does, so getEnvironmentEntryValueObject may later return
            // null for it.
            environmentEntryValue = nextSubElement.getContent();
        }
        else {
            // No value element means the value was null when persisted, since toXML leaves it out
            // only then; the value stays null.
            return;
        }
        // At most three subelements are allowed; a fourth of any name is rejected.
        if (subElements.hasNext()) {
            nextSubElement = (XMLElementIF)subElements.next();
            throw new BadInputParamException("Error parsing the persisted flow object: "
                                             + "Unexpected XML subelement of " + XMLNAME + ": "
                                             + nextSubElement.getName() + ". "
                                             + "(error ID: CPOInQMyEnvironmentEntry."
                                             + "CPOInQMyEnvironmentEntry"
                                             + "(XMLElementIF).0007)");
        }
        return;
    }


    //
    // implementation of the CPOInQMyEnvironmentEntryIF methods
    //

    public String getEnvironmentEntryName() {
        return environmentEntryName;
    }


    public String getEnvironmentEntryValue() {
        return environmentEntryValue;
    }


    /**
     * The value is accepted only if the type object can convert it. For a java.lang.Byte entry,
     * "127" is stored, but "128" or "abc" throw BadParamValueException and the old value stays.
     * For java.lang.Boolean, any casing of true or false passes and is stored as given, for
     * example "TRUE".
     */
    public void setEnvironmentEntryValue(String environmentEntryValue)
            throws BadParamValueException {
        if (environmentEntryTypeRep.hasCorrectType(environmentEntryValue)) {
            this.environmentEntryValue = environmentEntryValue;
        }
        else {
            throw new BadParamValueException("Error: Value " + environmentEntryValue + " "
                                             + "of " + "environment entry "
                                             + environmentEntryName + " "
                                             + "is not of type "
                                             + environmentEntryTypeRep.getRepresentedType()
                                             + "(error ID: CPOInQMyEnvironmentEntry."
                                             + "setEnvironmentEntryValue(String).0001)");
        }
    }


    public boolean isModifiable() {
        return isModifiable;
    }


    /**
     * Example: a modifiable Byte entry whose descriptor gave no value has a null value. It is
     * incomplete until setEnvironmentEntryValue stores one. A non-modifiable entry is complete
     * even with a null value.
     */
    public boolean isEnvironmentEntryComplete() {
        // only 'modifiable' environment entries can be 'incomplete'
        // and only name and value attributes must be set!
        if (!isModifiable) {
            return true;
        }
        else if (environmentEntryName != null
                 && environmentEntryValue != null) {
            return true;
        }
        return false;
    }



    /**
     * Returns null when no value is set or the stored string does not convert to the entry's type.
     */
    public Object getEnvironmentEntryValueObject() {
        // A null value is answered here without calling the type object. Otherwise the string is
        // parsed again on each call, so a Boolean entry stored as "True" returns Boolean.TRUE.
        if (environmentEntryValue == null) {
            return null;
        }
        return environmentEntryTypeRep.convertToObject(environmentEntryValue);
    }


    /**
     * Generates an XML element which represents the persistent representation
     * of the <code>CPOInQMyEnvironmentEntry</code> object. The XML element
     * <code>XMLNAME</code> has a name and a type subelement, a value
     * subelement if the value is set, and one attribute
     * (<code>ATT_MODIFIABLE</code>).
     *
     * @return the XML element representing the <code>CPOInQMyEnvironmentEntry</code>
     *         object
     */
    XMLElementIF toXML() {
        XMLElementIF envEntryXML = null;
        XMLElementIF envEntryNameXML = null;
        XMLElementIF envEntryTypeXML = null;
        XMLElementIF envEntryValueXML = null;
        XMLElementFactory xmlElementFactory = null;

        // create the XML element factory
        xmlElementFactory = XMLElementFactory.newInstance();

        // create the xml elements
        envEntryXML = xmlElementFactory.createXMLElement();
        envEntryNameXML = xmlElementFactory.createXMLElement();
        envEntryTypeXML = xmlElementFactory.createXMLElement();
        // The value element is always created, but it is named, filled and added only when a value
        // is set.
        envEntryValueXML = xmlElementFactory.createXMLElement();

        // set the xml root element's name
        envEntryXML.setName(XMLNAME);

        // add the attribute
        envEntryXML.addAttr(ATT_MODIFIABLE, String.valueOf(isModifiable));

        // set the subelement names
        envEntryNameXML.setName(ENVENTRYNAMEXMLNAME);
        envEntryTypeXML.setName(ENVENTRYTYPEXMLNAME);

        // add the subelements
        // ... of the env-entry-name element
        envEntryNameXML.setContent(getEnvironmentEntryName());
        envEntryXML.add(envEntryNameXML);
        // ... of the env-entry-type element
        envEntryTypeXML.setContent(environmentEntryTypeRep.getRepresentedType());
        // The type element holds the type object's represented name, which the factory maps back
        // to the same type when the XML is read.
        envEntryXML.add(envEntryTypeXML);
        // Leaving out the element for a null value lets the XML constructor stop before the value
        // and restore null.
        if (getEnvironmentEntryValue() != null) {
            envEntryValueXML.setName(ENVENTRYVALUEXMLNAME);
            envEntryValueXML.setContent(getEnvironmentEntryValue());
            envEntryXML.add(envEntryValueXML);
        }

        return envEntryXML;
    }

}
