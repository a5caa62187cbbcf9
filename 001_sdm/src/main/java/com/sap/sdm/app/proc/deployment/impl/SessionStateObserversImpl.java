/*
 * Keeps a set of session state observers and calls each one with the repository manager and
 * session state manager supplied at construction. Adding and removing only change the set and
 * write trace output with the current count. notifySessionStateChanged walks the set and traces
 * before and after each call.
 */
package com.sap.sdm.app.proc.deployment.impl;

import com.sap.sdm.app.proc.deployment.SessionStateManager;
import com.sap.sdm.app.proc.deployment.SessionStateObserver;
import com.sap.sdm.app.proc.deployment.SessionStateObservers;
import com.sap.sdm.repo.RepositoryManager;
import com.sap.sdm.util.log.Trace;

import java.util.HashSet;
import java.util.Iterator;
import java.util.Set;

final class SessionStateObserversImpl implements SessionStateObservers {

    private static final Trace trace = Trace.getTrace( SessionStateObserversImpl.class );

    private final SessionStateManager sMgr;
    private final RepositoryManager rMgr;
    /**
     * A HashSet, so adding the same observer twice keeps one entry, and the order of notification
     * is not defined.
     */
    private final Set observerSet;

    SessionStateObserversImpl( RepositoryManager rMgr, SessionStateManager sMgr ) {
        this.observerSet = new HashSet();
        this.rMgr = rMgr;
        this.sMgr = sMgr;
    }

    public void addSessionStateObserver( SessionStateObserver observer ) {
        observerSet.add( observer );

        trace.debug( new StringBuffer().append( "Added SessionStateObserver " ).append( observer ).toString() );
        trace.debug( new StringBuffer().append( "Current number of observers: " ).append( observerSet.size() ).toString() );
    }

    public void removeSessionStateObserver( SessionStateObserver observer ) {
        observerSet.remove( observer );

        trace.debug( new StringBuffer().append( "Removed SessionStateObserver " ).append( observer ).toString() );
        trace.debug( new StringBuffer().append( "Current number of observers: " ).append( observerSet.size() ).toString() );
    }

    public void notifySessionStateChanged() {

        trace.debug( "Start notifying all observers" );

        SessionStateObserver observer;
        // Observers must not add or remove observers inside sessionStateChanged. Changing the
        // HashSet while this iterator runs makes the next call to next throw
        // ConcurrentModificationException. An exception thrown by an observer also ends the loop,
        // so later observers are not notified.
        Iterator iter = observerSet.iterator();
        while( iter.hasNext() ) {
            observer = (SessionStateObserver)iter.next();

            trace.debug( new StringBuffer().append( "Notify SessionStateObserver " ).append( observer ).toString() );

            observer.sessionStateChanged( rMgr, sMgr );

            trace.debug( new StringBuffer().append( "Notified SessionStateObserver " ).append( observer ).toString() );
        } // while

        trace.debug( "Notified all observers" );
    }
}
