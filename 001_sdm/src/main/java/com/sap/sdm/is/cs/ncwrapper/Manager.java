package com.sap.sdm.is.cs.ncwrapper;

/**
 * Common base type of all managers.
 *
 */
public interface Manager {
}
