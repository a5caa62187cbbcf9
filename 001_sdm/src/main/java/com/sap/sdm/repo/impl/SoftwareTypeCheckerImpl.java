/*
 * Decides whether an SDA's software type is supported by looking its type ID up in the
 * repository's software type container, which may register a built-in type on first lookup. A
 * supported type only produces a debug trace and a null result. An unsupported type produces an
 * error message that is both logged and returned. One lazily created instance serves all callers.
 */
package com.sap.sdm.repo.impl;

import com.sap.sdm.repo.Repository;
import com.sap.sdm.repo.RepositoryManager;
import com.sap.sdm.repo.Sda;
import com.sap.sdm.repo.SoftwareType;
import com.sap.sdm.repo.SoftwareTypeChecker;
import com.sap.sdm.util.log.Logger;
import com.sap.sdm.util.log.Trace;

final class SoftwareTypeCheckerImpl
	implements
		SoftwareTypeChecker
{
	private static final Trace trace = Trace.getTrace(SoftwareTypeCheckerImpl.class);
	private static final Logger log = Logger.getLogger();
	
	private static SoftwareTypeCheckerImpl instance = null;

	/**
	 * Creates the single instance on the first call and hands out that same object on every later
	 * call.
	 */
	static final SoftwareTypeCheckerImpl getInstance()
	{
		if ( null == instance )
		{
			instance = new SoftwareTypeCheckerImpl();
		}
		return instance;
	}

	private SoftwareTypeCheckerImpl( )
	{
	}

	//////////////////////////////////////////////////////////////////////////
	// part of interface SoftwareTypeChecker
	//////////////////////////////////////////////////////////////////////////
	
	public String checkSoftwareTypes( Sda sda )
	{
		trace.entering("checkSoftwareTypes");
		try {
			String errorMsg = null;
	
			Repository repo = RepositoryManager.getInstance().getRepository();
	
			// The lookup goes through the container's getSoftwareType, so a built-in type ID such
			// as "DBSC" is created and registered here if no earlier lookup has done so.
			SoftwareType softwareType = repo.getSoftwareTypeContainer().getSoftwareType(sda.getSoftwareTypeId());
			// check the software type of the SDA
			if ( null == softwareType )
			{
				// software type not supported
				errorMsg  = "This SDA has a software type assigned that is not supported: ";
				// For a type ID of "XYZ" the message ends as "...not supported: XYZ.".
				errorMsg += sda.getSoftwareTypeId();
				errorMsg += ".";
				log.error(errorMsg);
			}
			else {
				trace.debug("This SDA has a supported software type assigned: '" + softwareType.getSoftwareTypeId() + "'.");
			}
			// Null means the type is supported; callers treat any non-null string as the error
			// text.
			return errorMsg;
		} finally {
			// Runs on both the supported and the unsupported path, so every entering trace is
			// paired with an exiting trace.
			trace.exiting();
		}
	}
	
 }
