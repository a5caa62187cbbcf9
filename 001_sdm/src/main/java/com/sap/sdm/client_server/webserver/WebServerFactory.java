package com.sap.sdm.client_server.webserver;

import com.sap.sdm.is.cs.ncwrapper.Manager;
import com.sap.sdm.is.cs.ncwrapper.Service;
import com.sap.sdm.is.cs.ncwrapper.ServiceFactory;

/**
 * The class builds the WebServers whenever a connection is established
 * to the associated predetermined port said service shall listen on.
 */
public class WebServerFactory implements ServiceFactory {

    /**
     * Switch for tracing.
     */
    public boolean trace = false;

    // WebHome setting
    private String webhome;

    // HTTP host name
    private String host;

    // HTTP port (logical) to listen on
    private int port;

    // UCP host this Webserver is attached to
    private String cms_server;

    // UCP port to later build connections to actual UCP servers
    private int cms_port;

    // default encoding for the response
    private String encoding;

    /**
     * Constructor.
     *
     * @param webhome    HTTP WEB home directory
     * @param host       HTTP host (this machine)
     * @param port       HTTP port (logical)
     * @param cms_server HTTP UCP host
     * @param cms_portt  HTTP UCP port
     * @param enc        Default encoding for response [optional!]
     */
    public WebServerFactory(String webhome, String host, int port,
                            String cms_server, int cms_portt, String enc) {
        // All settings are copied once and handed unchanged to every WebServer made by
        // makeService.
        this.webhome = webhome;
        this.host = host;
        this.port = port;
        this.cms_port = cms_portt;
        this.cms_server = cms_server;
        // The encoding may be null; each WebServer then serves without an explicit encoding.
        this.encoding = enc;
    }

    /**
     * Creates a WebServer per connection.
     *
     * @param _manager The manager (not used).
     * @return Returns a WebServer.
     * @see com.sap.sdm.is.cs.ncwrapper.ServiceFactory#makeService(Manager)
     */
    public Service makeService(Manager _manager) {
        // One fresh WebServer per connection, so per-connection state such as the connection
        // number is never shared; the trace value is read at call time, so changing the public
        // field affects later connections only.
        return new WebServer(webhome, host, port, cms_server, cms_port, encoding, trace);
    }
}
