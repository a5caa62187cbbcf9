package com.sap.sdm.repo;

import com.sap.sdm.apiint.serverext.servertype.TargetSystemIF;

/**
 * Represents a target system for deployment.
 * <em> Following assertion holds: It always has a valid server type.</em>
 */
public interface TargetSystem {
  
  /**
   * Gets the id of the target system.
   * @return The unique id of this target system, not <code>null</code>. */
  String getTargetSystemID();
  
  /**
   * Gets the id of the server type of the target system.
   * @return The id of the server type of this target system.<br>
   * <em> Following assertion holds: It returns always a valid id.</em> Not <code>null</code>. */
  String getServerTypeID();
  
  /**
   * @return User provided information necessary for the server type.
   * <em> Following assertion holds: It returns always a valid <code>TargetSystemIF</code>.</em> Not <code>null</code>. */
  TargetSystemIF getServerExtensionTargetSystem();
  
  /**
   * Returns a target system configurator to configure this target system.
   * @return A target system configurator. */
  TargetSystemConfigurator getConfigurator();
}
