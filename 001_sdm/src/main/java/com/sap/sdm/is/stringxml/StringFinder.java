package com.sap.sdm.is.stringxml;

import com.sap.sdm.util.xml.XMLFilter;
import com.sap.sdm.xml.XMLException;

/**
 * Finds elements and attributes in an XML string by plain substring search, without parsing
 * the whole document. The string XMLizers cut the content out of the positions found.
 */
public final class StringFinder {

    private StringFinder() {
    }

    /**
     * Finds an element without attributes, written as <code>&lt;elem&gt;...&lt;/elem&gt;</code>.
     * 
     * @param elem  name of the element
     * @param xml   the XML string
     * @return beginPos at "&lt;elem&gt;", endPos at the matching "&lt;/elem&gt;"
     * @throws XMLException if the element is not in the string
     */
    public static StringPos findXMLElem(String elem, String xml) throws XMLException {
        StringPos pos = findOptXMLElem(elem, xml);
        if (pos == null) {
            throw new XMLException("Element <" + elem + "> not found in: " + xml);
        }
        return pos;
    }

    /**
     * Like {@link #findXMLElem(String, String)}, but for an optional element.
     * 
     * @return the position, or null if the element is not in the string. An empty element
     *         <code>&lt;elem/&gt;</code> is not found, so it reads back as absent.
     */
    public static StringPos findOptXMLElem(String elem, String xml) {
        // Only the exact "<elem>" matches. An element with attributes or written as <elem/> needs
        // findXMLElemOpen.
        String startTag = "<" + elem + ">";
        int begin = xml.indexOf(startTag);
        if (begin < 0) {
            return null;
        }
        // The search starts behind the start tag, so nested elements of the same name are counted
        // before the matching end tag is taken.
        int end = findEndTag(elem, xml, begin + startTag.length());
        return end < 0 ? null : new StringPos(begin, end);
    }

    /**
     * Finds an element that may carry attributes or be empty.
     * 
     * @param elem  name of the element
     * @param xml   the XML string
     * @return beginPos at "&lt;elem", endPos at the matching "&lt;/elem&gt;"; for an empty element
     *         <code>&lt;elem .../&gt;</code> endPos is set so that endPos + elem.length() + 3 is the
     *         position behind it
     * @throws XMLException if the element is not in the string
     */
    public static StringPos findXMLElemOpen(String elem, String xml) throws XMLException {
        int begin = findStartTag(elem, xml, 0);
        if (begin < 0) {
            throw new XMLException("Element <" + elem + "> not found in: " + xml);
        }
        // The first ">" ends the tag. Attribute values written by StringXMLizerImpl never hold a
        // raw ">", since it escapes it.
        int tagEnd = xml.indexOf('>', begin);
        if (tagEnd < 0) {
            throw new XMLException("Element <" + elem + "> is not closed in: " + xml);
        }
        // For an empty element, endPos + elem.length() + 3 ("</elem>" is that long) lands just
        // behind "/>". For "<A/>" at 0: tagEnd 3, endPos 0, and 0 + 1 + 3 = 4. endPos is no real
        // end tag, so content must not be cut with it.
        if (xml.charAt(tagEnd - 1) == '/') {
            return new StringPos(begin, tagEnd + 1 - elem.length() - 3);
        }
        int end = findEndTag(elem, xml, tagEnd + 1);
        if (end < 0) {
            throw new XMLException("End tag </" + elem + "> not found in: " + xml);
        }
        return new StringPos(begin, end);
    }

    /**
     * Returns the value of an attribute of the first element of the given name.
     * 
     * @param elem  name of the element
     * @param xml   the XML string
     * @param attr  name of the attribute
     * @return the value with its references resolved, or null if the element has no such
     *         attribute
     * @throws XMLException if the element is not in the string
     */
    public static String findAttrForXMLElem(String elem, String xml, String attr) throws XMLException {
        int begin = findStartTag(elem, xml, 0);
        if (begin < 0) {
            throw new XMLException("Element <" + elem + "> not found in: " + xml);
        }
        int tagEnd = xml.indexOf('>', begin);
        if (tagEnd < 0) {
            throw new XMLException("Element <" + elem + "> is not closed in: " + xml);
        }
        // This is the text between the name and ">", for example ' r="a" p="b"'. For an empty
        // element the trailing "/" stays in it and ends the loop below, because no "=" follows it.
        String tag = xml.substring(begin + 1 + elem.length(), tagEnd);
        int pos = 0;
        while (pos < tag.length()) {
            // attribute name
            while (pos < tag.length() && Character.isWhitespace(tag.charAt(pos))) {
                pos++;
            }
            // When no "=" is left there are no more attributes, so the one asked for is absent.
            int eq = tag.indexOf('=', pos);
            if (eq < 0) {
                return null;
            }
            // The trim allows white space before "=".
            String name = tag.substring(pos, eq).trim();
            int quotePos = eq + 1;
            while (quotePos < tag.length() && Character.isWhitespace(tag.charAt(quotePos))) {
                quotePos++;
            }
            if (quotePos >= tag.length()) {
                throw new XMLException("Attribute " + name + " of <" + elem + "> has no value in: " + xml);
            }
            char quote = tag.charAt(quotePos);
            int valueEnd = tag.indexOf(quote, quotePos + 1);
            // The value ends at the next quote of the same kind, so a value may hold the other
            // quote character.
            if ((quote != '"' && quote != '\'') || valueEnd < 0) {
                throw new XMLException("Attribute " + name + " of <" + elem + "> is not quoted in: " + xml);
            }
            // The first attribute with this name wins. Only the value returned goes through
            // XMLFilter.
            if (name.equals(attr)) {
                return XMLFilter.checkAndFilterInput(tag.substring(quotePos + 1, valueEnd));
            }
            // The next attribute name is looked for behind the closing quote.
            pos = valueEnd + 1;
        }
        return null;
    }

    /**
     * Returns the position of the first start tag "&lt;elem" (followed by white space, "&gt;"
     * or "/") at or behind from, or -1.
     */
    private static int findStartTag(String elem, String xml, int from) {
        // "<elem" must be followed by ">", "/" or white space, so "<Close" does not match
        // "<CloseSession>". A match at the very end of the string is skipped.
        String open = "<" + elem;
        int pos = xml.indexOf(open, from);
        while (pos >= 0) {
            int next = pos + open.length();
            if (next < xml.length()) {
                char c = xml.charAt(next);
                if (c == '>' || c == '/' || Character.isWhitespace(c)) {
                    return pos;
                }
            }
            // The next search starts behind the rejected match.
            pos = xml.indexOf(open, next);
        }
        return -1;
    }

    /**
     * Returns the position of the end tag that closes the element whose content starts at from,
     * counting nested elements of the same name, or -1.
     */
    private static int findEndTag(String elem, String xml, int from) {
        String endTag = "</" + elem + ">";
        int depth = 0;
        int pos = from;
        while (true) {
            int end = xml.indexOf(endTag, pos);
            if (end < 0) {
                return -1;
            }
            // A start tag of the same name before the next end tag opens a nested element.
            // "<elem/>" needs no end tag, so it does not raise depth. In "<A><A>x</A></A>",
            // searched from 3, the outer end tag at 11 is returned.
            int nested = findStartTag(elem, xml, pos);
            if (nested >= 0 && nested < end) {
                int nestedTagEnd = xml.indexOf('>', nested);
                // An unclosed nested start tag means no matching end tag can be found.
                if (nestedTagEnd < 0) {
                    return -1;
                }
                if (xml.charAt(nestedTagEnd - 1) != '/') {
                    depth++;
                }
                pos = nestedTagEnd + 1;
                continue;
            }
            if (depth == 0) {
                return end;
            }
            depth--;
            pos = end + endTag.length();
        }
    }
}
