/*
 * Stand-in for the outside TP logging library: the trace the network classes write to.
 */
package com.sap.bc.cts.tp.log;

public interface Trace {

    void debug(String message);

    void debug(String message, Throwable t);
}
