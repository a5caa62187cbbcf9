package com.sap.sdm.app.proc.deployment.controllers.internal;

/**
 * Types of the possible results of adding a single SDU.
 */

public class SduAddResultType {
    
    /**
     * Typesafe enumeration with exactly two instances, OK (code 0) and ERROR (code 1); compare by
     * reference.
     */
    private int result = -1;
    private String text = null;
    
    public static final SduAddResultType OK = new SduAddResultType(0, "OK");
    public static final SduAddResultType ERROR = new SduAddResultType(1,
            "Error loading the file.");
    
    /**
     * Private so no types beyond OK and ERROR can exist.
     */
    private SduAddResultType(int result, String text) {
        this.result = result;
        this.text = text;
    }
    
    /**
     * Returns the result integer code.
     * 
     * @return The integer code.
     */
    public int getResult() {return result;}
    
    /**
     * Returns a textual description of the result type.
     * 
     * @return The textual description.
     */
    public String getText() {return text;}
}
