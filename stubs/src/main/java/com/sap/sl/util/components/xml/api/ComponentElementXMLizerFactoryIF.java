/*
 * Stand-in for the outside components library: creates the XML form of component elements.
 */
package com.sap.sl.util.components.xml.api;

import com.sap.sl.util.components.api.ComponentElementIF;

public abstract class ComponentElementXMLizerFactoryIF {

    private static final ComponentElementXMLizerFactoryIF INSTANCE =
        new ComponentElementXMLizerFactoryIF() {
            public ComponentElementXMLizerIF createComponentXMLizerElement(
                ComponentElementIF element) {
                return new ComponentElementXMLizer(element);
            }
        };

    public static ComponentElementXMLizerFactoryIF getInstance() {
        return INSTANCE;
    }

    public abstract ComponentElementXMLizerIF createComponentXMLizerElement(
        ComponentElementIF element);
}
