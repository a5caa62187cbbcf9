package com.sap.sdm.control.events;

import com.sap.sdm.util.events.AbstractEvent;

/**
 * An Event class that represents the start of a SDM
 * termination. Those are commands and procedures for
 * graceful termination of the SDM.
 * <p>
 * As indicated by the package access this should not be
 * used directly. This is considered to be a start of the start of
 * uninitialisation processes.
 */
final class BeginTermination extends AbstractEvent {
    
    /**
     * Package-private, so only EventFactory in this package creates the single instance.
     */
    BeginTermination () {
        super ();
    }
    
    /**
     * Raise that event.
     */
    
    final void beginTermination () {
        // Notifies every listener registered on this event object.
        super.raise ();
    }
}
