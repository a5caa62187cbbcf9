/*
 * Parameter container that adds nothing to AbstractParamContainer and has no add or remove
 * methods.
 */
package com.sap.sdm.api.remote;

public abstract interface FixedSizeParamContainer extends AbstractParamContainer
{}
