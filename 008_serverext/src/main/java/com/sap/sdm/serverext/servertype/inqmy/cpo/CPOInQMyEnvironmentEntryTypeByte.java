package com.sap.sdm.serverext.servertype.inqmy.cpo;

class CPOInQMyEnvironmentEntryTypeByte
        extends CPOInQMyEnvironmentEntryType {

    public static final String REPRESENTEDTYPE = "java.lang.Byte";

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
        try {
		    // Byte.valueOf parses decimal values from -128 to 127. "127" converts; "128" throws
		    // NumberFormatException and yields null.
		    return Byte.valueOf(stringRepresentation);
		}
        catch (NumberFormatException e) {
		    return null;
        }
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
        // Only an actual Byte converts; an Integer holding the same number gives null.
        if (typeRepresentation instanceof Byte) {
		    return ((Byte)typeRepresentation).toString();
		}
		return null;
    }

}
