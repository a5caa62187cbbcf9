package com.sap.sdm.app.proc.deployment.impl;

import com.sap.sdm.app.proc.deployment.DeploymentAction;

import java.util.Arrays;
import java.util.HashSet;
import java.util.Set;

/**
 * Helper class for handling SDA deployment actions by action type (online, offline). It tells
 * whether a SDA deployment action should be performed online or offline.
 */
final class SdaActionOnlineOfflineMap {

    /**
     * An action may be in both sets or in neither, so isOnline and isOffline are not complements.
     */
    private final Set onlineSet;
    private final Set offlineSet;

    SdaActionOnlineOfflineMap(
        DeploymentAction[] onlineActions,
        DeploymentAction[] offlineActions ) {

        onlineSet = new HashSet();
        onlineSet.addAll( Arrays.asList( onlineActions ) );

        offlineSet = new HashSet();
        offlineSet.addAll( Arrays.asList( offlineActions ) );
    }

    boolean isOnline( DeploymentAction action ) {
        return onlineSet.contains( action );
    }

    boolean isOffline( DeploymentAction action ) {
        return offlineSet.contains( action );
    }
}
