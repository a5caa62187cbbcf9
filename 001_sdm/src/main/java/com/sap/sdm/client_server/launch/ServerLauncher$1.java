/*
 * Declares an empty package-private class with no fields or methods.
 */
package com.sap.sdm.client_server.launch;

class ServerLauncher$1
{
}
