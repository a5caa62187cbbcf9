/*
 * Treats a host as this machine when its name resolves to a loopback or wildcard address, or to an
 * address bound to one of the local network interfaces.
 */
package com.sap.sdm.util;

import java.net.InetAddress;
import java.net.NetworkInterface;
import java.net.SocketException;
import java.net.UnknownHostException;

/**
 * Network helpers.
 */
public final class NetUtils {

    private NetUtils() {
    }

    /**
     * @return <code>true</code> if the host name denotes this machine
     */
    public static boolean isLocalhost(String host) {
        if (host == null) {
            return false;
        }
        // A failure to resolve the name or to look up its interface yields false instead of an
        // exception.
        try {
            InetAddress address = InetAddress.getByName(host);
            return address.isLoopbackAddress() || address.isAnyLocalAddress()
                || NetworkInterface.getByInetAddress(address) != null;
        } catch (UnknownHostException e) {
            return false;
        } catch (SocketException e) {
            return false;
        }
    }
}
