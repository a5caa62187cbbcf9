package com.sap.sdm.serverext.servertype.inqmy.cpo;

import com.sap.sdm.xml.XMLElementFactory;
import com.sap.sdm.xml.XMLElementIF;

// class implementations

/**
 * This class contains properties common to all concrete param objects for
 * modules.
 */
abstract class CPOInQMyModule
    implements CPOInQMyModuleIF {

    // member variables

    /** The URI of the module. */
    protected String uri = null;

    /** The module XML name. */
    public static final String XMLNAME = "module";

    /** The URI XML name. */
    protected final String URIXMLNAME = "uri";

    // public methods

    /**
     * Returns the uri of the module.
     */
    public String getURI() {

        // This may be null until a subclass sets it. The base class never assigns it.
        return uri;
    }

    /**
     * Returns whether the JSR-88 client is allowed to modify this module.
     */
    public abstract boolean isModifiable();

    /**
     * Returns whether the module is attached to a component and whether the
     * component is complete.
     *
     * @return true if the module is complete.
     */
    public abstract boolean isModuleComplete();

    // protected methods

    /**
     * Returns the module in its XML representation.
     */
    protected XMLElementIF toXML() {

        XMLElementIF moduleXML = null;
        final XMLElementFactory xmlElementFactory =
            XMLElementFactory.newInstance();

        // Only the bare "module" element is created here. Subclasses are expected to add their own
        // type-specific subelement, which the module factory later dispatches on.
        moduleXML = xmlElementFactory.createXMLElement();
        moduleXML.setName(XMLNAME);
        // The URI is not written by this base method.
        return moduleXML;
    }
}
