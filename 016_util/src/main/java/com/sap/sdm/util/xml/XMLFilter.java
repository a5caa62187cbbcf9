package com.sap.sdm.util.xml;

import com.sap.sdm.xml.XMLException;

/**
 * Turns the raw text between the tags of an element, as the string XMLizers cut it out of an XML
 * message, into the text it stands for.
 */
public final class XMLFilter {

    private static final String CDATA_BEGIN = "<![CDATA[";
    private static final String CDATA_END = "]]>";

    private XMLFilter() {
    }

    /**
     * Replaces entity and character references by their characters and CDATA sections by their
     * text.
     * @param input raw element content, e.g. {@code a&amp;b} or {@code <![CDATA[a&b]]>}
     * @return the text, {@code a&b} for both examples
     * @throws XMLException if the input holds markup or an unknown or unterminated reference
     */
    public static String checkAndFilterInput(String input) throws XMLException {
        // The output is never longer than the input, so the input length is enough capacity.
        StringBuffer result = new StringBuffer(input.length());
        int i = 0;
        while (i < input.length()) {
            char c = input.charAt(i);
            // CDATA is tested before the '<' branch, because its opening would otherwise be
            // rejected as markup.
            if (input.startsWith(CDATA_BEGIN, i)) {
                // The search starts after the opening, so "<![CDATA[]]>" ends at once and adds
                // nothing.
                int end = input.indexOf(CDATA_END, i + CDATA_BEGIN.length());
                if (end < 0) {
                    throw new XMLException("Unterminated CDATA section in element content: " + input);
                }
                result.append(input.substring(i + CDATA_BEGIN.length(), end));
                i = end + CDATA_END.length();
            } else if (c == '&') {
                // A reference runs to the first following ';'. Its name goes to resolve without
                // the '&' and the ';'.
                int end = input.indexOf(';', i);
                if (end < 0) {
                    throw new XMLException("Unterminated reference in element content: " + input);
                }
                result.append(resolve(input.substring(i + 1, end), input));
                i = end + 1;
            } else if (c == '<') {
                throw new XMLException("Markup in element content: " + input);
            } else {
                result.append(c);
                i++;
            }
        }
        return result.toString();
    }

    private static char resolve(String ref, String input) throws XMLException {
        if (ref.equals("amp")) {
            return '&';
        } else if (ref.equals("lt")) {
            return '<';
        } else if (ref.equals("gt")) {
            return '>';
        } else if (ref.equals("apos")) {
            return '\'';
        } else if (ref.equals("quot")) {
            return '"';
        }
        try {
            if (ref.startsWith("#x")) {
                // Hex and decimal character references give the same character: "&#x41;" and
                // "&#65;" both give 'A'.
                return (char) Integer.parseInt(ref.substring(2), 16);
            } else if (ref.startsWith("#")) {
                return (char) Integer.parseInt(ref.substring(1));
            }
        } catch (NumberFormatException e) {
            // reported below
        }
        // Reached both for unknown names and for numbers that do not parse, such as "&#xZZ;".
        throw new XMLException("Unknown reference &" + ref + "; in element content: " + input);
    }
}
