package com.sap.sdm.util.log;

/**
 * Hands out traces to code that adapts SDM tracing to other trace interfaces.
 */
public final class TraceFactory {

    TraceFactory() {
    }

    /**
     * forClass is not evaluated, so tracing is on or off for all classes alike.
     */
    public boolean isTracingTurnedOn(Class forClass) {
        return Trace.isOn();
    }

    public Trace getTrace(Class forClass) {
        return Trace.getTrace(forClass);
    }
}
