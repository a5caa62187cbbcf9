/*
 * Parameter container that adds no methods for adding or removing parameters.
 */
package com.sap.sdm.app.view.model;

public interface VFixedSizeParamContainer extends VParamContainer {

}
