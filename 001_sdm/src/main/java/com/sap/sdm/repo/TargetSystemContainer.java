package com.sap.sdm.repo;

/**
 * A mutable set of target systems that can be searched by id or by server type. canAddTargetSystem
 * is meant to be asked before addTargetSystem.
 */
public interface TargetSystemContainer {

  /**
   * Checks if a target system can be added to the list of target systems.
   * @param targetSystem <code>TargetSystem</code> to be checked to see if it could be added.
   * @return <code>true</code> if the target system could be added <code>false</code> otherwise.
   */
  boolean canAddTargetSystem(TargetSystem targetSystem);
  
  /**
   * Adds a target system to the list of target systems.
   * @param targetSystemToAdd The <code>TargetSystem</code> to be added.
   */
  void addTargetSystem(TargetSystem targetSystemToAdd);
  
  /**
   * Looks for a contained target system by id.
   * @param targetSystemID The id of the <code>TargetSystem</code> to be looked for.
   * @return The <code>TargetSystem</code> that has the <code>targetSystemID</code>
   *         parameter as target system id or <code>null</code> if not found.
   */
  TargetSystem getTargetSystem(String targetSystemID);
  
  /**
   * @return The contained target systems as a <code>TargetSystem[]</code>. */
  TargetSystem[] getTargetSystemArr();
  
  /**
   * Looks for a contained target system by server type.
   * @param serverTypeToBeLookedFor The <code>ServerType</code> to be looked for.<br>
   *                                Not <code>null</code>.
   * @return The <code>TargetSystem</code> found for the given server type or <code>null</code> if 
   *         not found.
   */
  TargetSystem getTargetSystemByServerType(ServerType serverTypeToBeLookedFor);
  
  /**
   * @return A plain shallow copy of this target system container.<br>
   * Note that the returned <code>TargetSystemContainer</code> will have the
   * same contained objects.
   */
  TargetSystemContainer createShallowCopy();
}
