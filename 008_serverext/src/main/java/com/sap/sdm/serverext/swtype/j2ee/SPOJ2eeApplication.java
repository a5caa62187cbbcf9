package com.sap.sdm.serverext.swtype.j2ee;

import com.sap.sdm.apiint.serverext.sdmprovided.XMLElementDecoratorSubst;
import com.sap.sdm.apiint.serverext.swtype.BadInputParamException;
import com.sap.sdm.serverext.swtype.engine.EngineSoftwareType;
import com.sap.sdm.serverext.swtype.engine.SPOEngine;
import com.sap.sdm.xml.XMLElementDecorator;
import com.sap.sdm.xml.XMLException;

import java.util.Iterator;
import java.util.Vector;

/**
 * <code>SPOJ2eeApplication</code> is the package-scoped implementation
 * of the interface <code>SPOJ2eeApplicationIF</code>.
 *
 * @see SPOJ2eeApplicationIF
 */
class SPOJ2eeApplication extends SPOEngine
   implements SPOJ2eeApplicationIF {
   /**
    * The version of the deployment descriptor.
    */
   private String version = null;

   /**
    * The display name.
    */
   private String displayName = null;

   /**
    * The description.
    */
   private String description = null;

   /**
    * The security roles.
    */
   private Vector securityRoles = new Vector();

   /**
    * The modules.
    */
   private Vector modules = new Vector();

   /**
    * The XML element name the deployment descriptor element has
    * to have.
    */
   public static final String XMLNAME = "j2ee-deployment-descriptor";

   /**
    * The XML element name which contains the display name
    * of this application as a whole.
    */
   private final String DISPLAYNAMEXMLNAME = "display-name";

   /**
    * The XML element name which contains the description
    * of this application.
    */
   private final String DESCRIPTIONXMLNAME = "description";

   /**
    * The name of the attribute to tell the version of
    * the deployment descriptor.
    */
   private final String XMLATTR_VERSION = "version";

   /**
    * The known versions
    */
   private static final String VERSION_1_0 = "1.0";
   private static final String VERSION_1_1 = "1.1";
   private static final String[] SUPPORTED_VERSIONS =
      {
         VERSION_1_0, VERSION_1_1
      };

   /**
    * XMLNAME of additional references.
    */
   private static final String ADDITIONALREFSXMLNAME =
      "additional-references";

   /**
    * Constructor.
    *
    * @param deploymentDescriptor the part of the XML tree of the SDA
    *   deployment descriptor containing the J2EE software product
    *   subtree.
    * @param creator parent object that created this object.
    * @see XMLElementDecoratorSubst
    */
   SPOJ2eeApplication(XMLElementDecoratorSubst deploymentDescriptor,
      EngineSoftwareType creator)
      throws BadInputParamException, NoSPOJ2eeException {
      super(creator);
      String versionString = null;

      // A different root element is not treated as malformed input: the NoSPOJ2eeException tells
      // the caller that no J2EE SPO is to be built from this descriptor.
      if (((XMLElementDecorator)deploymentDescriptor).getName().equals(XMLNAME) == false) {
         //Not a J2EE deployment descriptor: signal that no SPO
         //is to be created.
         throw new NoSPOJ2eeException(
            "Error parsing the SDA deployment descriptor: "
            + "Expected XML element " + XMLNAME + ", detected XML element "
            + ((XMLElementDecorator)deploymentDescriptor).getName()
            + " (error ID: SPOJ2eeApplication.SPOJ2eeApplication"
            + "(XMLElementDecoratorSubst).0001)");
      }

      //Read the version attribute
      try {
         // A missing version attribute is reported by getAttrString as an XMLException, which is
         // caught and turned into version 1.0.
         versionString = ((XMLElementDecorator)deploymentDescriptor).getAttrString(
                            XMLATTR_VERSION);
      }
      catch (XMLException anfe) {
         //No version attribute
         versionString = VERSION_1_0;
      }

      //Check whether we support this version
      boolean found = false;
      // The loop stops at the first match; for example "1.1" matches at index 1 and is kept.
      for (int i = 0; found == false && i < SUPPORTED_VERSIONS.length; ++i) {
         found = SUPPORTED_VERSIONS[i].equals(versionString);
      }
      // An unknown version such as "2.0" is not rejected; it is parsed under the 1.0 rules, which
      // do not accept additional-references.
      if (found == false) {
         //Assume lowest version we know
         versionString = VERSION_1_0;
      }
      version = versionString;

      Iterator subElements = ((XMLElementDecorator)deploymentDescriptor).getSubElements();
      if (subElements.hasNext() == false) {
         throw new BadInputParamException(
            "Error parsing the SDA deployment descriptor: "
            + "Expected XML subelements of " + XMLNAME
            + ", couldn't find any. (error ID: SPOJ2eeApplication"
            + ".SPOJ2eeApplication(XMLElementDecoratorSubst).0002)");
      }

      //This element has to be the display name
      XMLElementDecoratorSubst nextSubElement =
         (XMLElementDecoratorSubst)subElements.next();
      // display-name is required and must come first; it is the only mandatory sub-element, so a
      // descriptor holding just display-name is valid with no modules or roles.
      if (((XMLElementDecorator)nextSubElement).getName().equals(DISPLAYNAMEXMLNAME) == false) {
         throw new BadInputParamException(
            "Error parsing the SDA deployment descriptor: "
            + "Expected XML subelement of " + XMLNAME + "named "
            + DISPLAYNAMEXMLNAME + ", detected " + ((XMLElementDecorator)nextSubElement).getName()
            + ". (error ID: SPOJ2eeApplication.SPOJ2eeApplication"
            + "(XMLElementDecoratorSubst).0003)");
      }
      displayName = ((XMLElementDecorator)nextSubElement).getContent();

      //Is there any further subElement?
      if (subElements.hasNext() == false) {
         //No modules specified
         return;
      }

      //This has to be the description or a module
      nextSubElement = (XMLElementDecoratorSubst)subElements.next();
      // description is optional and may only appear directly after display-name.
      if (((XMLElementDecorator)nextSubElement).getName().equals(DESCRIPTIONXMLNAME)) {
         //This is the description; collect the next element
         description = ((XMLElementDecorator)nextSubElement).getContent();
         if (subElements.hasNext() == false) {
            //We had only the description and display name
            return;
         }
         nextSubElement = (XMLElementDecoratorSubst)subElements.next();
      }
      // The required order is modules, then security roles, then additional-references; each group
      // is optional, but an element out of this order ends in the unexpected-element error.
      if (((XMLElementDecorator)nextSubElement).getName().equals("module")) {
         //first module found - let's start to collect them
         do {
            // The module factory decides the concrete module type; any BadInputParamException it
            // raises is passed on to the caller unchanged.
            modules.add(SPOJ2eeModuleFactory.getInstance().createModule(
                           nextSubElement));
            if (subElements.hasNext() == false) {
               //Finished
               return;
            }
            nextSubElement = (XMLElementDecoratorSubst)subElements.next();
         } while (((XMLElementDecorator)nextSubElement).getName().equals("module"));
      }
      if (((XMLElementDecorator)nextSubElement).getName().equals(
             "security-role")) {
         do {
            SPOJ2eeSecurityRole securityRole =
               new SPOJ2eeSecurityRole(nextSubElement);
            securityRoles.add(securityRole);
            if (subElements.hasNext() == false) {
               //Finished
               return;
            }
            nextSubElement = (XMLElementDecoratorSubst)subElements.next();
         } while (((XMLElementDecorator)nextSubElement).getName().equals("security-role"));
      }
      // additional-references is only accepted when the version is not 1.0, so it is rejected when
      // the version attribute is missing or unknown. Its content is not read.
      if (version.equals(VERSION_1_0) == false
          && ((XMLElementDecorator)nextSubElement).getName().equals(ADDITIONALREFSXMLNAME)) {
         // Only one additional-references element is allowed, and it must be the last; anything
         // after it reaches the throw below.
         if (subElements.hasNext() == false) {
            return;
         }
         nextSubElement = (XMLElementDecoratorSubst)subElements.next();
      }
      //If we come here there remained some unknown element
      throw new BadInputParamException(
         "Error parsing the SDA deployment descriptor: "
         + "Unexpected XML subelement of " + XMLNAME + ": "
         + ((XMLElementDecorator)nextSubElement).getName()
         + " (error ID: SPOJ2eeApplication.SPOJ2eeApplication"
         + "(XMLElementDecoratorSubst).0004)");
   }

   /**
    * Delivers the version number of the SPO implementation.
    */
   public int getSPOVersion() {
      // Fixed at 1 for this implementation, whatever the descriptor version is.
      return 1;
   }

//=========================================================================
// INTERFACE SPOJ2eeApplicationIF
//=========================================================================
   /**
    * Delivers the display name of the application as a whole.
    *
    * @return the display name of the application as a whole.
    */
   public String getDisplayName() {
      return displayName;
   }

   /**
    * Delivers the description of the application.
    *
    * @return the description of the application.
    */
   public String getDescription() {
      return description;
   }

   /**
    * Delivers an <code>Iterator</code> through the security roles.
    * The <code>next</code> function of the <code>Iterator</code>
    * returns a <code>SPOJ2eeSecurityRoleIF</code> object
    * for each security role.
    *
    * @return an <code>Iterator</code> through the security roles.
    * @see SPOJ2eeSecurityRoleIF
    */
   public Iterator getSecurityRoles() {
      return securityRoles.iterator();
   }

   /**
    * Delivers an <code>Iterator</code> through the
    * modules (web, jar, ...).
    * The <code>next</code> function of the <code>Iterator</code>
    * returns a <code>SPOJ2eeModuleIF</code> object
    * for each module.
    *
    * @return an <code>Iterator</code> through the modules.
    * @see SPOJ2eeModuleIF
    */
   public Iterator getModules() {
      return modules.iterator();
   }
   //=========================================================================
   // END INTERFACE SPOJ2eeApplicationIF
   //=========================================================================
}
