package com.sap.sdm.xml;

import java.io.IOException;
import java.io.StringWriter;
import java.io.Writer;
import java.util.Iterator;

/**
 * Writes an element tree as XML text that {@link XMLElementFactory} reads back as the same tree.
 * <p>
 * Attribute values and content are escaped, except content that already is a CDATA section
 * ("&lt;![CDATA[...]]&gt;"), which is written as it is. Content is written right between the
 * tags, as in <code>&lt;Tag&gt;content&lt;/Tag&gt;</code>, with no white space added; the
 * string XMLizers read content at that position. {@link #write()} puts each element without
 * content on its own indented line, {@link #toXMLString(XMLElementIF)} adds no white space.
 */
public class XMLWriter {

    private static final String HEADER = "<?xml version=\"1.0\"?>";
    private static final String CDATA_BEGIN = "<![CDATA[";
    private static final String CDATA_END = "]]>";
    /**
     * Platform line breaks only ever stand between tags, never inside content.
     */
    private static final String EOL = System.getProperty("line.separator");

    private final XMLElementIF root;
    private final Writer out;

    private XMLWriter(XMLElementIF root, Writer out) {
        this.root = root;
        this.out = out;
    }

    /**
     * @param root the element to write with all its children
     * @param out  where to write; the caller closes it
     */
    public static XMLWriter create(XMLElementIF root, Writer out) {
        return new XMLWriter(root, out);
    }

    /**
     * Writes the document indented, one line per element without content.
     */
    public void write() throws IOException {
        out.write(HEADER);
        out.write(EOL);
        writeElem(root, 0);
        out.write(EOL);
    }

    /**
     * @return the document as one line
     */
    public static String toXMLString(XMLElementIF elem) throws IOException {
        StringWriter result = new StringWriter();
        XMLWriter writer = new XMLWriter(elem, result);
        result.write(HEADER);
        // Depth -1 writes the whole tree on one line, and no line break follows the header.
        writer.writeElem(elem, -1);
        return result.toString();
    }

    /**
     * @param depth indentation level; negative for no line breaks and indentation
     */
    private void writeElem(XMLElementIF elem, int depth) throws IOException {
        out.write('<');
        out.write(elem.getName());
        for (Iterator it = elem.getAttrNames(); it.hasNext();) {
            String name = (String) it.next();
            String value;
            try {
                value = elem.getAttrString(name);
            } catch (XMLException e) {
                // an attribute added with the value null is left out, it reads back as missing
                continue;
            }
            out.write(' ');
            out.write(name);
            out.write("=\"");
            writeEscaped(value, true);
            out.write('"');
        }
        String content = elem.getContent();
        Iterator children = elem.getSubElements();
        // With no content and no children a self-closing tag is written, which reads back as null
        // content.
        if (content == null && !children.hasNext()) {
            out.write("/>");
            return;
        }
        out.write('>');
        if (content != null) {
            if (content.length() == 0) {
                // an empty CDATA section keeps "" apart from null when read back
                out.write(CDATA_BEGIN + CDATA_END);
            } else if (content.startsWith(CDATA_BEGIN) && content.endsWith(CDATA_END)) {
                // Written without escaping. The parser unwraps it, so the content read back is the
                // inner text without the markers.
                out.write(content);
            } else {
                writeEscaped(content, false);
            }
            // white space next to content would become part of it
            depth = -1;
        }
        // Children are indented only when this element has no content and depth is not negative.
        // Once indentation is off, -1 is passed down and it stays off for the whole subtree.
        boolean indent = depth >= 0 && children.hasNext();
        while (children.hasNext()) {
            if (indent) {
                out.write(EOL);
                writeIndent(depth + 1);
            }
            writeElem((XMLElementIF) children.next(), indent ? depth + 1 : -1);
        }
        if (indent) {
            out.write(EOL);
            writeIndent(depth);
        }
        out.write("</");
        out.write(elem.getName());
        out.write('>');
    }

    private void writeIndent(int depth) throws IOException {
        for (int i = 0; i < depth; i++) {
            out.write("  ");
        }
    }

    private void writeEscaped(String s, boolean attr) throws IOException {
        for (int i = 0; i < s.length(); i++) {
            char c = s.charAt(i);
            switch (c) {
            case '&':
                out.write("&amp;");
                break;
            case '<':
                out.write("&lt;");
                break;
            // '>' is escaped, too, so a "]]>" in the text never appears raw.
            case '>':
                out.write("&gt;");
                break;
            // A raw CR would be turned into a line feed when parsed, so it is always written as a
            // reference.
            case '\r':
                out.write("&#13;");
                break;
            // In attribute values a quote would end the value, and the parser would turn raw line
            // feeds and tabs into spaces. In content they read back unchanged.
            case '"':
                out.write(attr ? "&quot;" : "\"");
                break;
            case '\n':
                out.write(attr ? "&#10;" : "\n");
                break;
            case '\t':
                out.write(attr ? "&#9;" : "\t");
                break;
            default:
                out.write(c);
            }
        }
    }
}
