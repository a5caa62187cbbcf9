/*
 * Stand-in for the application engine's deploy API: a deploy manager that works on the engine
 * installation whose deploy jars the caller's context class loader holds (see
 * EngineInstallation). It refuses a wrong login, answers as an unreachable engine while the
 * engine's processes are stopped, and keeps what it is asked to do in the installation's record.
 */
package com.sap.engine.deploy.manager;

import com.sap.engine.services.deploy.container.ComponentNotDeployedException;
import com.sap.engine.services.deploy.container.ExportInfo;
import com.sap.engine.services.deploy.ear.common.ContextParam;
import com.sap.engine.services.deploy.ear.common.EnvironmentEntry;
import com.sap.engine.services.deploy.ear.common.ResourceReference;
import com.sap.engine.services.deploy.ear.common.SecurityRoles;
import com.sap.engine.services.ejb.deploy.descriptors.dbstorage.RDBMSStorageProperties;
import com.sap.engine.standin.EngineInstallation;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStreamWriter;
import java.io.Writer;
import java.rmi.ConnectException;
import java.rmi.RemoteException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Properties;

import javax.naming.AuthenticationException;

class DeployManagerImpl implements DeployManager {

    private static final String APPLICATION = "application";
    private static final String LIBRARY = "library";

    private String logFile;
    private LoginInfo loginInfo;
    private String providerName;
    private String applicationName;
    private String archive;
    private Properties substitutableVariables;
    /** role name -> String[2][] { users, groups } */
    private final Map roles = new LinkedHashMap();
    /** component name -> ExportInfo */
    private final Map components = new LinkedHashMap();

    public void setLog(String logFile) {
        this.logFile = logFile;
    }

    public void setSupport(String[] transports) {
        // P4 is the only transport there is
    }

    public void setSubstitutableVariables(Properties variables) {
        substitutableVariables = variables;
    }

    public void setLoginInfo(LoginInfo loginInfo) {
        this.loginInfo = loginInfo;
    }

    public void setProviderName(String providerName) {
        this.providerName = providerName;
    }

    public void setEar(String earPath) {
        archive = earPath;
    }

    public void setModule(String modulePath, String containerName) {
        archive = modulePath;
    }

    public void setApplicationName(String applicationName) {
        this.applicationName = applicationName;
    }

    public void setUserRoleMapping(String role, String userOrGroup, boolean isUser) {
        List[] mapped = (List[]) roles.get(role);
        if (mapped == null) {
            mapped = new List[] { new ArrayList(), new ArrayList() };
            roles.put(role, mapped);
        }
        mapped[isUser ? 0 : 1].add(userOrGroup);
    }

    public void setContextParams(String uri, ContextParam[] params) {
        component(uri, (byte) 2).setContextParams(params);
    }

    public void setEnvironmentEntries(String uri, byte moduleType, EnvironmentEntry[] entries) {
        component(uri, moduleType).setEnvironmentEntries(entries);
    }

    public void setResourceReferences(String uri, byte moduleType, ResourceReference[] references) {
        component(uri, moduleType).setResourceReferences(references);
    }

    public void setStorageProperties(RDBMSStorageProperties properties, String ejbJarUri,
        String ejbName) {
        component(ejbJarUri + "#" + ejbName, (byte) 1).setDBPoolName(properties.getPoolName());
    }

    private ExportInfo component(String name, byte type) {
        ExportInfo info = (ExportInfo) components.get(name);
        if (info == null) {
            info = new ExportInfo(name);
            components.put(name, info);
        }
        info.setType(type);
        return info;
    }

    public void removeReferences(String application, String[] libraries) throws RemoteException {
        record(login(), "unreference", APPLICATION, application, Arrays.asList(libraries).toString());
    }

    public void registerLibraryReference(String[] libraries) throws RemoteException {
        record(login(), "reference", APPLICATION, application(),
            Arrays.asList(libraries).toString());
    }

    public void deploy() throws RemoteException {
        deployApplication("deploy");
    }

    public void update() throws RemoteException {
        deployApplication("update");
    }

    private void deployApplication(String verb) throws RemoteException {
        EngineInstallation engine = login();
        if (archive == null || !new File(archive).isFile()) {
            throw new RemoteException("Cannot read archive " + archive);
        }
        SecurityRoles[] securityRoles = new SecurityRoles[roles.size()];
        Iterator it = roles.entrySet().iterator();
        for (int i = 0; it.hasNext(); i++) {
            Map.Entry role = (Map.Entry) it.next();
            List[] mapped = (List[]) role.getValue();
            securityRoles[i] = new SecurityRoles((String) role.getKey(),
                (String[]) mapped[0].toArray(new String[0]), (String[]) mapped[1].toArray(new String[0]));
        }
        ExportInfo[] infos = (ExportInfo[]) components.values().toArray(new ExportInfo[0]);
        for (int i = 0; i < infos.length; i++) {
            infos[i].setSecurityRoles(securityRoles);
        }
        try {
            Map applications = engine.readApplications();
            applications.put(application(), infos);
            engine.writeApplications(applications);
        } catch (IOException e) {
            throw new RemoteException("Cannot store the application " + application(), e);
        }
        record(engine, verb, APPLICATION, application(), archive
            + (substitutableVariables == null || substitutableVariables.isEmpty()
                ? "" : " " + substitutableVariables));
    }

    public void startApplicationsAndWait(String[] applications, long timeout)
        throws RemoteException {
        EngineInstallation engine = login();
        for (int i = 0; i < applications.length; i++) {
            deployedState(engine, APPLICATION, applications[i]);
            record(engine, "start", APPLICATION, applications[i], null);
        }
    }

    public String getApplicationStatus(String application) throws RemoteException {
        String state = deployedState(login(), APPLICATION, application);
        return EngineInstallation.STARTED.equals(state) ? "STARTED" : "STOPPED";
    }

    public ExportInfo[] getCurrentStatus(String application) throws RemoteException {
        try {
            ExportInfo[] infos = (ExportInfo[]) login().readApplications().get(application);
            return infos == null ? new ExportInfo[0] : infos;
        } catch (IOException e) {
            throw new RemoteException("Cannot read the application " + application, e);
        }
    }

    public void deployLibrary(String sdaPath) throws RemoteException {
        EngineInstallation engine = login();
        String name;
        try {
            name = EngineInstallation.readComponentName(new File(sdaPath));
        } catch (IOException e) {
            throw new RemoteException("Cannot read archive " + sdaPath, e);
        }
        record(engine, "deploy", LIBRARY, name, sdaPath);
    }

    public void deployLibrary(String name, String[] jarPaths, String vendor,
        String[] referencedLibraries) throws RemoteException {
        record(login(), "deploy", LIBRARY, vendor + "/" + name, Arrays.asList(jarPaths)
            + " references " + Arrays.asList(referencedLibraries));
    }

    public void undeploy(String name) throws RemoteException {
        EngineInstallation engine = login();
        String application = providerName + "/" + name;
        deployedState(engine, APPLICATION, application);
        try {
            Map applications = engine.readApplications();
            applications.remove(application);
            engine.writeApplications(applications);
        } catch (IOException e) {
            throw new RemoteException("Cannot remove the application " + application, e);
        }
        record(engine, "undeploy", APPLICATION, application, null);
    }

    public void removeLibrary(String name) throws RemoteException {
        EngineInstallation engine = login();
        String library = providerName + "/" + name;
        deployedState(engine, LIBRARY, library);
        record(engine, "undeploy", LIBRARY, library, null);
    }

    public void checkCredentials(LoginInfo loginInfo)
        throws DeployManagerException, AuthenticationException {
        EngineInstallation engine;
        try {
            engine = connect(loginInfo);
        } catch (RemoteException e) {
            throw new DeployManagerException(e.getMessage());
        }
        if (!engine.checkLogin(loginInfo.getUserName(), loginInfo.getUserPassword())) {
            throw new AuthenticationException("Wrong user or password for user "
                + loginInfo.getUserName());
        }
    }

    private String application() {
        return providerName + "/" + applicationName;
    }

    /**
     * The engine this deploy manager's jars belong to, found through the context class loader;
     * an engine whose processes are stopped cannot be reached.
     */
    private EngineInstallation connect(LoginInfo loginInfo) throws RemoteException {
        // In this stub the remote host and port of the login info serve only for error messages:
        // the engine is found through the deploy jars on the context class loader and is counted
        // as reachable when its record shows the dispatcher and server0 started, whereas the
        // engine's own deploy manager connects over the network to the host and port it is given.
        String where = loginInfo == null ? "the engine"
            : loginInfo.getRemoteHost() + ":" + loginInfo.getRemotePort();
        EngineInstallation engine;
        boolean running;
        try {
            engine = EngineInstallation.find(Thread.currentThread().getContextClassLoader());
            running = engine != null && engine.isRunning();
        } catch (IOException e) {
            throw new ConnectException("Cannot connect to " + where, e);
        }
        if (engine == null) {
            throw new ConnectException("Cannot connect to " + where
                + ": the deploy jars are not those of an engine installation");
        }
        if (!running) {
            throw new ConnectException("Cannot connect to " + where + ": the engine is not running");
        }
        return engine;
    }

    private EngineInstallation login() throws RemoteException {
        EngineInstallation engine = connect(loginInfo);
        if (loginInfo == null
            || !engine.checkLogin(loginInfo.getUserName(), loginInfo.getUserPassword())) {
            throw new RemoteException("Wrong user or password for user "
                + (loginInfo == null ? null : loginInfo.getUserName()));
        }
        return engine;
    }

    private static String deployedState(EngineInstallation engine, String kind, String name)
        throws RemoteException {
        String state;
        try {
            state = engine.getState(kind, name);
        } catch (IOException e) {
            throw new RemoteException("Cannot read the state of the engine", e);
        }
        if (state == null) {
            throw new ComponentNotDeployedException("The " + kind + " " + name + " is not deployed");
        }
        return state;
    }

    /** Records a request and reports it in the log the caller set. */
    private void record(EngineInstallation engine, String verb, String kind, String name,
        String detail) throws RemoteException {
        try {
            engine.record(verb, kind, name, detail);
            if (logFile != null) {
                Writer log = new OutputStreamWriter(new FileOutputStream(logFile, true));
                try {
                    log.write(verb + " " + kind + " " + name + ": done"
                        + System.getProperty("line.separator"));
                } finally {
                    log.close();
                }
            }
        } catch (IOException e) {
            throw new RemoteException("Cannot " + verb + " the " + kind + " " + name, e);
        }
    }
}
