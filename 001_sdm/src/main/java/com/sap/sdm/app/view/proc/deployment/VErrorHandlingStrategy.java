/*
 * A type-safe enumeration of error handling strategies for a deployment. The static block after
 * each constant adds it to a shared set, and getByName searches that set, so a new constant needs
 * its own registration block.
 */
package com.sap.sdm.app.view.proc.deployment;

import java.util.HashSet;
import java.util.Set;

public final class VErrorHandlingStrategy {

    private static final Set allStrategies = new HashSet();

    private final String name;


    private VErrorHandlingStrategy(String name){
        this.name = name;
    }


    public String toString(){
        return this.name;
    }

    public static final VErrorHandlingStrategy ON_ERROR_STOP =
            new VErrorHandlingStrategy("OnErrorStop");
    static{
      allStrategies.add(ON_ERROR_STOP);
    }

    public static final VErrorHandlingStrategy ON_ERROR_SKIP_DEPENDING =
            new VErrorHandlingStrategy("OnErrorSkipDepending");
    static{
        allStrategies.add(ON_ERROR_SKIP_DEPENDING);
    }

    public static final VErrorHandlingStrategy ON_ERROR_IGNORE =
            new VErrorHandlingStrategy("OnErrorIgnore");
    static{
        allStrategies.add(ON_ERROR_IGNORE);
    }

    /**
     * Compares each registered name case-sensitively with String.equals. For example,
     * "OnErrorIgnore" returns ON_ERROR_IGNORE, while an unknown or null name returns null.
     */
    public static VErrorHandlingStrategy getByName(String name){

        VErrorHandlingStrategy[] strategies = getAllStrategies();

        for(int i = 0; i < strategies.length; i++){
            if(strategies[i].toString().equals(name)){
                return strategies[i];
            }
        }

        return null;
    }

    private static VErrorHandlingStrategy[] getAllStrategies(){
        return (VErrorHandlingStrategy[])allStrategies.toArray(new VErrorHandlingStrategy[allStrategies.size()]);
    }
}
