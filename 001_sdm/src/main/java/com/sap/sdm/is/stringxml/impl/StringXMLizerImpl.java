package com.sap.sdm.is.stringxml.impl;

import com.sap.sdm.is.stringxml.StringXMLizer;

import java.util.ArrayList;
import java.util.List;

/**
 * Implementation of {@link StringXMLizer}: writes the XML string while the elements are added.
 * The start tag of the element opened last stays open until content or a child follows, so an
 * element without both is written as <code>&lt;name/&gt;</code>.
 */
class StringXMLizerImpl implements StringXMLizer {

    private static final String CDATA_BEGIN = "<![CDATA[";
    private static final String CDATA_END = "]]>";

    /**
     * The buffer only grows. One instance writes exactly one document.
     */
    private final StringBuffer xml = new StringBuffer();

    /** names of the open elements, the one opened last at the end */
    private final List openElems = new ArrayList();

    /** true while the start tag of the element opened last lacks its closing "&gt;" */
    private boolean startTagOpen = false;

    StringXMLizerImpl(String rootElemName) {
        // The casts pick the array constructor, since a bare null would fit both the String and
        // the String[] overloads.
        this(rootElemName, (String[]) null, (String[]) null);
    }

    StringXMLizerImpl(String rootElemName, String initAttrName, String initAttrVal) {
        // A null initAttrVal drops the attribute, because appendStartTag skips null values.
        this(rootElemName, new String[] {initAttrName}, new String[] {initAttrVal});
    }

    StringXMLizerImpl(String rootElemName, String[] initAttrNames, String[] initAttrVals) {
        startElemWithAttrs(rootElemName, initAttrNames, initAttrVals);
    }

    public void addElemWithContent(String elementName, String elementCont) {
        addElemWithAttrsAndContent(elementName, null, null, elementCont);
    }

    public void addElemWithContentCDATA(String elementName, String elementCont) {
        // A child first closes the parent's start tag. CDATA content is not escaped.
        closeStartTag();
        xml.append('<').append(elementName).append('>');
        xml.append(CDATA_BEGIN);
        // Null content gives an empty CDATA section, not an empty element.
        if (elementCont != null) {
            // "]]>" would end the section: it is split between two sections
            int pos = 0;
            int end;
            // "a]]>b" becomes "<![CDATA[a]]]]><![CDATA[>b]]>". A reader joins the two sections
            // back to "a]]>b".
            while ((end = elementCont.indexOf(CDATA_END, pos)) >= 0) {
                xml.append(elementCont.substring(pos, end + 2)).append(CDATA_END).append(CDATA_BEGIN);
                pos = end + 2;
            }
            xml.append(elementCont.substring(pos));
        }
        xml.append(CDATA_END);
        xml.append("</").append(elementName).append('>');
    }

    public void addElemWithAttrAndContent(String elementName, String attrName, String attrVal, String elementCont) {
        addElemWithAttrsAndContent(elementName, new String[] {attrName},
                new String[] {attrVal == null ? "" : attrVal}, elementCont);
    }

    public void addElemWithAttrsAndContent(String elementName, String[] attrNames, String[] attrVals,
            String elementCont) {
        closeStartTag();
        appendStartTag(elementName, attrNames, attrVals);
        // Null content gives "<name/>", which findOptXMLElem does not find. Content "" gives
        // "<name></name>", which it does find.
        if (elementCont == null) {
            xml.append("/>");
        } else {
            xml.append('>');
            appendEscaped(elementCont);
            xml.append("</").append(elementName).append('>');
        }
    }

    public void startElem(String elementName) {
        startElemWithAttrs(elementName, null, null);
    }

    public void startElemWithAttr(String elementName, String attrName, String attrVal) {
        // A null value is written as attr="", as in addElemWithAttrAndContent.
        startElemWithAttrs(elementName, new String[] {attrName}, new String[] {attrVal == null ? "" : attrVal});
    }

    public void startElemWithAttrs(String elementName, String[] attrNames, String[] attrVals) {
        closeStartTag();
        appendStartTag(elementName, attrNames, attrVals);
        // The name stays on the stack until endCurrentElem. Until then, "/>" is never written for
        // this element.
        openElems.add(elementName);
        startTagOpen = true;
    }

    public void endCurrentElem() {
        // Extra calls after the root is closed do nothing.
        if (openElems.isEmpty()) {
            return;
        }
        String elementName = (String) openElems.remove(openElems.size() - 1);
        // an opened element stays present when nothing was added to it (e.g. an empty <Arr>)
        closeStartTag();
        // An element opened and ended with nothing in between comes out as "<name></name>".
        xml.append("</").append(elementName).append('>');
    }

    public void endRootElem() {
        // Elements close innermost first. Anything added after this is appended behind the root.
        while (!openElems.isEmpty()) {
            endCurrentElem();
        }
    }

    public String getString() {
        return xml.toString();
    }

    /**
     * @return the generated XML string, as {@link #getString()}
     */
    public String toString() {
        return getString();
    }

    private void closeStartTag() {
        if (startTagOpen) {
            xml.append('>');
            startTagOpen = false;
        }
    }

    /**
     * Appends "&lt;name" and the attributes whose names and values are not null.
     */
    private void appendStartTag(String elementName, String[] attrNames, String[] attrVals) {
        xml.append('<').append(elementName);
        if (attrNames != null && attrVals != null) {
            for (int i = 0; i < attrNames.length && i < attrVals.length; i++) {
                // An entry is skipped when its name is null or empty or its value is null. The
                // loop stops at the shorter array.
                if (attrNames[i] == null || attrNames[i].length() == 0 || attrVals[i] == null) {
                    continue;
                }
                xml.append(' ').append(attrNames[i]).append("=\"");
                appendEscaped(attrVals[i]);
                xml.append('"');
            }
        }
    }

    /**
     * All five predefined entities are escaped, so the same text fits both content and attribute
     * values in either kind of quotes. For example a<"b" becomes a&lt;&quot;b&quot;.
     */
    private void appendEscaped(String s) {
        for (int i = 0; i < s.length(); i++) {
            char c = s.charAt(i);
            switch (c) {
            case '&':
                xml.append("&amp;");
                break;
            case '<':
                xml.append("&lt;");
                break;
            case '>':
                xml.append("&gt;");
                break;
            case '\'':
                xml.append("&apos;");
                break;
            case '"':
                xml.append("&quot;");
                break;
            default:
                xml.append(c);
            }
        }
    }
}
