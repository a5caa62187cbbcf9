package com.sap.sdm.util.events;

import java.util.ArrayList;
import java.util.List;

/**
 * An event that observers register for; raising it notifies every registered
 * observer in the order of registration.
 */
public abstract class AbstractEvent {

    private final List observers = new ArrayList();

    protected AbstractEvent() {
    }

    /**
     * Duplicates are kept, so an observer added twice is notified twice.
     */
    public synchronized void addObserver(EventObserverIF observer) {
        observers.add(observer);
    }

    protected void raise() {
        Object[] current;
        synchronized (this) {
            // The list is copied under the lock and observers are called outside it. An observer
            // may add observers while being notified; they are notified from the next raise on.
            current = observers.toArray();
        }
        for (int i = 0; i < current.length; i++) {
            ((EventObserverIF) current[i]).notifyEvent(this);
        }
    }
}
