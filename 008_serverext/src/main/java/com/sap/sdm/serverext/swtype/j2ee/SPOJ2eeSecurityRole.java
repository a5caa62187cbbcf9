/*
 * Parses one security-role element of a J2EE deployment descriptor into a read-only role object,
 * walking the child elements with a single iterator in a fixed order: an optional description, the
 * required role-name, then an optional mapped-users element whose user children become SPOJ2eeUser
 * entries. Any element out of that order, a missing role-name, or a variable that cannot be
 * substituted aborts construction with a BadInputParamException carrying a numbered error ID. The
 * getters only return what the constructor stored.
 */
package com.sap.sdm.serverext.swtype.j2ee;

import com.sap.sdm.apiint.serverext.sdmprovided.DeplParamVarSubstException;
import com.sap.sdm.apiint.serverext.sdmprovided.XMLElementDecoratorSubst;
import com.sap.sdm.apiint.serverext.swtype.BadInputParamException;
import com.sap.sdm.xml.XMLException;

import java.util.Enumeration;
import java.util.Iterator;
import java.util.Vector;

/*
 * Class SPOJ2eeSecurityRole: security-role element in J2EE descriptors
 *
 */
class SPOJ2eeSecurityRole implements SPOJ2eeSecurityRoleIF {

  private String roleName = null;
  private String description = null;
  /**
   * Starts as an empty Vector so getMappedDefaultUsers yields an empty enumeration when no
   * mapped-users element is present; it is replaced as a whole when one is parsed.
   */
  private Vector mappedDefaultUsers = new Vector();

  public static final String XMLNAME = "security-role";
  /**
   * Element and attribute names are matched against the descriptor with case-sensitive equals.
   */
  private final String ROLENAMEXMLNAME = "role-name";
  private final String DESCRIPTIONXMLNAME = "description";
  private final String MAPPEDUSERSXMLNAME = "mapped-users";
  private final String USERXMLNAME = "user";
  private final String ISGROUPATTRIBUTE = "is-group";

  public SPOJ2eeSecurityRole(XMLElementDecoratorSubst deploymentDescriptor) throws BadInputParamException {

    // Check if the top-level element is ok.
    Iterator subElements;
    XMLElementDecoratorSubst nextSubElement;
    if (!deploymentDescriptor.getName().equals(XMLNAME))
        throw new BadInputParamException(
          "Error parsing the SDA deployment descriptor: "
          + "Expected XML element "
          + XMLNAME
          + ", detected XML element "
          + deploymentDescriptor.getName()
          + " (error ID: SPOJ2eeSecurityRole.SPOJ2eeSecurityRole"
          + "(XMLElementDecoratorSubst).0001)"
          );

    //
    // Now parse the subelements one by one. The descriptor elements must be
    // in the right order.
    //
    subElements = deploymentDescriptor.getSubElements();

    // At least one subelement is required ...
    if (!subElements.hasNext())
        throw new BadInputParamException(
          "Error parsing the SDA deployment descriptor: "
          + "Expected XML subelements of "
          + XMLNAME
          + ", couldn't find any. "
          + "(error ID: SPOJ2eeSecurityRole.SPOJ2eeSecurityRole"
          + "(XMLElementDecoratorSubst).0002)"
          );

    // The first child is consumed here; from now on nextSubElement holds the element being
    // examined, and each branch checks hasNext before advancing the iterator.
    nextSubElement = (XMLElementDecoratorSubst) subElements.next();

    // The description is optional, so when the first child is something else it falls through
    // unchanged to the role-name check below.
    if (nextSubElement.getName().equals(DESCRIPTIONXMLNAME)) {
        description = nextSubElement.getContent();
        // the description is read without variable substitution

        if (!subElements.hasNext())
                throw new BadInputParamException(
                  "Error parsing the SDA deployment descriptor: "
                  + "Expected further XML subelements of "
                  + XMLNAME
                  + "after "
                  + nextSubElement.getName()
                  + ", couldn't find any. "
                  + "(error ID: SPOJ2eeSecurityRole.SPOJ2eeSecurityRole"
                  + "(XMLElementDecoratorSubst).0003)"
                  );

        nextSubElement = (XMLElementDecoratorSubst) subElements.next();
    }

    // Next one must be the role-name XML element
    if (!nextSubElement.getName().equals(ROLENAMEXMLNAME)) 
        throw new BadInputParamException(
          "Error parsing the SDA deployment descriptor: "
          + "Unexpected XML subelement of "
          + XMLNAME
          + ": "
          + nextSubElement.getName()
          + "(error ID: SPOJ2eeSecurityRole.SPOJ2eeSecurityRole"
          + "(XMLElementDecoratorSubst).0004)"
          );

    try {
        // Unlike the description, the role name goes through deployment-parameter variable
        // substitution; a failure is rewrapped so callers see only BadInputParamException, with
        // the raw content in its message.
        roleName = nextSubElement.getContentWithSubst();
    }
    catch (DeplParamVarSubstException e) {
        throw new BadInputParamException(
          "Error parsing the SDA deployment descriptor: "
          + "XML element "
          + ROLENAMEXMLNAME
          + " has the following content: "
          + nextSubElement.getContent()
          + " - it contains a variable which cannot be substituted. "
          + "Additional error message is: "
          + e.getMessage()
          + " (error ID: SPOJ2eeSecurityRole.SPOJ2eeSecurityRole(XMLElementDecoratorSubst).0005)"
          );
    }

    // See if there are more subelements?
    if (!subElements.hasNext())
        {
        // A role with only role-name, plus an optional description, is complete here, and
        // mappedDefaultUsers stays empty.
        return;
        }  

    nextSubElement = (XMLElementDecoratorSubst) subElements.next();

    // Only mapped-users may follow role-name; if this child is anything else, or anything follows
    // mapped-users, control reaches the throw below with that element's name.
    if (nextSubElement.getName().equals(MAPPEDUSERSXMLNAME)) {
        mappedDefaultUsers = getDefaultUserMapping(nextSubElement);
        // No further subelements?
        if (!subElements.hasNext())
                {
                return;
                }
        // Read only so that the error below can name the surplus element.
        nextSubElement = (XMLElementDecoratorSubst) subElements.next();
    }
    throw new BadInputParamException(
      "Error parsing the SDA deployment descriptor: "
      + "Unexpected XML subelement of "
      + XMLNAME
      + ": "
      + nextSubElement.getName()
      + "(error ID: SPOJ2eeSecurityRole.SPOJ2eeSecurityRole"
      + "(XMLElementDecoratorSubst).0006)"
      );
  }

  public String getDescription() {
    return description;
  }

  public String getRoleName() {
    return roleName;
  }

  /**
   * Enumerates the vector held by this object; it is empty unless a mapped-users element was
   * parsed.
   */
  public Enumeration getMappedDefaultUsers() {
    return mappedDefaultUsers.elements();
  }

  // Read the elements which form the default user mapping
  private Vector getDefaultUserMapping(XMLElementDecoratorSubst element)
    throws BadInputParamException {

    String userName;
    boolean isGroup;
    // Collects users in document order; a repeated user is kept as a separate entry.
    Vector defaultUserMapping = new Vector();

    // The name is checked again even though the constructor already matched it, so this method
    // rejects any other element it is given.
    if (!element.getName().equals(MAPPEDUSERSXMLNAME))
        throw new BadInputParamException(
          "Error parsing the SDA deployment descriptor: "
          + "Unexpected XML subelement of "
          + XMLNAME
          + ": "
          + element.getName()
          + "(error ID: SPOJ2eeSecurityRole.getDefaultUserMapping"
          + "(XMLElementDecoratorSubst).0001)"
          );

    Iterator subElements = element.getSubElements();
    // A null iterator is treated like an element with no children, and the mapping is returned
    // empty.
    if (subElements == null)
        {
        return defaultUserMapping;
        }

    for (; subElements.hasNext(); ) {
        XMLElementDecoratorSubst subElement = (XMLElementDecoratorSubst) 
          subElements.next();
        // Children other than user are skipped without error, so for example
        // <user>a</user><note/><user>b</user> yields two entries.
        if (subElement.getName().equals(USERXMLNAME)) {
          userName = null;
          try {
            userName = subElement.getContentWithSubst();
          }
          catch (DeplParamVarSubstException e) {
            throw new BadInputParamException(
              "Error parsing the SDA deployment descriptor: "
              + "XML element "
              + USERXMLNAME
              + " has the following content: "
              + subElement.getContent()
              + " - it contains a variable which cannot be substituted. "
              + "Additional error message is: "
              + e.getMessage()
              + " (error ID: SPOJ2eeSecurityRole.getDefaultUserMapping"
              + "(XMLElementDecoratorSubst).0002)"
              );
          }
          try {
            // is-group is read as a boolean attribute; any XMLException here is reported as an
            // unexpected attribute, and its original message is dropped.
            isGroup = subElement.getAttrBoolean(ISGROUPATTRIBUTE);
          }
          catch (XMLException e) {
            throw new BadInputParamException(
              "Error parsing the SDA deployment descriptor: "
              + "Unexpected attribute of "
              + subElement.getName()
              + " "
              + "(error ID: SPOJ2eeSecurityRole.getDefaultUserMapping"
              + "(XMLElementDecoratorSubst).0003)"
              );
          }
          // Each user becomes one SPOJ2eeUser that pairs the substituted name with its group flag.
          defaultUserMapping.add(new SPOJ2eeUser(userName, isGroup));
          }
      } // for

    return defaultUserMapping;
  }
} // end SPOJ2eeSecurityRole
