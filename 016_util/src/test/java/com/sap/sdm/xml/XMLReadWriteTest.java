/*
 * Writes an element tree with XMLWriter and reads it back through XMLElementFactory from a file
 * path, a file: URL and a string, expecting the same tree each time. The tests also check how
 * string XMLizers read content right after a tag, which errors raise XMLException, and that a
 * decorator factory wraps each element it reads.
 */
package com.sap.sdm.xml;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.fail;

import com.sap.sdm.util.xml.XMLFilter;

import java.io.File;
import java.io.FileWriter;
import java.io.Writer;
import java.util.Iterator;

import org.junit.Test;

public class XMLReadWriteTest {

    private final XMLElementFactory factory = XMLElementFactory.newInstance();

    /**
     * The tree covers every escaping case the writer has. The pwd value holds a quote, <, &, >, a
     * tab, CR and LF. Result holds content that is already CDATA and is written as it is, and
     * SessionID holds plain text with a trailing space. Empty holds "", which becomes an empty
     * CDATA section so it reads back as "" and not null, and None has no content, so it is written
     * self-closing.
     */
    private XMLElementIF tree() {
        XMLElementIF root = factory.createXMLElementWithName("Repository");
        root.addAttr("repoVersion", "7");
        root.addAttr("pwd", "a\"<&>\tb\r\nc");
        XMLElementIF param = factory.createXMLElementWithName("Param");
        // packCdataSection splits the inner "]]>" over two sections; the text read back is "<x>
        // ]]> &amp;", with &amp; kept literal because it lies inside CDATA.
        param.setContent(XMLUtility.packCdataSection("<x> ]]> &amp;"));
        root.add(param);
        root.add(factory.createXMLElementWithNameAndContent("Result", "<![CDATA[a < b]]>"));
        XMLElementIF sub = factory.createXMLElementWithName("Sub");
        sub.add(factory.createXMLElementWithNameAndContent("SessionID", "a < b & c "));
        sub.add(factory.createXMLElementWithNameAndContent("Empty", ""));
        sub.add(factory.createXMLElementWithName("None"));
        root.add(sub);
        return root;
    }

    @Test
    public void writtenTreeReadsBackEqualFromFileAndString() throws Exception {
        File file = File.createTempFile("xmltest", ".xml");
        file.deleteOnExit();
        Writer writer = new FileWriter(file);
        // write() indents the elements that have no content, so the reader must not count that
        // white space as content: Repository and Sub are expected to read back with null content.
        XMLWriter.create(tree(), writer).write();
        writer.close();

        assertSameTree(tree(), factory.createXMLElement(file.getAbsolutePath()));
        assertSameTree(tree(), factory.createXMLElement("file:" + file.getAbsolutePath()));
        assertSameTree(tree(), factory.createXMLElementfromString(XMLWriter.toXMLString(tree())));
    }

    @Test
    public void stringXMLizersReadContentAtTheTagsOffset() throws Exception {
        String xml = XMLWriter.toXMLString(tree());
        // 11 is the length of "<SessionID>"; the writer adds no white space there, so the content
        // starts right at that offset.
        int begin = xml.indexOf("<SessionID>") + 11;
        // The escaped "a &lt; b &amp; c " is turned back into "a < b & c ", with the trailing
        // space kept.
        assertEquals("a < b & c ", XMLFilter.checkAndFilterInput(xml.substring(begin, xml.indexOf("</SessionID>"))));
        // The CDATA text is taken literally, while &amp; outside it is resolved, giving "<x>"
        // followed by "&".
        assertEquals("<x>&", XMLFilter.checkAndFilterInput("<![CDATA[<x>]]>&amp;"));
    }

    @Test
    public void malformedTextAndMissingAttributeGiveXMLException() throws Exception {
        try {
            // b is never closed, so the text is not well-formed.
            factory.createXMLElementfromString("<a><b></a>");
            fail();
        } catch (XMLException expected) {
        }
        try {
            // A missing attribute raises XMLException instead of returning null.
            tree().getAttrString("missing");
            fail();
        } catch (XMLException expected) {
        }
    }

    @Test
    public void decoratorFactoryBuildsDecoratorTree() throws Exception {
        File file = File.createTempFile("ddtest", ".xml");
        file.deleteOnExit();
        Writer writer = new FileWriter(file);
        // The DOCTYPE names sda.dtd, which the test does not create, so reading must succeed
        // without it.
        writer.write("<?xml version=\"1.0\"?><!DOCTYPE SDA SYSTEM \"sda.dtd\">"
            + "<SDA><DeplParamVarSubstPrefix>$(</DeplParamVarSubstPrefix><dd n=\"3\">4</dd></SDA>");
        writer.close();
        // The anonymous subclass supplies the decorator object that each element read is built
        // into.
        XMLElementDecoratorFactory ddFactory = new XMLElementDecoratorFactory() {
            protected XMLElementDecorator createXMLElementDecorator() {
                return new XMLElementDecorator() { };
            }
        };
        XMLElementIF sda = ddFactory.createXMLElement(file.toURI().toURL().toString());
        Iterator it = sda.getSubElements();
        assertEquals("$(", ((XMLElementDecorator) it.next()).getContent());
        XMLElementDecorator dd = (XMLElementDecorator) it.next();
        // Both the attribute "3" and the content "4" come back parsed as integers.
        assertEquals(3, dd.getAttrInteger("n"));
        assertEquals(4, dd.getContentInteger());
    }

    /**
     * The expected content is unwrapped first because content read from XML text comes without its
     * CDATA wrapper. Only the attributes that expected has are compared. After the children are
     * walked in pairs, the null check fails the comparison if actual has any extra children.
     */
    private static void assertSameTree(XMLElementIF expected, XMLElementIF actual) throws XMLException {
        assertEquals(expected.getName(), actual.getName());
        assertEquals(XMLUtility.unpackCdataSection(expected.getContent()), actual.getContent());
        for (Iterator it = expected.getAttrNames(); it.hasNext();) {
            String name = (String) it.next();
            assertEquals(expected.getAttrString(name), actual.getAttrString(name));
        }
        XMLElementIteratorIF e = expected.getXMLSubElements();
        XMLElementIteratorIF a = actual.getXMLSubElements();
        while (e.hasNextXMLElement()) {
            assertSameTree(e.getNextXMLElement(), a.getNextXMLElement());
        }
        assertNull(a.getNextXMLElement());
    }
}
