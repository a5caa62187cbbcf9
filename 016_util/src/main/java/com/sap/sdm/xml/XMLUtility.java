package com.sap.sdm.xml;

/**
 * Helpers for element content.
 */
public final class XMLUtility {

    private static final String CDATA_BEGIN = "<![CDATA[";
    private static final String CDATA_END = "]]>";
    /** Ends a CDATA section after "]]" and starts a new one with "&gt;". */
    private static final String CDATA_END_SPLIT = "]]" + CDATA_END + CDATA_BEGIN + ">";

    private XMLUtility() {
    }

    /**
     * Wraps a text into a CDATA section, to be set as element content. A "]]&gt;" in the text is
     * split over two sections.
     */
    public static String packCdataSection(String text) {
        if (text == null) {
            return null;
        }
        // Example: "a]]>b" becomes "<![CDATA[a]]]]><![CDATA[>b]]>", where the first section ends
        // with "]]" and the second starts with ">".
        return CDATA_BEGIN + text.replace(CDATA_END, CDATA_END_SPLIT) + CDATA_END;
    }

    /**
     * Reverses {@link #packCdataSection(String)}. Content read from XML text comes unwrapped
     * already and is returned as it is, as is null.
     */
    public static String unpackCdataSection(String content) {
        // Only content that both starts and ends with the markers is unpacked.
        if (content == null || !content.startsWith(CDATA_BEGIN) || !content.endsWith(CDATA_END)) {
            return content;
        }
        String inner = content.substring(CDATA_BEGIN.length(), content.length() - CDATA_END.length());
        // Joins each split back into "]]>". This exact reversal holds for text made by
        // packCdataSection.
        return inner.replace(CDATA_END_SPLIT, CDATA_END);
    }
}
