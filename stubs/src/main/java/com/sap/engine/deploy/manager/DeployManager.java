/*
 * Stand-in for the application engine's deploy API: deploys, starts and undeploys applications
 * and libraries on the engine the login info names.
 */
package com.sap.engine.deploy.manager;

import com.sap.engine.services.deploy.container.ExportInfo;
import com.sap.engine.services.deploy.container.WarningException;
import com.sap.engine.services.deploy.ear.common.ContextParam;
import com.sap.engine.services.deploy.ear.common.EnvironmentEntry;
import com.sap.engine.services.deploy.ear.common.ResourceReference;
import com.sap.engine.services.ejb.deploy.descriptors.dbstorage.RDBMSStorageProperties;

import java.rmi.RemoteException;
import java.util.Properties;

import javax.naming.AuthenticationException;

public interface DeployManager {

    void setLog(String logFile);

    void setSupport(String[] transports);

    void setSubstitutableVariables(Properties variables);

    void setLoginInfo(LoginInfo loginInfo);

    void setProviderName(String providerName);

    void setEar(String earPath);

    void setModule(String modulePath, String containerName);

    void setApplicationName(String applicationName) throws IncorrectJ2EEException;

    void setUserRoleMapping(String role, String userOrGroup, boolean isUser);

    void setContextParams(String uri, ContextParam[] params)
        throws WarningException, IncorrectJ2EEException;

    void setEnvironmentEntries(String uri, byte moduleType, EnvironmentEntry[] entries)
        throws WarningException, IncorrectJ2EEException;

    void setResourceReferences(String uri, byte moduleType, ResourceReference[] references)
        throws WarningException, IncorrectJ2EEException;

    void setStorageProperties(RDBMSStorageProperties properties, String ejbJarUri, String ejbName)
        throws IncorrectJ2EEException;

    void removeReferences(String application, String[] libraries) throws RemoteException;

    void registerLibraryReference(String[] libraries) throws RemoteException;

    void deploy() throws DeployManagerException, WarningException, RemoteException;

    void update() throws DeployManagerException, WarningException, RemoteException;

    void startApplicationsAndWait(String[] applications, long timeout)
        throws DeployManagerException, WarningException, RemoteException;

    String getApplicationStatus(String application)
        throws DeployManagerException, WarningException, RemoteException;

    ExportInfo[] getCurrentStatus(String application) throws DeployManagerException, RemoteException;

    void deployLibrary(String sdaPath) throws WarningException, RemoteException;

    void deployLibrary(String name, String[] jarPaths, String vendor, String[] referencedLibraries)
        throws WarningException, RemoteException;

    void undeploy(String name) throws WarningException, RemoteException, DeployManagerException;

    void removeLibrary(String name) throws WarningException, RemoteException;

    void checkCredentials(LoginInfo loginInfo) throws DeployManagerException, AuthenticationException;
}
