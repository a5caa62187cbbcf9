/*
 * Stand-in for the outside archive reading library (sduread API): the selection attributes of an
 * SDA, the main manifest attributes whose names start with "select_" (such as
 * select_deploytarget).
 */
package com.sap.sl.util.sduread.api;

import java.util.Map;

public final class SduSelectionEntries {

    private final Map values;

    SduSelectionEntries(Map values) {
        this.values = values;
    }

    /**
     * The attribute names, sorted; never null.
     */
    public String[] getSelectionAttributes() {
        return (String[]) values.keySet().toArray(new String[values.size()]);
    }

    public String getAttributeValue(String name) {
        return (String) values.get(name);
    }
}
