/*
 * Stand-in for the outside TP network library: listens on a port and serves each accepted
 * connection in its own thread with a Service from its ServiceFactory.
 */
package com.sap.bc.cts.tp.net;

import java.io.BufferedInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.ServerSocket;
import java.net.Socket;

public class Listener implements Runnable {

    private final Manager manager;
    private final ServiceFactory serviceFactory;
    private ServerSocket serverSocket;

    /**
     * Binds the port at once.
     */
    public Listener(Manager manager, int port, ServiceFactory serviceFactory) {
        this.manager = manager;
        this.serviceFactory = serviceFactory;
        try {
            serverSocket = new ServerSocket(port);
        } catch (IOException e) {
            Manager.trace(Listener.class, "Cannot listen on port " + port, e);
            serverSocket = null;
        }
    }

    /**
     * @return the bound server socket, or null if the port could not be bound
     */
    public ServerSocket getServerSocket() {
        return serverSocket;
    }

    /**
     * Accepts connections until the server socket is closed. A connection is served as long as
     * data arrives on it: the Service is called for what arrives next, again and again, until the
     * connection ends.
     */
    public void run() {
        if (serverSocket == null) {
            return;
        }
        while (true) {
            final Socket socket;
            try {
                socket = serverSocket.accept();
            } catch (IOException e) {
                Manager.trace(Listener.class, "Listener on port " + serverSocket.getLocalPort() + " ends", e);
                return;
            }
            final int number = manager.connectionOpened();
            if (number < 0) {
                Manager.trace(Listener.class, "Too many connections, refused " + socket, null);
                closeSocket(socket);
                continue;
            }
            Thread t = new Thread(manager.getThreadGroup(), new Runnable() {
                public void run() {
                    try {
                        serveConnection(socket, number);
                    } finally {
                        manager.connectionClosed();
                    }
                }
            }, "Connection #" + number);
            t.setDaemon(true);
            t.start();
        }
    }

    private void serveConnection(Socket socket, int number) {
        InputStream in;
        OutputStream out;
        try {
            // one buffered stream for the whole connection, so no byte read ahead gets lost
            // between two calls of serve
            in = new BufferedInputStream(socket.getInputStream());
            out = socket.getOutputStream();
        } catch (IOException e) {
            Manager.trace(Listener.class, "Cannot open connection #" + number, e);
            closeSocket(socket);
            return;
        }
        Service service = serviceFactory.makeService(manager);
        service.setNumber(number);
        try {
            while (!socket.isClosed() && dataArrives(in)) {
                service.serve(in, out);
            }
        } catch (IOException e) {
            Manager.trace(Listener.class, "Connection #" + number + " ends", e);
        } catch (RuntimeException e) {
            Manager.trace(Listener.class, "Connection #" + number + " failed", e);
        } finally {
            service.endIt(in, out);
            closeSocket(socket);
        }
    }

    /**
     * Waits until the next byte arrives, without taking it from the stream.
     *
     * @return false if the connection ended instead
     */
    private static boolean dataArrives(InputStream in) throws IOException {
        in.mark(1);
        if (in.read() < 0) {
            return false;
        }
        in.reset();
        return true;
    }

    private static void closeSocket(Socket socket) {
        try {
            socket.close();
        } catch (IOException e) {
            // the connection is gone either way
        }
    }
}
