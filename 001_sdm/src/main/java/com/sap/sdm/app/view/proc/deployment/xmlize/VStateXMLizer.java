/*
 * Converts a deployment view state (VState) to and from an XML element tree, and both directions
 * must use the same element names. A single shared instance does the work. toXML writes the
 * current-state element first and then adds the other values, some only under conditions. fromXML
 * reads the first sub-element as the current state, collects the rest by name into local defaults,
 * and passes them all to VFlowFactory.createState. Because of this, the current-state element must
 * always come first, while the remaining elements may appear in any order.
 */
package com.sap.sdm.app.view.proc.deployment.xmlize;

import com.sap.sdm.app.view.proc.deployment.VFlowFactory;
import com.sap.sdm.app.view.proc.deployment.VState;
import com.sap.sdm.util.log.Trace;
import com.sap.sdm.xml.AbstractXMLizer;
import com.sap.sdm.xml.XMLElementIF;
import com.sap.sdm.xml.XMLElementIteratorIF;
import com.sap.sdm.xml.XMLReconstructionException;

public class VStateXMLizer extends AbstractXMLizer {

	
	//Constant for XML name of VState.
	private static final String XMLNAME = "State";
	
	//Constants for XML names of VState attributes.
	private static final String XMLCURRENTSTATE = "curS";
	/**
	 * fromXML compares sub-element names against these exact strings. Renaming one makes toXML and
	 * fromXML disagree with XML written under the old name.
	 */
	private static final String XMLINFOTEXT = "info";
	private static final String XMLNEXTSTATE = "nextState";
	private static final String XMLMESSAGE = "msg";
	private static final String XMLMESSAGECOUNT = "msgCount";
	private static final String XMLRESULTTEXT = "resText";
	private static final String XMLDEPLOYMENTID = "deplID";
	private static final String XMLDEPLACTSTATEBEFORE = "actBefore";
	private static final String XMLDEPLACTSTATEAFTER = "actAfter";
	private static final String XMLDEPLOYMENTFINISHED = "deplFin";
	private static final String XMLNEXTDEPLOYMENTID = "NextDeplID";
	private static final String XMLDEPLOYMENTACTIONCOUNT = "DeplActC";
	private static final String XMLDEPLACTFINISHEDCOUNT = "DeplActFC";
	private static final String XMLFINGERPRINTMISMATCHRESULT = "fpMisRes";
	private static final String XMLSDUTARGETSYSTEMCOMBINATIONCONTAINERARR = "sduTSCCArr";
	private static final String XMLJ2EEENGINESTATECHANGE = "engStChg";
	private static final String XMLINIJ2EEENGINESTATECHANGE = "engStChgDes";
	private static final String XMLFINJ2EEENGINESTATECHANGE = "engFinStChgDes";
	
	private static final Trace trace = Trace.getTrace(VStateXMLizer.class);

	/**
	 * The only instance, created when the class loads; the private constructor keeps callers from
	 * making another.
	 */
	private static VStateXMLizer instance = new VStateXMLizer();


	private VStateXMLizer() {
		super(VStateXMLizer.XMLNAME);
	}

	public static VStateXMLizer getInstance() {
		return VStateXMLizer.instance;
	}

	/**
	 * Rebuilds a VState from an element that toXML produced; the first sub-element must be the
	 * current state.
	 */
	public VState fromXML(XMLElementIF xmlState) throws XMLReconstructionException {
        String signature = "VStateXMLizer.fromXML";
        trace.entering(signature);
        VState state;
        
        try {
			// The root element is checked before any child is read.
			this.checkForCorrectRootElem(xmlState);
	        XMLElementIteratorIF subEls = xmlState.getXMLSubElements();
	        VFlowFactory flowFact = VFlowFactory.getInstance();
	        // These are the values for any element that is missing: null strings, 0 ints and
	        // false. For example, XML with only a curS child gives a state whose counts are all 0
	        // and whose deplFinished is false.
	        String currentState = null;
	        String infoText = null;
	        String nextState = null;
	        String resultText = null;
	        String deplId = null;
	        int deplActStateBefore = 0;
	        int deplActStateAfter = 0;
	        boolean deplFinished = false;
	        String nextDeplId = null;
	        int deplActionCount = 0;
	        int deplActionFinishedCount = 0;
	        int j2eeEngineStateChange = 0;
	        String initialJ2EEEngineStateChange = null;
	        int finalJ2EEEngineStateChange = 0;
	        
	        // The current state is taken by position, not by name, which is why toXML writes it
	        // first.
	        currentState = this.getContentFromElem(XMLCURRENTSTATE,subEls.getNextXMLElement());
	        trace.debug("Current state is: " + currentState);
	        
	        XMLElementIF nextElem;
	        // The remaining children are matched by name. Unrecognised names are skipped, and if a
	        // name repeats, the later value overwrites the earlier one.
	        while (subEls.hasNextXMLElement()) {
	        	nextElem = subEls.getNextXMLElement();
	        	if (nextElem.getName().equals(XMLINFOTEXT)){
	        		infoText = nextElem.getContent();
	        	} else if (nextElem.getName().equals(XMLNEXTSTATE)) {
	        		nextState = nextElem.getContent();
	        		trace.debug("Next state is: " + nextState);
	        	} else if (nextElem.getName().equals(XMLRESULTTEXT)) {
	        		resultText = nextElem.getContent();
	        	} else if (nextElem.getName().equals(XMLDEPLOYMENTID)) {
	        		deplId = nextElem.getContent();
	        	} else if (nextElem.getName().equals(XMLDEPLACTSTATEBEFORE)) {	        		
	        		// Numeric and boolean values are converted by the base-class helpers, which
	        		// are given the expected element name.
	        		deplActStateBefore = this.getContentFromElemAsInt(XMLDEPLACTSTATEBEFORE, nextElem);
	        	} else if (nextElem.getName().equals(XMLDEPLACTSTATEAFTER)) {
	        		deplActStateAfter = this.getContentFromElemAsInt(XMLDEPLACTSTATEAFTER, nextElem);
	        	} else if (nextElem.getName().equals(XMLDEPLOYMENTFINISHED)) {
	        		deplFinished = this.getContentFromElemAsBoolean(XMLDEPLOYMENTFINISHED, nextElem);
	        	} else if (nextElem.getName().equals(XMLNEXTDEPLOYMENTID)) {
	        		nextDeplId = nextElem.getContent();
	        	} else if (nextElem.getName().equals(XMLDEPLOYMENTACTIONCOUNT)) {
	        		deplActionCount = this.getContentFromElemAsInt(XMLDEPLOYMENTACTIONCOUNT, nextElem);
	        	} else if (nextElem.getName().equals(XMLDEPLACTFINISHEDCOUNT)) {
	        		deplActionFinishedCount = this.getContentFromElemAsInt(XMLDEPLACTFINISHEDCOUNT, nextElem);
	        	} else if (nextElem.getName().equals(XMLJ2EEENGINESTATECHANGE)) {
	        		j2eeEngineStateChange = this.getContentFromElemAsInt(XMLJ2EEENGINESTATECHANGE,nextElem);
	        		trace.debug("J2EEEngineStateChange extracted from XML: "+ j2eeEngineStateChange);
	        	} else if (nextElem.getName().equals(XMLINIJ2EEENGINESTATECHANGE)) {
	        		initialJ2EEEngineStateChange = nextElem.getContent();
	        		trace.debug("InitialJ2EEEngineStateChange extracted from XML: "+ initialJ2EEEngineStateChange);
	        	} else if (nextElem.getName().equals(XMLFINJ2EEENGINESTATECHANGE)) {
	        		finalJ2EEEngineStateChange = this.getContentFromElemAsInt(XMLFINJ2EEENGINESTATECHANGE,nextElem);
	        		trace.debug("FinalJ2EEEngineStateChange extracted from XML: "+ finalJ2EEEngineStateChange);
	        	}
	        }
	
	        // All fourteen values are passed by position, so this order must stay in step with the
	        // parameter list of createState.
	        state = flowFact.createState(currentState,infoText,nextState,resultText,deplId,deplActStateBefore,deplActStateAfter,deplFinished,nextDeplId,deplActionCount,deplActionFinishedCount,j2eeEngineStateChange,initialJ2EEEngineStateChange,finalJ2EEEngineStateChange);
        } finally {
        	// Exit is traced in finally, so entering and exiting stay paired even when
        	// reconstruction throws.
        	trace.exiting(signature);	
        }
        	
		return state;
	}

	/**
	 * Builds the XML form of a state; fromXML reverses it.
	 */
	public XMLElementIF toXML(VState state) {
        String signature = "VStateXMLizer.toXML";
        trace.entering(signature);
        XMLElementIF xmlElem;
        
        try {
	        xmlElem = this.createRootElem();
	        
	        trace.debug("Current state is: " + state.getCurrentState());
	        // Written first and always, because fromXML reads this element by position.
	        xmlElem.add(this.createElemWithNameAndContent(XMLCURRENTSTATE, state.getCurrentState()));
	        if (state.getInfoText()!=null) {
	        	// The info text is enclosed in CDATA markers inside the content string; the same
	        	// is done for the result text below.
	        	xmlElem.add(this.createElemWithNameAndContent(XMLINFOTEXT, "<![CDATA["+state.getInfoText()+"]]>"));
	        }
	        
	        trace.debug("Next state is: " + state.getNextState());
	        xmlElem.addWhenNotNull(this.createOptElemWithNameAndContent(XMLNEXTSTATE, state.getNextState()));
	        
	        // The before and after action states and the finished flag are written only when a
	        // result text or deployment ID exists. Otherwise fromXML falls back to 0, 0 and false.
	        // For example, a state with both null and isDeploymentFinished() true reads back with
	        // deplFinished false.
	        if (state.getResultText()!=null || state.getDeploymentID()!=null) {
	        	if (state.getResultText()!=null) {
	                xmlElem.add(this.createElemWithNameAndContent(XMLRESULTTEXT, "<![CDATA["+state.getResultText()+"]]>"));
	        	}
	            xmlElem.addWhenNotNull(this.createOptElemWithNameAndContent(XMLDEPLOYMENTID, state.getDeploymentID()));
	            xmlElem.add(this.createElemWithNameAndContent(XMLDEPLACTSTATEBEFORE, new Integer(state.getDeploymentActionStateBeforeExecution()).toString()));
	            xmlElem.add(this.createElemWithNameAndContent(XMLDEPLACTSTATEAFTER, new Integer(state.getDeploymentActionStateAfterExecution()).toString()));
	            xmlElem.add(this.createElemWithNameAndContent(XMLDEPLOYMENTFINISHED, new Boolean(state.isDeploymentFinished()).toString()));
	        }
	        
	        xmlElem.addWhenNotNull(this.createOptElemWithNameAndContent(XMLNEXTDEPLOYMENTID, state.getNextDeploymentID()));        
	
	        // Counts are written only when nonzero. A missing count reads back as the default 0,
	        // so a count of 0 still round-trips: no DeplActC element is written, and fromXML
	        // yields 0.
	        if (state.getDeploymentActionCount()!=0) {
	            xmlElem.add(this.createElemWithNameAndContent(XMLDEPLOYMENTACTIONCOUNT, new Integer(state.getDeploymentActionCount()).toString()));
	        }
	        if (state.getDeploymentActionFinishedCount()!=0) {
	        	xmlElem.add(this.createElemWithNameAndContent(XMLDEPLACTFINISHEDCOUNT, new Integer(state.getDeploymentActionFinishedCount()).toString()));
	        }        
	        
	        // The initial engine state change is optional, but the engine state change and final
	        // state change ints are always written as decimal strings.
	        xmlElem.addWhenNotNull(this.createOptElemWithNameAndContent(XMLINIJ2EEENGINESTATECHANGE, state.getInitialJ2EEEngineStateChange()));
	        xmlElem.add(this.createElemWithNameAndContent(XMLJ2EEENGINESTATECHANGE, new Integer(state.getJ2EEEngineStateChange()).toString()));
	        trace.debug("J2EEEngineStateChange written to XML: "+ state.getJ2EEEngineStateChange());
	        xmlElem.add(this.createElemWithNameAndContent(XMLFINJ2EEENGINESTATECHANGE, new Integer(state.getFinalJ2EEEngineStateChange()).toString()));
	        trace.debug("FinalJ2EEEngineStateChange written to XML: "+ state.getFinalJ2EEEngineStateChange());
        } finally {
        	trace.exiting(signature);
        }
		return xmlElem;
	}

}
