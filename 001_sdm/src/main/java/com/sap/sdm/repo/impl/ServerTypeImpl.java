package com.sap.sdm.repo.impl;

import com.sap.sdm.apiint.serverext.servertype.ServerTypeIF;
import com.sap.sdm.repo.ServerType;
import com.sap.sdm.util.Constants;
import com.sap.sdm.util.classloaders.ClassLoaderManager;
import com.sap.sdm.util.classloaders.ComponentId;

/*
 * Represents the object for an ServerType
 * A ServerType defines the name, the description and the managed deploymenttypes
 * An ServerType can be an extension from the server-extension infrastructure
 */
class ServerTypeImpl implements ServerType {

    /*************************** Members ******************************/
    private String serverTypeId = null;

    private ComponentId serverCompId = null;

    private String serverTypeClassName = null;

    private ServerTypeIF serverTypeExtension = null;

    private String description = null;

    private String[] deploymentTypeIdArr = null;

    /*************************** Methods ******************************/

    /**
     * Creates a new server type with the specified attributes.
     * 
     * @param serverTypeId
     *            The ID of the new server type.
     * @param serverCompId
     *            The component ID of the server extension component.
     * @param serverTypeClassName
     *            The name of the class implementing ServerTypeIF. It is loaded
     *            with the class loader of the server extension component and
     *            instantiated right away.
     * @param descrioption
     *            The description of the server extension.
     * @param deploymentTypeIdArr
     *            The list of deployment types managed by the server extension.
     */
    ServerTypeImpl(String serverTypeId,
	    ComponentId serverCompId,
	    String serverTypeClassName,
	    String descrioption, 
	    String[] deploymentTypeIdArr ) {
	
	this.serverTypeId = serverTypeId;
	this.description = descrioption;
	this.deploymentTypeIdArr = deploymentTypeIdArr;
	this.serverCompId = serverCompId;
	this.serverTypeClassName = serverTypeClassName;
	
	// The extension is loaded and instantiated at construction, so a bad class fails here with a
	// RuntimeException.
	this.serverTypeExtension = instantiateServerTypeExtension(
		    this.serverCompId, this.serverTypeClassName );
    }//ServerTypeImpl
    
    /**
     * Create an instance of the server type extension class designated by the given
     * <code>id</code> and <code>className</code>.
     * 
     * @param id
     *            Component ID of the server extension component.
     * @param className
     *            Java class name of the server type extension class.
     * @return The new instance of the server type extension, or null if
     *         <code>className</code> is null.
     * @throws RuntimeException
     *             if the ServerTypeIF object cannot be instantiated.
     */
    private ServerTypeIF instantiateServerTypeExtension(ComponentId id,
	    String className) {
	// A null class name yields no extension rather than an error.
	if (className == null)
	    return null;

	Object ref = null;
	
	try {
	    // Retrieve the Class instance designated by the given
	    // class name from the class loader of the server extension
	    // component.
	    ClassLoader loader = ClassLoaderManager.getInstance().getClassLoader(id);
	    Class cls = loader.loadClass(className);

	    // Needs a public no-argument constructor; any failure is rethrown as RuntimeException with
	    // the component description.
	    ref = cls.newInstance();
	} catch (Exception e){
		throw new RuntimeException("Cannot create instance of server type for component " + id.getDescription() + "." + Constants.EOL + "Additional error message is:"
				+ Constants.EOL + e.toString());	    
	}
	
	// A class not implementing ServerTypeIF fails here with a ClassCastException, outside the
	// catch above.
	ServerTypeIF serverType = (ServerTypeIF)ref;
	
	return serverType;
    }

    // see ServerType
    public String getServerTypeId() {
	return serverTypeId;
    }

    // see ServerType
    public String getDescription() {
	return description;
    }

    // see ServerType
    public String[] getDeploymentTypeIdArr() {
	// Returns the stored array itself, so changes by callers reach this server type.
	return deploymentTypeIdArr;
    }

    // see ServerType
    public ServerTypeIF getServerTypeExtension() {
	return serverTypeExtension;
    }

}
