package com.sap.sdm.xml;

/**
 * Reads XML into a tree of decorators: {@link #createXMLElement(String)} returns an
 * {@link XMLElementDecorator} whose sub elements are decorators, too. Subclasses decide which
 * decorator stands for an element.
 */
public abstract class XMLElementDecoratorFactory extends XMLElementFactory {

    /**
     * @return a new decorator without name, content, attributes or sub elements
     */
    protected abstract XMLElementDecorator createXMLElementDecorator();

    /**
     * Overrides the hook the tree builder uses, so every element read becomes a decorator, sub
     * elements included.
     */
    XMLElement newElement() {
        return createXMLElementDecorator();
    }
}
