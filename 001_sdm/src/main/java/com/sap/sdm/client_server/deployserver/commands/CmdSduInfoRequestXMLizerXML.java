package com.sap.sdm.client_server.deployserver.commands;

import com.sap.sdm.is.cs.cmd.CmdIF;
import com.sap.sdm.is.cs.cmd.CmdReconstructionException;
import com.sap.sdm.is.cs.cmd.xml.XMLizerXML;
import com.sap.sdm.is.stringxml.StringXMLizer;
import com.sap.sdm.is.stringxml.StringXMLizerFactory;
import com.sap.sdm.xml.XMLElementIF;
import com.sap.sdm.xml.XMLException;

import java.util.ArrayList;
import java.util.List;

/**
 * XML version of XMLizer for SDU info requests.
 *
 */
public class CmdSduInfoRequestXMLizerXML extends CmdSduInfoRequestXMLizer {

    /** Specifies the attribute in the XML String for the name of the component. */
    private static final String COMP_NAME = "cn";

    /** Specifies the attribute in the XML String for the vendor of the component. */
    private static final String COMP_VENDOR = "cv";

    /** The only own instance of this class (singleton). */
    private static final CmdSduInfoRequestXMLizerXML instance = new CmdSduInfoRequestXMLizerXML();

    /**
     * Constructor is private, because this class is a singleton.
     */
    private CmdSduInfoRequestXMLizerXML() {
    }

    /**
     * Returns the only own instance of this class.
     * 
     * @return the only instance of this class.
     */
    public static CmdSduInfoRequestXMLizerXML getInstance() {
        // Created eagerly at class load, so this never returns null.
        return instance;
    }

    /**
     * @see com.sap.sdm.is.cs.cmd.CmdXMLizer#toXMLString(com.sap.sdm.is.cs.cmd.CmdIF)
     */
    public String toXMLString(CmdIF cmd) {
        StringXMLizerFactory factory = StringXMLizerFactory.getInstance();

        List attributes = new ArrayList();
        List values = new ArrayList();

        CmdSduInfoRequest cmdSduInfoRequest = (CmdSduInfoRequest) cmd;

        // Add component name, if present.
        if (cmdSduInfoRequest.getComponentName() != null) {
            // Name and vendor are independent; either one can be present without the other.
            attributes.add(COMP_NAME);
            values.add(cmdSduInfoRequest.getComponentName());
        }

        // Add component vendor, if present.
        if (cmdSduInfoRequest.getComponentVendor() != null) {
            attributes.add(COMP_VENDOR);
            values.add(cmdSduInfoRequest.getComponentVendor());
        }

        // List -> array.
        String[] attributeArr = new String[attributes.size()];
        String[] valueArr = new String[values.size()];

        // Attribute names and values are appended in step, so index i of one array matches index i
        // of the other.
        attributes.toArray(attributeArr);
        values.toArray(valueArr);

        // Now create the StringXMLizer.
        StringXMLizer sXML = factory.createStringXMLizer(CmdSduInfoRequest.NAME, attributeArr, valueArr);
        // Closes the root element before the string is taken.
        sXML.endRootElem();

        return sXML.getString();
    }

    /**
     * @see com.sap.sdm.is.cs.cmd.CmdXMLizer#fromXMLString(String)
     */
    public CmdIF fromXMLString(String xmlString) throws CmdReconstructionException {
        XMLElementIF element = XMLizerXML.parse(xmlString);

        if (element == null) {
            StringBuffer sbErrMsg = new StringBuffer();
            sbErrMsg.append("CmdSduInfoRequestXMLizerXML could not get ")
                                   .append("XMLElementIF element.")
                                   .append("\nXMLElementIF element is null.");
            throw new CmdReconstructionException(sbErrMsg.toString());
        }

        // Only an element with exactly this name is accepted; any other name raises a
        // reconstruction exception.
        if (element.getName().equals(CmdSduInfoRequest.NAME)) {
            // it's a CmdSduInfoRequest.
            String compName = null;
            String compVendor = null;
            // Each attribute is optional; a missing one leaves its value null.
            try {
                compName = element.getAttrString(COMP_NAME);
            } catch (XMLException xmlEx) {
                // Attribute not present.
            }
            // Separate try blocks, so a missing name does not keep the vendor from being read.
            try {
                compVendor = element.getAttrString(COMP_VENDOR);
            } catch (XMLException xmlEx) {
                // Attribute not present.
            }

            return new CmdSduInfoRequest(compName, compVendor);
        } else {
            StringBuffer sbErrMsg = new StringBuffer();
            sbErrMsg.append("CmdSduInfoRequestXMLizerXML does not ")
                        .append("recognize this command. The XMLElementIf name is: \"")
                        .append(element.getName())
                        .append("\", but \"")
                        .append(CmdSduInfoRequest.NAME)
                        .append("\" is expected.");
            throw new CmdReconstructionException(sbErrMsg.toString());
        }
    }
}
