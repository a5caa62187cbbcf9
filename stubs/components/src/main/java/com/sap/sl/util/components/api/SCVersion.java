/*
 * Stand-in for the outside components library: a software component version description kept as
 * the XML element it was read from.
 */
package com.sap.sl.util.components.api;

import java.io.StringReader;

import javax.xml.parsers.DocumentBuilderFactory;

import org.xml.sax.ErrorHandler;
import org.xml.sax.InputSource;
import org.xml.sax.SAXParseException;

final class SCVersion implements SCVersionIF {

    private final String xml;

    private SCVersion(String xml) {
        this.xml = xml;
    }

    /**
     * Checks that the text is one well-formed XML element without a document type declaration and
     * keeps it without its XML declaration.
     */
    static SCVersion fromXML(String text) throws ComponentElementXMLException {
        if (text == null || text.trim().length() == 0) {
            throw new ComponentElementXMLException("No XML given");
        }
        try {
            DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
            factory.setFeature("http://apache.org/xml/features/disallow-doctype-decl", true);
            javax.xml.parsers.DocumentBuilder builder = factory.newDocumentBuilder();
            builder.setErrorHandler(new ErrorHandler() {
                public void warning(SAXParseException e) {
                    // a warning leaves the text usable
                }

                public void error(SAXParseException e) throws SAXParseException {
                    throw e;
                }

                public void fatalError(SAXParseException e) throws SAXParseException {
                    throw e;
                }
            });
            builder.parse(new InputSource(new StringReader(text)));
        } catch (Exception e) {
            throw new ComponentElementXMLException("No well-formed XML: " + e.getMessage());
        }
        String xml = text.trim();
        if (xml.startsWith("<?xml")) {
            xml = xml.substring(xml.indexOf("?>") + 2).trim();
        }
        return new SCVersion(xml);
    }

    public String getXML() {
        return xml;
    }
}
