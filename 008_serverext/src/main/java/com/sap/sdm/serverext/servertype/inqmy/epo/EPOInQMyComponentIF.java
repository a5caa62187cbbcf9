package com.sap.sdm.serverext.servertype.inqmy.epo;

/**
 * Represents single component in the SAP J2EE engine.
 * Enterprise JavaBeans&trade;, Java servlets, and Java clients are
 * components, implemented as part of a <CODE>EJB Jar</CODE>, a <CODE>WAR Web
 * Archive File</CODE> or a <CODE>EAR Enterprise Archive File</CODE>.
 *
 */
public interface EPOInQMyComponentIF {

  /** A static class type constant for Enterprise JavaBeans&trade;. */
  public static final byte EJB = 1;
  /** A static class type constant for Java servlets. */
  public static final byte WEB = 2;
  /** A static class type constant for Java clients. */
  public static final byte CLIENT = 3;

  /**
   * Returns value for <CODE>componentType</CODE>.
   *
   * @return The component type.
   * @see #EJB
   * @see #WEB
   * @see #CLIENT
   */
  public byte getComponentType();

  /**
   * Returns a Resource Reference in the Component. The connected resource was
   * specified using a logical name.
   *
   * @param logicalName Logical Name of the resource.
   * @param resType Resource type the logicalName point to.
   * @return The resource reference.
   * @see EPOInQMyResRefIF
   */
  public EPOInQMyResRefIF getResRef(String logicalName, String resType);

  /**
   * Returns a Environment Entry in the Component. The environment entry
   * was specified using a logical name.
   *
   * @param logicalName Logical Name of the Environment Entry in the
   *  <CODE>Deployment Descriptor</CODE>.
   * @return The Environment Entry information.
   * @see EPOInQMyEnvEntryIF
   */
  public EPOInQMyEnvEntryIF getEnvEntry(String logicalName);

  /**
   * Returns a Context Parameter in the Web Component.
   *
   * @param logicalName Logical Name of the Context Parameter in the
   *  <CODE>Deployment Descriptor</CODE>.
   * @return The Context Parameter information.
   * @see EPOInQMyContextParamIF
   */
  public EPOInQMyContextParamIF getContextParam(String logicalName);

  /**
   * Returns the relational database Backing Storage Resource used by the Component.
   *
   * @return The Backing Storage Resource used by the Component.
   * @see EPOInQMyStorageRdbIF
   */
  public EPOInQMyStorageRdbIF getStorageRdb();

}
