package com.sap.sdm.app.proc.deployment.states.events;

import com.sap.sdm.xml.XMLElementIF;

/**
 * This class implements a transition going back to the previous state of
 * the installation.
 */
public class GoBackSDC extends InstEvent
{
  /**
   * The name of this class.
   */
  private static final String myName = "GoBackSDC";

  /**
   * Returns the name of the transition.
   * 
   * @return The name of this class.
   */

  public String getName()
  {
    return GoBackSDC.myName;
  }

  public XMLElementIF toXML()
  {
    initXMLfactory();
    XMLElementIF element = null;
    element = factory.createXMLElement();
    element.setName(myName);

    return element;
  }

  public InstEventIF fromXML(XMLElementIF _xml)
  {
    if (_xml.getName().equals(myName))
    {
      return this;
    }
    return null;
  }

}
