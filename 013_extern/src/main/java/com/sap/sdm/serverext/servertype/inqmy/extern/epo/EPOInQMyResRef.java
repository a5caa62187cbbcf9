/*
 * Reduces one resource reference to the two facts an offline deployment reads from it: its
 * resource link, and whether it asks for container authentication. Both are read once in the
 * constructor. Name and type are not kept here because EPOInQMyComponent uses them together as the
 * map key. Construction is traced through a Trace set up in the static initialiser via loadClass.
 */
package com.sap.sdm.serverext.servertype.inqmy.extern.epo;

import com.sap.engine.services.deploy.ear.common.ResourceReference;
import com.sap.sdm.serverext.servertype.inqmy.epo.EPOInQMyResRefIF;
import com.sap.sdm.util.ToStringBuilder;
import com.sap.sdm.util.log.Trace;

/**
 * J2EE component resource reference.
 */
class EPOInQMyResRef
    implements EPOInQMyResRefIF {

  /////////////////////////////////////////////////////////////////////////////
  // Static member
  /////////////////////////////////////////////////////////////////////////////

  //---------------------------------------------------------------------------
  // Cached class object, loaded lazily for the trace lookup
  //---------------------------------------------------------------------------
  static Class resRefClass;

  //---------------------------------------------------------------------------
  // Class for internal tracing
  //---------------------------------------------------------------------------
  private static final Trace trace =
    Trace.getTrace(resRefClass == null
                   ? (resRefClass =
                      loadClass("com.sap.sdm.serverext.servertype"
                                +           ".inqmy.extern.epo"
                                +           ".EPOInQMyResRef"))
                   : resRefClass);


  /////////////////////////////////////////////////////////////////////////////
  // Member
  /////////////////////////////////////////////////////////////////////////////

  //---------------------------------------------------------------------------
  // Container authentication of the resource has been flagged.
  //---------------------------------------------------------------------------
  private boolean isContainerAuth;

  //---------------------------------------------------------------------------
  // Resource link of a resource reference.
  //---------------------------------------------------------------------------
  private String resLink;


  /////////////////////////////////////////////////////////////////////////////
  // Constructors
  /////////////////////////////////////////////////////////////////////////////

  //---------------------------------------------------------------------------
  // Make default constructor unavailable (and thus private)
  //---------------------------------------------------------------------------
  private EPOInQMyResRef() {
    // These defaults match what the ExportInfo constructor leaves for a null reference: no link
    // and no container authentication.
    this.isContainerAuth = false;
    this.resLink = null;
  }


  //---------------------------------------------------------------------------
  // Take over link and authorization of a resource reference.
  //---------------------------------------------------------------------------
  EPOInQMyResRef(ResourceReference resRef) {

    final String METHOD_NAME = "EPOInQMyResRef(ResourceReference)";

    trace.entering(METHOD_NAME);

    try {
      if (resRef != null) {
        // The link is stored exactly as returned and may be null. It is traced before the
        // authorization check.
        this.resLink = resRef.getResourceLink();

        trace.debug(
            ToStringBuilder.getInstance()
                    .operationToString("ResourceReference.getResourceLink",
                null,
                this.resLink));

        // Authorization value 2 flags container authentication
        if (resRef.getResourceAuthorization() == 2) {
          // Only the exact value 2 sets the flag. Every other value leaves it false, as does a
          // null reference.
          this.isContainerAuth = true;
        }
      }

    } finally {
      // The exit trace is written even if reading the link or the authorization throws.
      trace.exiting(METHOD_NAME);
    }
  }


  /////////////////////////////////////////////////////////////////////////////
  // Methods (interface specific)
  /////////////////////////////////////////////////////////////////////////////

  public String getResLink() {
    return this.resLink;
  }


  public boolean isContainerAuth() {
    // This is false unless the constructor saw authorization value 2.
    return this.isContainerAuth;
  }


  /////////////////////////////////////////////////////////////////////////////
  // Local methods
  /////////////////////////////////////////////////////////////////////////////

  static Class loadClass(String className) {

    // The checked ClassNotFoundException is rethrown as a NoClassDefFoundError, so the static
    // trace initialiser can call this method.
    try {
      return Class.forName(className);

    } catch (ClassNotFoundException cnfe) {
      throw new NoClassDefFoundError(cnfe.getMessage());
    }
  }
}
