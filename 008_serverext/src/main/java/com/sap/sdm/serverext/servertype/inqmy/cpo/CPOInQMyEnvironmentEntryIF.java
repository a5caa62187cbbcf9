/*
 * Declares how callers read an environment entry's name and value, set a type-checked value, and
 * ask whether the entry is modifiable and complete.
 */
package com.sap.sdm.serverext.servertype.inqmy.cpo;

public interface CPOInQMyEnvironmentEntryIF {

    public String getEnvironmentEntryName();


    public String getEnvironmentEntryValue();


    public Object getEnvironmentEntryValueObject();


    public void setEnvironmentEntryValue(String envEntryValue)
            throws BadParamValueException;


    public boolean isModifiable();


    public boolean isEnvironmentEntryComplete();

}
