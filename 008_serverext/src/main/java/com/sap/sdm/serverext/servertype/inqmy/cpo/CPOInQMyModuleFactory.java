package com.sap.sdm.serverext.servertype.inqmy.cpo;

import com.sap.sdm.apiint.serverext.sdmprovided.DeplParamVarSubstException;
import com.sap.sdm.apiint.serverext.swtype.BadInputParamException;
import com.sap.sdm.serverext.servertype.inqmy.ServerException;
import com.sap.sdm.serverext.servertype.inqmy.epo.EPOInQMyApplicationIF;
import com.sap.sdm.serverext.servertype.inqmy.epo.EPOInQMyComponentIF;
import com.sap.sdm.serverext.swtype.j2ee.SPOJ2eeAppClientIF;
import com.sap.sdm.serverext.swtype.j2ee.SPOJ2eeEjbJarIF;
import com.sap.sdm.serverext.swtype.j2ee.SPOJ2eeModuleIF;
import com.sap.sdm.serverext.swtype.j2ee.SPOJ2eeWebIF;
import com.sap.sdm.xml.XMLElementIF;

import java.util.Iterator;

/**
 * This class is used to create instances of the concrete module classes
 * depending on their type.
 */
class CPOInQMyModuleFactory {

    // member variables

    /** Singleton instance of the factory. */
    private static CPOInQMyModuleFactory instance = null;

    // public methods

    /**
     * Singleton getter method. Returns the only instance of the class.
     *
     * @return the only instance of the class
     */
    public static CPOInQMyModuleFactory getInstance() {

        // The lazy check is unsynchronized, so concurrent first calls can create more than one
        // instance. The factory holds no state, so any instance works the same.
        if (instance == null) {
            instance = new CPOInQMyModuleFactory();
        }
        return instance;
    }

    /**
     * Creates a new module param object depending on the passed SPO J2EE
     * module. The existingConfig parameter is used if there was already a
     * configuration for this application's component.
     *
     * @param standardModule the standard SPO description of the module.
     * @param existingConfig the existing (older) version of the configuration.
     *
     * @return a new module parm object, with a type depending on the type of
     * the corresponding SPO module.
     *
     * @exception BadInputParamException if the passed standard module object
     * is invalid.
     * @exception ServerException if an internal error occurred.
     * @exception DeplParamVarSubstException if an exception at a SDM variable
     * substitution occurred.
     */
    public CPOInQMyModuleIF createModule(
        final SPOJ2eeModuleIF standardModule,
        final EPOInQMyApplicationIF existingConfig)
        throws BadInputParamException,
               ServerException,
               DeplParamVarSubstException {

        // The module URI is the key used to look up the component configuration that was
        // previously deployed.
        final String moduleUri = standardModule.getURI();
        EPOInQMyComponentIF existingCompConfig = null;

        if (standardModule instanceof SPOJ2eeAppClientIF) {
            // only keep an existing component configuration of the
            // application client component type (3)
            if (existingConfig != null) {
                // getComponent may return null when no component with this URI was deployed
                // before. In that case the module is created without prior settings.
                existingCompConfig = existingConfig.getComponent(moduleUri);
                if (existingCompConfig != null
                    && existingCompConfig.getComponentType()
                        != 3) {
                    // A component found under the same URI but of a different type is discarded.
                    // This keeps a client module from inheriting another module kind's settings.
                    existingCompConfig = null;
                }
            }
            return new CPOInQMyAppClient((SPOJ2eeAppClientIF)standardModule,
                    existingCompConfig);
        }
        else if (standardModule instanceof SPOJ2eeEjbJarIF) {
            // EJB jars receive the whole application configuration rather than one component, so
            // no type filtering happens at this level.
            return new CPOInQMyEjbJar((SPOJ2eeEjbJarIF)standardModule,
                    existingConfig);
        }
        else if (standardModule instanceof SPOJ2eeWebIF) {
            // only keep an existing component configuration of the
            // web component type (2)
            if (existingConfig != null) {
                // This is the same lookup as for application clients. Only an existing component
                // of type 2 is reused for a web module.
                existingCompConfig = existingConfig.getComponent(moduleUri);
                if (existingCompConfig != null
                    && existingCompConfig.getComponentType()
                        != 2) {
                    // A type mismatch falls back to a fresh configuration rather than failing.
                    existingCompConfig = null;
                }
            }
            return new CPOInQMyWeb((SPOJ2eeWebIF)standardModule,
                    existingCompConfig);
        }
        // This is reached only for SPO module types other than the three handled above, so
        // supporting a new module kind requires a branch here.
        throw new BadInputParamException("Error checking the standard module"
                + " param object: Unknown module type detected: "
                + standardModule.getClass().getName() + "(error ID: "
                + "CPOInQMyModuleFactory.createModule(SPOJ2eeModuleIF)"
                + ".0001)");
    }

    /**
     * Creates a new module param object depending on its XML representation.
     *
     * @param persistedConfigModule the persisted record
     *
     * @return a new module param object, with a type depending on the
     * contents of the XML module record passed as a parameter.
     *
     * @exception BadInputParamException if the XML representation is
     * invalid.
     */
    public CPOInQMyModuleIF createModule(
        final XMLElementIF persistedConfigModule)
        throws BadInputParamException,
               ServerException {

        // The element name must be exactly "module", the name CPOInQMyModule.toXML writes.
        if (!persistedConfigModule.getName().equals(CPOInQMyModule.XMLNAME)) {
            throw new BadInputParamException("Error parsing the persisted flow"
                    + " object: Expected XML element "
                    + CPOInQMyModule.XMLNAME + ", detected XML element "
                    + persistedConfigModule.getName() + ". "
                    + "(error ID: CPOInQMyModuleFactory.createModule"
                    + "(XMLElementIF).0001)");
        }
        final Iterator subElements = persistedConfigModule.getSubElements();
        // A module element with no children cannot be typed, so it is rejected.
        if (!subElements.hasNext()) {
            throw new BadInputParamException("Error parsing the persisted flow"
                    + " object: Expected XML subelements of module,"
                    + " couldn't find any. (error ID:"
                    + " CPOInQMyModuleFactory.createModule(XMLElementIF).0002)");
        }
        // Only the first subelement decides the module type. Any further subelements are left for
        // the chosen constructor, or are ignored here.
        XMLElementIF nextSubElement = (XMLElementIF)subElements.next();
        if (nextSubElement.getName().equals(
            "application-client")) {
            // Each element name here must match what the corresponding module class writes.
            // Renaming one side breaks reading persisted data.
            return new CPOInQMyAppClient(nextSubElement);
        }
        else if (nextSubElement.getName().equals(
            "ejb-jar")) {
            return new CPOInQMyEjbJar(nextSubElement);
        }
        else if (nextSubElement.getName().equals(
            "web-app")) {
            return new CPOInQMyWeb(nextSubElement);
        }
        else {
            // An unrecognized first subelement fails the whole parse rather than being skipped.
            throw new BadInputParamException("Error parsing the persisted"
                    + " flow object: Unknown module type detected: "
                    + nextSubElement.getName() + ". "
                    + "(error ID:"
                    + " CPOInQMyModuleFactory.createModule(XMLElementIF).0003)"
                    );
        }
    }

    // private methods

    /**
     * Private constructor to avoid instance creation.
     */
    private CPOInQMyModuleFactory() {
        // This is intentionally empty
    }
}
