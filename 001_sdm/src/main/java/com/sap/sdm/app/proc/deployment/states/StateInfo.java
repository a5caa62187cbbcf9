/*
 * Implements an informational state that holds a message and the state to move to next. A caller
 * sets both through configure and then transitions here. An OK event returns the stored next
 * state, and any other event goes to processIllegalEvent. fromXML and toXML persist the two fields
 * as InfoText and NextState child elements with a name attribute. The next state is stored by its
 * name and resolved back through StateManager.stateName2State.
 */
package com.sap.sdm.app.proc.deployment.states;

import com.sap.sdm.app.proc.deployment.states.events.InstEventIF;
import com.sap.sdm.app.proc.deployment.states.events.OK;
import com.sap.sdm.util.log.Logger;
import com.sap.sdm.util.log.Trace;
import com.sap.sdm.xml.XMLElementFactory;
import com.sap.sdm.xml.XMLElementIF;
import com.sap.sdm.xml.XMLException;

import java.util.Iterator;

public class StateInfo extends State
{
    /*
     * Trace-relevant fields
     */
    private static final Trace trace
        = Trace.getTrace(StateInfo.class);
    private static final Logger log
        = Logger.getLogger();
    
    // XML-specific fields
    private static final String INFO_TEXT = "InfoText";
    /**
     * The same attribute name is used on both child elements: it holds the message text under
     * InfoText and the state name under NextState.
     */
    private static final String NAME_ATT = "name";
    private static final String NEXT_STATE    = "NextState";
        
    public final static String NAME = "Info";
    
    // the state component fields
    private String        infoText        = null;
    /**
     * Both fields start null and are set by configure or fromXML. nextState must be non-null when
     * an OK event arrives, because processEvent calls its getName.
     */
    private State         nextState        = null;
    
    
    /**
     * Package-private, so only code in this package can create instances.
     */
    StateInfo()
    {
    }
    
    protected State processEvent(InstEventIF event)
    {
        trace.entering("processEvent (InstEventIF \"" + event.getName() + "\")");
        State result;
        try
        {
            // OK is the only accepted event and yields the state that configure or fromXML stored
            // last. For example, StateChooseSDU passes itself, so OK leads back to archive
            // selection.
            if (event instanceof OK )
            {                
                trace.debug("returning :\"" + nextState.getName() + "\".");
                
                result = nextState;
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
        
    protected void enter()
    {
        trace.debug("Reached state \"" + getName() + "\"");
        // The message is only written to the trace here; getInfoText also exposes it.
        trace.debug(infoText);
    }
    
    public String getName()
    {
        return NAME;
    }
    

    /**
     * Overwrites both fields, so the last configure call before the transition decides the message
     * and the next state.
     */
    public void configure(String infoText, State nextState)
    {
        this.infoText = infoText;
        this.nextState = nextState;
    }
    
    public String getInfoText()
    {
        return infoText;
    }
    
    public State getNextState()
    {
        return nextState;
    }
    
    
   	/**
	 * Configures the state by fetching the state information
	 * from the passed XML element.
	 *
	 * @param  element  An XML element containing the state.
	 */    
    protected void fromXML(XMLElementIF element )
    {
        trace.entering("fromXML (XMLElementIF)");
        try
        {
            // Children are read in order, so a repeated InfoText or NextState element overwrites
            // the value from an earlier one. Unknown children are logged and skipped.
            Iterator iter = element.getSubElements();
            XMLElementIF xChild    = null;
            String       childName = null;
            // loop through all child elements
            while (iter.hasNext())
            {        
                xChild    = (XMLElementIF)iter.next();
                childName = xChild.getName();
                if (childName.equals(INFO_TEXT))
                {
                    Iterator attiter = xChild.getAttrNames();
                    String att = null;
                    while(attiter.hasNext())
                    {
                        att = (String)attiter.next();
                        // Only the name attribute is read, and any other attributes on the element
                        // are ignored.
                        if (att.equals(NAME_ATT))
                        {
                            try
                            {
                                infoText = xChild.getAttrString(att);                            
                                trace.debug("found infoText: \""+ infoText + "\".");
                            }
                            catch(XMLException xe)
                            {           
                                // A failed attribute read sets the field to null rather than
                                // keeping an earlier value.
                                infoText = null;
                                log.error("getAttrString("+att+") threw an XMLException: " + xe.getMessage());
                            }
                        }
                    }
                }
                else if( childName.equals(NEXT_STATE) )
                {
                    // get attribute iterator
                    Iterator attiter = xChild.getAttrNames();
                    String att = null;
                    while(attiter.hasNext())
                    {
                        att = (String)attiter.next();
                        if (att.equals(NAME_ATT))
                        {
                            try
                            {
                                // Maps the stored name back to a State, the reverse of toXML
                                // writing nextState.getName().
                                nextState = StateManager.stateName2State(xChild.getAttrString(att));
                                trace.debug("found nextState: \"" + nextState.getName() + "\".");
                            }
                            catch(XMLException xe)
                            {                        
                                nextState = null;
                                log.error("getAttrString("+att+") threw an XMLException: " + xe.getMessage());
                            }
                        }
                    }
                }
                else
                {
                    log.error("fromXML encountered unknown subelement: \"" + childName + "\".");
                }
            }
        }
        finally
        {
            trace.exiting();
        }
    }

		/**
	     * Builds and returns an XML element tree representing the state
	     *  
		 * @return  An XMLElementIF containing the data necessary to
		 *		re-create the state.
		 *
		 */
    protected XMLElementIF toXML()
	{ 
	    // Builds an ActiveState element that names this state and holds InfoText and NextState
	    // children. fromXML reads only those children, not the root's own attribute.
	    XMLElementFactory factory = XMLElementFactory.newInstance();
	    XMLElementIF result = null;
	    XMLElementIF subelement = null;
	        
	    result = factory.createXMLElement();
	    result.setName("ActiveState");
	    
	    result.addAttr("name", NAME);
	    
	    subelement = factory.createXMLElement();
	    subelement.setName(INFO_TEXT);
	    subelement.addAttr(NAME_ATT, infoText);
	    result.add(subelement);
	    
	    subelement = factory.createXMLElement();
	    subelement.setName(NEXT_STATE);
	    // Only the next state's name is written, so nextState must be set before this is called.
	    subelement.addAttr(NAME_ATT, nextState.getName());
	    result.add(subelement);
	        
	    return result;
	}
}
