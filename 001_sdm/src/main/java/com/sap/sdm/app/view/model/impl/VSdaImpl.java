/*
 * Holds the view of one SDA. Its development component, dependencies, original path and software
 * type are fixed at construction, and its debug information is fetched lazily.
 * loadDebugInformation fills the debug text in one of two ways: directly when running inside the
 * server, or by sending a request command through the client and reading the response. Equality
 * and hashing both rest on the development component, so two SDA views with the same component
 * count as equal whatever their paths or dependencies.
 */
package com.sap.sdm.app.view.model.impl;

import com.sap.sdm.app.view.controllers.SdaDebugInfoLoader;
import com.sap.sdm.app.view.model.VComponent;
import com.sap.sdm.app.view.model.VDependency;
import com.sap.sdm.app.view.model.VDevelopmentComponent;
import com.sap.sdm.app.view.model.VSda;
import com.sap.sdm.app.view.model.VSduVisitor;
import com.sap.sdm.client_server.ClientServer;
import com.sap.sdm.client_server.deployserver.commands.CmdSdaDebugInfoRequest;
import com.sap.sdm.client_server.deployserver.commands.CmdSdaDebugInfoResponse;
import com.sap.sdm.client_server.deployserver.commands.DeployCmdFactory;
import com.sap.sdm.is.cs.cmd.CmdError;
import com.sap.sdm.is.cs.cmd.CmdIF;
import com.sap.sdm.is.cs.cmd.client.CmdClient;
import com.sap.sdm.is.cs.remoteproxy.server.CacheableNoArgMethods;
import com.sap.sdm.util.log.Logger;

final class VSdaImpl implements VSda, CacheableNoArgMethods {

    private static final Logger log = Logger.getLogger();
    
    private final String orgPath;
    private final VDevelopmentComponent devC;
    private final VDependency[] dependencyArr;    
    private final String swTypeID;
    /**
     * Not final because loadDebugInformation sets it after construction; it stays null until a
     * load succeeds or the five-argument constructor supplies a value.
     */
    private String debugInformation;

    VSdaImpl(VDevelopmentComponent devC, VDependency[] dependencyArr, String orgPath, String swTypeID) {
        // Leaves the debug information null so that it is loaded on first demand.
        this(devC, dependencyArr, orgPath, swTypeID, null);
    }

    VSdaImpl(VDevelopmentComponent devC, VDependency[] dependencyArr, String orgPath, String swTypeID, String debugInformation) {
        super();
        this.devC = devC;
        this.dependencyArr = dependencyArr;
        this.orgPath = orgPath;
        this.swTypeID = swTypeID;
        this.debugInformation = debugInformation;
    }

    /* (non-Javadoc)
     * @see com.sap.sdm.app.view.model.VSda#getComponent()
     */
    public VComponent getComponent(){
        return getDevelopmentComponent();
    }

    /* (non-Javadoc)
     * @see com.sap.sdm.app.view.model.VSda#getDevelopmentComponent()
     */
    public VDevelopmentComponent getDevelopmentComponent() {
        return devC;
    }

    /* (non-Javadoc)
     * @see com.sap.sdm.app.view.model.VSda#getDependencyArr()
     */
    public VDependency[] getDependencyArr() {
        return dependencyArr;
    }

    /* (non-Javadoc)
     * @see com.sap.sdm.app.view.model.VSda#getSoftwareTypeId()
     */
    public String getSoftwareTypeId() {
        return swTypeID;
    }

    /* (non-Javadoc)
     * @see com.sap.sdm.app.view.model.VSda#getOriginalPath()
     */
    public String getOriginalPath() {
        return orgPath;
    }
    
    /* (non-Javadoc)
     * @see com.sap.sdm.app.view.model.VSda#getDebugInformation()
     */
    public String getDebugInformation() {
        return debugInformation;
    }
    
    /* (non-Javadoc)
     * @see com.sap.sdm.app.view.model.VSda#loadDebugInformation()
     */
    public void loadDebugInformation() {
        // A non-null value counts as cached, so once loaded the lookup is not repeated; a failed
        // load leaves it null and the next call tries again.
        if(debugInformation != null) {
            return;
        }
        if(ClientServer.isServer()) {
            // Inside the server the debug information is read locally by original path, with no
            // command round trip.
            debugInformation = SdaDebugInfoLoader.getDebugInfo(getOriginalPath());
        }
        else {
            CmdSdaDebugInfoRequest cdmSdaDebugInfoRequest = DeployCmdFactory.getInstance().createCmdSdaDebugInfoRequest(getOriginalPath());
            CmdIF result = CmdClient.getInstance().processCommand(cdmSdaDebugInfoRequest);
            if(result instanceof CmdSdaDebugInfoResponse) {
                debugInformation = ((CmdSdaDebugInfoResponse) result).getSdaDebugInfo();
            }
            else if (result instanceof CmdError) {
                CmdError cmdError = (CmdError) result;
                // Joins the error text and, when an exception is attached, its message on a new
                // line: text X with exception message Y gives X, a newline, then Y; with no
                // exception the result is just X.
                String errMsg = cmdError.getErrorText() 
                                + (cmdError.getException() == null
                                    ? ""
                                    : "\n" + cmdError.getException().getMessage());
                log.error("The debug information for SDA " + getOriginalPath() + " could not be loaded!\n" + errMsg);
            }
            else {
                // Covers both a null result and any other command type; the field stays null in
                // either case.
                String resultType = result == null ? "null" : result.getMyName();
                log.error("The returned result could not be recognized!\nThe returned result type is " + resultType);   
            }
        }
    }

    /**
     * @return true if VSdas have the same DevC
     */
    public boolean equals(Object _obj) {        
        if( _obj == null || (_obj instanceof VSda) == false ) {
            return false;
        }
        VSda _sda = (VSda)_obj;
        // Accepts any VSda implementation, not only this class, and compares its development
        // component.
        return devC.equals(_sda.getDevelopmentComponent());
    }

    /**
     * @return the hashCode of the DevC
     */
    public int hashCode() {
        // getComponent returns the same development component that equals compares, which keeps
        // hashCode consistent with equals.
        return getComponent().hashCode();
    }
    
    
    /**
	 * Accept the visitor.
	 * @param visitor the SDU visitor
	 */
	public void accept(VSduVisitor visitor) {
		visitor.visit(this);
	}

}
