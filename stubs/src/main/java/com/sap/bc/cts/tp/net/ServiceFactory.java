/*
 * Stand-in for the outside TP network library: creates the Service of each new connection.
 */
package com.sap.bc.cts.tp.net;

public interface ServiceFactory {

    Service makeService(Manager manager);
}
