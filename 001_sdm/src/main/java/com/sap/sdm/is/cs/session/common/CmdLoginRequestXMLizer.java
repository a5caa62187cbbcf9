/*
 * Turns a login request command into one XML element whose attributes carry its fields, and leaves
 * reading back to subclasses through the abstract fromXMLString. toXMLString collects attribute
 * names and values in two parallel lists through addAttr, turns them into arrays and hands them to
 * a string XML writer from the factory. It then ends the root element before taking the string.
 */
package com.sap.sdm.is.cs.session.common;

import com.sap.sdm.is.cs.cmd.CmdIF;
import com.sap.sdm.is.cs.cmd.CmdReconstructionException;
import com.sap.sdm.is.cs.cmd.CmdXMLizer;
import com.sap.sdm.is.stringxml.StringXMLizer;
import com.sap.sdm.is.stringxml.StringXMLizerFactory;

import java.util.ArrayList;
import java.util.List;

/**
 * Writes a CmdLoginRequest as <code>&lt;LoginRequest r= p= d= v= h= ew=/&gt;</code>;
 * attributes with a null value are left out.
 */
public abstract class CmdLoginRequestXMLizer implements CmdXMLizer {

    protected static final String XML_ROLE = "r";
    protected static final String XML_PASSWORD = "p";
    protected static final String XML_DESCRIPTION = "d";
    protected static final String XML_GUI_VERSION = "v";
    protected static final String XML_HASHED = "h";
    protected static final String XML_PW_EXCEPTION_WANTED = "ew";

    public String toXMLString(CmdIF cmd) {
        CmdLoginRequest cmdLR = (CmdLoginRequest) cmd;
        List attributes = new ArrayList();
        List values = new ArrayList();
        addAttr(attributes, values, XML_ROLE, cmdLR.getRole());
        addAttr(attributes, values, XML_PASSWORD, cmdLR.getPassword());
        addAttr(attributes, values, XML_DESCRIPTION, cmdLR.getDescription());
        addAttr(attributes, values, XML_GUI_VERSION, cmdLR.getGuiVersion());
        // The two flags are always written, as "true" or "false", because String.valueOf of a
        // boolean is never null; only the four string fields can be left out.
        addAttr(attributes, values, XML_HASHED, String.valueOf(cmdLR.isHashed()));
        addAttr(attributes, values, XML_PW_EXCEPTION_WANTED,
                String.valueOf(cmdLR.isPasswordExceptionWanted()));
        String[] attributeArr = new String[attributes.size()];
        String[] valueArr = new String[values.size()];
        attributes.toArray(attributeArr);
        values.toArray(valueArr);
        StringXMLizer sXML = StringXMLizerFactory.getInstance().createStringXMLizer(
                CmdLoginRequest.NAME, attributeArr, valueArr);
        sXML.endRootElem();
        return sXML.getString();
    }

    public abstract CmdIF fromXMLString(String xmlString) throws CmdReconstructionException;

    /**
     * Adds to both lists or to neither, so index i of the names always matches index i of the
     * values when they are turned into arrays.
     */
    private static void addAttr(List attributes, List values, String name, String value) {
        if (value != null) {
            attributes.add(name);
            values.add(value);
        }
    }
}
