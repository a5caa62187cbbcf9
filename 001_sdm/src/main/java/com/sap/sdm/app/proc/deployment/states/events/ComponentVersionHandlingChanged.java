package com.sap.sdm.app.proc.deployment.states.events;

import com.sap.sdm.app.view.proc.deployment.VComponentVersionHandlingStrategy;
import com.sap.sdm.xml.XMLElementIF;
import com.sap.sdm.xml.XMLException;

/**
 * This class implements the selection of the component version handling
 * strategy.
 */
public final class ComponentVersionHandlingChanged extends InstEvent {

    /**
     * The name of this class.
     */
    private static final String myName = "ComponentVersionHandlingChanged";

    /**
     * The XML parameter naming the value.
     */
    private static final String xmlParamValue = "value";

    /**
     * The strategy to be applied.
     */
    private VComponentVersionHandlingStrategy strategy;

    /**
     * Returns the name of the transition.
     * 
     * @return The name of this class.
     */
    public String getName() {
        return ComponentVersionHandlingChanged.myName;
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
        // The name is taken from getName(), so it matches the factory's
        // COMPONENTVERSIONHANDLINGCHANGED constant.
        if (elem.getName().equals(getName())) {
            try {
                // An unreadable attribute leaves the strategy null. The handler then passes that
                // null on to the mapper.
                setStrategy(VComponentVersionHandlingStrategy.getByName(elem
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
        // A null strategy writes no attribute. When read back, getByName receives whatever
        // getAttrString returns for the missing attribute.
        if (strategy != null)
            element.addAttr(xmlParamValue, strategy.toString());
        return element;
    }

    /**
     * Sets the strategy to be applied when handling component versions.
     * 
     * @param strategy
     *            the strategy.
     */
    public void setStrategy(VComponentVersionHandlingStrategy strategy) {
        this.strategy = strategy;
    }

    /**
     * Returns the strategy to be applied when handling component versions.
     * 
     * @return the strategy .
     */
    public VComponentVersionHandlingStrategy getStrategy() {
        return strategy;
    }

}
