package com.sap.sdm.serverext.swtype.j2ee;

/**
 * Package-scoped class doing the main work for EJBs for
 * SPO release to customers.
 */
abstract class SPOJ2eeEjb implements SPOJ2eeEjbIF {
   /**
    * The name of the EJB.
    */
   protected String ejbName = null;

   /**
    * The display name of the EJB.
    */
   protected String displayName = null;

   /**
    * The description of the EJB.
    */
   protected String description = null;

   /**
    * The XML element name which contains the
    * enterprise bean's name.
    */
   protected final String EJBNAMEXMLNAME = "ejb-name";

   /**
    * The XML element name which contains the
    * enterprise bean's display name.
    */
   protected final String DISPLAYNAMEXMLNAME = "display-name";

   /**
    * The XML element name which contains the
    * description of the EJB.
    */
   protected final String DESCRIPTIONXMLNAME = "description";

   /**
    * Delivers the EJB name of the EJB as defined in
    * its deployment descriptor.
    *
    * @return the EJB name of the EJB.
    */
   public String getEjbName() {
      // Returns null until a subclass sets ejbName while parsing, because this class reads nothing
      // itself.
      return ejbName;
   }

   /**
    * Delivers the display name of the EJB as defined in
    * its deployment descriptor.
    *
    * @return the display name of the EJB.
    */
   public String getDisplayName() {
      // The display name may stay null when the descriptor leaves it out.
      return displayName;
   }

   /**
    * Delivers the description of the EJB as defined in
    * its deployment descriptor.
    *
    * @return the description of the EJB.
    */
   public String getDescription() {
      return description;
   }
}
