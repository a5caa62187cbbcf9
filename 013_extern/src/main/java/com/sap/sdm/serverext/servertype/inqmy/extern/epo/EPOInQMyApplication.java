/*
 * Builds a lookup view of an offline application from the ExportInfo array of its components. The
 * constructor makes two passes. The first adds up the component and security role counts so
 * EPOInQMyFactory.createHashMap can size both maps. The second wraps each ExportInfo in an
 * EPOInQMyComponent and each SecurityRoles element in an EPOInQMySecurityRole. Roles from all
 * components go into one map keyed by role name, and components go into a map keyed by component
 * name. getSecurityRole and getComponent read these maps and return null for a null or unknown
 * name.
 */
package com.sap.sdm.serverext.servertype.inqmy.extern.epo;

import com.sap.engine.services.deploy.container.ExportInfo;
import com.sap.engine.services.deploy.ear.common.SecurityRoles;
import com.sap.sdm.serverext.servertype.inqmy.epo.EPOInQMyApplicationIF;
import com.sap.sdm.serverext.servertype.inqmy.epo.EPOInQMyComponentIF;
import com.sap.sdm.serverext.servertype.inqmy.epo.EPOInQMySecurityRoleIF;
import com.sap.sdm.util.ToStringBuilder;
import com.sap.sdm.util.log.Trace;

import java.util.HashMap;

/**
 * Offline application local EPOs.
 *     Relevant for managing security roles and components.
 */
class EPOInQMyApplication
    implements EPOInQMyApplicationIF {

  /////////////////////////////////////////////////////////////////////////////
  // Static member
  /////////////////////////////////////////////////////////////////////////////

  //---------------------------------------------------------------------------
  // Cached class object, loaded lazily for the trace lookup
  //---------------------------------------------------------------------------
  static Class applicationClass;

  //---------------------------------------------------------------------------
  // Class for internal tracing
  //---------------------------------------------------------------------------
  private static final Trace trace =
    Trace.getTrace(applicationClass == null
                   ? (applicationClass
                      = loadClass("com.sap.sdm.serverext.servertype"
                                  +           ".inqmy.extern.epo"
                                  +           ".EPOInQMyApplication"))
                   : applicationClass);


  /////////////////////////////////////////////////////////////////////////////
  // Member
  /////////////////////////////////////////////////////////////////////////////

  //---------------------------------------------------------------------------
  // Security roles of the application.
  //   Key:   role name (String)
  //   Value: security role (EPOInQMySecurityRole)
  //---------------------------------------------------------------------------
  private HashMap epoSecurityRoles;

  //---------------------------------------------------------------------------
  // Components of the application.
  //   Key:   component name (String)
  //   Value: component (EPOInQMyComponent)
  //---------------------------------------------------------------------------
  private HashMap epoComponents;


  /////////////////////////////////////////////////////////////////////////////
  // Constructors
  /////////////////////////////////////////////////////////////////////////////

  //---------------------------------------------------------------------------
  // Make default constructor unavailable (and thus private)
  //---------------------------------------------------------------------------
  private EPOInQMyApplication() {

    // Both maps stay null here. The getters dereference them without a check, so only the
    // ExportInfo constructor yields an instance whose lookups work.
    epoSecurityRoles = null;
    epoComponents = null;
  }


  //---------------------------------------------------------------------------
  // Create application EPOs from the export infos of its components.
  //---------------------------------------------------------------------------
  EPOInQMyApplication(ExportInfo[] exportInfos) {

    final String METHOD_NAME = "EPOInQMyApplication(ExportInfo[])";

    trace.entering(METHOD_NAME);

    try {
      // Both counts start at zero, so a null array still produces two empty maps rather than null
      // ones.
      int compCount = 0;
      int roleCount = 0;

      // Get security role and component count
      if (exportInfos != null) {
        // Null slots count as components here even though the second pass skips them. For example,
        // three infos with one null still size the map for three.
        compCount = exportInfos.length;

        for (int i = 0; i < exportInfos.length; i++) {
          SecurityRoles[] securityRoles;

          // The assignment inside the condition fetches the roles once for counting. The second
          // pass calls getSecurityRoles again for the same info.
          if (exportInfos[i] != null
              && (securityRoles = exportInfos[i].getSecurityRoles()) != null) {

            trace.debug(
                "Getting roleCount - "
                + ToStringBuilder.getInstance()
                        .operationToString("ExportInfo.getSecurityRoles",
                    null,
                    securityRoles));

            // Example: two infos with 2 and 3 roles give roleCount 5, and createHashMap(5) then
            // uses capacity 5*4/3+1 = 7.
            roleCount += securityRoles.length;
          }
        }
      }

      // The maps must exist before the add loop, because addSecurityRoles writes into
      // epoSecurityRoles.
      epoSecurityRoles = EPOInQMyFactory.createHashMap(roleCount);
      epoComponents = EPOInQMyFactory.createHashMap(compCount);

      // Add security roles and components
      if (exportInfos != null) {

        for (int i = 0; i < exportInfos.length; i++) {
          ExportInfo exportInfo = exportInfos[i];

          if (exportInfo != null) {

            trace.debug(
                "Adding security roles - "
                + ToStringBuilder.getInstance()
                        .operationToString("ExportInfo.getSecurityRoles",
                    null,
                    exportInfo.getSecurityRoles()));

            // Roles from every component share one map. A role name that appears again in a later
            // component replaces the earlier entry.
            addSecurityRoles(exportInfo.getSecurityRoles());

            // Add the ExportInfo as a component
            EPOInQMyComponentIF epoComponent =
                new EPOInQMyComponent(exportInfo);

            trace.debug(
                "Adding ExportInfo as a component - "
                + ToStringBuilder.getInstance()
                        .operationToString("ExportInfo.getComponentName",
                    null,
                    exportInfo.getComponentName()));

            // A repeated component name replaces the earlier component. A null name goes under the
            // HashMap null key, which getComponent cannot reach because it returns early on a null
            // name.
            epoComponents.put(exportInfo.getComponentName(), epoComponent);
          }
        }
      }

    } finally {
      // This runs in finally, so the exit trace is written even when a wrapper constructor throws.
      trace.exiting(METHOD_NAME);
    }
  }


  /////////////////////////////////////////////////////////////////////////////
  // Methods (interface specific)
  /////////////////////////////////////////////////////////////////////////////

  public EPOInQMySecurityRoleIF getSecurityRole(String roleName) {

    EPOInQMySecurityRoleIF result = null;

    // A null name returns null without touching the map. An unknown name also yields null, so
    // callers cannot tell the two cases apart.
    if (roleName != null) {
      result = (EPOInQMySecurityRoleIF)epoSecurityRoles.get(roleName);
    }

    return result;
  }


  public EPOInQMyComponentIF getComponent(String componentName) {

    EPOInQMyComponentIF result = null;

    if (componentName != null) {
      // This is the same null handling as getSecurityRole, applied to the component map.
      result = (EPOInQMyComponentIF)epoComponents.get(componentName);
    }

    return result;
  }


  /////////////////////////////////////////////////////////////////////////////
  // Private methods
  /////////////////////////////////////////////////////////////////////////////

  //---------------------------------------------------------------------------
  // Add security roles to map
  //---------------------------------------------------------------------------
  private void addSecurityRoles(SecurityRoles[] securityRoles) {

    final String METHOD_NAME = "addSecurityRoles(SecurityRoles[])";

    trace.entering(METHOD_NAME);

    try {
      if (securityRoles != null) {

        // Null elements are skipped, so they never reach the map and are not traced.
        for (int i = 0; i < securityRoles.length; i++) {
          SecurityRoles securityRole = securityRoles[i];

          if (securityRole != null) {
            EPOInQMySecurityRoleIF epoSecurityRole = new EPOInQMySecurityRole(securityRole);

            trace.debug(
                "Adding security role - "
                + ToStringBuilder.getInstance()
                        .operationToString("SecurityRoles.getRoleName",
                    null,
                    securityRole.getRoleName()));

            // The last role with a given name wins. Because the lookup rejects null names, a role
            // stored under a null name cannot be found.
            epoSecurityRoles.put(securityRole.getRoleName(), epoSecurityRole);
          }
        }
      }

    } finally {
      // The exit trace is written even if building an EPOInQMySecurityRole throws.
      trace.exiting(METHOD_NAME);
    }
  }


  /**
   * A ClassNotFoundException becomes a NoClassDefFoundError so that this method can run in the
   * static trace initialiser, which may not throw checked exceptions. In this class it is called
   * only while the trace field is set up.
   */
  static Class loadClass(String className) {

    try {
      return Class.forName(className);

    } catch (ClassNotFoundException cnfe) {
      throw new NoClassDefFoundError(cnfe.getMessage());
    }
  }
}
