/*
 * Each Trace keeps the name of the class it was made for and puts it before every message, as in
 * "com.x.Foo: Entering run()". Each method ends in debug(String, Throwable), which writes to the
 * SDM log with severity Debug. Nothing is written unless tracing is on.
 */
package com.sap.sdm.util.log;

/**
 * Developer trace of one class. The lines go into the SDM log; tracing is off unless
 * the system property <code>sdm.trace</code> is <code>true</code>.
 */
public final class Trace {

    static final String TRACE_PROPERTY = "sdm.trace";

    private static final TraceFactory traceFactory = new TraceFactory();

    private final String className;

    Trace(Class forClass) {
        this.className = forClass.getName();
    }

    public static Trace getTrace(Class forClass) {
        return new Trace(forClass);
    }

    public static TraceFactory getTraceFactory() {
        return traceFactory;
    }

    /**
     * Boolean.getBoolean rereads the system property on each call and is true only for the value
     * "true", in any case.
     */
    static boolean isOn() {
        return Boolean.getBoolean(TRACE_PROPERTY);
    }

    public void entering(String methodSignature) {
        debug("Entering " + methodSignature);
    }

    public void exiting() {
        debug("Exiting");
    }

    public void exiting(String methodSignature) {
        debug("Exiting " + methodSignature);
    }

    public void debug(String message) {
        debug(message, null);
    }

    public void debug(String message, Throwable t) {
        if (isOn()) {
            LogConfiguration.getInstance().log(false, "Debug", className + ": " + message, t);
        }
    }
}
