package com.sap.sdm.serverext.servertype.inqmy.cpo;

// class implementations

/**
 * Implementation of an environment entry type for Floats.
 */
class CPOInQMyEnvironmentEntryTypeFloat
    extends CPOInQMyEnvironmentEntryType {

    // member variables

    /** The represented type. */
    public static final String REPRESENTEDTYPE = "java.lang.Float";

    // public methods

    /**
     * Returns the represented type.
     *
     * @return the represented type
     */
    public java.lang.String getRepresentedType() {
        return REPRESENTEDTYPE;
    }

    /**
     * Converts the string representation to the type representation.
     *
     * @param stringRepresentation the string representation
     */
    public java.lang.Object convertToObject(
        final java.lang.String stringRepresentation) {

        try {
            // Float.valueOf trims leading and trailing whitespace and accepts forms like "1.5f",
            // "NaN" and "Infinity". A null argument throws NullPointerException, which this catch
            // does not handle.
            return Float.valueOf(stringRepresentation);
        }
        catch (final NumberFormatException nfe) {
            // if stringRepresentation cannot be converted, we do nothing
        }
        // Unparsable text gives null instead of an exception, so callers must treat null as "not
        // convertible".
        return null;
    }

    /**
     * Converts the type representation to the string representation.
     *
     * @param typeRepresentation the type representation
     */
    public java.lang.String convertToString(
        final java.lang.Object typeRepresentation) {

        // A null argument or an object of any other type, such as a Double, gives null rather than
        // a string.
        if (typeRepresentation instanceof Float) {
            return ((Float)typeRepresentation).toString();
        }
        return null;
    }
}
