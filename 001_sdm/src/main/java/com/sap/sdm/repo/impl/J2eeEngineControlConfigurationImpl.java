package com.sap.sdm.repo.impl;

import com.sap.sdm.repo.J2eeEngineControlConfiguration;

/**
 * Default implementation of a bean that stores the J2EE engine control param.
 */
final class J2eeEngineControlConfigurationImpl
implements J2eeEngineControlConfiguration {

  private boolean isAutomatic = false;
  /**
   * The setter does not check the range, so zero or negative values are stored as given.
   */
  private int timeOutMilliSec = TIME_OUT_MILLISEC_DEFAULT;


  public void setStartStopAutomatic(boolean isAutomatic) {
    this.isAutomatic = isAutomatic;
  }

  public boolean isStartStopAutomatic() {
    return isAutomatic;
  }

  public void setStartStopTimeOutMilliSec(int timeOutMilliSec) {
    this.timeOutMilliSec = timeOutMilliSec;
  }

  public int getStartStopTimeOutMilliSec()    {
    return timeOutMilliSec;
  }
}
