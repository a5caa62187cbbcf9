/*
 * Stand-in for the application engine's deploy service: an environment entry of a module.
 */
package com.sap.engine.services.deploy.ear.common;

import java.io.Serializable;

public class EnvironmentEntry implements Serializable {

    private String entryName;
    private String entryType;
    private Object entryValue;

    public void setEntryName(String entryName) {
        this.entryName = entryName;
    }

    public String getEntryName() {
        return entryName;
    }

    /** Class name of the value, e.g. java.lang.Integer. */
    public void setEntryType(String entryType) {
        this.entryType = entryType;
    }

    public String getEntryType() {
        return entryType;
    }

    public void setEntryValue(Object entryValue) {
        this.entryValue = entryValue;
    }

    public Object getEntryValue() {
        return entryValue;
    }
}
