package com.sap.sdm.app.proc.deployment.states;

import com.sap.sdm.apiint.serverext.sdmprovided.Factory;
import com.sap.sdm.app.proc.deployment.ActionState;
import com.sap.sdm.app.proc.deployment.DeploymentAction;
import com.sap.sdm.app.proc.deployment.DeploymentActionContainer;
import com.sap.sdm.app.proc.deployment.SessionStateManager;
import com.sap.sdm.app.proc.deployment.states.eventhandler.RestartDeploymentHandler;
import com.sap.sdm.app.proc.deployment.states.eventhandler.SaveRepositoryHandler;
import com.sap.sdm.app.proc.deployment.states.events.InstEventIF;
import com.sap.sdm.app.proc.deployment.states.events.NextDeployment;
import com.sap.sdm.app.proc.deployment.states.events.RestartDeployment;
import com.sap.sdm.app.proc.deployment.states.events.SaveRepository;
import com.sap.sdm.serverext.servertype.inqmy.spi.EngineState;
import com.sap.sdm.util.log.Logger;
import com.sap.sdm.util.log.Trace;
import com.sap.sdm.xml.XMLElementFactory;
import com.sap.sdm.xml.XMLElementIF;

import java.util.Iterator;

/**
 * State after deployment.
 * 
 */
public class StateAfterDeployment extends State {
  /** safety logging class for instances of StateAfterDeployment. */
  private final static Trace trace = Trace
    .getTrace(StateAfterDeployment.class);

  /** logging class for instances of StateAfterDeployment. */
  private final static Logger log = Logger.getLogger();

  /**
   * Sub-element tag names read by fromXML; toXML must write the same names or a round trip loses
   * the values.
   */
  private static final String CURR_DEPL_ACT_ID = "CurrentDeploymentActionID";
  private static final String DEPL_ACT_STATE_BEFORE_EXEC = 
	"DeplActStateBeforeExec";
  private static final String DEPL_ACT_STATE_AFTER_EXEC = 
	"DeplActStateAfterExec";
  private static final String DEPL_ACT_RESULT_TEXT = "ResultText";

  /** contains the name of this state */
  public final static String NAME = "AfterDeployment";

  /** contains the result text set by controller */
  private String resultText = null;

  /** contains the id of the last deployment action */
  private String deploymentID = null;

  /** contains the deployment action in state as it was before execution */
  private ActionState deplActStateBeforeExec = ActionState.UNKNOWN;
  /** contains the deployment action in state as it was after execution */
  private ActionState deplActStateAfterExec = ActionState.UNKNOWN;

  /**
   * Constructor.
   */
  StateAfterDeployment() {
    super();
  } // end of StateAfterDeployment()

  public String getName() {
    return NAME;
  } // end of getName()

  /**
   * Returns the result text set by execution / controller. Can be null because
   * of states that are left before execution of action is finished.
   * 
   * @return text explaining the state or problems occurred while executing the
   *         last deployment action; null if not set or available
   */
  public String getResultText () {
    return resultText;
  } // end of getResultText 

   /**
	* Returns the Id of the last executed deployment action. Can be null.
	* 
	* @return String id of last deployment action, can be null.
	*/                 
  public String getDeploymentID () {
    return deploymentID;
  } // end of getDeploymentID

  /**
   * Returns the State the deployment action was in before execution. 
   * 
   * @return state of the deployment action before execution.
   */                 
  public ActionState getDeploymentActionStateBeforeExecution () {
    return deplActStateBeforeExec;
  } // end of getDeploymentActionStateBeforeExecution

  /**
   * Returns the State the deployment action is in after execution. Think
   * about as current state here.
   * 
   * @return state of the deployment action after execution.
   */                 
  public ActionState getDeploymentActionStateAfterExecution () {
    return deplActStateAfterExec;
  } // end of getDeploymentActionStateAfterExecution

  /**
   * Asks the live deployment container on each call; no value is cached in this state.
   */
  public boolean isDeploymentFinished () {
    return SessionStateManager
	   .getInstance()
	   .getFlow()
	   .getDeploymentActionContainer()
	   .allActionsSuccessfullyExecuted();

  } // end of deploymentFinished

  public boolean isProcessableActionLeft() {    
    // Returns true when no processable action remains, because the method tests da for null.
    final DeploymentAction da =  
      SessionStateManager
      .getInstance()
      .getFlow()
      .getDeploymentActionContainer()
      .getFirstProcessableDeploymentAction
       (SessionStateManager
	.getInstance()
	.getSessionConfiguration()
	.getErrorHandlingStrategy());
    // True means the container returned no processable action under the current error-handling
    // strategy.
    return (null == da);
  } // end of isProcessableActionLeft

  public int getDeploymentActionCount() {
    try {
      trace.entering("getDeploymentActionCount():");
      return SessionStateManager
  		.getInstance()
  		.getFlow()
  		.getDeploymentActionContainer()
  		.getNumberOfInitialAndUpdateActions();
	} finally {
      trace.exiting();
	} // end of try-finally    
  } // end of getDeploymentActionCount
  
  public int getDeploymentActionFinishedCount() {
    try {
      trace.entering("getDeploymentActionFinishedCount():");
      return SessionStateManager
  		.getInstance()
  		.getFlow()
  		.getDeploymentActionContainer()
  		.getNumberOfFinishedActions();
	} finally {
      trace.exiting();
	} // end of try-finally    
  } // end of getDeploymentActionFinishedCount

  protected void enter() {
    trace.debug("Reached state \""+getName()+"\"");
  } // end of enter()

  protected void fromXML (XMLElementIF xSet){
    try {
      trace.entering("fromXML (XMLElementIF)");
      // Fields are reset first, so tags missing from the element leave null or UNKNOWN and no
      // values from an earlier load remain.
      this.deploymentID = null;
      this.resultText = null;
      this.deplActStateBeforeExec = ActionState.UNKNOWN;
      this.deplActStateAfterExec = ActionState.UNKNOWN;
      XMLElementIF xChild = null;
      String subTagName = null;
      Iterator iter = xSet.getSubElements();
      while (iter.hasNext()) {
        xChild = (XMLElementIF)iter.next();
        subTagName = xChild.getName();
        if (subTagName.equals(CURR_DEPL_ACT_ID)) {
          this.deploymentID = xChild.getContent();
          trace.debug("Found DeploymentID: '"+this.deploymentID+"'.");
        } else if (subTagName.equals(DEPL_ACT_RESULT_TEXT)) {
          this.resultText = xChild.getContent();
          trace.debug("found "+DEPL_ACT_RESULT_TEXT+": '"+
                      this.resultText+"'.");
        } else if (subTagName.equals(DEPL_ACT_STATE_BEFORE_EXEC)){
          this.deplActStateBeforeExec = 
            ActionState.getByName(xChild.getContent());
        } else if (subTagName.equals(DEPL_ACT_STATE_AFTER_EXEC)){          
          this.deplActStateAfterExec = 
            ActionState.getByName(xChild.getContent());
        } else {
          // Unknown tags are logged and skipped, so a stray element does not stop the load.
          log.error("fromXML encountered unknown subelement: \""+
                    subTagName+"\".");
        } // end of if-else
      } // end of while ()
    } finally {
      trace.exiting();
    } // end of try-finally
  } // end of fromXML

  protected XMLElementIF toXML () {
    XMLElementFactory factory = XMLElementFactory.newInstance ();    
    XMLElementIF result = null;
    XMLElementIF subelement = null;
    
    result = factory.createXMLElement();    
    result.setName(ACTIVE_STATE);
    result.addAttr(ACTIVE_STATE_NAME, NAME);    
    
    subelement = factory.createXMLElement();
    subelement.setName("CurrentDeploymentActionID");
	// Always written even when deploymentID is null, unlike the result text, which is left out
	// when null.
	subelement.setContent(this.deploymentID);    
    result.add(subelement); 
    if (null != this.resultText) {
      subelement = factory.createXMLElement();
      subelement.setName(DEPL_ACT_RESULT_TEXT);
      // Wrapped in CDATA so markup in the text survives persistence. Text that contains "]]>"
      // would end the section early.
      subelement.setContent("<![CDATA["+this.resultText+"]]>");        
      result.add(subelement);
    } // end of if ()
    subelement = factory.createXMLElement();
    subelement.setName(DEPL_ACT_STATE_BEFORE_EXEC);
    // Written with toString(); fromXML reads it back with ActionState.getByName, so the two must
    // stay in step.
    subelement.setContent(this.deplActStateBeforeExec.toString());
    result.add(subelement);
    subelement = factory.createXMLElement();
    subelement.setName(DEPL_ACT_STATE_AFTER_EXEC);
    subelement.setContent(this.deplActStateAfterExec.toString());
    result.add(subelement);
    
    return result;    
  } // end of toXML


  /**
  * Determines the state of the J2EE Engine now and returns 
  * - ENGINE_STATE_NOT_DETERMINED
  * - ENGINE_STATE_WILL_NOT_CHANGE
  * - ENGINE_WILL_BE_STARTED
  * - ENGINE_WILL_BE_STOPPED 
  * .
  * 
  * @return int representing the engine state (see possible values above).
  */
  public int getFinalJ2EEEngineStateChange() {
    int returnValue = ENGINE_STATE_NOT_DETERMINED; 

    // j2eeEngineState is the static value recorded before deployment and is shared by all states.
    final EngineState initialJ2EEEngineState = j2eeEngineState;
    final EngineState currentJ2EEEngineState = determineJ2EEEngineState();    

    trace.debug("Final Engine state:"+currentJ2EEEngineState);
    
    // If either state is unknown, for example because engine state persistence is off, "no change"
    // is reported instead of NOT_DETERMINED.
    if ((null == initialJ2EEEngineState) ||
        (null == currentJ2EEEngineState)) {
      returnValue = ENGINE_STATE_WILL_NOT_CHANGE;
    } else if (initialJ2EEEngineState.equals(EngineState.NOT_DETERMINED) ||
               currentJ2EEEngineState.equals(EngineState.NOT_DETERMINED)) {
      returnValue = ENGINE_STATE_NOT_DETERMINED;    	
    } else if ((initialJ2EEEngineState.equals(EngineState.ONLINE) && 
                currentJ2EEEngineState.equals(EngineState.OFFLINE))    	  
               ||
               (initialJ2EEEngineState.equals(EngineState.ONLINE) && 
                currentJ2EEEngineState.equals(EngineState.MIXED))
               ||
               (initialJ2EEEngineState.equals(EngineState.MIXED) && 
   				currentJ2EEEngineState.equals(EngineState.OFFLINE))){      
  	   trace.debug("Engine will be started");
       returnValue = ENGINE_WILL_BE_STARTED;  	   
    } else if ((initialJ2EEEngineState.equals(EngineState.OFFLINE) && 
                currentJ2EEEngineState.equals(EngineState.ONLINE))    	  
               ||
               (initialJ2EEEngineState.equals(EngineState.OFFLINE) && 
                currentJ2EEEngineState.equals(EngineState.MIXED))
               ||
               (initialJ2EEEngineState.equals(EngineState.MIXED) && 
   				currentJ2EEEngineState.equals(EngineState.ONLINE))){      
  	   trace.debug("Engine will be stopped");
       returnValue = ENGINE_WILL_BE_STOPPED;  	   
    } else {
      trace.debug("Engine state will not change");
      returnValue = ENGINE_STATE_WILL_NOT_CHANGE;
    } // end of if-else
    return returnValue;
  } // end of getFinalJ2EEEngineStateChange

  /**
   * Processes the incoming event in the current state of the state machine.
   * 
   * @param evt
   *          The incoming event.
   * @return the successor state.
   */
  protected State processEvent(InstEventIF evt) {
    try {    
      trace.entering("processEvent (InstEventIF \"" + evt.getName() + "\")");
      State succState = this;

      // isProcessableActionLeft is true when none is left. So this branch runs when an action is
      // still pending, and the else branch, with the engine restore, runs when all actions are
      // done, and the state is kept.
      if (evt instanceof NextDeployment) {	
	    if (!isProcessableActionLeft()) {
		  succState = StateManager.getBeforeNextDeployment();
	    } else {
	      final DeploymentActionContainer container = SessionStateManager
		    .getInstance()
		    .getFlow()
		    .getDeploymentActionContainer();	  
	      if (container.containsOfflineDeployment() ||
		      container.containsOnlineDeployment()) {
		    /* If there was an offline or online deployment, the engine 
		    		status has to be restored. Doesn't make any harm, if
		    		engine is already running in expected state */
		    Factory.getInstance().getEngineStateKeeper().restoreEngineState();
		  } // end of if ()
	    } // end of if-else ()
      } else if (evt instanceof RestartDeployment) {
    	// A restart returns to the state before the next deployment; saving the repository keeps
    	// this state.
    	RestartDeploymentHandler.handleEvent();
    	succState = StateManager.getBeforeNextDeployment(); 
      } else if (evt instanceof SaveRepository) {
    	SaveRepositoryHandler.handleEvent();
    	succState = this;
      } else { // Event not processable.
        succState = processIllegalEvent(evt);
      } // if-else

      return succState;
    } finally {
      trace.exiting();
    } // end of try-finally
    
  } // end of processEvent(InstEventIF)

  public void setResultText (String text) { resultText = text; }  
  public void setDeploymentID (String text) { deploymentID = text; }
  public void setDeploymentActionStateBeforeExecution (ActionState in) { 
    deplActStateBeforeExec = in; 
  } // end of setDeploymentActionStateBeforeExecution
  
  public void setDeploymentActionStateAfterExecution (ActionState in) { 
    deplActStateAfterExec = in; 
  } // end of setDeplActStateAfterExec

} // end of class StateAfterDeployment
