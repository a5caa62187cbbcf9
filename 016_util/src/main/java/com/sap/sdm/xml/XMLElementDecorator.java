package com.sap.sdm.xml;

/**
 * An element read by an {@link XMLElementDecoratorFactory}. Subclasses add their own services
 * on top; the factory creates one decorator per element, so the sub elements are decorators,
 * too.
 */
public abstract class XMLElementDecorator extends XMLElement {

    protected XMLElementDecorator() {
    }

    /**
     * @throws XMLException if the content is not a decimal int
     */
    public int getContentInteger() throws XMLException {
        // Same rules as for attributes: decimal with an optional sign and no blanks. Null content
        // fails.
        return toInt(getContent(), "content of element " + getName());
    }
}
