package com.sap.sdm.util.log.saplogging;

import com.sap.sdm.util.log.Trace;

/**
 * Prepares the SQL logging of code loaded through a component class loader.
 */
public final class SapSqlLogPropertySetter {

    /**
     * Lines from this class appear in the SDM log only while sdm.trace is true.
     */
    private static final Trace trace = Trace.getTrace(SapSqlLogPropertySetter.class);

    private SapSqlLogPropertySetter() {
    }

    /**
     * Called before SQL classes are loaded through <code>loader</code>. The SQL layer's
     * own logging library is not part of this tree and nothing loaded through the
     * loader reads settings from SDM, so there are no properties to set; the call is
     * only traced.
     */
    public static void setLogProperties(ClassLoader loader) {
        // The loader is written through its toString. With tracing off, this method has no effect
        // at all.
        trace.debug("No SQL log properties to set for class loader " + loader);
    }
}
