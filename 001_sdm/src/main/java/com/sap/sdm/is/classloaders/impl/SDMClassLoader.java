package com.sap.sdm.is.classloaders.impl;

import com.sap.sdm.util.Constants;
import com.sap.sdm.util.StackTrace;
import com.sap.sdm.util.classloaders.SDMClassLoaderException;
import com.sap.sdm.util.log.Logger;
import com.sap.sdm.util.log.Trace;

import java.io.File;
import java.io.IOException;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.Enumeration;
import java.util.NoSuchElementException;
import java.util.Vector;

//start of class definition
//--- Begin of class definition ----------------------------------------------

/**
 * <p>
 * &nbsp;
 * </p>
 *
 * <p>
 * <b>Purpose:</b> This class implements a specialized URLClassLoader. The
 * specialized URLClassLoader loads classes and/or resources from it's own URL
 * list that may contain jar file names / URLs and it may use additional
 * referenced loaders in addition to the parent class loader for loading classes
 * or resources etc.
 * </p>
 *
 */
class SDMClassLoader extends java.net.URLClassLoader {

	/**
	 * Chains several enumerations into one sequence, read in array order. Null entries and
	 * exhausted enumerations are skipped, so an empty or all-null array yields no elements at all.
	 */
	private static class CompoundEnumeration implements Enumeration {
		/*
		 * Concrete::Constructor
		 */
		/* package */CompoundEnumeration(final Enumeration[] enums) {
			// A null array is treated like an empty one, so hasMoreElements() simply returns false
			// instead of failing.
			if (enums == null) {
				count = 0;
				this.enums = new Enumeration[0];
			} else {
				count = enums.length;
				this.enums = new Enumeration[count];
				// The caller's array is copied, so later changes to it do not change what this
				// enumeration walks through.
				System.arraycopy(enums, 0, this.enums, 0, count);
			} // end of else
			index = 0;
		} // end of CompoundEnumeration(final Enumeration[])
		/*
		 * Concrete::hasMoreElements(<none>)
		 */
		public boolean hasMoreElements() {
			return canApproach();
		} // end of hasMoreElements()
		/*
		 * Concrete::nextElement(<none>)
		 */
		public Object nextElement() {
			Enumeration enumeration;

			// canApproach() moves index past exhausted entries, so after it returns true
			// enums[index] is non-null and has a next element.
			if (!canApproach()) {
				throw new NoSuchElementException(new StringBuffer().append(
						"No more elements in ").append(this.toString())
						.toString());
			} // end of if (!canApproach())
			enumeration = enums[index];
			return enumeration.nextElement();
		} // end of nextElement()
		/*
		 * Concrete::canApproach(<none>)
		 */
		private boolean canApproach() {
			Enumeration enumeration;

			// index only ever grows. Once an enumeration is passed over it is never revisited,
			// even if it would later report more elements.
			while (index < count) {
				enumeration = enums[index];
				if (enumeration != null) {
					if (enumeration.hasMoreElements()) {
						return true;
					} // end of if (enumeration.hasMoreElements())
				} // end of if (enumeration != null)
				// A null or exhausted entry is skipped for good.
				++index;
			} // end of while (index < count)
			return false;
		} // end of canApproach()
		/*
		 * Instance variables
		 */
		private final Enumeration[] enums;
		private int index; // the index of the current enumeration in enums
		private final int count; // the number of enumerations in enums

	} // end of class CompoundEnumeration

	//
	// Declaration Section
	// ========================================================================
	//

	//
	// Tracing and logging related fields
	// ------------------------------------------------------------------------
	//

	/**
	 * Trace object for the trace facility. The name of the tracer is the
	 * complete class name.
	 */
	private static final Trace trace = Trace.getTrace(SDMClassLoader.class);

	/**
	 * The logger object of the logging facility.
	 */
	private static final Logger log = Logger.getLogger();

	//
	// Attributes related to instance
	// ------------------------------------------------------------------------
	//

	/**
	 * text representation to use for tracing
	 */
	private String idText = null;

	/**
	 * other class loaders used for loading classes and resources
	 */
	private SDMClassLoader[] refLoaders = null;

	//
	// End of Declaration Section
	// ========================================================================
	//

	// ************************************************************************
	//
	// Implementation Section
	//
	// ************************************************************************
	//

	// methods----------------------------------------------------------------

	// Constructors-------------------------------------------------------------

	/**
	 * Private and parameterless constructor.
	 */
	private SDMClassLoader() {
		// pass the null urls to the base constructor
		super((java.net.URL[]) null);
	}

	// Public Methods-----------------------------------------------------------

	/**
	 * Creates an instance of SDMClassLoader with the specified parent class
	 * loader, with a specified array of jar files, and with an array of
	 * referenced class loaders. The parent class loader is used in loadClass()
	 * method.
	 * 
	 * @param localJars
	 *            the jar files (or zip files) to load class files and resources
	 *            from.
	 * @param parent
	 *            the parent class loader used in loadClass() method.
	 * @param refLoaders
	 *            an array of class loaders used as delegation target in
	 *            loadClass() method. May be null.
	 * @return the class loader object of class SDMClassLoader
	 * @exception SDMClassLoaderException
	 *                thrown if the class loader cannot be created
	 */
	static SDMClassLoader createInstance(String[] localJars,
			final ClassLoader parent, final SDMClassLoader[] refLoaders)
			throws SDMClassLoaderException {
		// Stays null only if an exception leaves the try block. In every other case a constructed
		// loader is returned.
		SDMClassLoader result = null;
		// information variables used for tracing
		String infoText;
		// variables used for trace
		final String mname = "createInstance";
		final String paramText = "(String[], ClassLoader, SDMClassLoader[])";

		// The finally block pairs this entering() with exiting() on every path, including the
		// validation exceptions.
		trace.entering(mname + paramText);
		try {
			// check if parent loader is given
			if (parent == null) {
				trace.debug("Parent loader is: null");
				throw new SDMClassLoaderException(
						"Cannot create class loader instance: No parent class loader specified.");
			} // end of if (parent == null)
			trace.debug(new StringBuffer().append("Parent loader is: ").append(
					parent.toString()).toString());
			// check the jar file list and the elements
			if ((localJars == null) || (localJars.length == 0)) {
				// no jar files specified, empty list required
				localJars = new String[0];
				trace.debug("Empty list of jar files.");
			} // end of if ((localJars == null) || (localJars.length == 0))
			else {
				String element = null; // current list element
				File myFile = null; // file object for validity check
				for (int ii = 0; ii < localJars.length; ++ii) {
					infoText = new StringBuffer().append("Jar file #").append(
							String.valueOf(ii + 1)).toString();
					// check that the current element exists
					element = localJars[ii];
					// Each entry is checked in order, and the first bad entry aborts creation. The
					// message numbers entries from 1, so index 0 is reported as "Jar file #1".
					if ((element == null) || (element.equals(""))) {
						// current element is null
						trace.debug(new StringBuffer().append(infoText).append(
								" is not specified.").toString());
						throw new SDMClassLoaderException(new StringBuffer()
								.append(
										"Cannot create class loader instance: ")
								.append(infoText).append(" is not specified.")
								.toString());
					} // end of if
					// check that the name is valid
					if (!element.toLowerCase().endsWith(".jar")) {
						// name is not valid
						trace.debug(new StringBuffer().append(infoText).append(
								" has no valid name: ").append(element)
								.toString());
						throw new SDMClassLoaderException(new StringBuffer()
								.append(
										"Cannot create class loader instance: ")
								.append(infoText).append(
										" has no valid name: ").append(element)
								.toString());
					} // end of if
					// check that the file is accessiible
					myFile = new File(element);
					// The file must exist and be readable at creation time. A file that becomes
					// unreadable later is not checked again.
					if (!myFile.canRead()) {
						// file is not accessible
						trace.debug(new StringBuffer().append(infoText).append(
								" cannot be read: ").append(
								myFile.getAbsolutePath()).toString());
						throw new SDMClassLoaderException(new StringBuffer()
								.append(
										"Cannot create class loader instance: ")
								.append(infoText).append(
										" cannot be read: ").append(
										myFile.getAbsolutePath()).toString());
					} // end of if (!myFile.canRead())
					// object is okay
					trace.debug(new StringBuffer().append(infoText).append(
							" is: ").append(myFile.getAbsolutePath())
							.toString());
				} // end of for (int ii = 0; ii < localJars.length; ++ii)
			} // end of else
			// list of jar files okay, construct URL array.
			URL[] jarUrls = new URL[localJars.length];
			for (int ii = 0; ii < localJars.length; ++ii) {
				try {
					// A relative path is turned into a file URL as it stands, with no conversion
					// to an absolute path.
					jarUrls[ii] = new URL("file", null, localJars[ii]);
				} // end of try
				catch (final MalformedURLException exc) {
					throw new SDMClassLoaderException(new StringBuffer()
							.append(
									"Cannot create class loader instance: Cannot create URL for jar file: ")
							.append(localJars[ii]).toString(), exc);
				} // end of catch (final MalformedURLException exc)
			} // end of for (int ii = 0; ii < localJars.length; ++ii)
			// URLs okay
			SDMClassLoader[] usedRLs = null; // used referenced loaders
			// check the referenced class loaders
			if ((refLoaders == null) || (refLoaders.length == 0)) {
				// initialize with an empty list
				usedRLs = new SDMClassLoader[0];
				trace.debug("Empty list of referenced loaders.");
			} // end of if ((refLoaders == null) || (refLoaders.length == 0))
			else {
				// check the list elements
				int alen = refLoaders.length; // array length
				for (int ii = 0; ii < alen; ++ii) {
					infoText = new StringBuffer().append("Referenced loader #")
							.append(String.valueOf(ii + 1)).append(" is: ")
							.toString();
					// A null entry would cause a NullPointerException later in loadClass(),
					// getResource() and findResources(), so it is rejected here.
					if (refLoaders[ii] == null) {
						// current class loader is null
						trace.debug(new StringBuffer().append(infoText).append(
								"null").toString());
						throw new SDMClassLoaderException(new StringBuffer()
								.append(
										"Cannot create class loader instance: ")
								.append(infoText).append("null").toString());
					} // end of if
					// list element is okay
					trace.debug(new StringBuffer().append(infoText).append(
							refLoaders[ii].toString()).toString());
				} // end of for (int ii = 0; ii < alen; ++ii)
				// create the list of referenced class loaders
				usedRLs = new SDMClassLoader[alen];
				// Only the array is copied; the loaders in it are shared with the caller. A loader
				// that refers back to itself, directly or through a cycle, would make loading
				// recurse without end.
				System.arraycopy(refLoaders, 0, usedRLs, 0, alen);
			} // end of else
			// all parmeters okay
			result = new SDMClassLoader(jarUrls, parent, usedRLs);
			// The text is captured once, after construction, and used as the loader's name in all
			// later trace output.
			result.setIdText();
			trace.debug(new StringBuffer().append("New class loader created: ")
					.append(result.toString()).toString());
		} // end of try
		finally {
			trace.exiting();
		} // end of finally
		return result;
	} // end of createInstance (String[], ClassLoader, SDMClassLoader[])

	/**
	 * Loads the class with the specified binary name. The method searches for
	 * classes in the following order:
	 * <ol>
	 * <li>Calls <code>findLoadedClass(String)</code> to check if the class has
	 * already been loaded.
	 * <li>Then it uses the parent class loader given during creation
	 * of the SDMClassLoader "loader" object.
	 * <li>Then it delegates the class loading to the referenced class loaders
	 * in the order given in the array given to the SDMClassLoader object.
	 * <li>Then it calls <code>findClass(String)</code>.
	 * </ol>
	 * If the <code>resolve</code> flag is true, this method will then call
	 * <code>resolveClass(Class)</code> on the resulting <code>Class</code>
	 * object.
	 * 
	 * @param className
	 *            The binary name of the class
	 * @param resolve
	 *            If <code>true</code> then resolve the class
	 * @return the resulting <code>Class</code> object
	 * @exception ClassNotFoundException
	 *                If the class could not be found
	 */
	protected synchronized Class loadClass(final String className,
			final boolean resolve) throws ClassNotFoundException {
		Class myClass = null; // current class
		int ii;

		// try to load the class just like in base implementation

		// try to load the class via this classloader/rep_/jvm
		// this method returns null if the class has not yet been loaded
		myClass = findLoadedClass(className);
		// class not already loaded
 		if (myClass == null) {
			// ask the parent to load the class
			try {
				// Parent-first: the parent is asked before the referenced loaders and this
				// loader's own jars. A class visible to the parent is therefore never defined by
				// this loader.
				myClass = getParent().loadClass(className);
			} // end of try
			catch (final ClassNotFoundException exc) {
				// ignore,search in other referenced class loaders
				myClass = null;
			} // end of catch (final ClassNotFoundException exc)
		} // end of if (myClass == null)
		// try to load the class with the other delegation
		// referenced class loaders
		if (myClass == null) {
			ii = 0;
			// The first referenced loader that succeeds wins, so the array order sets the
			// priority.
			while ((myClass == null) && (ii < refLoaders.length)) {
				// ask the referenced loader to load the class
				try {
					// This calls the public one-argument loadClass(), which goes through the
					// referenced loader's own parent, its referenced loaders and its jars.
					myClass = refLoaders[ii].loadClass(className);
				} // end of try
				catch (final ClassNotFoundException exc) {
					// ignore and go on
					myClass = null;
				} // end of catch (final ClassNotFoundException exc)
				++ii; // for next loop automatically
			} // end of while (myClass == null && ii < refLoaders.length)
		} // end of if (myClass == null)
		// not loaded by any other class loader - let's try it and then fail
		if (myClass == null) {
			// When no one has the class, the ClassNotFoundException from findClass() propagates to
			// the caller. As a result, myClass is never null when resolveClass() runs.
			myClass = findClass(className);
		} // end of if (myClass == null)
		if (resolve) {
			resolveClass(myClass);
		} // end of if (resolve)
		return myClass;
	} // end of loadClass(String, boolean)

	/**
	 * Finds the class with the given binary name. This method should be
	 * overridden by class loader implemetations that follow the delegation
	 * model for loading classes, and will be invoked by the
	 * <code>loadClass</code> method after checking the parent class loader
	 * and all referenced class loaders.
	 * 
	 * @param className
	 *            The binary name of the class
	 * @return the resulting <code>Class</code> object
	 * @exception ClassNotFoundException
	 *                If the class could not be found
	 */
	protected Class findClass(final String className)
			throws ClassNotFoundException {
		Class myClass = null; // the result value
		// information variables used for tracing
		String infoText;
		// variables used for trace
		final String mname = "findClass";
		final String paramText = new StringBuffer().append("(")
				.append(className).append("), loader is ").append(idText)
				.toString();

		trace.entering(mname + paramText);
		try {
			// Only errors are logged or traced here; the class definition itself comes entirely
			// from URLClassLoader.
			try {
				myClass = super.findClass(className);
			} // end of try
			catch (LinkageError exc) {
				// rethrow the error
				final String stackTrace = StackTrace.getStackTrace(exc);
				final String errText = new StringBuffer().append(
						"Cannot load class ").append(className).append(
						Constants.EOL).append("Additional error message is:")
						.append(Constants.EOL).append(stackTrace).toString();
				log.error(errText);
				throw exc;
			} // end of catch (LinkageError exc)
			catch (ClassNotFoundException exc) {
				// rethrow the exception
				infoText = new StringBuffer().append("Cannot load class ")
						.append(className).append(". Caught Exception is: ")
						.append(exc.toString()).toString();
				// A missing class counts as an expected result during delegation, so it goes only
				// to trace, not to the log.
				trace.debug(infoText);
				throw exc;
			} // end of catch (ClassNotFoundException exc)
		} // end of try
		finally {
			trace.exiting();
		} // end of finally
		return (myClass);
	} // end of findClass (String)

	/**
	 * Finds all the resources with the given name. The method searches
	 * resources in the following order:
	 * <ol>
	 * <li>Uses all referenced class loaders in the order given in the array to
	 * the SDMClassLoader object.
	 * <li>Then it uses all internal URLs of this SDMClassLoader object.
	 * </ol>
	 * 
	 * @param resName
	 *            The resource name
	 *@return an enumeration of <code>java.net.URL</code> objects
	 *@exception IOException
	 *                If I/O errors occur
	 */
	public Enumeration findResources(final String resName) throws IOException {
		Enumeration myRes = null; // the result value before conversion
		Enumeration[] enums = null; // array of enumerations to operate on
		// information variables used for tracing
		String infoText;
		// variables used for trace
		final String mname = "findResources";
		final String paramText = new StringBuffer().append("(").append(resName)
				.append("), loader is ").append(idText).toString();

		trace.entering(mname + paramText);
		try {
			Vector enumV = new Vector(); // list of enums of other loaders
			int ii; // loop counter
			// delegate the search to referenced class loaders
			trace.debug(new StringBuffer().append(
					"Begin of delegation to ref'd loaders of loader ").append(
					idText).toString());
			// Unlike getResource(), the parent is not consulted here. Referenced loaders come
			// first, then this loader's own URLs.
			for (ii = 0; ii < refLoaders.length; ++ii) {
				// Recursive calls go through each referenced loader's findResources(), which
				// covers its referenced loaders and its own URLs but not its parent.
				enumV.add(refLoaders[ii].findResources(resName));
			} // end of for (ii=0; ii<refLoaders.length; ++ii)
			trace.debug(new StringBuffer().append(
					"End of delegation to ref'd loaders of loader ").append(
					idText).toString());
			// now try my urls
			try {
				myRes = super.findResources(resName);
				infoText = new StringBuffer().append(
						"Found Resources Enumeration (name = ").append(resName)
						.append("): ").toString();
				String addText = null;
				if (myRes == null) {
					addText = "null";
				} // end of if (myRes == null)
				else {
					addText = new StringBuffer().append("Instance of ").append(
							myRes.getClass().toString()).toString();
				} // end of else
				trace.debug(new StringBuffer().append(infoText).append(addText)
						.toString());
				// The result is added even when it is null; CompoundEnumeration skips null
				// entries.
				enumV.add(myRes);
			} // end of try
			catch (final IOException exc) {
				// rethrow the exception
				final String errText = new StringBuffer().append(
						"Cannot load resource ").append(resName).append(
						Constants.EOL).append("Additional error message is:")
						.append(Constants.EOL).append(exc.toString()).toString();
				// The I/O failure is logged at info level and rethrown, so results already
				// gathered from referenced loaders are dropped.
				log.info(errText);
				throw exc;
			} // end of catch (final IOException exc)
			enums = new Enumeration[enumV.size()];
			enums = (Enumeration[]) enumV.toArray(enums);
			// With no referenced loaders, the list holds only this loader's enumeration, which is
			// returned directly without wrapping.
			if (enums.length == 1) {
				return enums[0];
			} // end of if (enums.length == 1)
			else {
				return (new CompoundEnumeration(enums));
			} // end of else
		} // end of try
		finally {
			trace.exiting();
		} // end of finally
	} // end of findResources(String)

	/**
	 * Finds the resource with the given name. A resource is some data
	 * (images,audio,text,...) that can be accessed by class code in a way that
	 * is independent of the location of the code.
	 * 
	 * @param resName
	 *            The name of the resource
	 *@return a <code>java.net.URL</code> object for reading the resource, or
	 *         null if the resource could not be found
	 */
	public URL getResource(final String resName) {
		URL myUrl = null; // the result value
		int ii;

		// delegate the search to the parent 
		myUrl = getParent().getResource(resName);
		// try to find the resource in the referenced loaders
		ii = 0;
		// Lookup order matches loadClass(): parent, then referenced loaders in array order, then
		// this loader's own URLs. The first non-null URL is returned.
		while ((myUrl == null) && (ii < refLoaders.length)) {
			// This calls each referenced loader's getResource(), so its parent is searched as
			// well.
			myUrl = refLoaders[ii].getResource(resName);
			++ii;
		} // end of while ((myUrl == null) && (ii < refLoaders.length))
		// not found by any other class loader - let's try and then fail
		if (myUrl == null) {
			// Returns null when the resource is found nowhere.
			myUrl = findResource(resName);
		} // end of if (myUrl == null)
		return myUrl;
	} // end of getResource(String)

	/**
	 * Finds the resource with the given name. This method uses this loaders
	 * URLs mechanism only.
	 * 
	 * @param resName
	 *            The name of the resource
	 *@return a <code>java.net.URL</code> object for reading the resource, or
	 *         null
	 */
	public URL findResource(final String resName) {
		URL result = null;

		// information variables used for tracing
		String infoText;
		// variables used for trace
		final String mname = "findResource";
		final String paramText = new StringBuffer().append("(").append(resName)
				.append("), loader is ").append(idText).toString();

		trace.entering(mname + paramText);
		try {
			// Searches only this loader's own URLs, with no delegation. findResources() and
			// getResource() rely on this to avoid visiting the same source twice.
			result = super.findResource(resName);
			infoText = new StringBuffer().append("Found Resource (name = ")
					.append(resName).append("): ").toString();
			String addText = null;
			if (result == null) {
				addText = "null";
			} // end of if (result == null)
			else {
				// Only the path part of the URL is traced.
				addText = result.getPath();
			} // end of else
			trace.debug(new StringBuffer().append(infoText).append(addText)
					.toString());
		} // end of try
		finally {
			trace.exiting();
		} // end of finally
		return result;
	} // end of findResource(String)

	// Private Methods----------------------------------------------------------

	/**
	 * Constructor with the URLs to jar / zip files, with a parent
	 * class loader and with the referenced class loaders.
	 * 
	 * @param urls
	 *            the URLs of the jar / zip files.
	 * @param parent
	 *            the parent class loader used in loadClass()
	 * @param refLoaders
	 *            the referenced class loaders
	 */
	private SDMClassLoader(final java.net.URL[] urls,
			final java.lang.ClassLoader parent, final SDMClassLoader[] refLoaders) {
		super(urls, parent);
		this.refLoaders = refLoaders;
	} // end of SDMClassLoader (URL[], ClassLoader, SDMClassLoader[])

	/**
	 * Sets the value of attribute idText.
	 */
	private void setIdText() {
		this.idText = this.toString();
	} // end of setIdText()

} // end of class SDMClassLoader
//--- End of class definition ------------------------------------------------
// End of File
