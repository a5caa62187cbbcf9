package com.sap.sdm.ant;

import com.sap.sdm.ant.api.LibNameIF;

/**
 * Description:Library entry
 */

public class LibName implements LibNameIF {

  /**
   * Stays null until setName is called.
   */
  private String name=null;

  /**
   * Description:setName
   *@param        value  library name
   */
  @Override
  public void setName(String value) {
    name=value;  
  }

  /**
   * Description:getName
   *@return       String
   */
  String getName() {
    return name;
  }

}
