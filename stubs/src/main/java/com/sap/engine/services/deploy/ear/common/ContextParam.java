/*
 * Stand-in for the application engine's deploy service: a context parameter of a web module.
 */
package com.sap.engine.services.deploy.ear.common;

import java.io.Serializable;

public class ContextParam implements Serializable {

    private String paramName;
    private String paramValue;

    public void setParamName(String paramName) {
        this.paramName = paramName;
    }

    public String getParamName() {
        return paramName;
    }

    public void setParamValue(String paramValue) {
        this.paramValue = paramValue;
    }

    public String getParamValue() {
        return paramValue;
    }
}
