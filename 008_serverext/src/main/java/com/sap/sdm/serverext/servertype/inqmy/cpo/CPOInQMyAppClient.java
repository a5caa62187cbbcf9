package com.sap.sdm.serverext.servertype.inqmy.cpo;

import com.sap.sdm.apiint.serverext.swtype.BadInputParamException;
import com.sap.sdm.serverext.servertype.inqmy.ServerException;
import com.sap.sdm.serverext.servertype.inqmy.epo.EPOInQMyComponentIF;
import com.sap.sdm.serverext.servertype.inqmy.epo.EPOInQMyEnvEntryIF;
import com.sap.sdm.serverext.servertype.inqmy.epo.EPOInQMyResRefIF;
import com.sap.sdm.serverext.swtype.j2ee.SPOJ2eeAppClientIF;
import com.sap.sdm.serverext.swtype.j2ee.SPOJ2eeContainsEnvironmentEntriesIF;
import com.sap.sdm.serverext.swtype.j2ee.SPOJ2eeContainsResourceReferencesIF;
import com.sap.sdm.serverext.swtype.j2ee.SPOJ2eeEnvironmentEntryIF;
import com.sap.sdm.serverext.swtype.j2ee.SPOJ2eeResourceReferenceIF;
import com.sap.sdm.xml.XMLElementFactory;
import com.sap.sdm.xml.XMLElementIF;

import java.util.Iterator;
import java.util.Vector;

/**
 * Client persisted object for representing the J2EE Application Client module in the Changed Software Component Version.
 */
class CPOInQMyAppClient
  extends CPOInQMyModule
  implements CPOInQMyAppClientIF, CPOInQMyContainsEnvironmentEntriesIF, CPOInQMyContainsResourceReferencesIF {

  private Vector resourceReferences = new Vector();
  private Vector environmentEntries = new Vector();

  public final static String XMLNAME = "application-client";

  private CPOInQMyAppClient() {
  };

  /**
   * Constructor.
   * 
   * @param standardAppClient
   *          The referenced standard application client module.
   * @param existingCompConfig
   *          The existing component configuration information. If available, this is the configuration data for the J2EE application client the
   *          given standardAppClient is mapped to.
   * @throws BadInputParamException
   *           If invalid or incomplete data found in the underlying input data used for creating the changed component configuration.
   * @throws ServerException
   *           Unbelievable but nevertheless possible.
   */
  CPOInQMyAppClient(SPOJ2eeAppClientIF standardAppClient, EPOInQMyComponentIF existingCompConfig) throws BadInputParamException, ServerException {
    SPOJ2eeEnvironmentEntryIF standardEnvEntry = null;
    SPOJ2eeResourceReferenceIF standardResRef = null;
    EPOInQMyEnvEntryIF existingEnvEntry = null;
    EPOInQMyResRefIF existingResRef = null;
    Iterator standardResourceReferences = null;
    Iterator standardEnvironmentEntries = null;

    this.uri = standardAppClient.getURI();

    // Iterate over the J2EE elements of the J2EE standard Application Client:
    standardResourceReferences = ((SPOJ2eeContainsResourceReferencesIF) standardAppClient).getResourceReferences();
    standardEnvironmentEntries = ((SPOJ2eeContainsEnvironmentEntriesIF) standardAppClient).getEnvironmentEntries();

    // Copy standard resource references into own ones.
    while (standardResourceReferences.hasNext()) {
      standardResRef = (SPOJ2eeResourceReferenceIF) standardResourceReferences.next();
      if (existingCompConfig != null) {
        /*
         * Try to find the corresponding existing resource reference by means of its name and resource type.
         */
        existingResRef = existingCompConfig.getResRef(standardResRef.getResourceReferenceName(), standardResRef.getResourceType());
      } else {
        existingResRef = null;
      }
      // Every standard reference is kept, matched or not, in the standard order; existing-only
      // references are dropped.
      resourceReferences.add(new CPOInQMyResourceReference(standardResRef, existingResRef));
    }

    // Copy standard environment entries into own ones:

    while (standardEnvironmentEntries.hasNext()) {
      standardEnvEntry = (SPOJ2eeEnvironmentEntryIF) standardEnvironmentEntries.next();
      if (existingCompConfig != null) {
        /*
         * Try to find the corresponding existing env entry by means of its name and by checking its type later on.
         */
        existingEnvEntry = existingCompConfig.getEnvEntry(standardEnvEntry.getEnvironmentEntryName());
        if (existingEnvEntry != null) {
          // Assumes the existing entry's type is never null.
          if (!existingEnvEntry.getEntryType().equals(standardEnvEntry.getEnvironmentEntryType())) {
            /*
             * Mismatch between existing and changed env entry: Ignore existing env entry - can happen when env entry has same name but different
             * type.
             */
            existingEnvEntry = null;
          }
        }
      } else {
        existingEnvEntry = null;
      }
      environmentEntries.add(new CPOInQMyEnvironmentEntry(standardEnvEntry, existingEnvEntry));
    }
  }

  /**
   * Constructor. Rebuild own parameters from the persisted XML element.
   * 
   * @param persistedAppClient
   *          the persisted XMLElement application-client
   * @throws BadInputParamException
   *           in case of error interpreting the XML input element
   * @throws ServerException
   */
  CPOInQMyAppClient(XMLElementIF persistedAppClient) throws BadInputParamException, ServerException {
    Iterator subElements;
    XMLElementIF nextSubElement;

    // Ensure that we have the correct parameter:
    if (!persistedAppClient.getName().equals(XMLNAME)) {
      // Element and child names are compared exactly; the expected order is uri, then all
      // resource-ref elements, then all env-entry elements, as toXML writes them.
      throw new BadInputParamException("Error parsing the persisted flow object: Expected XML element " + XMLNAME + ", detected XML element "
          + persistedAppClient.getName() + ". " + "(error ID: CPOInQMyAppClient.CPOInQMyAppClient(XMLElementIF).0001)");
    }
    subElements = persistedAppClient.getSubElements();
    if (!subElements.hasNext()) {
      throw new BadInputParamException("Error parsing the persisted flow object: Expected XML subelements of " + XMLNAME
          + ", couldn't find any. " + "(error ID: CPOInQMyAppClient.CPOInQMyAppClient(XMLElementIF).0002)");
    }
    // 1st subelement: implied uri
    nextSubElement = (XMLElementIF) subElements.next();
    if (!nextSubElement.getName().equals("uri")) {
      throw new BadInputParamException("Error parsing the persisted flow object: Expected XML subelement of " + XMLNAME
          + " named " + "uri"
          + ", detected " + nextSubElement.getName()
          + ". "
          + "(error ID: CPOInQMyAppClient.CPOInQMyAppClient(XMLElementIF).0003)");

    }
    this.uri = nextSubElement.getContent();
    if (!subElements.hasNext()) {
      // A client without any resource reference or env entry has just a uri child, as toXML
      // writes it.
      return;
    }

    // 2nd subelements: either resource references...
    nextSubElement = (XMLElementIF) subElements.next();
    // Once a non resource-ref element appears, no further resource-ref is accepted; a resource-ref
    // after an env-entry ends in the error below.
    while (nextSubElement.getName().equals("resource-ref")) {
      resourceReferences.add(new CPOInQMyResourceReference(nextSubElement));
      // After attempt to retrieve next element: Check whether existing!
      if (!subElements.hasNext()) {
        // Returning here is the normal end of a client that has no env entries.
        return;
      }
      nextSubElement = (XMLElementIF) subElements.next();
    }
    // ...or environment entries:
    while (nextSubElement.getName().equals("env-entry")) {
      environmentEntries.add(new CPOInQMyEnvironmentEntry(nextSubElement));
      // After attempt to retrieve next element: Check whether existing!
      if (!subElements.hasNext()) {
        return;
      }
      nextSubElement = (XMLElementIF) subElements.next();
    }

    // Reached only when an element is neither of the expected kinds at its position.
    throw new BadInputParamException("Error parsing the persisted flow object: Unexpected XML subelement of " + XMLNAME
        + ": " + nextSubElement.getName() + ". "
        + "(error ID: CPOInQMyAppClient.CPOInQMyAppClient(XMLElementIF).0005)");
  }

  /**
   * Getter method for all environment entries of this J2EE application client module that are mapped to the corresponding entries of the standard
   * application client.
   * 
   * @return Iteration over all contained environment entries.
   */
  public Iterator getEnvironmentEntries() {
    return environmentEntries.iterator();
  }

  /**
   * Getter method for all resource references of this J2EE application client module that are mapped to the corresponding references of the standard
   * application client.
   * 
   * @return Iteration over all contained resource references.
   */
  public Iterator getResourceReferences() {
    return resourceReferences.iterator();
  }

  /**
   * Checks if this CPO contains modifiable items.
   * 
   * @return true if at least one resource reference or environment entry is modifiable, else not.
   * 
   * @see com.sap.sdm.serverext.servertype.inqmy.cpo.CPOInQMyModule#isModifiable()
   */
  public boolean isModifiable() {
    // Locals shadow the fields on purpose; they hold iterators, not the vectors.
    Iterator resourceReferences;
    Iterator environmentEntries;

    // Check whether at least one resource reference is modifiable...
    resourceReferences = getResourceReferences();
    while (resourceReferences.hasNext()) {
      if (((CPOInQMyResourceReference) resourceReferences.next()).isModifiable()) {
        return true;
      }
    }
    // ...or an environment entry:
    environmentEntries = getEnvironmentEntries();
    while (environmentEntries.hasNext()) {
      if (((CPOInQMyEnvironmentEntry) environmentEntries.next()).isModifiable()) {
        return true;
      }
    }

    // Otherwise: This module is not modifiable.
    return false;
  }

  /**
   * Checks completeness of this module:<br>
   * In case of at least one modifiable config item: For each modifiable item the user must have provided correct IT config data.<br>
   * In case of not modifiable config items (resource references or environment entries): they must be already mapped to IT config data.
   * 
   * @return true if completeness applies, else not.
   * 
   * @see com.sap.sdm.serverext.servertype.inqmy.cpo.CPOInQMyModule#isModuleComplete()
   */
  public boolean isModuleComplete() {
    Iterator resourceReferences;
    Iterator environmentEntries;

    // All resource references of this J2EE Application Client must be complete (thus including mapping to non modifiable IT config items): 
    resourceReferences = getResourceReferences();
    // Unlike isModifiable, every item must pass, modifiable or not; a client with no items counts
    // as complete.
    while (resourceReferences.hasNext()) {
      if (!((CPOInQMyResourceReference) resourceReferences.next()).isResourceReferenceComplete()) {
        return false;
      }
    }
    // and all environment entries of this J2EE Application Client must be complete:
    environmentEntries = getEnvironmentEntries();
    while (environmentEntries.hasNext()) {
      if (!((CPOInQMyEnvironmentEntry) environmentEntries.next()).isEnvironmentEntryComplete()) {
        return false;
      }
    }
    return true;
  }

  /* (non-Javadoc)
   * 
   * @see com.sap.sdm.serverext.servertype.inqmy.cpo.CPOInQMyModule#toXML() */
  protected XMLElementIF toXML() {
    // The client element is nested inside the element built by the superclass, not returned on its
    // own.
    XMLElementIF superXMLElement = super.toXML();
    XMLElementIF appClientXML = null;
    XMLElementIF uriXML = null;
    XMLElementFactory xmlElementFactory = XMLElementFactory.newInstance();

    /*
     * <application-client> 
     *   <uri>...</uri>
     *   <resource-ref>...</resource-ref>
     *   ...
     *   <env-entry>...</env-entry> 
     *   ...
     * </application-client>
     */
    appClientXML = xmlElementFactory.createXMLElement();
    uriXML = xmlElementFactory.createXMLElement();

    appClientXML.setName(XMLNAME);

    uriXML.setName("uri");
    uriXML.setContent(this.getURI());
    appClientXML.add(uriXML);

    Iterator resourceReferences = getResourceReferences();
    while (resourceReferences.hasNext()) {
      // Written in the order the XML constructor reads back: all resource references before all
      // env entries.
      appClientXML.add(((CPOInQMyResourceReference) resourceReferences.next()).toXML());
    }
    Iterator environmentEntries = getEnvironmentEntries();
    while (environmentEntries.hasNext()) {
      appClientXML.add(((CPOInQMyEnvironmentEntry) environmentEntries.next()).toXML());
    }
    superXMLElement.add(appClientXML);

    return superXMLElement;
  }
}
