package com.sap.sdm.ant;

import com.sap.sdm.ant.api.MFEntryIF;

/**
 * Description:Entry to be added to manifest.mf
 */

public class MFEntry implements MFEntryIF {

  private String attribute=null;
  private String value    =null;
  /**
   * The entry names the manifest section; an empty string places the attribute in the main
   * section, as the version entry shows.
   */
  private String entry=null;

  /**
   * Description:setAttribute
   *@param        value  Attribute
   */
  @Override
  public void setAttribute(String value) {
    attribute=value;  
  }

  /**
   * Description:setValue
   *@param        value  Value
   */
  @Override
  public void setValue(String value) {
    this.value=value;  
  }

  /**
   * Description:setEntry
   *@param        value  Entry
   */
  @Override
  public void setEntry(String value) {
    entry=value;  
  }

  /**
   * Description:getAttribute
   *@return       String
   */
  String getAttribute() {
    return attribute;
  }

  /**
   * Description:getValue
   *@return       String
   */
  String  getValue() {
    return value;
  }

  /**
   * Description:getEntry
   *@return       String
   */
  String getEntry() {
    return entry;
  }

}
