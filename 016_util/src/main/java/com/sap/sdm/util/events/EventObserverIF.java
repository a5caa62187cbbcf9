package com.sap.sdm.util.events;

/**
 * Is told when an event it observes is raised.
 */
public interface EventObserverIF {

    /**
     * Called on the thread that raises the event, once per registration.
     */
    public void notifyEvent(AbstractEvent event);
}
