package com.sap.sdm.serverext.swtype.j2ee;

import com.sap.sdm.apiint.serverext.sdmprovided.DeplParamVarSubstException;
import com.sap.sdm.apiint.serverext.sdmprovided.XMLElementDecoratorSubst;
import com.sap.sdm.apiint.serverext.swtype.BadInputParamException;

import java.util.Iterator;

/**
 * Class implementing the representation of J2EE resource references in the SDA deployment descriptor.
 *
 * <p>
 * There is one instance of this class for each resource reference described in the deployment descriptor.
 * </p><p>
 * This class is intended to provide an easy-to-use interface to the properties of the resource references contained
 * in the SDA deployment descriptor.
 * </p>
 */
class SPOJ2eeResourceReference implements SPOJ2eeResourceReferenceIF {

	private String description = null;

	private String resourceReferenceName = null;

	private String resourceType = null;

	/**
	 * Stays null when no res-ref-link element follows; it is the only field that gets variable
	 * substitution.
	 */
	private String resourceReferenceLink = null;

	/**
	 * Defaults to false, so a reference without res-auth reports the same result as one with
	 * res-auth set to application.
	 */
	private boolean isContainerAuth = false;

	
	/**
	 * The XML name for this type of J2EE component.
	 */
	public static final String XMLNAME = "resource-ref";

	private final String RESREFNAMEXMLNAME = "res-ref-name";

	private final String RESREFLINKXMLNAME = "res-ref-link";

	private final String RESTYPEXMLNAME = "res-type";

	private final String RESAUTHXMLNAME = "res-auth";

	private final String DESCRIPTIONXMLNAME = "description";

	private final String RESAUTHCONT = "container";

	private final String RESAUTHAPP = "application";


	/**
	 * Constructor.
	 *
	 * <p>
	 * Information is taken from the XML representation of one resource reference in the deployment descriptor.
	 * </p><p>
	 * Variable substitution is done for the resource reference link
	 * (using the internal <tt>XMLElementDecoratorSubst.getContentWithSubst()</tt> methods).
	 * </p>
	 *
	 * @param deploymentDescriptor  deployment descriptor fragment that represents the resource reference
	 * 
     * @exception BadInputParamException  In case one or more input parameters have undefined, invalid or unexpected values.
	 */
	public SPOJ2eeResourceReference(
		XMLElementDecoratorSubst deploymentDescriptor
	) throws BadInputParamException {
		String xmlName;
		XMLElementDecoratorSubst xmlElementDecoratorSubst;
		Iterator resourceRefIter;

		xmlName = deploymentDescriptor.getName();
		if (! xmlName.equals(XMLNAME)) {
			throw new BadInputParamException("Error parsing the SDA deployment descriptor: Expected XML element " + XMLNAME + ", detected XML element " + xmlName + " (error ID: SPOJ2eeResourceReference.SPOJ2eeResourceReference(XMLElementDecoratorSubst).0001)");
		}
		resourceRefIter = deploymentDescriptor.getSubElements();
		if (! resourceRefIter.hasNext()) {
			throw new BadInputParamException("Error parsing the SDA deployment descriptor: Expected XML subelements of " + XMLNAME + ", couldn't find any. (error ID: SPOJ2eeResourceReference.SPOJ2eeResourceReference(XMLElementDecoratorSubst).0002)");
		}
		// get description if present
		xmlElementDecoratorSubst = (XMLElementDecoratorSubst)(resourceRefIter.next());
		// Sub-elements are read strictly in order: optional description, name, type, optional
		// res-auth, optional res-ref-link.
		if (xmlElementDecoratorSubst.getName().equals(DESCRIPTIONXMLNAME)) {
			this.description = xmlElementDecoratorSubst.getContent();
			if (! resourceRefIter.hasNext()) {
				throw new BadInputParamException("Error parsing the SDA deployment descriptor: Expected further XML subelements of " + XMLNAME + " after " + xmlElementDecoratorSubst.getName() + ", couldn't find any. (error ID: SPOJ2eeResourceReference.SPOJ2eeResourceReference(XMLElementDecoratorSubst).0003)");
			}
			xmlElementDecoratorSubst = (XMLElementDecoratorSubst)(resourceRefIter.next());
		}
		// get resource reference name
		if (! xmlElementDecoratorSubst.getName().equals(RESREFNAMEXMLNAME)) {
			throw new BadInputParamException("Error parsing the SDA deployment descriptor: Expected XML subelement of " + XMLNAME + " named " + RESREFNAMEXMLNAME + ", detected " + xmlElementDecoratorSubst.getName() + ". (error ID: SPOJ2eeResourceReference.SPOJ2eeResourceReference(XMLElementDecoratorSubst).0004)");
		}
		this.resourceReferenceName = xmlElementDecoratorSubst.getContent();
		// The type is mandatory, so the name may not be the last sub-element.
		if (! resourceRefIter.hasNext()) {
			throw new BadInputParamException("Error parsing the SDA deployment descriptor: Expected further XML subelements of " + XMLNAME + " after " + xmlElementDecoratorSubst.getName() + ", couldn't find any. (error ID: SPOJ2eeResourceReference.SPOJ2eeResourceReference(XMLElementDecoratorSubst).0005)");
		}
		// get resource type
		xmlElementDecoratorSubst = (XMLElementDecoratorSubst)(resourceRefIter.next());
		if (! xmlElementDecoratorSubst.getName().equals(RESTYPEXMLNAME)) {
			throw new BadInputParamException("Error parsing the SDA deployment descriptor: Expected XML subelement of " + XMLNAME + " named " + RESTYPEXMLNAME + ", detected " + xmlElementDecoratorSubst.getName() + ". (error ID: SPOJ2eeResourceReference.SPOJ2eeResourceReference(XMLElementDecoratorSubst).0006)");
		}
		this.resourceType = xmlElementDecoratorSubst.getContent();
		// Ending after res-type is valid and leaves the authentication default and the link null.
		if (! resourceRefIter.hasNext()) {
			return;
		}
		// get resource authentication if present
		xmlElementDecoratorSubst = (XMLElementDecoratorSubst)(resourceRefIter.next());
		// The comparison is exact and case-sensitive; only "container" and "application" are
		// accepted, and any other value fails instead of falling back to the default.
		if (xmlElementDecoratorSubst.getName().equals(RESAUTHXMLNAME)) {
			String resAuth = xmlElementDecoratorSubst.getContent();
			if (resAuth.equals(RESAUTHCONT)) {
				this.isContainerAuth = true;
			} else if (resAuth.equals(RESAUTHAPP)) {
				this.isContainerAuth = false;
			} else {
				throw new BadInputParamException("Error parsing the SDA deployment descriptor: Can't interpret content of " + xmlElementDecoratorSubst.getName() + ": " + resAuth + " (error ID: SPOJ2eeResourceReference.SPOJ2eeResourceReference(XMLElementDecoratorSubst).0008)");
			}
			// Ending after res-auth is valid and leaves the link null.
			if (! resourceRefIter.hasNext()) {
				return;
			}
			// get next sub-element
			xmlElementDecoratorSubst = (XMLElementDecoratorSubst)(resourceRefIter.next());
		} // no resource authentication
		// get resource reference link
		if (! xmlElementDecoratorSubst.getName().equals(RESREFLINKXMLNAME)) {
			throw new BadInputParamException("Error parsing the SDA deployment descriptor: Unexpected XML subelement of " + XMLNAME + ": " + xmlElementDecoratorSubst.getName() + " (error ID: SPOJ2eeResourceReference.SPOJ2eeResourceReference(XMLElementDecoratorSubst).0009)");
		}
		try {
			// Unlike the name and type, the link is resolved through variable substitution, so the
			// stored value can differ from the descriptor text.
			this.resourceReferenceLink = xmlElementDecoratorSubst.getContentWithSubst();
		} catch (DeplParamVarSubstException examDeplParamVarSubst) {
			// The message shows the unsubstituted content so the offending variable can be found
			// in the descriptor.
			throw new BadInputParamException("Error parsing the SDA deployment descriptor: XML element " + RESREFLINKXMLNAME + " has the following content: " + xmlElementDecoratorSubst.getContent() + " - it contains a variable which cannot be substituted. Additional error message is: " + examDeplParamVarSubst.getMessage() + " (error ID: SPOJ2eeResourceReference.SPOJ2eeResourceReference(XMLElementDecoratorSubst).0010)");
		}
		// The link must be the last sub-element; anything after it is rejected.
		if (! resourceRefIter.hasNext()) {
			return;
		}
		// handle unexpected sub-element (if applicable)
		throw new BadInputParamException("Error parsing the SDA deployment descriptor: Unexpected XML subelement of " + XMLNAME + ": " + xmlElementDecoratorSubst.getName() + " (error ID: SPOJ2eeResourceReference.SPOJ2eeResourceReference(XMLElementDecoratorSubst).0011)");
	}

	
	/**
	 * Gets the description for the resource reference.
	 *
	 * <p>
	 * The description is the value of a <tt><em>description</em></tt>
	 * element that is an immediate sub-element of the <tt><em>resource-ref</em></tt> XML element
	 * in the deployment descriptor.
	 * </p>
	 *
	 * @return   description for the resource reference - <tt>null</tt> in case
	 *           there is no respective <tt><em>description</em></tt>
	 *           value defined for the resource reference in the deployment descriptor.
	 *
	 * @see com.sap.sdm.serverext.swtype.j2ee.SPOJ2eeResourceReferenceIF#getDescription()
	 */
	public String getDescription() {
		return this.description;
	}


	/**
	 * Gets the name of the resource reference.
	 *
	 * <p>
	 * The name is the content of a <tt><em>res-ref-name</em></tt>
	 * element that is an immediate sub-element of the <tt><em>resource-ref</em></tt> XML element
	 * in the deployment descriptor fragment from which the resource reference object was created.
	 *
	 * @return   name of the resource reference.
	 *
	 * @see com.sap.sdm.serverext.swtype.j2ee.SPOJ2eeResourceReferenceIF#getResourceReferenceName()
	 */
	public String getResourceReferenceName() {
		return this.resourceReferenceName;
	}


	/**
	 * Gets the name of the resource reference link.
	 *
	 * <p>
	 * The resource reference link name is the content of a <tt><em>res-ref-link</em></tt>
	 * element that is an immediate sub-element of the <tt><em>resource-ref</em></tt> XML element
	 * in the deployment descriptor fragment from which the resource reference object was created.
	 * Variable substitution is done using the internal <tt>XMLElementDecoratorSubst.getContentWithSubst()</tt> methods.
	 *
	 * @return   name of the resource reference link.
	 *
	 * @see com.sap.sdm.serverext.swtype.j2ee.SPOJ2eeResourceReferenceIF#getResourceReferenceLink()
	 */
	public String getResourceReferenceLink() {
		return this.resourceReferenceLink;
	}


	/**
	 * Gets the type of the resource reference.
	 *
	 * <p>
	 * The type is the content of a <tt><em>res-type</em></tt>
	 * element that is an immediate sub-element of the <tt><em>resource-ref</em></tt> XML element
	 * in the deployment descriptor fragment from which the resource reference object was created.
	 *
	 * @return   type of the resource reference.
	 *
	 * @see com.sap.sdm.serverext.swtype.j2ee.SPOJ2eeResourceReferenceIF#getResourceType()
	 */
	public String getResourceType() {
		return this.resourceType;
	}


	/**
	 * Gets the authentication type of the resource reference.
	 *
	 * <p>
	 * The authentication type of the resource reference is the content of a <tt><em>res-auth</em></tt>
	 * element that is an immediate sub-element of the <tt><em>resource-ref</em></tt> XML element
	 * in the deployment descriptor fragment from which the resource reference object was created.
	 *
	 * @return   authentication type of the resource reference is <i>container</i>.
	 *
	 * @see com.sap.sdm.serverext.swtype.j2ee.SPOJ2eeResourceReferenceIF#isContainerAuth()
	 */
	public boolean isContainerAuth() {
		// Returns the stored flag unchanged; it is true only when res-auth was exactly
		// "container".
		if (this.isContainerAuth) {
			return true;
		} else {
			return false;
		}
	}

}
