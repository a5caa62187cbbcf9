package com.sap.sdm.ant;

import com.sap.sdm.ant.impl.SoftwareTypeReader;
import com.sap.sdm.util.dbaccess.DBTask;
import com.sap.sdm.util.dbaccess.Selection;
import com.sap.sdm.util.init.UtilInitializer;
import com.sap.sdm.util.jarsl.ConstantsIF;
import com.sap.sdm.util.jarsl.Conv;
import com.sap.sdm.util.jarsl.JarSL;
import com.sap.sl.util.components.api.ComponentElementIF;
import com.sap.sl.util.components.api.ComponentFactoryIF;
import com.sap.sl.util.components.xml.api.ComponentElementXMLizerFactoryIF;
import com.sap.sl.util.components.xml.api.ComponentElementXMLizerIF;

import java.io.BufferedInputStream;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileWriter;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.Stack;
import java.util.Vector;

/**
 * This class provides the functionality for processing jarsap elements.<br>
 *
 * It uses the JarSL class for the creation of jar files.<br>
 */
final public class JarSAPProcessing implements ConstantsIF 
{
    ///////////////////////////////////////////////////////////////
    // Constants
    ///////////////////////////////////////////////////////////////
    public static String DEF_jarsapprocessingversion = "20070423.1630";
    static String        DEF_specificationvendor     = "SAP AG";
    static String        DEF_sapinternal             = "false";

    static final String USENEWSYNTAXCHECK = "usenewsyntaxcheck";
    
    ///////////////////////////////////////////////////////////////
    // Variables
    ///////////////////////////////////////////////////////////////
    private File           jarfile             = null;    
    private File           basedir             = null;
    private boolean        compress            = true;
    private File           deployfile          = null;
    private File           refactoringfile     = null;
    private String         softwaresubtype     = null;
    private File           docfile             = null;
    private String         mainclass;
    // software type written into the manifest
    private String         softwaretype;
    // type of the deploy target
    private String         deploytarget;
    private FileSpec[]     filelist            = null;
    private FileSpec[]     publicfilelist      = null;
    private Component      component           = null;
    private Vector         subdependencies     = new Vector();
    private Vector         submfentries        = new Vector();
    private Vector         submanifests        = new Vector();
    private Vector         subsharedlibraries  = new Vector();
    private Vector         dbselects           = new Vector();
    private Vector         dbfilecontents      = new Vector();
    private String         sapinternal         = DEF_sapinternal;
    private boolean        nodbcontent         = false;
    private boolean        jumparchive         = false;
    private boolean        checkiscurrentarchiveisuptodate   = false;
    private Property       property            = null;
    private Vector         logcontent          = new Vector();
    private String         jarsapmode          = "jarsapmode";
    private String         csncomponent        = null;
    private ProjectInfo    projectInfo         = null;
    private boolean        lcrconnectionfailed = false;
    private String         updateversion       = null;

    private boolean        newsyntaxcheck      = false; // enables the stricter check of all parameters
    
    ///////////////////////////////////////////////////////////////
    // Methods
    ///////////////////////////////////////////////////////////////
    JarSAPProcessing() 
    {    
    }

    void setProperty(Property property) 
    {
        this.property=property;
    }

    Property getProperty() 
    {
        return property;
    }

    void log(String text) 
    {
        logcontent.addElement(text);
    }

    String[] getLogs() 
    {
        // The log is returned as a new array, so callers cannot change the internal list through
        // it.
        String[] result = new String[logcontent.size()];
        for (int i=0;i<logcontent.size();i++) {
            result[i] = (String)logcontent.elementAt(i);
        }
        return result;
    }

    /**
     * Returns the version of the SDA-Ant task library.<br>
     */
    public static String getVersionInfo()
    {
        return DEF_jarsapprocessingversion;
    }
    
    void setFilelist(FileSpec[] filelist) 
    {
    this.filelist=filelist;
    }

    void setPublicFilelist(FileSpec[] publicfilelist) 
    {
    this.publicfilelist=publicfilelist;
    }
    
    void setSharedLibraries(Vector subsharedlibraries) 
    {
        this.subsharedlibraries=subsharedlibraries;
    }

    void setDBSelects(Vector dbselects) 
    {
        this.dbselects=dbselects;
    }    

    void setDBFileContents(Vector dbfilecontents) 
    {
        this.dbfilecontents=dbfilecontents;
    }    
    
    void setComponent(Component component) 
    {
        this.component=component;
    }

    Component getComponent() 
    {
        return component;
    }

    void setDependency(Vector subdependencies) 
    {
        this.subdependencies=subdependencies;
    }

    void setMFEntry(Vector submfentries) 
    {
        this.submfentries=submfentries;
    }

    void setManifest(Vector submanifests) 
    {
        this.submanifests=submanifests;
    }

    void setJarSAPMode(String mode) 
    {
        jarsapmode=mode;
    }
    
    void setJarfile(File jarfile) 
    {
    this.jarfile=jarfile;
    }
    
    String getArchiveName() 
    {
        return jarfile.getPath();
    }

    void setBasedir(File basedir) 
    {
        this.basedir=basedir;    
    }

    File getBasedir() 
    {
        return basedir;    
    }
    
    void setCompress(String compress) 
    {
        // Only "true" or "yes", ignoring case and surrounding spaces, enable compression. Any
        // other text disables it, and null is not accepted.
        if (compress.trim().toLowerCase().equals("true") ||
            compress.trim().toLowerCase().equals("yes")) {
            this.compress = true;
        }
        else {
            this.compress = false;
        }
    }

    void setManifest(String manifest) 
    {
    }
    
    void setDeployfile(File deployfile) 
    {
    this.deployfile = deployfile;
    }

    void setRefactoringfile(File refactoringfile) 
    {
    this.refactoringfile = refactoringfile;
    }

    void setCsnComponent(String csncomponent)
    {
        this.csncomponent = csncomponent;
    }

    void setSoftwaresubtype(String softwaresubtype) 
    {
        this.softwaresubtype = softwaresubtype;
    }

    void setDocfile(File docfile) 
    {
    this.docfile = docfile;
    }

    void setMainclass(String mainclass) 
    {
        this.mainclass=mainclass;
    }

    void setSapinternal(String sapinternal) 
    {
        // The value is lower-cased so that the exact comparisons with "true" and "false" elsewhere
        // match any letter case.
        this.sapinternal=sapinternal.toLowerCase();
    }
    
    void setSoftwaretype(String softwaretype) 
    {
	this.softwaretype = softwaretype;
    }

    void setDeploytarget(String deploytarget) 
    {
	this.deploytarget = deploytarget;
    }
    
    void setOnlybuildifnew(String onlybuildifnew) 
    {
        // This can only switch the check on; a later "false" does not reset it. dbselect and
        // dbfilecontent processing switch it off again.
        if (onlybuildifnew.trim().toLowerCase().equals("true") ||
            onlybuildifnew.trim().toLowerCase().equals("yes")) {
            checkiscurrentarchiveisuptodate = true;
        }
    }
    
    ///////////////////////////////////////////////////////////////
    // private Methods
    ///////////////////////////////////////////////////////////////
    /**
     * resolve some references 
     * make default values
     */
    boolean preevaluation() 
    {
        // One timestamp is taken for the whole run, so the AUTO counter and updateversion carry
        // the same time.
        SimpleDateFormat df    = new SimpleDateFormat ("yyyyMMddHHmmss");
        Date             currTime = new Date();
                
        // The dependency's own vendor, counter and implementation vendor override those of its
        // nested component. This happens before consistencyCheck validates that component.
        for (int i=0;i<subdependencies.size();i++) {
            Dependency dep = (Dependency)subdependencies.elementAt(i);
            if (dep.getComponent() != null) {
                dep.getComponent().setVendor        (dep.getVendor());
                dep.getComponent().setCounter       (dep.getCounter());
                dep.getComponent().setImplvendor    (dep.getImplvendor());
            }
        }

        // Attributes from the manifest sub-elements are flattened into submfentries, and
        // attributes of named sections keep their entry name. Each call appends again, so this
        // method must run only once per build, or the manifest gets duplicate lines.
        for (int i=0;i<submanifests.size();i++) {
            Manifest man = (Manifest)submanifests.elementAt(i);
            for (int j=0;j<man.getAttributes().length;j++) {
                Attribute att = man.getAttributes()[j];
                MFEntry   mfe = new MFEntry();
                mfe.setEntry       (att.getEntry());
                mfe.setAttribute   (att.getName());
                mfe.setValue       (att.getValue());
                submfentries.addElement(mfe);
            }
            for (int j=0;j<man.getEntries().length;j++) {
                for (int k=0;k<man.getEntries()[j].getAttributes().length;k++) {
                    Attribute att = man.getEntries()[j].getAttributes()[k];
                    MFEntry   mfe = new MFEntry();
                    mfe.setEntry     (att.getEntry());
                    mfe.setAttribute (att.getName());
                    mfe.setValue     (att.getValue());
                    submfentries.addElement(mfe);
                }
            }
        }

        // default values for component
        if (component != null) {
            if (component.getSpecificationvendor() == null) {
                component.setSpecificationvendor(DEF_specificationvendor);
            }
            // An explicit "AUTO" is cleared first so that the keycounter property can replace it
            // in the non-local branch. With localmake set, "AUTO" is put back and then expanded
            // below.
            if (component.getCounter() != null && component.getCounter().equals("AUTO")) {
                component.setCounter(null);
            }            
            if (property.getProperty("localmake") != null) {
                component.setVendor      ("sap.com");
                component.setLocation    ("LOCAL");
                component.setImplvendor  ("SAP AG");
                component.setCounter     ("AUTO");                
            }
            else {
                // replace missing values from properties
                if (component.getVendor() == null) {
                    component.setVendor(property.getProperty("keyvendor"));
                }
                if (component.getCounter() == null) {
                    component.setCounter(property.getProperty("keycounter"));
                }
                if (component.getLocation() == null) {
                    component.setLocation(property.getProperty("keylocation"));
                }
                // The location is taken from keylocation when that property exists; only when it
                // is missing does this literal apply.
                if (component.getLocation() == null) {
                    component.setLocation("SAP AG");
                }
                if (component.getImplvendor() == null) { // if nothing assigned from def. build.xml
                    component.setImplvendor(property.getProperty("Implementation-Vendor"));
                }
            }

            // This runs after the property defaults are filled in, so a keycounter property of
            // "AUTO" also ends up here. The result is "999." followed by the 14-digit
            // yyyyMMddHHmmss time, 18 characters in all. That fits the 20-character counter limit
            // and the digits-and-dots rule of the stricter check.
            if (component.getCounter() != null && component.getCounter().equals("AUTO")) {
                component.setCounter("999."+df.format(currTime));
            }
            if (property.getProperty("Softwarecomponent-Name") != null) {
                component.setScname(property.getProperty("Softwarecomponent-Name"));
            }
            if (property.getProperty("Softwarecomponent-Vendor") != null) {
                component.setScvendor(property.getProperty("Softwarecomponent-Vendor"));
            }
        }

        // A docfile property overrides any docfile set through setDocfile.
        if (property.getProperty("docfile") != null) {
            docfile = new File(property.getProperty("docfile"));
        }
        
        // The connectparameters property is only a default. A dbselect that brings its own connect
        // parameters keeps them, which is why this must run before the missing-connectparams
        // check.
        if (property.getProperty("connectparameters") != null) {
            for (int i=0;i<dbselects.size();i++) {
                DBSelect dbs=(DBSelect)dbselects.elementAt(i);
                if (dbs.getConnectParams() == null) {
                    dbs.setConnectParams(property.getProperty("connectparameters"));
                }
            }
        }

        if (property.getProperty("nodbcontent") != null) {
            String dbc = property.getProperty("nodbcontent");
            if (dbc.toLowerCase().equals("yes") || dbc.toLowerCase().equals("true")) nodbcontent=true;
        }

        // Every run gets a new updateversion of "FB-" or "LB-" plus the 14-digit timestamp. This
        // value is passed into the componentelement written by makeMFEntries.
        if (property.getProperty("finalversion") != null &&
            property.getProperty("finalversion").equalsIgnoreCase("true")) {
            updateversion = "FB-"+df.format(currTime);
        }
        else {
            updateversion = "LB-"+df.format(currTime);
        }
        
        if (property.getProperty(USENEWSYNTAXCHECK) != null &&
            property.getProperty(USENEWSYNTAXCHECK).equalsIgnoreCase("true")) {
            newsyntaxcheck = true;
        }
        
        return true;
    }
    
    /* 	Validates the input parameters.
    *	Used parameters as an input to jarsl.create() are validated
    */
    private boolean consistencyCheck()
    {
        boolean failed = false;
       
        // the jarfile is mandatory
        if (jarfile == null) {
            failed=true;
            log("Error consistencyCheck: missing jarfile name for jarsap element");
        }       

        // If nodbcontent=true do not build and provide a warning
        if (nodbcontent==true && (dbselects.size()>0 || dbfilecontents.size()>0)) {
            log("INFO: the archive contains database content or schemata and will not be created because "+
                "property nodbcontent is set");
            jumparchive = true;
            return true;
        }
        
       // This block validates the values after preevaluation has filled in the defaults. A vendor
       // or counter missing from both build.xml and the properties fails here as null.
       if (component != null) {

            if (newsyntaxcheck) {
                // name. allowed charcodes A-Z, a-z, 0-9, -, _, ., !, $, /,
                failed |= ! checkArgumentSyntax(component.getName(), "ABCDEFGHIJKLMNOPQRSTUVWXYZabcdefghijklmnopqrstuvwxyz0123456789-_!$/", null, false, false, 1, 80, "Error consistencyCheck: name in component definition");
                // vendor. allowed charcodes A-Z, a-z, 0-9, -, .
                failed |= ! checkArgumentSyntax(component.getVendor(), "ABCDEFGHIJKLMNOPQRSTUVWXYZabcdefghijklmnopqrstuvwxyz0123456789-.", null, false, false, 1, 20, "Error consistencyCheck: vendor in component definition");
                // location. allowed charcodes A-Z, a-z, 0-9, -, _, ., !, $, <space>
                failed |= ! checkArgumentSyntax(component.getLocation(), "ABCDEFGHIJKLMNOPQRSTUVWXYZabcdefghijklmnopqrstuvwxyz0123456789-_!$ ", null, false, false, 1, 20, "Error consistencyCheck: location in component definition");
                // counter+subcounter. allowed charcodes 0-9, .
                failed |= ! checkArgumentSyntax(component.getCounter(), "0123456789.", null, false, false, 1, 20, "Error consistencyCheck: counter in component definition");
                // swc name. allowed charcodes A-Z, a-z, 0-9, -, _, ., !, $, /, null allowed
                failed |= ! checkArgumentSyntax(component.getScname(), "ABCDEFGHIJKLMNOPQRSTUVWXYZabcdefghijklmnopqrstuvwxyz0123456789-_!$/", null, true, false, 1, 40, "Error consistencyCheck: scname in component definition");
                // swc vendor. allowed charcodes A-Z, a-z, 0-9, -, ., null allowed
                failed |= ! checkArgumentSyntax(component.getScvendor(), "ABCDEFGHIJKLMNOPQRSTUVWXYZabcdefghijklmnopqrstuvwxyz0123456789-.", null, true, false, 1, 20, "Error consistencyCheck: scvendor in component definition");
		// release. allowed charcodes 0-9, ., null allowed
                failed |= ! checkArgumentSyntax(property.getProperty("release"), "0123456789.", null, true, true, 1, 64, "Error consistencyCheck: release in component definition");		
                // dcname. allowed charcodes A-Z, a-z, 0-9, -, _, ., !, $, /, null allowed
                failed |= ! checkArgumentSyntax(component.getDcname(), "ABCDEFGHIJKLMNOPQRSTUVWXYZabcdefghijklmnopqrstuvwxyz0123456789-_!$/", null, true, false, 1, 40, "Error consistencyCheck: dcname in component definition");
                // pmmsnumber. allowed everything except " < &, null allowed
                failed |= ! checkArgumentSyntax(property.getProperty("Softwarecomponent-Ppmsnumber"), null, "\"<&", true, false, 1, -1, "Error consistencyCheck: property Softwarecomponent-Ppmsnumber");
                // workspace. allowed everything except " < &, null allowed
                failed |= ! checkArgumentSyntax(property.getProperty("dtr-workspace"), null, "\"<&", true, false, 1, -1, "Error consistencyCheck: property dtr-workspace");
                // perforceserver. allowed everything except " < &, null allowed
                failed |= ! checkArgumentSyntax(property.getProperty("perforceserver"), null, "\"<&", true, false, 1, -1, "Error consistencyCheck: property perforceserver");
                // changelistnumber. allowed everything except " < &, null allowed
                failed |= ! checkArgumentSyntax(property.getProperty("changelistnumber"), null, "\"<&", true, false, 1, -1, "Error consistencyCheck: property changelistnumber");
                // integration sequence no. allowed everything except " < &, null allowed
                failed |= ! checkArgumentSyntax(property.getProperty("dtr-integration-sequence-no"), null, "\"<&", true, false, 1, -1, "Error consistencyCheck: property dtr-integration-sequence-no");
                // projectname. allowed everything except " < &, null allowed
                failed |= ! checkArgumentSyntax(property.getProperty("projectname"), null, "\"<&", true, false, 1, -1, "Error consistencyCheck: property projectname");
                // Source Checksum Algorithm. allowed everything except " < &, null allowed
                failed |= ! checkArgumentSyntax(property.getProperty("srcchecksumalgorithm"), null, "\"<&", true, false, 1, -1, "Error consistencyCheck: property srcchecksumalgorithm");
                // Source Checksum Value.  allowed everything except " < &, null allowed
                failed |= ! checkArgumentSyntax(property.getProperty("srcchecksumvalue"), null, "\"<&", true, false, 1, -1, "Error consistencyCheck: property srcchecksumvalue");
                
            }
            else {
                // name
                failed |= ! checkArgumentSyntax(component.getName(), null, "\"<&", false, false, 1, -1, "Error consistencyCheck: name in component definition");
                // vendor
                failed |= ! checkArgumentSyntax(component.getVendor(), null, "\"<&", false, false, 1, -1, "Error consistencyCheck: vendor in component definition");
                // location
                failed |= ! checkArgumentSyntax(component.getLocation(), null, "\"<&", false, false, 1, -1, "Error consistencyCheck: location in component definition");
                // counter+subcounter
                failed |= ! checkArgumentSyntax(component.getCounter(), "0123456789.", null, false, false, 1, -1, "Error consistencyCheck: counter in component definition");
                // swc name
                failed |= ! checkArgumentSyntax(component.getScname(), null, "\"<&", true, false, 1, -1, "Error consistencyCheck: scname in component definition");
                // swc vendor
                failed |= ! checkArgumentSyntax(component.getScvendor(), null, "\"<&", true, false, 1, -1, "Error consistencyCheck: scvendor in component definition");		
		// release
                failed |= ! checkArgumentSyntax(property.getProperty("release"), null, "\"<&", true, false, 1, -1, "Error consistencyCheck: release in component definition");
                // dcname
                failed |= ! checkArgumentSyntax(component.getDcname(), null, "\"<&+", true, false, 1, -1, "Error consistencyCheck: dcname in component definition");
                // pmmsnumber
                failed |= ! checkArgumentSyntax(property.getProperty("Softwarecomponent-Ppmsnumber"), null, "\"<&", true, false, 1, -1, "Error consistencyCheck: property Softwarecomponent-Ppmsnumber");
                // workspace
                failed |= ! checkArgumentSyntax(property.getProperty("dtr-workspace"), null, "\"<&", true, false, 1, -1, "Error consistencyCheck: property dtr-workspace");
                // perforceserver
                failed |= ! checkArgumentSyntax(property.getProperty("perforceserver"), null, "\"<&", true, false, 1, -1, "Error consistencyCheck: property perforceserver");
                // changelistnumber
                failed |= ! checkArgumentSyntax(property.getProperty("changelistnumber"), null, "\"<&", true, false, 1, -1, "Error consistencyCheck: property changelistnumber");
                // integration sequence no
                failed |= ! checkArgumentSyntax(property.getProperty("dtr-integration-sequence-no"), null, "\"<&", true, false, 1, -1, "Error consistencyCheck: property dtr-integration-sequence-no");
                // projectname
                failed |= ! checkArgumentSyntax(property.getProperty("projectname"), null, "\"<&", true, false, 1, -1, "Error consistencyCheck: property projectname");
                // Source Checksum Algorithm.
                failed |= ! checkArgumentSyntax(property.getProperty("srcchecksumalgorithm"), null, "\"<&", true, false, 1, -1, "Error consistencyCheck: property srcchecksumalgorithm");
                // Source Checksum Value.
                failed |= ! checkArgumentSyntax(property.getProperty("srcchecksumvalue"), null, "\"<&", true, false, 1, -1, "Error consistencyCheck: property srcchecksumvalue");

            }
            
	    // the component name must start with the DC name plus + 
	    if (component.getDcname() != null && 
                component.getName()  != null &&
                !component.getName().startsWith(component.getDcname()+"+")) {
     		failed=true;
		log("Error consistencyCheck: the name in the component definition must start with "+component.getDcname()+"+");
	    }

        }
        
        // selects/dbselects are not allowed in combination with fileset
        if (dbselects.size()>0) {
            boolean valid=true;
            if (filelist != null && filelist.length>0 ) {
                log("Error consistencyCheck: the element fileset is not allowed in combination with the element dbselect");
                valid=false;
            }
            if (publicfilelist != null && publicfilelist.length>0) {
                log("Error consistencyCheck: the element publicfileset is not allowed in combination with the element dbselect");
                valid=false;
            }
            if (subsharedlibraries.size()>0) {
                log("Error consistencyCheck: the element sharedlibraries is not allowed in combination with the element dbselect");
                valid=false;
            }
            if (basedir != null) {
                log("Error consistencyCheck: the attribute basedir of the jarsap element is not allowed in combination with the element dbselect");
                valid=false;
            }
            if (dbfilecontents.size()>0) {
                 log("Error consistencyCheck: the element dbfilecontents is not allowed in combination with the element dbselect");
                 valid=false;
            }
           if (! valid) return false;
        }

        // dbfilecontents are not allowed in combination with fileset
        if (dbfilecontents.size()>0) {
            boolean valid=true;
            if (filelist != null && filelist.length>0 ) {
                log("Error consistencyCheck: the element fileset is not allowed in combination with the element dbfilecontent");
                valid=false;
            }
            if (publicfilelist != null && publicfilelist.length>0) {
                log("Error consistencyCheck: the element publicfileset is not allowed in combination with the element dbfilecontent");
                valid=false;
            }
            if (subsharedlibraries.size()>0) {
                log("Error consistencyCheck: the element sharedlibraries is not allowed in combination with the element dbfilecontent");
                valid=false;
            }
            if (basedir != null) {
                log("Error consistencyCheck: the attribute basedir of the jarsap element is not allowed in combination with the element dbfilecontent");
                valid=false;
            }
            if (dbselects.size()>0) {
                 log("Error consistencyCheck: the element dbselect is not allowed in combination with the element dbfilecontent");
                 valid=false;
            }
           if (! valid) return false;
        }
        
        // check dbselects
        for (int i=0;i<dbselects.size();i++) {
            // Both missing parts are reported together before the check moves on to the next
            // dbselect.
            DBSelect dbs=(DBSelect)dbselects.elementAt(i);
            if (dbs.getSelectfile() == null || 
                dbs.getConnectParams()  == null) {
                failed=true;
                if (dbs.getSelectfile() == null) {
                    log("Error consistencyCheck: missing selectfile for dbselect element");
                }
                if (dbs.getConnectParams() == null) {
                    log("Error consistencyCheck: missing connectparams for dbselect element");
                }
            }
        }

        // check dbfilecontents
        for (int i=0;i<dbfilecontents.size();i++) {
            DBFileContent dbfc=(DBFileContent)dbfilecontents.elementAt(i);
            if (dbfc.getTableName() == null) {
                failed=true;
                log("Error consistencyCheck: missing tablename for dbfilecontent element");
            }
        }

        // check dependencies
        for (int i=0;i<subdependencies.size();i++) {
            Dependency dep=(Dependency)subdependencies.elementAt(i);
            if (dep.getComponent()     == null) {
    		failed=true;
		log("Error consistencyCheck: missing component for dependency element");
            } else {
                // name/implementationtitle
                failed |= ! checkArgumentSyntax(dep.getComponent().getName(), null, "\"<&", false, false, 1, -1, "Error consistencyCheck: name/implementationtitle for dependency element");
                // vendor/Implementation-Vendor-Id
                failed |= ! checkArgumentSyntax(dep.getComponent().getVendor(), null, "\"<&", false, false, 1, -1, "Error consistencyCheck: vendor/Implementation-Vendor-Id for dependency element");
            }
        }

        // check mfentry
        for (int i=0;i<submfentries.size();i++) {
            MFEntry mfe=(MFEntry)submfentries.elementAt(i);
            if (mfe.getAttribute()     == null ||
                mfe.getValue()         == null) {
    		failed=true;
                if (mfe.getAttribute() == null) {
                    log("Error consistencyCheck: missing attribute for mfentry element");
                }
                if (mfe.getValue() == null) {
                    log("Error consistencyCheck: missing value for mfentry element");
                }
            }
        }

        return ! failed;
    }    

    /**
     * check argument syntax. input string must adhere to allowed chars, not allowed chars (if defined),
     * null values accepted (only max one time '.' accepted)
     * @param minchar    the minimum length of the value. Hence if it is 0 -> it could be ""
     */
    private boolean checkArgumentSyntax (String value, String allowedchars, String notallowedchars, boolean nullallowed, boolean maxonedot,
                                         int minchar, int maxchar, String logmsg) 
    {
        String rc = null;

        // A maxchar of -1 means no upper limit. Because 99999 is larger than any minchar used
        // here, the internal-error check below cannot trip on it.
        if (maxchar == -1) maxchar = 99999; // de facto unlimited

        // do basic consitency check. either allowedchars OR notallowedchars can be != null (or both == null)
        // maxchar must be bigger than minchar
        if ((allowedchars != null && notallowedchars != null) || (minchar > maxchar)) {
            rc = "internal error";
        }
        else {
            // check null value
            if ( value == null && !nullallowed )  {
                rc = "the value null is not allowed, it is missing";
            }
            else {
                // The emptiness test trims the value, but the length test below does not. With
                // minchar 1, "  " is rejected as empty, while " x " counts as length 3.
                if (value != null && minchar > 0 && value.trim().equals("")) { // also do trim 
                    rc = "the value must not be empty";
                }
                else {
                    if (value != null) {
                        if (value.length() < minchar || value.length() > maxchar) {
                            // Messages pile up with " / " between them. The scan stops at the
                            // first bad character, so at most one character error follows a length
                            // error.
                            if (rc == null) {
                                rc = "the value length must be between "+minchar+" and "+maxchar;
                            }
                            else {
                                rc = rc +" / the value length must be between "+minchar+" and "+maxchar;
                            }
                        }                    

                        // check invalid chars
                        char[] chars = value.toCharArray();
                        boolean doterror = false;
                        for (int i=0; i<chars.length; i++) {
                            // the first dot is always accepted
                            if (chars[i] == '.' && doterror == false) {
                                doterror = true;
                            }
                            else {
                                // With maxonedot, a second dot ends the scan with an error; for
                                // example, "7.0.1" fails at its second dot. Without maxonedot,
                                // later dots fall through to the allowed and not-allowed character
                                // tests like any other character.
                                if (chars[i] == '.' && doterror && maxonedot) {
                                    doterror = false;
                                    if (rc == null) {
                                        rc = "the value contains more than one dot '.'";
                                    }
                                    else {
                                        rc = rc +" / the value contains more than one dot '.'";
                                    }
                                    break;
                                }
                                else {
                                    if (allowedchars != null) {
                                        if (allowedchars.indexOf(chars[i]) == -1) {
                                            if (rc == null) {
                                                rc = "the value contains an illegal character: '"+chars[i]+"', "+
                                                    "only following characters are allowed: '"+allowedchars+"'";
                                            }
                                            else {
                                                rc = rc +" / the value contains an illegal character: '"+chars[i]+"', "+
                                                    "only following characters are allowed: '"+allowedchars+"'";
                                            }
                                            break;
                                        }
                                    }
                                    else {
                                        // if notallowedchars are defined, check if value contains invalid chars
                                        if (notallowedchars != null) {
                                            if (notallowedchars.indexOf(chars[i]) != -1) {
                                                if (rc == null) {
                                                    rc = "the value contains an illegal character: '"+chars[i]+"', "+
                                                        "following characters are not allowed '"+notallowedchars+"'";
                                                }
                                                else {
                                                    rc = rc +" / the value contains an illegal character: '"+chars[i]+"', "+
                                                        "following characters are not allowed '"+notallowedchars+"'";
                                                }
                                                break;
                                            }
                                        } 
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }

        // All failures are reported only through the log, prefixed with the caller's logmsg. The
        // caller learns about them only through the false return value.
        if (rc != null) {
            log(logmsg+" ==> "+rc);
            return false;
        }
        return true;
    }


    /**
     * @param jarsl   the jarsl object which should be used for creating the manifest.<br>
     *
     * @return del return true if the manifestattributes are created successfully/without error.<br>
     * 
     */
    private boolean makeMFAPIEntries(JarSL jarsl, JarSL apijarsl) 
    {	
	boolean written=false;
        String[] filelist = apijarsl.getJarFileList();
        // Every file in the API archive is marked with public=true in the main archive's manifest.
        for (int i=0;i<filelist.length;i++) {
            written |= jarsl.writeAttribute(filelist[i],
                                            "public",
                                            "true");
        }
        return written;
    }

    /**
     *
     * reads and transfer information from a LCR entry
     */
    private void readCversEntry() throws ProcessingException
    {	
        if (component != null) {
            Vector             lcrlog   = new Vector();
            String             result   = "";
            
            // Once an earlier LCR call has reported the no-answer message, later LCR calls in this
            // instance are skipped without a new attempt.
            if (lcrconnectionfailed) return;

        	/* create LCRFactory and call its method */
		LCREntryIF lcrentry = LCREntryFactoryIF.getInstance().createLCREntry(this, lcrlog);
		lcrentry.makeEntryIntoLCR(false, true);
            
            for (int i=0;i<lcrlog.size();i++) {
                result = (String)lcrlog.elementAt(i);
                // Only this exact log text marks the connection as failed. Other LCR errors are
                // logged, but later calls still go ahead.
                if (result.equals("ERROR during LCR access: Cannot communicate with the LCR, no answer received.")) {
                    lcrconnectionfailed = true;
                }
                log((String)lcrlog.elementAt(i));
            }
        }        
    }
    
    /**
     * adds a MANIFEST to the jarsl object.
     *
     * @param jarsl   the jarsl object which should be used for creating the manifest.<br>
     *
     * @return del return true if the manifestattributes are created successfully/without error.<br>
     * 
     */
    private boolean makeMFEntries(JarSL jarsl, boolean libsadded) throws ProcessingException
    {
	boolean failed=false;
        
        String servertype = null;
        String sourceserver = null;
        String changenumber = null;
	/* init */
	if (mainclass != null) 
	{
            failed |= !jarsl.writeAttribute("", "Main-Class", mainclass);
        }

        if (component != null && 
            component.getSpecificationname()   != null && 
            component.getSpecificationversion() != null &&
            component.getSpecificationvendor() != null &&
            component.getImplvendor()          != null) {
            // This attribute is written only when the component has all four specification and
            // vendor values. The extension indicator below is written unconditionally.
            failed |= !jarsl.writeAttribute("", "SDM-SDA-Comp-Version", new Integer(1).toString());
        }
        // always write Extension-Indicator
        failed |= !jarsl.writeAttribute("", "Ext-SDM-SDA-Comp-Version", new Integer(1).toString());

        // write the software type if a deployfile is given
        if(this.deployfile != null  &&  this.deployfile.getName().compareTo("empty") != 0) 
        {
            // read the software type from the deployfile if it is not set; without it the archive cannot be built
            if (softwaretype == null)
            {
                SoftwareTypeReader softwareTypeReader = new SoftwareTypeReader(this.deployfile.getPath());
                try {
                    softwareTypeReader.readSoftwareType();
                    softwaretype = softwareTypeReader.getSoftwareType();
                } catch (Exception e) {
                    throw new ProcessingException("ERROR: " + e.getMessage());
                }
            }
            
            if (softwaretype == null)
            {
                throw new ProcessingException("ERROR: Software type could not be determined from the deployment descriptor");
            }

            failed |= !jarsl.writeAttribute("", "softwaretype",softwaretype);
	}

	if(deploytarget != null) 
	{
	    failed |= !jarsl.writeAttribute("", "select_deploytarget",deploytarget);
	}
        
        if (property.getProperty("jarsapversion_i") != null) {
            failed |= !jarsl.writeAttribute("", "JarSAP-Version", property.getProperty("jarsapversion_i"));
        }
        
        // jarsap processing version
        failed |= !jarsl.writeAttribute("", "JarSAPProcessing-Version", DEF_jarsapprocessingversion);
        
        // perforce versioning
        if (property.getProperty("changelistnumber") != null) {
            servertype = "P4";
            changenumber = property.getProperty("changelistnumber");
            failed |= !jarsl.writeAttribute("", "changelistnumber", property.getProperty("changelistnumber"));
        }
        if (property.getProperty("perforceserver") != null) {
            servertype = "P4";
            sourceserver = property.getProperty("perforceserver");
            failed |= !jarsl.writeAttribute("", "perforceserver", property.getProperty("perforceserver"));
        }
        // DTR
        if (property.getProperty("dtr-integration-sequence-no") != null) {
            servertype = "DTR";
            changenumber = property.getProperty("dtr-integration-sequence-no");
            failed |= !jarsl.writeAttribute("", "dtr-integration-sequence-no", property.getProperty("dtr-integration-sequence-no"));
        }
        if (property.getProperty("dtr-workspace") != null) {
            servertype = "DTR";
            sourceserver = property.getProperty("dtr-workspace");
            failed |= !jarsl.writeAttribute("", "dtr-workspace", property.getProperty("dtr-workspace"));
        }
        if (property.getProperty("projectname") != null) {
            failed |= !jarsl.writeAttribute("", "projectname", property.getProperty("projectname"));
        }
        // The "sap-" copies are written only when perforceversioning is exactly "yes" in any
        // letter case. "true" does not enable them.
        if (property.getProperty("perforceversioning") != null &&
            property.getProperty("perforceversioning").toLowerCase().equals("yes")) {
            if (property.getProperty("changelistnumber") != null) {
                failed |= !jarsl.writeAttribute("", "sap-changelistnumber", property.getProperty("changelistnumber"));
            }
            if (property.getProperty("perforceserver") != null) {
                failed |= !jarsl.writeAttribute("", "sap-perforceserver", property.getProperty("perforceserver"));
            }
        }

        // only in archive with libs
        if (libsadded) {
	    failed |= !jarsl.writeAttribute("", "platform", PlattformConstants.getPlatform());
        }
	
	    if (sapinternal.compareTo("true") == 0) {
		failed |= !jarsl.writeAttribute("", "sapinternal", "true");
		log("Info: the created archive is only for internal use");
	    }
	
	if(deployfile != null) 
	{
	    failed |= !jarsl.writeAttribute("", "deployfile", deployfile.getName());
	}

	if(refactoringfile != null) 
	{
	    failed |= !jarsl.writeAttribute("", "refactoringfile", refactoringfile.getName());
	}

	if(csncomponent != null)
	{
	    failed |= !jarsl.writeAttribute("", "csncomponent", csncomponent);
	}
	
	if(softwaresubtype != null)
	{
	    failed |= !jarsl.writeAttribute("", "softwaresubtype", softwaresubtype);
	}

	if(docfile != null) 
	{
	    failed |= !jarsl.writeAttribute("", "docfile", docfile.getName());
	}

        // A null entry and "" are treated alike: both write into the main section. Other entries
        // go into the named section.
        for (int i=0;i<submfentries.size();i++) {
            MFEntry mfe = (MFEntry)submfentries.elementAt(i);  
            if (mfe.getEntry() == null) {
                failed |= !jarsl.writeAttribute("", mfe.getAttribute(), mfe.getValue());
            }
            else {
                failed |= !jarsl.writeAttribute(mfe.getEntry(), mfe.getAttribute(), mfe.getValue());
            }
        }

        if (component != null) {
            if (component.getSpecificationname()    != null) failed |= !jarsl.writeAttribute("", "Specification-Title",   component.getSpecificationname());
            if (component.getSpecificationversion() != null) failed |= !jarsl.writeAttribute("", "Specification-Version", component.getSpecificationversion());
            if (component.getSpecificationvendor()  != null) failed |= !jarsl.writeAttribute("", "Specification-Vendor",  component.getSpecificationvendor());

            if (component.getName()        != null) failed |= !jarsl.writeAttribute("", "Implementation-Title", component.getName());
            if (component.getCounter()     != null) failed |= !jarsl.writeAttribute("", "Implementation-Version", component.getCounter());
            if (component.getImplvendor()  != null) failed |= !jarsl.writeAttribute("", "Implementation-Vendor", component.getImplvendor());
            if (component.getVendor()      != null) failed |= !jarsl.writeAttribute("", "Implementation-Vendor-Id",component.getVendor());                     
            // The key attributes are written even when their values are null, unlike the guarded
            // Implementation-* lines above.
            failed |= !jarsl.writeAttribute("", "keyname",     component.getName());	
            if (component.getDcname() != null) failed |= !jarsl.writeAttribute("", "dcname", component.getDcname());
            failed |= !jarsl.writeAttribute("", "keyvendor",   component.getVendor());	
            failed |= !jarsl.writeAttribute("", "keylocation", component.getLocation());
            failed |= !jarsl.writeAttribute("", "keycounter",  component.getCounter());            

            // write tag componentelement
            ComponentElementIF  componentelement = ComponentFactoryIF.getInstance().
            createComponentElement(  component.getVendor(),                                   //  string vendor
            component.getName(),                                     //  string InpComp
            "DC",                                                    //  string comptype
            "NO_SUBSYS",                                             //  string System
            component.getLocation(),                                 //  string Location
            component.getCounter(),                                  //  string version no
            component.getScvendor(),                                 //  string vendor of SWC
            component.getScname(),                                   //  string name of SWC
            property.getProperty("release"),                         //  string Release of SWC
            null,                                                    //  string support package on SWC level
            null,                                                    //  string patch level on SWC level
            "F",                                                     //  string final/not final
            updateversion,                                           //  string update version
            null,                                                    //  string support package in archive
            property.getProperty("Softwarecomponent-Ppmsnumber"),    //  string ppms number
            null,                                                    //  string number of SCA transport
            null,                                                    //  string SLL severity
            null,                                                    //  string pool/off automatic/manual pool
            servertype,                                              //  string server type of source e.g. P4
            sourceserver,                                            //  string name of the source server
            changenumber,                                            //  string change list number
            property.getProperty("projectname") );                   //  string project name

            // create XMLizer to receive XML
            ComponentElementXMLizerIF cex = 
            ComponentElementXMLizerFactoryIF.getInstance().createComponentXMLizerElement(componentelement);
		
            // call XMLizer to get string cversentry
            String cversentry = cex.getXML();

            if (cversentry != null) failed |= !jarsl.writeAttribute("",  "componentelement", cversentry);
        }
        else {
            log("Warning: No component is specified in build.xml, so the created archive will not be deliverd (no SDA) and no SAP_MANIFEST will be written.");
        }
        
        // Dependencies are written in two formats side by side: "dependencies" and
        // "dependencylist".
        if (subdependencies.size()>0) {
            Dependency[] dep = new Dependency[subdependencies.size()];
            for (int i=0;i<subdependencies.size();i++) {
                dep[i] = (Dependency)subdependencies.elementAt(i);            
            }
        
            failed |= !jarsl.writeAttribute("", "dependencies", Dependency.createDependenciesAttribute620(dep));
            failed |= !jarsl.writeAttribute("", "dependencylist", Dependency.createDependenciesAttribute(dep));
        }

	return ! failed;
    }

    /**
     * add to the archive all files as described through the dbselects.
     *
     * @param senderror The flag senderror is ignored.
     *
     * @return del return true if the dbselect files are added successfully/without error.<br>
     */
    private boolean addDBSelectsToArchive(JarSL jarsl, boolean senderror) throws ProcessingException
    {
	boolean fileadded=false;
        String deployFilePath = null;
        DBSelect dbselect = null;

	/* have selects? */
        for (int i=0;i<dbselects.size();i++) 
        {
            fileadded=true;
            dbselect = (DBSelect)dbselects.elementAt(i);
            
            if (dbselect.getSelectfile() != null)
            {
                dbselect.setSelectfile(resolveFile(dbselect.getSelectfile()).getPath());
            }

            if (dbselect.getTempdir() != null)
            {
                dbselect.setTempdir(resolveFile(dbselect.getTempdir()).getPath());
            }

            boolean rc;
            try
            {
                rc = dbselect.createDatafile(jarsl);
            }
            catch (Exception e)
            {
                throw new ProcessingException("ERROR: the following exception occurred during the creation of" +
                    " the archive: " + e.getMessage());
            }
            if(!rc) 
                throw new ProcessingException("Error: cannot put database content-file created from the selectfile " + 
                                             dbselect.getSelectfile() + " into the archive");
        }

        if (fileadded)
        {
            // Only the tempdir of the last dbselect is passed on. dbselect cannot be null here,
            // because fileadded is set only inside the loop.
            deployFilePath = DBTask.addDeployFile(getArchiveName(), dbselect.getTempdir());
            if(null == deployFilePath)
                throw new ProcessingException("Error: cannot add deployfile to the archive");
            // The generated deploy file replaces any configured one. Because the content now comes
            // from the database, the up-to-date shortcut is disabled for this run.
            setDeployfile(new File(deployFilePath));
            checkiscurrentarchiveisuptodate = false;
        }
        
        return fileadded;
    }
    
    /**
     * add to the archive all files as described through the dbfilecontents.
     *
     * @param jarsl         the archive which should be filled.<br>
     * @param senderror     the flag senderror is ignored.<br>
     *
     * @return del return true if the dbfilecontents files are added successfully/without error.<br>
     * 
     */
    private boolean addDBFileContentsToArchive(JarSL jarsl, boolean senderror) throws ProcessingException
    {
	byte[] buff=new byte[65536];
	boolean fileadded=false;
        Selection selection    = null;
	int len=0;
        int selcounter=0;
        BufferedInputStream bis = null;
        String archivedirname = null;
        BufferedWriter      outsel = null;
        String              deployFilePath = null;

        // create a archivedirname (absolute)
        archivedirname = jarsl.getArchiveName().getParent() + File.separator + "tempdbtask";        
                
        try {
        // if dbfilecontents are given open select.xml and write the header
            if (dbfilecontents.size() > 0) {
                new File(Conv.pathConv(archivedirname)).mkdirs();
                
                // open select.xml
                outsel = new BufferedWriter(new FileWriter(Conv.pathConv(archivedirname+"/select.xml")));
                outsel.write("<?xml version=\"1.0\" ?>");
                outsel.newLine();
                outsel.write("<selections>");
                outsel.newLine();
            }
        
            for (int i=0;i<dbfilecontents.size();i++) {
                DBFileContent dbfilecontent=(DBFileContent)dbfilecontents.elementAt(i);

                // table name and number of field descriptions
                String tabdescstring = dbfilecontent.getTableName()+" "+2;
                // field name, field data type
                tabdescstring = tabdescstring.concat(" filename 2005");
                tabdescstring = tabdescstring.concat(" filecontent 2004");
                  
                // have files? 
                if (dbfilecontent.getTFilelist().size() > 0) {
                    // write informations into select.xml
                    outsel.write("<table name=\""+dbfilecontent.getTableName()+"\">");
                    outsel.newLine();
                
                    // write all files into archive and database definition into select.xml
                    for (int j=0;j<dbfilecontent.getTFilelist().size();j++) {
                        FileSpec filespec=(FileSpec)dbfilecontent.getTFilelist().elementAt(j);
                
                        outsel.write("<wc text=\"filename = \'"+filespec.fname()+"\'\" />");
                        outsel.newLine();

                        fileadded=true;

                        /* create the file pair */
                        selection = new Selection(new Integer(selcounter).toString(), dbfilecontent.getTableName());
                        selcounter++;

                        /* first file */
                        if(!jarsl.createFile(archivedirname+File.separator+selection.getJarEntryName (false), selection.getJarEntryName (false), null)) {
                            throw new ProcessingException("Error during the creation of "+selection.getJarEntryName (false)+" in "+archivedirname+".");
                        }
                            
                        if(!jarsl.putIntData(tabdescstring.getBytes().length)) {
                            throw new ProcessingException("Cannot add integer data to "+selection.getJarEntryName (false)+".");
                        }

                        if(!jarsl.putData(tabdescstring.getBytes(), 0,tabdescstring.getBytes().length)) {
                            throw new ProcessingException("Cannot add byte data to "+selection.getJarEntryName (false)+".");
                        }

                        if(!jarsl.closeFile(true,null)) {
                            throw new ProcessingException("Error during the finalization of "+selection.getJarEntryName (false)+".");
                        }

                        /* second file */
                        if(!jarsl.createFile(archivedirname+File.separator+selection.getJarEntryName (true), selection.getJarEntryName (true), null)) {
                            throw new ProcessingException("Error during the creation of "+selection.getJarEntryName (true)+" in "+archivedirname+".");
                        }

                        // writes filenamelength
                        if(!jarsl.putLongData(filespec.fname().length())) {
                            throw new ProcessingException("Cannot add long data to "+selection.getJarEntryName (false)+".");
                        }

                        // put filename into archive                              
                        if(!jarsl.putCharsData(filespec.fname())) {
                            throw new ProcessingException("Cannot add char data to "+selection.getJarEntryName (false)+".");
                        }

                        // get length of file    
                        bis = new BufferedInputStream(new FileInputStream(Conv.pathConv(filespec.base()+"/"+filespec.fname())));
                    
                        // The file is read once just to count its bytes, because the length must
                        // be written before the data. It is then reopened and copied in a second
                        // pass.
                        long bloblen = 0;
                        while ((len=bis.read(buff)) >= 0) {
                            bloblen = bloblen + len;
                        }
                        
                        // make sure, blob fits in an int field
                        if (bloblen > (long)0x7fffffff) {
                            throw new ProcessingException("Length "+bloblen+" too large, file "+
                                                         Conv.pathConv(filespec.base()+"/"+filespec.fname()));                        
                        }
                        
                        if(!jarsl.putLongData(bloblen)) {
                            throw new ProcessingException("Cannot add long data to "+selection.getJarEntryName (false)+".");
                        }
                        
                        // close old BIS
                        bis.close();
                        bis = null;
                            
                        // open new BIS
                        bis=new BufferedInputStream(new FileInputStream(Conv.pathConv(filespec.base()+"/"+filespec.fname())));

                        while ((len=bis.read(buff)) >= 0) {
                            if(!jarsl.putData(buff, 0,len)) {
                                throw new ProcessingException("Cannot add byte data to "+selection.getJarEntryName (false)+".");
                            }
                        }

                        // close BIS!!!
                        bis.close();
                        bis = null;
                    
                        if(!jarsl.closeFile(true,null)) {
                            throw new ProcessingException("Error during the finalization of "+selection.getJarEntryName (true)+".");
                        }

                    }
                    
                    // close table
                    outsel.write("</table>");
                    outsel.newLine();
                }
            }
            
            // close xml-file and reference
            if (dbfilecontents.size() > 0) {
                outsel.write("</selections>");
                outsel.newLine();            
                outsel.close();
                outsel = null;                        
            }

            /* at the end add select.xml to the archive */
            if (fileadded) {
                projectInfo.writeArchiveToArchiveLinkFile("select.xml");
                if(!jarsl.addFile("", Conv.pathConv(archivedirname+"/select.xml"), "select.xml", null, true)) {
                    throw new ProcessingException("ERROR: "+"Cannot add the selectfile to the archive.");                
                }

                // add deploy file
                deployFilePath = DBTask.addDeployFile(getArchiveName(), null);
                if(null == deployFilePath)
                    throw new ProcessingException("Error: cannot add deployfile to the archive");
                setDeployfile(new File(deployFilePath));
                checkiscurrentarchiveisuptodate = false;
            }
            
         } catch (Exception e){
            if (e instanceof ProcessingException) {
                throw (ProcessingException)e;
            }
            throw new ProcessingException("Error in addDBFileContentsToArchive: "+e.getMessage());
         }
        finally {
            if (bis != null) try { bis.close(); } catch (IOException e) {}
            if (outsel != null) try { outsel.close(); } catch (IOException e) {}
        }        
    
    return fileadded;    
    }

    /**
     * add shared libraries to the archive
     *
     * @param addeddirs     directories which are already added.<br>
     * @param jarsl         the archive which should be filled.<br>
     * @param senderror     send error if necessary true/false.<br>
     *
     * @return true if the files are added successfully/without error.<br>
     * 
     * 
     */
    private boolean addSharedLibrariesToArchive(Hashtable addeddirs,
                                                JarSL jarsl, boolean senderror) throws ProcessingException
    {

	boolean fileadded=false;

        int i;
        for (i=0;i<subsharedlibraries.size();i++) {
            SharedLibraries shlibs=(SharedLibraries)subsharedlibraries.elementAt(i);
            // The platform is global state in PlattformConstants and is reset for each element. An
            // element without a platform reverts to the running platform.
            if (shlibs.getPlatform() != null) {
                if (! PlattformConstants.setPlatform(shlibs.getPlatform())) {
                    throw new ProcessingException("the element sharedLibraries has a wrong platform attribut: "+
                                                shlibs.getPlatform());                
                }
            }
            else {
                // default is running platform
                PlattformConstants.setPlatform(null);
            }

            // only check plattform if at least one element is found
            if (i == 0) {
                if (!PlattformConstants.plattformSupported()) {
                    throw new ProcessingException("archive contains shared libraries for a not supported plattform");
                }
            }
                
            /* shared libraries included */
            File fname=null;
            String sname=null;
            int j;
            for (j=0;j<shlibs.getLibnames().length;j++) {
                // get correct library name from attribute
                fname=new File(shlibs.getLibnames()[j].getName().replace('\\','/'));

                if (fname.getParent() != null) {
                    sname=fname.getParent()+"/"+
                        PlattformConstants.getLibraryPostFix()+fname.getName()+
                        PlattformConstants.getLibraryPreFix();
                }
                else {
                    sname=PlattformConstants.getLibraryPostFix()+fname.getName()+
                        PlattformConstants.getLibraryPreFix();
                }
                
                // so that empty dirs are included also
                addParentDirs(resolveFile(shlibs.getDir()),sname, "", addeddirs, jarsl);

                // set default for errorchecking
                Vector errorTexts = new Vector();            
                projectInfo.writeArchiveToArchiveLinkFile(sname);

                if(!jarsl.addFile(resolveFile(shlibs.getDir()).getPath(),   // string filepath, base-filepath of the file to be added
                                  sname,                                    // string parentfile, relative path to be stored inside the archive
                                  errorTexts))                              // vector returntext, if text is given, an error occurred
                {
                    // When senderror is false, a library that cannot be added is skipped silently
                    // and does not count toward fileadded.
                    if(senderror) {
                        // places the content of the errorTexts vector into the textbuffer. The information contains also
                        // the reason why to add the file was not successful
                        StringBuffer tmpB = new StringBuffer();
                        if (null != errorTexts) {
                            Iterator errIter = errorTexts.iterator();
                            while (errIter.hasNext()) {
                                tmpB.append((String) errIter.next());
                            }
                        }
                        throw new ProcessingException("error in adding shared library "+ sname + " to archive (" + tmpB.toString() + ")");
                    }
                }
                else {
                    fileadded=true;
                }

            }
        }

	return fileadded;
    }
    
    /**
     * Add all parent directories of an entry to the archive,
     * unless they are already added.<br>
     *
     * @param addeddirs         hashtable needed to check which directories are added yet.<br>
     *
     * @param entry             jarsl entry whose parent directories should be added to archive.<br>
     *
     * @param jarsl             jar creation element.<br>
     * 
     */
    private void addParentDirs(File basedir, String entry, String prefix, Hashtable addeddirs, JarSL jarsl) throws ProcessingException
    {
        // The search starts at the full length, so the first lastIndexOf looks at position
        // length-1 and a trailing slash counts as a directory. For "a/b/c.txt" the loop pushes
        // "a/b/" and then "a/". The pop loop adds "a/" before "a/b/", so a parent always enters
        // the archive before its children.
        int slashpos = entry.length();
        Stack directories = new Stack();
        
	// check always upwards
	while ( (slashpos=entry.lastIndexOf('/', slashpos-1)) != -1) 
	{
            String dir=entry.substring(0, slashpos+1);
            // The upward walk stops at the first directory already recorded. Its ancestors were
            // recorded along with it, so they need no second look.
            if (addeddirs.get(prefix+dir) != null) break;

            directories.push(dir);
	}
        while (!directories.isEmpty()) 
        {
            // add to jarsl
            String dir = (String)directories.pop();
            // The same table is shared by every addFilesToArchive and shared-library call on one
            // archive. That sharing keeps a directory from being added twice.
            if (addeddirs.get(prefix+dir) == null) {
                // The stored key includes the prefix, so the case-conflict check in execute sees
                // the same strings that were added.
                addeddirs.put(prefix+dir, prefix+dir);
                Vector errorTexts = new Vector();
                if(!jarsl.addDir(basedir.getPath(),
                                 prefix+dir,                                                    // string parentdir      - path describing the directory
                                 errorTexts))                                                                // Vector errorTexts     - string description in case of errors
                {
                    StringBuffer tmpB = new StringBuffer();
                    if (null != errorTexts) {
                        Iterator errIter = errorTexts.iterator();
                        while (errIter.hasNext()) {
                            tmpB.append((String) errIter.next());
                        }
                    }
                    throw new ProcessingException("error in adding directory "+prefix+dir+" to archive (" + tmpB.toString() + ")");
                }
            }
        }
	return;
    }

    /**
     * add all files which are fullfiling the condition to the archive
     *
     * @param senderror   throw an exception if a file cannot be added.
     *
     * @return del return true if the description files are added successfully/without error.<br>
     * 
     */
    private boolean addFilesToArchive(FileSpec[] files, Hashtable addeddirs,
                                      JarSL jarsl, boolean senderror) throws ProcessingException
    {
	boolean fileadded=false;
        // A null list adds nothing and returns false. The API archive relies on this false return
        // to be dropped.
        if (files==null) return fileadded;

	for (int i=0;i<files.length;i++) {
            // An entry ending in "/" is a directory. Only it and its parents are added, and that
            // counts as added content.
            if (files[i].fname().endsWith("/") == true) {
                /* put missing directories in */
                addParentDirs(new File(files[i].base()),
                              files[i].fname(), "",
                              addeddirs, jarsl);
                fileadded = true;
            }
            else {
                addParentDirs(new File(files[i].base()),
                              files[i].fname(), "",
                              addeddirs, jarsl);

                // errorTexts - string description in case of errors
                Vector errorTexts = new Vector();
                projectInfo.writeArchiveToArchiveLinkFile(files[i].fname());
                if(!jarsl.addFile(files[i].base(), files[i].fname(), errorTexts)) { 
                    // The same public list is added to the main archive with senderror false and
                    // to the API archive with true. Only failures in the API archive stop the
                    // build.
                    if(senderror)  {
                        // places the content of the errorTexts vector into the textbuffer. The information contains also
                        // the reason why to add the file was not successful
                        StringBuffer tmpB = new StringBuffer();
                        if (null != errorTexts) {
                            Iterator errIter = errorTexts.iterator();
                            while (errIter.hasNext()) {
                                tmpB.append((String) errIter.next());
                            }
                        }
                        throw new ProcessingException("error in adding file "+ files[i].fname() + " to archive (" + tmpB.toString() + ")");
                    }
                } else {
                    fileadded=true;
                }
            }
        }

	return fileadded;
    }

    /**
     * resolve file into running plattform plus adapt path to project.
     * For example, if we are on Windows, and the path is "/test/abc" then
     * the resolved path is "C:\\test\\abc". And if the project base is "test/abc"
     * and the current file is "cde" -> result "test/abc/cde".
     *
     * @param file
     * 
     */
    private File resolveFile(String file) {
        String tfile = Conv.pathConvJar(file);
        
        if (tfile.startsWith("/")) {
            // This branch applies only when the separator is not "/". The first two characters of
            // projectbasedir, expected to be a drive such as "C:", are put in front of the path.
            if (File.separator.compareTo("/") != 0) {  // only for Windows...
                // projectbasedir must be set for every path given to this method, or this line
                // fails.
                tfile= property.getProperty("projectbasedir").substring(0,2) + tfile; // add driver char
            }
        }
        else {
            // A colon at index 1 marks a drive path such as "C:/x", which is kept as it is.
            // Anything else is taken relative to projectbasedir.
            if (tfile.indexOf(":") != 1) {  // for Windows only if not including driver char

                // append filedirectory to project
                if(property.getProperty("projectbasedir").endsWith("/")) {
                    tfile=property.getProperty("projectbasedir") + tfile;
                }
                else {
                    tfile=property.getProperty("projectbasedir") + "/" + tfile;
                }
            }
        }
        
        // convert first to jar convention and then to plattform conv.
        return new File(Conv.pathConv(tfile));
    }

    /**
     * look for sapinternal=true in manifest.mf
     */
    private boolean lookForSapinternalInManifest(JarSL jarsl)
    {
        String[] result = jarsl.getEntryListOfGivenAttributeValuePair("sapinternal", "true");
        if (result.length > 0) {
            return true;
        }
        
        return false;
    }
    
    void makeArchivePathEntryIntoLCR() throws ProcessingException
    {
        Vector             lcrlog   = new Vector();
        String             result   = "";

        // only if no shared libs are involved -> make entry (vset)
        if (subsharedlibraries.size() != 0) {
            // The archive path is registered only for archives without shared libraries.
            return;
        }
        
        if (lcrconnectionfailed) return;
        
	/* create LCRFactory and call its method */
	LCREntryIF lcrentry = LCREntryFactoryIF.getInstance().createLCREntry(this, lcrlog);
	lcrentry.makeEntryIntoLCR(true, false);

        for (int i=0;i<lcrlog.size();i++) {
            result = (String)lcrlog.elementAt(i);
            if (result.equals("ERROR during LCR access: Cannot communicate with the LCR, no answer received.")) {
                lcrconnectionfailed = true;
            }
            log((String)lcrlog.elementAt(i));
        }
    }
    
    /**
     * only perform the consistency check, no archive is built
     */
    void executeOnlyConsistencyCheck() throws ProcessingException
    {
        // This runs preevaluation and consistencyCheck and then returns before any archive object
        // is created.
        execute(true);
    }    
    
    /**
     * compute the archive
     */
    void execute() throws ProcessingException
    {
        execute(false);
    }
    
    /**
     * compute the archive
     */
    private void execute(boolean onlyconsistencycheck) throws ProcessingException
    {
        log("Info: JarSAPProcessing version "+DEF_jarsapprocessingversion+" / JarSL version "+JarSL.DEF_jarslversion);
        if (onlyconsistencycheck) {
            log("Info: only the consistency check if performed");
        }
                
        try {
            // The initialization must succeed before anything else, so a failure here stops the
            // run before any validation.
            UtilInitializer.initializeWithSimpleLog();
        } catch (Exception e) {
            throw new ProcessingException("could not read all necessary SDM property files!");
        }
                    
        // maps values
        preevaluation();

        // make some consitency checks
        if (!consistencyCheck()) {
            throw new ProcessingException("wrong attribute combination!");
        }

        // the jumparchive flag is set if the archive has database content and property nodbcontent
        // is set -> do not build the archive.
        // The onlyconsistencycheck variable is specified if the consistency check should only
        // be performed and no archives should be created. So also in this case the function has to be left.
        if (jumparchive || onlyconsistencycheck) {
            return;
        }            

        boolean fileadded=false;
        boolean libsadded=false;

        // make JarSL file
        JarSL jarsl;
        if (basedir == null)
        {
            jarsl = new JarSL(jarfile.getPath(),""); //string jarfilename, string basedir
        }
        else
        {
            jarsl = new JarSL(jarfile.getPath(),basedir.getPath()); //string jarfilename, string basedir
        }

        JarSL                apijarsl      = null;
        String               apifilename   = null;
        // write public files (same as normal filelist) into Jarfile
        if (publicfilelist != null && publicfilelist.length > 0) {

            // make name of the API file
            apifilename = jarfile.getPath();
            // The dot is searched in the whole path. "lib.jar" becomes "lib_API.jar", and a name
            // without a dot gets "_API" appended.
            int dot = apifilename.lastIndexOf(".");
            if (dot == -1) {
                apifilename = apifilename+"_API";
            }
            else {
                apifilename = apifilename.substring(0, dot)+
                              "_API"+
                              apifilename.substring(dot);
            }

            if (basedir == null)
            {
                apijarsl = new JarSL(apifilename,""); //string jarfilename, string basedir
            }
            else
            {
                apijarsl = new JarSL(apifilename,basedir.getPath()); //string jarfilename, string basedir
            }
        }

        // create the projectInfo object; without information directory or component a default instance is used
        if (property.getProperty("jarsap.info.dir") != null){
            log("Found jarsap.info.dir property. I will write structure information to directory "+property.getProperty("jarsap.info.dir")+".");
            if (null != component) {
                projectInfo = new ProjectInfo(component, 
                                              property.getProperty("jarsap.info.project"),
                                              property.getProperty("jarsap.info.rel"),
                                              property.getProperty("jarsap.info.configuration"),
                                              property.getProperty("jarsap.info.dir"),
                                              null,
                                              jarfile.getName());
            }
            else {
                projectInfo = new ProjectInfo();
            }
        }
        else {
            projectInfo = new ProjectInfo();
        }
        // write component to ArchiveLink.xml file.
        projectInfo.writeComponentToArchiveLinkFile();
            
        log("Building: "+jarfile.getPath()+(this.compress ? " with compression" : " without compression"));

        // adds the needed files to jarsl
        Hashtable addeddirs = new Hashtable();
        fileadded |= addFilesToArchive(filelist, addeddirs, jarsl, true);
        
        // check correctness of the specified plattform and add shared libraries
        libsadded = addSharedLibrariesToArchive(addeddirs,jarsl,true);
        
        // fill archive with files from databases-select
        fileadded |= addDBSelectsToArchive(jarsl,false);
        
        // fill archive also with files from db [blob, clob]
        fileadded |= addDBFileContentsToArchive(jarsl,false);
        
        // adds the public files to jarsl
        fileadded |= addFilesToArchive(publicfilelist, addeddirs, jarsl, false);

        fileadded |= libsadded;

        // do not break build if no files are found
        if (! fileadded) {
            log("Warning: creating empty JAR file");
        }

        String[] condirs = (String[])addeddirs.keySet().toArray(new String[0]);
        // check if added dirs contain upper/lowercase-conflicts
        boolean founderror = false;
        for (int i=0;i<condirs.length-1;i++) {
            for (int j=i+1;j<condirs.length;j++) {
                if (condirs[i].equalsIgnoreCase(condirs[j]) &&
                    !condirs[i].equals(condirs[j]))             {
                    log("Error: duplicate directories with different spelling in archive: "+
                        condirs[i]+" <==> "+condirs[j]+".");
                    // Every pair of directory keys is compared, so the cost grows with the square
                    // of the directory count. Two keys clash only when they are equal ignoring
                    // case but not equal exactly, for example "META-INF/" and "meta-inf/". All
                    // clashes are logged before the single exception is thrown.
                    founderror = true;
                }
            }
        }
        if (founderror) {
            throw new ProcessingException("Error due to duplicate directories with different spelling in archive.");
        }

        // add deployfile -> META-INF directory
        if(deployfile != null  &&  deployfile.getName().compareTo("empty") != 0) {
            Vector errorTexts = new Vector();
            jarsl.removeFile("META-INF/"+deployfile.getName());
            projectInfo.writeArchiveToArchiveLinkFile("META-INF/"+deployfile.getName());

            if(!jarsl.addFile(deployfile.getParent(),    // string filepath, base-filepath of the file to be added
                              deployfile.getName(),      // string filename, name of file to be added
                              "META-INF/"+deployfile.getName(), // string parentfile, relative path to be stored inside the archive
                              0,                         // integer type
                              errorTexts,                // Vector returntext, if text is given, an error occurred
                              false))                    // boolean addfirst
            {
                // places the content of the errorTexts vector into the textbuffer. The information contains also
                // the reason why to add the file was not successful
                StringBuffer tmpB = new StringBuffer();
                if (null != errorTexts) {
                    Iterator errIter = errorTexts.iterator();
                    while (errIter.hasNext()) {
                        tmpB.append((String) errIter.next());
                    }
                }
                throw new ProcessingException("error in adding the deployfile to the archive (" + tmpB.toString() + ")" );
            }
        }

        // add refactoringfile -> META-INF directory
        if(refactoringfile != null  &&  refactoringfile.getName().compareTo("empty") != 0) {
            Vector errorTexts = new Vector();
            
            jarsl.removeFile("META-INF/"+refactoringfile.getName());
            projectInfo.writeArchiveToArchiveLinkFile("META-INF/"+refactoringfile.getName());

            if(!jarsl.addFile(refactoringfile.getParent(), // string filepath, base-filepath of the file to be added
                              refactoringfile.getName(), // string filename, name of file to be added
                              "META-INF/"+refactoringfile.getName(), // string parentfile, relative path to be stored inside the archive
                              1,                         // integer type
                              errorTexts,                // Vector returntext, if text is given, an error occurred
                              false))                    // boolean addfirst
            {
                // places the content of the errorTexts vector into the textbuffer. The information contains also
                // the reason why to add the file was not successful
                StringBuffer tmpB = new StringBuffer();
                if (null != errorTexts) {
                    Iterator errIter = errorTexts.iterator();
                    while (errIter.hasNext()) {
                        tmpB.append((String) errIter.next());
                    }
                }
                throw new ProcessingException("error in adding the refactoringfile to the archive (" + tmpB.toString() + ")" );
            }
        }

        // add docfile -> META-INF directory
        if(docfile != null) {
            Vector errorTexts = new Vector();
            jarsl.removeFile("META-INF/"+docfile.getName());
            projectInfo.writeArchiveToArchiveLinkFile("META-INF/"+docfile.getName());

            if(!jarsl.addFile(docfile.getParent(),       // string filepath, base-filepath of the file to be added
                              docfile.getName(),         // string filename, name of file to be added
                              "META-INF/"+docfile.getName(), // string parentfile, relative path to be stored inside the archive
                              errorTexts)) {             // Vector returntext, if text is given, an error occurred
                
                // places the content of the errorTexts vector into the textbuffer. The information contains also
                // the reason why to add the file was not successful
                StringBuffer tmpB = new StringBuffer();
                if (null != errorTexts) {
                    Iterator errIter = errorTexts.iterator();
                    while (errIter.hasNext()) {
                        tmpB.append((String) errIter.next());
                    }
                }
                throw new ProcessingException("error in adding the docfile to the archive (" + tmpB.toString() + ")" );
            }
        }

        if (apijarsl != null) {
            Hashtable publicaddeddirs = new Hashtable();
            // The API archive gets a fresh directory table, separate from the main archive. When
            // nothing is added, create(null) is called and the API archive is dropped.
            if (!addFilesToArchive(publicfilelist, publicaddeddirs, apijarsl, true)) {
                //  the file list is empty, suppress creation of the API file
                apijarsl.create(null);
                apijarsl = null;
            }
            else {
                log("Building: "+apifilename);
            }
        }

        // check, if archive should be built.
        if (checkiscurrentarchiveisuptodate &&
            jarsl.isCurrentArchiveUpToDate(new File(property.getProperty("ant.file")).lastModified())) {
            log("Info: The current archive is up to date, so it is not built again.");
            return;
        }
            
        Vector errorTexts = new Vector();            
        // take over sapinternal from the existing manifest entries
        if (sapinternal.compareTo("false") == 0) {
            if (lookForSapinternalInManifest(jarsl)) {
                sapinternal = "true";
            }
        }
        
        // create all manifest entries
        try {
            if (property.getProperty("localmake") == null) {
                if (property.getProperty("makelcrentry") != null || property.getProperty("checklcrentry") != null){
                    // This runs only when neither localmake nor both LCR properties are missing.
                    // readCversEntry does nothing when no component is defined.
                    readCversEntry();
                    // scname and scvendor may be changed. Therefor do consistency check again.
                    if (component != null && property.getProperty("Softwarecomponent-Name") != null) {
                        component.setScname(property.getProperty("Softwarecomponent-Name"));
                    }
                    if (component != null && property.getProperty("Softwarecomponent-Vendor") != null) {
                        component.setScvendor(property.getProperty("Softwarecomponent-Vendor"));
                    }                
                    // The LCR read can change scname and scvendor, so the full validation runs
                    // again. Its log lines then appear a second time.
                    if (!consistencyCheck()) {
                        throw new ProcessingException("wrong attribute combination!");
                    }
                }
            }
        
            if (! makeMFEntries(jarsl, libsadded)) {
                throw new ProcessingException("error in creating the manifest");
            }
            // The public attributes go into the main archive, so this step needs the API file list
            // to be complete.
            if (apijarsl != null && !makeMFAPIEntries(jarsl, apijarsl)) {
                throw new ProcessingException("error in creating the manifest (public attributes)");
            }
            if (apijarsl != null && ! makeMFEntries(apijarsl, libsadded)) {
                throw new ProcessingException("error in creating the api manifest");
            }

            // create public archive
            if (apijarsl != null) {
                errorTexts = new Vector();
                // The API archive is written before the main archive. A failure here leaves the
                // main archive unwritten.
                if (! apijarsl.create(compress, false, component != null, errorTexts)) {
                    // places the content of the errorTexts vector into the textbuffer. The information contains also
                    // the reason why to create file was not successful
                    StringBuffer tmpB = new StringBuffer();
                    if (null != errorTexts) {
                        Iterator errIter = errorTexts.iterator();
                        while (errIter.hasNext()) {
                            tmpB.append((String) errIter.next());
                        }
                    }
                    throw new ProcessingException("error in creating the api archive (" + tmpB.toString() + ")");
                }
            }

            // create jarfile
            errorTexts = new Vector();
            if (! jarsl.create(compress, false, component != null, errorTexts)) {
                // places the content of the errorTexts vector into the textbuffer. The information contains also
                // the reason why to create file was not successful
                StringBuffer tmpB = new StringBuffer();
                if (null != errorTexts) {
                    Iterator errIter = errorTexts.iterator();
                    while (errIter.hasNext()) {
                        tmpB.append((String) errIter.next());
                    }
                }
                throw new ProcessingException("error in creating the archive (" + tmpB.toString() + ")");
            }
        }
        catch (ProcessingException be) {
            throw be;
        }
    }
}
