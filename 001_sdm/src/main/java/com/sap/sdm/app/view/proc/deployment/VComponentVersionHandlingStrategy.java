/*
 * A type-safe enumeration of component version handling strategies, each a constant built through
 * the private constructor and identified by its name string. The static block after each constant
 * adds it to a shared set, and getByName searches that set. A new constant therefore needs its own
 * registration block to be found.
 */
package com.sap.sdm.app.view.proc.deployment;

import java.util.HashSet;
import java.util.Set;

public final class VComponentVersionHandlingStrategy {

    private static final Set allStrategies = new HashSet();

    private final String name;


    private VComponentVersionHandlingStrategy(String name){
        this.name = name;
    }


    public String toString(){
        return this.name;
    }

    public static final VComponentVersionHandlingStrategy UPDATE_LOWER_VERSIONS =
            new VComponentVersionHandlingStrategy("UpdateLowerVersions");
    static{
        allStrategies.add(UPDATE_LOWER_VERSIONS);
    }

    public static final VComponentVersionHandlingStrategy UPDATE_SAME_AND_LOWER_VERSIONS =
            new VComponentVersionHandlingStrategy("UpdateSameAndLowerVersions");
    static{
        allStrategies.add(UPDATE_SAME_AND_LOWER_VERSIONS);
    }

    public static final VComponentVersionHandlingStrategy UPDATE_ALL_VERSIONS =
            new VComponentVersionHandlingStrategy("UpdateAllVersions");
    static{
        allStrategies.add(UPDATE_ALL_VERSIONS);
    }

    /**
     * Compares each registered name with String.equals, so matching is case-sensitive. For
     * example, "UpdateAllVersions" finds UPDATE_ALL_VERSIONS, while an unknown or null name
     * returns null.
     */
    public static VComponentVersionHandlingStrategy getByName(String name){

        VComponentVersionHandlingStrategy[] strategies = getAllStrategies();

        for(int i = 0; i < strategies.length; i++){
            if(strategies[i].toString().equals(name)){
                return strategies[i];
            }
        }

        return null;
    }

    private static VComponentVersionHandlingStrategy[] getAllStrategies(){
        return (VComponentVersionHandlingStrategy[])allStrategies.toArray(new VComponentVersionHandlingStrategy[allStrategies.size()]);
    }
}
