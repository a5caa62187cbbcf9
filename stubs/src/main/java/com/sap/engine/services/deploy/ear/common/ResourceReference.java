/*
 * Stand-in for the application engine's deploy service: a resource reference of a module.
 */
package com.sap.engine.services.deploy.ear.common;

import java.io.Serializable;

public class ResourceReference implements Serializable {

    private String resourceName;
    private String resourceType;
    private String resourceLink;
    private int resourceAuthorization;

    public void setResourceName(String resourceName) {
        this.resourceName = resourceName;
    }

    public String getResourceName() {
        return resourceName;
    }

    public void setResourceType(String resourceType) {
        this.resourceType = resourceType;
    }

    public String getResourceType() {
        return resourceType;
    }

    public void setResourceLink(String resourceLink) {
        this.resourceLink = resourceLink;
    }

    public String getResourceLink() {
        return resourceLink;
    }

    /** 2 container, 3 application. */
    public void setResourceAuthorization(int resourceAuthorization) {
        this.resourceAuthorization = resourceAuthorization;
    }

    public int getResourceAuthorization() {
        return resourceAuthorization;
    }
}
