package com.sap.sdm.serverext.swtype.j2ee;

/**
 * Package-scoped implementation of the
 * <code>SPOJ2eeUserIF</code> interface: a user or group of the
 * default user mapping of a security role.
 *
 * @see SPOJ2eeSecurityRole
 */
class SPOJ2eeUser implements SPOJ2eeUserIF {
   /**
    * The name of the user or group.
    */
   private String userName = null;

   /**
    * Whether <code>userName</code> names a group.
    */
   private boolean isGroup = false;

   /**
    * Constructor
    *
    * @param userName the name of the user or group.
    * @param isGroup true, if <code>userName</code> names a group.
    */
   SPOJ2eeUser(String userName, boolean isGroup) {
      // Both fields are set only here, and the class has no setters.
      this.userName = userName;
      this.isGroup = isGroup;
   }

   public String getUserName() {
      return userName;
   }

   public boolean isGroup() {
      return isGroup;
   }
}
