/*
 * Stand-in for the application engine's enterprise bean service: the query behind a finder
 * method.
 */
package com.sap.engine.services.ejb.deploy.descriptors.dbstorage;

public class FinderDescriptor {

    private final String methodName;
    private final String[] methodArgs;
    private final String selectCriteria;

    public FinderDescriptor(String methodName, String[] methodArgs, String selectCriteria) {
        this.methodName = methodName;
        this.methodArgs = methodArgs;
        this.selectCriteria = selectCriteria;
    }
}
