package com.sap.sdm.serverext.servertype.inqmy.cpo;

class CPOInQMyEnvironmentEntryTypeDouble
        extends CPOInQMyEnvironmentEntryType {

    public static final String REPRESENTEDTYPE = "java.lang.Double";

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
		    // Double.valueOf also accepts exponent forms, NaN and Infinity. "1e3" becomes 1000.0,
		    // which convertToString writes back as "1000.0".
		    return Double.valueOf(stringRepresentation);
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
        // Only an actual Double converts; a Float of the same value gives null.
        if (typeRepresentation instanceof Double) {
		    return ((Double)typeRepresentation).toString();
		}
		return null;
    }

}
