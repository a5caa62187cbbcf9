package com.sap.sdm.util;

import java.io.PrintWriter;
import java.io.StringWriter;

/**
 * Gives the stack trace of a throwable as text.
 */
public final class StackTrace {

    private StackTrace() {
    }

    public static String getStackTrace(Throwable t) {
        StringWriter out = new StringWriter();
        PrintWriter writer = new PrintWriter(out);
        // The text includes the causes, as printStackTrace prints them. A null throwable throws
        // NullPointerException.
        t.printStackTrace(writer);
        writer.flush();
        return out.toString();
    }
}
