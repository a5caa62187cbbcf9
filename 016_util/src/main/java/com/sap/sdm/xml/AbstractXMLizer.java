package com.sap.sdm.xml;

/**
 * Base of the XMLizers, which turn objects into element trees and back. Each XMLizer owns the
 * name of the root element it writes and accepts.
 */
public abstract class AbstractXMLizer {

    /**
     * One shared factory creates plain XMLElements for all XMLizers.
     */
    private static final XMLElementFactory FACTORY = XMLElementFactory.newInstance();

    private final String xmlName;

    protected AbstractXMLizer(String xmlName) {
        this.xmlName = xmlName;
    }

    /**
     * @return the name of the root element of this XMLizer
     */
    public String getXMLName() {
        return xmlName;
    }

    /**
     * @return true if the element is not null and has the root element name of this XMLizer
     */
    public boolean acceptsAsRootElem(XMLElementIF elem) {
        return hasName(elem, xmlName);
    }

    protected boolean hasName(XMLElementIF elem, String name) {
        // The name argument must not be null. A null element, or an element without a name, never
        // matches.
        return elem != null && name.equals(elem.getName());
    }

    protected void checkForCorrectRootElem(XMLElementIF elem) throws XMLReconstructionException {
        checkForCorrectElem(xmlName, elem);
    }

    /**
     * @throws XMLReconstructionException if the element is null or has another name
     */
    protected void checkForCorrectElem(String name, XMLElementIF elem)
            throws XMLReconstructionException {
        // Messages start with this XMLizer's root name, so a failure in a nested XMLizer can be
        // traced.
        if (elem == null) {
            throw new XMLReconstructionException(
                    xmlName + ": expected element " + name + " but received null element");
        }
        if (!name.equals(elem.getName())) {
            throw new XMLReconstructionException(
                    xmlName + ": expected element " + name + " but received element " + elem.getName());
        }
    }

    protected XMLElementIF createRootElem() {
        return createElemWithName(xmlName);
    }

    protected XMLElementIF createElemWithName(String name) {
        return FACTORY.createXMLElementWithName(name);
    }

    protected XMLElementIF createElemWithNameAndContent(String name, String content) {
        return FACTORY.createXMLElementWithNameAndContent(name, content);
    }

    protected XMLElementIF createElemWithNameAndContent(String name, int content) {
        // Written in decimal, so getContentFromElemAsInt reads it back.
        return createElemWithNameAndContent(name, String.valueOf(content));
    }

    protected XMLElementIF createElemWithNameAndContent(String name, boolean content) {
        return createElemWithNameAndContent(name, String.valueOf(content));
    }

    /**
     * @return the element, or null if the content is null
     */
    protected XMLElementIF createOptElemWithNameAndContent(String name, String content) {
        // A null result can go straight to addWhenNotNull, which then leaves the element out.
        return content == null ? null : createElemWithNameAndContent(name, content);
    }

    /**
     * @throws XMLReconstructionException if the element is null or has another name
     */
    protected String getContentFromElem(String name, XMLElementIF elem)
            throws XMLReconstructionException {
        checkForCorrectElem(name, elem);
        return elem.getContent();
    }

    /**
     * @return the content, or null if the element is null or has another name
     */
    protected String getContentFromOptElem(String name, XMLElementIF elem) {
        // Unlike getContentFromElem, a missing or misnamed element is no error here. An element
        // without content also gives null, so the caller cannot tell these cases apart.
        return hasName(elem, name) ? elem.getContent() : null;
    }

    protected boolean getContentFromElemAsBoolean(String name, XMLElementIF elem)
            throws XMLReconstructionException {
        try {
            // Conversion errors become reconstruction errors prefixed with the root name. Only the
            // message is carried over, not the cause.
            return XMLElement.toBoolean(getContentFromElem(name, elem), "content of element " + name);
        } catch (XMLException e) {
            throw new XMLReconstructionException(xmlName + ": " + e.getMessage());
        }
    }

    protected int getContentFromElemAsInt(String name, XMLElementIF elem)
            throws XMLReconstructionException {
        try {
            return XMLElement.toInt(getContentFromElem(name, elem), "content of element " + name);
        } catch (XMLException e) {
            throw new XMLReconstructionException(xmlName + ": " + e.getMessage());
        }
    }
}
