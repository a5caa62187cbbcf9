package com.sap.sdm.serverext.swtype.j2ee;

/**
 * Interface defining the methods available on representations of the J2EE modules specified in the SDA deployment descriptor.
 *
 * <p>
 * Instances implementing this interface and its descendants are intended to provide (Java) access to the meta/annotation data for J2EE modules.
 * </p><p>
 * This interface provides access to the following attributes:
 * <ul>
 *   <li>URI of the module</li>
 *   <li>Display name of the module</li>
 *   <li>Description of the module</li>
 * </ul>
 * </p>
 */
public interface SPOJ2eeModuleIF {

	/**
	 * Gets the URI of the module.
	 *
	 * <p>
	 * The URI is the content of an <tt><em>uri</em></tt>
	 * element that is an immediate sub-element of the <tt><em>module</em></tt> XML element
	 * in the deployment descriptor.
	 *
	 * @return   URI of the module.
	 */
	public String getURI();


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
	 */
	public String getDisplayName();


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
	 */
	public String getDescription();

}
