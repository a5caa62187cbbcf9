/*
 * Stand-in for the application engine's deploy service: a request was done, with warnings.
 */
package com.sap.engine.services.deploy.container;

public class WarningException extends Exception {

    private final String[] warnings;
    private final String[] result;

    public WarningException(String message, String[] warnings, String[] result) {
        super(message);
        this.warnings = warnings;
        this.result = result;
    }

    public String[] getWarnings() {
        return warnings;
    }

    public String[] getResult() {
        return result;
    }
}
