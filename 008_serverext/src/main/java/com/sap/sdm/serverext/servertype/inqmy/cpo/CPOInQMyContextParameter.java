package com.sap.sdm.serverext.servertype.inqmy.cpo;

import com.sap.sdm.apiint.serverext.swtype.BadInputParamException;
import com.sap.sdm.serverext.servertype.inqmy.ServerException;
import com.sap.sdm.serverext.servertype.inqmy.epo.EPOInQMyContextParamIF;
import com.sap.sdm.serverext.swtype.j2ee.SPOJ2eeContextParameterIF;
import com.sap.sdm.xml.XMLElementFactory;
import com.sap.sdm.xml.XMLElementIF;
import com.sap.sdm.xml.XMLException;

import java.util.Iterator;

/**
 * Configuration persisted object implementation for a J2EE context parameter.
 */
class CPOInQMyContextParameter implements CPOInQMyContextParameterIF {
    /**
     * Name of the parameter.
     */
    private String contextParameterName = null;

    /**
     * Value of the parameter.
     */
    private String contextParameterValue = null;

    /**
     * Indicates whether the parameter value is modifiable.
     */
    private boolean isModifiable = false;


    /** The XML element name. */
    public final static String XMLNAME = "context-param";

    /** The XML subelement name for the parameter name. */
    private final String PARAMNAMEXMLNAME = "param-name";

    /** The XML subelement name for the parameter value. */
    private final String PARAMVALUEXMLNAME = "param-value";

    /** The XML attribute name for the isModifiable field. */
    private final String ATT_MODIFIABLE = "is-modifiable";


    /**
     * Private constructor.
     */
    private CPOInQMyContextParameter() {
    }


    /**
     * Creates a new CPOInQMyContextParameter object based on data retrieved from the Enterprise Persisted Object.
     * <p />
     *
     * @param standardContextParameter  standard context parameter
     * @param existingContextParam      parameter retrieved from the eo-inqmy object
     *
     * @exception BadInputParamException  XML input data is not well formed
     * @exception ServerException         some of the method parameters are null
     */
    CPOInQMyContextParameter(
        SPOJ2eeContextParameterIF standardContextParameter,
        EPOInQMyContextParamIF existingContextParam)
    throws BadInputParamException, ServerException {
        // A name taken from the standard descriptor is kept as is, even if it is null.
        this.contextParameterName = standardContextParameter.getParameterName();

        // With no prior value, the descriptor default is used and the parameter stays editable.
        // Null becomes "" so the value is never null here. With a prior value, it is reused and
        // locked against editing.
        if (existingContextParam == null) {
            this.contextParameterValue = standardContextParameter.getParameterValue();
            if (this.contextParameterValue == null) {
                this.contextParameterValue = "";
            }
            this.isModifiable = true;
        }
        else {
            // The stored value is not normalized, so it may be null; toXML then leaves out
            // param-value.
            this.contextParameterValue = existingContextParam.getParamValue();
            this.isModifiable = false;
        }
    }


    /**
     * Creates a new CPOInQMyContextParameter object based on data retrieved from a persisted flow object.
     *
     * @param persistedContextParameter  persisted form of this object
     *
     * @exception BadInputParamException  XML input data is not well formed
     */
    CPOInQMyContextParameter(XMLElementIF persistedContextParameter)
    throws BadInputParamException, ServerException {
        // Make sure we are dealing with the correct type of xml element.
        if (!persistedContextParameter.getName().equals(XMLNAME)) {
            throw new BadInputParamException(
                    "Error parsing the persisted flow object: " +
                    "Expected XML element " + XMLNAME + ", " +
                    "detected XML element " + persistedContextParameter.getName() + ". " +
                    "(error ID: CPOInQMyContextParameter.CPOInQMyContextParameter" +
                    "(XMLElementIF).0001)");
        }

        // Read whether the parameter is modifiable.
        try {
            // The is-modifiable attribute is mandatory; when it is absent the XMLException is
            // mapped to a parse error.
            this.isModifiable = persistedContextParameter.getAttrBoolean(ATT_MODIFIABLE);
        }
        catch (XMLException e) {
            throw new BadInputParamException(
                "Error parsing the persisted flow object: " +
                "Missing attribute " + ATT_MODIFIABLE + " for XML element " +
                XMLNAME + ". " +
                "(error ID: CPOInQMyContextParameter.CPOInQMyContextParameter" +
                "(XMLElementIF).ATT_MODIFIABLE_MISSING)");
        }


        Iterator subElements = persistedContextParameter.getSubElements();
        XMLElementIF nextSubElement;

        // Check for subelements.
        if (!subElements.hasNext()) {
            // param-name is required, so an element with no subelements is rejected.
            throw new BadInputParamException(
                "Error parsing the persisted flow object: " +
                "Expected XML subelements of " + XMLNAME + ", " +
                "couldn't find any. " +
                "(error ID: CPOInQMyContextParameter.CPOInQMyContextParameter" +
                "(XMLElementIF).0002)");
        }

        // *** First subelement: parameter name. ***
        nextSubElement = (XMLElementIF) subElements.next();
        // Check the element name.
        if (!(nextSubElement.getName().equals(PARAMNAMEXMLNAME))) {
            throw new BadInputParamException(
                "Error parsing the persisted flow object: " +
                "Expected XML subelement of " + XMLNAME + " named " +
                PARAMNAMEXMLNAME + ", detected " + nextSubElement.getName() + ". " +
                "(error ID: CPOInQMyContextParameter.CPOInQMyContextParameter" +
                "(XMLElementIF).0003)");
        }
        // Store the parameter name.
        this.contextParameterName = nextSubElement.getContent();

        // Check for subelements.
        if (!subElements.hasNext()) {
            // A missing param-value is allowed and leaves the value null. Only a present but empty
            // param-value becomes "".
            return;
        }

        // *** Second subelement: parameter value. ***
        nextSubElement = (XMLElementIF) subElements.next();
        // Check the element name.
        if (!(nextSubElement.getName().equals(PARAMVALUEXMLNAME))) {
            throw new BadInputParamException(
                "Error parsing the persisted flow object: " +
                "Expected XML subelement of " + XMLNAME + " named " +
                PARAMVALUEXMLNAME + ", detected " + nextSubElement.getName() + ". " +
                "(error ID: CPOInQMyContextParameter.CPOInQMyContextParameter" +
                "(XMLElementIF).0004)");
        }
        // Store the parameter value.
        this.contextParameterValue = nextSubElement.getContent();
        if (this.contextParameterValue == null) {
            this.contextParameterValue = "";
        }

        // Check for subelements.
        if (!subElements.hasNext()) {
            return;
        }

        // *** Any further subelement is unexpected. ***
        nextSubElement = (XMLElementIF) subElements.next();
        // This is beyond our parsing logic.
        throw new BadInputParamException(
            "Error parsing the persisted flow object: " +
            "Unexpected XML subelement of " + XMLNAME + ": " +
            nextSubElement.getName() + ". " +
            "(error ID: CPOInQMyContextParameter.CPOInQMyContextParameter" +
            "(XMLElementIF).0005)");
    }


    /* (non-Javadoc)
     * @see com.sap.sdm.serverext.servertype.inqmy.cpo.CPOInQMyContextParameterIF#getContextParameterName()
     */
    public String getContextParameterName() {
        return this.contextParameterName;
    }


    /* (non-Javadoc)
     * @see com.sap.sdm.serverext.servertype.inqmy.cpo.CPOInQMyContextParameterIF#getContextParameterValue()
     */
    public String getContextParameterValue() {
        return this.contextParameterValue;
    }


    /* (non-Javadoc)
     * @see com.sap.sdm.serverext.servertype.inqmy.cpo.CPOInQMyContextParameterIF#setContextParameterValue
     */
    public void setContextParameterValue(String contextParameterValue) {
        // No check is made here, so null can be set; isContextParameterComplete then reports false
        // for a modifiable parameter.
        this.contextParameterValue = contextParameterValue;
    }


    /* (non-Javadoc)
     * @see com.sap.sdm.serverext.servertype.inqmy.cpo.CPOInQMyContextParameterIF#isModifiable()
     */
    public boolean isModifiable() {
        return this.isModifiable;
    }


    /* (non-Javadoc)
     * @see com.sap.sdm.serverext.servertype.inqmy.cpo.CPOInQMyContextParameterIF#isContextParameterComplete()
     */
    public boolean isContextParameterComplete() {
        // Save time - if the parameter is not modifiable there is nothing to check.
        if (this.isModifiable == false) {
            // Non-modifiable parameters always count as complete, even with a null value, because
            // the user cannot supply one.
            return true;
        }

        // Verify that contextParameterName and contextParameterValue are both initialized.
        if (!((this.contextParameterName != null) &&
              (this.contextParameterValue != null))) {
            return false;
        }

        // If we got here then all is well.
        return true;
    }


    /**
     * Serializes this context parameter to an XML document.
     *
     * @return  the XML document
     */
    XMLElementIF toXML() {
        XMLElementIF contextParamXML    = null;
        XMLElementIF paramNameXML  		= null;
        XMLElementIF paramValueXML     	= null;

        XMLElementFactory xmlElementFactory = XMLElementFactory.newInstance();

        contextParamXML = xmlElementFactory.createXMLElement();
        paramNameXML    = xmlElementFactory.createXMLElement();
        paramValueXML 	= xmlElementFactory.createXMLElement();

        contextParamXML.setName(CPOInQMyContextParameter.XMLNAME);
        // is-modifiable is always written, because the XML constructor rejects an element without
        // it.
        contextParamXML.addAttr(ATT_MODIFIABLE, String.valueOf(this.isModifiable));

        // Store param-name.
        paramNameXML.setName(PARAMNAMEXMLNAME);
        paramNameXML.setContent(getContextParameterName());

        // Link in to the context parameter XML object.
        contextParamXML.add(paramNameXML);

        // Store param-value.
        if (getContextParameterValue() != null) {
            paramValueXML.setName(PARAMVALUEXMLNAME);
            paramValueXML.setContent(getContextParameterValue());

            // Link in to the context parameter XML object.
            contextParamXML.add(paramValueXML);
        }

        return contextParamXML;
    }
}
