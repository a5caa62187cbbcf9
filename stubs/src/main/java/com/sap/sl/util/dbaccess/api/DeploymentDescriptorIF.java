/*
 * Stand-in for the outside database content library (dbaccess API): the deployment descriptor of
 * a database content archive, which gives it the software type DBSC.
 */
package com.sap.sl.util.dbaccess.api;

import java.io.IOException;

public interface DeploymentDescriptorIF {

    /**
     * Writes the descriptor, &lt;SDA&gt;&lt;SoftwareType&gt;DBSC&lt;/SoftwareType&gt;&lt;/SDA&gt;.
     */
    void create() throws IOException;
}
