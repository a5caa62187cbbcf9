package com.sap.sdm.app.proc.deployment.impl;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

/**
 * Two-way index: requires maps a requiring string to its array of required strings, and requiredBy
 * maps each required string to the set of strings requiring it.
 */
final class RequiresRelations {

    private Map requires;
    private Map requiredBy;

    RequiresRelations() {
        requires = new HashMap();
        requiredBy = new HashMap();
    }

    /**
     * Adding a requires relation. Returns true if the requires relation
     * was added successfully. Returns false if a relation for the requiring
     * string exists already.
     */
    boolean addRequiresRelation( String requiringString,
        String[] requiredStrings ) {

        // The first registration for a requiring string wins; a later call does not merge into it
        // or overwrite it.
        if( requires.containsKey( requiringString ) ) {
            return false;
        } // if

        // The caller's array is stored and later returned as is, not copied.
        requires.put( requiringString, requiredStrings );

        for( int i = 0; i < requiredStrings.length; i++ ) {
            if( !requiredBy.containsKey( requiredStrings[i] ) ) {
                addInitialRequiredBy( requiredStrings[i] );
            } // if
            ((Set)requiredBy.get( requiredStrings[i] )).add( requiringString );
        } // for

        return true;
    }

    /**
     * Returns what the given string requires, or an empty array if it is
     * unknown.
     */
    String[] getAllRequiredStrings( String requiringString ) {
        if( !requires.containsKey( requiringString ) ) {
            return new String[0];
        } // if

        return (String[])requires.get( requiringString );
    }

    String[] getAllRequiringStrings( String requiredString ) {
        if( !requiredBy.containsKey( requiredString ) ) {
            return new String[0];
        } // if

        Set requiringStrings = (Set)requiredBy.get( requiredString );
        return (String[])requiringStrings.toArray( new String[requiringStrings.size()] );
    }

    private void addInitialRequiredBy( String requiredString ) {
       requiredBy.put( requiredString, new HashSet() );
    }

}
