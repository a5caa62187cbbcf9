/*
 * Stand-in for the outside components library: a component element holding the values it was
 * created from, in the order of ComponentFactoryIF's 27-value form.
 */
package com.sap.sl.util.components.api;

final class ComponentElement implements ComponentElementIF {

    private final String[] values;

    ComponentElement(String[] values) {
        this.values = values;
    }

    /**
     * Component type, vendor, name, location and counter, e.g. "DC sap.com/x/LOCAL/1.0".
     */
    public String toString() {
        return values[2] + " " + values[0] + "/" + values[1] + "/" + values[4] + "/" + values[5];
    }
}
