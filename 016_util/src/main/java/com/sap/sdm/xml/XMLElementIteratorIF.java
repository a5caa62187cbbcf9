package com.sap.sdm.xml;

/**
 * Cursor over the child elements of an element, in document order.
 */
public interface XMLElementIteratorIF {

    /**
     * Does not move the cursor. Once this is false, getNextXMLElement returns null.
     */
    public boolean hasNextXMLElement();

    /**
     * Moves the cursor to the next child element.
     * @return the next child element, or null when there is none left
     */
    public XMLElementIF getNextXMLElement();

    /**
     * @return the element the last call of getNextXMLElement returned
     */
    public XMLElementIF getCurrentXMLElement();
}
