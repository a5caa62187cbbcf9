package com.sap.sdm.xml;

import java.util.Iterator;

/**
 * An XML element: a name, a text content, string attributes and ordered child elements.
 */
public interface XMLElementIF {

    /**
     * In XMLElement the name is null until it is set. XMLWriter needs a name for every element.
     */
    public String getName();

    /**
     * XMLElement stores the name as given and does not check that it is a valid XML name.
     */
    public void setName(String name);

    /**
     * @return the text content, or null if the element has none
     */
    public String getContent();

    /**
     * @param content the text content; a content of the form "&lt;![CDATA[...]]&gt;" is
     *                written as it is
     */
    public void setContent(String content);

    /**
     * @return true for the content "true", false for "false"
     * @throws XMLException if the content is neither
     */
    public boolean getContentBoolean() throws XMLException;

    /**
     * Appends a child element.
     */
    public void add(XMLElementIF child);

    /**
     * Appends a child element unless it is null.
     */
    public void addWhenNotNull(XMLElementIF child);

    /**
     * In XMLElement, a repeated name replaces the value at its first position, and a null value
     * reads back as missing.
     */
    public void addAttr(String name, String value);

    /**
     * @throws XMLException if the element has no such attribute
     */
    public String getAttrString(String name) throws XMLException;

    /**
     * @throws XMLException if the attribute is missing or neither "true" nor "false"
     */
    public boolean getAttrBoolean(String name) throws XMLException;

    /**
     * @throws XMLException if the attribute is missing or not a decimal int
     */
    public int getAttrInteger(String name) throws XMLException;

    /**
     * @return the attribute names (String) in the order they were added
     */
    public Iterator getAttrNames();

    /**
     * @return the child elements (XMLElementIF) in document order
     */
    public Iterator getSubElements();

    /**
     * @return a cursor over the child elements in document order
     */
    public XMLElementIteratorIF getXMLSubElements();
}
