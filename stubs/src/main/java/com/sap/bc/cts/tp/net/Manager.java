/*
 * Stand-in for the outside TP network library: the connection manager. It keeps the admin port
 * open, numbers the connections of its Listeners and limits how many are open at a time. The
 * admin protocol of the original is not used by the project: a connection to the admin port is
 * accepted and closed.
 */
package com.sap.bc.cts.tp.net;

import com.sap.bc.cts.tp.log.Trace;
import com.sap.bc.cts.tp.log.TraceFactory;

import java.io.IOException;
import java.net.ServerSocket;
import java.net.Socket;

public class Manager {

    private static TraceFactory traceFactory = null;

    private final ThreadGroup threadGroup;
    private final int maxConnections;
    private ServerSocket adminSocket;
    private int openConnections = 0;
    private int lastNumber = 0;

    /**
     * Opens the admin port and accepts on it in a thread of the group.
     *
     * @param group          thread group of all threads of this manager and its Listeners
     * @param tuning1        tuning value of the original library, not used here
     * @param tuning2        tuning value of the original library, not used here
     * @param adminPort      the admin port
     * @param maxConnections how many connections may be open at a time
     */
    public Manager(ThreadGroup group, int tuning1, int tuning2, int adminPort, int maxConnections) {
        this.threadGroup = group;
        this.maxConnections = maxConnections;
        try {
            adminSocket = new ServerSocket(adminPort);
        } catch (IOException e) {
            trace(Manager.class, "Cannot open admin port " + adminPort, e);
            adminSocket = null;
            return;
        }
        Thread admin = new Thread(group, new Runnable() {
            public void run() {
                acceptAdminConnections();
            }
        }, "AdminPort" + adminPort);
        admin.setDaemon(true);
        admin.start();
    }

    /**
     * Sets the factory of the traces the network classes write to; without one they do not trace.
     */
    public static synchronized void setTraceFactory(TraceFactory factory) {
        traceFactory = factory;
    }

    static synchronized void trace(Class forClass, String message, Throwable t) {
        if (traceFactory != null && traceFactory.isTracingTurnedOn(forClass)) {
            Trace trace = traceFactory.getTrace(forClass);
            if (t == null) {
                trace.debug(message);
            } else {
                trace.debug(message, t);
            }
        }
    }

    ThreadGroup getThreadGroup() {
        return threadGroup;
    }

    /**
     * @return the number of the new connection, unique while this manager runs, or -1 if the
     *         maximum of open connections is reached
     */
    synchronized int connectionOpened() {
        if (openConnections >= maxConnections) {
            return -1;
        }
        openConnections++;
        return ++lastNumber;
    }

    synchronized void connectionClosed() {
        openConnections--;
    }

    private void acceptAdminConnections() {
        while (true) {
            Socket s;
            try {
                s = adminSocket.accept();
            } catch (IOException e) {
                trace(Manager.class, "Admin port closed", e);
                return;
            }
            try {
                s.close();
            } catch (IOException e) {
                // the connection is gone either way
            }
        }
    }
}
