package com.sap.sdm.serverext.swtype.j2ee;

/**
 * Abstract class implementing functionality which is common to representations of J2EE modules.
 *
 * <p>
 * This class is the base class for specific classes which represent modules of a particular module type, e.g. Web modules.
 * Instances of this class and its descendants are intended to provide (Java) access to the meta/annotation data for J2EE modules.
 * </p><p>
 * This base class implements functionality which is common to all J2EE modules.
 * In particular, the public methods of this class provide access to the following module-specific attributes:
 * <ul>
 *   <li>URI of the module</li>
 *   <li>Display name of the module</li>
 *   <li>Description of the module</li>
 * </ul>
 * </p>
 *
 * @see com.sap.sdm.serverext.swtype.j2ee.SPOJ2eeAppClient
 * @see com.sap.sdm.serverext.swtype.j2ee.SPOJ2eeEjbJar
 * @see com.sap.sdm.serverext.swtype.j2ee.SPOJ2eeWeb
 */
abstract class SPOJ2eeModule implements SPOJ2eeModuleIF {

	/**
	 * URI of the module.
	 */
	protected String uri = null;

	/**
	 * display name of the module.
	 */
	protected String displayName = null;

	/**
	 * description of the module.
	 */
	protected String description = null;


	/**
	 * The XML name for this type of J2EE component.
	 */
	public static final String XMLNAME = "module";

	/**
	 * the XML name for the module URI.
	 */
	protected final String URIXMLNAME = "uri";

	/**
	 * the XML name for the module display name.
	 */
	protected final String DISPLAYNAMEXMLNAME = "display-name";

	/**
	 * the XML name for the module description.
	 */
	protected final String DESCRIPTIONXMLNAME = "description";


	/**
	 * Gets the URI of the module.
	 *
	 * <p>
	 * The URI is the content of an <tt><em>uri</em></tt>
	 * element that is an immediate sub-element of the <tt><em>module</em></tt> XML element
	 * in the deployment descriptor.
	 *
	 * @return   URI of the module.
	 *
	 * @see com.sap.sdm.serverext.swtype.j2ee.SPOJ2eeModuleIF#getURI()
	 */
	public String getURI() {
		// Subclasses fill uri, displayName and description while parsing; this base class only
		// exposes them and returns null for any field a subclass leaves unset.
		return this.uri;
	}


	/**
	 * Gets the display name of the module.
	 *
	 * <p>
	 * The display name is the value of a <tt><em>display-name</em></tt>
	 * element that is an immediate sub-element of the <tt><em>module</em></tt> XML element
	 * in the deployment descriptor.
	 * </p>
	 *
	 * @return   display name of the module - <tt>null</tt> in case
	 *           there is no respective <tt><em>display-name</em></tt>
	 *           value defined for the module in the deployment descriptor.
	 *
	 * @see com.sap.sdm.serverext.swtype.j2ee.SPOJ2eeModuleIF#getDisplayName()
	 */
	public String getDisplayName() {
		return this.displayName;
	}


	/**
	 * Gets the description for the module.
	 *
	 * <p>
	 * The description is the value of a <tt><em>description</em></tt>
	 * element that is an immediate sub-element of the <tt><em>module</em></tt> XML element
	 * in the deployment descriptor.
	 * </p>
	 *
	 * @return   description for the module - <tt>null</tt> in case
	 *           there is no respective <tt><em>description</em></tt>
	 *           value defined for the module in the deployment descriptor.
	 *
	 * @see com.sap.sdm.serverext.swtype.j2ee.SPOJ2eeModuleIF#getDescription()
	 */
	public String getDescription() {
		return this.description;
	}

}
