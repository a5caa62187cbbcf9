/*
 * A type-safe enumeration of deployment action types, each identified by a lowercase type name and
 * looked up with getByTypeName.
 */
package com.sap.sdm.app.view.proc.deployment;

import java.util.HashMap;
import java.util.Map;

public final class VDeploymentActionTypes {

    private static final Map typeMap = new HashMap();

    private final String typeName;


    private VDeploymentActionTypes(String typeName){
        this.typeName = typeName;
        // Each constant registers itself here. This works only because typeMap is declared, and so
        // initialized, before the constants below; moving the map after them would fail during
        // class initialization.
        typeMap.put(typeName, this);
    }


    public String toString(){
        return this.typeName;
    }

    public static final VDeploymentActionTypes DEPLOY =
            new VDeploymentActionTypes("deploy");

    public static final VDeploymentActionTypes UPDATE =
            new VDeploymentActionTypes("update");

    public static final VDeploymentActionTypes USEEXISTING =
            new VDeploymentActionTypes("useexisting");

    public static final VDeploymentActionTypes CONTAINING_NOT_DEPLOYED =
            new VDeploymentActionTypes("containing_not_deployed");

    public static VDeploymentActionTypes getByTypeName(String typeName){
        return (VDeploymentActionTypes)typeMap.get(typeName);
    }

}
