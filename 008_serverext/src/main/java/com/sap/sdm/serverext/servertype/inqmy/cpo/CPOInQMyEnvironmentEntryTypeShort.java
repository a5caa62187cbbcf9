package com.sap.sdm.serverext.servertype.inqmy.cpo;

// class implementations

/**
 * Implementation of an environment entry type for Shorts.
 */
class CPOInQMyEnvironmentEntryTypeShort
    extends CPOInQMyEnvironmentEntryType {

    // member variables

    /** The represented type. */
    public static final String REPRESENTEDTYPE = "java.lang.Short";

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
            // Short.valueOf rejects values outside -32768..32767. For example, "40000" throws
            // NumberFormatException and the method returns null.
            return Short.valueOf(stringRepresentation);
        }
        catch (final NumberFormatException nfe) {
            // if stringRepresentation cannot be converted, we do nothing
        }
        // Unparsable or out-of-range text gives null, so callers must check for null.
        return null;
    }

    /**
     * Converts the type representation to the string representation.
     *
     * @param typeRepresentation the type representation
     */
    public java.lang.String convertToString(
        final java.lang.Object typeRepresentation) {

        // A null argument or a wider type, such as an Integer, gives null.
        if (typeRepresentation instanceof Short) {
            return ((Short)typeRepresentation).toString();
        }
        return null;
    }
}
