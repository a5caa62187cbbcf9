/*
 * Holds the software types known to the repository and creates each built-in type lazily, on the
 * first lookup of its ID. getSoftwareType first scans the types already registered and only then
 * asks createSoftwareType to build and register the matching built-in type. IDs outside the twelve
 * built-in names produce null and nothing is stored. getSoftwareTypeArr registers every missing
 * built-in type before returning the list. The vector therefore grows only through
 * createSoftwareType, and its order follows the order of first lookups. Because each built-in
 * branch checks isSoftwareTypeAlreadyDefined before it adds, no ID is ever registered twice.
 */
package com.sap.sdm.repo.impl;

import com.sap.sdm.apiint.serverext.sdmprovided.ServerExtClassLoaderConstants;
import com.sap.sdm.repo.Factory;
import com.sap.sdm.repo.RepositoryFactory;
import com.sap.sdm.repo.SoftwareType;
import com.sap.sdm.repo.SoftwareTypeContainer;

import java.util.Vector;

final class SoftwareTypeContainerImpl implements SoftwareTypeContainer {
	/**
	 * Registered SoftwareType objects in the order they were first created; it is filled only by
	 * createSoftwareType and is never emptied.
	 */
	private Vector softwareTypeVector = null;

	//////////////////////////////////////////////////////////////////////////
	// methods of interface SoftwareTypeContainer
	//////////////////////////////////////////////////////////////////////////

	public SoftwareType getSoftwareType(String softwareTypeID) {
		// A null ID is answered with null before the lazy creation path, because
		// createSoftwareType would treat null as a request to register every built-in type.
		if (softwareTypeID == null) {
			return null;
		}
		
		int i = 0;
		int anzahl = softwareTypeVector.size();
		SoftwareType currSoftwareType = null;
		// Linear scan by ID over the registered types. On a miss the ID goes to
		// createSoftwareType. For example, the first getSoftwareType("DBSC") finds nothing,
		// creates "DBSC", stores it and returns it, and the second call finds it here.
		// getSoftwareType("XYZ") returns null and stores nothing, so every such call repeats the
		// scan.
		while ( i < anzahl ) {
			currSoftwareType = (SoftwareType) softwareTypeVector.elementAt(i);
			String currSoftwareTypeID = currSoftwareType.getSoftwareTypeId();
			if (currSoftwareTypeID.equals(softwareTypeID)) {
				return currSoftwareType;
			}
			i++;
		}
		
		// software type was not yet defined, create and register it (null if not supported)
		return createSoftwareType(softwareTypeID);
	}

	/**
	 * Returns every built-in type. createSoftwareType(null) first registers whichever ones are
	 * still missing.
	 */
	public SoftwareType[] getSoftwareTypeArr() {
		
		// The return value is ignored; the call is made only for its side effect of filling the
		// vector. If "J2EE" was looked up earlier, it stays first in the array and the remaining
		// eleven follow in declaration order.
		createSoftwareType(null);
		
		return getExistingSoftwareTypeArr();
	}
	
	/**
	 * The new container starts empty and refills itself through lookups, so it ends up with the
	 * same built-in types but new SoftwareType objects.
	 */
	public SoftwareTypeContainer createCopy() {
		return new SoftwareTypeContainerImpl();
	}

	//////////////////////////////////////////////////////////////////////////
	// C-tors, instances variables and corresponding helper functions
	//////////////////////////////////////////////////////////////////////////

	 SoftwareTypeContainerImpl() {
		softwareTypeVector = new Vector();
	}


	/**
	 * Returns null rather than an empty array when nothing is registered yet, so callers must
	 * check for null.
	 */
	private SoftwareType[] getExistingSoftwareTypeArr() {
		int appTypeVectorLength = softwareTypeVector.size();
		if (appTypeVectorLength == 0)
			return null;
		
		SoftwareType[] swTypeArr = new SoftwareType[appTypeVectorLength];
		for (int i = 0; i < appTypeVectorLength; i++) {
			swTypeArr[i] = (SoftwareType) softwareTypeVector.elementAt(i);
		}
		return swTypeArr;
	}
	
	/**
	 * Checks membership by ID so that createSoftwareType never adds a second entry for the same
	 * built-in name.
	 */
	private boolean isSoftwareTypeAlreadyDefined(String sType) {
		SoftwareType[] DefinedSoftwareTypeArr = getExistingSoftwareTypeArr();
		
		if (null == DefinedSoftwareTypeArr)
			return false;

		String foundSType = null;
		for (int i=0; i<DefinedSoftwareTypeArr.length; i++) {
			foundSType = DefinedSoftwareTypeArr[i].getSoftwareTypeId();
			if (foundSType.equals(sType)) {
				return true;
			}			
		}
		return false;
	}


	/**
	 * With a specific ID, only the branch whose name matches runs. It creates and registers that
	 * type if it is missing and returns it. An unknown ID, or one already registered, returns
	 * null. With a null ID, every branch runs and each missing type is registered.
	 */
	private SoftwareType createSoftwareType(String sType) {
		RepositoryFactory repoFact = Factory.getInstance().getRepositoryFactory();
		SoftwareType softwareType = null;
		
		// Each block follows the same pattern: it runs when all types are requested or when this
		// name matches, and it adds the type only if it is absent.
		if ( (null == sType) || ("FS".equals(sType)) )
		{
			// define basic software type "FS" if not defined yet
			if (	!isSoftwareTypeAlreadyDefined("FS")	)
			{
				softwareType = repoFact.createSoftwareType( "FS",
															ServerExtClassLoaderConstants.COMP_SERVEREXT_FS,
															"com.sap.sdm.serverext.swtype.fs.FSSoftwareType",
															"Filesystem content");
				softwareTypeVector.add( softwareType );
			}
		}
	
		if ( (null == sType) || ("JDDSCHEMA".equals(sType)) )
		{
			// define basic software type "JDDSCHEMA" if not defined yet
			if (	!isSoftwareTypeAlreadyDefined("JDDSCHEMA")	)
			{
				// A null class name means the created type has no server extension object, as with
				// DBSC and JAVA-LIB below.
				softwareType = repoFact.createSoftwareType( "JDDSCHEMA",
															ServerExtClassLoaderConstants.COMP_SERVEREXT_DBSC,
															null,
															"JDD Database schema");
				softwareTypeVector.add( softwareType );
			}
		}
	
		if ( (null == sType) || ("DBSC".equals(sType)) )
		{
			// define basic software type "DBSC" if not defined yet
			if (	!isSoftwareTypeAlreadyDefined("DBSC")	)
			{
				softwareType = repoFact.createSoftwareType( "DBSC",
															ServerExtClassLoaderConstants.COMP_SERVEREXT_DBSC,
															null,
															"Database content");
				softwareTypeVector.add( softwareType );
			}
		}
		
		if ( (null == sType) || ("engine-bootstrap".equals(sType)) )
		{ 
			// define advanced software type "engine-bootstrap"
			if (	!isSoftwareTypeAlreadyDefined("engine-bootstrap")	)
			{
				softwareType = repoFact.createSoftwareType( "engine-bootstrap",
															ServerExtClassLoaderConstants.COMP_SERVEREXT_ENGINE,
															"com.sap.sdm.serverext.swtype.engine.EngineSoftwareTypeBoot",
															"Bootstrap component of J2EE Engine" );
				softwareTypeVector.add( softwareType );
			}
		}

		if ( (null == sType) || ("engine-kernel".equals(sType)) )
		{ 
			// define advanced software type "engine-kernel"
			if (	!isSoftwareTypeAlreadyDefined("engine-kernel")	)
			{
				softwareType = repoFact.createSoftwareType( "engine-kernel",
															ServerExtClassLoaderConstants.COMP_SERVEREXT_ENGINE,
															"com.sap.sdm.serverext.swtype.engine.EngineSoftwareTypeKern",
															"Kernel component of J2EE Engine" );
				softwareTypeVector.add( softwareType );
			}
		}
	
		if ( (null == sType) || ("primary-service".equals(sType)) )
		{
			// define advanced software type "primary-service"
			if (	!isSoftwareTypeAlreadyDefined("primary-service")	)
			{
				softwareType = repoFact.createSoftwareType( "primary-service",
															ServerExtClassLoaderConstants.COMP_SERVEREXT_ENGINE,
															"com.sap.sdm.serverext.swtype.engine.EngineSoftwareTypeSrvOffl",
															"Service of J2EE Engine (offline deployable)" );
				softwareTypeVector.add( softwareType );
			}
		}
		
		if ( (null == sType) || ("primary-library".equals(sType)) )
		{
			// define advanced software type "primary-library"
			if (	!isSoftwareTypeAlreadyDefined("primary-library")	)
			{
				softwareType = repoFact.createSoftwareType( "primary-library",
															ServerExtClassLoaderConstants.COMP_SERVEREXT_ENGINE,
															"com.sap.sdm.serverext.swtype.engine.EngineSoftwareTypeLibOffl",
															"Library of J2EE Engine (offline deployable)" );
				softwareTypeVector.add( softwareType );
			}
		}
		
		if ( (null == sType) || ("primary-interface".equals(sType)) )
		{
			// define advanced software type "primary-interface"
			if (	!isSoftwareTypeAlreadyDefined("primary-interface")	)
			{
				softwareType = repoFact.createSoftwareType( "primary-interface",
															ServerExtClassLoaderConstants.COMP_SERVEREXT_ENGINE,
															"com.sap.sdm.serverext.swtype.engine.EngineSoftwareTypeIfOffl",
															"Interface of J2EE Engine (offline deployable)" );
				softwareTypeVector.add( softwareType );
			}
		}
		
		if ( (null == sType) || ("library".equals(sType)) )
		{
			// define advanced software type "library"
			if (	!isSoftwareTypeAlreadyDefined("library")	)
			{
				softwareType = repoFact.createSoftwareType( "library",
															ServerExtClassLoaderConstants.COMP_SERVEREXT_ENGINE,
															"com.sap.sdm.serverext.swtype.engine.EngineSoftwareTypeLibOnl",
															"Library of J2EE Engine" );
				softwareTypeVector.add( softwareType );
			}
		}
	
		if ( (null == sType) || ("JAVA-LIB".equals(sType)) )
		{ 
			// define basic software type "JAVA-LIB"
			if (	!isSoftwareTypeAlreadyDefined("JAVA-LIB")	)
			{
				softwareType = repoFact.createSoftwareType( "JAVA-LIB",
															ServerExtClassLoaderConstants.COMP_SERVEREXT_ENGINE,
															null,
															"Library of J2EE Engine");
				softwareTypeVector.add( softwareType );
			}
		}

		if ( (null == sType) || ("J2EE".equals(sType)) )
		{
			// define advanced software type "J2EE"
			if (	!isSoftwareTypeAlreadyDefined("J2EE")	)
			{
				softwareType = repoFact.createSoftwareType( "J2EE",
															ServerExtClassLoaderConstants.COMP_SERVEREXT_ENGINE,
															"com.sap.sdm.serverext.swtype.engine.EngineSoftwareTypeAppl",
															"J2EE Application or J2EE Container content" );
				softwareTypeVector.add( softwareType );
			}
		}
		
		if ( (null == sType) || ("single-module".equals(sType)) )
		{
			// define advanced software type "single-module"
			if (	!isSoftwareTypeAlreadyDefined("single-module")	)
			{
				softwareType = repoFact.createSoftwareType( "single-module",
															ServerExtClassLoaderConstants.COMP_SERVEREXT_ENGINE,
															"com.sap.sdm.serverext.swtype.engine.EngineSoftwareTypeMdle",
															"Single J2EE Module" );
				softwareTypeVector.add( softwareType );
			}
		}
		
		// When sType is null, this holds the last type created in this call, or null if all types
		// were already present; getSoftwareTypeArr ignores it for that reason.
		return softwareType;
	}
}
