package com.sap.sdm.ant;

import com.sap.sdm.ant.api.SoftwareComponentIF;
import com.sap.sl.util.components.api.ComponentElementIF;
import com.sap.sl.util.components.api.ComponentElementXMLException;
import com.sap.sl.util.components.api.ComponentFactoryIF;
import com.sap.sl.util.components.api.SCVersionIF;
import com.sap.sl.util.components.xml.api.ComponentElementXMLizerFactoryIF;
import com.sap.sl.util.components.xml.api.ComponentElementXMLizerIF;
import com.sap.sl.util.jarsl.api.ConstantsIF;
import com.sap.sl.util.jarsl.api.Conv;
import com.sap.sl.util.jarsl.api.JarSLFactory;
import com.sap.sl.util.jarsl.api.JarSLIF;
import com.sap.sl.util.sduread.api.DevelopmentComponentVersion;
import com.sap.sl.util.sduread.api.SdaFile;
import com.sap.sl.util.sduread.api.SduFile;
import com.sap.sl.util.sduread.api.SduReaderFactory;
import com.sap.sl.util.sduread.api.SduSelectionEntries;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Iterator;
import java.util.Locale;
import java.util.Vector;

import org.apache.tools.ant.BuildException;
import org.apache.tools.ant.taskdefs.MatchingTask;

/**
 * This class creates the SCA archive
 */
public final class ExportSC extends MatchingTask implements ConstantsIF {
  
  

  /**
   * ExportSC version
   */
  public static String DEF_exportscversion = "20060825.1630";
  
  private static String _SERVICELEVEL = "servicelevel";
  private static String _PATCHLEVEL = "patchlevel";
  private static String _SPNAME = "spname";
  private static String _SPVERSION = "spversion";
  private static String _SPELEMENTTYPEID = "spelementtypeid";
  /*
   * Software component
   */
  private SoftwareComponent softwarecomponent = null;
  /**
   * Destination directory
   */
  private String archivedir = null;

  /**
   * This vector contains the SDA classes for all SCA members
   */
  private Vector tldccomp = null;
  /**
   * creation timestamp
   */
  private String timestamp = null;
  /*
   * creationmode parameters
   */
  private String directory = null;
  private String filelist = null;
  // scacreationmode
  private String scacreationmode = "FILE";
  private String scacontentpath = null;
  private String actualscacreationmode = "FILE";
  // servicelevel, patchlevel
  private String servicelevel = null;
  private String patchlevel = null;

  // supportpackage information

  private String spname = null;
  private String spversion = null;
  private String spelementtypeid = null;

  // for the case skip nonexisting files
  private int numberofnotfoundarchives = 0;
  // refactoringfile
  private File refactoringfile = null;

  private boolean printonlyscacontent = false;

  private ProjectInfo projectInfo = null;

  /**
   * nested elements (used by ANT within its runtime environment)
   */

  /**
   * creates an instance of the nested element component.
   * 
   * @return an instance of the component element class.
   */
  public SoftwareComponentIF createSoftwarecomponent() {
    // Each nested softwarecomponent element replaces the previous one, so only the last one
    // declared is used.
    softwarecomponent = new SoftwareComponent();
    return softwarecomponent;
  }

  /*
   * Methoden zum Setzen von Eigenschaften
   */

  /**
   * Gets the directory for SCA creation
   * 
   * @param directory directory name
   */
  public void setDir(String directory) {
    this.directory = directory;
  }

  /**
   * Gets the file list for SCA creation
   * 
   * @param filelist file list
   */
  public void setFileList(String filelist) {
    this.filelist = filelist;
  }
  
  /**
   * Method to set the directory where the created SCA is located.
   * 
   * @param archivedir the directory to store the created SCA.
   */
  public void setArchiveDir(String archivedir) {
    // store the name
    this.archivedir = project.resolveFile(archivedir).getPath();
  }
  
  /**
   * Method to set the name of the file containing the refactoring syntax.
   * 
   * @param refactoringfile is the name of the refactoring file.
   */
  public void setRefactoringfile(String refactoringfile) {
    // Resolved against the project base directory; only its name is stored in META-INF and in the
    // manifest.
    this.refactoringfile = project.resolveFile(refactoringfile);
  }
  

  /**************************************************************************************************/
  /* private Methods */
  /**************************************************************************************************/

  /**
   * Do some preevaluation
   * 
   * @return true in case of nothing to do
   */
  private boolean preevaluation() {

    /***************
     * archivdir
     **************************************************************/
    /**
     * if <I>archivdir</I> is not set then I use the property <I>archive.dir</I>
     */
    if (archivedir == null) {
      archivedir = project.getProperty("archive.dir");
    }
    /***************
     * scacontentpath
     **************************************************************/
    if( project.getProperty("scacontentpath") != null ) {
        scacontentpath = project.getProperty("scacontentpath");
    }    
    /***************
     * scacreationmode
     **************************************************************/
    /*
     * checking scacreationmode
     */
    if( filelist != null ) {
        // An explicit filelist wins over directory and over the scacreationmode property; both
        // explicit modes are stored under the shared name "FILELIST/DIRECTORY", which
        // consistencyCheck accepts without scacontentpath.
        actualscacreationmode = "FILELIST";
        scacreationmode = "FILELIST/DIRECTORY";
    } else if( directory != null ) {
        actualscacreationmode = "DIRECTORY";
        scacreationmode = "FILELIST/DIRECTORY";
    } else if( project.getProperty("scacreationmode" ) != null ) {
        // Upper-cased with an English locale so that, for example, "auto" matches "AUTO" whatever
        // the default locale is.
        scacreationmode = project.getProperty("scacreationmode").toUpperCase(Locale.ENGLISH);
        // do only if it is nor FILELIST nor DIRECTORY
        // set the actual scacreationmode
        // if scacreationmode is AUTO then  set it as file   
        if( scacreationmode.equals("AUTO") ) {
            actualscacreationmode = "FILE";
        } else {
            // Any other value, for example "LCR", becomes the active mode as it is.
            // consistencyCheck rejects it afterwards, because scacreationmode keeps the same value
            // and is not FILE or AUTO.
            actualscacreationmode = scacreationmode;
        }    
    }
    /***************
     * Softwarecomponent
     **************************************************************/
    /**
     * if no real softwarecomponent is set then I create a default empty softwarecomponent
     */
    if (softwarecomponent == null) {
      softwarecomponent = new SoftwareComponent();
    }
    /***************
     * printonlyscacontent
     **************************************************************/
    /*
     * destination can be other than a lcr
     * we have simply a list of the file containing in the scas
     */
    if( project.getProperty("printonlyscacontent")!=null
    && project.getProperty("printonlyscacontent").equalsIgnoreCase("true")){
        printonlyscacontent = true;
    }        
    /*
     * get the softwarecomponent information from the properties if they exist
     */
    if( project.getProperty("Softwarecomponent-Ppmsnumber")!=null
    ||  project.getProperty("keylocation") != null
    ||  project.getProperty("keyvendor") != null
    ||  project.getProperty("keyname") != null
    ||  project.getProperty("keycounter") != null
    ||  project.getProperty("location") != null
    ||  project.getProperty("vendor") != null
    ||  project.getProperty("name") != null
    ||  project.getProperty("counter") != null) {
      if( softwarecomponent == null ) {
        softwarecomponent = new SoftwareComponent();
      } 
      // Values from the nested element win. Each field is filled from its property only while it
      // is still null, and the "key..." properties are tried before the plain ones.
      if( softwarecomponent.getPpmsnumber() == null ) {
           softwarecomponent.setPpmsnumber(project.getProperty("Softwarecomponent-Ppmsnumber"));
      } 
      if( softwarecomponent.getName() == null ) {
           softwarecomponent.setName(project.getProperty("keyname"));
      } 
      if( softwarecomponent.getVendor() == null ) {
           softwarecomponent.setVendor(project.getProperty("keyvendor"));
      }
      // Filling the counter from a property here makes consistencyCheck fail, because the counter
      // must be generated by this task.
      if( softwarecomponent.getCounter() == null ) {
           softwarecomponent.setCounter(project.getProperty("keycounter"));
      }
      if( softwarecomponent.getLocation() == null ) {
           softwarecomponent.setLocation(project.getProperty("keylocation"));
      }
      if( softwarecomponent.getName() == null ) {
           softwarecomponent.setName(project.getProperty("name"));
      } 
      if( softwarecomponent.getVendor() == null ) {
           softwarecomponent.setVendor(project.getProperty("vendor"));
      }
      if( softwarecomponent.getCounter() == null ) {
           softwarecomponent.setCounter(project.getProperty("counter"));
      }
      if( softwarecomponent.getLocation() == null ) {
           softwarecomponent.setLocation(project.getProperty("location"));
      }
    } 
    // set location to SAP AG if it is not defined 
    if( softwarecomponent.getLocation() == null ) {
        // Location has a default, so the location check in consistencyCheck passes even when no
        // source sets it.
        softwarecomponent.setLocation("SAP AG");
    }
    // create the timestamp
    SimpleDateFormat df = null;
    Date currTime = null;
    df = new SimpleDateFormat("yyyyMMddHHmmss");
    currTime = new Date();
    // One timestamp per task run, taken to the second, becomes the last part of the generated
    // counter.
    timestamp = df.format(currTime);

    // get servicelevel
    servicelevel = project.getProperty("SP-Number");
    if( servicelevel != null ) {
        // Only one leading zero is removed, and only when more than one character remains: "05"
        // becomes "5", "0" stays "0", and "005" becomes "05".
        if( servicelevel.length() > 1 ) {
        if( servicelevel.startsWith("0") ) {
          servicelevel = servicelevel.substring(1);
        }
        }
    }   
    // get patchlevel
    if (project.getProperty("SP-Patchlevel") != null) {
      // patchlevel stays null when the property is absent. execute later uses "0" if neither the
      // property nor a list file supplies a value.
      patchlevel = project.getProperty("SP-Patchlevel"); 
    }

    return true;
  }

  /**
   * Checking the consistency of the informations given by the user
   * if an information is corrupt ==> return false
   * 
   * @return true if no inconsistency is detected
   */
  private boolean consistencyCheck() {

    // local variable
    boolean failed = false;
    // These characters are rejected in values that go into manifest attributes and the component
    // element XML.
    String _badcharsinproperties_ = "\"<&";

    /*
     * check scacreationmode
     */
    if( ! (scacreationmode.equals("FILELIST/DIRECTORY")
        || scacreationmode.equals("FILE") 
        || scacreationmode.equals("AUTO") ) ) {
      failed = true;
      log("Error consistencyCheck: wrong scacreationmode");  
    } else {
      // set the with path belonging to the scacreationmode
      // note: if scacreationmode=FILELIST/DIRECTORY the scacontentpath parameter
      // is not used
      if( !(scacreationmode.equals("FILELIST/DIRECTORY"))
      && scacontentpath == null) {
        failed = true; 
        log("Error consistencyCheck: missing scacontentpath property in ant call");
      }
    }

    /*
     * softwarecomponent checks
     */

    // the missing of the raw element softwarecomponent is tested here
    if( softwarecomponent == null) {
      failed = true;
      log("Error consistencyCheck: missing SoftwareComponent specification");  
    } 
    // the counter is generated by this task, it must not set by the softwarecomponent attribute 
    if( softwarecomponent!=null && softwarecomponent.getCounter() != null) {
      // Checks keep running after a failure, so every problem is logged in a single run.
      log("Error consistencyCheck: the counter is generated by the exportsc task, do not define it in the softwarecomponent element or by property in ant call");  
      failed = true;
    }
    if( softwarecomponent != null ) {
      if( !(scacreationmode.equals("FILELIST/DIRECTORY")) ) {
        // ppmsnumber
        failed |= !checkArgumentSyntax(softwarecomponent.getPpmsnumber(), null, _badcharsinproperties_, false, false, 1, -1, "Error consistencyCheck: pppmsnumber for softwarecomponent element");
      }    
      // vendor
      failed |= !checkArgumentSyntax(softwarecomponent.getVendor(), null, _badcharsinproperties_, false, false, 1, -1, "Error consistencyCheck: vendor for softwarecomponent element");

      // name
      failed |= !checkArgumentSyntax(softwarecomponent.getName(), null, _badcharsinproperties_, false, false, 1, -1, "Error consistencyCheck: name for softwarecomponent element");

      // location
      failed |= !checkArgumentSyntax(softwarecomponent.getLocation(), null, _badcharsinproperties_, false, false, 1, -1, "Error consistencyCheck: location property in ant call");
     }

    // release
    failed |= !checkArgumentSyntax(project.getProperty("release"), null, _badcharsinproperties_, false, false, 1, -1, "Error consistencyCheck: ant property release");
    /* only needed if the scacreationmode is not filelist/directory*/
    if( !(scacreationmode.equals("FILELIST/DIRECTORY")) ) {
        // checking makelcr.rel
        if( (project.getProperty("makelcr.rel") == null)) {
        failed = true;
        log("Error consistencyCheck: missing makelcr.rel property in ant call");  
        } 
    }
    // return reason of the inconsistency
    return !failed;
  }

/*
 * checks the syntax of a value and logs the reason if it is not accepted
 */
private boolean checkArgumentSyntax(
  String value,
  String allowedchars, // null means not used
  String notallowedchars, // null means not used
  boolean nullallowed,
  boolean maxonedot,
  int minchar,
  int maxchar, // -1 means no limit
  String logmsg) {

  // local variables
  String rc = null;
  char[] _value;
  boolean dotfound;

  // -1 is changed to 99999 before the min/max comparison, so "no limit" does not trigger the
  // internal-error branch.
  if (maxchar == -1) {
    maxchar = 99999;
  }
  // checking the parameters
  if ((allowedchars != null
    && notallowedchars != null) || (minchar > maxchar)) {
    rc = "internal error";
  } else if (value == null && !nullallowed) {
    rc = "the value null is not allowed, it is missing";
  } else if ((value != null) && minchar > 0 && (value.trim()).equals("")) {
    rc = "the value must not be empty";
  } else if ((value != null)) {

    // check length
    if (value.length() < minchar || value.length() > maxchar) {
      if (rc == null) {
        rc = "the value length must be between " + minchar + " and " + maxchar;
      } else {
        rc =
          rc + " / the value length must be between " + minchar + " and "
            + maxchar;
      }
    }
    // check characters
    _value = value.toCharArray();
    dotfound = false;
    for (int i = 0; i < _value.length; i++) {
      // The first dot is always allowed and does not go on to the allow/deny tests, so a value
      // like "1.2" passes the digits-only list used for SP levels. Later dots fall through to
      // those tests unless maxonedot is set.
      if (_value[i] == '.' && !dotfound) {
        dotfound = true;
      } else if (_value[i] == '.' && dotfound && maxonedot) {
        // more than one dot found
        if (rc == null) {
          rc = "the value contains more than one dot '.'";
          // Only the first character problem is reported; the scan stops there.
          break;
        } else {
          rc = rc + " / the value contains more than one dot '.'";
          break;
        }
      } else if (
        allowedchars != null && allowedchars.indexOf(_value[i]) == -1) {
        // illegal character found
        if (rc == null) {
          rc =
            "the value contains an illegal character: '"
              + _value[i]
              + "', only following characters are allowed: '"
              + allowedchars
              + "'";
          break;
        } else {
          rc =
            rc
              + " / the value contains an illegal character: '"
              + _value[i]
              + "', only following characters are allowed: '"
              + allowedchars
              + "'";
          break;
        }
      } else if (
        notallowedchars != null
          && notallowedchars.indexOf(_value[i]) != -1) {
        // illegal character found
        if (rc == null) {
          rc =
            "the value contains an illegal character: '"
              + _value[i]
              + "', following characters are not allowed '"
              + notallowedchars
              + "'";
          break;
        } else {
          rc =
            rc
              + " / the value contains an illegal character: '"
              + _value[i]
              + "', following characters are not allowed '"
              + notallowedchars
              + "'";
          break;
        }
      }
    }
  }

  // return reason of the inconsistency
  if (rc != null) {
    log(logmsg + " ==> " + rc);
    return false;
  } else {
    return true;
  }
}

  /**
   * Add development components to the SCA
   * 
   * @param jarsl         the SCA
   * @param archives      archives as String[] 
   * @param senderror     send error messages if this flag is true 
   * @throws BuildException 
   */
  private boolean addDevelopmentComponentsToArchive(
      JarSLIF jarsl,
      String[] archives,
      boolean senderror) throws BuildException {
    
    // local variables
    Vector sdafiles = new Vector();
    String pathname = null;
    boolean fileadded = false;
    
    // initialize the notfoundarchives counter
    numberofnotfoundarchives = 0;
    
    // process each file item for adding them to the archive
    for (int i = 0; i < archives.length; i++) {
      pathname = archives[i];
      // check the file existence
      if( printonlyscacontent ) {
        // In print-only mode files are only listed: they are not checked, parsed or added, and
        // tldccomp stays empty.
        log("Info: file " + pathname + " is associated to the given software component");
        // continue with the next item of the for loop
        continue;
      } else if( !JarSLFactory.getInstance().checkFileExistence(pathname) ) {
          // The count is reset for each call and later written into the manifest when existence
          // checks are switched off.
          numberofnotfoundarchives++;
          // the file does not exist, check the use the property scacreationwithoutsdaexistencecheck
          if( (project.getProperty("scacreationwithoutsdaexistencecheck")== null) ||
              (!project.getProperty("scacreationwithoutsdaexistencecheck").equalsIgnoreCase("true")))
          {
              // the archive does not exist
              throw new BuildException("Error: file " + pathname + " does not exist on filesystem");
          } else {
              log("Warning: file " + pathname + " does not exist on filesystem");
              // skip this archive
              continue;
          }
      }
          
      // detection whether it is a sda or another file
      SduFile sdufile = null;
      try {
          // create a reader for each processed file
          sdufile = SduReaderFactory.getInstance().createSduReader().readFile(pathname, false);
          // Any parse result other than an SDA, including a reader exception, is turned into a
          // BuildException and stops the build.
          if( !( sdufile instanceof SdaFile ) ) {
              throw new Exception();
          }
      } catch(Exception e) { 
           throw new BuildException("Error: the file "+pathname+" is not a correct SDA "+e.getMessage());
      }
      
      // An SDA without a software type is skipped with an info message instead of an error.
      if (((SdaFile)sdufile).getSoftwareType() == null) {
        // it must not a be an error
        // it could be any other file and in this case we 
        // continue with the next item of the for loop
        log("Info: file " + pathname + " is not a deployable archive, it will not be added to the sca");
        // continue with the next item of the for loop
        continue;
      } else if( (project.getProperty("skipinternalarchives") != null )
                  && project.getProperty("skipinternalarchives").equalsIgnoreCase("true")) {
          // if skipinternalarchives is set to true then we skip the internal archives
          // by checking the JAR entry sapinternal
          JarSLIF jar = JarSLFactory.getInstance().createJarSL(pathname, "");
          // skipinternalarchives drops only SDAs whose main manifest has sapinternal=true; every
          // other SDA is added as usual.
          if( (jar.readAttribute("", "sapinternal") != null)
                  && jar.readAttribute("", "sapinternal").equalsIgnoreCase("true")) {
              log("Info: file " + pathname + " is an internal archive, it will not be added to the sca");
              // continue with the next item of the for loop
              continue;            
          } else {
              // add the archive to the vector for adding it to the archive
              sdafiles.addElement(new FileSpec(new File(pathname).getParent(),new File(pathname).getName()));
              // add each success parsed sda to the vector listing the associated sdas
              tldccomp.addElement((SdaFile)sdufile);
          }
      } else {
          // add the archive to the vector for adding it to the archive
          sdafiles.addElement(new FileSpec(new File(pathname).getParent(),new File(pathname).getName()));
          // add each success parsed sda to the vector listing the associated sdas
          tldccomp.addElement((SdaFile)sdufile);

      }
    }
    // add the sdas to the archive
    FileSpec[] sdaFileSpecArr = new FileSpec[sdafiles.size()];
    sdaFileSpecArr = (FileSpec[]) sdafiles.toArray(sdaFileSpecArr);
    // Returns true if at least one SDA was added; with senderror true, an add failure throws
    // instead.
    fileadded = addSdasToArchive(sdaFileSpecArr, jarsl, senderror);
    // return
    return fileadded;
  }
  
  /**
   * Actually adds the sda to the archive
   * 
   * @param sdaFileSpecs  array of FileSpec's with the sda archives 
   * @param jarsl         the SL representation of the SCA
   * @param senderror     send error messages if this flag is true  
   * @return              true if /at least one/ of the sdas has been successfully added to the archive
   * @throws BuildException
   */
  private boolean addSdasToArchive( 
                  FileSpec[] sdaFileSpecs,
                  JarSLIF jarsl,
          boolean senderror) throws BuildException {
    //check for the list of set of sda file specifications
    if (null == sdaFileSpecs) return false;
    
    // local variables
    Vector errorTexts = new Vector();
    boolean fileadded = false;
    
    // process each sda file spec and add it to the vector listing the associated sdas
    for (int i = 0; sdaFileSpecs != null && i < sdaFileSpecs.length; i++) {
      String fname = sdaFileSpecs[i].fname();
      String base = sdaFileSpecs[i].base();
      String path = null;
 
      // in case that a base path (Windows: '\\' or '/') is defined, append the file name to the base path
      if( (base == null || base.compareTo("") == 0) ) {
        // path: it may contain a base path
        base = "";
        fname = fname.replace('\\', '/');
        path = fname;
       } else {
        // the slash is converted to '/'
        fname = fname.replace('\\', '/');
        // the slash is converted to '/'
        base = base.replace('\\', '/');
        path = base+"/"+fname;
       }
     
      if (!jarsl.addFile(base, fname, errorTexts)) {
        // With senderror false a failed add is skipped without a message and fileadded is left
        // unchanged.
        if( senderror ) {
          StringBuffer tmpB = new StringBuffer();
          if (null != errorTexts) {
              Iterator errIter = errorTexts.iterator();
              while (errIter.hasNext()) {
                  tmpB.append((String) errIter.next());
              }
          }
          throw new BuildException("Error: error in adding file "+path+" to archive ("+tmpB.toString()+")");
        }
      } else {
        log("Info: file " + path + " was added to the archive");
        fileadded = true;
      }
    }
    // return the status
    return fileadded;
  }
  
/**
 * Construct the manifest entry for the jar-file.
 * 
 * @return true if all manifest entries were written correctly
 */
private boolean makeMFEntries(JarSLIF jarsl) {
    
    // local variables
    boolean failed = false;
    /*
     * overall attributes
     */
    failed |= !jarsl.writeAttribute("", "ExportSC-Version", DEF_exportscversion);
    if( softwarecomponent != null  ) {
      if( softwarecomponent.getPpmsnumber() != null ) {
        failed |= !jarsl.writeAttribute("", "Softwarecomponent-Ppmsnumber", softwarecomponent.getPpmsnumber());
      }
      // Vendor, name, counter and location are written even when null; a write that fails sets
      // failed.
      failed |= !jarsl.writeAttribute("", "keyvendor", softwarecomponent.getVendor());
      failed |= !jarsl.writeAttribute("", "keyname", softwarecomponent.getName());
      failed |= !jarsl.writeAttribute("", "keycounter", softwarecomponent.getCounter());
      failed |= !jarsl.writeAttribute("", "keylocation", softwarecomponent.getLocation());
      // write the release number of this archive to the manifest file
      if(project.getProperty("release")!=null) {
        failed |= !jarsl.writeAttribute("", "release", project.getProperty("release"));
      } else {
        // Without a release property, both release attributes fall back to "0".
        failed |= !jarsl.writeAttribute("", "release", "0");
      }
      failed |= !jarsl.writeAttribute("","SP-Number", servicelevel);
      failed |= !jarsl.writeAttribute("", "SP-Patchlevel", patchlevel);
      failed |= !jarsl.writeAttribute("", "Softwarecomponent-Vendor", softwarecomponent.getVendor());
      failed |= !jarsl.writeAttribute("", "Softwarecomponent-Name", softwarecomponent.getName());
      failed |= !jarsl.writeAttribute("", "scacreationmode", actualscacreationmode);
      /*
       * release (component version)
       */
      if(project.getProperty("release")!=null) {
        failed |= !jarsl.writeAttribute("", "Softwarecomponent-Version", project.getProperty("release"));
      } else {
        failed |= !jarsl.writeAttribute("", "Softwarecomponent-Version", "0");
      }
      if( directory != null ) {
          failed |= !jarsl.writeAttribute("", "directory-sca", "true");
      }
      if( filelist != null ) {
          failed |= !jarsl.writeAttribute("", "list-sca", "true");
      }
      if( (project.getProperty("scacreationwithoutidcheck")!=null)
          && project.getProperty("scacreationwithoutidcheck").
             equalsIgnoreCase("true") ) {
        failed |= !jarsl.writeAttribute("","scacreationwithoutidcheck","true");
      }
      if( (project.getProperty("scacreationwithoutsdaexistencecheck") != null)
          && project.getProperty("scacreationwithoutsdaexistencecheck").
          equalsIgnoreCase("true") ) {
        // The number of missing archives comes from the most recent
        // addDevelopmentComponentsToArchive call.
        failed |= !jarsl.writeAttribute("","scacreationwithoutsdaexistencecheck","true ("+numberofnotfoundarchives+" archives not found)");
      }    
      if( (project.getProperty("skipnwdideployment") != null)
          && project.getProperty("skipnwdideployment").
          equalsIgnoreCase("true") ) {
        failed |= !jarsl.writeAttribute("","skipnwdideployment","true");
      }
    } else {
      log("Warning: No softwarecomponent is specified in build.xml");
      failed = true;
    }

    if( refactoringfile != null ) {
      failed |= !jarsl.writeAttribute("", "refactoringfile", refactoringfile.getName());
    }
    // process each file item of the vector adding each of them to the manifest
    // use the tldccomp vector to write all information about the associated
    // development components to the manifest file
    /*
     * component
     */
    for (int i = 0; i < tldccomp.size(); i++) {
      SdaFile sdafile = (SdaFile)tldccomp.elementAt(i);
      Component comp = new Component();
      DevelopmentComponentVersion dcv = sdafile.getDevelopmentComponentVersion();
      comp.setName(dcv.getName());
      comp.setVendor(dcv.getVendor());
      comp.setCounter(dcv.getCount().toString());
      comp.setLocation(dcv.getLocation());

      // Per-SDA attributes go into a manifest section named after the SDA file name plus "/". Two
      // SDAs with the same file name from different directories would share one section.
      failed |= !jarsl.writeAttribute((new File(sdafile.getPathName())).getName()+"/","keyname",dcv.getName());
      failed |= !jarsl.writeAttribute((new File(sdafile.getPathName())).getName()+"/","keyvendor",dcv.getVendor());
      failed |= !jarsl.writeAttribute((new File(sdafile.getPathName())).getName()+"/","keylocation",dcv.getLocation());
      failed |= !jarsl.writeAttribute((new File(sdafile.getPathName())).getName()+"/","keycounter",dcv.getCount().toString());
      failed |= !jarsl.writeAttribute((new File(sdafile.getPathName())).getName()+"/","Implementation-Title",dcv.getName());
      failed |= !jarsl.writeAttribute((new File(sdafile.getPathName())).getName()+"/","Implementation-Vendor-Id",dcv.getVendor());
      failed |= !jarsl.writeAttribute((new File(sdafile.getPathName())).getName()+"/","Implementation-Version",dcv.getCount().toString());
  
      // copy further manifest entries of the archive
      JarSLIF jar = JarSLFactory.getInstance().createJarSL(sdafile.getPathName(), "");
      /*
       * the manifest of the archive can have the entry Specification-Title
       */
      if( jar.readAttribute("", "Specification-Title") != null ) {
          // Only these listed main attributes of the SDA are copied, and each only if it is
          // present.
          failed |= !jarsl.writeAttribute((new File(sdafile.getPathName())).getName()+"/","Specification-Title",jar.readAttribute("", "Specification-Title") );
      
      }
      /*
       * the manifest of the archive can have the entry Specification-Vendor
       */
      if( jar.readAttribute("", "Specification-Vendor") != null ) {
          failed |= !jarsl.writeAttribute((new File(sdafile.getPathName())).getName()+"/","Specification-Vendor",jar.readAttribute("", "Specification-Vendor") );
      
      }
      /*
       * the manifest of the archive can have the entry Specification-Version
       */
      if( jar.readAttribute("", "Specification-Version") != null ) {
          failed |= !jarsl.writeAttribute((new File(sdafile.getPathName())).getName()+"/","Specification-Version",jar.readAttribute("", "Specification-Version") );
      
      }
      /*
       * the manifest of the archive can have the entry Implementation-Vendor
       */
      if( jar.readAttribute("", "Implementation-Vendor") != null ) {
          failed |= !jarsl.writeAttribute((new File(sdafile.getPathName())).getName()+"/","Implementation-Vendor",jar.readAttribute("", "Implementation-Vendor") );
      
      }          
      /*
       * the manifest of the archive can have the entry componentelement
       */
      if( jar.readAttribute("", "componentelement") != null ) {
          failed |= !jarsl.writeAttribute((new File(sdafile.getPathName())).getName()+"/","componentelement", jar.readAttribute("", "componentelement") );
      
      }
      /*
       * the manifest of the archive can have the entry dcname
       */
      if( jar.readAttribute("", "dcname") != null ) {
          failed |= !jarsl.writeAttribute((new File(sdafile.getPathName())).getName()+"/","dcname", jar.readAttribute("", "dcname") );
      
      }
      // write also supported selection attributes to the archive
      SduSelectionEntries selections = sdafile.getSduSelectionEntries();
      if ((selections != null) && (selections.getSelectionAttributes() != null)) {
          String[] selectionattributes = selections.getSelectionAttributes();
          for (int j = 0; j < selectionattributes.length; j++) {
            // The SDA selection attributes are copied into its section under their own names.
            failed |= !jarsl.writeAttribute((new File(sdafile.getPathName())).getName()+"/",selectionattributes[j],selections.getAttributeValue(selectionattributes[j]));
          } 
      }
      /*
       * store the archive file name in the projectInfo
       * 
       * Change of the delimiter from "\\" to "/"
       */
      
      String fname = (new File(sdafile.getPathName())).getName();
      fname = fname.replace('\\','/');
      
      projectInfo.writeArchiveToArchiveLinkFile(fname);
      
      // store the softwarecomponent and the associated development component in a file
      projectInfo.writeScToDcLinkFile(comp);
    }
    /*
     * supportpackage information
     * check that the values can be used correctly 
     */
    failed |= !checkArgumentSyntax(servicelevel,"0123456789",null, false, false, 1, -1, "Error consistencyCheck: SP-Number/servicelevel");
    failed |= !checkArgumentSyntax(patchlevel,"0123456789",null, false, false, 1, -1, "Error consistencyCheck: SP-Patchlevel/patchlevel");
    // The support package fields may be null; they are null in every mode that has no "::sp"
    // lines.
    failed |= !checkArgumentSyntax(spname,null,"\"<&",true, false, 1, -1, "Error consistencyCheck: supportpackage name");
    failed |= !checkArgumentSyntax(spversion,null,"\"<&",true, false, 1, -1, "Error consistencyCheck: supportpackage version");
    failed |= !checkArgumentSyntax(spelementtypeid,null,"\"<&",true, false, 1, -1, "Error consistencyCheck: supportpackage ppmsid");
    // no failure until here is present
    if( !failed ) {
      /*
       * the SC componentelement information of the manifest is built
       */
      
      // local variables
      ComponentElementIF componentelement = null;
      String cversentry = null;
      
      // The two factory calls differ only in the extra SC version read from the description file.
      if( project.getProperty("scversiondescriptionfile") != null ) {
        // read the file and create the corresponding scversion
        SCVersionIF scversion = getSCVersionFromXMLFile(project.getProperty("scversiondescriptionfile"));
        componentelement = ComponentFactoryIF.getInstance().createComponentElement(
                softwarecomponent.getVendor(), 
                softwarecomponent.getName(), 
                "SC", 
                "NO_SUBSYS", 
                softwarecomponent.getLocation(), 
                softwarecomponent.getCounter(),
                softwarecomponent.getVendor(), 
                softwarecomponent.getName(),
                project.getProperty("release"),
                servicelevel,
                patchlevel, 
                "F", 
                null,
                null, 
                softwarecomponent.getPpmsnumber(), 
                spelementtypeid,
                spname,
                spversion,
                null,
                null,
                null,
                null,
                scversion);
      
      } else {
           componentelement = ComponentFactoryIF.getInstance().createComponentElement(
                softwarecomponent.getVendor(), 
                softwarecomponent.getName(), 
                "SC", 
                "NO_SUBSYS", 
                softwarecomponent.getLocation(), 
                softwarecomponent.getCounter(),
                softwarecomponent.getVendor(), 
                softwarecomponent.getName(),
                project.getProperty("release"),
                servicelevel,
                patchlevel, 
                "F", 
                null,
                null, 
                softwarecomponent.getPpmsnumber(), 
                spelementtypeid,
                spname,
                spversion,
                null,
                null,
                null,
                null);
        }
      ComponentElementXMLizerIF cex = ComponentElementXMLizerFactoryIF.getInstance().createComponentXMLizerElement(componentelement); 
      cversentry = cex.getXML();
      if( cversentry != null ) {
          failed |= !jarsl.writeAttribute("","componentelement",cversentry);
      }
    }
    // return status
    return !failed;
}

  /**
   * Write the sda entries in the sci file
   * 
   * @param listfilename name of the file where the associated SDAs must be written
   * @return true if correctly performed or false otherwise 
   */
  private boolean writeArchiveList(String listfilename) {
    
    // local variables
    BufferedWriter out = null;
    boolean rc = true;
    try {
      out = new BufferedWriter(new FileWriter(listfilename,false));
      for( int i = 0; i < tldccomp.size(); i++ ) {
        SdaFile sdafile = (SdaFile)tldccomp.elementAt(i);
        out.write(sdafile.getPathName());
        out.newLine();
      }
      // write servicelevel and patchlevel
      if (servicelevel != null) {
        // Levels are written as "::name:value" lines, for example "::servicelevel:12", the same
        // prefix format getArchivesFromList reads back.
        out.write("::"+_SERVICELEVEL+":"+servicelevel);
        out.newLine();
      }
      if (patchlevel != null) { 
        out.write("::"+_PATCHLEVEL+":"+patchlevel);
        out.newLine(); 
      }
      if(spname!=null) {
          out.write("::"+_SPNAME+":"+spname);
          out.newLine();
      }
      if(spversion!=null) {
        out.write("::"+_SPVERSION+":"+spversion);
        out.newLine();
    }      
      if(spelementtypeid!=null) {
        out.write("::"+_SPELEMENTTYPEID+":"+spelementtypeid);
        out.newLine();
    } 
      // set flag closing has done
      out.close();
      // Setting out to null after a successful close stops the finally block from closing it a
      // second time.
      out = null;
    } catch(Exception e) {
      // Any write error is reported only as false; the partly written file is left in place.
      rc = false;
    } finally {
      if( out != null ) 
        try {
          out.close();
        } catch (IOException e1) {
          ;// do nothing
        }
    }
    // return
    return rc;
  }

  /**
   * Read the file and create the corresponding scversion
   * return the scversion
   * @param filename : is the name of the xml with the version
   * @return SCVersionIF scversion
   */
  private SCVersionIF getSCVersionFromXMLFile(String filename) throws BuildException {

    // local variables
    String xmlcontent = null;
    SCVersionIF scversion = null;
    // convert pathes
    File list = new File(Conv.pathConv(filename));
    // check file existence and file readability
    if( list.exists() == false ) {
      throw new BuildException("Error: the file " + list.getPath() + " does not exist");
    } else if (list.canRead() == false) {
      throw new BuildException("Error: the file " + list.getPath() + " cannot be read");
    }
    // read the file
    BufferedReader bufferedreader = null;
    String line;

    try {
      bufferedreader = new BufferedReader(new FileReader(list));
      line = bufferedreader.readLine();
      while (line != null) {
        // analyzing the content of the file
        line = line.trim();
        // Lines are trimmed and joined with no separator, so text split across lines is glued
        // together; blank lines are dropped.
        if( line.length() > 0 ) {
            if( xmlcontent == null  ) {
                xmlcontent = line;
             } else {
                xmlcontent = xmlcontent + line;
            }
          
        }
        line = bufferedreader.readLine();
      }
      bufferedreader.close();
      bufferedreader = null;

    } catch (Exception e) {
      throw new BuildException("Error during file reading: " + e);
    } finally {
      if (bufferedreader != null) {
        try {
          bufferedreader.close();
        } catch (IOException e1) {
            ; // do nothing
        }
      }
    }
    
    if( xmlcontent != null ) {
        try {
            scversion = ComponentFactoryIF.getInstance().createSCVersionFromXML(xmlcontent);
        } catch (ComponentElementXMLException e) {
            throw new BuildException("Error:  the file " + list.getPath() + " contains an invalid content (" + e.getMessage() + ")");
        }
    } else {
        // A file with only blank lines is an error, not an empty version.
        throw new BuildException("Error:  the file " + list.getPath() + " has no content");
    }
    // return scversion
    return scversion;
  }
  
  
  /**
   * this method reads the content of the file of the scacreationmode
   * is LCR or FILELIST
   * @param listfilename name of the list file
   * @return name of the files listed in the given file
   * @throws BuildException
   */
  private String[] getArchivesFromList(String listfilename) throws BuildException {
    // local variables
    String line = null;
    Vector lines = new Vector();
    String[] result = null;
    // initialize servicelevel, patchlevel
    servicelevel = null;
    patchlevel = null; 
    // convert pathes
    File list = new File(Conv.pathConv(listfilename));
    // check file existence and file readability
    if( list.exists() == false ) {
      throw new BuildException("Error during list reading: the file " + list.getPath() + " does not exist");
    } else if (list.canRead() == false) {
      throw new BuildException("Error during list reading: the file " + list.getPath() + " cannot be read");
    }
    // read the file
    BufferedReader bufferedreader = null;

    try {
      bufferedreader = new BufferedReader(new FileReader(list));
      line = bufferedreader.readLine();
      while (line != null) {
        // analyzing the content of the file
        line = line.trim();
        if( line.length() > 0 ) {
          // Lines that start with a "::key:" prefix set fields. Every other non-blank line is an
          // archive path. For repeated keys, the last one wins.
          if (line.startsWith("::"+_SERVICELEVEL+":")) {
            servicelevel = line.substring(("::"+_SERVICELEVEL+":").length());
          } else if (line.startsWith("::"+_PATCHLEVEL+":")) {
            patchlevel = line.substring(("::"+_PATCHLEVEL+":").length());
          } else if (line.startsWith("::"+_SPNAME+":")) {
              spname = line.substring(("::"+_SPNAME+":").length());
          } else if (line.startsWith("::"+_SPVERSION+":")) {
              spversion = line.substring(("::"+_SPVERSION+":").length());
          } else if (line.startsWith("::"+_SPELEMENTTYPEID+":")) {
              spelementtypeid = line.substring(("::"+_SPELEMENTTYPEID+":").length());
          } else {
            lines.addElement(line);
          }
        }
        line = bufferedreader.readLine();
      }
      bufferedreader.close();
      bufferedreader = null;

    } catch (Exception e) {
      throw new BuildException("Error during list reading: " + e);
    } finally {
      if (bufferedreader != null) {
        try {
          bufferedreader.close();
        } catch (IOException e) {;// do nothing
        }
      }
    }
    // copy the vector in a String[]
    if( lines.size() > 0 ) {
      result = new String[lines.size()];
      for( int i = 0; i < lines.size(); i++ ) {
        result[i] = (String)lines.elementAt(i);
      }
      return result;
    } else {
     // Returns null, not an empty array, when no archive lines are present; callers check for
     // both.
     return null;
    }
  }
  
  
  /**
   * This method transforms the name of the software component
   * by deleting all characters which are not letters or digits.
   * It returns a String limited to 10 characters
   * 
   * @param scname input String
   * @return String of the result 
   */
  private String transformSoftwareComponentName(String scname) {
      StringBuffer stbu = new StringBuffer(scname);
      String _scname = null;
      int xplace = 0;
      
      // analyze each character of the string passing to the
      // checks
    while(  xplace < stbu.length() ) {
        // analyze each character
        if( (stbu.charAt(xplace) >= 'A' && stbu.charAt(xplace) <= 'Z') ||
            (stbu.charAt(xplace) >= 'a' && stbu.charAt(xplace) <= 'z') ||
            (stbu.charAt(xplace) >= '0' && stbu.charAt(xplace) <= '9') ) {
            xplace++;
        } else {
            stbu.deleteCharAt(xplace);
        }    
    }
    // the string must have a max size of 10 characters
    if( stbu.length() > 10 ) {
        _scname = stbu.substring(0,10);
    } else {
        _scname = stbu.toString();
    }
    
      return _scname;
  }
  
  
  /**
   * 
   * @return the jarsl object refering the file with the name
   *     archivedir+name+servicelevel+"_"+patchlevel+".sca" 
   */
  private JarSLIF openSCAArchive() {
    
    JarSLIF jarsl = null;
    if (!printonlyscacontent) {
      File jarfile = null;	 
      String st = transformSoftwareComponentName(softwarecomponent.getName());
      
      // servicelevel is padded to two digits
      if( servicelevel.length() < 2 ) {
          st = st+"0"+servicelevel+"_"+patchlevel+".sca";
      } else {
          st = st+servicelevel+"_"+patchlevel+".sca";
      }

      // open the new jar file
      if (archivedir != null)
        jarfile = new File(archivedir, st);
      else
        jarfile = new File(st);
      jarsl = JarSLFactory.getInstance().createJarSL(jarfile.getPath(), "");

    }
    return jarsl;
  }

  /**
   * Creates the SCA archive.
   */
  public void execute() throws BuildException {
    // local variables
    Vector errorTexts = null;
    JarSLIF jarsl = null;
    String[] archives = null;
    String _servicelevel = null;
    String _patchlevel = null; 
    boolean fileadded = false;
    /* execution */
    log("Info: ExportSC version "+DEF_exportscversion);
    
    // some preevaluations
    preevaluation();

    // check the consistency of the data input from the user,
    // if a information is corrupt, do not go ahead
    if( !consistencyCheck() ) {
      throw new BuildException("Error: wrong attribute combination!");
    }
    // save the _servicelevel, _patchlevel
    _servicelevel = servicelevel;
    _patchlevel = patchlevel;
    // start to create the SCA
    log("Info: the scacreationmode is "+actualscacreationmode);
    // The loop runs once, or a second time only when the mode is AUTO and the first attempt failed
    // with an exception other than BuildException; the retry switches actualscacreationmode to
    // FILE and starts over with fresh state.
    while( true ) {
      // the tldccomp vector is used to collect the raw element of the associated development component
      // this information will be necessary when building the manifest file
      tldccomp = new Vector();
      // resume the initial values of _servicelevel, _patchlevel
      servicelevel = _servicelevel;
      patchlevel = _patchlevel;
      // reset the support package information
      spname = null;
      spversion = null;
      spelementtypeid = null;
  
      // analyze the specified mode and run the code belonging to this mode
      try {
        if( directory != null ) {
          // use the archives found in the given directory
          archives = JarSLFactory.getInstance().getArchivesFromDirectory(directory);
          if( servicelevel == null ) {
            servicelevel = _servicelevel;
          }
          if( patchlevel == null ) {
            patchlevel = _patchlevel;
          }
          if( archives == null || archives.length == 0) {
            throw new BuildException("Error during SCA creation: no archive is present in given directory ("+directory+")");
          }
          // servicelevel must be set
          if( servicelevel == null ) {
            throw new BuildException("Error: missing servicellevel (SP-Number)");
          }
          // patchlevel must be set
          if( patchlevel == null ) {
            // A missing patch level defaults to "0", so the archive name and the counter always
            // get a patch part.
            patchlevel = "0";
          }
          // create the archive 
          jarsl = openSCAArchive();
          fileadded |= addDevelopmentComponentsToArchive(jarsl, archives, true);
        } else if( filelist != null ) {
          // use the list of the files written in the given file
          archives = getArchivesFromList(filelist);
          // A level missing from the list falls back to the property; a level given in both places
          // must match exactly, as strings, or the build stops.
          if( servicelevel == null ) {
            servicelevel = _servicelevel;
          } else if( (_servicelevel != null) && (!servicelevel.equals(_servicelevel)) ) {
            throw new BuildException("Error: different servicellevel (SP-Number) in filelist");
          }
          if( patchlevel == null ) {
            patchlevel = _patchlevel;
          } else if( (_patchlevel != null) && (!patchlevel.equals(_patchlevel)) ) {
            throw new BuildException("Error: different patchlevel in filelist");
          }
          if( archives == null || archives.length == 0) {
            throw new BuildException("Error during SCA creation: no archive is present in given list ("+filelist+")");
          }
          // servicelevel must be set
          if( servicelevel == null ) {
            throw new BuildException("Error: missing servicellevel (SP-Number)");
          }
          // patchlevel must be set
          if( patchlevel == null ) {
            patchlevel = "0";
          }
          // create the archive 
          jarsl = openSCAArchive();
          fileadded |= addDevelopmentComponentsToArchive(jarsl, archives, true);
        } else if( actualscacreationmode.equals("FILE") ) {
          // use the list of the files written in the sci file
          String filename = transformSoftwareComponentName(softwarecomponent.getName());
          // The sci file name is the shortened SC name, the PPMS number and makelcr.rel with dots
          // turned into underscores, for example "ABC_123_7_00.sci" for name "A-B-C", PPMS number
          // 123 and release 7.00. consistencyCheck makes sure makelcr.rel is set in this mode.
          filename = filename+"_"+softwarecomponent.getPpmsnumber()+"_"+project.getProperty("makelcr.rel").replace('.','_')+".sci";
          filename = scacontentpath+"/"+filename;
          archives = getArchivesFromList(filename);
          if( archives == null || archives.length == 0) {
            throw new BuildException("Error during SCA creation: no archive is present in given list ("+filename+")");
          }
          // servicelevel must be set
          if( servicelevel == null ) {
            throw new BuildException("Error: missing servicellevel (SP-Number)");
          }
          // check if servicelevel is equal to _servicelevel
          if(  (_servicelevel != null) && (!servicelevel.equals(_servicelevel)) ) {
            throw new BuildException("Error: different servicellevel (SP-Number) in filelist");
          }
          if( patchlevel == null ) {
            patchlevel = _patchlevel;
          } else if( (_patchlevel != null) && (!patchlevel.equals(_patchlevel)) ) {
            throw new BuildException("Error: different patchlevel in filelist");
          }
          // patchlevel must be set
          if( patchlevel == null ) {
            patchlevel = "0";
          }
          // create the archive 
          jarsl = openSCAArchive();
          fileadded |= addDevelopmentComponentsToArchive(jarsl, archives, true);
        }
      } catch(BuildException e) {
        // an error is returned by the SCA creation,
        //  send it further
        throw e;
      } catch (Exception e) {
        // switch to file mode or finish the loop
        if( (!actualscacreationmode.equals("FILE")) && scacreationmode.equals("AUTO") ) {
          // log
          log("Info: the scacreationmode is switched to FILE");
          // change the actual scacreationmode and retry
          actualscacreationmode = "FILE";
          continue;
        } else {
          // default
          throw new BuildException(e.getMessage());
        }
      }
      // if printonlyscacontent then stop the routine at this point
      if( printonlyscacontent ) {
          return;
      }
      // generate the counter
      if (softwarecomponent.getCounter() == null) {
        String _release = project.getProperty("release");
        // A release without a dot gets ".0", so the counter always has at least two release parts.
        if( _release.indexOf(".") == -1 ) {
          _release = _release+".0";
        }
        softwarecomponent.setCounter(
          "1000."
            + _release
            + "."
            + servicelevel
            + "."
            + patchlevel
            + "."
            + timestamp);
      }
      // log: info where the archives will be stored
      log("Building: " + jarsl.getArchiveName().getPath());
      /*
       * write additional xml files if the symbol "jarsap.info.dir" points to the
       * target directory. Symbol "jarsap.info.project" must provide
       * the project name
       */
      if (project.getProperty("jarsap.info.dir") != null) {
        log(
          "Info: found jarsap.info.dir property, I will write structure information to directory "
            + project.getProperty("jarsap.info.dir"));
        if (null != softwarecomponent) {
          projectInfo =
            new ProjectInfo(
              softwarecomponent,
              project.getProperty("jarsap.info.project"),
              project.getProperty("jarsap.info.rel"),
              project.getProperty("jarsap.info.configuration"),
              project.getProperty("jarsap.info.dir"),
              jarsl.getArchiveName().getName());
        } else {
          projectInfo = new ProjectInfo();
        }
      } else {
        log("Info: property jarsap.info.dir is not set");
        projectInfo = new ProjectInfo();
      }
      // This runs before makeMFEntries, which writes archive and DC links through projectInfo;
      // projectInfo has to exist by then or those calls fail.
      projectInfo.writeComponentToArchiveLinkFile();
      // A refactoring file named "empty" is not packed, but makeMFEntries still records its name
      // in the manifest.
      if (refactoringfile != null && refactoringfile.getName().compareTo("empty") != 0) { 
        errorTexts = new Vector();
        // remove a previous copy of the refactoring file first
        jarsl.removeFile("META-INF/"+refactoringfile.getName());
        if (! jarsl.addFile(
          refactoringfile.getParent(),
          refactoringfile.getName(),
          "META-INF/"+refactoringfile.getName(),
          1,
            errorTexts,
            false)) {
          StringBuffer tmpB = new StringBuffer();
          if (null != errorTexts) {
              Iterator errIter = errorTexts.iterator();
              while (errIter.hasNext()) {
                  tmpB.append((String) errIter.next());
              }
          }
          throw new BuildException("Error: error in adding the refactoringfile to the archive ("+tmpB.toString()+")");
        }
      }
      // An SCA with no SDAs is still built; this only warns.
      if( !fileadded ) {
          // nothing was added to the archive
          log("Warning: creating empty JAR file");
      }
      // write the mandatory entries
      if (!makeMFEntries(jarsl)) {
          throw new BuildException("Error: error in creating the manifest");
      } else {
          // create the archive
          try {
              errorTexts = new Vector();
              if (! jarsl.create(false, false, true, errorTexts)) {
                StringBuffer tmpB = new StringBuffer();
                if (null != errorTexts) {
                    Iterator errIter = errorTexts.iterator();
                    while (errIter.hasNext()) {
                        tmpB.append((String) errIter.next());
                    }
                }
                throw new BuildException("Error: error in creating the archive ("+tmpB.toString()+")");
              }
          } catch(BuildException be) {
            throw be;
          }
      }

      // The sci list is written only in LCR mode, and only after the archive exists. That is the
      // file FILE mode later reads under the same name.
      if( scacontentpath != null && actualscacreationmode.equals("LCR") ) {
          log("Info: attribute scacontentpath is set, the SCA content list is written to "+scacontentpath);
          // write the sci file
          String filename = transformSoftwareComponentName(softwarecomponent.getName());
          filename = filename+"_"+softwarecomponent.getPpmsnumber()+"_"+project.getProperty("makelcr.rel").replace('.','_')+".sci";
          filename = scacontentpath+"/"+filename;
          // A false result from writeArchiveList is ignored, so a failed sci write does not fail
          // the build.
          this.writeArchiveList(filename);
      }
      return;
    }
  }
}
