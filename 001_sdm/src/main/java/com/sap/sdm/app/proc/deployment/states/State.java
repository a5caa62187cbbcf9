package com.sap.sdm.app.proc.deployment.states;

import com.sap.sdm.apiint.serverext.sdmprovided.Factory;
import com.sap.sdm.apiint.serverext.sdmprovided.TargetServiceManager;
import com.sap.sdm.apiint.serverext.servertype.TargetService;
import com.sap.sdm.app.proc.deployment.states.events.InstEventIF;
import com.sap.sdm.repo.RepositoryConfiguration;
import com.sap.sdm.repo.RepositoryManager;
import com.sap.sdm.serverext.servertype.inqmy.spi.EngineState;
import com.sap.sdm.serverext.servertype.inqmy.spi.EngineStateRequest;
import com.sap.sdm.serverext.servertype.inqmy.spi.EngineStateService;
import com.sap.sdm.util.log.Logger;
import com.sap.sdm.util.log.Trace;
import com.sap.sdm.xml.XMLElementFactory;
import com.sap.sdm.xml.XMLElementIF;

/**
 * Abstract superclass of the states of an installation context.
 * 
 */
public abstract class State {

  /** constant for not yet determined engine state */
  public final static int ENGINE_STATE_NOT_DETERMINED = -1;
  /** constant for an engine state that will not change on an action */
  public final static int ENGINE_STATE_WILL_NOT_CHANGE = 0;
  /** constant for an engine state that will change to active on an action */
  public final static int ENGINE_WILL_BE_STARTED = 1;
  /** constant for an engine state that will change to stopped on an action */
  public final static int ENGINE_WILL_BE_STOPPED = 2;

  /**
   * tracer for instances of State.
   */
  private static final Trace trace = Trace.getTrace(State.class);

  /**
   * safety logging class for instances of State.
   */
  private static final Logger log = Logger.getLogger();

  /**
   * engine state, only set before and after complete deployment. For intermediate
   * steps, the state is not checked
   */
  protected static EngineState j2eeEngineState = null;

  /** tag for active state in XML-persistence */
  final static String ACTIVE_STATE = "ActiveState";

  /** tag for state name in XML-persistence */
  final static String ACTIVE_STATE_NAME = "name";

  /** For logging output: has the state persistence logging message been logged
	  before? */
  private static boolean isAlreadyLogged = false;  

  /**
   * Initialization of the class from XML representation.
   * 
   * @param set of state elements
   */
  protected void fromXML (XMLElementIF set) {
    // The base class reads nothing from the element; subclasses that persist data override this.
    try {
      trace.entering ("fromXML(XMLElementIF)");

    } finally {
      trace.exiting ();
    } // end of try-finally
    
  } // end of fromXML

  /**
   * Returns the XML representation of the object. 
   * 
   * @return the XML element as presentation of the object status
   */
  protected XMLElementIF toXML () {
    
    XMLElementFactory factory = XMLElementFactory.newInstance ();
    XMLElementIF result = factory.createXMLElement();
    
    result.setName(ACTIVE_STATE);
    result.addAttr(ACTIVE_STATE_NAME, getName());
    
    return result;    
    
  } // end of toXML

  /* This method checks whether the Engine State has to be determined or not. */
  public boolean isEngineStatePersistanceNeeded() {

    // Reads the repository configuration on each call, so configuration changes are seen without a
    // restart.
    final RepositoryConfiguration repoConfigData = 
  		RepositoryManager.getInstance().getRepository()
  		  .getRepositoryConfiguration();	  
    
    // The engine state is determined only when JStartup is active and the engine is started and
    // stopped automatically.
    if (repoConfigData.getJStartupConfiguration().isActive() &&
  	  repoConfigData.getJ2eeEngineControlConfiguration().isStartStopAutomatic()) {
      return true;	  	  	
    } // end of if ()
    // The static flag keeps this message to one per class load, shared by all State instances.
    if (!isAlreadyLogged) {
  		log.info("SDM configuration: Do not determine state of "+
  				 "J2EE Engine now.");
  		isAlreadyLogged = true;
    } // end of if ()
    return false;
  } // end of isEngineStatePersistanceNeeded

  private EngineStateService getEngineStateService() {

    final TargetServiceManager targetServiceManager = 
  		Factory.getInstance().getTargetServiceManager();
    // The anonymous EngineStateRequest is the key by which the manager chooses the service.
    final TargetService targetService =
  		targetServiceManager
  		  .getTargetService(new EngineStateRequest() {});
    // Missing or wrongly typed services are fatal, so callers never receive null from this method.
    if (null == targetService) {
  	  final String errMsg = 
  		"Received no TargetService to determine the current Engine state.";
  	  log.fatal(errMsg);
  	  throw new IllegalStateException(errMsg);
    } // end of if ()
    if (!(targetService instanceof EngineStateService)) {
  	  final String errMsg = 
  		"Received TargetService to determine the current Engine state "+
  		"that is no EngineStateService. ";
  	  log.fatal(errMsg);
  	  throw new IllegalStateException(errMsg);
    } // end of if ()
    return (EngineStateService)targetService;
  } // end of getEngineStateService

  /**
   * Returns null when the engine state is not to be determined. Callers treat null as "no change".
   */
  protected EngineState determineJ2EEEngineState() {

    if (!isEngineStatePersistanceNeeded()) {
      return null;	
    } // end of if ()
    return getEngineStateService()
  		 .determineCurrentEngineState();
  } // end of determineJ2EEEngineState
  
  /**
   * Processes the incoming event in the current state of the state machine.
   * 
   * @param evt
   *          The incoming event.
   */
  protected abstract State processEvent(InstEventIF evt);

  /**
   * Called when the state is entered.
   */
  protected abstract void enter();

  /**
   * Returns the name of the current state.
   * 
   * @return The name of the current state.
   */
  public abstract String getName();

  /**
   * Processes events which are illegal in current state.
   * 
   * @param evt
   *          The illegal event.
   * @return never - every call throws an exception
   * @throws IllegalArgumentException
   *           always: the method is only called by processEvent-methods of
   *             concrete
   *           sub classes, which call it when an illegal event occurs.<br>
   */
  protected final State processIllegalEvent(InstEventIF evt) {
    // A null event throws NullPointerException here before the intended exception.
    String errText = "State " + getName() + " can't process event "
                     + evt.getName();
    log.fatal(errText);
    throw new IllegalArgumentException(errText);
  } // end of processIllegalEvent(InstEventIF)

} // end of class State
