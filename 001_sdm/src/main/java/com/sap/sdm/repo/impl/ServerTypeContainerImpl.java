package com.sap.sdm.repo.impl;

import com.sap.sdm.apiint.serverext.sdmprovided.ServerExtClassLoaderConstants;
import com.sap.sdm.repo.Factory;
import com.sap.sdm.repo.RepositoryFactory;
import com.sap.sdm.repo.ServerType;
import com.sap.sdm.repo.ServerTypeContainer;

import java.util.Vector;

/**
 * Represents an container for all known ServerTypes. The known server types are
 * the default server types created from the SDM.
 * 
 * In the system all known server type are saved in an internal vector without
 * doubled entries.
 * 
 * This class should help to get access to special plugins for server types
 */
final class ServerTypeContainerImpl implements ServerTypeContainer {

    /*********************** Members ******************************/
    private Vector /* of ServerType */serverTypeVector;

    /*********************** Methods ******************************/

    /**
     * Returns an array with all existing ServerTypes. If no ServerType exists,
     * null is returned.
     * 
     * @return array of ServerTypes or null
     */
    public ServerType[] getServerTypeArr() {
        // Makes sure all three built-in server types exist before listing; createServerType(null)
        // adds any that are missing.
        createServerType(null);
        return getExistingServerTypeArr();
    }

    /**
     * Returns a special ServerType. If the ServerType is unknown, null is
     * returned
     * 
     * @param serverTypeID
     *            , if null, no type is found
     * @return found serverType or null
     */
    public ServerType getServerType(String serverTypeID) {
        // Looks in the list first; only if the ID is unknown is creation tried, which works only
        // for the three built-in IDs and returns null otherwise.
        if (serverTypeID == null)
            return null;

        // try to find the server type in the existing list
        ServerType currServerType = null;
        for (int i = 0; i < serverTypeVector.size(); i++) {
            currServerType = (ServerType)serverTypeVector.elementAt(i);
            if (currServerType.getServerTypeId().equals(serverTypeID)) {
                return currServerType;
            }//end if
        }//end for

        // try to create the servertype
        return createServerType(serverTypeID);
    }

    /**
     * Returns an array of ServerTypes which are defined for the deploymentype.
     * If the deploymenttype is null, the deploymenttype "" will be searched.
     * If no servertypes are found, an empty array will be returned.
     * 
     * @param deploymentTypeID
     * @return ServerType[]
     */
    public ServerType[] getServerTypeByDeploymentTypeArr(
                                 String deploymentTypeID) {
        // Built-in types are created first so lookups by deployment type see them all.
        createServerType(null);

        // A null deployment type is matched as the empty string; no built-in type lists it, so
        // that gives an empty array.
        if (deploymentTypeID == null) {
            deploymentTypeID = "";
        }

        ServerType currServerType = null;
        // this should be an short array
        Vector serverTypeWithDeplTypes = new Vector();
        for (int i = 0; i < serverTypeVector.size(); i++) {
            currServerType = (ServerType)serverTypeVector.elementAt(i);
            String[] deploymentTypeIDArr = currServerType.getDeploymentTypeIdArr();
            for (int j = 0; j < deploymentTypeIDArr.length; j++) {
                if (deploymentTypeIDArr[j].equals(deploymentTypeID)) {
                    serverTypeWithDeplTypes.addElement(serverTypeVector.elementAt(i));
                    // Stops after the first match so a server type is added once even if it lists
                    // the type twice.
                    break;
                }
            }
        }

        return (ServerType[])serverTypeWithDeplTypes.toArray(new ServerType[serverTypeWithDeplTypes.size()]);
    }

    public ServerTypeContainer createCopy() {
        // Returns an empty container, not a copy of the types already created; it refills on next
        // use.
        return new ServerTypeContainerImpl();
    }

    /****************** Constructors ******************/

    ServerTypeContainerImpl() {
        serverTypeVector = new Vector();
    }

    /****************** private Methods ******************/

    /**
     * Returns an array with all existing ServerTypes. If no ServerType exists,
     * null is returned.
     * 
     * @return array of ServerTypes or null
     */
    private ServerType[] getExistingServerTypeArr() {
        int size = serverTypeVector.size();
        // Returns null, not an empty array, so getServerTypeArr can return null; callers must
        // check.
        if (size == 0) {
            return null;
        }
        // fill the return array
        ServerType[] serverTypeArr = new ServerType[size];
        for (int i = 0; i < size; i++) {
            serverTypeArr[i] = (ServerType)serverTypeVector.elementAt(i);
        }
        return serverTypeArr;
    }

    /**
     * Returns true if the servertype exists
     * 
     * @param sType
     * @return true if a server type with this ID is already in the list
     */
    private boolean isServerTypeAlreadyDefined(String sType) {
        ServerType[] serverTypeArr = getExistingServerTypeArr();
        if (null == serverTypeArr) {
            return false;
        }
        String foundSType = null;
        for (int i = 0; i < serverTypeArr.length; i++) {
            foundSType = serverTypeArr[i].getServerTypeId();
            if (foundSType.equals(sType)) {
                return true;
            }
        }
        return false;
    }

    /**
     * Creates an servertype and put this in the internal vectore, if the
     * servertype has not previously been instantiated. If the servertype has
     * already been created, the servertype will not be created again. You have
     * to call this method at least once.
     */
    private ServerType createServerType(String sType) {
        // Each block is entered for a null request or its own ID, and only if that type is not yet
        // listed, so no type is created twice.
        RepositoryFactory repoFact = Factory.getInstance().getRepositoryFactory();
        ServerType serverType = null;

        if (((null == sType) || ("Java-FS".equals(sType)))
            && (!isServerTypeAlreadyDefined("Java-FS"))) {
            serverType = repoFact.createServerType("Java-FS",
                                                   ServerExtClassLoaderConstants.COMP_SERVEREXT_FS,
                                                   "com.sap.sdm.serverext.servertype.fs.FSJavaServer",
                                                   "Server for Filesystem-Deployment",
                                                   new String[] { "FS" });

            // After intantiating this type, we add it to the list
            serverTypeVector.add(serverType);
        }

        if (((null == sType) || ("SAP J2EE Engine".equals(sType)))
            && (!isServerTypeAlreadyDefined("SAP J2EE Engine"))) {
            serverType = repoFact.createServerType("SAP J2EE Engine",
                                                   ServerExtClassLoaderConstants.COMP_SERVEREXT_ENGINE,
                                                   "com.sap.sdm.serverext.servertype.inqmy.InQMyServerType",
                                                   "Server for J2EE Software",
                                                   new String[] { "engine-bootstrap", "engine-kernel",
                                                           "primary-service", "primary-library",
                                                           "primary-interface", "library", "JAVA-LIB", "J2EE",
                                                           "single-module"
                                                   });
            // After intantiating this type, we add it to the list
            serverTypeVector.add(serverType);
        }

        if (((null == sType) || ("DATABASE".equals(sType)))
            && (!isServerTypeAlreadyDefined("DATABASE"))) {
            serverType = repoFact.createServerType("DATABASE",
                                                   ServerExtClassLoaderConstants.COMP_SERVEREXT_DBSC,
                                                   "com.sap.sdm.serverext.servertype.dbsc.DatabaseServerType",
                                                   "Server for Database Schema and Content",
                                                   new String[] { "JDDSCHEMA", "DBSC" });

            // After intantiating this type, we add it to the list
            serverTypeVector.add(serverType);
        }

        // Returns only the last type created in this call, and null if nothing new was created,
        // even when the requested type already existed.
        return serverType;
    }
}
