package com.sap.sdm.serverext.sdmprovided;

import com.sap.sdm.apiint.serverext.sdmprovided.DeplParamVarSubstException;
import com.sap.sdm.apiint.serverext.sdmprovided.DeplParamVarSubstProcessor;
import com.sap.sdm.apiint.serverext.sdmprovided.Param;
import com.sap.sdm.apiint.serverext.sdmprovided.ParamContainer;
import com.sap.sdm.apiint.serverext.sdmprovided.SdmConfiguration;
import com.sap.sdm.xml.XMLElementIF;
import com.sap.sdm.xml.XMLElementIteratorIF;
import com.sap.sdm.xml.XMLException;

import java.util.Iterator;
import java.util.Vector;

/**
 * Processor the substitution of deployment parameter variables. The substitution is
 * done on a XMLElement passed to the processSubstitution(XMLElementIF xml) method.
 * The substitution takes place on a
 * (ARCHIVE)DeploymentParameterContainer<br>
 * ArchiveDeploymentParameterVariables use the normal deployment parameter variables
 * for substitution too.<br>
 * These variables are defined in the File Scope of the Repository
 * and are to be aquired via this Repository.<br>
 * The name of the Repository Variable has to be of the form
 * Name or Type has the following form:<br>
 * 
 * <div><code>DEPLPARAMVARPREFIX + varName + DEPLPARAMVARSUFFIX</code></div>
 */
public class DeplParamVarSubstProcessorImpl 
implements DeplParamVarSubstProcessor {

    /** The container with all substitution variables */
    private static ParamContainer substVarContainer = null;

    /**
     * These defaults are replaced only by a non-empty prefix or suffix passed to getInstance().
     */
    private String deplParamVarSubstPrefix = 
        DeplParamVarConstants.DEPLPARAMVARPREFIX;
    private String deplParamVarSubstSuffix = 
        DeplParamVarConstants.DEPLPARAMVARSUFFIX;


    /**
     * Instances come only from getInstance(), which also loads the variable container that
     * doSubstitution needs.
     */
    private DeplParamVarSubstProcessorImpl () {
        super();
    }
  
    /**
     * @param varPrefix   The prefix to be used to identify a substitution Variable. For default use null 
     * @param varSuffix   The suffix to be used to identify a substitution Variable. For default use null
     * @return DeplParamVarSubstProcessorImpl
     */
    public static DeplParamVarSubstProcessor getInstance(String varPrefix, 
                                                         String varSuffix) {
      DeplParamVarSubstProcessorImpl result =  new DeplParamVarSubstProcessorImpl();

      // The container is static. Every getInstance() call reloads it from SdmConfiguration, and
      // all existing processors then see the new variables.
      substVarContainer =
          SdmProvidedFactory.getInstance()
                            .createParamContainer(null,
                                                  SdmConfiguration.getInstance().getSubstVars(),
                                                  null);

      result.setVarIdentifier(varPrefix, varSuffix);

      return result;
    }

    /**
     * Sets the prefix and suffix to identify a substitution Variable.
     *
     * @param prefix   The prefix to be used to identify a substitution Variable
     * @param suffix   The suffix to be used to identify a substitution Variable
     */
    void setVarIdentifier(String prefix, String suffix) {

        // Null or empty keeps the default. Prefix and suffix are decided independently.
        if (prefix != null && !prefix.equals("")) {
            deplParamVarSubstPrefix = prefix;
        }

        if (suffix != null && !suffix.equals("")) {
            deplParamVarSubstSuffix = suffix;
        }
    }

    /**
     * Finds, substitute and return the values, of the substitution variables.
     *
     * @param input String with the substitution variables to be processed
     *
     * @return  String with the substitution variables substituted
     *
     * @throws DeplParamVarSubstException  Thrown when errors occur.
     */
    public String findSubstitution(String input) throws DeplParamVarSubstException {

        String result = null;

        if (input == null) {
            throw new DeplParamVarSubstException("DeplParamVarSubstProcessorImpl.processSubstitution: passed input was null");
        }

        try {

            // A string without variables comes back unchanged. If any variable in it is unknown,
            // none of its variables are replaced.
            result = doSubstitution(input);

        } catch (DeplParamVarSubstInternalException dpvsie) {
            
            StringBuffer errText = new StringBuffer();
            errText.append("The substitution of deployment parameter variables failed.\n");
            errText.append("\n");
            errText.append("The following variables could not be substituted because they\n");
            errText.append("are not known by the SDM-Repository:\n");
            errText.append("\n");
            
            // Each unknown name appears once, in the order it was first met in the string.
            for (Iterator it = dpvsie.getListOfVariablesNotFound().iterator(); it.hasNext(); ) {
                errText.append(new StringBuffer().append((String)it.next()).append("\n").toString());
            }
            errText.append("\n");
            errText.append("To fix this problem go to the SDM-Repository-View of the SDM GUI\n");
            errText.append("and define substitution values for these variables or correct the\n");
            errText.append("type information.");
      
            throw new DeplParamVarSubstException(errText.toString());
        }

        return result;
    }

    /**
     * Processes the xml to substitute the substitution variables.
     *
     * @param xml XMLElementIF to be processed
     *
     * @throws DeplParamVarSubstException  Thrown when errors occur.
     */
    void processSubstitution(XMLElementIF xml) throws DeplParamVarSubstException {
        if (xml == null) {
            throw new DeplParamVarSubstException("DeplParamVarSubstProcessorImpl.processSubstitution: passed XMLElementIF was null");
        }
    
        // Unknown names from the whole tree are collected so that one exception reports all of
        // them. Attributes and content whose variables were all known are already replaced when it
        // is thrown.
        Vector listOfVarsNotFound = new Vector();

        // do recursive deep search
        processSubstitutionInternal(xml, listOfVarsNotFound);
      
        if (listOfVarsNotFound.size() > 0) {

            StringBuffer errText = new StringBuffer();
            errText.append("The substitution of deployment parameter variables failed.\n");
            errText.append("\n");
            errText.append("The following variables could not be substituted because they\n");
            errText.append("are not known by the SDM-Repository:\n");
            errText.append("\n");
            
            for (Iterator it = listOfVarsNotFound.iterator(); it.hasNext(); ) {
                errText.append(new StringBuffer().append((String)it.next()).append("\n").toString());
            }
            errText.append("\n");
            errText.append("To fix this problem go to the SDM-Repository-View of the SDM GUI\n");
            errText.append("and define substitution values for these variables or correct the\n");
            errText.append("type information.");
      
            throw new DeplParamVarSubstException(errText.toString());
        }
    }
    
    /**
     * Process this XMLElementIF and all all these sub XMLElementIF for substitution variables
     * and if one is found make the substitution.
     * @param xml with the element to be processed
     * @param listOfVarsNotFound with the list of Variables not found
     */    
    private void processSubstitutionInternal(XMLElementIF xml,
                                             Vector listOfVarsNotFound) {

        // handle attributes
        Iterator attrIt = xml.getAttrNames();
        // The order is attributes, then content, then sub-elements, depth first. Each attribute
        // value and content string is substituted all or nothing.
        if (attrIt != null) {

            while (attrIt.hasNext()) {

                String attrName = (String)attrIt.next();
                String attrValue = null;
                try {
                    attrValue = xml.getAttrString(attrName);
                } catch (XMLException xmle) {
                    // An attribute that cannot be read as a string is skipped and not reported.
                    continue;
                }

                if (attrValue != null) {
                    String substValue = null;
                    try {
                        substValue = doSubstitution(attrValue);
            
                        // Written back only when at least one variable was replaced.
                        if (!attrValue.equals(substValue)) {
                            // replace attribute
                            xml.addAttr(attrName, substValue);
                        }
            
                    } catch (DeplParamVarSubstInternalException dpvsie) {
            
                        Vector list = dpvsie.getListOfVariablesNotFound();
            
                        if (list != null && list.size() > 0) {
                            for (Iterator it = list.iterator(); it.hasNext(); ) {
                                String varName = (String)it.next();
                                // A name is added only once, however many strings in the tree use
                                // it.
                                if (!listOfVarsNotFound.contains(varName)) {
                                    listOfVarsNotFound.add(varName);
                                }
                            } // for it
                        } // if list
                    } // catch dpvsie
                } // if attrvalue
            } // while attrIt
        } // if attrIt

        // handle content
        String contentValue = xml.getContent();
        // The content is handled like an attribute value, and its unknown names go into the same
        // list.
        if (contentValue != null) {
            String substValue = null;
            try {
                substValue = doSubstitution(contentValue);
        
                if (!contentValue.equals(substValue)) {
                    // replace content
                    xml.setContent(substValue);
                }
        
            } catch (DeplParamVarSubstInternalException dpvsie) {
        
                Vector list = dpvsie.getListOfVariablesNotFound();
        
                if (list != null && list.size() > 0) {
                    for (Iterator it = list.iterator(); it.hasNext(); ) {
                        String varName = (String)it.next();
                        if (!listOfVarsNotFound.contains(varName)) {
                            listOfVarsNotFound.add(varName);
                        }
                    } // for it
                }
            } // catch dpvsie
        } // if contentValue
      
        // handle subelements
        XMLElementIteratorIF subIt = xml.getXMLSubElements();
        // The recursion is as deep as the XML nesting.
        if (subIt != null) {
            while (subIt.hasNextXMLElement()) {
                XMLElementIF nextXML = subIt.getNextXMLElement();
                processSubstitutionInternal(nextXML, listOfVarsNotFound);
            } // while subIt
        } // if subIt
    }
    
    /**
     * Replaces substitution variables if nessecery
     * @param value to be processed
     * @return String value with substitution
     * @throws DeplParamVarSubstInternalException
     */    
    private String doSubstitution(String value) throws DeplParamVarSubstInternalException {
      
        String result = value;
      
        Vector listOfVars = findVariables(value);

        // Two passes. First every name is checked, so a string with an unknown variable is never
        // partly replaced.
        if ((listOfVars != null) && (listOfVars.size() >= 1)) {

            // first step
            // check that all variables are known
            // if one variable is not known -> throw an Exception
            boolean allVariablesFound = true;
            Iterator it = listOfVars.iterator();
            Vector listOfVariablesNotFound = new Vector();
            while (it.hasNext()) {
                String varName = (String)it.next();
                // Strips the markers. E.g. with the defaults, "${home}" gives "home".
                String realVarName = 
                    varName.substring(deplParamVarSubstPrefix.length(), 
                                      varName.length() - 
                                      deplParamVarSubstSuffix.length());
                
                // Looked up by the bare name, without prefix or suffix.
                Param sv = substVarContainer.getParamByName(realVarName);
                if (sv == null) {
                    // Each unknown name is reported once per string, even if it occurs several
                    // times.
                    if (!listOfVariablesNotFound.contains(realVarName)) {
                        listOfVariablesNotFound.add(realVarName);
                    }
                    allVariablesFound = false;
                }
            }
            
            if (!allVariablesFound) {
                throw new DeplParamVarSubstInternalException(this,
                                                              listOfVariablesNotFound,
                                                              null);
            } else {
                // perform second step
                // all substitution variables are correct
                it = listOfVars.iterator();
                result = value; // just take over value
                while (it.hasNext()) {
                    String variable = (String)it.next();

                    String realVariable = 
                        variable.substring(deplParamVarSubstPrefix.length(), 
                              variable.length() - 
                              deplParamVarSubstSuffix.length());

                    Param sv = substVarContainer.getParamByName(realVariable);

                    // findVariables lists every occurrence, duplicates included. Each entry
                    // replaces only the first remaining match, so a repeated variable is replaced
                    // once per entry.
                    String subst = sv.getValueAsObject().toString();

                    int beginIndex = result.indexOf(variable);
                    String prefix = null;
                    String postfix = null;
                
                    // The branches build text before + value + text after, only avoiding empty
                    // substrings. E.g. "a${x}b" with x = 1 gives "a" + "1" + "b" = "a1b".
                    if (beginIndex > -1) {
                        if (beginIndex == 0) {
                            if (variable.length() >= result.length()) {
                                // just the variable
                                result = subst;
                            } else {
                                postfix = 
                                        result.substring(variable.length(), 
                                                         result.length());
                                // attach result to end of result
                                result = new StringBuffer().append(subst).append(postfix).toString();
                            }
                        } else {
                            prefix = result.substring(0, beginIndex);
                            if (variable.length() + prefix.length() >= 
                                result.length()) {
                                // postfix is empty
                                // attach result to end of result
                                result = new StringBuffer().append(prefix).append(subst).toString();
                            } else {
                                postfix = 
                                        result.substring(prefix.length() + 
                                                         variable.length(), 
                                                         result.length());
                                // attach result in betwenn
                                result = 
                                        new StringBuffer().append(prefix).append(subst).append(postfix).toString();
                            }
                        }
                    }
                }
            }
        }

        return result;
    }
    
    /**
     * @param input String to be search in it 
     * @return Vector with variables found 
     */    
    private Vector findVariables(String input) {
        // Returns null, not an empty Vector, for null, empty or variable-free input. Callers check
        // for null.
        if ((input != null) && (input.length() >= 1)) {
            int index = 0;
            boolean found = true;
            Vector varList = null;
            while ((index < input.length()) && found) {
                int foundIndex = input.indexOf(deplParamVarSubstPrefix, index);
                if (foundIndex > -1) {
                    int endIndex = 
                        input.indexOf(deplParamVarSubstSuffix, foundIndex + 1);
                    if (endIndex > -1) {
                        // The scan resumes at the suffix. E.g. "${a}${b}" yields "${a}" and then
                        // "${b}".
                        index = endIndex;
                        // gets variable including prefix and suffix
                        String varFound = 
                            input.substring(foundIndex, endIndex + deplParamVarSubstSuffix.length());
                        if ((varFound != null) && (varFound.length() > 0)) {
                            if (varList == null) {
                                varList = new Vector();
                            }
                            varList.add(varFound);
                        }
                    } else {
                        // A prefix with no suffix after it ends the scan. That text is left as
                        // literal.
                        found = false;
                    }
                } else {
                    found = false;
                }
            }

            return varList;

        } else {
            return null;
        }
    }

    /**
     * Containing the informations on which substitution
     * variables could not be substituted.
     */
    private static class DeplParamVarSubstInternalException extends Exception {

        private Vector listOfVariablesNotFound;
        // Currently always null.
        private Vector listOfVariablesIncorrectType;
    
        private final DeplParamVarSubstProcessorImpl processor;
    
        DeplParamVarSubstInternalException(DeplParamVarSubstProcessorImpl processor) {
            this.processor = processor;
            listOfVariablesNotFound = null;
            listOfVariablesIncorrectType = null;
        }
    
        /**
         * The given lists are stored as passed. The catch blocks read the not-found list back to
         * report or merge names.
         */
        DeplParamVarSubstInternalException(DeplParamVarSubstProcessorImpl processor,
                                           Vector listOfVariablesNotFound,
                                           Vector listOfVariablesIncorrectType) {
            this.processor = processor;
            this.listOfVariablesNotFound = null;
            this.listOfVariablesIncorrectType = null;
            this.listOfVariablesNotFound = listOfVariablesNotFound;
            this.listOfVariablesIncorrectType = listOfVariablesIncorrectType;
        }
    
        Vector getListOfVariablesNotFound() {
            return listOfVariablesNotFound;
        }
    
        Vector getListOfVariablesIncorrectType() {
            return listOfVariablesIncorrectType;
        }
    
    } // class DeplParamVarSubstInternalException
}
