package com.sap.sdm.app.proc.deployment.states.events;

import com.sap.sdm.xml.XMLElementFactory;
import com.sap.sdm.xml.XMLElementIF;

/**
 * definition of common transitions
 */
abstract class InstEvent implements InstEventIF
{
  /**
   * This factory is shared by all event classes. It is created lazily on first use in toXML, and
   * the creation is not synchronized.
   */
  static XMLElementFactory factory = null;

  /**
   * Every toXML must call this before using the factory, because the factory stays null until
   * then.
   */
  static void initXMLfactory()
  {
    if (null == factory)
    {
      factory = XMLElementFactory.newInstance();
    }
  }
  
  /**
   * Transforms an <code>{@link com.sap.sdm.xml.XMLElementIF}</code> object
   * into an instance of this class.
   * 
   * @param _xml
   *          A <code>{@link com.sap.sdm.xml.XMLElementIF}</code> object.
   * @return An instance of this class, null if the name of the XML element
   *         is not the expected one.
   */
  public abstract InstEventIF fromXML(XMLElementIF _xml);

  /**
   * Transforms this instance into a
   * <code>{@link com.sap.sdm.xml.XMLElementIF}</code> object.
   * 
   * @return A <code>{@link com.sap.sdm.xml.XMLElementIF}</code> object.
   */
  public abstract XMLElementIF toXML();

  /**
   * Returns the name of this class.
   * 
   * @return The name of this class.
   */
  public abstract String getName();
}
