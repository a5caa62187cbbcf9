/*
 * Represents a target system by its ID and the ID of its server type. At construction it asks the
 * server type's extension to create its own target system object for the same ID, then wraps that
 * object and this one in a configurator. Equality compares the exact class, target system ID and
 * server type ID. The hash code uses only the target system ID.
 */
package com.sap.sdm.repo.impl;

import com.sap.sdm.apiint.serverext.servertype.TargetSystemIF;
import com.sap.sdm.repo.ServerType;
import com.sap.sdm.repo.TargetSystem;
import com.sap.sdm.repo.TargetSystemConfigurator;

/**
 * 
 * An implementation of the TargetSystem interface.
 */
final class TargetSystemImpl
  implements TargetSystem
{
  private final String targetSystemID;

  private final String serverTypeID;

  private final TargetSystemIF serverExtensionTargetSystem;
  
  private final TargetSystemConfigurator targetSystemConfigurator;

  TargetSystemImpl( final String targetSystemID, final ServerType serverType )
  {
    this.targetSystemID = targetSystemID;
    this.serverTypeID = serverType.getServerTypeId();
    this.serverExtensionTargetSystem =
        serverType.getServerTypeExtension().createNewTargetSystem( targetSystemID );
    // Every other field is already set, so the configurator receives this object with its ID,
    // server type ID and extension object filled in.
    this.targetSystemConfigurator = new TargetSystemConfiguratorImpl(
        this, this.serverExtensionTargetSystem );
  }

  /**
   * @see Object#equals(Object)
   */
  public boolean equals( final Object other )
  {
    if( other == null )
      return false;

    if( this == other )
      return true;

    // Requires the exact same class, so another TargetSystem implementation is never equal even
    // with matching IDs.
    if( this.getClass() != other.getClass() )
      return false;

    TargetSystem otherTS = (TargetSystem) other;
    if( !this.getTargetSystemID().equals( otherTS.getTargetSystemID() ) )
      return false;
    if( !this.getServerTypeID().equals( otherTS.getServerTypeID() ) )
      return false;
    return true;
  }

  /**
   * @see Object#hashCode()
   */
  public int hashCode()
  {
    // Consistent with equals because equal objects share the ID; two systems with one ID but
    // different server types get the same hash and still stay unequal.
    return this.getTargetSystemID().hashCode();
  }

  /**
   * @see TargetSystem#getTargetSystemID()
   */
  public String getTargetSystemID()
  {
    return targetSystemID;
  }

  /**
   * @see TargetSystem#getServerTypeID()
   */
  public String getServerTypeID()
  {
    return serverTypeID;
  }

  public TargetSystemIF getServerExtensionTargetSystem()
  {
    return this.serverExtensionTargetSystem;
  }

  public TargetSystemConfigurator getConfigurator()
  {
    return this.targetSystemConfigurator;
  }
}
