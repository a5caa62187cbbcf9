/*
 * Describes one software type: its ID, the server component it belongs to, a description and an
 * optional extension object. When the constructor is given an extension class name, it loads and
 * instantiates that class immediately through the class loader that ClassLoaderManager provides
 * for the component. A failure at that point ends construction with a RuntimeException. Afterwards
 * the object only exposes the stored values.
 */
package com.sap.sdm.repo.impl;

import com.sap.sdm.apiint.serverext.swtype.SoftwareTypeIF;
import com.sap.sdm.repo.SoftwareType;
import com.sap.sdm.util.Constants;
import com.sap.sdm.util.classloaders.ClassLoaderManager;
import com.sap.sdm.util.classloaders.ComponentId;
import com.sap.sdm.util.log.Trace;

class SoftwareTypeImpl
	implements
		SoftwareType
{
	private static final Trace trace = Trace.getTrace(SoftwareTypeImpl.class);
	
	private String softwareTypeId = null;
	private ComponentId serverCompId = null;
	private String softwareTypeClassName = null;
	/**
	 * Stays null when no class name was given; callers of getSoftwareTypeExtension must allow for
	 * that.
	 */
	private SoftwareTypeIF softwareTypeExtension = null;
	private String description = null;
	
 	SoftwareTypeImpl(	String softwareTypeId,
						ComponentId serverCompId,
						String softwareTypeClassName,
						String description )
	{
		this.softwareTypeId = softwareTypeId;
		this.description = description;
		this.serverCompId = serverCompId;
		if ( softwareTypeClassName != null )
		{
			this.softwareTypeClassName = softwareTypeClassName;
			// Instantiation happens eagerly in the constructor, so a class that is missing or
			// cannot be instantiated makes creating the software type itself fail.
			this.softwareTypeExtension = instantiateSoftwareTypeExtension( this.serverCompId, this.softwareTypeClassName );
		}
	}

	//////////////////////////////////////////////////////////////////////////
	// internal helpers
	//////////////////////////////////////////////////////////////////////////
 	
 	private SoftwareTypeIF instantiateSoftwareTypeExtension(ComponentId id,	String className)
 	{
 		if (className == null)
		{
			return null;
		}
		Object ref = null;
		try
		{
			trace.debug("Create ClassLoader");
			// Loads the class through the component's own loader rather than this class's loader,
			// so the extension class is resolved in that component's class loader.
			ClassLoader loader = ClassLoaderManager.getInstance().getClassLoader(id);
			trace.debug("loader = " + loader);
			trace.debug("className = " + className);
			Class cls = loader.loadClass(className);
			trace.debug("cls = " + cls);
			// Class.newInstance requires an accessible no-argument constructor in the extension
			// class.
			ref = cls.newInstance();
		}
		catch (Exception e)
		{
			// Every checked or runtime failure from loading or instantiation is wrapped here. The
			// message names the component and includes the original exception's text on a separate
			// line.
			throw new RuntimeException( "Cannot create instance of software type for component " + id.getDescription() + "." + Constants.EOL
									  + "Additional error message is:" + Constants.EOL
									  + e.toString());
		}
		return (SoftwareTypeIF)ref;
 	}

 	//////////////////////////////////////////////////////////////////////////
 	// accessors for instance variables
	//////////////////////////////////////////////////////////////////////////
	
 	public String getSoftwareTypeId() {
 		return softwareTypeId;
 	}

	public String getDescription() {
		return description;
	}

	public SoftwareTypeIF getSoftwareTypeExtension() {
		return softwareTypeExtension;
	}
 }
