package com.sap.sdm.serverext.servertype.inqmy.cpo;

import com.sap.sdm.apiint.serverext.swtype.BadInputParamException;
import com.sap.sdm.serverext.servertype.inqmy.ServerException;
import com.sap.sdm.serverext.servertype.inqmy.epo.EPOInQMyMappedUserIF;
import com.sap.sdm.serverext.servertype.inqmy.epo.EPOInQMySecurityRoleIF;
import com.sap.sdm.serverext.swtype.j2ee.SPOJ2eeUserIF;
import com.sap.sdm.xml.XMLElementFactory;
import com.sap.sdm.xml.XMLElementIF;
import com.sap.sdm.xml.XMLException;

import java.util.Enumeration;
import java.util.Iterator;
import java.util.Vector;

/**
 * Class CPOInQMyUserRoleMapping. <p>
 *
 * Implements the following interfaces:
 *
 * <ul>
 *   <li><code>CPOInQMyUserRoleMappingIF</code></li>
 * </ul>
 *
 */
class CPOInQMyUserRoleMapping implements CPOInQMyUserRoleMappingIF {

    /* private member attributes */

    private Vector mappedUsers = new Vector();
    private boolean isModifiable = false; // whether the user role mapping
    //  can still be modified; 'false' if
    //  a mapping was taken over from the
    //  default users or an existing
    //  security role, 'true' otherwise

    /* class attributes */

    public static final String XMLNAME = "mapped-users";
    private final String ATT_MODIFIABLE = "is-modifiable";

    /*
     * private empty default constructor - this ensures that noone outside
     * this class can create an instance using the default class
     * constructor, without using the constructor methods below (which are
     * overloaded)
     */

    private CPOInQMyUserRoleMapping() {
    }


    // constructor using objects of SPO and/or EPO class
    CPOInQMyUserRoleMapping(
            Enumeration       defaultUserMapping,
            EPOInQMySecurityRoleIF  existingSecurityRole) throws BadInputParamException {

        // The Enumeration must not be null; an empty one, not null, means no default users, so the
        // existing security role is consulted next.
        if (defaultUserMapping.hasMoreElements()) {

            // default users are given - take them over; the mapping is
            // then not modifiable

            isModifiable = false;

            // Default users win over an existing security role; if both are given, the role's
            // users are never read.
            while (defaultUserMapping.hasMoreElements()) {

                // Each element must be an SPOJ2eeUserIF, or a ClassCastException ends
                // construction.
                SPOJ2eeUserIF mappedUser =
                        (SPOJ2eeUserIF)defaultUserMapping.nextElement();

                // Goes through addUser, so the copied users are stored as CPOInQMyUser objects
                // just like users added later.
                this.addUser(this.createNewUser(mappedUser.getUserName(),
                        mappedUser.isGroup()));
            }

        } else if (existingSecurityRole != null) {

            // no default users - take over the mapped users of the
            // existing security role; the mapping is then not modifiable

            isModifiable =
                    false;

            // iterate over the available mapped users
            Iterator usiter = existingSecurityRole.getMappedUsers();
            // Users of the existing role are copied into new objects, so later changes here do not
            // reach the role.
            while (usiter.hasNext()) {
                EPOInQMyMappedUserIF mappedUser =
                        (EPOInQMyMappedUserIF)usiter.next();

                // Null entries of the existing role are skipped here, whereas addUser would reject
                // them with an exception.
                if (mappedUser != null) {
                    this.addUser(this.createNewUser(mappedUser.getUserName(),
                            mappedUser.isGroup()));
                }
            }
        }

        else {

            // neither default users nor an existing security role - the
            // mapping has to be entered, so it is modifiable

            isModifiable =
                    true;
        }
    }


    /**
     * Rebuilds a mapping from the element written by toXML; the element name and the is-modifiable
     * attribute are required, the mapped-user children are optional.
     */
    CPOInQMyUserRoleMapping(
        XMLElementIF persistedUserRoleMapping)
        throws BadInputParamException, ServerException {

        // The root must be named exactly "mapped-users"; any other element is rejected before
        // anything is read.
        if (!persistedUserRoleMapping.getName().equals(
            CPOInQMyUserRoleMapping.XMLNAME)) {

            throw new BadInputParamException(
                "Error parsing the persisted flow object: Expected XML element "
                    + CPOInQMyUserRoleMapping.XMLNAME
                    + ", detected XML element "
                    + persistedUserRoleMapping.getName()
                    + ". "
                    + "(error ID: "
                    + "CPOInQMyUserRoleMapping.CPOInQMyUserRoleMapping"
                    + "(XMLElementIF).0001)");
        }

        // parse the isModifiable attribute


        try {
            // is-modifiable is read back as written, not derived again from the users, so a
            // persisted mapping keeps its editability.
            this.isModifiable =
                persistedUserRoleMapping.getAttrBoolean(
                    this.ATT_MODIFIABLE);

        } catch (XMLException e) {

            // Only a missing or unreadable attribute leads here; the XMLException is replaced by
            // the error ID ending in ATT_MODIFIABLE_MISSING.
            throw new BadInputParamException(
                "Error parsing the persisted flow object: Missing attribute "
                    + this.ATT_MODIFIABLE
                    + " for XML element "
                    + CPOInQMyUserRoleMapping.XMLNAME
                    + ". "
                    + "(error ID: "
                    + "CPOInQMyUserRoleMapping.CPOInQMyUserRoleMapping"
                    + "(XMLElementIF).ATT_MODIFIABLE_MISSING)");
        }

        // parse all subelements of the mapped-users element

        Iterator subElements = persistedUserRoleMapping.getSubElements();

        // An element with no children is a valid, empty mapping; isModifiable has already been set
        // at this point.
        if (!subElements.hasNext()) {

            // missing subelements - means missing mapped-user subelements
            // - considered as ok

            return;
        }

        XMLElementIF nextSubElement =
            (XMLElementIF)subElements.next();

        // Every child must be "mapped-user"; the first child with another name stops the loop and
        // leads to the exception below.
        while (nextSubElement.getName().equals(
            "mapped-user")) {

            // Parsing of the single user is left to CPOInQMyUser, which may throw on its own.
            this.mappedUsers.add(
                new CPOInQMyUser(nextSubElement));

            // if no further subelements, then considered as ok
            if (!subElements.hasNext()) {

                // Normal exit after the last child; the loop only ends without returning on an
                // unexpected name.
                return;
            }

            nextSubElement = (XMLElementIF) subElements.next();
        }

        // anything that doesn't match valid subelement types of
        // mapped-users - => exception
        throw new BadInputParamException(
            "Error parsing the persisted flow object: Unexpected XML subelement of "
                + CPOInQMyUserRoleMapping.XMLNAME
                + ": "
                + nextSubElement.getName()
                + ". "
                + "(error ID: "
                + "CPOInQMyUserRoleMapping.CPOInQMyUserRoleMapping"
                + "(XMLElementIF).0002)");
    }

    // explicit methods

    public CPOInQMyUserIF createNewUser(
            String  userName,
            boolean isGroup) throws BadInputParamException {

        // creates and returns a new CPOInQMyUser object with the
        // specified name and isGroup parameters; the object is not
        // added to the user-role mapping, but can be used for adding
        // later on

        return new CPOInQMyUser(userName, isGroup);
    }


    /**
     * Rejects null; the argument is cast to CPOInQMyUser, so other implementations of the
     * interface fail with a ClassCastException.
     */
    public void addUser(CPOInQMyUserIF mappedUser) throws BadInputParamException {

        if (null == mappedUser) {

            throw new BadInputParamException(
                    "Error: Mapped user is invalid. "
                    + "(error ID: "
                    + "CPOInQMyUserRoleMapping.addUser(CPOInQMyUserIF)"
                    + ".0001)");
        }

        // Duplicates are not checked for; the same user can be added more than once.
        this.mappedUsers.add((CPOInQMyUser)mappedUser);
    }

    /**
     * The iterator runs over the live Vector, so its remove() changes this mapping, and adding
     * during iteration makes it fail.
     */
    public Iterator getMappedUsers() {

        // note: the returned objects are not copies, they are the
        // actual contents of the vector

        return this.mappedUsers.iterator();
    }

    /**
     * All-or-nothing replacement: the new list is built first and only assigned if every element
     * is valid, so a failure leaves the old users in place.
     */
    public void setMappedUsers(Iterator mappedUsers) throws BadInputParamException {

        if (mappedUsers == null) {

            throw new BadInputParamException(
                    "Error: Iterator of mapped users is null. "
                    + "(error ID: "
                    + "CPOInQMyUserRoleMapping.setMappedUsers(Iterator)"
                    + ".MISSING_USR)");
        }

        // Building into a fresh Vector keeps the current users intact until the whole input is
        // checked.
        Vector newUserMapping = new Vector();

        while (mappedUsers.hasNext()) {

            Object usr = mappedUsers.next();

            // Each element must be a non-null CPOInQMyUserIF; the instanceof test alone would
            // already reject null.
            if (null == usr ||!(usr instanceof CPOInQMyUserIF)) {

                throw new BadInputParamException(
                        "Error: Mapped users are invalid. "
                        + "(error ID: "
                        + "CPOInQMyUserRoleMapping.setMappedUsers(Iterator)"
                        + ".INVALID_USR)");
            }

            // The cast needs the concrete CPOInQMyUser; other CPOInQMyUserIF implementations pass
            // the check above but throw here.
            newUserMapping.add((CPOInQMyUser)usr);
        }

        // if we got here, then all passed users are valid, and the new
        // mapping can be set

        this.mappedUsers = newUserMapping;
    }

    public boolean isModifiable() {

        return this.isModifiable;
    }


    /**
     * A mapping taken over unchanged counts as complete even when empty; an editable one needs at
     * least one user.
     */
    public boolean isMappingComplete() {

        // mapping complete only if not anything that needs to be
        // modified - and if modification is possible, then at least one
        // role mapping must exist

        return (!this.isModifiable || !mappedUsers.isEmpty());
    }


    // method for generating the XML element for the mapped users
    // contained in the object
    XMLElementIF toXML() {

        XMLElementIF mappedUsersXML = null;
        // mappedUserXML is created but never filled or added to the result.
        XMLElementIF mappedUserXML = null;

        XMLElementFactory xmlElementFactory =
            XMLElementFactory.newInstance();

        mappedUsersXML = xmlElementFactory.createXMLElement();
        mappedUserXML = xmlElementFactory.createXMLElement();

        mappedUsersXML.setName(CPOInQMyUserRoleMapping.XMLNAME);

        // set the main attribute
        mappedUsersXML.addAttr(
            this.ATT_MODIFIABLE,
            String.valueOf(this.isModifiable));

        // Users are written in list order, matching the order the XML constructor reads them back.
        Iterator mappedUserElements = this.getMappedUsers();

        while (mappedUserElements.hasNext()) {
            CPOInQMyUser mappedUser =
                (CPOInQMyUser)mappedUserElements.next();

            mappedUsersXML.add(mappedUser.toXML());
        }

        return mappedUsersXML;
    }
}
