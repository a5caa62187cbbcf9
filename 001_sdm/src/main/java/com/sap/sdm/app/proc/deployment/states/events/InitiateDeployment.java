package com.sap.sdm.app.proc.deployment.states.events;

import com.sap.sdm.xml.XMLElementIF;

/**
 * This class implements the transition that starts the session
 * for a deployment.
 */
public class InitiateDeployment extends InstEvent
{
  /**
   * The name of this class.
   */
  private static final String myName = "InitiateDeployment";

  /**
   * Returns the name of the transition.
   * 
   * @return The name of this class.
   */
  public String getName()
  {
    return InitiateDeployment.myName;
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
