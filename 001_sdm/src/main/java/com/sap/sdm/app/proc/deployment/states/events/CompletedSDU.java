package com.sap.sdm.app.proc.deployment.states.events;

import com.sap.sdm.xml.XMLElementIF;
import com.sap.sdm.xml.XMLException;

/**
 * This class implements the information sent on completion of a SDU
 * execution.
 */
public class CompletedSDU extends InstEvent
{
  private static final String guiAttr = "gui";

  private static final String myName = "CompletedSDU";

  /**
   * Defaults to true. If the attribute cannot be read in fromXML, this value is kept.
   */
  private boolean gui = true;

  /**
   * Returns the name of this class.
   * 
   * @return The name of this class.
   */
  public String getName()
  {
    return CompletedSDU.myName;
  }

  public void setGUI(boolean _gui)
  {
    gui = _gui;
  }

  public boolean getGui()
  {
    return gui;
  }

  public XMLElementIF toXML()
  {
    initXMLfactory();
    XMLElementIF element = null;
    element = factory.createXMLElement();
    element.setName(myName);

    element.addAttr(guiAttr, (new Boolean(gui)).toString());

    return element;
  }

  public InstEventIF fromXML(XMLElementIF _xml)
  {
    if (_xml.getName().equals(myName))
    {
      try
      {
        // Autounboxing turns the Boolean back into a primitive boolean. Any text other than
        // "true", ignoring case, gives false.
        gui = (new Boolean(_xml.getAttrString(guiAttr)));
      }
      catch (XMLException xe)
      {
      }

      return this;
    }
    return null;
  }

}
