/*
 * Names a component for class loading by combining a target system id, a JDBC driver component id
 * and a secure store component id. It keeps all three for the getters and builds a fixed
 * description once, in the constructor.
 */
package com.sap.sdm.serverext.servertype.dbsc;

import com.sap.sdm.util.InheritanceHashKey3;
import com.sap.sdm.util.classloaders.ComponentId;

final class DBSCExternalComponentId extends InheritanceHashKey3 implements ComponentId {
    private final static String DESCR_SERVEREXT_DBSC_EXTERN = 
        "com.sap.sdm.serverext.servertype.dbsc.SERVEREXT_DBSC_EXTERN"; 

    private String targetId = null;
    private JdbcDriverComponentId jdbcId = null;
    private ComponentId secStoreId = null;
    private String descr = null;

    DBSCExternalComponentId(String targetId, JdbcDriverComponentId jdbcId, ComponentId secStoreId) {
        // All three ids go to the superclass constructor as well as into this class's own fields.
        super (targetId, jdbcId, secStoreId);
        this.targetId = targetId;
        this.jdbcId = jdbcId;
        this.secStoreId = secStoreId;
        // For a target id "DB1", the description is the constant followed by "(DB1)".
        descr = DESCR_SERVEREXT_DBSC_EXTERN + '(' + targetId + ')';
    }    

    public String getDescription() {
        return descr;
    }

    String getTargetId() {
        return targetId;
    }
    JdbcDriverComponentId getJdbcDriverComponentId() {
        return jdbcId;
    }
    ComponentId getSecureStoreComponentId() {
        return secStoreId;
    }

}
