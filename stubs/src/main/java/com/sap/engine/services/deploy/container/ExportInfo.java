/*
 * Stand-in for the application engine's deploy service: the configuration an application
 * component (module, or "<jar>#<bean>" for an enterprise bean) was deployed with.
 */
package com.sap.engine.services.deploy.container;

import com.sap.engine.services.deploy.ear.common.ContextParam;
import com.sap.engine.services.deploy.ear.common.EnvironmentEntry;
import com.sap.engine.services.deploy.ear.common.ResourceReference;
import com.sap.engine.services.deploy.ear.common.SecurityRoles;

import java.io.Serializable;

public class ExportInfo implements Serializable {

    private final String componentName;
    private byte type;
    private SecurityRoles[] securityRoles;
    private EnvironmentEntry[] environmentEntries;
    private ResourceReference[] resourceReferences;
    private ContextParam[] contextParams;
    private String dbPoolName;

    public ExportInfo(String componentName) {
        this.componentName = componentName;
    }

    public String getComponentName() {
        return componentName;
    }

    /** 1 enterprise beans, 2 web, 3 application client. */
    public byte getType() {
        return type;
    }

    public void setType(byte type) {
        this.type = type;
    }

    public SecurityRoles[] getSecurityRoles() {
        return securityRoles;
    }

    public void setSecurityRoles(SecurityRoles[] securityRoles) {
        this.securityRoles = securityRoles;
    }

    public EnvironmentEntry[] getEnvironmentEntries() {
        return environmentEntries;
    }

    public void setEnvironmentEntries(EnvironmentEntry[] environmentEntries) {
        this.environmentEntries = environmentEntries;
    }

    public ResourceReference[] getResourceReferences() {
        return resourceReferences;
    }

    public void setResourceReferences(ResourceReference[] resourceReferences) {
        this.resourceReferences = resourceReferences;
    }

    public ContextParam[] getContextParams() {
        return contextParams;
    }

    public void setContextParams(ContextParam[] contextParams) {
        this.contextParams = contextParams;
    }

    public String getDBPoolName() {
        return dbPoolName;
    }

    public void setDBPoolName(String dbPoolName) {
        this.dbPoolName = dbPoolName;
    }
}
