package com.sap.sdm.util.sduread;

import com.sap.sl.util.components.api.ComponentElementIF;
import com.sap.sl.util.components.api.ComponentFactoryIF;

import java.io.IOException;
import java.io.StringReader;

import javax.xml.XMLConstants;
import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;

import org.w3c.dom.Element;
import org.xml.sax.EntityResolver;
import org.xml.sax.ErrorHandler;
import org.xml.sax.InputSource;
import org.xml.sax.SAXException;
import org.xml.sax.SAXParseException;

/**
 * The value of the manifest attribute componentelement: one XML element whose attributes carry
 * the values of a component element, named as in {@link #ATTRIBUTES}; a missing attribute is a
 * null value. The element's name is not evaluated.
 */
final class ComponentElementXml {

    /**
     * The attribute names, in the order of the values of
     * ComponentFactoryIF.createComponentElement (the 27-value form; the 23rd value is not kept).
     */
    static final String[] ATTRIBUTES = { "vendor", "name", "componenttype", "subsystem",
        "location", "counter", "scvendor", "scname", "release", "servicelevel", "patchlevel",
        "final", "updateversion", "supportpackage", "ppmsnumber", "spelementtypeid", "spname",
        "spversion", "servertype", "sourceserver", "changenumber", "projectname", null,
        "provider", "srcchecksumalgorithm", "srcchecksumvalue", "archivetype" };

    /**
     * The index of "componenttype" in ATTRIBUTES. It must be changed whenever that array is
     * reordered.
     */
    private static final int COMPONENT_TYPE = 2;

    private final String[] values;

    private ComponentElementXml(String[] values) {
        this.values = values;
    }

    /**
     * Returns the parsed element, or null if the text is no well-formed XML.
     */
    static ComponentElementXml parse(String xml) {
        // A manifest without componentelement yields null here, the same as unparsable text.
        if (xml == null) {
            return null;
        }
        Element root;
        try {
            DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
            // Entity references are not expanded, and secure processing limits what the parser
            // will do. If a parser rejects the feature, parse returns null.
            factory.setExpandEntityReferences(false);
            factory.setFeature(XMLConstants.FEATURE_SECURE_PROCESSING, true);
            DocumentBuilder builder = factory.newDocumentBuilder();
            // Each external DTD or entity resolves to empty input, so a DOCTYPE that references
            // one still parses without loading anything.
            builder.setEntityResolver(new EntityResolver() {
                public InputSource resolveEntity(String publicId, String systemId) {
                    // external DTDs and entities are not loaded
                    return new InputSource(new StringReader(""));
                }
            });
            builder.setErrorHandler(new ErrorHandler() {
                public void warning(SAXParseException e) {
                    // a warning does not make the element unusable
                }

                // Recoverable errors are treated like fatal ones, so parse returns null rather
                // than a partially read element.
                public void error(SAXParseException e) throws SAXException {
                    throw e;
                }

                public void fatalError(SAXParseException e) throws SAXException {
                    throw e;
                }
            });
            root = builder.parse(new InputSource(new StringReader(xml))).getDocumentElement();
        } catch (ParserConfigurationException e) {
            return null;
        } catch (SAXException e) {
            return null;
        } catch (IOException e) {
            return null;
        }
        // Has 27 slots, which toComponentElement indexes as 0 to 26.
        String[] values = new String[ATTRIBUTES.length];
        for (int i = 0; i < ATTRIBUTES.length; i++) {
            // The null slot stays null. hasAttribute is checked first because DOM getAttribute
            // returns "" for a missing attribute, while here a missing attribute must be null.
            if (ATTRIBUTES[i] != null && root.hasAttribute(ATTRIBUTES[i])) {
                values[i] = root.getAttribute(ATTRIBUTES[i]);
            }
        }
        return new ComponentElementXml(values);
    }

    /**
     * "DC" for a development component, "SC" for a software component.
     */
    String getComponentType() {
        // Null if the attribute is missing.
        return values[COMPONENT_TYPE];
    }

    ComponentElementIF toComponentElement() {
        String[] v = values;
        // The values are passed by position, so the order of ATTRIBUTES must match the factory's
        // parameter order.
        return ComponentFactoryIF.getInstance().createComponentElement(v[0], v[1], v[2], v[3],
            v[4], v[5], v[6], v[7], v[8], v[9], v[10], v[11], v[12], v[13], v[14], v[15], v[16],
            v[17], v[18], v[19], v[20], v[21], v[22], v[23], v[24], v[25], v[26]);
    }
}
