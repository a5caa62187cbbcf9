package com.sap.sdm.is.classloaders.impl;

import com.sap.sdm.util.classloaders.ClassLoaderManager;
import com.sap.sdm.util.classloaders.ClassLoadingSystemFactory;
import com.sap.sdm.util.classloaders.ComponentId;
import com.sap.sdm.util.classloaders.DefaultLibDirFinder;
import com.sap.sdm.util.classloaders.SDMClassLoaderException;

/***********************************************************************

	ClassLoadingSystemFactoryImpl

 ***********************************************************************/

public class ClassLoadingSystemFactoryImpl extends ClassLoadingSystemFactory {



	// Instance of implementation.
	private static ClassLoadingSystemFactory instance = null;

	// Class loader manager of the class loading system.
	private final ClassLoaderManager manager;

	private final ClassLoaderConfigurator configurator;

	// Finder that determines the root of the lib directory tree.  
	private DefaultLibDirFinder libDirFinder= null;



	/**
	 * Initialize the class loading system and register its factory implementation
	 * to the ClassLoadingSystemFactory.
	 */
	public static void registerToAbstractFactory () {
		// Unsynchronized check, so two threads registering at the same time could both create and
		// register a factory.
		if (instance == null) {
			ClassLoadingSystemFactoryImpl factory =
				new ClassLoadingSystemFactoryImpl();
			factory.register();
			instance = factory;
		}
	}



	/**
	 * The configurator gets this factory so that it can ask for the lib directory later, and the
	 * manager shares the same configurator, so registrations made here are seen by the manager.
	 */
	private ClassLoadingSystemFactoryImpl () {
		configurator = new ClassLoaderConfigurator(this);
		manager = new ClassLoaderManagerImpl(configurator);
	}



	/**
	 * Returns the default class loader manager instance.
	 */
	public ClassLoaderManager getClassLoaderManager () {
		return manager;
	}



	/**
	 * Referenced ids, included ids, libDir and localJars are not checked here and are passed on as
	 * given.
	 */
	public void registerConfiguration (ComponentId id, ComponentId parentId, 
				ComponentId [] referencedIds, ComponentId [] includedIds,
				String propName, String libDir, String[] localJars) 
				throws SDMClassLoaderException {
		if (id == null) {
			throw new SDMClassLoaderException(
				"Cannot register class loader configuration: " +
				"Missing component identifier.");
		}
		if (parentId == null) {
			throw new SDMClassLoaderException(
				"Cannot register class loader configuration: " +
				"Missing component identifier for parent loader.");
		}
		// A null property name is accepted, while an empty one is rejected.
		if (propName != null) {
			if (propName.equals("")) {
				throw new SDMClassLoaderException(
					"Cannot register class loader configuration: " +
					"Missing property file name.");
			}
		}
		ClassLoaderConfigurationDescription desc =
			new ClassLoaderConfigurationDescription(parentId, 
				referencedIds, includedIds, propName, libDir, localJars);
		configurator.addComponent(id, desc);
	}



	/**
	 * Registers the finder of the lib directory tree.
	 * 
	 * @throws SDMClassLoaderException if a different finder was registered
	 *  before.
	 */
	public void registerDefaultLibDirFinder (DefaultLibDirFinder finder) 
		throws SDMClassLoaderException {
		if (finder == null) {
			throw new SDMClassLoaderException("Cannot register finder of library" 
				+ " root directory: Finder is null.");
		}
		// Registration happens once; registering an equal finder again does nothing, and
		// registering a different one fails.
		if (libDirFinder == null) {
			libDirFinder = finder;
		}
		else if (libDirFinder.equals(finder)) {
			// finder was already registered.
			return;
		}
		else {
			throw new SDMClassLoaderException("Cannot register finder of library" 
				+ " root directory twice: Cannot register \"" 
				+ finder.toString() + "\", since \""
				+ libDirFinder.toString() + "\" was already registered before.");
		}
	}



	/**
	 * Returns the Library root directory determined by the registered finder.
	 */
	String getLibDir () throws SDMClassLoaderException {
		if (libDirFinder == null) {
			throw new SDMClassLoaderException("Cannot determine library root" 
				+ " directory: No finder is registered.");
		}
		String result = null;
		// An IllegalStateException from the finder is rewrapped as the checked exception, and a
		// null result is rejected too, so callers get either a non-null path or an
		// SDMClassLoaderException.
		try {
			result = libDirFinder.getLibDirRoot();
		}
		catch(IllegalStateException ise) {
			throw new SDMClassLoaderException("Cannot determine library root" 
				+ " directory.", ise);
		}
		if (result == null) {
			throw new SDMClassLoaderException("Cannot determine library root" 
				+ " directory: Finder returned null.");
		}
		return result;
	}

}
