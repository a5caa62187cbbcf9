package com.sap.sdm.apiint.serverext.servertype;

/**
 * An object of class ActionType denotes a type of action which
 * is supported by a Server Type extension via an 
 * ActionTypeHandler (see {@link ActionTypeHandler}).
 */
public final class ActionType {
    /**
     * ActionType does not override equals or hashCode, so two instances built from the same name
     * are different objects; compare against the shared ACTION_TYPE constants by reference.
     */
    private final String typeName;
    
    private ActionType(String typeName) {
        this.typeName = typeName;
    }
    
    /**
     * This method creates a new ActionType object.
     * @param typeName A textual representation of the action type.
     * @return ActionType object representing the action type.
     */
    public static ActionType newInstance(String typeName) {
        // Every call returns a fresh object, even for a name already used.
        return new ActionType(typeName);
    }
    
    /**
     * This method returns a textual representation of the action type.
     * @return The text representing the action type.
     */
    public String toString() {
        return typeName;
    }
}
