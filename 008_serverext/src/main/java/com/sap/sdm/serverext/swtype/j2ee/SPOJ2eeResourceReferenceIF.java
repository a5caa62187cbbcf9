package com.sap.sdm.serverext.swtype.j2ee;

/**
 * Interface defining the methods available on representations of the J2EE resource references specified in the SDA deployment descriptor.
 *
 * <p>
 * This interface provides an easy-to-use interface to the resource references contained in the SDA deployment descriptor.
 * </p>
 *
 * @see com.sap.sdm.serverext.swtype.j2ee.SPOJ2eeEnvironmentEntryIF
 */
public interface SPOJ2eeResourceReferenceIF {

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
	 */
	public String getDescription();


	/**
	 * Gets the name/short name of the resource reference.
	 *
	 * <p>
	 * The name/short name is the content of a <tt><em>res-ref-name</em></tt>
	 * element that is an immediate sub-element of the <tt><em>resource-ref</em></tt> XML element
	 * in the deployment descriptor fragment from which the resource reference object was created.
	 *
	 * @return   name/short name of the resource reference.
	 */
	public String getResourceReferenceName();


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
	 */
	public String getResourceReferenceLink();


	/**
	 * Gets the type of the resource reference.
	 *
	 * <p>
	 * The type is the content of a <tt><em>res-type</em></tt>
	 * element that is an immediate sub-element of the <tt><em>resource-ref</em></tt> XML element
	 * in the deployment descriptor fragment from which the resource reference object was created.
	 *
	 * @return   type of the resource reference.
	 */
	public String getResourceType();


	/**
	 * Gets the authentication type of the resource reference.
	 *
	 * <p>
	 * The authentication type of the resource reference is the content of a <tt><em>res-auth</em></tt>
	 * element that is an immediate sub-element of the <tt><em>resource-ref</em></tt> XML element
	 * in the deployment descriptor fragment from which the resource reference object was created.
	 *
	 * @return   authentication type of the resource reference is <i>container</i>.
	 */
	public boolean isContainerAuth();

}
