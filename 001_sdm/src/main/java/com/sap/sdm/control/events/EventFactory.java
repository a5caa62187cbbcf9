package com.sap.sdm.control.events;

import com.sap.sdm.util.events.AbstractEvent;

/**
 * The EventFactory is a singleton and can be used to provide
 * trigger-objects and means to invoke specific events that
 * happen in the SDM.
 */
public final class EventFactory {
    
    // Data Members
    
    private static BeginTermination beginTermination = null;
    
    /**
     * Get the <code>Event</code> to which can be registered to notified
     * when the SDM enters graceful termination.
     */

    public static AbstractEvent getEventBeginTermination () {
        // The instance is created lazily on first request and is not synchronized, so concurrent
        // first calls may each create an instance.
        if (null == beginTermination) {
            beginTermination = new BeginTermination ();
        }
        
        return beginTermination;
    }
    
    /**
     * Raise Event. Nothing happens if the event was never requested.
     */
    
    public static void raiseEventBeginTermination () {
        // If no one ever asked for the event, no listener can exist, so raising is skipped.
        if (null != beginTermination) {
            beginTermination.beginTermination ();
        }
    }
    
    
    /**
     * Access over the singleton through the static methods only.
     */
    
    private EventFactory () { }
} // end of class EventFactory
