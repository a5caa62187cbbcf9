/*
 * Holds a single component name, null until setName is called.
 */
package com.sap.sdm.ant;

public class SubComponent {

    private String name = null;

    public void setName(String _name) {
        name = _name;
    }

    String getName() {
        return name;
    }

}
