package com.sap.sdm.repo.xmlize;

import com.sap.sdm.repo.Factory;
import com.sap.sdm.repo.Param;
import com.sap.sdm.repo.ParamType;
import com.sap.sdm.repo.RepositoryFactory;
import com.sap.sdm.xml.AbstractXMLizer;
import com.sap.sdm.xml.XMLElementIF;
import com.sap.sdm.xml.XMLException;
import com.sap.sdm.xml.XMLReconstructionException;
import com.sap.sdm.xml.XMLUtility;

/**
 * Handles conversion from/to data from/to a param xml representation <Param>
 *<br> 
 * Singleton
 */
final class ParamXMLizer extends AbstractXMLizer {

	/* Constants */
	private static final String XMLNAME = "Param";
	private static final String XMLATTRNAME = "name";
	private static final String XMLATTRDISPLAYNAME = "displayName";
	private static final String XMLATTRTYPE = "type";
	private static final String XMLATTRHIDE = "hide";
	private static final String XMLATTRENCRYPTED = "encrypted";
	private static final String ALIAS = "TbMsCtCg";
	
	/* Singleton */
	private static ParamXMLizer instance = new ParamXMLizer();
	

	/**
	 * Use getInstance() to create an instance of this Singleton class
	 */
	private ParamXMLizer() {
		super(XMLNAME);
	}

	/**
	 * Returns singleton instance of this class
	 * @return singleton instance of this class
	 */
	static ParamXMLizer getInstance() {
		return instance;
	}

	/** 
	 * Creates a Param from the given <Param> element
	 * @param xmlParam the xml representation 
	 * @return Param
	 * <br>
	 * Mandatory params:<br>
	 * The following parameters are expected to be stored as attributes:<br>
	 * <br>- XMLATTRNAME: name of the param
	 * <br>- XMLATTRDISPLAYNAME: display name
	 * <br>- XMLATTRTYPE: the name (String representation) of a valid ParamType
	 * <br>- XMLATTRHIDE: indicates how editors show the param
	 * <br>- XMLATTRENCRYPTED: indicates whether the param is encrypted when saved to installation
	 * 
	 * Optional params:<br>
	 * Param content can be set - if not the value is set to null<br>
	 * 
	 * Stored data to be set :<br>
	 * The param is created with default values based on the given param type.
	 * Other values are stored as attributes of the param.
	 * The value of the param is set - only if the content is provided<br>
	 * 
	 * @throws XMLReconstructionException if the XML representation does not represent a param or
	 * if the value does not match the contents: i.e. in case the <code>xmlParam</code> represents a collection,   the value passed 
	 * does not represent the collection with the correct number and type of value etries.
	 */
	Param fromXML(XMLElementIF xmlParam) throws XMLReconstructionException {
		// The factory is fetched before the attributes are read, so this lookup runs even when the
		// element turns out to be incomplete.
		checkForCorrectRootElem(xmlParam);
		RepositoryFactory repoFactory = Factory.getInstance().getRepositoryFactory();
		
		// standard error
		final String pError = "Param - attribute not found";
		String name, displayName, type;
		boolean hide;
		// All five attributes are mandatory, including encrypted, even though its value is
		// discarded. Any missing or malformed one gives the same generic error, which does not
		// name the attribute.
		try {
			// get attributes from xml
			name = xmlParam.getAttrString(XMLATTRNAME);
			displayName = xmlParam.getAttrString(XMLATTRDISPLAYNAME);
			type = xmlParam.getAttrString(XMLATTRTYPE);
			hide = xmlParam.getAttrBoolean(XMLATTRHIDE);
			/* The encrypted attribute is read, but its value is not used
			 */
			xmlParam.getAttrBoolean(XMLATTRENCRYPTED);	// let's ignore it
		}
		catch (XMLException e) {
			throw new XMLReconstructionException(pError);
		}
		// The type attribute must match a ParamType name. toXML writes getType().toString(), so
		// that string must be what getByName accepts.
		ParamType paramType = ParamType.getByName(type);
		if (paramType == null) {
			throw new XMLReconstructionException("Param - unknown type " +type);
		}
		// The param starts with the defaults of its type, and the stored content then overrides
		// its value.
		Param result = repoFactory.createParam(paramType, name, displayName, hide);
		// The content is stored as a CDATA section, so it is unwrapped before validation.
		String rawContent = XMLUtility.unpackCdataSection(xmlParam.getContent());
		// A param written without content, which toXML does when no value is set, is read back
		// with an explicit null value.
		if (rawContent == null) {
			result.setValue(null);	// param without content -> value is null
		} else {
	        // The string form is checked against the type before it is applied. A mismatch aborts
	        // instead of leaving the type default in place.
	        if (result.isValidStringRep(rawContent)) {
	        	result.setValueStringRep(rawContent);
	        } else {
	        	throw new XMLReconstructionException("Param - type "+paramType+" doesn't match value "+rawContent);
	        }
		}
		return result;
	}

	/** Creates an < Param > from the given Param
	 * @param param Param
	 * @return prepared xml element
	 * <br>
	 * Created structure:<br>
	 * The following parameters are stored as attributes:<br>
	 * <br>- XMLATTRNAME: name of the param
	 * <br>- XMLATTRDISPLAYNAME: display name
	 * <br>- XMLATTRTYPE: the name (String representation) of a valid ParamType
	 * <br>- XMLATTRHIDE: indicates how editors show the param
	 * <br>- XMLATTRENCRYPTED: indicates whether the param is encrypted when saved to installation
	 * 
	 * The <Param> element stores the value of the param as content - only if a value is set
	 *  
	 */
	XMLElementIF toXML(Param param) {
		XMLElementIF result = createRootElem();
		result.addAttr(XMLATTRNAME, param.getName());
		result.addAttr(XMLATTRDISPLAYNAME, param.getDisplayName());
		result.addAttr(XMLATTRTYPE, param.getType().toString());
		Boolean hide = new Boolean(param.shallBeHidden());
		result.addAttr(XMLATTRHIDE, hide.toString());
		// Both branches write encrypted as "false". fromXML requires the attribute to exist but
		// ignores its value.
		if (!param.isValueSet()) {
			// if a param is not set, we assume that the param is not encrypted
			result.addAttr(XMLATTRENCRYPTED, Boolean.FALSE.toString());
		} else {
			// !!! always save the parameter in a non encrypted way
			boolean isEncrypted = false;

			// create the xml representation of the content
			String xmlContent  = param.getValue().toString();

			// set XMLATTRENCRYPTED attribute
			Boolean encrypted = new Boolean(isEncrypted);
			result.addAttr(XMLATTRENCRYPTED, encrypted.toString());

			// set the content
			result.setContent(XMLUtility.packCdataSection(xmlContent));
		}
		return result;
	}	

}
