package com.sap.sdm.serverext.swtype.j2ee;

/**
 * Interface defining the methods available on representations of the J2EE environment entries specified in the SDA deployment descriptor.
 *
 * <p>
 * This interface provides an easy-to-use interface to the environment entries contained in the SDA deployment descriptor.
 * </p>
 *
 * @see com.sap.sdm.serverext.swtype.j2ee.SPOJ2eeResourceReferenceIF
 */
public interface SPOJ2eeEnvironmentEntryIF {

	/**
	 * Gets the description for the environment entry.
	 *
	 * <p>
	 * The description is the value of a <tt><em>description</em></tt>
	 * element that is an immediate sub-element of the <tt><em>env-entry</em></tt> XML element
	 * in the deployment descriptor.
	 * </p>
	 *
	 * @return   description for the environment entry - <tt>null</tt> in case
	 *           there is no respective <tt><em>description</em></tt>
	 *           value defined for the environment entry in the deployment descriptor.
	 */
	public String getDescription();


	/**
	 * Gets the name of the environment entry.
	 *
	 * <p>
	 * The name is the content of a <tt><em>env-entry-name</em></tt>
	 * element that is an immediate sub-element of the <tt><em>env-entry</em></tt> XML element
	 * in the deployment descriptor fragment from which the environment entry object was created.
	 *
	 * @return   name of the environment entry.
	 */
	public String getEnvironmentEntryName();


	/**
	 * Gets the type of the environment entry.
	 *
	 * <p>
	 * The type is the content of a <tt><em>env-entry-type</em></tt>
	 * element that is an immediate sub-element of the <tt><em>env-entry</em></tt> XML element
	 * in the deployment descriptor fragment from which the environment entry object was created.
	 * </p>
	 *
	 * @return   type of the environment entry.
	 */
	public String getEnvironmentEntryType();


	/**
	 * Gets the actual value of the environment entry.
	 *
	 * <p>
	 * The value is taken from the deployment descriptor,
	 * using the internal <tt>XMLElementDecoratorSubst.getContentWithSubst()</tt> methods.
	 * If an environment entry does not have an actual value assigned in the deployment descriptor,
	 * then this method returns null.
	 * </p><p>
	 * If the type of the environment entry is one of the following, then the returned String is guaranteed to hold a valid value:
	 * <ul>
	 *  <li>Boolean</li>
	 *  <li>Integer</li>
	 * </ul>
	 * In other words, in case of an attribute that is declared to be typed as a type listed above,
	 * the String value returned by this method can always be converted to the corresponding primitive type.
	 * </p>
	 *
	 * @return   actual value of the environment entry.
	 */
	public String getEnvironmentEntryValue();

}
