/*
 * A type-safe enumeration of the two ways deploy parameters are handled on update. Each constant
 * is identified by its name string and registered in a static set right after its declaration, and
 * getByName finds constants in that set.
 */
package com.sap.sdm.app.view.proc.deployment;

import java.util.HashSet;
import java.util.Set;

public final class VDeployParameterHandlingStrategy {

    private static final Set allStrategies = new HashSet();

    private final String name;


    private VDeployParameterHandlingStrategy(String name){
        this.name = name;
    }


    public String toString(){
        return this.name;
    }

    public static final VDeployParameterHandlingStrategy USE_CURRENT_VALUES_WHEN_UPDATING =
            new VDeployParameterHandlingStrategy("UseCurrentValuesWhenUpdating");
    static{
        allStrategies.add(USE_CURRENT_VALUES_WHEN_UPDATING);
    }

    public static final VDeployParameterHandlingStrategy REQUEST_NEW_VALUES_WHEN_UPDATING =
            new VDeployParameterHandlingStrategy("RequestNewValuesWhenUpdating");
    static{
        allStrategies.add(REQUEST_NEW_VALUES_WHEN_UPDATING);
    }

    /**
     * A linear, case-sensitive search over the registered names. For example,
     * "RequestNewValuesWhenUpdating" yields REQUEST_NEW_VALUES_WHEN_UPDATING, while an unknown or
     * null name yields null.
     */
    public static VDeployParameterHandlingStrategy getByName(String name){

        VDeployParameterHandlingStrategy[] strategies = getAllStrategies();

        for(int i = 0; i < strategies.length; i++){
            if(strategies[i].toString().equals(name)){
                return strategies[i];
            }
        }

        return null;
    }

    private static VDeployParameterHandlingStrategy[] getAllStrategies(){
        return (VDeployParameterHandlingStrategy[])allStrategies.toArray(new VDeployParameterHandlingStrategy[allStrategies.size()]);
    }
}
