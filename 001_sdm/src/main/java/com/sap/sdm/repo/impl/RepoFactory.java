/*
 * Creates the repository implementation objects behind the RepositoryFactory interface. One
 * instance is built when the class loads and is handed to the abstract Factory by
 * registerToAbstractFactory; ParamContainerMapper and ParamMapper reach it through
 * Factory.getInstance().getRepositoryFactory(), so registration must happen before they run.
 * Creation methods treat bad input in two ways: some log a fatal message and throw
 * NullPointerException through checkParams, others return null when an argument is null, malformed
 * or not of the expected implementation class.
 */
package com.sap.sdm.repo.impl;

import com.sap.sdm.repo.CompGroups;
import com.sap.sdm.repo.Component;
import com.sap.sdm.repo.Dependency;
import com.sap.sdm.repo.DependencyResolution;
import com.sap.sdm.repo.DeplContainer;
import com.sap.sdm.repo.DeploymentGroupsDeployment;
import com.sap.sdm.repo.DevelopmentComponent;
import com.sap.sdm.repo.DevelopmentComponentLine;
import com.sap.sdm.repo.DynSizeParamContainer;
import com.sap.sdm.repo.Factory;
import com.sap.sdm.repo.FixedSizeParamContainer;
import com.sap.sdm.repo.Param;
import com.sap.sdm.repo.ParamType;
import com.sap.sdm.repo.Repository;
import com.sap.sdm.repo.RepositoryFactory;
import com.sap.sdm.repo.Sca;
import com.sap.sdm.repo.ScaDeployment;
import com.sap.sdm.repo.Sda;
import com.sap.sdm.repo.SdaDeployment;
import com.sap.sdm.repo.SduContainer;
import com.sap.sdm.repo.ServerType;
import com.sap.sdm.repo.ServerTypeContainer;
import com.sap.sdm.repo.SoftwareComponent;
import com.sap.sdm.repo.SoftwareComponentLine;
import com.sap.sdm.repo.SoftwareType;
import com.sap.sdm.repo.SoftwareTypeChecker;
import com.sap.sdm.repo.SoftwareTypeContainer;
import com.sap.sdm.repo.TargetSystem;
import com.sap.sdm.util.classloaders.ComponentId;
import com.sap.sdm.util.log.Logger;
import com.sap.sdm.util.version.Version;

/**
 * RepositoryFactory creates new objects from this impl,
 * and propagates the factory of this impl to the abstract Factory.
 */
final class RepoFactory implements RepositoryFactory {

    private static final Logger log = Logger.getLogger();
    
    // static members

    private static final RepoFactory instance = new RepoFactory();
    
    
    // static methods 
    
    /**
     * Registers an instance of <code>RepoFactory</code>
     * to the abstract Factory of SDM.
     */
    static void registerToAbstractFactory() {
        // Each call stores the same single instance, so repeated registration hands Factory the
        // same object again.
        Factory.getInstance().setRepositoryFactory(instance);
    }
    

    // implementation of all interface methods
    
    private RepoFactory() { }

    public Repository createInitialRepository() {
        // Each call returns a new, separate repository object.
        return new RepositoryImpl();
    }

    public Dependency createDependency(String name,String vendor) {
        checkParams( new Object[] {name, vendor}, 
                     "RepoFactory.createDependency" );
        // A null name or vendor throws NullPointerException whose message names this method.
        return new DependencyImpl(name, vendor);
    }

    public DependencyResolution createDependencyResolution(Dependency dependency, String resolvingDeploymentID) {
        // Returns null rather than throwing: the dependency must be this package's DependencyImpl
        // because the constructor takes that class, and a null deployment ID is refused.
        if (   dependency == null 
            || !(dependency instanceof DependencyImpl) 
            || resolvingDeploymentID == null) {
            return null;
        }
        return new DependencyResolutionImpl((DependencyImpl) dependency, resolvingDeploymentID);
    }

    public DeplContainer createDeploymentContainer() {
        return new DeplContainerImpl();
    }

    public Param createParam
        (ParamType type,String name,String displayName,boolean shallBeHidden) {
        return new ParamImpl(type, name, displayName, shallBeHidden);
    }
    
    public DynSizeParamContainer createDynSizeParamContainer() {
        // Delegates with a null description.
        return createDynSizeParamContainer(null);
    }
    
    public DynSizeParamContainer createDynSizeParamContainer(String description) {
        return new DynSizeParamContainerImpl(description);
    }
    
    public FixedSizeParamContainer createFixedSizeParamContainer(Param[] params) {
        return createFixedSizeParamContainer(null,params);
    }

    public FixedSizeParamContainer createFixedSizeParamContainer(String description, Param[] params) {
        // Two checks run: first on the array itself, then on each element. An empty array passes
        // both and yields a container with no params; a null element throws with the second
        // message.
        checkParam(params,"createFixedSizeParamContainer() - array");
        checkParams(params,"createFixedSizeParamContainer() - params in array");
        return new FixedSizeParamContainerImpl(description, params);
    }
    
    public DevelopmentComponentLine createDCLine(String name,String vendor) {
        checkParams(new Object[] {name, vendor}, "createDCLine");
        return new DevelopmentComponentLineImpl(name, vendor); 
    }

    public DevelopmentComponent createDevelopmentComponent
        (String name, String vendor, String location, Version count) {
        // If any of the four arguments is null, the result is null rather than an exception.
        if (   name     == null 
            || vendor   == null
            || location == null
            || count    == null ) {
            return null;
        }
        return new DevelopmentComponentImpl(name, vendor, location, count);
    }

    public DevelopmentComponent createDevelopmentComponent
        (String developmentComponentID ) {
        // The ID is parsed only if DevelopmentComponentImpl accepts its format; otherwise the
        // result is null.
        if (!DevelopmentComponentImpl.accepts(developmentComponentID)) {
            return null;
        }
        return DevelopmentComponentImpl.createFromID(developmentComponentID);
    }

    public Component createComponent
        (String componentID) {
        // The development component format is tried first, then the software component format. An
        // ID accepted by both becomes a development component, and one accepted by neither gives
        // null.
        if (DevelopmentComponentImpl.accepts(componentID)) {
            return DevelopmentComponentImpl.createFromID(componentID);
        }
        if (SoftwareComponentImpl.accepts(componentID)) {
            return SoftwareComponentImpl.createFromID(componentID);
        }
        return null;        
    }

    public SoftwareComponentLine createSCLine(String name,String vendor) {
        checkParams(new Object[] {name, vendor}, "createSCLine");
        return new SoftwareComponentLineImpl(name, vendor); 
    }

    public SoftwareComponent createSoftwareComponent
        (String name, String vendor, String location, Version count) {
        if (   name     == null 
            || vendor   == null
            || location == null
            || count    == null ) {
            return null;
        }
        return new SoftwareComponentImpl(name, vendor, location, count);
    }

    public SoftwareComponent createSoftwareComponent
        (String softwareComponentID ) {
        if (!SoftwareComponentImpl.accepts(softwareComponentID)) {
            return null;
        }
        return SoftwareComponentImpl.createFromID(softwareComponentID);
    }

    public Sda createSda
        ( DevelopmentComponent developmentComponent
        , Dependency[] dependencies
        , String softwareTypeId ) {
        // Checks run in this order: the component must be a DevelopmentComponentImpl, every
        // dependency must be a DependencyImpl, and the software type ID must be non-null. A
        // failure at any step returns null.
        if (   developmentComponent == null 
            || !(developmentComponent instanceof DevelopmentComponentImpl) ) {
            return null;
        }
        DevelopmentComponentImpl dc = 
            (DevelopmentComponentImpl) developmentComponent;

        // Null or empty dependencies leave depArr null, so SdaImpl receives null rather than an
        // empty array; a zero-length array, for example, yields null here.
        DependencyImpl[] depArr = null;
        if (dependencies != null && dependencies.length > 0) {
            depArr = new DependencyImpl[dependencies.length];
            for (int i=0;i < dependencies.length;i++) {
                // A single element of another Dependency implementation, or a null element, fails
                // instanceof and rejects the whole Sda.
                if (!(dependencies[i] instanceof DependencyImpl))
                    return null;
                depArr[i] = (DependencyImpl) dependencies[i];
            }
        }
        
        if (softwareTypeId == null)
            return null;
        return new SdaImpl(dc, depArr, softwareTypeId);
    }

    public Sca createSca(SoftwareComponent softwareComponent) {
        // Unlike createSda, a null component throws instead of returning null, and any
        // SoftwareComponent implementation is accepted.
        checkParam(softwareComponent,"RepoFactory.createSca");
        return new ScaImpl(softwareComponent);
    }

    public CompGroups createCompGroups
        (Component groupingComponent,Component groupedComponent) {
        checkParams(new Object[] {groupingComponent, groupedComponent}, 
                    "RepoFactory.createCompGroups");
        return new CompGroupsImpl(groupingComponent, groupedComponent);
    }

    public SduContainer createSduContainer() {
        return new SduContainerImpl();
    }

    public SdaDeployment createSdaDeployment
        ( String deploymentID
        , Sda sda
        , TargetSystem targetSystem
        , DependencyResolution[] dependencyResolutions) {
        
        // The resolutions array itself must be non-null, but its elements are not checked here, so
        // an empty array passes.
        checkParams(new Object[] {deploymentID, sda, 
                                  targetSystem, dependencyResolutions}, 
                    "RepoFactory.createSdaDeployment(...)");
    
        return new SdaDeploymentImpl(deploymentID, sda, 
                                  targetSystem, dependencyResolutions);         
    }

    public ServerTypeContainer createServerTypeContainer() {
        return new ServerTypeContainerImpl();
    }

    public ServerType createServerType
        ( String serverTypeID
        , ComponentId serverCompId
        , String serverTypeClassName
        , String description
        , String[] deploymentTypeIds ) {
        
        // Only the ID and the deployment type IDs are required; server component ID, class name
        // and description may be null and are passed on as given.
        if (   serverTypeID == null
            || deploymentTypeIds  == null ) {
            return null;
        }
        
        return new ServerTypeImpl
            ( serverTypeID, serverCompId, serverTypeClassName
            , description, deploymentTypeIds );

    }

    public SoftwareTypeContainer createSoftwareTypeContainer() {
        return new SoftwareTypeContainerImpl();
    }

    public SoftwareType createSoftwareType
        ( String softwareTypeID
        , ComponentId serverCompId
        , String softwareTypeClassName
        , String description ) {
        
        // Only the ID is required; the other three arguments may be null.
        if (softwareTypeID == null)
            return null;
        
        return new SoftwareTypeImpl
            ( softwareTypeID, serverCompId, softwareTypeClassName
            , description );
    }    

    public ScaDeployment createScaDeployment(String deploymentID, Sca sca) {
        // Refuses a null or blank ID as well as a null sca: an ID of "  " trims to "" and gives
        // null.
        if (!(   deploymentID != null
              && !deploymentID.trim().equals("")
              && sca != null)) {
            return null;
        }
        return new ScaDeploymentImpl(deploymentID, sca);
    }

    public DeploymentGroupsDeployment createDeploymentGroupsDeployment(String groupingDeploymentID,String groupedDeploymentID) {
        checkParams(new Object[] {groupingDeploymentID, groupedDeploymentID}, 
                    "RepoFactory.createDeploymentGroupsDeployment()");
        return new DeploymentGroupsDeploymentImpl(groupingDeploymentID, groupedDeploymentID);
    }
    
    public TargetSystem createTargetSystem(String targetSystemID,ServerType serverType){
        checkParams(new Object[] { targetSystemID, serverType },
                    "RepoFactory.createTargetSystem");
        return new TargetSystemImpl(targetSystemID, serverType);
    }

    public SoftwareTypeChecker getSoftwareTypeChecker() {
        // Delegates to SoftwareTypeCheckerImpl.getInstance instead of constructing a checker here.
        return SoftwareTypeCheckerImpl.getInstance();
    }

    
    // private methods for parameter checking
    
    private void checkParam(Object param, String errText) 
        { checkParams(new Object[] {param}, errText); }

    
    /**
     * Stops at the first null element. The logged text and the exception message are the same
     * caller-supplied string, so they name the calling method, not which argument was null.
     */
    private void checkParams(Object[] params, String errText) 
        throws NullPointerException
    {
        for (int i=0;i < params.length ;i++)
            if (params[i] == null) {
                log.fatal(errText);
                throw new NullPointerException(errText);
            }
    }    
}
