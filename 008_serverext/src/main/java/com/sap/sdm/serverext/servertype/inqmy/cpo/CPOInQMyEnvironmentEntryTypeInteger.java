package com.sap.sdm.serverext.servertype.inqmy.cpo;

// class implementations

/**
 * Implementation of an environment entry type for Integers.
 */
class CPOInQMyEnvironmentEntryTypeInteger
    extends CPOInQMyEnvironmentEntryType {

    // member variables

    /** The represented type. */
    public static final String REPRESENTEDTYPE = "java.lang.Integer";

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
            // Integer.valueOf does not trim, so " 5" fails. Values outside the int range, such as
            // "2147483648", also throw NumberFormatException and give null. A null argument is not
            // caught here.
            return Integer.valueOf(stringRepresentation);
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

        // A null argument or an object of another numeric type, such as a Long, gives null.
        if (typeRepresentation instanceof Integer) {
            return ((Integer)typeRepresentation).toString();
        }
        return null;
    }
}
