package com.sap.sdm.app.view.model.xmlize;

import com.sap.sdm.app.view.model.VParam;
import com.sap.sdm.app.view.model.VParamType;
import com.sap.sdm.app.view.model.VRepositoryFactory;
import com.sap.sdm.util.log.Logger;
import com.sap.sdm.xml.AbstractXMLizer;
import com.sap.sdm.xml.XMLElementIF;
import com.sap.sdm.xml.XMLElementIteratorIF;
import com.sap.sdm.xml.XMLReconstructionException;
import com.sap.sdm.xml.XMLUtility;

/**
 * Serialize and De-Serialize to and from XML. Stateless singleton.
 * 
 */
public final class VParamXMLizer extends AbstractXMLizer
{
	private static final Logger log = Logger.getLogger();
	
    /**
     * Stateless singleton; the logger is static, so the instance holds no per-call state.
     */
    private static final VParamXMLizer instance = new VParamXMLizer();

    /** Node name of the parameter element in the XML file */
	private static final String XMLNAME = "VParam";

	/** parameter is modifiable */
	private static final String XML_IS_MOD = "isModifiable";

	/** parameter name */
	private static final String XML_PNAME = "Name";
	
	/** parameter display name */
	private static final String XML_DNAME = "DName";

	/** parameter type */
	private static final String XML_PTYPE = "Type";

	/** parameter value */
	private static final String XML_PVALUE = "Value";

	/** parameter is hidden */
	private static final String XML_IS_HIDDEN = "isHidden";


	private VParamXMLizer()
	{
		super(XMLNAME);
	}

	/**
	 * Get the singleton object.
	 * 
	 * @return the object
	 */
	public static VParamXMLizer getInstance()
	{
		return instance;
	}

	/**
	 * Create a XML node object for a {@link VParam}
	 * 
	 * @param vParam
	 *            SDM model object for a VO Parameter
	 * @return XML node object representing the parameter.
	 */
	public XMLElementIF toXML(VParam vParam)
	{

		final XMLElementIF result = this.createRootElem();

		// Create the sub-nodes for a parameter

		// parameter name
		result.add(this.createElemWithNameAndContent(XML_PNAME, vParam.getName()));

		// parameter display name
		result.add(this.createElemWithNameAndContent(XML_DNAME, vParam.getDisplayName()));

		// parameter type
		result.add(this.createElemWithNameAndContent(XML_PTYPE, vParam.getType().toString()));
		
		// hidden
		result.add(this.createElemWithNameAndContent(XML_IS_HIDDEN, vParam.isHidden()));
		
		// modifiable
		result.add(this.createElemWithNameAndContent(XML_IS_MOD, vParam.isValueModifiable()));

		// The value element is written only when a value is set; fromXML treats it as optional and
		// then gets a null value.
		if (vParam.isValueSet()) {
			// Wrapped in a CDATA section so the string form is stored as is; fromXML unpacks it
			// before converting.
			final String rawContent = XMLUtility.packCdataSection(vParam.getValue().toString());
			final XMLElementIF v = this.createElemWithNameAndContent(XML_PVALUE, rawContent);
			result.add(v);
		}

		return result;
	}

	/**
	 * Build a {@link VParam} from a XML node.
	 * 
	 * @param xmlVParam
	 *            XML node containing the attribute values and sub-nodes for properties, archives...
	 * @return SDM model object for a VO Parameter.
	 * @throws XMLReconstructionException
	 *             If mandatory elements are missing or parameter value is invalid.
	 */
	public VParam fromXML(XMLElementIF xmlVParam) throws XMLReconstructionException
	{
		checkForCorrectRootElem(xmlVParam);
		final XMLElementIteratorIF subEl = xmlVParam.getXMLSubElements();

		// parameter fixed attributes
		final String name = this.getContentFromElem(XML_PNAME, subEl.getNextXMLElement());
		final String dName = this.getContentFromElem(XML_DNAME, subEl.getNextXMLElement());
		final String typeName = this.getContentFromElem(XML_PTYPE, subEl.getNextXMLElement());
		final boolean isHidden = this.getContentFromElemAsBoolean(XML_IS_HIDDEN, subEl.getNextXMLElement());
		final boolean isModifiable = this.getContentFromElemAsBoolean(XML_IS_MOD, subEl.getNextXMLElement());

		String valueAsString = this.getContentFromOptElem(XML_PVALUE, subEl.getNextXMLElement());
		valueAsString = XMLUtility.unpackCdataSection(valueAsString);

		// An unknown type name is rejected here, before any value conversion is attempted.
		final VParamType type = VParamType.getByName(typeName);
		if (type == null) {
			throw new XMLReconstructionException("VParam " + name + " has unknown type "
					+ typeName);
		}
		// check for problems with value
		if (!canConvertToType(valueAsString, type)) {
			throw new XMLReconstructionException("VParam " + name + " with type " + type
					+ " has invalid value " + valueAsString);
		}

		final Object value = convertToType(valueAsString, type);

		final VParam result;
		// A modifiable parameter gets its value through setValue; a constant one must get it at
		// creation.
		if (isModifiable) {
			result = VRepositoryFactory.getInstance().createParamModifiableValue(name, dName, type, isHidden);
			// set the value
			result.setValue(value);
		} else {
			result = VRepositoryFactory.getInstance().createParamConstantValue(name, dName, type, isHidden, value);
		}

		return result;
	}

	/**
	 * Check the parsing of the string representation to the desired type. It is not allowed to fail afterwards.
	 * 
	 * @param stringRep string representation of value
	 * @param type type
	 * @return true, if parsing was successful
	 */
	private boolean canConvertToType(String stringRep, VParamType type)
	{
		// Only NumberFormatException counts as a conversion failure. A BOOL value never fails,
		// since Boolean.valueOf gives false for any text other than "true", ignoring case.
		try {
			convertToType(stringRep, type);
			return true;
		}
		catch (NumberFormatException e) {
			return false;
		}
	}

	/**
	 * Convert the string representation to the desired type.
	 * 
	 * @param stringRep string representation of value
	 * @param type type
	 * @return the expected object containing the value.
	 */
	private Object convertToType(String stringRep, VParamType type)
	{
		// A missing value stays null for every type and counts as convertible.
		if (stringRep == null) {
			return null;
		}

		if (VParamType.BOOL.equals(type)) {
			return Boolean.valueOf(stringRep);
		}
		else if (VParamType.BYTE.equals(type)) {
			return Byte.valueOf(stringRep);
		}
		else if (VParamType.DOUBLE.equals(type)) {
			return Double.valueOf(stringRep);
		}
		else if (VParamType.FLOAT.equals(type)) {
			return Float.valueOf(stringRep);
		}
		else if (VParamType.INT.equals(type)) {
			// Out-of-range numbers also throw NumberFormatException, e.g. "128" for BYTE or
			// "40000" for SHORT.
			return Integer.valueOf(stringRep);
		}
		else if (VParamType.LONG.equals(type)) {
			return Long.valueOf(stringRep);
		}
		else if (VParamType.SHORT.equals(type)) {
			return Short.valueOf(stringRep);
		}
		else if (VParamType.STRING.equals(type)) {
			return stringRep;
		}
		else {
			// fail with exception
			final String errText = "VParamXMLizer.convertToType(): Unknown type " + type; 
			log.fatal(errText);
			throw new IllegalStateException(errText);
		}
	}
}
