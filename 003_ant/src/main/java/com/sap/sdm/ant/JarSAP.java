package com.sap.sdm.ant;

import com.sap.sdm.util.jarsl.ConstantsIF;
import com.sap.sdm.util.jarsl.Conv;

import java.io.File;
import java.util.Vector;

import org.apache.tools.ant.BuildException;
import org.apache.tools.ant.FileScanner;
import org.apache.tools.ant.Project;
import org.apache.tools.ant.taskdefs.MatchingTask;
import org.apache.tools.ant.types.FileSet;

/**
* The JarSAP class is the implementation of the ANT Task in Java.
* This class is the implementation of the JarSAP java task. It
* reuses mostly ANT specific classes. The ANT specific implementation is the other
* major part of the JarSAP task besides JarSAPProcessing.
*
*<p>The Task element <jarsap ... > processing maps attributes and inner elements
*<p> to Java Objects and controls the extraction of file entries in
*<p> filesets, public filesets or the basedir attribute.
*<p>After this data is collected as described above, <code>execute()</code> hands
*<p> it over to JarSAPProcessing, which does the processing.
*
*<p>In the mode <code>dcamode</code> the inner element component cannot be used.
*/

public final class JarSAP extends MatchingTask implements ConstantsIF {

/**
 * This version string is printed by main, logged at the start of execute, passed on as the
 * jarsapversion_i property and written into the LCR log header.
 */
public static String DEF_jarsapversion =
    "20060908.1630";

    private Vector filelist = new Vector();
    private Vector filesets = new Vector();
    private Vector publicfilelist = new Vector();
    private Vector publicfilesets = new Vector();
    private JarSAPProcessing jarsapdata = null;
    private Component component = null;
    private Vector subdependencies = new Vector();
    private Vector submfentries = new Vector();
    private Vector submanifests = new Vector();
    private Vector subsharedlibraries = new Vector();
    private Vector dbselects = new Vector();
    private Vector dbfilecontents = new Vector();
    /**
     * Only the value "dcamode" changes behaviour here; it blocks createComponent.
     */
    private String jarsapmode = "jarsapmode";
/**
* This method collects the included directories and files of the
* scanners as FileSpec entries with '/' separated names.
* @param vec
* @param filelist
*/
    private void addFilesToList(Vector vec, Vector filelist) {
        addFilesToList(vec, filelist, false);
    }
/**
* This method collects the included directories and files of the
* scanners as FileSpec entries with '/' separated names. (2)
* @param vec Vector with file scanners
* @param filelist result list of files
* @param nodirs if true, no directory entries are added
*/
    private void addFilesToList(Vector vec, Vector filelist,
                                boolean nodirs) {
        // Every element of vec must be a FileScanner, or the copy fails with an
        // ArrayStoreException.
        FileScanner scanners[] = new FileScanner[vec.size()];
        vec.copyInto(scanners);
        for (int i = 0; i < scanners.length; i++) {
            File actbasedir = scanners[i].getBasedir();
            String dirs[] = scanners[i].getIncludedDirectories();
            for (int j = 0; j < dirs.length; j++) {
                // Names are normalised to '/' so that entries look the same on every platform,
                // e.g. "a\b" on Windows becomes "a/b".
                String name = dirs[j].replace(File.separatorChar, '/');

                if (!name.endsWith("/")) {
                    // A trailing '/' marks the entry as a directory, e.g. "meta" becomes "meta/".
                    name = name + "/";
                }
                if (!nodirs)
                    filelist.addElement(new FileSpec(actbasedir.getPath(),
                        name));
            }
            String files[] = scanners[i].getIncludedFiles();
            for (int j = 0; j < files.length; j++) {
                String name = files[j].replace(File.separatorChar, '/');
                // When directories are excluded, names ending in '/' are skipped here as well.
                if (nodirs && name.endsWith("/")) {
                    continue;
                }
                filelist.addElement(new FileSpec(actbasedir.getPath(),
                                                 name));
            }
        }
    }

    /** 
* constructor
*/
    public JarSAP() {
        super();
        jarsapdata = new JarSAPProcessing();
    }


    /** 
* constructor
* @param project 
* @param mode
*/
    public  JarSAP (Project project,
                               String mode) {
        // This constructor skips super(), so the project is set directly for the later resolveFile
        // and getProperty calls.
        this.project = project;
        jarsapdata = new JarSAPProcessing();
        this.jarsapmode = mode;
    }
    
    /** 
* main as method for basic commandline version and version info query
     * @param arg 
*/
    public static void main (String [] arg) {
        // With no arguments only the version is printed; "versioninfos" in any letter case also
        // writes the version history.
        if (arg.length == 0) System.out.println("This is JarSAP version "+DEF_jarsapversion+" / "+
                JarSAPProcessing.getVersionInfo());
        else if ((arg.length == 1) && (arg[0].toLowerCase().equals("versioninfos"))) {
            System.out.println("This is JarSAP version "+DEF_jarsapversion+" / "+
                    JarSAPProcessing.getVersionInfo());

            VersionInfo.writeVersionInformation(VersionInfo.JARSAP, System.out);
            
            
        } else {
            System.out.println("JarSAP without arguments       -> the current JarSAP version is printed");
            System.out.println("JarSAP versioninfos            -> a list a fixed bugs is pronted");
        }
    }

/** method for adding a file set
* @param set file set
*/
    public void addFileset(FileSet set) {
        filesets.addElement(set);
    }
/** method for adding a public file set
 * @param set file set
 */
    public void addPublicfileset(FileSet set) {
        publicfilesets.addElement(set);
    }
/** SharedLibraries creation method (outercontainer)
* return SharedLibraries
*/
    public SharedLibraries createSharedlibraries() {
        SharedLibraries sharelibs = new SharedLibraries();
        subsharedlibraries.addElement(sharelibs);
        return sharelibs;
    }
/** DBSelect creation method (outercontainer)
* return DBSelect
*/
    public DBSelect createDbselect() {
        DBSelect dbselect = new DBSelect();
        dbselects.addElement(dbselect);
        return dbselect;
    }
/** DBFileContent creation method (outercontainer)
* return DBFileContent
*/
    public DBFileContent createDbfilecontent() {
        DBFileContent dbfilecontent = new DBFileContent(); 
        dbfilecontents.addElement(dbfilecontent);
        return dbfilecontent;
    }
/** Component creation method
* @return the component
* @throws BuildException
*/
    public Component createComponent()
        throws BuildException
    {
        // A component is refused in dcamode; in every other mode each call replaces the component
        // made before.
        if (jarsapmode.compareTo("dcamode") != 0) {
        this.component = new Component();
        return this.component;
        }
        else {
            throw new BuildException(
        "The element component in jarsap cannot be used in combination with the element DCA");
        }
    }
    /** component getter
     * @return the component
     */
    Component getComponent() {
        return this.component;
    }

/** Dependency creation method (outercontainer)
 * @return Dependency
*/
    public Dependency createDependency() {
        Dependency dependency = new Dependency();
        subdependencies.addElement(dependency);
        return dependency;
    }
/** MFEntry creation method (outercontainer)
* @return MFEntry
*/
    public MFEntry createMfentry() {
        MFEntry mfentry = new MFEntry();
        submfentries.addElement(mfentry);
        return mfentry;
    }
/** Manifest creation method
* @return Manifest
*/
    public Manifest createManifest() {
        Manifest manifest = new Manifest();
        submanifests.addElement(manifest);
        return manifest;
    }
/**  method to set the jarfile
    * @param jarfile String with the name
*/
    public void setJarfile(String jarfile) {
        // The path is resolved against the project, so a relative name is taken from the project
        // base directory.
        jarsapdata.setJarfile(this.project.resolveFile(jarfile));
    }
/** getter method for the archive name
* @return string or null
*/
    String getArchiveName() {
        return jarsapdata.getArchiveName();
    }

/** setter method for the base directory
 * @param basedir 
 */
    public void setBasedir(String basedir) {
        jarsapdata.setBasedir(this.project.resolveFile(basedir));
    }

/** setter method for compression
 * @param compress 
*/
    public void setCompress(String compress) {
    jarsapdata.setCompress(compress);
        }
    
/**
* A dummy setter for the manifest
*/
    public void setManifest(String manifest) {
           }

    /** setter for the deployfile String
 * @param deployfile 
 */
    public void setDeployfile(String deployfile) {
            jarsapdata.setDeployfile(this.project.resolveFile(deployfile));
        }
/** setter for the refactoring fileString 
     * @param refactoringfile 
*/
    public void setRefactoringfile(String refactoringfile) {
            jarsapdata.setRefactoringfile(this.project.resolveFile(refactoringfile));
        }
/** setter for the csncomponent String
* @param csncomponent 
*/
    public void setCsncomponent(String csncomponent) {
            jarsapdata.setCsnComponent(csncomponent);
    }
/** setter for the softwaresubtype String, a leading '.' is removed
 * @param softwaresubtype 
 */
    public void setSoftwaresubtype(String softwaresubtype) {
        // A lone "." is kept as it is, and ".xyz" becomes "xyz".
        if (softwaresubtype != null && softwaresubtype.startsWith(".") && softwaresubtype.length() > 1) {
            softwaresubtype = softwaresubtype.substring(1);
        }
        jarsapdata.setSoftwaresubtype(softwaresubtype);
        }
/** setter for the docfile String
* @param docfile
*/
    public void setDocfile(String docfile) {
        jarsapdata.setDocfile(this.project.resolveFile(docfile));
        }
/** setter for the main class String
 * @param mainclass 
 */
    public void setMainclass(String mainclass) {
        jarsapdata.setMainclass(mainclass);
        }
/** setter for the deployment type String (not used)
* @param deploymenttype 
*/
    public void setDeploymenttype(String deploymenttype) {
        }
    
/** setter for the server type String (not used)
* @param servertype
*/
    public void setServertype(String servertype) {
        }
   /** setter for the SAP only String
* @param sapinternal 
*/
    public void setSapinternal(String sapinternal) {
        // Lower-cased here so later comparisons do not depend on case; a null value throws a
        // NullPointerException.
        jarsapdata.setSapinternal(sapinternal.toLowerCase());
    }

/** setter for the software type String
* @param softwaretype
*/
    public void setSoftwaretype(String softwaretype) {
        jarsapdata.setSoftwaretype(softwaretype); 
    }
/**
* setter for the deploy target
* @param deploytarget
*/
    public void setDeploytarget(String deploytarget) {
        jarsapdata.setDeploytarget(deploytarget);
    }
/** 
*setter for the only build if new String
* @param onlybuildifnew 
*/
    public void setOnlybuildifnew(String onlybuildifnew) {
        jarsapdata.setOnlybuildifnew(onlybuildifnew);
    }

/**
 * Do the jar creation work
 * @throws BuildException
*/

    public void execute() throws BuildException {

    log("Info: JarSAP version "+DEF_jarsapversion);

    // handover further information to jarsapdata from build.xml file

    /* set the build info object from ant property environment
    */
    Property property = new Property();
    
    property.setProperty("jarsapversion_i", DEF_jarsapversion);

    
    // Properties missing in the project are passed on as null.
    property.setProperty("localmake", this.project.getProperty("localmake"));

    property.setProperty("Implementation-Vendor", this.project.getProperty("Implementation-Vendor"));

    property.setProperty("changelistnumber", this.project.getProperty("changelistnumber"));
    property.setProperty("perforceserver", this.project.getProperty("perforceserver"));
    property.setProperty("projectname", this.project.getProperty("projectname"));
    
    property.setProperty("dtr-integration-sequence-no",
        this.project.getProperty("dtr-integration-sequence-no"));
    
    property.setProperty("dtr-workspace",
        this.project.getProperty("dtr-workspace"));

    property.setProperty("connectparameters",
    this.project.getProperty("connectparameters"));

    property.setProperty("nodbcontent", this.project.getProperty("nodbcontent"));

    property.setProperty("perforceversioning", this.project.getProperty("perforceversioning"));
    property.setProperty("makelcrentry", this.project.getProperty("makelcrentry"));
    property.setProperty("checklcrentry", this.project.getProperty("checklcrentry"));
    property.setProperty("lcrurl", this.project.getProperty("lcrurl"));

    property.setProperty("finalversion", this.project.getProperty("finalversion"));

    property.setProperty("secstore.datafilename", this.project.getProperty("secstore.datafilename"));
    property.setProperty("secstore.keyfilename", this.project.getProperty("secstore.keyfilename"));

    property.setProperty("dcrelease", this.project.getProperty("dcrelease"));

    property.setProperty("keyvendor", this.project.getProperty("keyvendor"));
    property.setProperty("keycounter", this.project.getProperty("keycounter"));
    property.setProperty("keylocation", this.project.getProperty("keylocation"));

    // fall back to the properties vendor / counter / location

    if (property.getProperty("keyvendor") == null) {
      property.setProperty("keyvendor", this.project.getProperty("vendor"));
    }
    if (property.getProperty("keycounter") == null) {
      property.setProperty("keycounter", this.project.getProperty("counter"));
    }
    if (property.getProperty("keylocation") == null) {
      property.setProperty("keylocation", this.project.getProperty("location"));
    }

    // then fall back to 
    // Implementation-Vendor-Id / Implementation-Version
    if (property.getProperty("keyvendor") == null) {
      property.setProperty("keyvendor", this.project.getProperty("Implementation-Vendor-Id"));
    }
    if (property.getProperty("keycounter") == null) {
      property.setProperty("keycounter", this.project.getProperty("Implementation-Version"));
    }


    if (this.project.getProperty("docfile") != null) {
    // docfile is resolved against the project base directory; when it is missing, null is stored
    // explicitly.
    property.setProperty("docfile", this.project.resolveFile(this.project.getProperty("docfile"))
                             .getPath());
    } else property.setProperty("docfile", null);

    property.setProperty("projectbasedir",
             Conv.pathConvJar(this.project.resolveFile(".").getPath()));

    property.setProperty("ant.file", this.project.getProperty("ant.file"));

    property.setProperty("makelcr.rel", this.project.getProperty("makelcr.rel"));

    property.setProperty("jarsap.info.dir",
        this.project.getProperty("jarsap.info.dir"));
    property.setProperty("jarsap.info.rel",
        this.project.getProperty("jarsap.info.rel"));
    property.setProperty("jarsap.info.project",
        this.project.getProperty("jarsap.info.project"));
    property.setProperty("jarsap.info.configuration",
        this.project.getProperty("jarsap.info.configuration"));

    jarsapdata.setProperty(property);

    jarsapdata.setJarSAPMode(this.jarsapmode);

    jarsapdata.setComponent(this.component);
    
    // In performonlylcrentry mode no files are scanned and only the consistency check runs further
    // down.
    if ( (this.project.getProperty("performonlylcrentry") == null) ||
        !this.project.getProperty("performonlylcrentry").equalsIgnoreCase("true") ) {

    Vector vec = new Vector();
    Vector vecpublic = new Vector();

    // The basedir attribute is scanned through this task's own include and exclude patterns, the
    // filesets through their own.
    if (jarsapdata.getBasedir() != null) vec.addElement(getDirectoryScanner(
                                                            jarsapdata.getBasedir()));
    for (int i = 0; i < this.filesets.size(); i++) {
      vec.addElement(((FileSet) this.filesets.elementAt(i)).
                     getDirectoryScanner(project));
    }
    for (int i = 0; i < this.publicfilesets.size(); i++) {
      vecpublic.addElement(((FileSet) this.publicfilesets.elementAt(i)).
                     getDirectoryScanner(project));
    }
    addFilesToList(vec, this.filelist);
    addFilesToList(vecpublic, this.publicfilelist);

    FileSpec[] tmpspec = null;
    // An empty list leaves tmpspec null, so setFilelist gets null rather than an empty array.
    if (filelist.size() > 0) tmpspec = new FileSpec[filelist.size()];
    for (int i = 0; i < this.filelist.size(); i++) {
      tmpspec[i] = (FileSpec) this.filelist.elementAt(i);
    }

    jarsapdata.setFilelist(tmpspec);
    // Reset so that an empty public list is handed over as null and not as the previous array.
    tmpspec = null;

    if (publicfilelist.size() > 0) tmpspec = new FileSpec[publicfilelist.size()];
    for (int i = 0; i < this.publicfilelist.size(); i++) {
      tmpspec[i] = (FileSpec) this.publicfilelist.elementAt(i);
    }

    jarsapdata.setPublicFilelist(tmpspec);

    jarsapdata.setSharedLibraries(subsharedlibraries);

    jarsapdata.setDBSelects(dbselects);

    for (int i = 0; i < this.dbfilecontents.size(); i++) {
      DBFileContent dbfc = (DBFileContent) this.dbfilecontents.elementAt(i);
      Vector vecdbf = new Vector();
      for (int j = 0; j < dbfc.getTFilelist().size(); j++) {
        vecdbf.addElement(((FileSet) dbfc.getTFilelist().elementAt(j)).
                       getDirectoryScanner(project));
      }
      Vector tvec = new Vector();
      // Database file contents take files only; their fileset list is replaced in place by
      // FileSpec entries.
      addFilesToList(vecdbf, tvec, true);
      dbfc.setTFilelist(tvec);
    }
    jarsapdata.setDBFileContents(this.dbfilecontents);

    jarsapdata.setDependency(this.subdependencies);

    jarsapdata.setMFEntry(this.submfentries);

    jarsapdata.setManifest(this.submanifests);

    }

    // begin the real work here in jarsapdata!

    /*
     * build details written into the LCR log,
     * currently empty
     */
    String thisbuilddetails = "";

    try {
    if ((this.project.getProperty("performonlylcrentry") != null) &&
        this.project.getProperty("performonlylcrentry").equalsIgnoreCase("true")) {
        jarsapdata.executeOnlyConsistencyCheck();
    } else {
        jarsapdata.execute();
    }

    // LCR entries are made only when localmake is unset and makelcrentry or checklcrentry is set.
    if (this.project.getProperty("localmake") == null) {
        if ( (this.project.getProperty("makelcrentry") != null) ||
             (this.project.getProperty("checklcrentry") != null) ) {
            jarsapdata.makeArchivePathEntryIntoLCR();
    }
    }

    // pass the processing logs to the Ant log

    String[] datalogs = jarsapdata.getLogs();
    for (int i = 0; i < datalogs.length; i++) {
      log(datalogs[i]);
    }

    // optionally write the LCR access log

    if (this.project.getProperty("writelcrlog") != null) {
        LogWriter.writelcrlog(this.project.getProperty("writelcrlog"),
            thisbuilddetails,
            datalogs);
    }

 } catch (ProcessingException pe) {

   // On failure the collected logs are still written to Ant and to the LCR log before the build
   // fails.
   String[] datalogs = jarsapdata.getLogs();
   for (int i = 0; i < datalogs.length; i++) {
       log(datalogs[i]);
     }

   if (this.project.getProperty("writelcrlog") != null) {
        LogWriter.writelcrlog(this.project.getProperty("writelcrlog"),
            thisbuilddetails,
            datalogs);
    }

      // Only the message is carried over into the BuildException, not the cause.
      throw new BuildException(pe.getMessage());
      }  // end catch block
      
    } // end execute


  } // end class JarSAP
