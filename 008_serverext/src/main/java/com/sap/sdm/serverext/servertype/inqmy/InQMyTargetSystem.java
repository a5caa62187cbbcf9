/*
 * Stands for one target system with a given ID: it maps each supported action type to its handler
 * and answers target service requests. The constructor fills the map with four handlers
 * (configuration, deployment, deployment supplement and undeployment), hands this instance to
 * several of them, and then registers itself with the factory's target service manager. Callers
 * should check isActionTypeSupported before getActionTypeHandler, which logs and throws for
 * unknown types. Service requests are matched by their class, and each call yields a new service
 * object.
 */
package com.sap.sdm.serverext.servertype.inqmy;

import com.sap.sdm.apiint.serverext.sdmprovided.Factory;
import com.sap.sdm.apiint.serverext.servertype.ActionType;
import com.sap.sdm.apiint.serverext.servertype.ActionTypeHandler;
import com.sap.sdm.apiint.serverext.servertype.TargetService;
import com.sap.sdm.apiint.serverext.servertype.TargetServiceProvider;
import com.sap.sdm.apiint.serverext.servertype.TargetServiceRequest;
import com.sap.sdm.apiint.serverext.servertype.TargetSystemIF;
import com.sap.sdm.apiint.serverext.servertype.deployment.DeploymentActionHandler;
import com.sap.sdm.apiint.serverext.servertype.deplsupplement.DeploymentSupplementHandler;
import com.sap.sdm.apiint.serverext.servertype.tsconfig.ConfigurationHandler;
import com.sap.sdm.apiint.serverext.servertype.undeployment.UndeploymentActionHandler;
import com.sap.sdm.serverext.servertype.inqmy.spi.EngineSoftwareTypesRequest;
import com.sap.sdm.serverext.servertype.inqmy.spi.EngineStateRequest;
import com.sap.sdm.util.log.Logger;

import java.util.HashMap;
import java.util.Map;

class InQMyTargetSystem implements TargetSystemIF, TargetServiceProvider
{
    private static final Logger log = Logger.getLogger();

    /**
     * Lookups in this map rely on the equals and hashCode of ActionType.
     */
    private final Map supportedActionTypesMap = new HashMap();

    private final String id;

    /**
     * The field is set before the constructor body runs, so the configurator already exists when
     * it is put into the map and when getConfigurator is called.
     */
    private final InQMyTargetSystemConfigurator targetConfigurator =
    new InQMyTargetSystemConfigurator( this );

    InQMyTargetSystem( String targetSystemId )
    {
        supportedActionTypesMap.put( ConfigurationHandler.ACTION_TYPE, targetConfigurator );
        supportedActionTypesMap.put( DeploymentActionHandler.ACTION_TYPE,
                                     new EngineDeploymentActionHandler(this) );
        supportedActionTypesMap.put( DeploymentSupplementHandler.ACTION_TYPE,
                                     new InQMyDeploymentSupplementHandler() );
        supportedActionTypesMap.put( UndeploymentActionHandler.ACTION_TYPE,
                                     new EngineUndeploymentActionHandler(this) );
        id = targetSystemId;
        // Registration comes last, so the manager sees this provider only after the map and the ID
        // are set.
        Factory.getInstance().getTargetServiceManager().registerServiceProvider( this );
    }

    public String getTargetSystemId()
    {
        return id;
    }

    public boolean isActionTypeSupported( ActionType actionType )
    {
        return supportedActionTypesMap.containsKey( actionType );
    }

    public ActionTypeHandler getActionTypeHandler( ActionType actionType )
    {
        // Unknown types are logged as fatal and rejected rather than returned as null.
        if( !isActionTypeSupported( actionType ))
        {
            String errText = "Unsupported action type: " + actionType;
            log.fatal( errText );
            throw new IllegalArgumentException(errText);
        }

        return (ActionTypeHandler) supportedActionTypesMap.get( actionType );
    }

    public TargetService getTargetService( TargetServiceRequest request ){
        if (request instanceof EngineSoftwareTypesRequest) {
            return new EngineSoftwareTypesServiceImpl();
        }
        if( request instanceof EngineStateRequest ){
            return new EngineStateServiceImpl( this );
        }
        // Any other request type yields null, so callers must handle a missing service.
        return null;
    }

    InQMyTargetSystemConfigurator getConfigurator(){
        return targetConfigurator;
    }
}
