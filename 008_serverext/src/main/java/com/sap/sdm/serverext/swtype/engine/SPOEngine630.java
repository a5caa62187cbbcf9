/*
 * Parses the root element of an engine 6.30 deployment descriptor into an SPO. The constructor
 * checks the element name and the version attribute, then turns each child element into an
 * SPOEngineSubstitutionVariable and stores them in a fixed array. The superclass answers software
 * type name, description and ID from the creating EngineSoftwareType. Any deviation aborts
 * construction with a BadInputParamException.
 */
package com.sap.sdm.serverext.swtype.engine;

import com.sap.sdm.apiint.serverext.swtype.BadInputParamException;
import com.sap.sdm.xml.XMLElementIF;
import com.sap.sdm.xml.XMLException;

import java.util.Iterator;
import java.util.Properties;
import java.util.Vector;

/**
 * Represents a SPO file for any engine component with version 6.30
 */
class SPOEngine630 extends SPOEngine implements SPOEngine630IF {

  /**
   * Root element name that is required here; when this constructor rejects a descriptor,
   * EngineSoftwareTypeAppl retries it with the J2EE application factory.
   */
  final static String XMLNAME = "engine-deployment-descriptor";

  private final static String ATTVERSION = "version" ;
  private final static String ATTVERSION630 = "2.0";

  private SPOEngineSubstitutionVariableIF[] substVars = null;

  SPOEngine630(XMLElementIF xmlDescr, EngineSoftwareType creator) throws BadInputParamException {

    super(creator);
    if( ! XMLNAME.equals(xmlDescr.getName()) ) {
      throw new BadInputParamException("Error parsing the SDA deployment descriptor: Wrong XML element " + xmlDescr.getName() + "; XML element " + XMLNAME + " was expected here (error ID: SPOEngine630.SPOEngine630(XMLElementIF).WRONG_ELEM_NAME)");
    }
    try {
      // The check is exact string equality, so an attribute present with a value such as "1.0" is
      // reported as a wrong version.
      if( ! ATTVERSION630.equals(xmlDescr.getAttrString(ATTVERSION)) ) {
        throw new BadInputParamException("Error parsing the SDA deployment descriptor: Wrong value " + xmlDescr.getAttrString(ATTVERSION) + " for attribute " + ATTVERSION + " of XML element " + XMLNAME + "; value " + ATTVERSION630 + " was expected here (error ID: SPOEngine630.SPOEngine630(XMLElementIF).WRONG_ATT_VERSION)");
      }
    } catch(XMLException xe) {
      // getAttrString signals an absent attribute with XMLException, and that case is reported
      // separately as a missing attribute.
      throw new BadInputParamException("Error parsing the SDA deployment descriptor: Missing attribute " + ATTVERSION + " for XML element " + XMLNAME + " (error ID: SPOEngine630.SPOEngine630(XMLElementIF).MISSING_ATT_VERSION)");
    }

    // Every child must be a substitution-variable element; one foreign child rejects the whole
    // descriptor. No children yield an empty array, never null.
    Iterator childs = xmlDescr.getSubElements();
    Vector substVarVector = new Vector();
    while( childs.hasNext() ) {
      XMLElementIF child = (XMLElementIF)childs.next();
      if( SPOEngineSubstitutionVariable.XMLNAME.equals(child.getName()) ) {
        substVarVector.add(new SPOEngineSubstitutionVariable(child));
      } else {
        throw new BadInputParamException("Error parsing the SDA deployment descriptor: Wrong sub-element " + child.getName() + " of XML element " + XMLNAME + " (error ID: SPOEngine630.SPOEngine630(XMLElementIF).WRONG_SUB_ELEM)");
      }
    }
    int size = substVarVector.size();
    substVars = new SPOEngineSubstitutionVariableIF[size];
    substVarVector.copyInto(substVars);
  }

  /**
   * {@inheritDoc}
   */
  public SPOEngineSubstitutionVariableIF[] getSubstitutionVariables() {

    // Returns a new array so callers cannot replace entries in the stored one; the variable
    // objects themselves are shared.
    int size = substVars.length;
    SPOEngineSubstitutionVariableIF[] result = new SPOEngineSubstitutionVariableIF[size];
    System.arraycopy(substVars, 0, result, 0, size);
    return result;
  }
  
  /**
   * {@inheritDoc}
   */
  public Properties getSubstitutionVariablesAsProperties() {
    
    Properties result = new Properties();
    
    // Variables are keyed by name, so if two share a name the later one overwrites the earlier in
    // the result.
    for( int i = 0; i < substVars.length; i++ ) {
      SPOEngineSubstitutionVariableIF var = substVars[i];
      result.setProperty(var.getVariableName(), var.getVariableValueAsString());
    }

    return result;
  }

  /**
   * {@inheritDoc}
   */
  public int getSPOVersion() {
    return SPO_ENGINE_630;
  }

}
