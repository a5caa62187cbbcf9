package com.sap.sdm.app.proc.deployment.states.events;

import com.sap.sdm.xml.XMLElementIF;

import java.util.Iterator;
import java.util.Vector;

/**
 * This class implements the transition to remove SDUs from the repository.
 */
public class DelSDU extends InstEvent
{
  /**
   * The name of the event.
   */
  private static final String myName = "DelSDU";

  /**
   * The name of the sdu id element.
   */
  private static final String sduIdXML = "sduID";
  /**
   * Null means no list has been set. toXML then writes an element with no children.
   */
  private Vector<String> listOfSDUs = null;
  
  /**
   * The constructor.
   */
  public DelSDU(Vector<String> listOfSDUs)
  {
    this.listOfSDUs = listOfSDUs;
  }

  /**
   * The constructor.
   */
  public DelSDU()
  {
    // do nothing
  }

  /**
   * Sets the list of Sdus to be removed from the repository.
   * 
   * @param list
   *            A <code>{@link java.util.Vector}</code> of SduId's
   */
  public void setListOfSDUs(Vector<String> list)
  {
    listOfSDUs = list;
  }

  /**
   * Gets a list of Sdus to be removed from repository.
   * 
   * @return vector of strings with sduId's
   */
  public Vector getListOfSDUs()
  {
    return listOfSDUs;
  }

  /**
   * Returns the name of this class.
   * 
   * @return The name of this class.
   */
  public String getName()
  {
    return DelSDU.myName;
  }

  /**
   * Transforms this instance into an 
   * <code>{@link com.sap.sdm.xml.XMLElementIF}</code> object.
   * 
   * @return A <code>{@link com.sap.sdm.xml.XMLElementIF}</code> object.
   */
  public XMLElementIF toXML()
  {
    // initialize xmlfactory
    initXMLfactory();

    XMLElementIF element = null;
    element = factory.createXMLElement();
    element.setName(myName);

    if (null != listOfSDUs)
    {
      Iterator lSDU = listOfSDUs.iterator();
      if (null != lSDU)
      {
        while (lSDU.hasNext())
        {
          // Each ID becomes its own sduID child element, with the ID as its content, in iteration
          // order.
          String sduID = (String) lSDU.next();

          // write the element
          XMLElementIF sduIdElement = null;
          sduIdElement = factory.createXMLElement();
          sduIdElement.setName(sduIdXML);
          sduIdElement.setContent(sduID);

          // add as a sub element
          element.add(sduIdElement);
        }
      }
    }
    return element;
  }

  /**
   * Transforms an <code>{@link com.sap.sdm.xml.XMLElementIF}</code> object
   * into an instance of this class.
   * 
   * @param _xml
   *            A <code>{@link com.sap.sdm.xml.XMLElementIF}</code> object.
   * @return An instance of this class, null if <code>DelSDU</code> is not the
   *         name of the XML element.
   */
  public InstEventIF fromXML(XMLElementIF _xml)
  {
    Vector<String> xmlListOfSDUs = null;

    // Child elements with any name other than sduID are ignored.
    if (_xml.getName().equals(myName))
    {
      // get the sub elements
      XMLElementIF sduId = null;
      Iterator iter = _xml.getSubElements();
      String attrName = null;

      if (iter != null)
      {
        while (iter.hasNext())
        {
          sduId = (XMLElementIF) iter.next();

          // got one
          attrName = sduId.getName();
          if (attrName.equals(sduIdXML))
          {
            // The vector is created only when the first sduID child is found. An element with no
            // such children therefore sets the list to null, not to an empty vector.
            if (null == xmlListOfSDUs)
            {
              xmlListOfSDUs = new Vector<String>();
            }
            xmlListOfSDUs.add(sduId.getContent());
          }
        }

        // This is skipped when getSubElements returns null, and then the previous list is kept.
        setListOfSDUs(xmlListOfSDUs);
      }

      return this;
    }

    return null;
  }
}
