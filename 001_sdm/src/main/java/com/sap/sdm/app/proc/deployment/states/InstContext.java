package com.sap.sdm.app.proc.deployment.states;

import com.sap.sdm.app.proc.deployment.SessionStateObservers;
import com.sap.sdm.app.proc.deployment.states.events.InstEventIF;
import com.sap.sdm.app.proc.deployment.states.events.NewInstallation;
import com.sap.sdm.util.log.Logger;
import com.sap.sdm.util.log.Trace;
import com.sap.sdm.xml.XMLElementIF;

/** 
 * The installation context is the superior class of all installation-phases.
 * <p>
 * It manages an instance of the state-class and forwards events to the active
 * state. In addition it enables its clients to track the installation
 * process through a state-machine-pattern.
 * <p>
 * To process an event, the client has to create the event in an
 * implementation-specific
 * way and hand it over to the installation context using the method
 * <code>processEvent</code>. The installation context then commands its state
 * object to react to the event. The states state machine is responsible for
 * setting the successor-state, enabling the installation-context to track the
 * results of events.
 */
public class InstContext {

  /**
   * safety logging class for instances of InstContext.
   */
  private final static Trace trace = Trace.getTrace(InstContext.class);

  /**
   * logging class for instances of InstContext.
   */
  private final static Logger log = Logger.getLogger();

  /**
   * the state-object the current state of the installation process is stored
   * within.
   */
  private State currentState = null;

  /**
   * Notified after every processed event, including each follow-up event.
   */
  private final SessionStateObservers sso;

  /**
   * processEventServerSide() raises new events during processing the current
   * event; to avoid recursive calls of processEventServerSide(), we store such
   * events and process them after the current event is completely processed.
   */
  private InstEventIF followUpEvent = null;

  /**
   * Initializes StateManager before asking it for the starting state, and enters that state at
   * once through setCurrentState.
   */
  public InstContext(SessionStateObservers ssobs) {

    trace.entering("InstContext constructor ()");
	
	try {
	  this.sso = ssobs;
	  StateManager.init();
	  setCurrentState(StateManager.getStartingState());
	  trace
		.debug("currentState is \"" + currentState.getName() + "\".");
	} finally {
	  trace.exiting();
	} // end of try-finally
  } // end of InstContext()

  /**
   * Returns the current state of the state machine as an instance of the
   * state-classes.
   * 
   * @return active state-instance.
   */
  public State getCurrentState() {
    return currentState;
  } // end of getCurrentState()

  /**
   * Sets the current state of the state machine and enters it.
   * 
   * @param state
   *          active state-instance.
   */
  public void setCurrentState(final State state) {
    // The state is entered on every call, so passing the same state again runs its enter() again;
    // a null state fails here with a NullPointerException.
    currentState = state;
    currentState.enter();
  } // end of setCurrentState(State)

  /**
   * Keeps only one pending event; a second call before processEvent picks it up replaces the first
   * one.
   */
  public void setFollowUpEvent(final InstEventIF evt) {
    followUpEvent = evt;
  } // end of setFollowUpEvent

  /**
   * Processes the incoming event in the current state of the state machine.
   * 
   * @param evt
   *          The incoming event.
   */
  public void processEvent(final InstEventIF evt) {
	
	
    try {
      trace.entering("InstContext.processEvent("+
					 (null==evt ? "null" : evt.getName())+
					 ")");
      // Follow-up events are handled in this loop instead of by recursion, so a chain of events
      // never deepens the stack. The field is cleared before the next pass, so an event that sets
      // no follow-up ends the loop.
      InstEventIF theEvt = evt;
      do {
    	processEventServerSide(theEvt);
    	theEvt = followUpEvent;
    	followUpEvent = null;
      } while (null != theEvt);      
    } finally {
      trace.exiting();
    } // end of try-finally
	
  } // end of processEvent(InstEventIF)

  private void processEventServerSide (InstEventIF evt) {
    
    try {
      trace.entering("InstContext.processEventServerSide("+
					 (null==evt ? "null" : evt.getName())+
					 ")");
      // NewInstallation bypasses the current state and is resolved by StateManager, so it is
      // accepted in any state.
      if (evt instanceof NewInstallation) {
    	/* There is a special case in StateManager for NewInstallation. */
    	currentState = StateManager.processNewInstallation((NewInstallation)evt);
      } else { 
    	currentState = currentState.processEvent(evt);
      } // end of if-else ()
      // A null successor would break every later call on currentState, so it is treated as fatal.
      // The field already holds null at the throw.
      if (null == currentState) {
    	final String errText = "InstContext.processEventServerSide: "+
    							"currentState is null";
    	log.fatal(errText);
    	throw new IllegalStateException(errText);
      } // end of if () 
      // The successor is entered even when it is the same state, so enter() runs once per
      // processed event.
      currentState.enter();
      sso.notifySessionStateChanged();
      trace.debug("reached State: \"" + this.currentState.getName() + "\".");
    } finally {
      trace.exiting();
    } // end of try-finally    
                                 
  } // end of processEventServerSide(InstEventIF)
  
  public XMLElementIF toXML () {
    return currentState.toXML();
  } // end of toXML

} // end of class InstContext
