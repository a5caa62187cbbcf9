package com.sap.sdm.app.proc.deployment.impl;

import com.sap.sdm.app.proc.deployment.NewSduContainer;
import com.sap.sdm.app.proc.deployment.RegisterException;
import com.sap.sdm.repo.Component;
import com.sap.sdm.repo.Repository;
import com.sap.sdm.repo.RepositoryManager;
import com.sap.sdm.repo.Sdu;

import java.util.HashMap;
import java.util.Map;

/**
 * The SduContainer implementation of the application and processing layer.
 */
final class NewSduContainerImpl implements NewSduContainer {

    /**
     * Keyed by ComponentLine (name and vendor), so a second component with the same name and
     * vendor replaces the first entry.
     */
    private final Map registeredComponentsMap;
    /**
     * Holds the grouped SDUs of each registered top-level SDU, keyed the same way, so a clash with
     * a grouped component is also caught.
     */
    private final Map registeredGroupedComponentsMap;

    NewSduContainerImpl() {
        registeredComponentsMap = new HashMap();
        registeredGroupedComponentsMap = new HashMap();
    }

    /**
     * Refuses a null SDU or one whose component the repository does not know, then registers it
     * together with its grouped SDUs.
     */
    public void registerTopLevelSdu( Sdu sdu )
        throws RegisterException {
        if( sdu == null ) {
            throw new NullPointerException( "NewSduContainerImpl.registerTopLevelSdu(): sdu is null." );
        } // if

        Repository repo = RepositoryManager.getInstance().getRepository();
        if( repo.getSduContainer().getSdu( sdu.getComponent() ) == null ) {
            throw new IllegalArgumentException( "NewSduContainerImpl.registerTopLevelSdu(): sdu is unknown in repository." );
        } // if

        registerSdu( sdu, repo );
    }

    /**
     * Removes the grouped entries first and then the top-level entry; deregistering an SDU that
     * was never registered changes nothing.
     */
    public void deregisterTopLevelSdu( Sdu sdu )
        throws NullPointerException {
        if( sdu == null ) {
            throw new NullPointerException( "NewSduContainerImpl.deregisterTopLevelSdu(): sdu is null." );
        } // if

        Repository repo = RepositoryManager.getInstance().getRepository();
        deregisterGroupedSdus( sdu, repo );
        registeredComponentsMap.remove( new ComponentLine( sdu.getComponent() ) );
    }

    /**
     * Resolves the registered components back to SDUs through the repository's SDU container, so
     * the result follows the repository's current content.
     */
    public Sdu[] getRegisteredTopLevelSdus() {
        Component[] comps =
            (Component[])registeredComponentsMap.values().toArray( new Component[registeredComponentsMap.size()] );
        Repository repo = RepositoryManager.getInstance().getRepository();
        return repo.getSduContainer().getSdus( comps );
    }

    private void deregisterGroupedSdus( Sdu sdu, Repository repo )
        throws NullPointerException {

        // The same grouped lookup as in registerSdu, so the keys removed here match the keys added
        // there.
        Sdu[] groupedSdus = repo.getSduContainer().getGroupedSdus( sdu, true );
        for( int i = 0; i < groupedSdus.length; i++ ) {
            ComponentLine groupedCompLine = new ComponentLine( groupedSdus[i].getComponent() );
            registeredGroupedComponentsMap.remove( groupedCompLine );
        } // for
    }

    /**
     * Each grouped SDU is checked and put before the top-level entry is put. If a grouped SDU
     * clashes, the RegisterException leaves the grouped SDUs stored before it in place, but the
     * top-level entry is not added.
     */
    private void registerSdu( Sdu sdu, Repository repo )
        throws RegisterException {

        if( sdu == null ) {
            throw new NullPointerException( "NewSduContainerImpl.registerSdu(): sdu is null." );
        } // if

        if( repo.getSduContainer().getSdu( sdu.getComponent() ) == null ) {
            throw new IllegalArgumentException( "NewSduContainerImpl.registerSdu(): sdu is unknown in repository." );
        } // if

        ComponentLine cl = getRegistrationCompLine( sdu );

        Sdu[] groupedSdus = repo.getSduContainer().getGroupedSdus( sdu, true );
        if( groupedSdus != null && groupedSdus.length > 0 ) {
            for( int i = 0; i < groupedSdus.length; i++ ) {
                ComponentLine groupedCompLine = getRegistrationCompLine( groupedSdus[i] );
                registeredGroupedComponentsMap.put( groupedCompLine, groupedSdus[i].getComponent() );
            } // for
        } // if

        registeredComponentsMap.put( cl, sdu.getComponent() );
    }

    /**
     * Builds the map key for the SDU and throws RegisterException if either map already holds a
     * different component with the same name and vendor. Re-registering the same component is
     * allowed.
     */
    private ComponentLine getRegistrationCompLine( Sdu sdu )
        throws RegisterException {

        // first, check whether there is already a component with the same name and vendor AND type
        // registered and this is a different one than the one of 'sdu'
        ComponentLine cl = new ComponentLine( sdu.getComponent() );
        if( registeredComponentsMap.containsKey( cl ) ) {
            Component c = (Component)registeredComponentsMap.get( cl );
            if( c.isSameComponentLine( sdu.getComponent() ) && !c.isSameComponent( sdu.getComponent() ) ) {
                // ok, there is already a different component with the same name AND vendor AND type
                // registered
                throw new RegisterException( new StringBuffer()
                                             .append( "There is already a component of the same type with identical name '" )
                                             .append( c.getName() )
                                             .append( "' and vendor '" )
                                             .append( c.getVendor() )
                                             .append( "' selected." ).toString() );
            } // if
        } // if

        // also, check whether there is already a component (registered as grouped) with the same
        // name and vendor AND type registered and this is a different one than the one of 'sdu'
        if( registeredGroupedComponentsMap.containsKey( cl ) ) {
            Component c = (Component)registeredGroupedComponentsMap.get( cl );
            if( c.isSameComponentLine( sdu.getComponent() ) && !c.isSameComponent( sdu.getComponent() ) ) {
                // ok, there is already a different component with the same name AND vendor AND type
                // registered
                throw new RegisterException( new StringBuffer()
                                             .append( "There is already a component of the same type with identical name '" )
                                             .append( c.getName() )
                                             .append( "' and vendor '" )
                                             .append( c.getVendor() )
                                             .append( "' selected." ).toString() );
            } // if
        } // if

        return cl;
    }

    /**
     * Identity of a component line for the maps: name and vendor only. Two components that differ
     * only in version or location therefore collide.
     */
    private static class ComponentLine {

        private final String name;
        private final String vendor;

        ComponentLine( Component comp ) {
            this.name = comp.getName();
            this.vendor = comp.getVendor();
        }

        /**
         * Name and vendor must be non-null here, otherwise equals throws NullPointerException.
         */
        public boolean equals( Object other ) {
            if( this == other ) {
                return true;
            } // if

            if( other == null ) {
                return false;
            } // if

            // check whether classes of this and other are the same
            if( !getClass().equals( other.getClass() ) ) {
                return false;
            } // if

            // On this point we know, the classes are the same
            final ComponentLine otherCL = (ComponentLine)other;

            // check names
            if( !name.equals( otherCL.name ) ) {
                return false;
            } // if

            // check vendors
            if( !vendor.equals( otherCL.vendor ) ) {
                return false;
            } // if

            return true;
        }

        /**
         * Hashes on the name alone, which is consistent with equals since equal lines always share
         * a name.
         */
        public int hashCode() {
            return name.hashCode();
        }
    }
}
