/*
 * Keeps the registered target systems in insertion order and enforces three rules in
 * canAddTargetSystem: the ID must be unique, the server type must be known to the repository, and
 * only one target system may exist for each server type. addTargetSystem, and therefore both
 * constructors and createShallowCopy, apply these rules and throw when one is broken. Lookups by
 * ID or server type scan a snapshot array of the list.
 */
package com.sap.sdm.repo.impl;

import com.sap.sdm.repo.RepositoryManager;
import com.sap.sdm.repo.ServerType;
import com.sap.sdm.repo.ServerTypeContainer;
import com.sap.sdm.repo.TargetSystem;
import com.sap.sdm.repo.TargetSystemContainer;
import com.sap.sdm.util.log.Logger;

import java.util.List;
import java.util.Vector;

final class TargetSystemContainerImpl implements TargetSystemContainer {

	private static final Logger log = Logger.getLogger();
	
	/**
	 * Holds only entries that passed canAddTargetSystem; it is filled in the order of
	 * addTargetSystem calls.
	 */
	private final List registeredTargetSystems = new Vector();
	
	TargetSystemContainerImpl() {
		// nothing
	}
	
	/**
	 * Each element goes through addTargetSystem, so an array holding two target systems of the
	 * same server type makes this constructor throw IllegalArgumentException.
	 */
	TargetSystemContainerImpl( TargetSystem[] targetSystems ) {
		for (int i = 0; i < targetSystems.length; i++) {
			this.addTargetSystem(targetSystems[i]);
		}
	}
	
	//////////////////////////////////////////////////////////////////////////
	// methods of interface TargetSystemContainer
	//////////////////////////////////////////////////////////////////////////

	public boolean canAddTargetSystem(TargetSystem targetSystem) {

		// TargetSystem with same ID already in repository?
		if ( this.getTargetSystem( targetSystem.getTargetSystemID() ) != null ) {
			return false;
		}

		// server type of the TS known to the repository?
		ServerTypeContainer stCont = RepositoryManager.getInstance().getRepository().getServerTypeContainer();
		ServerType st = stCont.getServerType( targetSystem.getServerTypeID() );
		if ( st == null ) {
			return false;
		}

		// already a TS for the same server type exists?
		if ( this.getTargetSystemByServerType(st) != null ) {
			// For example, with a target system of server type "X" already registered, a second
			// one of type "X" is refused even if its ID is new.
			return false;
		}
		
		return true;
	}
	
	/**
	 * Rejection is not silent: it is logged as fatal and raised as IllegalArgumentException, so
	 * callers that want no exception must ask canAddTargetSystem first.
	 */
	public void addTargetSystem(TargetSystem targetSystem) {
		if ( canAddTargetSystem(targetSystem) ) {
			this.registeredTargetSystems.add(targetSystem);
		}
		else 
		{
			String errText = "TargetSystemContainerImpl.addTargetSystem(): Cannot add target system " + targetSystem.getTargetSystemID();
			log.fatal(errText);
			throw new IllegalArgumentException(errText);
		}
	}

	/**
	 * A null ID returns null. Otherwise the first target system whose ID matches exactly is
	 * returned, and with unique IDs there is at most one match.
	 */
	public TargetSystem getTargetSystem(String targetSystemID) {
		if (targetSystemID == null) {
			return null;
		}
		
		TargetSystem[] knownTargetSystems = this.getTargetSystemArr();
		for (int i = 0; i < knownTargetSystems.length; i++) {
			TargetSystem ts = knownTargetSystems[i];
			if (ts.getTargetSystemID().equals( targetSystemID ) ) {
				return ts;
			}
		}

		return null;
	}

	public TargetSystem[] getTargetSystemArr() {
		TargetSystem[] result = (TargetSystem[]) this.registeredTargetSystems
				.toArray(new TargetSystem[this.registeredTargetSystems.size()]);
		return result;
	}

	public TargetSystem getTargetSystemByServerType( ServerType serverType )
	{
		TargetSystem[] knownTargetSystems = this.getTargetSystemArr();
		for (int i = 0; i < knownTargetSystems.length; i++) {
			// Matches on server type ID. Since canAddTargetSystem allows one target system per
			// server type, at most one entry can match.
			if ( knownTargetSystems[i].getServerTypeID().equals( serverType.getServerTypeId() ) ) {
				return knownTargetSystems[i];
			}
		}
		return null;
	}
	
	/**
	 * The copy holds the same TargetSystem objects in a new list, and each one is added again
	 * through addTargetSystem, so the checks run again against the current repository.
	 */
	public TargetSystemContainer createShallowCopy() {
		// just add existing target systems
		return new TargetSystemContainerImpl( this.getTargetSystemArr() );
	}
	
}
