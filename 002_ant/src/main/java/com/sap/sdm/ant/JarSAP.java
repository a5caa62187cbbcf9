/*
 * Packages files and build metadata into an archive by passing everything this Ant task collects
 * to a JarSAPIF builder from JarSAPFactory and running it. Ant first calls the setters and create
 * methods, which only store values and nested element objects in this task. The builder sees none
 * of this until execute, which must come last. In execute, scanned files become base and name
 * pairs, project properties are copied into one Properties object with fallbacks for the key
 * values, and every nested element is copied onto a builder object. The builder's log lines are
 * relayed to Ant, and a JarSAPException ends the build after its detailed log is printed.
 */
package com.sap.sdm.ant;

import com.sap.sdm.ant.api.AttributeIF;
import com.sap.sdm.ant.api.ComponentIF;
import com.sap.sdm.ant.api.DBSelectIF;
import com.sap.sdm.ant.api.DependencyIF;
import com.sap.sdm.ant.api.EntryIF;
import com.sap.sdm.ant.api.JarSAPException;
import com.sap.sdm.ant.api.JarSAPFactory;
import com.sap.sdm.ant.api.JarSAPIF;
import com.sap.sdm.ant.api.LibNameIF;
import com.sap.sdm.ant.api.MFEntryIF;
import com.sap.sdm.ant.api.ManifestIF;
import com.sap.sdm.ant.api.SharedLibrariesIF;
import com.sap.sl.util.jarsl.api.ConstantsIF;
import com.sap.sl.util.jarsl.api.Conv;

import java.io.File;
import java.util.Locale;
import java.util.Properties;
import java.util.Vector;

import org.apache.tools.ant.BuildException;
import org.apache.tools.ant.FileScanner;
import org.apache.tools.ant.Project;
import org.apache.tools.ant.taskdefs.MatchingTask;
import org.apache.tools.ant.types.FileSet;

/**
 * Description:The <b>jarsap</b> Ant task.
 * It collects its attributes, the selected files, the component, dependencies,
 * manifest entries, shared libraries and db selects, hands them to a JarSAPIF
 * instance and executes it.
 */

public final class JarSAP extends MatchingTask implements ConstantsIF {

  /**
   * Logged at the start of execute and written to the manifest as the JarSAP-Version attribute.
   */
  public static String DEF_jarsapversion = "20090803.1000";
  
  //fields
  private Vector  filelist        =new Vector();
  /**
   * FileSet objects from nested fileset elements; they are scanned only in execute, against the
   * project.
   */
  private Vector  filesets        =new Vector();
  private Vector  publicfilelist  =new Vector();
  /**
   * Set by createComponent or by the dca-mode constructor; while it is null, execute creates no
   * component on the builder.
   */
  private Component component =null;
  /**
   * This and the next four Vectors hold nested elements in the order Ant created them, and execute
   * forwards them in that order.
   */
  private Vector  subdependencies =new Vector();
  private Vector  submfentries    =new Vector();
  private Vector  submanifests    =new Vector();
  private Vector  subsharedlibraries=new Vector();
  private Vector  dbselects=new Vector();
  /**
   * Absolute path resolved against the project; when set, it is scanned with this task's own
   * include and exclude patterns.
   */
  private String basedir=null;
  /**
   * Replaced with a new builder at each call to execute.
   */
  private JarSAPIF jarsapdata =null;
  private String jarfile=null;
  private String compress=null;
  private String usebusinesscontenttype=null;
  private String deployfile=null;
  private String refactoringfile = null;
  private String softwaresubtype=null;
  private String docfile=null;
  private String mainclass=null;
  private String sapinternal=null;
  private String softwaretype=null;
  private String deploytarget=null;
  private String slprocesstype=null;
  private String csncomponent=null;
  /**
   * Only the value "dcamode" changes behaviour here: the component then comes from the dca.
   */
  private String jarsapmode = "jarsapmode";

  /**
   * constructor
   */
  public JarSAP() {
    super();
  }

  /**
   * constructor for a jarsap inside a dca
   * @param project the project
   * @param mode "dcamode" for a jarsap inside a dca
   */
  public JarSAP(Project project, String mode) {
    // The setters call project.resolveFile, so the project must be set before any attribute is
    // applied to a task built this way.
    setProject(project);
    this.jarsapmode = mode;
    // the dca fills this component in with its own values
    if (jarsapmode.compareTo("dcamode") == 0) {
      this.component = new Component();
    }
  }
  
  /**
   * Description:addFilesToList, adds the directories and files found by
   * the FileScanner objects in vec to filelist as FileSpec objects.
   *@param 		vec  		Vector of FileScanner objects
   *@param 		filelist  		Vector
   */
  private void addFilesToList(Vector vec, Vector filelist) {
    // Passes nodirs as false, so included directories are added as entries with a trailing slash
    // alongside the files.
    addFilesToListAsFileSpecObjects(vec, filelist, false);
  }

  /**
   * Description:addFilesToListAsFileSpecObjects, adds the directories and files
   * found by the FileScanner objects in vec to filelist as FileSpec objects.
   *@param 		vec  		Vector of FileScanner objects
   *@param 		filelist  		Vector
   *@param 		nodirs  		true to skip directories
   */
  private void addFilesToListAsFileSpecObjects(Vector vec, Vector filelist, boolean nodirs) {
  
    // copyInto needs every element of vec to be a FileScanner, or it throws ArrayStoreException.
    FileScanner[] scanners = new FileScanner[vec.size()];
    File actbasedir;
    
    vec.copyInto(scanners);
    
    for (int i = 0; i < scanners.length; i++) {
      // Each scanner's own base directory becomes the base of its FileSpec objects, and the names
      // stay relative to it.
      actbasedir=(scanners[i]).getBasedir();
      
      // import all directories
      String[] dirs = (scanners[i]).getIncludedDirectories();
      
      for (int j = 0; j < dirs.length; j++) {
        // directory names get a trailing /
        String name=dirs[j].replace(File.separatorChar, '/');
        if (!name.endsWith("/")) {
          name=name + "/";
        }
        
        // Directory names are normalised even when nodirs drops them, so the only effect of nodirs
        // here is to skip the add.
        if (!nodirs) {
          filelist.addElement(new FileSpec(actbasedir.getPath(), name));
        }
      }
      
      String[] files = (scanners[i]).getIncludedFiles();
      
      for (int j = 0; j < files.length; j++) {
        String name=files[j].replace(File.separatorChar, '/');
        
        // With nodirs set, any file name that ends in a slash is skipped as well.
        if (nodirs && name.endsWith("/")) { continue; }
        
        filelist.addElement(new FileSpec(actbasedir.getPath(), name));
      }
    }
  }

  /**
   * Description:addFilesToListAsStringObjects, adds the paths of the directories
   * and files found by the FileScanner objects in vec to filelist as String objects.
   *@param 		vec  		Vector of FileScanner objects
   *@param 		filelist  		Vector
   *@param 		nodirs  		true to skip directories
   */
  private void addFilesToListAsStringObjects(Vector vec, Vector filelist, boolean nodirs) {
  
    FileScanner[] scanners = new FileScanner[vec.size()];
    File actbasedir;
    
    vec.copyInto(scanners);
    
    for (int i = 0; i < scanners.length; i++) {
      actbasedir=(scanners[i]).getBasedir();
      
      // import all directories
      String[] dirs = (scanners[i]).getIncludedDirectories();
      
      for (int j = 0; j < dirs.length; j++) {
        // directory names get a trailing /
        String name=dirs[j].replace(File.separatorChar, '/');
        if (!name.endsWith("/")) {
          name=name + "/";
        }
        
        if (!nodirs) {
          // An empty base path adds the bare name, so no leading slash appears. Otherwise the base
          // with '/' separators is joined to the name, so base "C:\sel" and name "a/b.sql" give
          // "C:/sel/a/b.sql".
          if (actbasedir.getPath()!= null && actbasedir.getPath().compareTo("")==0) {
            filelist.addElement(new String(name));
          } else {
            filelist.addElement(new String(actbasedir.getPath().replace(File.separatorChar, '/') + "/" + name));
          }         
        }
      }
      
      String[] files = (scanners[i]).getIncludedFiles();
      
      for (int j = 0; j < files.length; j++) {
        String name=files[j].replace(File.separatorChar, '/');
        
        // Same rule as for FileSpec objects: with nodirs, names ending in a slash are dropped.
        if (nodirs && name.endsWith("/")) { continue; }
       
        if (actbasedir.getPath()!= null && actbasedir.getPath().compareTo("")==0) {
          filelist.addElement(new String(name));
        } else {
          filelist.addElement(new String(actbasedir.getPath().replace(File.separatorChar, '/') + "/" + name));
        }
      }
    }
  }

  /**
   * Description:addFileset,
   *@param 		set  		FileSet
   */
  public void addFileset(FileSet set) {
    // Only stored here; the directory scan runs in execute.
    filesets.addElement(set);
  }
  
  /**
   * Description:createSharedlibraries,
   *@return   		SharedLibraries
   */
  public SharedLibraries createSharedlibraries() {
    // Each nested sharedlibraries element gets its own object, and Ant configures the returned
    // object after this call.
    SharedLibraries sharelibs=new SharedLibraries();
    subsharedlibraries.addElement(sharelibs);
    return sharelibs;
  }

  /**
   * Description:createDbselect,
   *@return   		DBSelect
   */
  public DBSelect createDbselect() {
    DBSelect dbselect=new DBSelect();
    dbselects.addElement(dbselect);
    return dbselect;
  }

  /**
   * Description:createComponent,
   *@return   		Component
   */
  public Component createComponent() {
    // In dca mode the dca supplies the component, so a nested component element fails the build
    // with a BuildException.
    if (jarsapmode.compareTo("dcamode") == 0) {
      throw new BuildException(
        "The element component in jarsap cannot be used in combination with the element DCA");
    }
    // A second component element replaces the first, so only the last one reaches execute.
    component=  new Component();
    return component;
  }
  
  /**
   * component getter
   *@return   		the component
   */
  Component getComponent() {
    return component;
  }

  /**
   * getter for the archive name
   *@return   		the jar file path or null
   */
  String getArchiveName() {
    return jarfile;
  }

  /**
   * Description:createDependency,
   *@return   		Dependency
   */
  public Dependency createDependency() {
    Dependency dependency=  new Dependency(); 
    subdependencies.addElement(dependency);
    return dependency;
  }
  
  /**
   * Description:createMfentry,
   *@return   		MFEntry
   */
  public MFEntry createMfentry() {
    MFEntry mfentry=  new MFEntry();
    submfentries.addElement(mfentry);
    return mfentry;
  }
  
  /**
   * Description:createManifest,
   *@return   		Manifest
   */
  public Manifest createManifest() {
    Manifest manifest=  new Manifest();
    submanifests.addElement(manifest);
    return manifest;
  }

  /**
   * Description:setJarfile,
   *@param 		value  name of the jar file
   */
  public void setJarfile(String value) {
    // resolveFile makes a relative value absolute against the project's base directory, so the
    // stored path does not depend on the working directory.
    this.jarfile=project.resolveFile(value).getPath();
  }

  /**
   * Description:setBasedir,
   *@param 		value  name of the basedir
   */
  public void setBasedir(String value) {
    this.basedir=project.resolveFile(value).getPath();
  }

  /**
   * Description:setCompress,
   *@param 		value  compress setting
   */
  public void setCompress(String value) {
    this.compress=value;
  }

  /**
   * Description:setManifest, ignored
   *@param     	value
   */
  public void setManifest(String value) {
  }

  /**
   * Description:setDeployfile,
   *@param 		value  name of the deploy file
   */
  public void setDeployfile(String value) {
    this.deployfile=project.resolveFile(value).getPath();
  }

  /**
   * Description:setRefactoringfile,
   *@param 		value  name of the refactoring file
   */
  public void setRefactoringfile(String value) {
    this.refactoringfile=project.resolveFile(value).getPath();
  }

  /**
   * Description:setCsncomponent,
   *@param 		value  component
   */
  public void setCsncomponent(String value) {
    this.csncomponent=value;
  }

  /**
   * Description:setSoftwaresubtype, a leading "." is removed
   *@param 		value  subsoftwaretype
   */
  public void setSoftwaresubtype(String value) {
    // ".jar" becomes "jar", while "." alone stays as it is because its length is 1. A null value
    // passes through unchanged.
    if (value!= null && value.startsWith(".") && value.length() > 1) {
      value = value.substring(1);
    }
    this.softwaresubtype=value;
  }

  /**
   * Description:setDocfile,
   *@param 		value  name of the documentation file
   */
  public void setDocfile(String value) {
    this.docfile=project.resolveFile(value).getPath();
  }

  /**
   * Description:setMainclass,
   *@param 		value  mainclass
   */
  public void setMainclass(String value) {
    this.mainclass=value;
  }

  /**
   * Description:setDeploymenttype, ignored
   *@param     	value  
   */
  public void setDeploymenttype(String value) {
  }

  /**
   * Description:setServertype, ignored
   *@param     	value  
   */
  public void setServertype(String value) {
  }
  
  /**
   * Description:setSapinternal,
   *@param 		value  stored in lower case
   */
  public void setSapinternal(String value) {
    // Lower-cased with Locale.ENGLISH so the default locale's casing rules cannot change the
    // result; value must not be null, since toLowerCase is called on it.
    this.sapinternal=value.toLowerCase(Locale.ENGLISH);
  }

  /**
   * Description:setSoftwaretype,
   *@param 		value  softwaretype
   */
  public void setSoftwaretype(String value) {
  this.softwaretype=value;
  }
  
  /**
   * Description:setDeploytarget,
   *@param 		value  deploymenttarget
   */
  public void setDeploytarget(String value) {
  this.deploytarget=value;
  }
  
  /**
   * Description:setSLProcesstype,
   *@param 		value  SL Processtype
   */
  public void setSLProcesstype(String value) {
  this.slprocesstype=value;
  }
  
  /**
   * Description:setOnlybuildifnew, ignored
   *@param     	value  
   */
  public void setOnlybuildifnew(String value) {
  }

  /**
   * Stored unchecked; execute accepts only "true" or "false", ignoring case.
   */
  public void setBusinessContentType(String value) {
    this.usebusinesscontenttype=value;
  }

  /**
   * Description:execute,
   *@exception	    BuildException 
   */
  public void execute() throws BuildException {
    
    int i;
    log("Info: JarSAP version " + DEF_jarsapversion);
    
    // A new builder is created for each run, given the project base directory after conversion by
    // Conv.pathConvJar.
    jarsapdata = JarSAPFactory.getInstance().createJarSAP(Conv.pathConvJar(project.resolveFile(".").getPath()));
    
    // Appended after any nested mfentry elements, so the version attribute is forwarded last with
    // the others; each call to execute appends another one.
    MFEntry mfentry = new MFEntry();
    mfentry.setEntry("");
    mfentry.setAttribute("JarSAP-Version");
    mfentry.setValue(DEF_jarsapversion);
    submfentries.addElement(mfentry);
   
    
    // Only attributes that were set are forwarded; unset ones are left to the builder's defaults.
    if (jarfile!= null) {
      jarsapdata.setJarfile(jarfile);
    }

    if (compress!= null) {
      jarsapdata.setCompress(compress);
    }

    if (usebusinesscontenttype!= null) {
      // "TRUE" or "true" switches the builder on and "false" does nothing. Any other value, such
      // as "yes", fails the build before any file is scanned.
      if (usebusinesscontenttype.equalsIgnoreCase("true")) {
    	jarsapdata.setBusinessContentType();
      } else {
        if (!usebusinesscontenttype.equalsIgnoreCase("false")) {
          throw new BuildException("Error consistencyCheck: the value of the setbusinesscontenttype attribute can only be 'true' or 'false'");
        }
      }
    }
   
    if (deployfile!=null) {
      jarsapdata.setDeployfile(deployfile);
    }
    
    if (refactoringfile!=null) {
      jarsapdata.setRefactoringfile(refactoringfile);
    }

    if (csncomponent!=null) {
      jarsapdata.setCsnComponent(csncomponent);
    }

    if (softwaresubtype!=null) {
      jarsapdata.setSoftwaresubtype(softwaresubtype);
    }

    if (docfile!=null) {
      jarsapdata.setDocfile(docfile);
    }

    if (mainclass!=null) {
      jarsapdata.setMainclass(mainclass);
    }
    
    if (softwaretype!=null) {
      jarsapdata.setSoftwaretype(softwaretype);
    }

    if (deploytarget!=null) {
      jarsapdata.setDeploytarget(deploytarget);
    }

    if (slprocesstype!=null) {
      jarsapdata.setSLProcesstype(slprocesstype);
    }

    // Only the presence of the localmake property matters, not its value.
    if (project.getProperty("localmake")!=null) {
      jarsapdata.setLocalMakeModus();
    }
    
    //Documentation File Name from Property called docfile, if already not set
    if ((project.getProperty("docfile") )!=null && docfile==null) {
      // An explicit docfile attribute wins because it was already forwarded above; the property
      // value is resolved against the project like the attribute.
      jarsapdata.setDocfile(project.resolveFile(project.getProperty("docfile")).getPath());
    }

    //Pass defined Properties
    Properties additionalproperties=null;
    // Only properties that are defined get copied, because Properties.setProperty throws
    // NullPointerException on a null value.
    additionalproperties=new Properties();
    
    if (project.getProperty("ant.file")!=null) {
      additionalproperties.setProperty("ant.file", project.getProperty("ant.file"));
    }
    if (project.getProperty("Implementation-Vendor")!=null) {
      additionalproperties.setProperty("Implementation-Vendor", project.getProperty("Implementation-Vendor"));
    }
    if (project.getProperty("changelistnumber")!=null) {
      additionalproperties.setProperty("changelistnumber", project.getProperty("changelistnumber"));
    }
    if (project.getProperty("perforceserver")!=null) {
      additionalproperties.setProperty("perforceserver", project.getProperty("perforceserver"));
  }
    if (project.getProperty("projectname")!=null) {
    additionalproperties.setProperty("projectname", project.getProperty("projectname"));
}
    if (project.getProperty("srcchecksumalgorithm")!=null) {
    additionalproperties.setProperty("srcchecksumalgorithm", project.getProperty("srcchecksumalgorithm"));
    }
    if (project.getProperty("srcchecksumvalue")!=null) {
    additionalproperties.setProperty("srcchecksumvalue", project.getProperty("srcchecksumvalue"));
    }
    if (project.getProperty("dtr-integration-sequence-no")!=null) {
    additionalproperties.setProperty("dtr-integration-sequence-no", project.getProperty("dtr-integration-sequence-no"));
    } 
    if (project.getProperty("dtr-workspace")!=null) {
    additionalproperties.setProperty("dtr-workspace", project.getProperty("dtr-workspace"));
    } 
    if (project.getProperty("connectparameters")!=null) {
    additionalproperties.setProperty("connectparameters", project.getProperty("connectparameters"));
    } 
    if (project.getProperty("nodbcontent")!=null) {
    additionalproperties.setProperty("nodbcontent", project.getProperty("nodbcontent"));
    } 
    if (project.getProperty("perforceversioning")!=null) {
    additionalproperties.setProperty("perforceversioning", project.getProperty("perforceversioning"));
    } 
    if (project.getProperty("scdcassociationfile")!=null) {
    additionalproperties.setProperty("scdcassociationfile", project.getProperty("scdcassociationfile"));
    } 
    if (project.getProperty("ignoremissingdcsinassocfile")!=null) {
    additionalproperties.setProperty("ignoremissingdcsinassocfile", project.getProperty("ignoremissingdcsinassocfile"));
    }
    if (project.getProperty("finalversion")!=null) {
   additionalproperties.setProperty("finalversion", project.getProperty("finalversion"));
    }
    if (project.getProperty("dcrelease")!=null) {
      additionalproperties.setProperty("dcrelease", project.getProperty("dcrelease"));
    }
    if (project.getProperty("keyvendor")!=null) {
    additionalproperties.setProperty("keyvendor", project.getProperty("keyvendor"));
    }
    if (project.getProperty("keycounter")!=null) {
    additionalproperties.setProperty("keycounter", project.getProperty("keycounter"));
    }
    if (project.getProperty("keylocation")!=null) {
    additionalproperties.setProperty("keylocation", project.getProperty("keylocation"));
    }
    
    // fall back to the vendor, counter and location properties
    if (additionalproperties.getProperty("keyvendor")==null && project.getProperty("vendor")!=null) {
      additionalproperties.setProperty("keyvendor", project.getProperty("vendor"));
    }
    if (additionalproperties.getProperty("keycounter")==null && project.getProperty("counter")!=null) {
      additionalproperties.setProperty("keycounter", project.getProperty("counter"));
    }
    if (additionalproperties.getProperty("keylocation")==null && project.getProperty("location")!=null) {
      additionalproperties.setProperty("keylocation", project.getProperty("location"));
    }
    // then to the Implementation-Vendor-Id and Implementation-Version properties
    if (additionalproperties.getProperty("keyvendor")==null && project.getProperty("Implementation-Vendor-Id")!=null) {
      // With neither keyvendor nor vendor set and Implementation-Vendor-Id set to "x", keyvendor
      // becomes "x". keylocation has no second fallback.
      additionalproperties.setProperty("keyvendor", project.getProperty("Implementation-Vendor-Id"));
    }
    if (additionalproperties.getProperty("keycounter")==null && project.getProperty("Implementation-Version")!=null) {
      additionalproperties.setProperty("keycounter", project.getProperty("Implementation-Version"));
    }

    if (project.getProperty("jarsap.info.dir")!=null) {
      additionalproperties.setProperty("jarsap.info.dir", project.getProperty("jarsap.info.dir"));
    }
    if (project.getProperty("jarsap.info.rel")!=null) {
      additionalproperties.setProperty("jarsap.info.rel", project.getProperty("jarsap.info.rel"));
    }
    if (project.getProperty("jarsap.info.project")!=null) {
      additionalproperties.setProperty("jarsap.info.project", project.getProperty("jarsap.info.project"));
    }
    if (project.getProperty("jarsap.info.configuration")!=null) {
      additionalproperties.setProperty("jarsap.info.configuration", project.getProperty("jarsap.info.configuration"));
    }

    // Forwarded before any file or nested element is added to the builder.
    jarsapdata.setAdditionalProperties(additionalproperties);
        
    //Create Filesets
    Vector vec = new Vector();
    Vector vecpublic = new Vector();

    if (basedir != null) {
      // The basedir scan uses this task's own MatchingTask patterns, and its entries come before
      // those of the filesets.
      vec.addElement(getDirectoryScanner(new File(basedir)));
    }
    
    for (i = 0; i < filesets.size(); i++) {
        // Scanning happens now, so files created by earlier targets are found.
        vec.addElement(((FileSet) filesets.elementAt(i)).getDirectoryScanner(project));
    }
    
    addFilesToList(vec, filelist);
    addFilesToList(vecpublic, publicfilelist);
    
    for (i = 0; ((filelist!= null) && (i < filelist.size())); i++) {
      // Each FileSpec is forwarded as its base directory and relative name, in scanner order with
      // directories before files.
      jarsapdata.addFileToArchive(((FileSpec)filelist.elementAt(i)).base(),((FileSpec)filelist.elementAt(i)).fname());
    }
    
    //Create Component
    ComponentIF component_obj=null;
    if (component!=null) {
       // The values are copied one by one from the nested component, or in dca mode from the
       // component the dca filled in.
       component_obj=jarsapdata.createComponent();
        component_obj.setCounter(component.getCounter());
        component_obj.setImplvendor(component.getImplvendor());
        component_obj.setLocation(component.getLocation());
        component_obj.setProvider(component.getProvider());
        component_obj.setName(component.getName());
        component_obj.setScname(component.getScname());
        component_obj.setScvendor(component.getScvendor());
        component_obj.setSpecificationname(component.getSpecificationname());
        component_obj.setSpecificationvendor(component.getSpecificationvendor());
        component_obj.setSpecificationversion(component.getSpecificationversion());
        component_obj.setVendor(component.getVendor());
        component_obj.setDcname(component.getDcname());
    }

    SharedLibrariesIF shlib_obj=null;
    LibNameIF libname_obj=null;
    LibName[] libnames=null;

    for (i=0; ((subsharedlibraries!=null) && (i<subsharedlibraries.size())); i++) {
      // Each sharedlibraries element becomes its own builder object, with its libname children
      // created beneath it.
      shlib_obj=jarsapdata.createSharedlibraries();
      shlib_obj.setDir(((SharedLibraries) subsharedlibraries.elementAt(i)).getDir());
      shlib_obj.setPlatform(((SharedLibraries) subsharedlibraries.elementAt(i)).getPlatform());

      libnames=((SharedLibraries)subsharedlibraries.elementAt(i)).getLibnames();
      for (int j=0; ((libnames!=null) && j<libnames.length); j++) {
        libname_obj=shlib_obj.createLibname();
        libname_obj.setName(libnames[j].getName());
      }
    }

    DBSelectIF dbselect_obj=null;
    FileSet[] fset=null;
    for (i=0; ((dbselects!=null) && (i<dbselects.size())); i++) {
      dbselect_obj=jarsapdata.createDbselect();
      dbselect_obj.setConnectParams(((DBSelect) dbselects.elementAt(i)).getConnectParams());
      dbselect_obj.setSelectfile(((DBSelect) dbselects.elementAt(i)).getSelectfile());
      dbselect_obj.setTempdir(((DBSelect) dbselects.elementAt(i)).getTempdir());
      fset=((DBSelect) dbselects.elementAt(i)).getSelectFilesets();
      // A select file list is built only when the dbselect has at least one fileset; otherwise
      // setSelectfiles is not called.
      if (fset!=null && fset.length>0) {
        Vector sel = new Vector();
        Vector selectfilelist = new Vector();
        for (int ii = 0; ii < fset.length; ii++) {
          sel.addElement((fset[ii]).getDirectoryScanner(project));
        }
        // nodirs is true, so only files are listed, each as a full path string with '/'
        // separators.
        addFilesToListAsStringObjects(sel, selectfilelist, true);
        // toArray with a zero-length String array returns a new String array sized to the list.
        dbselect_obj.setSelectfiles((String[]) selectfilelist.toArray(new String[0]));
      }
    }

    DependencyIF dependency_obj=null;
    for (i=0; ((subdependencies!=null) && (i<subdependencies.size())); i++) {
      dependency_obj=jarsapdata.createDependency();
      dependency_obj.setCounter(((Dependency) subdependencies.elementAt(i)).getCounter());
      // The dependency's name and vendor come from the component nested inside it.
      dependency_obj.setName(((Dependency) subdependencies.elementAt(i)).getComponent().getName());
      dependency_obj.setVendor(((Dependency) subdependencies.elementAt(i)).getComponent().getVendor());
    }
    
    MFEntryIF mfentry_obj=null;
    for (i=0; ((submfentries!=null) && (i<submfentries.size())); i++ ) {
      // This includes the JarSAP-Version entry added at the start of execute.
      mfentry_obj=jarsapdata.createMfentry();
      mfentry_obj.setAttribute(((MFEntry) submfentries.elementAt(i)).getAttribute());
      mfentry_obj.setEntry(((MFEntry) submfentries.elementAt(i)).getEntry());
      mfentry_obj.setValue(((MFEntry) submfentries.elementAt(i)).getValue());
    }
    
    ManifestIF manifest_obj=null;
    AttributeIF attribute_obj=null;
    Attribute[] attributes=null;
    EntryIF entry_obj=null;
    Entry[] entries=null;
    
    for (i=0; ((submanifests!=null) && (i<submanifests.size())); i++ ) {
      // For each manifest, its main attributes are copied first, then each entry with its own
      // attributes.
      manifest_obj=jarsapdata.createManifest();
      attributes=((Manifest)submanifests.elementAt(i)).getAttributes();
      for (int j=0; ((attributes!=null) && j<attributes.length); j++ ) {
        attribute_obj=manifest_obj.createAttribute();
        attribute_obj.setName(attributes[j].getName());
        attribute_obj.setValue(attributes[j].getValue());
      }
      entries=((Manifest)submanifests.elementAt(i)).getEntries();
      for (int j=0; ((entries!=null) && j<entries.length); j++ ) {
        entry_obj=manifest_obj.createEntry();
        attributes=entries[j].getAttributes();
        // the entry takes the entry name its attributes carry
        if (attributes!=null && attributes.length >0) {
          // Only the first attribute's entry value is read; an entry with no attributes gets no
          // name.
          entry_obj.setName(attributes[0].getEntry());
        }
        for (int k=0; ((attributes!=null) && k<attributes.length); k++ ) {
          attribute_obj=entry_obj.createAttribute();
          attribute_obj.setName(attributes[k].getName());
          attribute_obj.setValue(attributes[k].getValue());
        }
      }
    }

    
    //EXECUTE REQUEST

    try {
      
    
      String[] datalogs=null;
      
      // Runs the build, then relays the returned log lines through Ant's log.
      datalogs=jarsapdata.execute();
      
      for (i=0; ((datalogs!=null) && (i<datalogs.length)); i++) {
        log(datalogs[i]);
      }
    } catch (JarSAPException pe) {

      String[] datalogs=null;
      
      // The detailed log is printed before failing so the reason shows in the build output; the
      // BuildException carries only the message.
      datalogs=pe.getDetailedLog();
      
      for (i=0; ((datalogs!=null) && (i<datalogs.length)); i++) {
        log(datalogs[i]);
      }
      throw new BuildException(pe.getMessage());

    }
    
  }
  
}
