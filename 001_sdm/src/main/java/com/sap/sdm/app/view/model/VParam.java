/*
 * A named, typed parameter that may be hidden or unmodifiable; canSetValue tests a value before
 * setValue stores it.
 */
package com.sap.sdm.app.view.model;

public interface VParam {

    String getName();

    String getDisplayName();

    VParamType getType();

    Object getValue();

    boolean isHidden();

    boolean isValueModifiable();

    boolean isValueSet();

    boolean canSetValue(Object value);

    void setValue(Object value);

}
