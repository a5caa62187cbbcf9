package com.sap.sdm.serverext.sdmprovided;

import com.sap.sdm.xml.XMLElementDecorator;
import com.sap.sdm.xml.XMLElementDecoratorFactory;

/**
 * Factory class to create objects of type <I>XMLElementDecoratorSubst</I>.
 * This factory must be instantiated with a parameter substitutor object for
 * the dynamic replacement of parameter variables - or <I>null</I> in order
 * to ignore all associated services and methods.
 * Two types of objects of type <I>XMLElementDecoratorSubst</I> can be
 * created:<BR>
 * - XMLElementDecoratorWithSubst<BR>
 * - XMLElementDecoratorWithoutSubst<BR>
 */
/* Implementation notes:

   - The substitutor parameter may be <I>null</I>. In this case decorators
     without variable substitution are created, whose "WithSubst" methods
     return the values as found.
*/

public class XMLElementDecoratorSubstFactory extends XMLElementDecoratorFactory {

    /**
     * May be null. In that case this factory creates decorators that do not substitute.
     */
    private DeplParamVarSubstProcessorImpl substitutor = null;

    /**
     * Private constructor in order to avoid instantiation from outside.
     * @param substitutor pointer to associated substitutor object
     */
    private XMLElementDecoratorSubstFactory(DeplParamVarSubstProcessorImpl substitutor) {
        this.substitutor = substitutor;
    }

    /**
     * Factory method to create an object of this factory class. No objects
     * are cached or reused. Every call of this method creates the requested
     * object.
     * @param substitutor pointer to associated substitutor object or null
     * @return reference to the newly created single factory object
     */
    static XMLElementDecoratorSubstFactory getInstance(DeplParamVarSubstProcessorImpl substitutor) {
        // Each call makes a new factory. Decorators from different factories do not share a
        // substitutor unless the caller passes the same one.
        return new XMLElementDecoratorSubstFactory(substitutor);
    }

    /**
     * Factory method to create a XML element decorator with variable
     * substitution support. If no substitutor object had been provided,
     * it gets replaced automatically by a "dummy" implementation. In this
     * case it is still possible to get a service object of type XMLElementDecorator.
     * @return newly created object of type XMLElementDecorator
     */
    protected XMLElementDecorator createXMLElementDecorator() {
        // Chosen again on every call. A non-null substitutor gives substituting decorators, and
        // null gives the plain pass-through ones.
        if (this.substitutor != null) {
            return new XMLElementDecoratorWithSubst(this.substitutor);
        } else {
            return new XMLElementDecoratorWithoutSubst();
        }
    }
}
