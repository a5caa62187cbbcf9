/*
 * Acts as the factory through which the deployment framework obtains this server type's
 * collaborators, a FSJavaDependencyResolver and FSJavaDeploymentActionProcessor instances. The
 * handler keeps no fields and each method builds a new object per call, so returned objects share
 * no state through it.
 */
package com.sap.sdm.serverext.servertype.fs;

import com.sap.sdm.apiint.serverext.sdmprovided.DeploymentActionTypes;
import com.sap.sdm.apiint.serverext.sdmprovided.ParameterListDeploymentActionIF;
import com.sap.sdm.apiint.serverext.servertype.deployment.DependencyResolverIF;
import com.sap.sdm.apiint.serverext.servertype.deployment.DeploymentActionException;
import com.sap.sdm.apiint.serverext.servertype.deployment.DeploymentActionHandler;
import com.sap.sdm.apiint.serverext.servertype.deployment.DeploymentActionProcessorIF;
import com.sap.sdm.xml.XMLElementIF;

/**
 * Provides FS creating methods for {@linkplain FSJavaDeploymentActionProcessor}.
 * 
 */
final class FSJavaDeploymentActionHandler implements DeploymentActionHandler
{
    public DependencyResolverIF createDependencyResolver()
    {
        return new FSJavaDependencyResolver();
    }

    /**
     * Builds a processor from only the action type and parameter list; a DeploymentActionException
     * can only originate in the processor's constructor.
     */
    public DeploymentActionProcessorIF createDeploymentActionProcessor(
        DeploymentActionTypes deploymentActionType,
        ParameterListDeploymentActionIF parameterList )
        throws DeploymentActionException
    {
        return new FSJavaDeploymentActionProcessor( deploymentActionType, parameterList );
    }

    /**
     * Like the create variant, but also hands the XML action configuration to the processor's
     * three-argument constructor.
     */
    public DeploymentActionProcessorIF loadDeploymentActionProcessor(
        DeploymentActionTypes deploymentActionType,
        ParameterListDeploymentActionIF parameterList,
        XMLElementIF xmlActionConfiguration )
        throws DeploymentActionException
    {
        return new FSJavaDeploymentActionProcessor( deploymentActionType, parameterList, xmlActionConfiguration );
    }
}
