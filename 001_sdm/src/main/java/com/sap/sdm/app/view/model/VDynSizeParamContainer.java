/*
 * Parameter container whose parameters can be added, removed by name or cleared.
 */
package com.sap.sdm.app.view.model;

public interface VDynSizeParamContainer extends VParamContainer {

    boolean addParam(VParam param);

    boolean removeParamByName(String paramName);

    void removeAllParams();

}
