/*
 * Parses one substitution-variable element and resolves its value once, during construction. The
 * element must have exactly one child, variable-name, whose content is a non-empty name free of $,
 * { and }. That name is looked up in the SdmConfiguration singleton, and the value is stored as a
 * string so the getters only return fields.
 */
package com.sap.sdm.serverext.swtype.engine;

import com.sap.sdm.apiint.serverext.sdmprovided.Param;
import com.sap.sdm.apiint.serverext.sdmprovided.ParamType;
import com.sap.sdm.apiint.serverext.sdmprovided.SdmConfiguration;
import com.sap.sdm.apiint.serverext.swtype.BadInputParamException;
import com.sap.sdm.xml.XMLElementIF;

import java.util.Iterator;

/**
 * A substitution variable referenced in an engine deployment descriptor,
 * resolved against the SDM configuration.
 */
class SPOEngineSubstitutionVariable implements SPOEngineSubstitutionVariableIF {

  final static String XMLNAME = "substitution-variable";

  private final static String VARNAME = "variable-name";

  private String name = null;
  private Param var = null;
  private String varValue = null;

  // Hidden constructor
  private SPOEngineSubstitutionVariable() {}

  /**
   * Checks run in a fixed order: element name, presence of a child, child name, no second child,
   * name syntax, configuration lookup, then value. The first failure throws.
   */
  SPOEngineSubstitutionVariable(XMLElementIF xmlDescr) throws BadInputParamException {

    if( ! XMLNAME.equals(xmlDescr.getName()) ) {
      throw new BadInputParamException("Error parsing the SDA deployment descriptor: Wrong XML element " + xmlDescr.getName() + "; XML element " + XMLNAME + " was expected here (error ID: SPOEngineSubstitutionVariable.SPOEngineSubstitutionVariable(XMLElementIF).WRONG_ELEM_NAME)");
    }

    Iterator childs = xmlDescr.getSubElements();
    // Zero children fail here; a second child fails further down as too many sub-elements.
    if( ! childs.hasNext() ) {
      throw new BadInputParamException("Error parsing the SDA deployment descriptor: Missing sub-element " + VARNAME + " for XML element " + XMLNAME + " (error ID: SPOEngineSubstitutionVariable.SPOEngineSubstitutionVariable(XMLElementIF).MISSING_SUB_ELEM)");
    }
    XMLElementIF child = (XMLElementIF)childs.next();
    if( ! VARNAME.equals(child.getName()) ) {
      throw new BadInputParamException("Error parsing the SDA deployment descriptor: Wrong sub-element  " + child.getName() + " for XML element " + XMLNAME + " (error ID: SPOEngineSubstitutionVariable.SPOEngineSubstitutionVariable(XMLElementIF).WRONG_SUB_ELEM)");
    }
    if( childs.hasNext() ) {
      throw new BadInputParamException("Error parsing the SDA deployment descriptor: Too many sub-elements for XML element " + XMLNAME + " (error ID: SPOEngineSubstitutionVariable.SPOEngineSubstitutionVariable(XMLElementIF).TOO_MANY_SUB_ELEMS)");
    }
    name = child.getContent();
    // verifyName also covers null content, so a missing or empty name is rejected here as well.
    if( ! verifyName() ) {
      throw new BadInputParamException("Error parsing the SDA deployment descriptor: Content of XML element " + VARNAME + " is either empty or contains illegal characters like $, {, }" + " (error ID: SPOEngineSubstitutionVariable.SPOEngineSubstitutionVariable(XMLElementIF).WRONG_SUB_ELEM)");
    }
    var = SdmConfiguration.getInstance().getSubstVarByName(name);
    // A null lookup result means the configuration has no variable of that name.
    if( var == null ) {
      throw new BadInputParamException("Error parsing the SDA deployment descriptor: Substitution variable " + name + " is not defined (error ID: SPOEngineSubstitutionVariable.SPOEngineSubstitutionVariable(XMLElementIF).UNDEFINED_VARIABLE)");
    }
    Object value = var.getValueAsObject();
    // Only STRING-typed variables may have no value, and they become "". For example, an unset
    // string variable yields "", while an unset non-string variable rejects the descriptor.
    if( (value == null) && !var.getType().equals(ParamType.STRING)) {
      throw new BadInputParamException("Error parsing the SDA deployment descriptor: Substitution variable " + name + " has no defined value (error ID: SPOEngineSubstitutionVariable.SPOEngineSubstitutionVariable(XMLElementIF).UNDEFINED_VARIABLE)");
    }
    varValue = (value == null ? "" : value.toString());
  }
  
  /**
   * {@inheritDoc} 
   */
  public String getVariableName() {
    return name;
  }

  /**
   * {@inheritDoc} 
   */
  public String getVariableValueAsString() {
    return varValue;
  }

  /**
   * Rejects null, empty, or any name containing '$', '{' or '}'. For example, "SYS_HOME" passes,
   * while "${X}" fails at its first character.
   */
  private boolean verifyName() {
    if((name == null) || name.equals("")) {
      return false;
    }
    char[] chars = name.toCharArray();
    for( int i = 0; i < chars.length; i++ ) {
      char ch = chars[i];
      if( (ch == '$') || (ch == '{') || (ch == '}') ) {
        return false;
      }
    }
    return true;
  }

}
