package com.sap.sdm.app.proc.deployment.states.events;

import com.sap.sdm.app.view.proc.deployment.VErrorHandlingStrategy;
import com.sap.sdm.xml.XMLElementIF;
import com.sap.sdm.xml.XMLException;

/**
 * This class implements the selection of the action graph iterator
 * handling.
 */
public final class ErrorHandlingChanged extends InstEvent {

    /**
     * The name of this class.
     */
    private static final String myName = "ActionGraphIteratorHandlingChanged";

    /**
     * The XML parameter naming the value.
     */
    private static final String xmlParamValue = "value";

    /**
     * The strategy to be applied.
     */
    private VErrorHandlingStrategy strategy;

    /**
     * Returns the name of the transition.
     * 
     * @return The name of this class.
     */
    public String getName() {
        return ErrorHandlingChanged.myName;
    }

    /**
     * Transforms an <code>{@link com.sap.sdm.xml.XMLElementIF}</code> object
     * into an instance of this class.
     * 
     * @param elem
     *            An instance of <code>{@link com.sap.sdm.xml.XMLElementIF}</code>.
     * @return This instance of this class, <code>null</code> if the name of the XML element
     *         is not the expected one.
     */
    public InstEventIF fromXML(XMLElementIF elem) {
        if (elem.getName().equals(getName())) {
            try {
                // An unreadable attribute leaves the strategy null. A null strategy also writes no
                // attribute in toXML.
                setStrategy(VErrorHandlingStrategy.getByName(elem
                        .getAttrString(xmlParamValue)));
            } catch (XMLException e) {
                setStrategy(null);
            }
            return this;
        }
        return null;
    }

    /**
     * Transforms this instance into an 
     * <code>{@link com.sap.sdm.xml.XMLElementIF}</code> object.
     * 
     * @return An <code>{@link com.sap.sdm.xml.XMLElementIF}</code> object.
     */
    public XMLElementIF toXML() {
        initXMLfactory();
        XMLElementIF element = factory.createXMLElement();
        element.setName(getName());
        if (strategy != null)
            element.addAttr(xmlParamValue, strategy.toString());
        return element;
    }

    /**
     * Set the strategy to be applied when handling errors.
     * 
     * @param strategy
     *            the strategy.
     */
    public void setStrategy(VErrorHandlingStrategy strategy) {
        this.strategy = strategy;
    }

    /**
     * Gets the strategy to be applied when handling errors.
     * 
     * @return the strategy .
     */
    public VErrorHandlingStrategy getStrategy() {
        return strategy;
    }

}
