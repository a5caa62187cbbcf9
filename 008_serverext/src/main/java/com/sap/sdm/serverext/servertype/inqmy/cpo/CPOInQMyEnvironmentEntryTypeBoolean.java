package com.sap.sdm.serverext.servertype.inqmy.cpo;

/**
 * Handles java.lang.Boolean entries; only the words true and false are valid.
 */
class CPOInQMyEnvironmentEntryTypeBoolean
        extends CPOInQMyEnvironmentEntryType {

    public static final String REPRESENTEDTYPE = "java.lang.Boolean";

    /**
     * Returns the name of the type this object represents.
     *
     * @return the represented type
     */
    public String getRepresentedType() {
        return REPRESENTEDTYPE;
    }


    /**
     * Converts a <code>String</code> representation of a value to a
     * corresponding <code>Object</code> representation.
     *
     * @param stringRepresentation the <code>String</code> representation
     *            of the value
     * @return the <code>Object</code> representation of the value, if the
     *         string represents the corresponding value, <code>null</code>
     *         otherwise
     */
    public Object convertToObject(String stringRepresentation) {
        // Case is ignored, so "TRUE" and "False" convert, while "yes" or "1" yield null.
        // convertToString writes Boolean.toString, so "TRUE" read in is written back as "true".
        if (stringRepresentation.equalsIgnoreCase(Boolean.FALSE.toString())) {
            return Boolean.FALSE;
        }
		else if (stringRepresentation.equalsIgnoreCase(Boolean.TRUE.toString())) {
            return Boolean.TRUE;
        }
		return null;
    }


    /**
     * Converts an <code>Object</code> representation of a value to a
     * corresponding <code>String</code> representation.
     *
     * @param typeRepresentation the <code>Object</code> representation
     *            of the value
     * @return the <code>String</code> representation of the value, if the
     *         object represents the corresponding value, <code>null</code>
     *         otherwise
     */
    public String convertToString(Object typeRepresentation) {
        if (typeRepresentation instanceof Boolean) {
		    return ((Boolean)typeRepresentation).toString();
		}
		return null;
    }

}
