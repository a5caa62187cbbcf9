package com.sap.sdm.serverext.swtype.j2ee;

import com.sap.sdm.apiint.serverext.sdmprovided.DeplParamVarSubstException;
import com.sap.sdm.apiint.serverext.sdmprovided.XMLElementDecoratorSubst;
import com.sap.sdm.apiint.serverext.swtype.BadInputParamException;
import com.sap.sdm.xml.XMLElementDecorator;

import java.util.Iterator;

/**
 * Package-scoped implementation of the
 * <code>SPOJ2eeContextParameterIF</code> interface.
 *
 */
class SPOJ2eeContextParameter implements SPOJ2eeContextParameterIF {
   /**
    * The description.
    */
   private String description = null;

   /**
    * The context parameter name.
    */
   private String contextParameterName = null;

   /**
    * The context parameter value.
    */
   private String contextParameterValue = null;

   /**
    * the XML element name the deployment descriptor element has
    * to have.
    */
   public static final String XMLNAME = "context-param";

   /**
    * The XML element name which contains the context
    * parameter (logical) name of this parameter.
    */
   private final String PARAMNAMEXMLNAME = "param-name";

   /**
    * The XML element name which contains the context
    * parameter value.
    */
   private final String PARAMVALUEXMLNAME = "param-value";

   /**
    * The XML element name which contains the description
    * of this parameter.
    */
   private final String DESCRIPTIONXMLNAME = "description";

   /**
    * Constructor
    *
    * @param deploymentDescriptor the part of the XML tree containing
    *   the context parameter subtree.
    * @exception BadInputParamException if the deployment descriptor
    *   passed to this method is not well-formed.
    * @see XMLElementDecoratorSubst
    */
   public SPOJ2eeContextParameter(
      XMLElementDecoratorSubst deploymentDescriptor)
      throws BadInputParamException {
      // A context parameter must be exactly param-name, then param-value, then an optional
      // description; anything else or any extra element is rejected.
      if (((XMLElementDecorator)deploymentDescriptor).getName().equals(XMLNAME) == false) {
         throw new BadInputParamException(
            "Error parsing the SDA deployment descriptor: "
            + "Expected XML element " + XMLNAME + ", detected XML element "
            + ((XMLElementDecorator)deploymentDescriptor).getName()
            + " (error ID: SPOJ2eeContextParameter.SPOJ2eeContextParameter"
            + "(XMLElementDecoratorSubst).0001)");
      }
      Iterator subElements = ((XMLElementDecorator)deploymentDescriptor).getSubElements();
      if (subElements.hasNext() == false) {
         throw new BadInputParamException(
            "Error parsing the SDA deployment descriptor: "
            + "Expected XML subelements of " + XMLNAME
            + ", couldn't find any. (error ID: SPOJ2eeContextParameter"
            + ".SPOJ2eeContextParameter"
            + "(XMLElementDecoratorSubst).0002)");
      }
      XMLElementDecoratorSubst nextSubElement =
         (XMLElementDecoratorSubst)subElements.next();

      //The parameter name has to be the first element
      if (((XMLElementDecorator)nextSubElement).getName().equals(PARAMNAMEXMLNAME) == false) {
         throw new BadInputParamException(
            "Error parsing the SDA deployment descriptor: "
            + "Expected XML subelement of " + XMLNAME + "named "
            + PARAMNAMEXMLNAME + ", detected " + ((XMLElementDecorator)nextSubElement).getName()
            + ". (error ID: SPOJ2eeContextParameter"
            + ".SPOJ2eeContextParameter"
            + "(XMLElementDecoratorSubst).0003)");
      }
      // The name is read as raw content with no variable substitution, unlike the value below.
      contextParameterName = ((XMLElementDecorator)nextSubElement).getContent();

      //Is there any further subElement?
      if (subElements.hasNext() == false) {
         // A parameter without a value is an error, unlike the optional description.
         throw new BadInputParamException(
            "Error parsing the SDA deployment descriptor: "
            + "Expected further XML subelements of " + XMLNAME
            + "after " + ((XMLElementDecorator)nextSubElement).getName()
            + ", couldn't find any. (error ID: SPOJ2eeContextParameter"
            + ".SPOJ2eeContextParameter"
            + "(XMLElementDecoratorSubst).0004)");
      }
      nextSubElement = (XMLElementDecoratorSubst)subElements.next();

      //Now let's handle the parameter
      if (((XMLElementDecorator)nextSubElement).getName().equals(PARAMVALUEXMLNAME) == false) {
         throw new BadInputParamException(
            "Error parsing the SDA deployment descriptor: "
            + "Expected XML subelement of " + XMLNAME + "named "
            + PARAMVALUEXMLNAME + ", detected " + ((XMLElementDecorator)nextSubElement).getName()
            + ". (error ID: SPOJ2eeContextParameter"
            + ".SPOJ2eeContextParameter"
            + "(XMLElementDecoratorSubst).0005)");
      }
      // Only the value goes through deployment-parameter variable substitution, so it can be
      // different from the literal XML text.
      try {
         contextParameterValue = nextSubElement.getContentWithSubst();
      }
      catch (DeplParamVarSubstException e) {
         // When substitution fails, the unsubstituted content and the cause message are put into
         // the error, so the variable that could not be resolved can be found.
         throw new BadInputParamException(
            "Error parsing the SDA deployment descriptor: "
            + "XML element " + PARAMVALUEXMLNAME
            + " has the following content: "
            + ((XMLElementDecorator)nextSubElement).getContent()
            + " - it contains a variable which cannot be substituted. "
            + "Additional error message is: " + e.getMessage()
            + " (error ID: SPOJ2eeContextParameter"
            + ".SPOJ2eeContextParameter"
            + "(XMLElementDecoratorSubst).0006)");
      }

      //Is there any further subElement?
      if (subElements.hasNext() == false) {
         //Finished
         return;
      }

      //So there is a description, right?
      nextSubElement = (XMLElementDecoratorSubst)subElements.next();
      // If the element after the value is not description, it falls through to the
      // unexpected-element error.
      if (((XMLElementDecorator)nextSubElement).getName().equals(DESCRIPTIONXMLNAME)) {
         description = ((XMLElementDecorator)nextSubElement).getContent();
         if (subElements.hasNext() == false) {
            //Finished
            return;
         }
         // A description must be the last element; any element read after it is reported as
         // unexpected.
         nextSubElement = (XMLElementDecoratorSubst)subElements.next();
      }

      //If we come here there remained some unknown element
      throw new BadInputParamException(
         "Error parsing the SDA deployment descriptor: "
         + "Unexpected XML subelement of " + XMLNAME + ": "
         + ((XMLElementDecorator)nextSubElement).getName()
         + " (error ID: SPOJ2eeContextParameter"
         + ".SPOJ2eeContextParameter"
         + "(XMLElementDecoratorSubst).0007)");
   }

//=========================================================================
// Interface SPOJ2eeContextParameterIF
//=========================================================================
   /**
    * Delivers the description of the context parameter.
    *
    * @return the description of the context parameter.
    */
   public String getDescription() {
      return description;
   }

   /**
    * Delivers the parameter name of the context parameter as defined in
    * its deployment descriptor.
    *
    * @return the parameter name of the context parameter.
    */
   public String getParameterName() {
      return contextParameterName;
   }

   /**
    * Delivers the parameter value of the context parameter.
    *
    * @return the parameter value of the context parameter.
    */
   public String getParameterValue() {
      return contextParameterValue;
   }
   //=========================================================================
   // End interface SPOJ2eeContextParameterIF
   //=========================================================================
}
