/*
 * Holds the outcome of an undeployment: result type, description and throwable. These are fixed
 * once by the package-private constructor and returned unchanged by the getters. The factory only
 * requires the type to be non-null, so description and throwable may be null.
 */
package com.sap.sdm.serverext.sdmprovided;

import com.sap.sdm.apiint.serverext.sdmprovided.UndeploymentActionResultIF;
import com.sap.sdm.apiint.serverext.sdmprovided.UndeploymentActionResultTypes;

/**
 * Package-private implementation of UndeploymentActionResultIF which portrays the result of an undeployment.
 *
 */
final class UndeploymentActionResultImpl implements UndeploymentActionResultIF {

    private final UndeploymentActionResultTypes type;
    private final String description;
    private final Throwable throwable;

    UndeploymentActionResultImpl(UndeploymentActionResultTypes type, String description, Throwable throwable) {
        this.type = type;
        this.description = description;
        this.throwable = throwable;
    }

    public UndeploymentActionResultTypes getResultType() {
        return type;
    }

    public String getResultDescription() {
        return description;
    }

    public Throwable getThrowable() {
        return throwable;
    }

}
