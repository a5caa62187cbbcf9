/*
 * Builds a web module description from a web-app deployment descriptor element by walking its
 * subelements once, in a fixed order: a required uri, an optional display-name, an optional
 * description, then runs of context-param, resource-ref and env-entry elements. The uri,
 * displayName and description values go into inherited fields, while each repeated group is parsed
 * by its own class's constructor and collected in a vector. Any failure in those constructors
 * propagates unchanged, so no partly built web module escapes. The three getters expose the
 * collected vectors as iterators.
 */
package com.sap.sdm.serverext.swtype.j2ee;

import com.sap.sdm.apiint.serverext.sdmprovided.XMLElementDecoratorSubst;
import com.sap.sdm.apiint.serverext.swtype.BadInputParamException;

import java.util.Iterator;
import java.util.Vector;

/**
  SDM SPOJ2eeWeb class implements the SPOJ2eeWebIF interface.

  @see SPOJ2eeWebIF
  @see SPOJ2EESWType
  @see SPOJ2eeWar
  @see SPOJ2eeModule
  @see SPOJ2eeJar
  @see SPOJ2eeResourceReference
  @see SPOJ2eeContextParameter
  @see SPOJ2eeEnvironmentEntry
*/
class SPOJ2eeWeb extends SPOJ2eeModule implements SPOJ2eeWebIF,
                                                 SPOJ2eeContainsContextParametersIF,
                                                 SPOJ2eeContainsEnvironmentEntriesIF,
                                                 SPOJ2eeContainsResourceReferencesIF{
/** Holds the resource references of the Web instance. */
  private Vector resourceReferences = new Vector();
/** Holds the environment entries of the Web instance. */
  private Vector environmentEntries = new Vector();
/** Holds the context parameters of the Web instance. */
  private Vector contextParameters = new Vector();
/** Holds the XML element name. */
  public static final String XMLNAME = "web-app";

/**
  This constructor constructs an instance of this class out of a XML element of type
  SPOJ2eeWeb.XMLNAME.

  @param deploymentDescriptor  the deployment descriptor containing a description of the
    web-app.

  @exception  BadInputParamException  if the deployment descriptors is invalid.
*/
  public SPOJ2eeWeb(XMLElementDecoratorSubst deploymentDescriptor)
    throws BadInputParamException {
    /*
     * check the name of the element
     */
    if (! deploymentDescriptor.getName().equals(XMLNAME)) {
      throw new BadInputParamException("Error parsing the SDA deployment descriptor: "
        + "Expected XML element " + XMLNAME + ", detected XML element "
        + deploymentDescriptor.getName() +
        " (error ID: SPOJ2eeWeb.SPOJ2eeWeb(XMLElementDecoratorSubst).0001)");
    }
    // The iterator is consumed strictly forward, so each check below only sees what follows the
    // elements already read.
    Iterator subElements = deploymentDescriptor.getSubElements();
    if (! subElements.hasNext()) {
      throw new BadInputParamException("Error parsing the SDA deployment descriptor: "
        + "Expected XML subelements of " + XMLNAME + ", couldn't find any. "
        + "(error ID: SPOJ2eeWeb.SPOJ2eeWeb(XMLElementDecoratorSubst).0002)");
    }
/* uri */
    XMLElementDecoratorSubst nextSubElement = (XMLElementDecoratorSubst)subElements.next();
    // uri must be the very first subelement; nothing may precede it.
    if (! nextSubElement.getName().equals("uri")) {
      throw new BadInputParamException("Error parsing the SDA deployment descriptor: "
        + "Expected XML subelement of " + XMLNAME + " named " + "uri" + ", detected "
        + nextSubElement.getName() + ". "
        + "(error ID: SPOJ2eeWeb.SPOJ2eeWeb(XMLElementDecoratorSubst).0003)");
    }
    uri = nextSubElement.getContent();
    // A web-app holding only a uri is rejected here, so at least one further subelement is always
    // required.
    if (! subElements.hasNext()) {
      throw new BadInputParamException("Error parsing the SDA deployment descriptor: "
        + "Expected further XML subelements of " + XMLNAME +
        " after " + nextSubElement.getName() + ", couldn't find any. "
        + "(error ID: SPOJ2eeWeb.SPOJ2eeWeb(XMLElementDecoratorSubst).0004)");
    }
    nextSubElement = (XMLElementDecoratorSubst)subElements.next();
/* display-name? */
    if (nextSubElement.getName().equals("display-name")) {
      displayName = nextSubElement.getContent();
      // Ending on display-name is also an error, because the optional header elements must be
      // followed by more content.
      if (! subElements.hasNext()) {
        throw new BadInputParamException("Error parsing the SDA deployment descriptor: "
          + "Expected further XML subelements of " + XMLNAME +
          " after " + nextSubElement.getName() + ", couldn't find any. "
          + "(error ID: SPOJ2eeWeb.SPOJ2eeWeb(XMLElementDecoratorSubst).0005)");
      }
      nextSubElement = (XMLElementDecoratorSubst)subElements.next();
    }
/* description? */
    if (nextSubElement.getName().equals("description")) {
      // Order is fixed: for uri, description, display-name, the description is read here, then
      // display-name matches none of the loops below and reaches the final throw.
      description = nextSubElement.getContent();
      // Ending on description is rejected too, so the list must end inside one of the loops below.
      if (! subElements.hasNext()) {
        throw new BadInputParamException("Error parsing the SDA deployment descriptor: "
          + "Expected further XML subelements of " + XMLNAME +
          " after " + nextSubElement.getName() + ", couldn't find any. "
          + "(error ID: SPOJ2eeWeb.SPOJ2eeWeb(XMLElementDecoratorSubst).0006)");
      }
      nextSubElement = (XMLElementDecoratorSubst)subElements.next();
    }
/* context-param* */
    while (nextSubElement.getName().equals("context-param")) {
      // The parameter's constructor validates its own element; its exception leaves this object
      // unconstructed.
      SPOJ2eeContextParameter contextParameter = new SPOJ2eeContextParameter(nextSubElement);
      contextParameters.add(contextParameter);
      // Running out of subelements inside any of the three loops ends parsing successfully, so
      // trailing groups may be absent.
      if (! subElements.hasNext()) return;
      nextSubElement = (XMLElementDecoratorSubst)subElements.next();
    }
/* resource-ref* */
    while (nextSubElement.getName().equals("resource-ref")) {
      // Resource references are only accepted after all context parameters, so a context-param
      // following a resource-ref reaches the final throw.
      SPOJ2eeResourceReference resourceReference =
        new SPOJ2eeResourceReference(nextSubElement);
      resourceReferences.add(resourceReference);
      if (! subElements.hasNext()) return;
      nextSubElement = (XMLElementDecoratorSubst)subElements.next();
    }
/* env-entry* */
    while (nextSubElement.getName().equals("env-entry")) {
      SPOJ2eeEnvironmentEntry environmentEntry = new SPOJ2eeEnvironmentEntry(nextSubElement);
      environmentEntries.add(environmentEntry);
      // Env entries come last; any element after them that is not another env-entry is rejected
      // below.
      if (! subElements.hasNext()) return;
      nextSubElement = (XMLElementDecoratorSubst)subElements.next();
    }
    // Reached when the current subelement fits none of the groups still allowed at its position,
    // including a group that reappears after a later one.
    throw new BadInputParamException("Error parsing the SDA deployment descriptor: "
      + "Unexpected XML subelement of " + XMLNAME + ": "
      + nextSubElement.getName() + "(error ID: SPOJ2eeWeb.SPOJ2eeWeb"
      + "(XMLElementDecoratorSubst).0007)");
  }

  public Iterator getResourceReferences() {
    // The iterator runs over the vector held by this object, so removing through it changes the
    // stored list.
    return resourceReferences.iterator();
  }

  public Iterator getEnvironmentEntries() {
    return environmentEntries.iterator();
  }

  public Iterator getContextParameters() {
    return contextParameters.iterator();
  }
}
