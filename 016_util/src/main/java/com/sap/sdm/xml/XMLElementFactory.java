package com.sap.sdm.xml;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.StringReader;
import java.util.ArrayList;
import java.util.List;

import javax.xml.parsers.ParserConfigurationException;
import javax.xml.parsers.SAXParser;
import javax.xml.parsers.SAXParserFactory;

import org.xml.sax.Attributes;
import org.xml.sax.InputSource;
import org.xml.sax.SAXException;
import org.xml.sax.ext.DefaultHandler2;

/**
 * Creates XML elements, empty or read from a file or a string.
 * <p>
 * Reading keeps the document order of the elements. Text that consists of white space only is
 * dropped when it stands between child elements; any other text, and the text of CDATA sections
 * (unwrapped), becomes the content of its element unchanged. An element without text has the
 * content null, an empty CDATA section gives the content "".
 */
public class XMLElementFactory {

    protected XMLElementFactory() {
    }

    public static XMLElementFactory newInstance() {
        return new XMLElementFactory();
    }

    public XMLElementIF createXMLElement() {
        // This does not go through newElement. Elements built by hand are plain XMLElements, even
        // in a decorator factory.
        return new XMLElement();
    }

    /** Creates each element read from XML. */
    XMLElement newElement() {
        return new XMLElement();
    }

    public XMLElementIF createXMLElementWithName(String name) {
        XMLElementIF result = new XMLElement();
        result.setName(name);
        return result;
    }

    public XMLElementIF createXMLElementWithNameAndContent(String name, String content) {
        XMLElementIF result = createXMLElementWithName(name);
        result.setContent(content);
        return result;
    }

    /**
     * Reads an XML file.
     * @param file path of the file, plain or as "file:" URL
     * @return the root element
     * @throws XMLException if the file cannot be read or is no well-formed XML
     */
    public XMLElementIF createXMLElement(String file) throws XMLException {
        // The "file:" prefix is cut off as text and not decoded as a URL: "file:/tmp/a.xml"
        // becomes "/tmp/a.xml".
        File f = new File(file.startsWith("file:") ? file.substring("file:".length()) : file);
        InputStream in = null;
        try {
            in = new FileInputStream(f);
            InputSource source = new InputSource(in);
            // With a system id, the parser can resolve relative references against the file's
            // location.
            source.setSystemId(f.toURI().toString());
            return parse(source, file);
        } catch (IOException e) {
            throw xmlException("Cannot read XML file " + file + ": " + e.getMessage(), e);
        } finally {
            if (in != null) {
                try {
                    in.close();
                } catch (IOException e) {
                    // nothing was lost, the file has been read
                }
            }
        }
    }

    /**
     * Reads XML text.
     * @return the root element, or null if the text is null or blank
     * @throws XMLException if the text is no well-formed XML
     */
    public XMLElementIF createXMLElementfromString(String xml) throws XMLException {
        // Null or blank text gives null instead of a parse error, so callers must check the
        // result.
        if (xml == null || xml.trim().length() == 0) {
            return null;
        }
        try {
            return parse(new InputSource(new StringReader(xml)), "XML text");
        } catch (IOException e) {
            throw xmlException("Cannot read XML text: " + e.getMessage(), e);
        }
    }

    private XMLElementIF parse(InputSource source, String what) throws XMLException, IOException {
        try {
            SAXParserFactory spf = SAXParserFactory.newInstance();
            // a DTD that a deployment descriptor names need not be at hand
            spf.setFeature("http://apache.org/xml/features/nonvalidating/load-external-dtd", false);
            // External entities are not fetched, so the tree depends only on the text that is
            // read.
            spf.setFeature("http://xml.org/sax/features/external-general-entities", false);
            spf.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
            SAXParser parser = spf.newSAXParser();
            TreeBuilder builder = new TreeBuilder(this);
            // This must be set before parsing. Without lexical events startCDATA is never called,
            // and a CDATA section holding only white space would be dropped.
            parser.setProperty("http://xml.org/sax/properties/lexical-handler", builder);
            parser.parse(source, builder);
            // The first startElement sets the root, and a successful parse always has one.
            return builder.root;
        } catch (SAXException e) {
            throw xmlException("Cannot parse " + what + ": " + e.getMessage(), e);
        } catch (ParserConfigurationException e) {
            throw xmlException("Cannot parse " + what + ": " + e.getMessage(), e);
        }
    }

    private static XMLException xmlException(String msg, Throwable cause) {
        XMLException result = new XMLException(msg);
        // Keeps the parser or I/O error as the cause behind the message.
        result.initCause(cause);
        return result;
    }

    /** Builds the element tree from the parser's events. */
    private static final class TreeBuilder extends DefaultHandler2 {

        /** One entry per open element. */
        private static final class Open {
            /**
             * Elements stay on the stack from their start tag to their end tag, the innermost
             * last.
             */
            XMLElement elem;
            boolean hasChildren = false;
            /**
             * Stays null until some text is kept, which is what gives an element the content null.
             */
            StringBuilder content = null;
            /**
             * Text read since the last tag. It is kept or dropped as a whole at the next tag.
             */
            final StringBuilder text = new StringBuilder();
            boolean textHasCdata = false;
        }

        private final XMLElementFactory factory;
        XMLElementIF root = null;
        private final List open = new ArrayList();

        TreeBuilder(XMLElementFactory factory) {
            this.factory = factory;
        }

        private Open top() {
            return (Open) open.get(open.size() - 1);
        }

        /** Keeps the text read since the last tag unless it is white space between elements. */
        private void endText(Open o, boolean atEnd) {
            String s = o.text.toString();
            // Kept if the run had a CDATA section, holds a non-blank character, or is the white
            // space of a childless element at its end tag. "<a> </a>" gives " ", while "<a>\n
            // <b/>\n</a>" gives null.
            if (o.textHasCdata || s.trim().length() > 0 || (atEnd && !o.hasChildren && s.length() > 0)) {
                if (o.content == null) {
                    o.content = new StringBuilder();
                }
                // Runs on both sides of a child are joined: "x<b/>y" gives the content "xy". An
                // empty CDATA section gives "" here.
                o.content.append(s);
            }
            // Reset, so the next run is judged on its own.
            o.text.setLength(0);
            o.textHasCdata = false;
        }

        public void startElement(String uri, String localName, String qName, Attributes attributes) {
            Open o = new Open();
            o.elem = factory.newElement();
            o.elem.setName(qName);
            for (int i = 0; i < attributes.getLength(); i++) {
                o.elem.addAttr(attributes.getQName(i), attributes.getValue(i));
            }
            if (open.isEmpty()) {
                root = o.elem;
            } else {
                Open parent = top();
                // The parent's text before this child is settled now, while atEnd is false, so
                // white space between elements is dropped.
                endText(parent, false);
                parent.hasChildren = true;
                parent.elem.add(o.elem);
            }
            open.add(o);
        }

        public void endElement(String uri, String localName, String qName) {
            Open o = (Open) open.remove(open.size() - 1);
            endText(o, true);
            // Set only at the end tag, because content can still grow after each child.
            o.elem.setContent(o.content == null ? null : o.content.toString());
        }

        public void characters(char[] ch, int start, int length) {
            if (!open.isEmpty()) {
                // Ignores any text reported outside the root element.
                top().text.append(ch, start, length);
            }
        }

        public void startCDATA() {
            // Marks the current run, so that even white space or an empty section inside CDATA is
            // kept.
            top().textHasCdata = true;
        }
    }
}
