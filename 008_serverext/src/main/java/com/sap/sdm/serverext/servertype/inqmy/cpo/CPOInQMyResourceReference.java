package com.sap.sdm.serverext.servertype.inqmy.cpo;

import com.sap.sdm.apiint.serverext.swtype.BadInputParamException;
import com.sap.sdm.serverext.servertype.inqmy.ServerException;
import com.sap.sdm.serverext.servertype.inqmy.epo.EPOInQMyResRefIF;
import com.sap.sdm.serverext.swtype.j2ee.SPOJ2eeResourceReferenceIF;
import com.sap.sdm.xml.XMLElementFactory;
import com.sap.sdm.xml.XMLElementIF;
import com.sap.sdm.xml.XMLException;

import java.util.Iterator;

// class implementations

/**
 * This class represents a configured resource reference.
 */
class CPOInQMyResourceReference
    implements CPOInQMyResourceReferenceIF {

    // member variables

    /** The resource-ref's name. */
    private String resourceReferenceName = null;

    /** The resource-ref's link to a resource. */
    private String resourceReferenceLink = null;

    /** The resource-ref's authorization type local to this WEB/EJB module. */
    private boolean isContainerAuth = false;

    /** Configuration Tool's hint whether the resource can be modified. */
    private boolean isModifiable = false;

    /** The resource reference XML name. */
    public static final String XMLNAME = "resource-ref";

    // The res_ref name XML tag.
    private final String RESREFNAMEXMLNAME = "res-ref-name";
    // The res_ref link XML tag.
    private final String RESREFLINKXMLNAME = "res-ref-link";
    // The resource authorization XML tag
    private final String RESAUTHXMLNAME = "res-auth";
    // The is-modifiable attribute XML tag.
    private final String ATT_MODIFIABLE = "is-modifiable";
    // The resource authorization type container.
    private final String RESAUTHCONT = "container";
    // The resource authorization type application.
    private final String RESAUTHAPP = "application";

    // constructors

    /**
     * Private constructor to prevent instance creation without a
     * SPOJ2eeResourceReferenceIF object or an XMLElementIF object.
     */
    private CPOInQMyResourceReference() {
        // intentionally left empty
    }

    /**
     * Creates a new resource reference object using standard information from
     * a SPO J2EE resource reference object.
     *
     * @param standardResourceReference a standard SPO resource reference
     *   description for this dependency for this component.
     * @param existingResRef an optional existing (former) resource reference
     *   object. If given, its link is taken over and the resource reference
     *   is marked as not modifiable.
     * @exception BadInputParamException if the passed standard SPO input object
     * is invalid.
     * @exception ServerException if an internal error occurred.
     */

    CPOInQMyResourceReference(
        final SPOJ2eeResourceReferenceIF standardResourceReference,
        final EPOInQMyResRefIF existingResRef)
        throws BadInputParamException, ServerException {

        // sanity check
        if (standardResourceReference == null) {
            // A null SPO reference is reported as bad input rather than causing a
            // NullPointerException further down.
            throw new BadInputParamException("Error: Invalid standard resource"
                    + " reference. (error ID: CPOInQMyResourceReference."
                    + "CPOInQMyResourceReference"
                    + "(SPOJ2eeResourceReferenceIF).0001)");
        }

        // take over the data from the standard deployment description
        resourceReferenceName = standardResourceReference.
            getResourceReferenceName();
        // The authorization type always comes from the standard descriptor, even when a prior
        // configuration exists. Only the link is taken over from the prior configuration.
        isContainerAuth = standardResourceReference.isContainerAuth();

        // extract the optional resource reference link from the standard descr
        resourceReferenceLink = standardResourceReference.
            getResourceReferenceLink();

        // An existing deployment overrides the descriptor's link, even if the descriptor specifies
        // one. The reference is then locked against modification.
        if (existingResRef != null) {
            // A resource link has been configured in the already deployed
            // application. Use the value as deployed; this resource
            // reference won't be modifiable
            resourceReferenceLink = existingResRef.getResLink();
            isModifiable = false;
        }
        else {
            // If the resource has its target specified in the standard
            // deployment descriptor, then this one has priority,
            // the resource reference link will not be modifiable at this point.
            // Otherwise, it will be modifiable and then has to be set by
            // setResourceReferenceLink.
            if (resourceReferenceLink == null
                    || resourceReferenceLink.equals("")) {
                // an empty link is stored as an empty string, not as null
                resourceReferenceLink = "";
                // Only a reference without a configured link is editable. The empty string marks
                // it as awaiting a value.
                isModifiable = true;
            }
            else {
                // A link given in the descriptor is fixed and cannot be edited.
                isModifiable = false;
            }
        }
    }

    /**
     * Creates a new resource reference object from its XML representation.
     *
     * @param persistedResourceReference the persisted XML element to be
     * parsed.
     * @exception BadInputParamException if the passed XML element is invalid.
     * (in this case, not of the form
     * {@code <resource-ref><res-ref-name>value</res-ref-name>[<res-ref-link>value</res-ref-link>]
     * <res-auth>value</res-auth></resource-ref>})
     * @exception ServerException if an internal error occurred.
     */
    CPOInQMyResourceReference(
        final XMLElementIF persistedResourceReference)
        throws BadInputParamException, ServerException {

        // sanity check
        if (!persistedResourceReference.getName().equals(XMLNAME)) {
            throw new BadInputParamException("Error parsing the persisted"
                    + " flow object: Expected XML element " + XMLNAME
                    + ", detected XML element "
                    + persistedResourceReference.getName() + ". "
                    + "(error ID: CPOInQMyResourceReference."
                    + "CPOInQMyResourceReference(XMLElementIF).0001)");
        }

        // Get is-modifiable flag
        try {
            // A missing or unreadable is-modifiable attribute is a hard error. There is no default
            // value.
            isModifiable = persistedResourceReference.
                getAttrBoolean(ATT_MODIFIABLE);
        }
        catch (final XMLException e) {
            throw new BadInputParamException("Error parsing the persisted"
                    + " flow object: Missing attribute "
                    + ATT_MODIFIABLE + " for XML element " + XMLNAME
                    + ". (error ID: CPOInQMyResourceReference."
                    + "CPOInQMyResourceReference(XMLElementIF)"
                    + ".ATT_MODIFIABLE_MISSING)");
        }

        // get all sub elements iterator
        final Iterator subElements =
            persistedResourceReference.getSubElements();

        // expecting at least one more element
        if (!subElements.hasNext()) {
            // At least res-ref-name and res-auth must follow, so an empty element is rejected.
            throw new BadInputParamException("Error parsing the persisted"
                    + " flow object: Expected XML subelements of " + XMLNAME
                    + ", couldn't find any. (error ID: "
                    + "CPOInQMyResourceReference."
                    + "CPOInQMyResourceReference(XMLElementIF).0002)");
        }

        // extract the resource-ref sub elements
        // put it into a temporary variable so that we can iterate over the
        // element in all if statements required here
        XMLElementIF nextSubElement = (XMLElementIF)subElements.next();

        // get the res-ref-name element
        if (!nextSubElement.getName().equals(RESREFNAMEXMLNAME)) {
            // Subelements are read strictly in order: name, optional link, then auth. A reordered
            // document fails even if all parts are present.
            throw new BadInputParamException("Error parsing the persisted"
                    + " flow object: Expected XML subelement of " + XMLNAME
                    + " named " + RESREFNAMEXMLNAME + ", detected "
                    + nextSubElement.getName() + ". "
                    + "(error ID: CPOInQMyResourceReference."
                    + "CPOInQMyResourceReference(XMLElementIF).0003)");
        }
        // The name content is taken as is, with no emptiness check.
        resourceReferenceName = nextSubElement.getContent();

        // we expect another sub element to follow
        if (!subElements.hasNext()) {
            // res-auth is mandatory, so the name alone is not enough.
            throw new BadInputParamException("Error parsing the SDA"
                    + " deployment descriptor: Expected further XML"
                    + " subelements of " + XMLNAME + "after " +
                    nextSubElement.getName() + ", couldn't find any. "
                    + "(error ID: CPOInQMyResourceReference."
                    + "CPOInQMyResourceReference(XMLElementIF).0004)");
        }
        // This element is either the optional link or, when no link was persisted, already
        // res-auth.
        nextSubElement = (XMLElementIF)subElements.next();

        // parse an OPTIONAL link
        if (nextSubElement.getName().equals(RESREFLINKXMLNAME)) {
            // get the link
            resourceReferenceLink = nextSubElement.getContent();

            // expecting at least one more element
            if (!subElements.hasNext()) {
                throw new BadInputParamException("Error parsing the SDA"
                        + " deployment descriptor: Expected further"
                        + " XML subelements of " + XMLNAME
                        + "after " + nextSubElement.getName()
                        + ", couldn't find any. (error ID: "
                        + "CPOInQMyResourceReference."
                        + "CPOInQMyResourceReference(XMLElementIF).0005)");
            }
            // Advance past the link so that the res-auth check below sees the next element.
            nextSubElement = (XMLElementIF)subElements.next();
        }

        // parse the res-auth element
        if (!nextSubElement.getName().equals(RESAUTHXMLNAME)) {
            throw new BadInputParamException("Error parsing the persisted"
                    + " flow object: Expected XML subelement of " + XMLNAME
                    + " named " + RESAUTHXMLNAME + ", detected "
                    + nextSubElement.getName() + ". "
                    + "(error ID: CPOInQMyResourceReference."
                    + "CPOInQMyResourceReference(XMLElementIF).0006)");
        }

        // Only the exact strings "application" and "container" are accepted. Case and whitespace
        // variants fail.
        if (nextSubElement.getContent().equals(RESAUTHAPP)) {
            isContainerAuth = false;
        }
        else if (nextSubElement.getContent().equals(RESAUTHCONT)) {
            isContainerAuth = true;
        }
        else {
            throw new BadInputParamException("Error parsing the persisted"
                    + " flow object: Can't interpret contents of"
                    + " XML element " + RESAUTHXMLNAME + ": "
                    + nextSubElement.getContent()
                    + "(error ID: CPOInQMyResourceReference."
                    + "CPOInQMyResourceReference(XMLElementIF).0007)");
        }

        // We expect no more sub elements
        if (subElements.hasNext()) {
            // This element is fetched only to name it in the error. Any trailing element makes the
            // record invalid.
            nextSubElement = (XMLElementIF)subElements.next();
            throw new BadInputParamException("Error parsing the persisted"
                    + " flow object: Unexpected XML subelement of " + XMLNAME
                    + ": " + nextSubElement.getName() + ". "
                    + "(error ID: CPOInQMyResourceReference."
                    + "CPOInQMyResourceReference"
                    + "(XMLElementIF).0009)");
        }
    }

    // public methods

    /**
     * Returns the resource dependency's reference name.
     *
     * @return the resource dependency's reference name
     */
    public String getResourceReferenceName() {
        return resourceReferenceName;
    }

    /**
     * Returns the resource dependency's resource link.
     *
     * @return the resource dependency's resource link
     */
    public String getResourceReferenceLink() {
        return resourceReferenceLink;
    }

    /**
     * Sets the resource dependency's resource link.
     *
     * @param resourceReferenceLink the resource dependency's resource link
     */
    public void setResourceReferenceLink(final String resourceReferenceLink) {
        // No modifiability check is made here. Callers are expected to consult isModifiable first.
        this.resourceReferenceLink = resourceReferenceLink;
    }

    /**
     *  Returns if it is allowed to modify this resourceReference.
     *
     * @return if it is allowed to modify this resourceReference
     */
    public boolean isModifiable() {
        return isModifiable;
    }

    /**
     *  Returns if a resource source has been associated with this resourceRef.
     *
     * @return if the resource has a source associated.
     */
    public boolean isResourceReferenceComplete() {
        // A non-modifiable reference counts as complete even if its link is null, for example when
        // taken over from an existing deployment.
        if (!isModifiable) {
            return true;
        }
        boolean isComplete = true;
        // An empty-string link counts as complete here, so a modifiable reference created with ""
        // passes this check before any link has been set.
        if (resourceReferenceName == null
            || resourceReferenceLink == null) {
            isComplete = false;
        }
        return isComplete;
    }

    // package private methods

    /**
     * Returns the resource reference in its XML representation.
     *
     * @return the resource-ref XML element
     */
    XMLElementIF toXML() {

        // Create the XML elements
        final XMLElementFactory xmlElementFactory =
            XMLElementFactory.newInstance();

        final XMLElementIF resourceRefXML =
            xmlElementFactory.createXMLElement();
        // create the res_ref name XML element
        final XMLElementIF resRefNameXML =
            xmlElementFactory.createXMLElement();
        // create the res_ref link XML element
        final XMLElementIF resRefLinkXML =
            xmlElementFactory.createXMLElement();
        // create the resource authorization XML element
        final XMLElementIF resAuthXML =
            xmlElementFactory.createXMLElement();

        // The is-modifiable attribute must be written, because the XML constructor rejects
        // elements that lack it.
        resourceRefXML.setName(XMLNAME);
        resourceRefXML.addAttr(ATT_MODIFIABLE,
                String.valueOf(isModifiable));

        // set the name of the references resource as the textual content of the
        // res-ref-name XML element
        resRefNameXML.setName(RESREFNAMEXMLNAME);
        resRefNameXML.setContent(getResourceReferenceName());
        // add the res-ref-name XML element to the resourceRef XML element
        resourceRefXML.add(resRefNameXML);

        // A null link is omitted, and the XML constructor restores it as null. An empty string is
        // written as an empty element and reads back as empty content.
        if (getResourceReferenceLink() != null) {
            // add res-ref-link
            resRefLinkXML.setName(RESREFLINKXMLNAME);
            resRefLinkXML.setContent(getResourceReferenceLink());
            // The link must go between the name and res-auth, matching the order the XML
            // constructor expects.
            resourceRefXML.add(resRefLinkXML);
        }

        resAuthXML.setName(RESAUTHXMLNAME);
        if (!isContainerAuth) {
            // set the application authorization as the text of the
            // res-auth XML element
            resAuthXML.setContent(RESAUTHAPP);
        }
        else {
            // set the container authorization as the text of the
            // res-auth XML element
            resAuthXML.setContent(RESAUTHCONT);
        }
        // res-auth is always written last, and always as "application" or "container", which the
        // parser accepts.
        resourceRefXML.add(resAuthXML);

        return resourceRefXML;
    }

}
