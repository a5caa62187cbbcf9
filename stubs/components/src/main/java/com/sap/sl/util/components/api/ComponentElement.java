/*
 * Stand-in for the outside components library: a component element holding the values it was
 * created from, in the order of ComponentFactoryIF's 27-value form.
 */
package com.sap.sl.util.components.api;

final class ComponentElement implements ComponentElementIF {

    private final String[] values;

    private final SCVersionIF scVersion;

    ComponentElement(String[] values) {
        this(values, null);
    }

    ComponentElement(String[] values, SCVersionIF scVersion) {
        this.values = values;
        this.scVersion = scVersion;
    }

    public String getValue(int index) {
        return (index >= 0 && index < values.length) ? values[index] : null;
    }

    public SCVersionIF getSCVersion() {
        return scVersion;
    }

    /**
     * Component type, vendor, name, location and counter, e.g. "DC example.com/x/LOCAL/1.0".
     */
    public String toString() {
        return values[2] + " " + values[0] + "/" + values[1] + "/" + values[4] + "/" + values[5];
    }
}
