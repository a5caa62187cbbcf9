/*
 * Builds an application-client module from an SDA deployment descriptor element by walking its
 * children once, in a fixed order, with a single iterator. The order is a required uri, an
 * optional display-name, an optional description, then any resource-ref elements followed by any
 * env-entry elements. Each resource-ref and env-entry child is parsed by its own class, and the
 * results are kept in two lists that the getters expose as iterators. A missing, misplaced or
 * unknown child ends construction with BadInputParamException, whose message carries a numbered
 * error ID.
 */
package com.sap.sdm.serverext.swtype.j2ee;

import com.sap.sdm.apiint.serverext.sdmprovided.XMLElementDecoratorSubst;
import com.sap.sdm.apiint.serverext.swtype.BadInputParamException;
import com.sap.sdm.xml.XMLElementDecorator;

import java.util.Iterator;
import java.util.Vector;

/**
 * Package-scoped implementation class for application client deployment
 * descriptors.
 */
class SPOJ2eeAppClient extends SPOJ2eeModule
   implements SPOJ2eeAppClientIF,
              SPOJ2eeContainsEnvironmentEntriesIF,
              SPOJ2eeContainsResourceReferencesIF {
   /**
    * The resource references.
    */
   private Vector resourceReferences = new Vector();

   /**
    * The environment entries.
    */
   private Vector environmentEntries = new Vector();

   /**
    * The XML element name the deployment descriptor element has
    * to have.
    */
   public static final String XMLNAME = "application-client";

   /**
    * Constructor
    *
    * @param deploymentDescriptor the deployment descriptor fragment for
    *   this application client.
    * @exception BadInputParamException if the deployment descriptor isn't
    *   right.
    */
   public SPOJ2eeAppClient(XMLElementDecoratorSubst deploymentDescriptor)
      throws BadInputParamException {
      // The root must be named exactly application-client; String.equals makes the check
      // case-sensitive, so any other root fails with error 0001.
      if (((XMLElementDecorator)deploymentDescriptor).getName().equals(XMLNAME) == false) {
         throw new BadInputParamException(
            "Error parsing the SDA deployment descriptor: "
            + "Expected XML element " + XMLNAME + ", detected XML element "
            + ((XMLElementDecorator)deploymentDescriptor).getName()
            + " (error ID: SPOJ2eeAppClient.SPOJ2eeAppClient"
            + "(XMLElementDecoratorSubst).0001)");
      }
      Iterator subElements = ((XMLElementDecorator)deploymentDescriptor).getSubElements();
      // An element with no children fails here, because uri is mandatory.
      if (subElements.hasNext() == false) {
         throw new BadInputParamException(
            "Error parsing the SDA deployment descriptor: "
            + "Expected XML subelements of " + XMLNAME
            + ", couldn't find any. (error ID: SPOJ2eeAppClient"
            + ".SPOJ2eeAppClient(XMLElementDecoratorSubst).0002)");
      }
      XMLElementDecoratorSubst nextSubElement =
         (XMLElementDecoratorSubst)subElements.next();
      // The first child must be uri, and its text is stored in the inherited uri field.
      if (((XMLElementDecorator)nextSubElement).getName().equals("uri") == false) {
         throw new BadInputParamException(
            "Error parsing the SDA deployment descriptor: "
            + "Expected XML subelement of " + XMLNAME + "named "
            + "uri" + ", detected " + ((XMLElementDecorator)nextSubElement).getName() + ". "
            + "(error ID: SPOJ2eeAppClient.SPOJ2eeAppClient"
            + "(XMLElementDecoratorSubst).0003)");
      }
      uri = ((XMLElementDecorator)nextSubElement).getContent();

      //Display name and description
      if (subElements.hasNext() == false) {
         // A uri alone is rejected: at least one more child must follow it.
         throw new BadInputParamException(
            "Error parsing the SDA deployment descriptor: "
            + "Expected further XML subelements of " + XMLNAME + "after "
            + ((XMLElementDecorator)nextSubElement).getName() + ", couldn't find any. "
            + "(error ID: SPOJ2eeAppClient.SPOJ2eeAppClient"
            + "(XMLElementDecoratorSubst).0004)");
      }

      nextSubElement = (XMLElementDecoratorSubst)subElements.next();
      // display-name is optional. When it is absent, nothing is consumed and the same element is
      // tested against description next.
      if (((XMLElementDecorator)nextSubElement).getName().equals("display-name") == true) {
         displayName = ((XMLElementDecorator)nextSubElement).getContent();
         // Another child is required after display-name, so a child list that ends with
         // display-name fails with 0005.
         if (subElements.hasNext() == false) {
            throw new BadInputParamException(
               "Error parsing the SDA deployment descriptor: "
               + "Expected further XML subelements of " + XMLNAME
               + "after " + ((XMLElementDecorator)nextSubElement).getName()
               + ", couldn't find any. (error ID: SPOJ2eeAppClient"
               + ".SPOJ2eeAppClient(XMLElementDecoratorSubst).0005)");
         }
         nextSubElement = (XMLElementDecoratorSubst)subElements.next();
      }
      // description is optional too, and ending the children with it fails with 0006 for the same
      // reason.
      if (((XMLElementDecorator)nextSubElement).getName().equals("description") == true) {
         description = ((XMLElementDecorator)nextSubElement).getContent();
         if (subElements.hasNext() == false) {
            throw new BadInputParamException(
               "Error parsing the SDA deployment descriptor: "
               + "Expected further XML subelements of " + XMLNAME
               + "after " + ((XMLElementDecorator)nextSubElement).getName()
               + ", couldn't find any. (error ID: SPOJ2eeAppClient"
               + ".SPOJ2eeAppClient(XMLElementDecoratorSubst).0006)");
         }
         nextSubElement = (XMLElementDecoratorSubst)subElements.next();
      }

      //Resource references and environment entries
      while (((XMLElementDecorator)nextSubElement).getName().equals(
                "resource-ref")) {
         // References are collected while consecutive children are named resource-ref, and each
         // constructor may itself throw BadInputParamException.
         SPOJ2eeResourceReference resourceReference =
            new SPOJ2eeResourceReference(nextSubElement);
         resourceReferences.add(resourceReference);
         if (subElements.hasNext() == false) {
            // Running out of children here ends construction normally, with environmentEntries
            // left empty.
            return;
         }
         nextSubElement = (XMLElementDecoratorSubst)subElements.next();
      }
      while (((XMLElementDecorator)nextSubElement).getName().equals(
                "env-entry")) {
         // env-entry children must all follow the resource-ref children. For example, uri,
         // resource-ref, env-entry, env-entry gives one reference and two entries and returns at
         // the final hasNext check. By contrast, uri, env-entry, resource-ref fails with 0007,
         // because the second loop never goes back to resource-ref.
         SPOJ2eeEnvironmentEntry environmentEntry =
            new SPOJ2eeEnvironmentEntry(nextSubElement);
         environmentEntries.add(environmentEntry);
         if (subElements.hasNext() == false) {
            return;
         }
         // A child that passes neither loop test drops out of the loop and reaches the 0007 error
         // below, which reports its name.
         nextSubElement = (XMLElementDecoratorSubst)subElements.next();
      }

      //If we come here there remained some unknown element
      throw new BadInputParamException(
         "Error parsing the SDA deployment descriptor: "
         + "Unexpected XML subelement of " + XMLNAME + ": "
         + ((XMLElementDecorator)nextSubElement).getName()
         + " (error ID: SPOJ2eeAppClient.SPOJ2eeAppClient"
         + "(XMLElementDecoratorSubst).0007)");
   }

//=========================================================================
// INTERFACE SPOJ2eeContainsResourceReferencesIF
//=========================================================================
   /**
    * Delivers an <code>Iterator</code> through the resource references.
    * The <code>next</code> function of the <code>Iterator</code>
    * returns a <code>SPOJ2eeResourceReferenceIF</code> object
    * for each resource reference.
    *
    * @return an <code>Iterator</code> through the resource references.
    * @see SPOJ2eeResourceReferenceIF
    */
   public Iterator getResourceReferences() {
      // The iterator runs over the internal Vector itself, so calling remove on it changes this
      // object's list. It is fail-fast if the list is modified during iteration. References appear
      // in document order.
      return resourceReferences.iterator();
   }
   //=========================================================================
   // END INTERFACE SPOJ2eeContainsResourceReferencesIF
   //=========================================================================

//=========================================================================
// INTERFACE SPOJ2eeContainsEnvironmentEntriesIF
//=========================================================================
   /**
    * Delivers an <code>Iterator</code> through the environment entries.
    * The <code>next</code> function of the <code>Iterator</code>
    * returns a <code>SPOJ2eeEnvironmentEntryIF</code> object
    * for each environment entry.
    *
    * @return an <code>Iterator</code> through the environment entries.
    * @see SPOJ2eeEnvironmentEntryIF
    */
   public Iterator getEnvironmentEntries() {
      // The iterator is empty when no env-entry followed the resource references; otherwise
      // entries appear in document order over the internal Vector.
      return environmentEntries.iterator();
   }
   //=========================================================================
   // END INTERFACE SPOJ2eeContainsEnvironmentEntriesIF
   //=========================================================================
}
