package com.sap.sdm.app.proc.deployment.states.events;

import com.sap.sdm.xml.XMLElementIF;

/**
 * List of known transitions.
 */
public interface InstEventIF
{
  /**
   * Returns the name of this class.
   * 
   * @return The name of this class.
   */
  public String getName();

  /**
   * Transforms this instance into an 
   * <code>{@link com.sap.sdm.xml.XMLElementIF}</code> object.
   * 
   * @return A <code>{@link com.sap.sdm.xml.XMLElementIF}</code> object.
   */
  public XMLElementIF toXML();

  /**
   * Transforms an <code>{@link com.sap.sdm.xml.XMLElementIF}</code> object
   * into an instance of this class.
   * 
   * @param xml
   *            An instance of <code>{@link com.sap.sdm.xml.XMLElementIF}</code>.
   * @return This instance of this class, <code>null</code> if the name of the XML element
   *         is not the expected one.
   */
  public InstEventIF fromXML(XMLElementIF xml);

  /////////////////////////////////////////////////////////////////////////////////////////////////
  // Events
  /////////////////////////////////////////////////////////////////////////////////////////////////

  /** The event <code>AddSDU</code> name. */
  public static final String ADDSDU = "AddSDU";
  
  /** The event <code>CompletedSDU</code> name. */
  public static final String COMPLETEDSDU = "CompletedSDU";
  
  /** The event <code>ComponentVersionHandlingChanged</code> name. */
  public static final String COMPONENTVERSIONHANDLINGCHANGED = "ComponentVersionHandlingChanged";
  
  /** The event <code>DelSDU</code> name. */
  public static final String DELSDU = "DelSDU";
  
  /** The event <code>ErrorHandlingChanged</code> name. */
  public static final String ERRORHANDLINGCHANGED = "ActionGraphIteratorHandlingChanged";
  
  /** The event <code>ExecuteDeployment</code> name. */
  public static final String EXECUTEDEPLOYMENT = "ExecuteDeployment";
  
  /** The event <code>GoBackSDA</code> name. */
  public static final String GOBACKSDA = "GoBackSDA";
  
  /** The event <code>GoBackSDC</code> name. */
  public static final String GOBACKSDC = "GoBackSDC";
  
  /** The event <code>GoBackTargets</code> name. */
  public static final String GOBACKTARGETS = "GoBackTargets";
  
  /** The event <code>InitiateDeployment</code> name. */
  public static final String INITIATEDEPLOYMENT = "InitiateDeployment";

  /** The event <code>NewInstallation</code> name. */
  public static final String NEWINSTALLATION = "NewInstallation";
  
  /** The event <code>NextDeployment</code> name. */
  public static final String NEXTDEPLOYMENT = "NextDeployment";

  /** The event <code>OK</code> name. */
  public static final String OK = "OK";

  /** The event <code>RestartDeployment</code> name. */
  public static final String RESTARTDEPLOYMENT = "RestartDeployment";

  /** The event <code>SaveRepository</code> name. */
  public static final String SAVEREPOSITORY = "SaveRepository";

  /** The event <code>StartDeployment</code> name. */
  public static final String STARTDEPLOYMENT = "StartDeployment";
  
  /** The event <code>StartInstallation</code> name. */
  public static final String STARTINSTALLATION = "StartInstallation";

}
