package com.sap.sdm.is.classloaders.impl;

import com.sap.sdm.util.classloaders.ClassLoaderManager;
import com.sap.sdm.util.classloaders.ComponentId;
import com.sap.sdm.util.classloaders.SDMClassLoaderError;
import com.sap.sdm.util.classloaders.SDMClassLoaderException;
import com.sap.sdm.util.log.Logger;
import com.sap.sdm.util.log.Trace;

import java.util.HashMap;
import java.util.Stack;
import java.util.Vector;

/***********************************************************************

	ClassLoaderManagerImpl

 ***********************************************************************/

class ClassLoaderManagerImpl extends ClassLoaderManager {



	/**
	 * Trace.
	 */
	private final static Trace trace =
		Trace.getTrace(ClassLoaderManagerImpl.class);

	
	/**
	 * Logger
	 */
	private final static Logger log = Logger.getLogger();



	/**
	 * The system class loader.
	 */
	private final static ClassLoader bootstrapLoader = 
		ClassLoader.getSystemClassLoader();
	
	/**
	 * Components without a configuration of their own resolve to this loader, and it is never
	 * wrapped or added as a referenced loader.
	 */
	public static ClassLoader getBootstrapLoader() {
		return bootstrapLoader;
	}



	// Configurator creating the configurations of the components.
	private ClassLoaderConfigurator configurator = null;

	// HashMap storing ClassLoaderCreators by linking ComponentIds to them.
  	private HashMap loaderCreators = null;

  	// ThreadClassLoaderStack storing ClassLoaders for thread contexts.
	private ThreadClassLoaderStack loaderStack = null; 



	/**
	 * Creators and loaders are cached per component for the lifetime of this manager; nothing here
	 * ever evicts them.
	 */
	ClassLoaderManagerImpl (ClassLoaderConfigurator configurator) {
		this.configurator = configurator;
		loaderCreators = new HashMap();
		loaderStack = new ThreadClassLoaderStack();
	}



	public ClassLoader getClassLoader (ComponentId id) 
		throws SDMClassLoaderException {
		return getClassLoaderCreator(id).getClassLoader();
	}
	
	
	
	/**
	 * Every successful push must be matched by one popContextClassLoader on the same thread, since
	 * the stack is kept per thread.
	 */
	public void pushContextClassLoader (ComponentId id) {
		trace.entering("pushContextClassLoader("
					   + (id == null ? "null" : id.getDescription()) + ")");		
	  try {
		ClassLoader loader = null;
		loader = getClassLoader(id);
		loaderStack.push(loader);
		trace.debug("Context class loader set: " + loader.toString());
	  }
	  catch(Exception e) {
		throw new SDMClassLoaderError(
			"Internal error in class loading system.", e);
	  }	  
	  finally {
		trace.exiting();
	  }
	}
	
	
	
	/**
	 * Restores the context loader that was current before the latest push on this thread; an
	 * unmatched pop raises SDMClassLoaderError.
	 */
	public void popContextClassLoader() {
		trace.entering("popContextClassLoader()");
	  try {
		loaderStack.pop();
	  }
	  catch(Exception e) {
		throw new SDMClassLoaderError(
			"Internal error in class loading system.", e);
	  }
	  finally {
		trace.exiting();
	  }
	}
	
	
	
	// Returns the ClassLoaderConfiguration of a certain component.
	private ClassLoaderConfigurationIF getClassLoaderConfiguration 
		(ComponentId id) throws SDMClassLoaderException {
		return getClassLoaderCreator(id).getConfig();
	}

	
	
	// Returns an existing ClassLoaderCreator describing a component, or 
	// creates one if necessary.
	private ClassLoaderCreator getClassLoaderCreator (ComponentId id) 
		throws SDMClassLoaderException {
		// The HashMap is not synchronized itself, so every lookup and insertion locks it. The
		// configuration is built outside the lock, as building it may need a parent's loader.
		trace.entering("getClassLoaderCreator("
					   + (id == null ? "null" : id.getDescription()) + ")");
	  try {
		
		if (id == null) {
			throw new SDMClassLoaderException(
				"Cannot create class loader: Missing component identifier."); 
		}
	
		ClassLoaderCreator creator = null;
		synchronized (loaderCreators) {
			creator = (ClassLoaderCreator) loaderCreators.get(id);
		}
		if (creator == null) {
	
			// Trying to create a new creator for the configuration of the
			// component:
	
			// If no configuration can be found then bootstrap loader is used.		
			trace.debug("Class loader configuration requested for component: " +
				id.getDescription());
			ClassLoaderConfigurationIF config = null;
			config = configurator.createConfiguration(id);
			// A null configuration means the component is unknown, and it silently falls back to
			// the system loader instead of failing.
			if (config == null) {
				trace.debug("No configuration found: Take bootstrap configuration.");
				config = BootstrapLoaderConfiguration.getInstance();
			} 
			else {
				trace.debug("Configuration found: " + config.toString());
			}
				
			creator = new ClassLoaderCreator(id, config);
			// The creator is cached even before its loader is built, so a later failure leaves the
			// creator in place and the build is retried on the next call. Of two threads that
			// built one at the same time, the first one put wins.
			synchronized (loaderCreators) {
				ClassLoaderCreator first = (ClassLoaderCreator) loaderCreators.get(id);
				if (first != null) {
					return first;
				}
				loaderCreators.put(id, creator);
			}
			trace.debug("Class loader configuration \"" + config.toString()
						+ "\" registered for component \"" + id.getDescription()
						+ "\".");
		}
		return creator;
	  }
	  finally {
		trace.exiting();
	  }
	}




/***********************************************************************

	class ClassLoaderCreator

	ClassLoaderCreator holds all information necessary for creating one 
	classloader and stores it (in obj-field loader).  

	- Creates ClassLoader for component on demand, registers it - i.e. stores 
	  it for further use.

	- Stores ClassLoaderConfiguration (and component id) for register.

 ***********************************************************************/

	private class ClassLoaderCreator {


		private ComponentId id = null;

		private ClassLoaderConfigurationIF config = null;

		// ClassLoader created by this creator.
		private ClassLoader loader = null;



		ClassLoaderCreator (ComponentId id, ClassLoaderConfigurationIF config) 
			throws SDMClassLoaderException {
			if (id == null) {
				throw new SDMClassLoaderException(
				"Cannot create class loader: Component id is null."); 
			}
			this.id = id;
			if (config == null) {
				throw new SDMClassLoaderException(
				"Cannot create class loader: Class loader configuration is null."); 
		  	}
			this.config = config;
			loader = null;
		}



		ComponentId getId() {
			return id;
		}



		ClassLoaderConfigurationIF getConfig() {
			return config;
		}



		/**
		 * Builds the loader on first call and caches it; later calls return the same instance
		 * until a build succeeds.
		 */
		synchronized ClassLoader getClassLoader() throws SDMClassLoaderException {
			trace.entering("ClassLoaderCreator.getClassLoader()");
		  try {
			if (loader == null) {
				trace.debug(
					"New class loader requested for component: "
					+ id.getDescription());
				
				// Identity is decided by equality with the shared bootstrap configuration, not by
				// a flag on the configuration.
				if (BootstrapLoaderConfiguration.getInstance().equals(config)) {
					// Bootstrap loader is used:
					loader = ClassLoaderManagerImpl.bootstrapLoader;
					trace.debug(
						"Use SDM bootstrap loader for component: "
						+ id.getDescription());					
				}
  				else {
  					// Returns the class loader for the parent component:
					ClassLoader parent = null;
					try {
						// Parent and referenced loaders are resolved recursively through the
						// manager, so a cycle among parent or referenced ids recurses without
						// bound.
						parent = ClassLoaderManagerImpl.this.getClassLoader(
							config.getParentId());
					}
					catch(SDMClassLoaderException cle) {
						String err = "Cannot create class loader for component "
							+ id.getDescription() 
							+ ": Parent class loader is not available.";
						trace.debug(err);
						throw new SDMClassLoaderException(err, cle);						
					}
			
					// Build the array of referenced SDMClassLoaders necessary 
					// for creating the SDMClassLoader for this component:
					Vector refLoadersV = new Vector();
					ComponentId [] refIds = config.getReferencedIds();
					for (int ric = 0; ric < refIds.length; ric++) {
						ClassLoader refLoader = null;
						try {
							refLoader = ClassLoaderManagerImpl.this.getClassLoader(
								refIds[ric]);
						}
						catch(SDMClassLoaderException cle) {
							String refName = refIds[ric] == null ? "null"
								: refIds[ric].getDescription(); 
							String err = "Cannot create class loader for component "
								+ id.getDescription() + ": Referenced loader #"
								+ String.valueOf(ric) + " for component "
								+ refName + " is not available.";
							trace.debug(err);
							throw new SDMClassLoaderException(err, cle);						
						}
						// Every non-bootstrap loader handed out here was built by
						// SDMClassLoader.createInstance, which is what makes this cast hold.
						if (!refLoader.equals(bootstrapLoader)) {
							// bootstrap loaders are not added:
							refLoadersV.add((SDMClassLoader)refLoader);
						}
					}
					int refCount = refLoadersV.size();
					SDMClassLoader [] refLoaders = new SDMClassLoader[refCount];
					// With zero references the empty array is passed on rather than null.
					if (refCount > 0) {
						refLoaders = (SDMClassLoader[]) 
							refLoadersV.toArray(refLoaders);
					}
									
					// Build the array of Jar files necessary for creating the
					// SDMClassLoader for this component: the jars of the
					// included components come first, then the local jars.
					String [] allJars = config.getLocalJars();
			
					// Only the local jars of included components are taken; their own includes,
					// parents and references are not followed.
					ComponentId [] inclIds = config.getIncludedIds();	
					int inclCount = inclIds.length;
					if (inclCount > 0) {
						String [] [] inclJars = new String[inclCount][];
						for (int inclIndex = 0; inclIndex < inclCount; inclIndex++) {
							try {
								ClassLoaderConfigurationIF inclConfig = 
									getClassLoaderConfiguration(
										inclIds[inclIndex]);
								inclJars[inclIndex] = inclConfig.getLocalJars();
							}
							catch(SDMClassLoaderException cle) {
								String inclName = inclIds[inclIndex] == null 
									? "null"
									: inclIds[inclIndex].getDescription();
								String err = "Cannot create class loader for component "
									+ id.getDescription() 
									+ ": Class loader configuration of included component "
									+ inclName
									+ " is not available.";
								trace.debug(err);
								throw new SDMClassLoaderException(err, cle);
							}
						}
				
						// Worked example: two included components with 2 and 3 jars plus 1 local
						// jar give an array of 6, filled as 2, then 3, then the local one.
						int allJarsC = config.getLocalJars().length;
						for (int j=0; j < inclCount; j++) { 
							allJarsC += inclJars[j].length;
						}
						allJars = new String[allJarsC];
						int copyInd = 0;
						int copyStep = 0;
						for (int j=0; j < inclCount; j++) {
							copyStep = inclJars[j].length;
							System.arraycopy(inclJars[j], 0, allJars, 
											 copyInd, copyStep);
							copyInd += copyStep;
						}
						copyStep = config.getLocalJars().length;
						System.arraycopy(config.getLocalJars(), 0, 
										 allJars,  copyInd, copyStep);
						copyInd += copyStep;
					}
			
					// Creates the classloader:  
					try {
						trace.debug("Create class loader for component: " +
							id.getDescription()); 
						loader = SDMClassLoader.createInstance(allJars, parent,
															   refLoaders);
						trace.debug("Class loader for component: " +
							id.getDescription() + " successfully created."); 		
					}
					catch(SDMClassLoaderException cle) {
						String err = "Cannot create class loader for component "
							+ id.getDescription() + ".";						
						trace.debug(err);
						throw new SDMClassLoaderException(err, cle);
					}
				}
			}
			return loader;
		  }
		  finally {
			trace.exiting();
		  }
		}
	}



/***********************************************************************

	class ThreadClassLoaderStack

	This is the thread ContextClassLoader stack implementation. It is used 
	by the ClassLoaderManagerImpl to store and pop the ContextClassLoaders 
	for the contexts defined by a component.
 
 ***********************************************************************/
	private static class ThreadClassLoaderStack extends ThreadLocal {



		ThreadClassLoaderStack() {}



		protected Object initialValue () {
			Stack clStack = new Stack();
			return clStack;
		}



		/**
		 * The current context loader is saved before it is replaced, so pop can restore it
		 * exactly; null is refused because it could not be told apart on restore.
		 */
		void push (ClassLoader loader) {
			if (loader == null) {
				throw new NullPointerException(
					"ContextClassLoader must not be set null.");
			}
			Stack clStack = (Stack)get();
			clStack.push(Thread.currentThread().getContextClassLoader());
			Thread.currentThread().setContextClassLoader(loader);
		}



		void pop() {
			Stack clStack = (Stack)get();
			// An empty stack means more pops than pushes on this thread.
			if (clStack.size() == 0) {
				throw new SDMClassLoaderError(
					"Internal error in class loading system: " +
					"Inconsistent stack of ContextClassLoaders.");
			}
			ClassLoader loader = (ClassLoader)clStack.pop();
			Thread.currentThread().setContextClassLoader(loader);
		}
	}
}
