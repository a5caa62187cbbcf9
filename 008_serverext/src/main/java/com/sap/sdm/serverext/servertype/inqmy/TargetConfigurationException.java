package com.sap.sdm.serverext.servertype.inqmy;

import com.sap.sdm.util.Constants;

/**
 * TargetConfigurationException is thrown when an InQMy TargetSystem
 * could not get properly configured.
 */
public class TargetConfigurationException extends RuntimeException {
  
  private TargetConfigurationException() {};
  
  public TargetConfigurationException(String message){
    super(message);
  }

  public TargetConfigurationException(String message, Throwable thrown) {
    // Unlike InternalRuntimeException, the cause is only folded into the message text and is not
    // kept as an object.
    super(message + Constants.EOL
        + "Additional error message is:" + Constants.EOL
        + thrown.toString());
  }
}
