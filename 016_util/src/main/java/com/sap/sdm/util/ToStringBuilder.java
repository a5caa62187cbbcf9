/*
 * Formats values for trace output. Arrays, nested ones included, become bracketed comma lists, and
 * an operation call becomes name(args), either prefixed with Calling or followed by its result.
 */
package com.sap.sdm.util;

import java.lang.reflect.Array;

/**
 * Builds trace texts of objects (arrays element by element) and of operation calls.
 */
public final class ToStringBuilder {

    private static final ToStringBuilder instance = new ToStringBuilder();

    private ToStringBuilder() {
    }

    public static ToStringBuilder getInstance() {
        return instance;
    }

    public String toString(Object object) {
        // null gives the text null, and other non-arrays use their own toString.
        if (object == null || !object.getClass().isArray()) {
            return String.valueOf(object);
        }
        StringBuffer text = new StringBuffer("[");
        // java.lang.reflect.Array also reads primitive arrays, so new int[] {1, 2} gives [1, 2].
        int length = Array.getLength(object);
        for (int i = 0; i < length; i++) {
            if (i > 0) {
                text.append(", ");
            }
            text.append(toString(Array.get(object, i)));
        }
        return text.append(']').toString();
    }

    public String operationToString(String operation) {
        return operationToString(operation, null);
    }

    public String operationToString(String operation, Object[] args) {
        return "Calling " + call(operation, args);
    }

    public String operationToString(String operation, Object[] args, Object result) {
        return call(operation, args) + " returned " + toString(result);
    }

    public String voidOperationToString(String operation) {
        return voidOperationToString(operation, null);
    }

    public String voidOperationToString(String operation, Object[] args) {
        return "Calling void " + call(operation, args);
    }

    private String call(String operation, Object[] args) {
        // The brackets of the list are cut off: args {"a", 3} give [a, 3] and then op(a, 3), while
        // null or empty args give op().
        String argText = (args == null) ? "[]" : toString(args);
        return operation + "(" + argText.substring(1, argText.length() - 1) + ")";
    }
}
