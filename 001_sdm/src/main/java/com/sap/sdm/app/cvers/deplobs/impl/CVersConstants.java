/*
 * Holds the display name of the system component version store.
 */
package com.sap.sdm.app.cvers.deplobs.impl;

public abstract class CVersConstants {


    static final String CVERSNAME = "system component version store";


}
