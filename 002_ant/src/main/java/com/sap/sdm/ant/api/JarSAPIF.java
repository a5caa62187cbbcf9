package com.sap.sdm.ant.api;

import com.sap.sl.util.jarsl.api.JarSLFileStreamHandlerIF;

import java.io.OutputStream;
import java.util.Properties;

/**
 * specification of the JarSAP-API .
 * 
 * @see JarSAPFactory
 */
public interface JarSAPIF {

	/**
	 * Create a <code>JarSAP</code>ANTFileSet entry.
	 * 
	 * @param directory
	 *            the ant fileset
	 */
	void createANTFileSet(String directory);

	/**
	 * add to the construction archive all files from a dir. optional add also all files of the sub directories
	 * recursively. see also 'addFileToArchive'
	 * 
	 * @param dirname
	 *            the directory to add
	 * @param recursion
	 *            perform recursion if true
	 * 
	 * @see #addFileToArchive(String, String)
	 */
	void addDirContentToArchive(String dirname, boolean recursion);

	/**
	 * add a file to the <code>JarSAP</code>'s Archive
	 * 
	 * @param source
	 *            the file to add
	 * @param name
	 *            the target name to use in the JarSAP
	 */
	void addFileToArchive(String source, String name);

	/**
	 * Create shared libraries entry.
	 * 
	 * @return the shared libraries imp
	 */
	SharedLibrariesIF createSharedlibraries();

	/**
	 * Create database specific create file.
	 * 
	 * @return the subselect
	 */
	DBSelectIF createDbselect();

	/**
	 * Create a <code>component</code> or <code>deploytarget</code> attribute to the <code>MF</code> file.
	 * 
	 * @return the component or deploytarget
	 */
	ComponentIF createComponent();

	/**
	 * Create a <code>deptarget</code> attribute to the <code>MF</code> file.
	 * 
	 * @return the deptarget or dependency
	 */
	DependencyIF createDependency();

	/**
	 * Create a <code>element</code> attribute to the <code>MF</code> file.
	 * 
	 * @return the <code>element</code> attribute
	 */
	MFEntryIF createMfentry();

	/**
	 * Create a manifest entry.
	 * 
	 * @return the manifest entry
	 */
	ManifestIF createManifest();

	/**
	 * Set the jar file, the archive file
	 * 
	 * @param jarfile
	 *            the jar file
	 */
	void setJarfile(String jarfile);

	/**
	 * Set the <i>compress</i>-attribute to <i>true</i> (default) or set it to <i>false</i>. If this attribute is
	 * set, the created jar file will unpacked. This is necessary for deployment via command line.
	 * 
	 * @param compress
	 *            false to disable the compression
	 */
	void setCompress(String compress);

	/**
	 * Set the <i>manifest</i>-attribute with the complete path to use a manifest template file. This file must be a
	 * valid SAP manifest file. The file can be <i>partially</i>. All entries in this file will copied to the manifest
	 * file if the <i>createManifest</i> entry is no set. Otherwise only the missing entries will copied. If the
	 * <i>createManifest</i> entry is set and the manifest attribute is combined with this entry the manifest file will
	 * be used "as it is", that means the entries in the manifest template file and in all other entries in the Ant task
	 * are merged into the manifest file. In case of contradictory entries the templates file will be.
	 * 
	 * @param manifest
	 *            the manifest template thats should used.
	 */
	void setManifest(String manifest);

	/**
	 * Set the file to be deployed file (second position in 'deploy.mf')
	 * 
	 * @param deployfile
	 *            the file to depoy
	 */
	void setDeployfile(String deployfile);

	/**
	 * Set the content type to be built
	 * 
	 * @param processType
	 *            the content type
	 */
	void setSLProcesstype(String processType);

	/**
	 * Set the type of the compound to be built by the compound compiler.
	 * 
	 * @param softwaretype
	 *            the software type
	 */
	void setSoftwaretype(String softwaretype);

	/**
	 * Set the complete path to a file, in which coded refactoring instructions are stored.
	 * 
	 * @param refactoringfile
	 *            the refactoring file to set
	 */
	void setRefactoringfile(String refactoringfile);

	/**
	 * Set the csnComponent attribute.
	 * 
	 * @param csnComponent
	 *            the wanted attribute
	 */
	void setCsnComponent(String csnComponent);

	/**
	 * Set the development component.
	 * 
	 * @param softwaresubtype
	 *            the development component
	 */
	void setSoftwaresubtype(String softwaresubtype);

	/**
	 * specifies name of documenttype description file and/ or file containing documenttype descriptions
	 * 
	 * @param docfile
	 *            the documentation type description file.
	 */
	void setDocfile(String docfile);

	/**
	 * Set the main class.
	 * 
	 * @param mainclass
	 *            the main class
	 */
	void setMainclass(String mainclass);

	/**
	 * Sets the target of deployment
	 * 
	 * @param deploytarget
	 *            setter for deploytarget
	 */
	void setDeploytarget(String deploytarget);

	/**
	 * no upload to pmi repository
	 * 
	 */
	void setLocalMakeModus();

	/**
	 * set additionally properties in order to allow extended features
	 * 
	 * @param additionalProperties
	 */
	void setAdditionalProperties(Properties additionalProperties);

	/**
	 * Executes the JarSAP instance.
	 * 
	 * @throws JarSAPException
	 *             if an error occurs during execution
	 * @return In most cases an empty String[]. If the -make:local properperty is used the jarsap console output will be
	 *         returned.
	 */
	String[] execute() throws JarSAPException;

	/**
	 * Executes the JarSAP instance.
	 * @param logOutputStream the stream to which the log traces are written
	 * @throws JarSAPException if the jarsap execution fails
	 * @return In most cases an empty String[]. If the -make:local properperty is used the jarsap console output will be
	 *         returned.
	 * 
	 * 
	 */
	String[] executeAsStream(OutputStream logOutputStream) throws JarSAPException;
	
	/**
	 * Executes the JarSAP instance.
	 * @param logOutputStream the stream to which the log traces are written
	 * @throws JarSAPException if the jarsap execution fails
	 * @return a {@link JarSLFileStreamHandlerIF} which allows access to additional streams. At least it returns a stream for the built 
	 * archive.
	 * 
	 * 
	 */
	public JarSLFileStreamHandlerIF executeAsStreamWithAdditionalFileStreams(OutputStream logOutputStream) throws JarSAPException;

	/**
	 * switch the behaviour of jarsap in an modus, that enables businesscontent adaptions
	 */
	void setBusinessContentType();
}
