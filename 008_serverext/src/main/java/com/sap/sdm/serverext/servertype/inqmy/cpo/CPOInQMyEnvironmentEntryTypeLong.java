package com.sap.sdm.serverext.servertype.inqmy.cpo;

// class implementations

/**
 * Implementation of an environment entry type for Longs.
 */
class CPOInQMyEnvironmentEntryTypeLong
    extends CPOInQMyEnvironmentEntryType {

    // member variables

    /** The represented type. */
    public static final String REPRESENTEDTYPE = "java.lang.Long";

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
            // Long.valueOf does not trim and accepts no "L" suffix, so "5L" fails. Values beyond
            // the long range also give null. A null argument is not caught here.
            return Long.valueOf(stringRepresentation);
        }
        catch (final NumberFormatException nfe) {
            // if stringRepresentation cannot be converted, we do nothing
        }
        // Unparsable text gives null instead of an exception, so callers must check for null.
        return null;
    }

    /**
     * Converts the type representation to the string representation.
     *
     * @param typeRepresentation the type representation
     */
    public java.lang.String convertToString(
        final java.lang.Object typeRepresentation) {

        // An Integer holding the same number is still rejected. Only Long instances convert.
        if (typeRepresentation instanceof Long) {
            return ((Long)typeRepresentation).toString();
        }
        return null;
    }
}
