package com.sap.sdm.serverext.sdmprovided;

import com.sap.sdm.apiint.serverext.sdmprovided.DeplParamVarSubstException;
import com.sap.sdm.apiint.serverext.sdmprovided.XMLElementDecoratorSubst;
import com.sap.sdm.xml.XMLException;

/**
 * Package-internal implementation of interface XMLElementDecoratorSubst.
 * The implementation enhances the functions of the base class XMLElementDecorator
 * with automatic variable substitution support. That means while reading
 * element <I>content</I> and element <I>attribute values</I> every variable
 * reference will be replaced automatically by the corresponding variable value.
 * The implementation is based on the given parameter substitutor object that is
 * met with search value strings and delivers corresponding substitution values
 * if available.
 */
/* Implementation notes:

   - For every element of an XML deployment descriptor or a manifest file one
     object of this class can be created. Internally a substitutor object is
     used to find parameter variable references and to return corresponding
     substitution values.
   - Every object of this class offers two groups of methods to access XML
     element data. The first group retrieves data without substitution support
     from the base class. The second group has the word "WithSubst" attached
     to the method names. Within these methods the data of the base class will
     be combined with variable substitution values and returned with substituted
     parameter references.
*/

public class XMLElementDecoratorWithSubst extends XMLElementDecoratorSubst {

    /**
     * Every WithSubst method calls this without a null check. The factory only builds this class
     * when it is non-null.
     */
    private DeplParamVarSubstProcessorImpl substitutor = null;

    /**
     * Package-internal constructor to create a specific object of type
     * XMLElementDecoratorSubst with variable replacement support based on the
     * given data object.
     * @param substitutor pointer to associated substitutor object
     */
    XMLElementDecoratorWithSubst(DeplParamVarSubstProcessorImpl substitutor) {
        this.substitutor = substitutor;
    }

    //----------------------------------------------------------------------
    // property getters
    //----------------------------------------------------------------------
    /**
     * Method to get the value of a text element. A text element can contain
     * a variable reference (= parameter name) instead of a plain text value.
     * If so, every parameter name gets substituted by a corresponding value
     * - if one is available. If not, the plain text value will be returned, i.e.,
     * containing the variable name.
     * @return text element value with all variables replaced by their current values
     * @exception DeplParamVarSubstException can be thrown if a variable reference
     *                cannot be replaced by its current value although a substitutor
     *                has been specified
     * @see DeplParamVarSubstProcessorIF
     */
    public String getContentWithSubst() throws DeplParamVarSubstException {
        String potSubstValue = this.getContent();
        return this.substitutor.findSubstitution(potSubstValue);
    }

    /**
     * Method to get the value of a text element. A text element can contain
     * a variable reference (= parameter name) instead of a plain text value.
     * If so, every parameter name gets substituted by a corresponding value
     * - if one is available. If not, the plain text value will be returned, i.e.,
     * containing the variable name.
     * @return text element value as boolean value with all variables replaced
     *                by their current values
     * @exception DeplParamVarSubstException can be thrown if a variable reference
     *                cannot be replaced by its current value although a substitutor
     *                has been specified
     * @see DeplParamVarSubstProcessorIF
     */
    public boolean getContentBooleanWithSubst() throws DeplParamVarSubstException {
        String potSubstValue = this.getContent();
        // Only the exact strings "true" and "false" are accepted, after substitution, and case
        // matters. "TRUE" or "yes" raises DeplParamVarSubstException.
        String substValue = this.substitutor.findSubstitution(potSubstValue);
        boolean result;
        // A null substitution result would raise NullPointerException here instead of
        // DeplParamVarSubstException.
        if (substValue.equals(String.valueOf(true))) {
            result = true;
        } else if (substValue.equals(String.valueOf(false))) {
            result = false;
        } else {
            throw new DeplParamVarSubstException("Variable contained in \"" + potSubstValue
                                               + "\" is not of the requested type BOOLEAN");
        }
        return result;
    }

    /**
     * Method to get the value of a text element. A text element can contain
     * a variable reference (= parameter name) instead of a plain text value.
     * If so, every parameter name gets substituted by a corresponding value
     * - if one is available. If not, the plain text value will be returned, i.e.,
     * containing the variable name.
     * @return text element value as integer value with all variables replaced
     *                by their current values
     * @exception DeplParamVarSubstException can be thrown if a variable reference
     *                cannot be replaced by its current value although a substitutor
     *                has been specified
     * @see DeplParamVarSubstProcessorIF
     */
    public int getContentIntegerWithSubst() throws DeplParamVarSubstException {
        String potSubstValue = this.getContent();
        // Parsed as a decimal int. For example "42" gives 42, while "4.2", " 42" or anything
        // beyond the int range is reported as not INT.
        String substValue = this.substitutor.findSubstitution(potSubstValue);
        int result;
        try {
            // A null substValue also throws NumberFormatException here, so it is reported as a
            // type mismatch.
            result = (new Integer(substValue)).intValue();
        } catch (NumberFormatException e) {
            throw new DeplParamVarSubstException("Variable contained in \"" + potSubstValue
                                               + "\" is not of the requested type INT");
        }
        return result;
    }

    /**
     * Method to find the value of an XML element attribute interpreted as string
     * value. An attribute value can contain a variable reference (= parameter name)
     * instead of a plain attribute value. If so, every parameter name gets substituted
     * by a corresponding value - if one is available. If not, the plain attribute value
     * will be returned, i.e., containing the variable name.
     * @param name name of the requested attribute
     * @return content of requested attribute interpreted as string with all variables
     *                replaced by their current values
     * @exception DeplParamVarSubstException can be thrown if a variable reference
     *                cannot be replaced by its current value although a substitutor
     *                has been specified
     * @see DeplParamVarSubstProcessorIF
     */
    public String getAttrStringWithSubst(String name) throws DeplParamVarSubstException {
        try {
            String potSubstValue = this.getAttrString(name);
            // Substitution happens inside the try, but only XMLException from reading the
            // attribute is converted. Substitution failures propagate unchanged.
            return this.substitutor.findSubstitution(potSubstValue);
        } catch (XMLException e) {
            throw new DeplParamVarSubstException("getAttrString() --> type mismatch");
        }
    }

    /**
     * Method to find the value of an XML element attribute interpreted as boolean
     * value. An attribute value can contain a variable reference (= parameter name)
     * instead of a plain attribute value. If so, every parameter name gets substituted
     * by a corresponding value - if one is available. If not, the plain attribute value
     * will be returned.
     * @param name name of the requested attribute
     * @return content of requested attribute interpreted as boolean with all variables
     *                replaced by their current values
     * @exception DeplParamVarSubstException can be thrown if a variable reference
     *                cannot be replaced by its current value although a substitutor
     *                has been specified
     * @see DeplParamVarSubstProcessorIF
     */
    public boolean getAttrBooleanWithSubst(String name) throws DeplParamVarSubstException {
        String potSubstValue = null;
        try {
            potSubstValue = this.getAttrString(name);
        } catch (XMLException e) {
            throw new DeplParamVarSubstException("getAttrString() --> type mismatch");
        }
        // The raw attribute is read as a string and checked only after substitution. A variable
        // reference can therefore stand in for a boolean value.
        String substValue = this.substitutor.findSubstitution(potSubstValue);
        boolean result;
        if (substValue.equals(String.valueOf(true))) {
            result = true;
        } else if (substValue.equals(String.valueOf(false))) {
            result = false;
        } else {
            throw new DeplParamVarSubstException("Variable contained in \"" + potSubstValue
                                               + "\" is not of the requested type BOOLEAN");
        }
        return result;
    }

    /**
     * Method to find the value of an attribute interpreted as integer value.
     * An attribute value can contain a variable reference (= parameter name)
     * instead of a plain attribute value. If so, every parameter name gets substituted
     * by a corresponding value - if one is available. If not, the plain attribute value
     * will be returned, i.e., containing the variable name.
     * @param name name of the requested attribute
     * @return content of requested attribute interpreted as integer with all variables
     *                replaced by their current values
     * @exception DeplParamVarSubstException can be thrown if a variable reference
     *                cannot be replaced by its current value although a substitutor
     *                has been specified
     * @see DeplParamVarSubstProcessorIF
     */
    public int getAttrIntegerWithSubst(String name) throws DeplParamVarSubstException {
        String potSubstValue = null;
        try {
            potSubstValue = this.getAttrString(name);
        } catch (XMLException e) {
            throw new DeplParamVarSubstException("getAttrString() --> type mismatch");
        }
        // As with booleans, the raw value is read as a string so that a variable reference can be
        // substituted before the int parse.
        String substValue = this.substitutor.findSubstitution(potSubstValue);
        int result;
        try {
            result = (new Integer(substValue)).intValue();
        } catch (NumberFormatException e) {
            // The message quotes the raw value from before substitution, not the substituted text
            // that failed to parse.
            throw new DeplParamVarSubstException("Variable contained in \"" + potSubstValue
                                               + "\" is not of the requested type INT");
        }
        return result;
    }
}
