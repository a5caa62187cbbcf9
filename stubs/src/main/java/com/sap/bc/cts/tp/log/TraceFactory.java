/*
 * Stand-in for the outside TP logging library: hands out the trace of a class, see
 * com.sap.bc.cts.tp.net.Manager#setTraceFactory.
 */
package com.sap.bc.cts.tp.log;

public interface TraceFactory {

    boolean isTracingTurnedOn(Class forClass);

    Trace getTrace(Class forClass);
}
