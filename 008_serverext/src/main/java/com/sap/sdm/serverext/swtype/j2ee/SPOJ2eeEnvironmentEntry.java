package com.sap.sdm.serverext.swtype.j2ee;

import com.sap.sdm.apiint.serverext.sdmprovided.DeplParamVarSubstException;
import com.sap.sdm.apiint.serverext.sdmprovided.XMLElementDecoratorSubst;
import com.sap.sdm.apiint.serverext.swtype.BadInputParamException;

import java.util.Iterator;

/**
 * Class implementing the representation of J2EE environment entries in the SDA deployment descriptor.
 *
 * <p>
 * There is one instance of this class for each environment entry described in the deployment descriptor.
 * </p><p>
 * This class is intended to provide an easy-to-use interface to the environment entries contained in the SDA deployment descriptor.
 * </p>
 */
class SPOJ2eeEnvironmentEntry implements SPOJ2eeEnvironmentEntryIF {

	/**
	 * Stays null when the descriptor has no leading description element; only the first
	 * sub-element is checked for one.
	 */
	private String description = null;

	private String environmentEntryName = null;

	private String environmentEntryType = null;

	/**
	 * Stays null when the entry ends after env-entry-type. For Boolean and Integer types it holds
	 * the re-serialized substituted value, not the raw XML text.
	 */
	private String environmentEntryValue = null;

	
	/**
	 * The XML name for this type of J2EE component.
	 */
	public static final String XMLNAME = "env-entry";

	private final String ENVENTRYNAMEXMLNAME = "env-entry-name";

	private final String ENVENTRYTYPEXMLNAME = "env-entry-type";

	private final String ENVENTRYVALUEXMLNAME = "env-entry-value";

	private final String DESCRIPTIONXMLNAME = "description";

	// java types supported:

	private static final String JAVALANGBOOLEAN = "java.lang.Boolean";

	/**
	 * Declared for completeness; only the Boolean and Integer constants take part in the value
	 * conversion below, so every other type keeps the substituted text as is.
	 */
	private static final String JAVALANGBYTE = "java.lang.Byte";

	private static final String JAVALANGDOUBLE = "java.lang.Double";

	private static final String JAVALANGFLOAT = "java.lang.Float";

	private static final String JAVALANGINTEGER = "java.lang.Integer";

	private static final String JAVALANGLONG = "java.lang.Long";

	private static final String JAVALANGSHORT = "java.lang.Short";

	private static final String JAVALANGSTRING = "java.lang.String";


	/**
	 * Constructor.
	 *
	 * <p>
	 * Information is taken from the XML representation of one environment entry in the deployment descriptor.
	 * </p><p>
	 * Variable substitution is done for the environment entry value
	 * (using the internal <tt>XMLElementDecoratorSubst.getContentWithSubst()</tt> methods).
	 * </p>
	 *
	 * @param deploymentDescriptor  deployment descriptor fragment that represents the environment entry
	 * 
     * @exception BadInputParamException  In case one or more input parameters have undefined, invalid or unexpected values.
	 */
	public SPOJ2eeEnvironmentEntry(
		XMLElementDecoratorSubst deploymentDescriptor
	) throws BadInputParamException {
		String xmlName;
		Iterator subElementsIter;
		XMLElementDecoratorSubst xmlElementDecoratorSubst;
		// The element name must match exactly, so a caller passing the wrong fragment fails here
		// instead of producing a half-filled entry.
		xmlName = deploymentDescriptor.getName();
		if (! xmlName.equals(XMLNAME)) {
			throw new BadInputParamException("Error parsing the SDA deployment descriptor: Expected XML element " + XMLNAME + ", detected XML element " + xmlName + " (error ID: SPOJ2eeEnvironmentEntry.SPOJ2eeEnvironmentEntry(XMLElementDecoratorSubst).0001)");
		}
		subElementsIter = deploymentDescriptor.getSubElements();
		// An env-entry with no children has no name or type, so it is rejected here rather than
		// left with both fields null.
		if (! subElementsIter.hasNext()) {
			throw new BadInputParamException("Error parsing the SDA deployment descriptor: Expected XML subelements of " + XMLNAME + ", couldn't find any. (error ID: SPOJ2eeEnvironmentEntry.SPOJ2eeEnvironmentEntry(XMLElementDecoratorSubst).0002)");
		}
		// get description if present
		xmlElementDecoratorSubst = (XMLElementDecoratorSubst)(subElementsIter.next());
		// Sub-elements are read strictly in order: optional description, name, type, optional
		// value. Reordering them in the descriptor makes parsing fail.
		if (xmlElementDecoratorSubst.getName().equals(DESCRIPTIONXMLNAME)) {
			this.description = xmlElementDecoratorSubst.getContent();
			// A description alone is not a complete entry, so running out of elements here is an
			// error.
			if (! subElementsIter.hasNext()) {
				throw new BadInputParamException("Error parsing the SDA deployment descriptor: Expected further XML subelements of " + XMLNAME + " after "+ xmlElementDecoratorSubst.getName() + ", couldn't find any. (error ID: SPOJ2eeEnvironmentEntry.SPOJ2eeEnvironmentEntry(XMLElementDecoratorSubst).0003)");
			}
			xmlElementDecoratorSubst = (XMLElementDecoratorSubst)(subElementsIter.next());
		}
		// get environment entry name
		if (! xmlElementDecoratorSubst.getName().equals(ENVENTRYNAMEXMLNAME)) {
			throw new BadInputParamException("Error parsing the SDA deployment descriptor: Expected XML subelement of " + XMLNAME + " named " + ENVENTRYNAMEXMLNAME + ", detected " + xmlElementDecoratorSubst.getName() + ". (error ID: SPOJ2eeEnvironmentEntry.SPOJ2eeEnvironmentEntry(XMLElementDecoratorSubst).0004)");
		}
		// The name is taken as raw content; no variable substitution is applied to it.
		this.environmentEntryName = xmlElementDecoratorSubst.getContent();
		// The type is mandatory, so the name may not be the last sub-element.
		if (! subElementsIter.hasNext()) {
			throw new BadInputParamException("Error parsing the SDA deployment descriptor: Expected further XML subelements of " + XMLNAME + " after "+ xmlElementDecoratorSubst.getName() + ", couldn't find any. (error ID: SPOJ2eeEnvironmentEntry.SPOJ2eeEnvironmentEntry(XMLElementDecoratorSubst).0005)");
		}
		// get environment entry type
		xmlElementDecoratorSubst = (XMLElementDecoratorSubst)(subElementsIter.next());
		if (! xmlElementDecoratorSubst.getName().equals(ENVENTRYTYPEXMLNAME)) {
			throw new BadInputParamException("Error parsing the SDA deployment descriptor: Expected XML subelement of " + XMLNAME + " named " + ENVENTRYTYPEXMLNAME + ", detected " + xmlElementDecoratorSubst.getName() + ". (error ID: SPOJ2eeEnvironmentEntry.SPOJ2eeEnvironmentEntry(XMLElementDecoratorSubst).0006)");
		}
		// The type string is compared verbatim below, so "Boolean" without the package prefix is
		// not converted.
		this.environmentEntryType = xmlElementDecoratorSubst.getContent();
		// Ending after the type is valid and leaves the value null, as the getter documents.
		if (! subElementsIter.hasNext()) {
			return;
		}
		// get environment entry value if present
		if (! subElementsIter.hasNext()) {
			throw new BadInputParamException("Error parsing the SDA deployment descriptor: Expected further XML subelements of " + XMLNAME + " after "+ xmlElementDecoratorSubst.getName() + ", couldn't find any. (error ID: SPOJ2eeEnvironmentEntry.SPOJ2eeEnvironmentEntry(XMLElementDecoratorSubst).0005)");
		}
		xmlElementDecoratorSubst = (XMLElementDecoratorSubst)(subElementsIter.next());
		if (! xmlElementDecoratorSubst.getName().equals(ENVENTRYVALUEXMLNAME)) {
			throw new BadInputParamException("Error parsing the SDA deployment descriptor: Expected XML subelement of " + XMLNAME + " named " + ENVENTRYVALUEXMLNAME + ", detected " + xmlElementDecoratorSubst.getName() + ". (error ID: SPOJ2eeEnvironmentEntry.SPOJ2eeEnvironmentEntry(XMLElementDecoratorSubst).0007)");
		}
		try {
			// Boolean and Integer values are parsed after substitution and turned back into
			// strings. For example, an Integer content of "007" becomes "7", so callers can always
			// convert the result to the primitive type.
			if (this.environmentEntryType.equals(JAVALANGBOOLEAN)) {
				this.environmentEntryValue = new Boolean(xmlElementDecoratorSubst.getContentBooleanWithSubst()).toString();
			} else if 
				(this.environmentEntryType.equals(JAVALANGINTEGER)) {
				this.environmentEntryValue = new Integer(xmlElementDecoratorSubst.getContentIntegerWithSubst()).toString();
			} else {
				// Any other declared type, including String and the other numeric types, keeps the
				// substituted text without validation.
				this.environmentEntryValue = xmlElementDecoratorSubst.getContentWithSubst();
			}
		} catch (DeplParamVarSubstException examDeplParamVarSubst) {
			// The message shows the unsubstituted content so the offending variable can be found
			// in the descriptor.
			throw new BadInputParamException("Error parsing the SDA deployment descriptor: XML element " + ENVENTRYVALUEXMLNAME + " has the following content: " + xmlElementDecoratorSubst.getContent() + " - it contains a variable which cannot be substituted. Additional error message is: " + examDeplParamVarSubst.getMessage() + " (error ID: SPOJ2eeEnvironmentEntry.SPOJ2eeEnvironmentEntry(XMLElementDecoratorSubst).0008)");
		}
		// The value must be the last sub-element; anything after it is rejected.
		if (! subElementsIter.hasNext()) {
			return;
		}
		// handle unexpected sub-element (if applicable)
		throw new BadInputParamException("Error parsing the SDA deployment descriptor: Unexpected XML subelement of " + XMLNAME + ": " + xmlElementDecoratorSubst.getName() + " (error ID: SPOJ2eeEnvironmentEntry.SPOJ2eeEnvironmentEntry(XMLElementDecoratorSubst).0009)");
	}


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
	 *
	 * @see com.sap.sdm.serverext.swtype.j2ee.SPOJ2eeEnvironmentEntryIF#getDescription()
	 */
	public String getDescription() {
		return this.description;
	}


	/**
	 * Gets the name of the environment entry.
	 *
	 * <p>
	 * The name is the content of a <tt><em>env-entry-name</em></tt>
	 * element that is an immediate sub-element of the <tt><em>env-entry</em></tt> XML element
	 * in the deployment descriptor fragment from which the environment entry object was created.
	 *
	 * @return   name of the environment entry.
	 *
	 * @see com.sap.sdm.serverext.swtype.j2ee.SPOJ2eeEnvironmentEntryIF#getEnvironmentEntryName()
	 */
	public String getEnvironmentEntryName() {
		return this.environmentEntryName;
	}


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
	 *
	 * @see com.sap.sdm.serverext.swtype.j2ee.SPOJ2eeEnvironmentEntryIF#getEnvironmentEntryType()
	 */
	public String getEnvironmentEntryType() {
		return this.environmentEntryType;
	}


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
	 *
	 * @see com.sap.sdm.serverext.swtype.j2ee.SPOJ2eeEnvironmentEntryIF#getEnvironmentEntryValue()
	 */
	public String getEnvironmentEntryValue() {
		return this.environmentEntryValue;
	}

}
