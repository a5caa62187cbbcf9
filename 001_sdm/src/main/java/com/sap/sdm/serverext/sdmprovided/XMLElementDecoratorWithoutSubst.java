package com.sap.sdm.serverext.sdmprovided;

import com.sap.sdm.apiint.serverext.sdmprovided.DeplParamVarSubstException;
import com.sap.sdm.apiint.serverext.sdmprovided.XMLElementDecoratorSubst;
import com.sap.sdm.xml.XMLException;

/**
 * Package-internal implementation of the interface XMLElementDecoratorSubst.
 * The implementation extends the functions of the base class XMLElementDecorator
 * without variable substitution support. That means while reading element
 * <I>content</I> and element <I>attribute values</I> every variable reference
 * will be taken exactly as it is found. Only for reasons of interface compatibility
 * the "WithSubst" methods are offered here - too. But if these methods are called,
 * they are simply redirected to the "..." methods of the base class.
 */
/* Implementation notes:

   - For every element of an XML deployment descriptor or a manifest file one
     object of this class can be created.
   - This class (implementation) is able to deliver objects of type XMLElementDecoratorSubst
     only for reasons of compatibility and replacability. All variable substitution
     related methods are working like their "..." counterparts on base class
     level.
*/

public class XMLElementDecoratorWithoutSubst extends XMLElementDecoratorSubst {

    /**
     * Package-internal default constructor to create a specific object of type
     * XMLElementDecoratorSubst for further processing.
     */
    XMLElementDecoratorWithoutSubst() {
    }

    //----------------------------------------------------------------------
    // property getters
    //----------------------------------------------------------------------
    /**
     * Method to get the value of a text element. The content of a text element
     * is taken as it is and will be returned without any alterations.
     * @return text element value as string
     */
    public String getContentWithSubst() {
        // Returns the content unchanged. Variable references stay as literal text.
        return this.getContent();
    }

    /**
     * Method to get the value of a text element. The text content of the element
     * gets interpreted as a boolean value if possible. If not, an exception will
     * be thrown.
     * @return text element value interpreted as boolean
     * @exception DeplParamVarSubstException thrown if a type mismatch occurs
     */
    public boolean getContentBooleanWithSubst() throws DeplParamVarSubstException {
        try {
            // Parsing is left to the base class, so the accepted boolean spellings may differ from
            // those of the substituting variant.
            return this.getContentBoolean();
        } catch (XMLException e) {
            // Every XMLException is reported as a type mismatch, and the original exception is not
            // attached.
            throw new DeplParamVarSubstException("getContentBoolean() --> type mismatch");
        }
    }

    /**
     * Method to get the value of a text element. The text content of the element
     * gets interpreted as an int value if possible. If not, an exception will
     * be thrown.
     * @return text element value interpreted as int
     * @exception DeplParamVarSubstException thrown if a type mismatch occurs
     */
    public int getContentIntegerWithSubst() throws DeplParamVarSubstException {
        try {
            return this.getContentInteger();
        } catch (XMLException e) {
            throw new DeplParamVarSubstException("getContentInteger() --> type mismatch");
        }
    }

    /**
     * Method to find the value of an XML element attribute interpreted as string
     * value. If the requested attribute cannot be read as string an exception will
     * be thrown. Otherwise the attribute value will be returned as found.
     * @param name name of the requested attribute
     * @return content of requested attribute interpreted as string
     * @exception DeplParamVarSubstException thrown if a type mismatch occurs
     */
    public String getAttrStringWithSubst(String name) throws DeplParamVarSubstException {
        try {
            // Unlike the substituting variant, the boolean and integer getters below read the
            // attribute through the base class's typed readers instead of reading it as a string.
            return this.getAttrString(name);
        } catch (XMLException e) {
            throw new DeplParamVarSubstException("getAttrString() --> type mismatch");
        }
    }

    /**
     * Method to find the value of an XML element attribute interpreted as boolean
     * value. If the requested attribute cannot be read as boolean an exception
     * will be thrown.
     * @param name name of the requested attribute
     * @return content of requested attribute interpreted as boolean
     * @exception DeplParamVarSubstException thrown if a type mismatch occurs
     */
    public boolean getAttrBooleanWithSubst(String name) throws DeplParamVarSubstException {
        try {
            return this.getAttrBoolean(name);
        } catch (XMLException e) {
            throw new DeplParamVarSubstException("getAttrBoolean() --> type mismatch");
        }
    }

    /**
     * Method to find the value of an XML element attribute interpreted as integer
     * value. If the requested attribute cannot be read as integer an exception
     * will be thrown.
     * @param name name of the requested attribute
     * @return content of requested attribute interpreted as integer
     * @exception DeplParamVarSubstException thrown if a type mismatch occurs
     */
    public int getAttrIntegerWithSubst(String name) throws DeplParamVarSubstException {
        try {
            return this.getAttrInteger(name);
        } catch (XMLException e) {
            throw new DeplParamVarSubstException("getAttrInteger() --> type mismatch");
        }
    }
}
