package com.sap.sdm.app.proc.deployment.states.events;

import com.sap.sdm.xml.XMLElementIF;

/**
 * Creates events from their XML representation.
 */
public class InstEventFactory
{
  /**
   * Creates the event named by the XML element and fills it from the element.
   * 
   * @param _xml
   *            The XML representation of the event.
   * @return The event, <code>null</code> if the name is unknown.
   */
  public InstEventIF newInstance(XMLElementIF _xml)
  {
    // Dispatches on the element name to a fresh event, then lets that event read its own fields
    // from the element.
    String xmlName = null;

    xmlName = _xml.getName();

    InstEventIF result = null;

    // The event names here must match each event's getName() exactly, because fromXML returns null
    // when they differ. SAVEREPOSITORY has no branch, so its name yields null.
    if (xmlName.equals(InstEventIF.ADDSDU))
    {
      result = new AddSDU();
    }

    else if (xmlName.equals(InstEventIF.COMPLETEDSDU))
    {
      result = new CompletedSDU();
    }
    else if (xmlName.equals(InstEventIF.COMPONENTVERSIONHANDLINGCHANGED))
    {
      result = new ComponentVersionHandlingChanged();
    }
    else if (xmlName.equals(InstEventIF.DELSDU))
    {
      result = new DelSDU();
    }
    else if (xmlName.equals(InstEventIF.ERRORHANDLINGCHANGED))
    {
      result = new ErrorHandlingChanged();
    }
    else if (xmlName.equals(InstEventIF.EXECUTEDEPLOYMENT))
    {
      result = new ExecuteDeployment();
    }
    else if (xmlName.equals(InstEventIF.GOBACKSDA))
    {
      result = new GoBackSDA();
    }
    else if (xmlName.equals(InstEventIF.GOBACKSDC))
    {
      result = new GoBackSDC();
    }
    else if (xmlName.equals(InstEventIF.GOBACKTARGETS))
    {
      result = new GoBackTargets();
    }
    else if (xmlName.equals(InstEventIF.INITIATEDEPLOYMENT))
    {
      result = new InitiateDeployment();
    }
    else if (xmlName.equals(InstEventIF.NEWINSTALLATION))
    {
      result = new NewInstallation();
    }
    else if (xmlName.equals(InstEventIF.NEXTDEPLOYMENT))
    {
      result = new NextDeployment();
    }
    else if (xmlName.equals(InstEventIF.OK))
    {
      result = new OK();
    }
    else if (xmlName.equals(InstEventIF.RESTARTDEPLOYMENT))
    {
      result = new RestartDeployment();
    }
    else if (xmlName.equals(InstEventIF.STARTDEPLOYMENT))
    {
      result = new StartDeployment();
    }
    else if (xmlName.equals(InstEventIF.STARTINSTALLATION))
    {
      result = new StartInstallation();
    }
    if (null != result)
    {
      // fromXML returns the same instance on a name match, so this normally keeps the event
      // created above.
      result = result.fromXML(_xml);
    }
    return result;
  }
}
