/*
 * Implements the deployment state in which the user picks archives. processEvent checks the
 * event's runtime type and acts on it: it adds an archive through an SduAdder, deregisters
 * matching top-level SDUs from the session's NewSduContainer, applies configuration changes, or,
 * on completion, asks the session flow to compute deployment actions. Each branch returns its next
 * state from StateManager. That is the choose-SDU state after edits, the request-targets state
 * after success, or the info state configured with a message and a state to return to. Entering
 * the state reinitializes the flow's deployment action container.
 */
package com.sap.sdm.app.proc.deployment.states;

import com.sap.sdm.app.proc.deployment.CyclicDependenciesException;
import com.sap.sdm.app.proc.deployment.DeploymentAction;
import com.sap.sdm.app.proc.deployment.NewSduContainer;
import com.sap.sdm.app.proc.deployment.NothingSelectedException;
import com.sap.sdm.app.proc.deployment.SessionStateManager;
import com.sap.sdm.app.proc.deployment.TargetSystemException;
import com.sap.sdm.app.proc.deployment.UnresolvedDependenciesException;
import com.sap.sdm.app.proc.deployment.controllers.internal.InternalControllersFactory;
import com.sap.sdm.app.proc.deployment.controllers.internal.SduAddResult;
import com.sap.sdm.app.proc.deployment.controllers.internal.SduAddResultType;
import com.sap.sdm.app.proc.deployment.controllers.internal.SduAdder;
import com.sap.sdm.app.proc.deployment.states.eventhandler.SessionConfigurationChangedHandler;
import com.sap.sdm.app.proc.deployment.states.events.AddSDU;
import com.sap.sdm.app.proc.deployment.states.events.CompletedSDU;
import com.sap.sdm.app.proc.deployment.states.events.ComponentVersionHandlingChanged;
import com.sap.sdm.app.proc.deployment.states.events.DelSDU;
import com.sap.sdm.app.proc.deployment.states.events.ErrorHandlingChanged;
import com.sap.sdm.app.proc.deployment.states.events.InstEventIF;
import com.sap.sdm.repo.Component;
import com.sap.sdm.repo.Factory;
import com.sap.sdm.repo.RepositoryFactory;
import com.sap.sdm.repo.Sdu;
import com.sap.sdm.util.Constants;
import com.sap.sdm.util.log.Logger;
import com.sap.sdm.util.log.Trace;

import java.util.Vector;

public class StateChooseSDU extends State
{
    /*
     * Trace-relevant fields
     */
    private static final Trace trace
        = Trace.getTrace(StateChooseSDU.class);
    private static final Logger log
        = Logger.getLogger();

    public final static String NAME = "ChooseSDU";

    // the Sdu added last by the user
    private Sdu currentSdu;

    /**
     * Package-private, so only code in this package can create instances.
     */
    StateChooseSDU()
    {
    }

    
    
    /**
     * Picks the next state by testing the event's class in order, and sends any unhandled event
     * type to the inherited processIllegalEvent. The finally block closes the trace entry even if
     * a branch throws.
     */
    protected State processEvent(InstEventIF event)
    {
        trace.entering("processEvent (InstEventIF \"" + event.getName() + "\")");
        State result;
        try
        {
            if (event instanceof AddSDU)
            {
                trace.debug("process AddSDU...");
                result = processAddSDU((AddSDU) event);
            } 
            else if (event instanceof DelSDU) {
                trace.debug("process DelSDU...");
            	// The event carries component IDs as strings, so every element must be a String or
            	// toArray throws an ArrayStoreException.
            	Vector tmpSDUList = ((DelSDU) event).getListOfSDUs();
            	
            	String[] toBeRemovedCompList = (String[])tmpSDUList.toArray(new String[]{});
            	RepositoryFactory factory = Factory.getInstance().getRepositoryFactory();
            	NewSduContainer sduContainer = SessionStateManager.getInstance().getFlow().getNewSduContainer();
            	Sdu [] topLevelSdus = sduContainer.getRegisteredTopLevelSdus();
            	// With no top-level SDUs registered there is nothing to deselect, so the IDs are
            	// ignored and the state stays at choose-SDU.
            	if ( topLevelSdus == null || topLevelSdus.length < 1 )
            		result = StateManager.getChooseSDU();
            	else {
            		Vector toBeRemovedSdus = new Vector();
            		log.info("Deselect Archives:");
            		for ( int i = 0; i < toBeRemovedCompList.length; i++ ) {
            			String compID = toBeRemovedCompList[i];
            			// Each ID becomes a Component so it can be compared with equals against
            			// each registered SDU's component. For example, IDs {A, B} against SDUs
            			// [A, C, A] select only the SDU at index 0, because the scan breaks on the
            			// first match and B matches nothing.
            			Component comp = factory.createComponent(compID);
            			log.info((i+1) + ".: " + comp);
            			for ( int j = 0; j < topLevelSdus.length; j++ )
            				if (topLevelSdus[j].getComponent().equals(comp)) {
            					toBeRemovedSdus.add(topLevelSdus[j]);
            					// only the first matching SDU is deselected
            					break;
            				}
            		}
            		
                	// Deregistration runs only after every ID has been matched against the array
                	// fetched once above. An ID given twice adds the same SDU twice, so
                	// deregisterTopLevelSdu is called twice for it.
                	if ( toBeRemovedSdus.size() > 0 )
            			for ( int i = 0; i < toBeRemovedSdus.size(); i++ )
            				sduContainer.deregisterTopLevelSdu((Sdu) toBeRemovedSdus.elementAt(i));
            		
            		result = StateManager.getChooseSDU();
            	}
            }
            else if (event instanceof CompletedSDU)
            {
                trace.debug("process CompletedSDU...");
                try {
                    // logCalculatedActionTypes and the move to request-targets happen only if this
                    // call returns without throwing one of the four exceptions caught below.
                    SessionStateManager.getInstance().getFlow().createDeploymentActions();
                    logCalculatedActionTypes();
                    // call the transition to 'request-targets'
                    result = StateManager.getRequestTargets();
                }
                catch (NothingSelectedException e) {
                    /* In case of an exception we force a 
                     * deployment abort
                     */
                    String errorMsg = e.getMessage() + Constants.EOL +
                                      "Deployment will be aborted.";
                    log.error(errorMsg);
                    // The info state gets this state as its next state, so its OK event leads back
                    // to choosing archives. All four handlers differ only in which exception they
                    // catch.
                    StateManager.getInfo().configure(errorMsg, this);
                    result = StateManager.getInfo();
                }
                catch (CyclicDependenciesException e ) {
                    String aStr = e.getMessage();
                    String errorMsg = aStr + Constants.EOL +
                                      "Deployment will be aborted.";
                    log.error(errorMsg);
                    StateManager.getInfo().configure(errorMsg, this);
                    result = StateManager.getInfo();
                }
                catch (TargetSystemException tse) {
                    String errorMsg = tse.getMessage() + Constants.EOL +
                                      "Deployment will be aborted.";
                    log.error(errorMsg);
                    StateManager.getInfo().configure(errorMsg, this);
                    result = StateManager.getInfo();
                }
                catch (UnresolvedDependenciesException e) {
                    String errorMsg = e.getMessage() + Constants.EOL +
                                      "Deployment will be aborted.";
                    log.error(errorMsg);
                    StateManager.getInfo().configure(errorMsg, this);
                    result = StateManager.getInfo();
                }
            }
            else if (event instanceof ComponentVersionHandlingChanged)
            {
                // Configuration changes go to a new SessionConfigurationChangedHandler for each
                // event, and the state stays at choose-SDU.
                new SessionConfigurationChangedHandler().handleEvent((ComponentVersionHandlingChanged)event);
                result = StateManager.getChooseSDU();
            }
            else if (event instanceof ErrorHandlingChanged)
            {
                new SessionConfigurationChangedHandler().handleEvent((ErrorHandlingChanged)event);
                result = StateManager.getChooseSDU();
            }
            else
            {
                result = processIllegalEvent(event);
            }
            
        }
        finally
        {
            trace.exiting();
        }
        
        return result;
    }
    
    /**
     * Logs calculated action types and actions specific types
     */
    private void logCalculatedActionTypes() {
        // Reads every action now held in the flow's container and logs one line per action with
        // its type-specific string.
        DeploymentAction[] toBeDeployed = SessionStateManager.getInstance().getFlow().
            getDeploymentActionContainer().getAllDeploymentActions();
        log.info("Actions per selected component:");
        for (int i = 0; i < toBeDeployed.length; i++) {
            log.info(toBeDeployed[i].getActionTypeSpecific().toString());
        }        
    }

    protected void enter()
    {
        trace.debug("Reached state \"" + getName() + "\"");
        // Reinitializes the flow's action container each time this state is entered, before a
        // later CompletedSDU calls createDeploymentActions again.
        SessionStateManager.getInstance().getFlow().getDeploymentActionContainer().initialize();
    }
    
    public String getName()
    {
        return NAME;
    }
    
    /**
     * Returns the SDU from the last successful add, or null if no add has succeeded yet. A failed
     * add leaves the previous value unchanged.
     */
    public Sdu getCurrentSdu()
    {
        return currentSdu;
    }
    
    /**
     * Passes the event's file name and its in-box flag to a new adder. Only an OK result type
     * updates currentSdu.
     */
    private State processAddSDU(AddSDU addEvent)
    {
        // we have to add a SDU to the container for new SDUs
        // this is done by another level, which we call a controller
        SduAdder sduAdder
            = InternalControllersFactory.getInstance().createSduAdder();
        // try to register the SDU
        SduAddResult sduAddResult
            = sduAdder.addSdu(addEvent.getSDUFileName(), addEvent.isInBoxFileName());
        
        // Any result type other than OK counts as failure. Its result text is shown by the info
        // state, which then returns to choose-SDU.
        if ( sduAddResult.getResultType().equals(SduAddResultType.OK ) )
        {
            // OK, the SDU has been added
            
            // remember the added SDU
            currentSdu = sduAddResult.getSdu();
    
            return StateManager.getChooseSDU();
        }
        else
        {
            // there was something wrong, show the result text
            StateManager.getInfo().configure(sduAddResult.getResultText(), 
                                             StateManager.getChooseSDU());
            return StateManager.getInfo();
        }                
    }
}
