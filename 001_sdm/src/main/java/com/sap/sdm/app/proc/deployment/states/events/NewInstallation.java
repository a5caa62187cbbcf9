/*
 * Event that carries the name of the state left before a new installation, plus a
 * session-configuration flag. toXML writes that name as the optional "os" attribute, and fromXML
 * reads it back into this same instance.
 */
package com.sap.sdm.app.proc.deployment.states.events;

import com.sap.sdm.util.log.Trace;
import com.sap.sdm.xml.XMLElementIF;
import com.sap.sdm.xml.XMLException;

public class NewInstallation extends InstEvent {

  private static final Trace trace = Trace.getTrace(NewInstallation.class);

  private static final String myName = "NewInstallation";

  private static final String oldStateAttr = "os";

  private String oldStateName;

  /**
   * Defaults to true and is not written by toXML, so fromXML leaves it at whatever this instance
   * already holds.
   */
  private boolean initSessionConfig = true;

  /**
   * The argument is echoed to the trace, with "null" spelled out, and exiting runs in finally so
   * that entry and exit stay paired.
   */
  public NewInstallation(String _oldStateName) {
    try {
      trace.entering(
        "NewInstallation("
          + "String "
          + ((null == _oldStateName) ? "null" : _oldStateName)
          + ")");
      oldStateName = _oldStateName;
    } finally {
      trace.exiting();
    }
  }

  public NewInstallation() {
  }

  public void setOldState(String _oldStateName) {
    oldStateName = _oldStateName;
  }

  public void setInitSessionConfig(boolean init) {
    this.initSessionConfig = init;
  }

  public boolean getInitSessionConfig() {
    return this.initSessionConfig;
  }

  public String getName() {
    return myName;
  }

  public String getOldStateName() {
    return oldStateName;
  }

  public XMLElementIF toXML() {
    initXMLfactory();
    XMLElementIF element = null;
    element = factory.createXMLElement();
    element.setName(myName);
    // A null name writes no attribute at all.
    if (null != oldStateName) {
      element.addAttr(oldStateAttr, oldStateName);
    }
    return element;
  }

  /**
   * Returns null when the element name differs. When the name matches but "os" cannot be read, the
   * XMLException is turned into an UnsupportedOperationException.
   */
  public InstEventIF fromXML(XMLElementIF _xml) {
    if (_xml.getName().equals(myName)) {
      try {
        oldStateName = _xml.getAttrString(oldStateAttr);
        return this;
      } catch (XMLException xe) {
        throw new UnsupportedOperationException(
          "NewInstallation "
            + "cannot instantiate a "
            + "State "
            + "from a StateName "
            + "("
            + oldStateName
            + ")");
      }
    } else {
      return null;
    }
  }
}
