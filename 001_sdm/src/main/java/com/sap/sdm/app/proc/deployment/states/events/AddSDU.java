package com.sap.sdm.app.proc.deployment.states.events;

import com.sap.sdm.util.log.Logger;
import com.sap.sdm.xml.XMLElementIF;
import com.sap.sdm.xml.XMLException;

/**
 * This class implements the transition to add an archive in part
 * one of the deployment mode.
 */
 public class AddSDU extends InstEvent
{
  private static final Logger log = Logger.getLogger();

  /**
   * Short XML attribute names. toXML and fromXML must use the same names, or a round trip loses
   * the values.
   */
  private static final String fileNameAttr = "fn";
  private static final String inBoxFileNameAttr = "ifn";

  /**
   * The name of the transition.
   */
  private static final String myName = "AddSDU";
  
  /**
   * Whether the file name refers to the inbox.
   */
  private boolean inBoxFileName = false;

  /**
   * The file name of the sdu archive.
   */
  String sduFileName = null;
  
  
  /**
   * Returns the location of an sdu file
   *    
   * @return The file name of the sdu.
   */
  public String getSDUFileName() {
      return sduFileName;
  }

  /**
   * Sets the location of an sdu file
   * 
   * @param _sduFileName
   *            The file name of the sdu.
   */
   public void setSDUFileName(String _sduFileName) {
      sduFileName = _sduFileName;
  }

   public void setInBoxFileName(boolean value) {
      inBoxFileName = value;
  }
   
   
  public boolean isInBoxFileName() { return inBoxFileName; }
  /**
   * Returns the name of this class.
   * 
   * @return The name of this class.
   */
  public String getName()
  {
    return AddSDU.myName;
  }

  /**
   * The constructor
   */
  public AddSDU()
  {
    // do nothing
  }
  /**
   * The constructor
   */
  public AddSDU(String sduFileName)
  {
    this.sduFileName = sduFileName;
  }

  /**
   * Transforms this instance into an 
   * <code>{@link com.sap.sdm.xml.XMLElementIF}</code> object.
   * 
   * @return A <code>{@link com.sap.sdm.xml.XMLElementIF}</code> object.
   */
  public XMLElementIF toXML() 
  {
    initXMLfactory();
    XMLElementIF element = null;
    element = factory.createXMLElement();
    element.setName(myName);

    if (null != sduFileName)
    {
      element.addAttr(fileNameAttr, sduFileName);
    }

    // The inbox flag is written only when it is true. A missing attribute is read back as false.
    if (inBoxFileName)
    {
      element.addAttr(inBoxFileNameAttr, "true");
    }

    return element;
  }

  /**
   * Transforms an <code>{@link com.sap.sdm.xml.XMLElementIF}</code> object
   * into an instance of this class.
   * 
   * @param _xml
   *            A <code>{@link com.sap.sdm.xml.XMLElementIF}</code> object.
   * @return An instance of this class, null if <code>AddSDU</code> is not the
   *         name of the XML element.
   */
  public InstEventIF fromXML(XMLElementIF _xml)
  {
    if (_xml.getName().equals(myName))
    {
      try
      {
        // If the file name attribute cannot be read, sduFileName keeps whatever value it had
        // before.
        sduFileName = _xml.getAttrString(fileNameAttr);
      }
      catch (XMLException xe)
      {
      }

      try
      {
        String dummy = _xml.getAttrString(inBoxFileNameAttr);
        if (dummy != null)
        {
          // Any value other than "true", ignoring case, reads as false. For example, "yes" reads
          // as false.
          inBoxFileName = new Boolean(dummy).booleanValue();
        }
        else
        {
          inBoxFileName = false;
        }
      }
      catch (XMLException xe2)
      {
        inBoxFileName = false;
      }

      return this;
    }

    return null;
  }

}
