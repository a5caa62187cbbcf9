package com.sap.sdm.serverext.servertype.inqmy.cpo;

import com.sap.sdm.apiint.serverext.swtype.BadInputParamException;
import com.sap.sdm.serverext.servertype.inqmy.ServerException;
import com.sap.sdm.serverext.servertype.inqmy.epo.EPOInQMyComponentIF;
import com.sap.sdm.serverext.servertype.inqmy.epo.EPOInQMyContextParamIF;
import com.sap.sdm.serverext.servertype.inqmy.epo.EPOInQMyEnvEntryIF;
import com.sap.sdm.serverext.servertype.inqmy.epo.EPOInQMyResRefIF;
import com.sap.sdm.serverext.swtype.j2ee.SPOJ2eeContainsContextParametersIF;
import com.sap.sdm.serverext.swtype.j2ee.SPOJ2eeContainsEnvironmentEntriesIF;
import com.sap.sdm.serverext.swtype.j2ee.SPOJ2eeContainsResourceReferencesIF;
import com.sap.sdm.serverext.swtype.j2ee.SPOJ2eeContextParameterIF;
import com.sap.sdm.serverext.swtype.j2ee.SPOJ2eeEnvironmentEntryIF;
import com.sap.sdm.serverext.swtype.j2ee.SPOJ2eeResourceReferenceIF;
import com.sap.sdm.serverext.swtype.j2ee.SPOJ2eeWebIF;
import com.sap.sdm.xml.XMLElementFactory;
import com.sap.sdm.xml.XMLElementIF;

import java.util.Iterator;
import java.util.Vector;

/**
 * Class CPOInQMyWeb. <p>
 *
 * Implements the following interfaces:
 *
 * <ul>
 *   <li><code>CPOInQMyWebIF</code></li>
 * </ul>
 *
 */
class CPOInQMyWeb extends CPOInQMyModule
    implements
        CPOInQMyWebIF,
        CPOInQMyContainsContextParametersIF,
        CPOInQMyContainsEnvironmentEntriesIF,
        CPOInQMyContainsResourceReferencesIF {

    /* private member attributes */

    private Vector resourceReferences =
        new Vector();

    /**
     * Each of the three Vectors keeps the order of the standard descriptor or of the persisted
     * XML.
     */
    private Vector environmentEntries =
        new Vector();

    private Vector contextParameters =
        new Vector();

    /* class attributes */

    public static final String XMLNAME = "web-app";

    /*
     * private empty default constructor - this ensures that noone outside
     * this class can create an instance using the default class
     * constructor, without using the constructor methods below (which are
     * overloaded)
     */

    private CPOInQMyWeb() {
    }


    // constructor using objects of SPO and/or EPO class
    CPOInQMyWeb(
            SPOJ2eeWebIF standardWeb,
            EPOInQMyComponentIF   existingCompConfig) throws BadInputParamException,
            ServerException {

        // These locals are reused in every loop iteration, so each branch below sets its existing
        // entry again, to null if nothing matches.
        SPOJ2eeContextParameterIF standardContextParam = null;
        SPOJ2eeEnvironmentEntryIF standardEnvEntry = null;
        SPOJ2eeResourceReferenceIF standardResRef = null;

        EPOInQMyContextParamIF existingContextParam = null;
        EPOInQMyEnvEntryIF existingEnvEntry = null;
        EPOInQMyResRefIF existingResRef = null;

        // standardWeb must not be null and must also implement the three SPOJ2eeContains
        // interfaces, or the casts below throw.
        this.uri = standardWeb.getURI();

        Iterator standardContextParameters =
                ((SPOJ2eeContainsContextParametersIF)standardWeb).getContextParameters();

        Iterator standardResourceReferences =
                ((SPOJ2eeContainsResourceReferencesIF)standardWeb).getResourceReferences();

        Iterator standardEnvironmentEntries =
                ((SPOJ2eeContainsEnvironmentEntriesIF)standardWeb).getEnvironmentEntries();

        while (standardContextParameters.hasNext()) {

            standardContextParam =
                    (SPOJ2eeContextParameterIF)standardContextParameters.next();

            // Without an existing component configuration every entry is built from the standard
            // descriptor alone.
            if (existingCompConfig != null) {

                existingContextParam =
                        existingCompConfig.getContextParam(
                        standardContextParam.getParameterName());
            }

            else {

                // returned context param is null
                existingContextParam = null;
            }

            this.contextParameters.add(
                    new CPOInQMyContextParameter(
                    standardContextParam,
                    existingContextParam));
        }

        while (standardResourceReferences.hasNext()) {

            standardResRef =
                    (SPOJ2eeResourceReferenceIF)standardResourceReferences.next();

            if (existingCompConfig != null) {

                // An existing resource reference is matched by both its name and its resource
                // type.
                existingResRef =
                        existingCompConfig.getResRef(
                        standardResRef.getResourceReferenceName(),
                        standardResRef.getResourceType());
            }

            else {

                // returned resource reference is null
                existingResRef =
                        null;
            }

            this.resourceReferences.add(
                    new CPOInQMyResourceReference(
                    standardResRef,
                    existingResRef));
        }

        while (standardEnvironmentEntries.hasNext()) {

            standardEnvEntry =
                    (SPOJ2eeEnvironmentEntryIF)standardEnvironmentEntries.next();

            if (existingCompConfig != null) {

                // An existing environment entry is matched by name only; its type is compared
                // separately below.
                existingEnvEntry =
                        existingCompConfig.getEnvEntry(
                        standardEnvEntry.getEnvironmentEntryName());

                if (existingEnvEntry != null) {

                    // On a type mismatch the existing value is dropped, so the entry is built as
                    // if no configuration existed.
                    if (!existingEnvEntry.getEntryType().equals(
                            standardEnvEntry.getEnvironmentEntryType())) {

                        // entry type differs - the existing entry is not used
                        existingEnvEntry =
                                null;
                    }
                }
            }

            else {

                // returned environment entry is null
                existingEnvEntry =
                        null;
            }

            this.environmentEntries.add(
                    new CPOInQMyEnvironmentEntry(
                    standardEnvEntry,
                    existingEnvEntry));
        }
    }


    /**
     * Expected layout: "web-app" with a first child "uri", then all context-param, then
     * resource-ref, then env-entry children, in that order.
     */
    CPOInQMyWeb(XMLElementIF persistedWeb) throws BadInputParamException, ServerException {

        if (!persistedWeb.getName().equals(CPOInQMyWeb.XMLNAME)) {

            throw new BadInputParamException(
                "Error parsing the persisted flow object: Expected XML element "
                    + CPOInQMyWeb.XMLNAME
                    + ", detected XML element "
                    + persistedWeb.getName()
                    + ". "
                    + "(error ID: "
                    + "CPOInQMyWeb.CPOInQMyWeb(XMLElementIF)"
                    + ".0001)");
        }

        Iterator subElements = persistedWeb.getSubElements();

        // Unlike the user-role mapping, an empty element is an error here, because the uri child
        // is required.
        if (!subElements.hasNext()) {

            throw new BadInputParamException(
                "Error parsing the persisted flow object: Expected XML subelements of "
                    + CPOInQMyWeb.XMLNAME
                    + ", couldn't find any. "
                    + "(error ID: "
                    + "CPOInQMyWeb.CPOInQMyWeb(XMLElementIF)"
                    + ".0002)");
        }

        XMLElementIF nextSubElement =
            (XMLElementIF)subElements.next();

        // parse Java module URI

        if (!nextSubElement.getName().equals("uri")) {

            throw new BadInputParamException(
                "Error parsing the persisted flow object: Expected XML subelement of "
                    + CPOInQMyWeb.XMLNAME
                    + " named "
                    + "uri"
                    + ", detected "
                    + nextSubElement.getName()
                    + ". "
                    + "(error ID: "
                    + "CPOInQMyWeb.CPOInQMyWeb(XMLElementIF)"
                    + ".0003)");
        }

        this.uri = nextSubElement.getContent();

        // No child need follow uri; a web module with no params, references or entries is
        // complete at this point.
        if (!subElements.hasNext()) {

            return;
        }

        // parse all context param / resource reference / env entry
        // subelements of the persistedWeb element

        nextSubElement = (XMLElementIF)subElements.next();

        // parse context parameters
        while (nextSubElement.getName().equals(
            "context-param")) {

            // The three loops below run in fixed order; a context-param that follows a
            // resource-ref or env-entry ends up in the exception at the end.
            this.contextParameters.add(
                new CPOInQMyContextParameter(nextSubElement));

            // if no further subelements, then considered as ok
            if (!subElements.hasNext()) {

                // Each loop returns after the last child; reaching the final throw always means an
                // unexpected or misplaced name.
                return;
            }

            nextSubElement = (XMLElementIF) subElements.next();
        }

        // parse resource references
        while (nextSubElement.getName().equals(
            "resource-ref")) {

            // Any group may be empty; the loop is skipped when the current child already has a
            // later group's name.
            this.resourceReferences.add(
                new CPOInQMyResourceReference(nextSubElement));

            // if no further subelements, then considered as ok
            if (!subElements.hasNext()) {

                return;
            }

            nextSubElement = (XMLElementIF) subElements.next();
        }

        // parse environment entries
        while (nextSubElement.getName().equals(
            "env-entry")) {

            this.environmentEntries.add(
                new CPOInQMyEnvironmentEntry(nextSubElement));

            // if no further subelements, then considered as ok
            if (!subElements.hasNext()) {

                return;
            }

            nextSubElement = (XMLElementIF) subElements.next();
        }

        // anything that doesn't match valid subelement types of
        // persistedWeb - => exception
        throw new BadInputParamException(
            "Error parsing the persisted flow object: Unexpected XML subelement of "
                + CPOInQMyWeb.XMLNAME
                + ": "
                + nextSubElement.getName()
                + ". "
                + "(error ID: "
                + "CPOInQMyWeb.CPOInQMyWeb(XMLElementIF)"
                + ".0005)");
    }


    /**
     * The three getters give live iterators over the internal Vectors, so a caller's remove()
     * changes this module.
     */
    public Iterator getContextParameters() {

        // note: the returned objects are not copies, they are the
        // actual contents of the vector
        return contextParameters.iterator();
    }


    public Iterator getEnvironmentEntries() {

        // note: the returned objects are not copies, they are the
        // actual contents of the vector
        return environmentEntries.iterator();
    }


    public Iterator getResourceReferences() {

        // note: the returned objects are not copies, they are the
        // actual contents of the vector
        return resourceReferences.iterator();
    }


    /**
     * Returns true as soon as any single parameter, reference or entry is modifiable; a module
     * without any returns false.
     */
    public boolean isModifiable() {

        // return true if there's any modifiable context param or
        // environment entry or resource reference, otherwise false

        Iterator contextParameters = this.getContextParameters();
        while (contextParameters.hasNext()) {

            // Elements are cast to the concrete classes, which the constructors always put into
            // these Vectors.
            if (((CPOInQMyContextParameter)(contextParameters.next())).isModifiable()) {

                return true;
            }
        }

        Iterator resourceReferences = this.getResourceReferences();
        while (resourceReferences.hasNext()) {

            if (((CPOInQMyResourceReference)(resourceReferences.next())).isModifiable()) {

                return true;
            }
        }

        Iterator environmentEntries = this.getEnvironmentEntries();
        while (environmentEntries.hasNext()) {

            if (((CPOInQMyEnvironmentEntry)(environmentEntries.next())).isModifiable()) {

                return true;
            }
        }

        return false;
    }


    /**
     * Complete only if every entry in all three lists is complete; a module with no entries is
     * complete.
     */
    public boolean isModuleComplete() {

        Iterator contextParameters = this.getContextParameters();
        while (contextParameters.hasNext()) {

            if (!((CPOInQMyContextParameter)(contextParameters.next())).isContextParameterComplete()) {

                return false;
            }
        }

        Iterator resourceReferences = this.getResourceReferences();
        while (resourceReferences.hasNext()) {

            if (!((CPOInQMyResourceReference)(resourceReferences.next())).isResourceReferenceComplete()) {

                return false;
            }
        }

        Iterator environmentEntries = this.getEnvironmentEntries();
        while (environmentEntries.hasNext()) {

            if (!((CPOInQMyEnvironmentEntry)(environmentEntries.next())).isEnvironmentEntryComplete()) {

                return false;
            }
        }

        // if we got here, then it's complete
        return true;
    }


    // method for generating the XML element for this web module

    protected XMLElementIF toXML() {

        // The module-level element from the superclass is the result; the web-app element is
        // nested inside it.
        XMLElementIF superXMLElement = super.toXML();

        XMLElementIF webXML = null;
        XMLElementIF uriXML = null;

        XMLElementFactory xmlElementFactory =
            XMLElementFactory.newInstance();

        webXML = xmlElementFactory.createXMLElement();
        uriXML = xmlElementFactory.createXMLElement();

        webXML.setName(CPOInQMyWeb.XMLNAME);
        uriXML.setName("uri");

        // java module URI
        uriXML.setContent(this.getURI());

        // add URI to the web element
        webXML.add(uriXML);

        // add context parameters
        Iterator contextParameters = this.getContextParameters();
        // Groups are written as context params, then resource references, then env entries, the
        // only order the XML constructor accepts.
        while (contextParameters.hasNext()) {

            CPOInQMyContextParameter contextParameter =
                (CPOInQMyContextParameter)contextParameters.next();

            webXML.add(contextParameter.toXML());
        }

        // add resource references
        Iterator resourceReferences = this.getResourceReferences();
        while (resourceReferences.hasNext()) {

            CPOInQMyResourceReference resourceReference =
                (CPOInQMyResourceReference)resourceReferences.next();

            webXML.add(resourceReference.toXML());
        }

        // add environment entries
        Iterator environmentEntries = this.getEnvironmentEntries();
        while (environmentEntries.hasNext()) {

            CPOInQMyEnvironmentEntry environmentEntry =
                (CPOInQMyEnvironmentEntry)environmentEntries.next();

            webXML.add(environmentEntry.toXML());
        }

        // add the web element to the returned xml element

        superXMLElement.add(webXML);

        // The returned element is the superclass element, not webXML, so readers must look one
        // level down for web-app.
        return superXMLElement;
    }
}
