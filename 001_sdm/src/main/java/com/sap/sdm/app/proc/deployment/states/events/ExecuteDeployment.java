package com.sap.sdm.app.proc.deployment.states.events;

import com.sap.sdm.xml.XMLElementIF;

/**
 * This class implements the transition that executes the deployment.
 */
public class ExecuteDeployment extends InstEvent
{
  /**
   * The name of this class.
   */
  private static final String myName = "ExecuteDeployment";

  /**
   * Returns the name of the transition.
   * 
   * @return The name of this class.
   */
  public String getName()
  {
    return ExecuteDeployment.myName;
  }

  public XMLElementIF toXML()
  {
    initXMLfactory();
    XMLElementIF element = null;
    element = factory.createXMLElement();
    element.setName(myName);

    return element;
  }

  /**
   * Returns this instance when the name matches, and null for any other element name.
   */
  public InstEventIF fromXML(XMLElementIF _xml)
  {
    if (_xml.getName().equals(myName))
    {
      return this;
    }
    return null;
  }

}
