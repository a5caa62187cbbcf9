/*
 * Keeps only the value of one context parameter, copied when the object is built. The parameter
 * name is not stored here because EPOInQMyComponent uses it as the map key.
 */
package com.sap.sdm.serverext.servertype.inqmy.extern.epo;

import com.sap.engine.services.deploy.ear.common.ContextParam;
import com.sap.sdm.serverext.servertype.inqmy.epo.EPOInQMyContextParamIF;

/**
 * J2EE component settings (sometimes named context parameters).
 */
class EPOInQMyContextParam
    implements EPOInQMyContextParamIF {

  /////////////////////////////////////////////////////////////////////////////
  // Member
  /////////////////////////////////////////////////////////////////////////////

  //---------------------------------------------------------------------------
  // Value of the param.
  //---------------------------------------------------------------------------
  private String paramValue;


  /////////////////////////////////////////////////////////////////////////////
  // Constructors
  /////////////////////////////////////////////////////////////////////////////

  //---------------------------------------------------------------------------
  // Make default constructor unavailable (and thus private)
  //---------------------------------------------------------------------------
  private EPOInQMyContextParam() {
    this.paramValue = null;
  }


  //---------------------------------------------------------------------------
  // Take over the value of a context parameter.
  //---------------------------------------------------------------------------
  EPOInQMyContextParam(ContextParam contextParam) {

    // A null parameter leaves paramValue null. That is the same state as a parameter whose value
    // is null, so getParamValue cannot tell the two apart.
    if (contextParam != null) {
      this.paramValue = contextParam.getParamValue();
    }
  }


  /////////////////////////////////////////////////////////////////////////////
  // Methods (interface specific)
  /////////////////////////////////////////////////////////////////////////////

  public String getParamValue() {
    // This returns the value as it was when the object was built, not a live read from the
    // ContextParam.
    return this.paramValue;
  }
}
