package com.sap.sdm.serverext.servertype.inqmy.cpo;

import com.sap.sdm.apiint.serverext.swtype.BadInputParamException;
import com.sap.sdm.serverext.servertype.inqmy.ServerException;
import com.sap.sdm.serverext.servertype.inqmy.epo.EPOInQMyComponentIF;
import com.sap.sdm.serverext.servertype.inqmy.epo.EPOInQMyEnvEntryIF;
import com.sap.sdm.serverext.servertype.inqmy.epo.EPOInQMyResRefIF;
import com.sap.sdm.serverext.swtype.j2ee.SPOJ2eeContainsEnvironmentEntriesIF;
import com.sap.sdm.serverext.swtype.j2ee.SPOJ2eeContainsResourceReferencesIF;
import com.sap.sdm.serverext.swtype.j2ee.SPOJ2eeEjbSessionIF;
import com.sap.sdm.serverext.swtype.j2ee.SPOJ2eeEnvironmentEntryIF;
import com.sap.sdm.serverext.swtype.j2ee.SPOJ2eeResourceReferenceIF;
import com.sap.sdm.xml.XMLElementFactory;
import com.sap.sdm.xml.XMLElementIF;

import java.util.Iterator;
import java.util.Vector;

/**
 * A session bean's configuration: the bean name plus its resource references and environment
 * entries. Built either from the standard descriptor merged with an existing configuration, or
 * read back from persisted XML.
 */
class CPOInQMyEjbSession
        extends CPOInQMyEjb
        implements CPOInQMyEjbSessionIF, CPOInQMyContainsEnvironmentEntriesIF,
        CPOInQMyContainsResourceReferencesIF {

    /**
     * Items stay in the order of the source iterator or XML element, and toXML writes them out in
     * this order.
     */
    private Vector resourceReferences = new Vector();
    private Vector environmentEntries = new Vector();

    /**
     * The XML tag name of the component item.
     */
    public static final String XMLNAME = "session";

    /**
     * Blocks creation without a source; both real constructors set ejbName and fill the two
     * vectors.
     */
    private CPOInQMyEjbSession() {
    }


    /**
     * existingCompConfig may be null; then every item is built from the descriptor alone, so each
     * new environment entry takes the descriptor's value and is modifiable.
     */
    CPOInQMyEjbSession(SPOJ2eeEjbSessionIF standardEjbSession, EPOInQMyComponentIF existingCompConfig)
            throws BadInputParamException, ServerException {
        Iterator standardResourceReferences = null;
        Iterator standardEnvironmentEntries = null;
        SPOJ2eeEnvironmentEntryIF standardEnvEntry = null;
        SPOJ2eeResourceReferenceIF standardResRef = null;
        EPOInQMyEnvEntryIF existingEnvEntry = null;
        EPOInQMyResRefIF existingResRef = null;

        ejbName = standardEjbSession.getEjbName();
        // The session object must also implement both container interfaces, otherwise these casts
        // throw ClassCastException.
        standardResourceReferences = ((SPOJ2eeContainsResourceReferencesIF) standardEjbSession).
                getResourceReferences();
        standardEnvironmentEntries = ((SPOJ2eeContainsEnvironmentEntriesIF) standardEjbSession).
                getEnvironmentEntries();
        while (standardResourceReferences.hasNext()) {
            standardResRef = (SPOJ2eeResourceReferenceIF)
                             standardResourceReferences.next();

            // get the matching resource reference of the existing
            // component configuration (if there is any)
            // => We need to compare both name and type in order to
            // decide whether the resource reference configuration of the
            // existng component configuration can be re-used.
            if (existingCompConfig != null) {
                // A null result means no reusable configuration, and the reference is built from
                // the descriptor alone.
                existingResRef = existingCompConfig.
                                 getResRef(standardResRef.getResourceReferenceName(),
                                           standardResRef.getResourceType());
            }
            else {
                existingResRef = null;
            }
            resourceReferences.add(new
                                   CPOInQMyResourceReference(standardResRef, existingResRef));
        }
        while (standardEnvironmentEntries.hasNext()) {
            standardEnvEntry = (SPOJ2eeEnvironmentEntryIF)
                               standardEnvironmentEntries.next();

            // get the matching environment entry of the existing
            // component configuration (if there is any)
            // => We need to compare both name and type in order to
            // decide whether the environment entry of the existing
            // component configuration can be re-used.
            if (existingCompConfig != null) {
                // Environment entries are looked up by name only; the type is compared below.
                existingEnvEntry = existingCompConfig.getEnvEntry(standardEnvEntry.
                        getEnvironmentEntryName());

                if (existingEnvEntry != null &&
                        !existingEnvEntry.getEntryType().
                        equals(standardEnvEntry.
                               getEnvironmentEntryType())) {
                    // A same-named entry of another type is dropped. The new entry then takes the
                    // descriptor's value and stays modifiable, instead of converting a value of
                    // the wrong type.
                    existingEnvEntry = null;
                }
            }
            else {
                existingEnvEntry = null;
            }
            environmentEntries.add(new
                                   CPOInQMyEnvironmentEntry(standardEnvEntry, existingEnvEntry));
        }
    }


    /**
     * Expected children: ejb-name first, then zero or more env-entry, then zero or more
     * resource-ref. Any other element or order throws BadInputParamException.
     */
    CPOInQMyEjbSession(XMLElementIF persistedEjbSession)
            throws BadInputParamException, ServerException {
        Iterator subElements = null;
        XMLElementIF nextSubElement = null;

        if (!persistedEjbSession.getName().equals(XMLNAME)) {
            throw new BadInputParamException("Error parsing the persisted flow object: "
                                             + "Expected XML element " + XMLNAME + ", "
                                             + "detected XML element " + persistedEjbSession.getName() + ". "
                                             + "(error ID: CPOInQMyEjbSession.CPOInQMyEjbSession(XMLElementIF).0001)");
        }
        subElements = persistedEjbSession.getSubElements();
        // ejb-name must be the very first child.
        if (subElements.hasNext()) {
            nextSubElement = (XMLElementIF)subElements.next();
            if (!nextSubElement.getName().equals(
                        "ejb-name")) {
                throw new BadInputParamException("Error parsing the persisted flow object: "
                                                 + "Expected XML subelement of " + XMLNAME + " "
                                                 + "named " + "ejb-name" + ", "
                                                 + "detected " + nextSubElement.getName() + ". "
                                                 + "(error ID: CPOInQMyEjbSession."
                                                 + "CPOInQMyEjbSession(XMLElementIF).0003)");
            }
            ejbName = nextSubElement.getContent();
        }
        else {
            throw new BadInputParamException("Error parsing the persisted flow object: "
                                             + "Expected XML subelements of " + XMLNAME + ", "
                                             + "couldn't find any. "
                                             + "(error ID: CPOInQMyEjbSession."
                                             + "CPOInQMyEjbSession(XMLElementIF).0002)");
        }
        // Zero or more env-entry and resource-ref elements may follow ejb-name; a session element
        // holding only ejb-name is complete here.
        if (subElements.hasNext()) {
            nextSubElement = (XMLElementIF)subElements.next();
            // All env-entry elements must come before any resource-ref. An env-entry after a
            // resource-ref ends the second loop and reaches the throw below.
            while (nextSubElement.getName().equals(
                        CPOInQMyEnvironmentEntry.XMLNAME)) {
                environmentEntries.add(new CPOInQMyEnvironmentEntry(nextSubElement));
                if (!subElements.hasNext()) {
                    // Running out of children is the only successful exit; falling through both
                    // loops means an element that fits neither.
                    return;
                }
                else {
                    nextSubElement = (XMLElementIF)subElements.next();
                }
            }
            while (nextSubElement.getName().equals("resource-ref")) {
                resourceReferences.add(new CPOInQMyResourceReference(nextSubElement));
                if (!subElements.hasNext()) {
                    return;
                }
                else {
                    nextSubElement = (XMLElementIF)subElements.next();
                }
            }
            throw new BadInputParamException("Error parsing the persisted flow object: "
                                             + "Unexpected XML subelement of " + XMLNAME + ": "
                                             + nextSubElement.getName() + ". "
                                             + "(error ID: CPOInQMyEjbSession."
                                             + "CPOInQMyEjbSession(XMLElementIF).0005)");
        }
        else {
            return;
        }
    }


    //
    // implementation of the CPOInQMyEjbSessionIF interface
    //

    public boolean isModifiable() {
        // These locals shadow the fields of the same name.
        Iterator resourceReferences = null;
        Iterator environmentEntries = null;

        // If the 'ejb session' contains at least one modifiable
        // element, the 'ejb session' is considered as modifiable.
        resourceReferences = getResourceReferences();
        // Returns on the first modifiable item; a session with no items counts as not modifiable.
        while (resourceReferences.hasNext()) {
            if (((CPOInQMyResourceReference)resourceReferences.next()).
                    isModifiable()) {
                return true;
            }
        }
        environmentEntries = getEnvironmentEntries();
        while (environmentEntries.hasNext()) {
            if (((CPOInQMyEnvironmentEntry)environmentEntries.next()).
                    isModifiable()) {
                return true;
            }
        }
        return false;
    }


    /**
     * Complete only if every item is complete; a session with no items is complete. Non-modifiable
     * environment entries always count as complete.
     */
    public boolean isEjbComplete() {
        Iterator resourceReferences = null;
        Iterator environmentEntries = null;

        resourceReferences = getResourceReferences();
        while (resourceReferences.hasNext()) {
            if (!((CPOInQMyResourceReference)resourceReferences.next()).
                    isResourceReferenceComplete()) {
                return false;
            }
        }
        environmentEntries = getEnvironmentEntries();
        while (environmentEntries.hasNext()) {
            if (!((CPOInQMyEnvironmentEntry)environmentEntries.next()).
                    isEnvironmentEntryComplete()) {
                return false;
            }
        }
        return true;
    }


    //
    // implementation of the CPOInQMyContainsEnvironmentEntriesIF and
    // CPOInQMyContainsResourceReferencesIF interfaces
    //

    public Iterator getEnvironmentEntries() {
        // Iterates the live vector, so a remove through this iterator changes this session.
        return environmentEntries.iterator();
    }

    public Iterator getResourceReferences() {
        return resourceReferences.iterator();
    }


    //
    // methods necessary for the interaction with the component properties
    // of the flow model (i.e. the XML parsing and generation functionality)
    //


    /**
     * Generates an XML element which represents the persistent representation
     * of the <code>CPOInQMyEjbSession</code> object. A <code>session</code>
     * XML element is generated. The XML element has subelements as follows:
     * <pre>
     *       &lt;ejb-name&gt;ejb_name&lt;/ejb-name&gt;
     *       &lt;env-entry&gt; ... (one per environment entry)
     *       &lt;resource-ref&gt; ... (one per resource reference)
     * </pre>
     * For a description of the subelement elements, see the corresponding
     * <code>toXML()</code> methods of the <code>CPOInQMyEnvironmentEntry</code>
     * and <code>CPOInQMyResourceReference</code> classes.
     *
     * @return the XML element representing the <code>CPOInQMyEjbSession</code>
     *         object
     */
    XMLElementIF toXML() {
        XMLElementIF ejbSessionXML = null;
        XMLElementIF ejbNameXML = null;
        XMLElementFactory xmlElementFactory = null;
        Iterator environmentEntries = null;
        Iterator resourceReferences = null;

        // create the XML element factory
        xmlElementFactory = XMLElementFactory.newInstance();

        // create the xml elements
        ejbSessionXML = xmlElementFactory.createXMLElement();
        ejbNameXML = xmlElementFactory.createXMLElement();

        // set the xml elements names
        ejbSessionXML.setName(XMLNAME);
        ejbNameXML.setName("ejb-name");

        // set the xml ejb name element's content
        ejbNameXML.setContent(getEjbName());

        // add the subelements
        ejbSessionXML.add(ejbNameXML);
        // Environment entries go before resource references, the order the XML constructor
        // requires; swapping these loops would make the output unreadable by it.
        environmentEntries = getEnvironmentEntries();
        while (environmentEntries.hasNext()) {
            ejbSessionXML.add(((CPOInQMyEnvironmentEntry)
                               environmentEntries.next()).toXML());
        }
        resourceReferences = getResourceReferences();
        while (resourceReferences.hasNext()) {
            ejbSessionXML.add(((CPOInQMyResourceReference)
                               resourceReferences.next()).toXML());
        }

        return ejbSessionXML;
    }

}
