/*
 * Builds a deployment archive from configured files, shared libraries, database selects and
 * component metadata, and writes it to a file or an output stream. Callers set fields through the
 * package-private setters and setAdditionalProperties, then call one of the execute variants. All
 * of them go through the private execute. That method runs preevaluation to fill defaults,
 * consistencyCheck to validate and log, and an optional SCDC association lookup. It then adds
 * content to a JarSLIF, writes META-INF files and manifest attributes, and creates the result.
 * Messages collect through log and are read back with getLogs. Public files also go into a second
 * archive whose name carries an "_API" suffix.
 */
package com.sap.sdm.ant.impl;

import com.sap.sl.util.components.api.ComponentElementIF;
import com.sap.sl.util.components.api.ComponentFactoryIF;
import com.sap.sl.util.components.xml.api.ComponentElementXMLizerFactoryIF;
import com.sap.sl.util.components.xml.api.ComponentElementXMLizerIF;
import com.sap.sl.util.dbaccess.api.DBAccessFactory;
import com.sap.sl.util.jarsl.api.ConstantsIF;
import com.sap.sl.util.jarsl.api.Conv;
import com.sap.sl.util.jarsl.api.JarSLException;
import com.sap.sl.util.jarsl.api.JarSLFactory;
import com.sap.sl.util.jarsl.api.JarSLFileStreamHandlerIF;
import com.sap.sl.util.jarsl.api.JarSLIF;

import java.io.File;
import java.util.Hashtable;
import java.util.Vector;

/**
 * One instance holds the mutable state of a single archive build. preevaluation and
 * consistencyCheck rewrite several fields (component values, submfentries, refactoringfile,
 * sapinternal), so settings from one build carry into any later execute call on the same object.
 */
final class JarSAPProcessing implements ConstantsIF {
    /**
     * Logged at the start of every execute call and written as the JarSAPProcessing-Version
     * manifest attribute.
     */
    static String DEF_jarsapprocessingversion = "20090907.1000";
    /**
     * Used by preevaluation only when the component defines no specification vendor.
     */
    static String DEF_specificationvendor = "SAP AG";
    /**
     * Initial sapinternal value. makeMFEntries compares it exactly against "true", and execute
     * compares it exactly against "false".
     */
    static String DEF_sapinternal = "false";

    
    /**
     * Property key. Its value "true", in any case, makes preevaluation set newsyntaxcheck, which
     * switches consistencyCheck from forbidden-character rules to allowed-character lists with
     * length limits.
     */
    static final String USENEWSYNTAXCHECK = "usenewsyntaxcheck";

    // jarsl handling
    private java.io.File jarfile = null;
    /**
     * Passed to createJarSL as the base path, or "" when null so that file names are taken as
     * given. Setting it together with any dbselect fails consistencyCheck.
     */
    private java.io.File basedir = null;
    /**
     * Controls compression of both the main and the API archive.
     * executeAsStreamWithAdditionalFileStreams forces it to true for its own call.
     */
    private boolean compress = true;

    /**
     * A deploy file whose name is exactly "empty" is neither read for the software type nor added
     * to META-INF. Its name is still written as the deployfile manifest attribute.
     */
    private java.io.File deployfile = null;
    /**
     * Cleared by consistencyCheck when the file is empty, so an empty refactoring file reaches
     * neither the manifest nor the archive.
     */
    private java.io.File refactoringfile = null;
    private String softwaresubtype = null;
    /**
     * Replaced in preevaluation when the docfile property is set.
     */
    private java.io.File docfile = null;

    // main specific code:
    private String mainclass;

    private String softwaretype;
    private String deploytarget;
    private String slprocesstype;
    /**
     * Files for the main archive only. An entry whose fname ends in "/" adds just directory
     * entries.
     */
    private FileSpecImpl filelist[] = null;
    /**
     * Files that go into both the main archive and the separate API archive. Any entry here makes
     * stream-based builds fail in execute.
     */
    private FileSpecImpl publicfilelist[] = null;

    /**
     * When null, no component element, key attributes or dependency attributes are written, and
     * the archive is created without the component flag.
     */
    private ComponentImpl component = null;

    // additional content of the archive
    private java.util.Vector subdependencies = new java.util.Vector();
    /**
     * Holds the explicit mfentry definitions plus the manifest attributes that preevaluation
     * flattens into it. Entries without an entry name are written to the main manifest section.
     */
    private java.util.Vector submfentries = new java.util.Vector();
    private java.util.Vector submanifests = new java.util.Vector();
    private java.util.Vector subsharedlibraries = new java.util.Vector();
    /**
     * Each DBSelectImpl gets the connectparameters property in preevaluation when it has none. It
     * excludes plain files, public files, shared libraries and basedir.
     */
    private java.util.Vector dbselects = new java.util.Vector();

    // JarSAP vars
    private String sapinternal = DEF_sapinternal;
    /**
     * Set from the nodbcontent property. Together with any dbselect it makes consistencyCheck skip
     * the build instead of failing.
     */
    private boolean nodbcontent = false;
    // if this property is true, no archive will be created
    private boolean jumparchive = false;
    /**
     * Set only by setOnlybuildifnew. addDBSelectsToArchive clears it, and the up-to-date check
     * runs only for plain file builds.
     */
    private boolean checkiscurrentarchiveisuptodate = false;

    /**
     * Must be set before execute. preevaluation, consistencyCheck, makeMFEntries and resolveFile
     * read it without a null check. readSCDCAssociationFileToFindDC also writes values back into
     * it.
     */
    private java.util.Properties property = null;
    /**
     * Grows with every log call and is never cleared, so getLogs returns the messages of every
     * build run on this instance.
     */
    private java.util.Vector logcontent = new java.util.Vector();

    private String jarsapmode = "jarsapmode";
    
    /**
     * Created in execute before any add method runs. addFilesToArchive and
     * addSharedLibrariesToArchive call it for each entry, so they must not run before execute sets
     * it.
     */
    private ProjectInfo projectInfo = null;

    // scdc association file handling
    private String dcrelease = null;
    private String scdcassociationfile = null;
    /**
     * Defaults to true. Only the exact property value "false", in any case, makes a DC missing
     * from the association file a hard error.
     */
    private boolean ignoremissingdcsinscdcassociationfile = true;

    /**
     * Holds "FB-" or "LB-" plus a yyyyMMddHHmmss timestamp, set in preevaluation and passed into
     * the component element.
     */
    private String updateversion = null;

    /**
     * When true, preevaluation overwrites the component vendor, location, implementation vendor
     * and counter with fixed values.
     */
    private boolean localmake = false;
    private boolean newsyntaxcheck = false;

    // csn component
    private String csncomponent = null;

    // business content
    private boolean usebusinesscontenttype = false;

    /*
     * for local make we have to set some standard keys
     */
    // ************************************************************************
    void setLocalMakeModus() {
        // Takes effect only in the next preevaluation, where it replaces the property-driven
        // component defaults.
        localmake = true;
    }

    // ************************************************************************
    void setAdditionalProperties(java.util.Properties property) {
        // The same Properties object is read and modified later. readSCDCAssociationFileToFindDC
        // sets and removes keys in it, so the caller sees those changes.
        this.property = property;
    }

    // ************************************************************************
    java.util.Properties getProperty() {
        return property;
    }

    // ************************************************************************
    void log(String text) {
        // Collects messages instead of printing them. Errors found by consistencyCheck and
        // checkArgumentSyntax are only reported here, with the exception carrying a generic text.
        logcontent.addElement(text);
    }

    // ************************************************************************
    String[] getLogs() {
        // Copies the collected messages in the order they were logged. An empty log gives an empty
        // array.
        String[] result = new String[logcontent.size()];
        for (int i = 0; i < logcontent.size(); i++) {
            result[i] = (String) logcontent.elementAt(i);
        }
        return result;
    }

    // ************************************************************************
    void setFilelist(FileSpecImpl[] filelist) {
        this.filelist = filelist;
    }

    // ************************************************************************
    void setPublicFilelist(FileSpecImpl[] publicfilelist) {
        this.publicfilelist = publicfilelist;
    }

    // ************************************************************************
    void setSharedLibraries(java.util.Vector subsharedlibraries) {
        this.subsharedlibraries = subsharedlibraries;
    }

    // ************************************************************************
    void setDBSelects(java.util.Vector dbselects) {
        this.dbselects = dbselects;
    }

    // ************************************************************************
    void setComponent(ComponentImpl component) {
        this.component = component;
    }

    // ************************************************************************
    ComponentImpl getComponent() {
        return component;
    }

    // ************************************************************************
    void setDependency(java.util.Vector subdependencies) {
        this.subdependencies = subdependencies;
    }

    // ************************************************************************
    void setMFEntry(java.util.Vector submfentries) {
        this.submfentries = submfentries;
    }

    // ************************************************************************
    void setManifest(java.util.Vector submanifests) {
        this.submanifests = submanifests;
    }

    // ************************************************************************
    void setJarSAPMode(String mode) {
        jarsapmode = mode;
    }

    // ************************************************************************
    void setJarfile(java.io.File jarfile) {
        this.jarfile = jarfile;
    }

    // ************************************************************************
    String getArchiveName() {
        // Returns null until setJarfile is called. addDBSelectsToArchive builds a temporary
        // directory path from this name.
        if (jarfile == null)
            return null;
        return jarfile.getPath();
    }

    // ************************************************************************
    void setBasedir(java.io.File basedir) {
        this.basedir = basedir;
    }

    // ************************************************************************
    java.io.File getBasedir() {
        return basedir;
    }

    // ************************************************************************
    void setCompress(String compress) {
        // Trims and lowercases the value, so " Yes " or "TRUE" enable compression and any other
        // text, such as "1", disables it. A null argument is not handled.
        if (compress.trim().toLowerCase(java.util.Locale.ENGLISH).equals("true")
                || compress.trim().toLowerCase(java.util.Locale.ENGLISH).equals("yes")) {
            this.compress = true;
        } else {
            this.compress = false;
        }
    }

    // ************************************************************************
    void setBusinessContentType() {
        this.usebusinesscontenttype = true;
    }

    // ************************************************************************
    void setManifest(String manifest) {
        // not used
    }

    // ************************************************************************
    void setDeployfile(java.io.File deployfile) {
        this.deployfile = deployfile;
    }

    // ************************************************************************
    void setRefactoringfile(java.io.File refactoringfile) {
        this.refactoringfile = refactoringfile;
    }

    // ************************************************************************
    void setCsnComponent(String csncomponent) {
        this.csncomponent = csncomponent;
    }

    // ************************************************************************
    void setSoftwaresubtype(String softwaresubtype) {
        this.softwaresubtype = softwaresubtype;
    }

    // ************************************************************************
    void setDocfile(java.io.File docfile) {
        this.docfile = docfile;
    }

    // ************************************************************************
    void setMainclass(String mainclass) {
        this.mainclass = mainclass;
    }

    // ************************************************************************
    void setSapinternal(String sapinternal) {
        // Lowercasing lets "TRUE" match the exact "true" comparison in makeMFEntries and the
        // "false" comparison in execute. A null argument is not handled.
        this.sapinternal = sapinternal.toLowerCase(java.util.Locale.ENGLISH);
    }

    // ************************************************************************
    void setSoftwaretype(String softwaretype) {
        this.softwaretype = softwaretype;
    }

    // ************************************************************************
    void setDeploytarget(String deploytarget) {
        this.deploytarget = deploytarget;
    }

    // ************************************************************************
    void setSLProcesstype(String slprocesstype) {
        this.slprocesstype = slprocesstype;
    }

    // ************************************************************************
    void setOnlybuildifnew(String onlybuildifnew) {
        // Only ever switches the check on. "no" leaves an earlier true value in place.
        if (onlybuildifnew.trim().toLowerCase(java.util.Locale.ENGLISH).equals("true")
                || onlybuildifnew.trim().toLowerCase(java.util.Locale.ENGLISH).equals("yes")) {
            checkiscurrentarchiveisuptodate = true;
        }
    }

    // ************************************************************************
    boolean preevaluation() {
        // One timestamp is taken here and reused, so an AUTO counter and updateversion carry the
        // same yyyyMMddHHmmss value.
        java.text.SimpleDateFormat df = new java.text.SimpleDateFormat("yyyyMMddHHmmss");
        java.util.Date currTime = new java.util.Date();

        // put the dependency values into the dependency component
        for (int i = 0; i < subdependencies.size(); i++) {
            // Copies vendor, counter and implementation vendor from each dependency onto its
            // nested component. Dependencies without a component are left for consistencyCheck to
            // report.
            DependencyImpl dep = (DependencyImpl) subdependencies.elementAt(i);
            if (dep.getComponent() != null) {
                dep.getComponent().setVendor(dep.getVendor());
                dep.getComponent().setCounter(dep.getCounter());
                dep.getComponent().setImplvendor(dep.getImplvendor());
            }
        }

        // pre evaluation of manifest section
        for (int i = 0; i < submanifests.size(); i++) {
            // Flattens every attribute of each manifest definition, both main attributes and those
            // of its entries, into MFEntryImpl objects appended to submfentries. Each call appends
            // again.
            ManifestImpl man = (ManifestImpl) submanifests.elementAt(i);
            for (int j = 0; j < man.getAttributes().length; j++) {
                AttributeImpl att = man.getAttributes()[j];
                MFEntryImpl mfe = new MFEntryImpl();
                mfe.setEntry(att.getEntry());
                mfe.setAttribute(att.getName());
                mfe.setValue(att.getValue());
                submfentries.addElement(mfe);
            }

            for (int j = 0; j < man.getEntries().length; j++) {
                for (int k = 0; k < man.getEntries()[j].getAttributes().length; k++) {
                    AttributeImpl att = man.getEntries()[j].getAttributes()[k];
                    MFEntryImpl mfe = new MFEntryImpl();
                    mfe.setEntry(att.getEntry());
                    mfe.setAttribute(att.getName());
                    mfe.setValue(att.getValue());
                    submfentries.addElement(mfe);
                }
            }
        }

        // pre evaluation of component section
        if (component != null) {
            // Component defaults are resolved here, before consistencyCheck, so the checks see the
            // filled-in values rather than the raw task attributes.
            if (component.getSpecificationvendor() == null)
                component.setSpecificationvendor(DEF_specificationvendor);

            // counter is AUTO allowed, and is set also in the content then
            if ((component.getCounter() != null) && component.getCounter().equals("AUTO"))
                component.setCounter(null);

            // A caller's "AUTO" counter was cleared just above, so the keycounter property can
            // supply a value. If that value or localmake gives "AUTO", it becomes "999." plus the
            // 14-digit timestamp below, for example "999." followed by yyyyMMddHHmmss.
            if (localmake) {
                component.setVendor("sap.com");
                component.setLocation("LOCAL");
                component.setImplvendor("SAP AG");
                component.setCounter("AUTO");
            } else {
                // Outside local make, the vendor, counter, location and implementation vendor come
                // from properties only when the component leaves them null. An explicit component
                // value always wins.
                if (component.getVendor() == null)
                    component.setVendor(property.getProperty("keyvendor"));
                if (component.getCounter() == null)
                    component.setCounter(property.getProperty("keycounter"));
                if (component.getLocation() == null)
                    component.setLocation(property.getProperty("keylocation"));
                // Location falls back to a fixed constant when neither the component nor the
                // keylocation property supplies one.
                if (component.getLocation() == null)
                    component.setLocation("SAP AG");
                if (component.getImplvendor() == null)
                    component.setImplvendor(property.getProperty("Implementation-Vendor"));
            }

            // counter is AUTO allowed, and is now set
            if (component.getCounter() != null && component.getCounter().equals("AUTO"))
                component.setCounter("999." + df.format(currTime));

            // take over scname and scvendor from the properties
            if (property.getProperty("Softwarecomponent-Name") != null)
                component.setScname(property.getProperty("Softwarecomponent-Name"));
            // Properties override component values for the sc name and vendor.
            // readSCDCAssociationFileToFindDC may replace both again after consistencyCheck.
            if (property.getProperty("Softwarecomponent-Vendor") != null)
                component.setScvendor(property.getProperty("Softwarecomponent-Vendor"));
        }

        // The docfile property overrides any file given through setDocfile.
        if (property.getProperty("docfile") != null)
            docfile = new java.io.File(property.getProperty("docfile"));

        // put connectparameter from top level into each dbselect definition
        if (property.getProperty("connectparameters") != null) {
            // Only dbselects without their own connect parameters receive the top-level value.
            // Without the property, such dbselects fail consistencyCheck.
            for (int i = 0; i < dbselects.size(); i++) {
                DBSelectImpl dbs = (DBSelectImpl) dbselects.elementAt(i);
                if (dbs.getConnectParams() == null)
                    dbs.setConnectParams(property.getProperty("connectparameters"));
            }
        }

        // Lowercased but not trimmed, so " yes" with a leading space does not enable nodbcontent.
        if (property.getProperty("nodbcontent") != null) {
            String dbc = property.getProperty("nodbcontent");
            if (dbc.toLowerCase(java.util.Locale.ENGLISH).equals("yes") || dbc.toLowerCase(java.util.Locale.ENGLISH).equals("true"))
                nodbcontent = true;
        }

        if (property.getProperty("scdcassociationfile") != null)
            scdcassociationfile = property.getProperty("scdcassociationfile");

        if (property.getProperty("dcrelease") != null)
            dcrelease = property.getProperty("dcrelease");

        // Any value other than "false", including a missing property, keeps missing DCs as
        // warnings.
        if ((property.getProperty("ignoremissingdcsinassocfile") != null)
                && (property.getProperty("ignoremissingdcsinassocfile").equalsIgnoreCase("false")))
            ignoremissingdcsinscdcassociationfile = false;

        // With finalversion "true" the value is "FB-" plus the timestamp, otherwise "LB-" plus the
        // timestamp.
        if ((property.getProperty("finalversion") != null) && (property.getProperty("finalversion").equalsIgnoreCase("true")))
            updateversion = "FB-" + df.format(currTime);
        else
            updateversion = "LB-" + df.format(currTime);

        if ((property.getProperty(USENEWSYNTAXCHECK) != null) && (property.getProperty(USENEWSYNTAXCHECK).equalsIgnoreCase("true")))
            newsyntaxcheck = true;

        // Always returns true. execute ignores the result, and validation happens only in
        // consistencyCheck.
        return true;
    }

    // ************************************************************************
    private boolean consistencyCheck() {
        // Runs every applicable check instead of stopping at the first failure, so the log lists
        // all problems. The dbselect combination check is the exception and returns at once.
        boolean failed = false;

        // nodbcontent with database content is not an error. The build is marked to be skipped,
        // and execute returns null after the SCDC lookup without writing an archive.
        if (nodbcontent && (dbselects.size() > 0)) {
            log("INFO: the archive contains database content or schemata " + "and will not be created because nodbcontent is set");
            jumparchive = true;
            return true;
        }

        if (component != null) {
            // The new syntax uses allowed-character lists with upper lengths of 20, 40, 64 or 80.
            // Name, vendor, location and counter are mandatory, while provider, sc values, release
            // and dcname may be null.
            if (newsyntaxcheck) {
                failed |= !this.checkArgumentSyntax(this.component.getName(),
                        "ABCDEFGHIJKLMNOPQRSTUVWXYZabcdefghijklmnopqrstuvwxyz0123456789-_!$/", null, false, false,
                        1, 80, "Error consistencyCheck: name in component definition");
                failed |= !this.checkArgumentSyntax(this.component.getVendor(),
                        "ABCDEFGHIJKLMNOPQRSTUVWXYZabcdefghijklmnopqrstuvwxyz0123456789-.", null, false,
                        false, 1, 20, "Error consistencyCheck: vendor in component definition");
                failed |= !this.checkArgumentSyntax(this.component.getLocation(),
                        "ABCDEFGHIJKLMNOPQRSTUVWXYZabcdefghijklmnopqrstuvwxyz0123456789-_!$ ", null,
                        false, false, 1, 20,
                        "Error consistencyCheck: location in component definition");
                failed |= !this.checkArgumentSyntax(this.component.getCounter(), "0123456789.", null, false,
                        false, 1, 20, "Error consistencyCheck: counter in component definition");

                failed |= !this.checkArgumentSyntax(this.component.getProvider(),
                        "ABCDEFGHIJKLMNOPQRSTUVWXYZabcdefghijklmnopqrstuvwxyz0123456789-_!$ ", null,
                        true, false, 1, 20,
                        "Error consistencyCheck: provider in component definition");
                failed |= !this.checkArgumentSyntax(this.component.getScname(),
                        "ABCDEFGHIJKLMNOPQRSTUVWXYZabcdefghijklmnopqrstuvwxyz0123456789-_!$/", null, true,
                        false, 1, 40, "Error consistencyCheck: scname in component definition");
                failed |= !this.checkArgumentSyntax(this.component.getScvendor(),
                        "ABCDEFGHIJKLMNOPQRSTUVWXYZabcdefghijklmnopqrstuvwxyz0123456789-.", null, true,
                        false, 1, 20, "Error consistencyCheck: scvendor in component definition");
                // Release allows digits and one dot only, so "7.10" passes and "7.1.0" fails at
                // its second dot.
                failed |= !this.checkArgumentSyntax(this.property.getProperty("release"), "0123456789.",
                        null, true, true, 1, 64,
                        "Error consistencyCheck: release in component definition");

                failed |= !this.checkArgumentSyntax(this.component.getDcname(),
                        "ABCDEFGHIJKLMNOPQRSTUVWXYZabcdefghijklmnopqrstuvwxyz0123456789-_!$/", null, true,
                        false, 1, 40, "Error consistencyCheck: dcname in component definition");

                // Free-text properties only forbid the characters ", < and &. Null is allowed, and
                // maxchar -1 means no practical limit.
                failed |= !this.checkArgumentSyntax(this.property.getProperty("Softwarecomponent-Ppmsnumber"), null,
                        "\"<&", true, false, 1, -1,
                        "Error consistencyCheck: property Softwarecomponent-Ppmsnumber");
                failed |= !this.checkArgumentSyntax(this.property.getProperty("dtr-workspace"), null,
                        "\"<&", true, false, 1, -1, "Error consistencyCheck: property dtr-workspace");
                failed |= !this.checkArgumentSyntax(this.property.getProperty("perforceserver"), null,
                        "\"<&", true, false, 1, -1, "Error consistencyCheck: property perforceserver");
                failed |= !this.checkArgumentSyntax(this.property.getProperty("changelistnumber"), null,
                        "\"<&", true, false, 1, -1, "Error consistencyCheck: property changelistnumber");
                failed |= !this.checkArgumentSyntax(this.property.getProperty("dtr-integration-sequence-no"), null,
                        "\"<&", true, false, 1, -1, "Error consistencyCheck: property dtr-integration-sequence-no");
                failed |= !this.checkArgumentSyntax(this.property.getProperty("projectname"), null,
                        "\"<&", true, false, 1, -1, "Error consistencyCheck: property projectname");
                failed |= !this.checkArgumentSyntax(this.property.getProperty("srcchecksumalgorithm"), null,
                        "\"<&", true, false, 1, -1, "Error consistencyCheck: property srcchecksumalgorithm");
                failed |= !this.checkArgumentSyntax(this.property.getProperty("srcchecksumvalue"), null,
                        "\"<&", true, false, 1, -1, "Error consistencyCheck: property srcchecksumvalue");

            } else {
                // default syntax check

                failed |= !this.checkArgumentSyntax(this.component.getName(), null, "\"<&", false, false,
                        1, -1, "Error consistencyCheck: name in component definition");
                // The default syntax forbids ", < and & in name, vendor and location and sets no
                // upper length. The counter still accepts only digits and dots.
                failed |= !this.checkArgumentSyntax(this.component.getVendor(), null, "\"<&", false,
                        false, 1, -1, "Error consistencyCheck: vendor in component definition");
                failed |= !this.checkArgumentSyntax(this.component.getLocation(), null, "\"<&", false,
                        false, 1, -1, "Error consistencyCheck: location in component definition");
                failed |= !this.checkArgumentSyntax(this.component.getCounter(), "0123456789.", null, false,
                        false, 1, -1, "Error consistencyCheck: counter in component definition");

                failed |= !this.checkArgumentSyntax(this.component.getProvider(), null, "\"<&", true,
                        false, 1, -1, "Error consistencyCheck: provider in component definition");
                failed |= !this.checkArgumentSyntax(this.component.getScname(), null, "\"<&", true,
                        false, 1, -1, "Error consistencyCheck: scname in component definition");
                failed |= !this.checkArgumentSyntax(this.component.getScvendor(), null, "\"<&", true,
                        false, 1, -1, "Error consistencyCheck: scvendor in component definition");
                failed |= !this.checkArgumentSyntax(this.property.getProperty("release"), null, "\"<&",
                        true, false, 1, -1, "Error consistencyCheck: release in component definition");

                // dcname also forbids '+', because the check below treats the text up to the first
                // '+' in the component name as the dcname.
                failed |= !this.checkArgumentSyntax(this.component.getDcname(), null, "\"<&+", true,
                        false, 1, -1, "Error consistencyCheck: dcname in component definition");
                failed |= !this.checkArgumentSyntax(this.property.getProperty("Softwarecomponent-Ppmsnumber"), null,
                        "\"<&", true, false, 1, -1,
                        "Error consistencyCheck: property Softwarecomponent-Ppmsnumber");
                failed |= !this.checkArgumentSyntax(this.property.getProperty("dtr-workspace"), null,
                        "\"<&", true, false, 1, -1, "Error consistencyCheck: property dtr-workspace");
                failed |= !this.checkArgumentSyntax(this.property.getProperty("perforceserver"), null,
                        "\"<&", true, false, 1, -1, "Error consistencyCheck: property perforceserver");
                failed |= !this.checkArgumentSyntax(this.property.getProperty("changelistnumber"), null,
                        "\"<&", true, false, 1, -1, "Error consistencyCheck: property changelistnumber");
                failed |= !this.checkArgumentSyntax(this.property.getProperty("dtr-integration-sequence-no"), null,
                        "\"<&", true, false, 1, -1, "Error consistencyCheck: property dtr-integration-sequence-no");
                failed |= !this.checkArgumentSyntax(this.property.getProperty("projectname"), null,
                        "\"<&", true, false, 1, -1, "Error consistencyCheck: property projectname");
                failed |= !this.checkArgumentSyntax(this.property.getProperty("srcchecksumalgorithm"), null,
                        "\"<&", true, false, 1, -1, "Error consistencyCheck: property srcchecksumalgorithm");
                failed |= !this.checkArgumentSyntax(this.property.getProperty("srcchecksumvalue"), null,
                        "\"<&", true, false, 1, -1, "Error consistencyCheck: property srcchecksumvalue");
            }
            // With dcname "x/y", a name "x/y+z" passes, while "x/yz" or "x/y" fails. The check is
            // skipped when either value is null.
            if ((component.getDcname() != null) && (component.getName() != null)) {
                if (!component.getName().startsWith(component.getDcname() + "+")) {
                    failed = true;
                    log("Error consistencyCheck: the name in the component definition must start with " + component.getDcname() + "+");
                }
            }
        }

        // Database content must be the only content of the archive. Any file, public file, shared
        // library or basedir makes the method return false at once, after logging each conflict.
        if (dbselects.size() > 0) {
            boolean _rc = true;
            if ((filelist != null) && (filelist.length > 0)) {
                log("Error consistencyCheck: a fileset is not allowed in combination with dbselect");
                _rc = false;
            }
            if ((publicfilelist != null) && (publicfilelist.length > 0)) {
                log("Error consistencyCheck: a publicfileset is not allowed in combination with dbselect");
                _rc = false;
            }
            if (subsharedlibraries.size() > 0) {
                log("Error consistencyCheck: a sharedlibraries is not allowed in combination with dbselect");
                _rc = false;
            }
            if (basedir != null) {
                log("Error consistencyCheck: a basedir is not allowed in combination with dbselect");
                _rc = false;
            }
            if (!_rc) {
                return false;
            }
        }

        // Each dbselect needs either a single select file or an array of select files, but not
        // both, and connect parameters. preevaluation may already have filled the latter from
        // properties.
        for (int i = 0; i < dbselects.size(); i++) {
            DBSelectImpl dbs = (DBSelectImpl) dbselects.elementAt(i);
            if (((dbs.getSelectfile() == null) && (dbs.getSelectfiles() == null)) || (dbs.getConnectParams() == null)) {
                failed = true;
                if ((dbs.getSelectfile() == null) && (dbs.getSelectfiles() == null))
                    log("Error consistencyCheck: missing selectfile(s) in dbselect definition");
                if (dbs.getConnectParams() == null)
                    log("Error consistencyCheck: missing connectparams in dbselect definition");
            }
            // A single select file and an array of select files together are rejected even when
            // connect parameters are present.
            if ((dbs.getSelectfile() != null) && (dbs.getSelectfiles() != null)) {
                failed = true;
                log("Error consistencyCheck: it is not allowed to specify a single select file "
                        + "together with an array of select files");
            }
        }

        // dep.component must be specified
        for (int i = 0; i < subdependencies.size(); i++) {
            DependencyImpl dep = (DependencyImpl) subdependencies.elementAt(i);
            // Only name and vendor of a dependency component are checked, always with the default
            // forbidden-character rule, whatever syntax mode is active.
            if (dep.getComponent() == null) {
                failed = true;
                log("Error consistencyCheck: missing component in dependency definition");
            } else {
                failed |= !this.checkArgumentSyntax(dep.getComponent().getName(), null, "\"<&", false,
                        false, 1, -1, "Error consistencyCheck: name in dependency definition");
                failed |= !this.checkArgumentSyntax(dep.getComponent().getVendor(), null, "\"<&", false,
                        false, 1, -1, "Error consistencyCheck: vendorin dependency definition");
            }
        }

        for (int i = 0; i < submfentries.size(); i++) {
            MFEntryImpl mfe = (MFEntryImpl) submfentries.elementAt(i);
            // Manifest entries flattened in preevaluation are checked here too, so a manifest
            // attribute without a name or value fails the build.
            if ((mfe.getAttribute() == null) || (mfe.getValue() == null)) {
                failed = true;
                if (mfe.getAttribute() == null)
                    log("Error consistencyCheck: missing attribute in mfentry definition");
                if (mfe.getValue() == null)
                    log("Error consistencyCheck: missing value in mfentry definition");
            }
        }

        // The association lookup in execute needs dcrelease, so a file without a release is
        // rejected before any lookup.
        if ((scdcassociationfile != null) && (dcrelease == null)) {
            failed = true;
            log("Error consistencyCheck: Property dcrelease not supplied");
        }

        // A refactoring file named "empty" is skipped entirely. Any other file must be readable,
        // and only its first read of up to 65536 bytes decides whether it has content.
        if ((refactoringfile != null) && (refactoringfile.getName().compareTo("empty") != 0)) {
            java.io.InputStream ins = null;
            try {
                byte[] buff = new byte[65536];
                ins = new java.io.FileInputStream(refactoringfile.getPath());
                if (ins == null) {
                    log("Error consistencyCheck: Cannot read refactoring file " + refactoringfile.getPath());
                    failed = true;
                } else if (ins.read(buff) <= 0) {
                    log("Warning consistencyCheck: The given refactoring file "
                            + refactoringfile.getPath()
                            + " has file length 0, it will be ignored.");
                    // Clearing the field keeps the empty file out of the manifest attribute and
                    // the META-INF entry that makeMFEntries and execute would otherwise write.
                    refactoringfile = null;
                }
            } catch (Exception e) {
                // A missing or unreadable file, for example FileNotFoundException from the stream
                // constructor, fails the check with the exception message logged.
                log("Error consistencyCheck: Cannot read refactoring file " + refactoringfile.getPath() + ": " + e.getMessage());
                failed = true;
            } finally {
                if (ins != null) {
                    try {
                        ins.close();
                    } catch (java.io.IOException ie) {
                    }
                }
            }
        }

        if (failed) {
            return false;
        } else {
            return true;
        }
    }

    // ************************************************************************
    private boolean checkArgumentSyntax(String value, String allowedchars, String notallowedchars, boolean nullallowed,
            boolean maxonedot, int minchar, int maxchar, String logmsg) {
        // Builds one error text and logs it with logmsg, returning false. Either allowedchars or
        // notallowedchars may be given, not both, and minchar must not exceed maxchar, or the
        // result is "internal error".
        String rc = null;

        // -1 stands for no upper limit. Every call in this class passes -1 or a positive limit.
        if (maxchar == -1)
            maxchar = 99999;

        if (((allowedchars != null) && (notallowedchars != null)) || (minchar > maxchar)) {
            rc = "internal error";
        } else {
            // Null fails only when nullallowed is false. A null value that is allowed skips all
            // further checks and passes.
            if ((value == null) && (nullallowed == false))
                rc = "the value null is not allowed, it is missing";
            else if ((value != null) && (minchar > 0) && (value.trim().equals("")))
                rc = "the value must not be empty";
            else if (value != null) {
                // A length error does not stop the scan, so a too-long value with a bad character
                // logs both texts joined by " / ". For example, an 81-character name under the new
                // syntax reports length between 1 and 80.
                if ((value.length() < minchar) || (value.length() > maxchar)) {
                    if (rc == null)
                        rc = "the value length must be between " + minchar + " and " + maxchar;
                    else
                        rc += " / the value length must be between " + minchar + " and " + maxchar;
                }
                char[] _value = value.toCharArray();
                boolean dotfound = false;
                // The first dot skips the character checks, even when the allowed list has no dot.
                // A second dot with maxonedot set fails, and later dots without maxonedot go
                // through the normal checks, so "a.b" passes as a location and "a.b.c" fails
                // there.
                for (int i = 0; i < _value.length; i++) {
                    if ((_value[i] == '.') && (dotfound == false)) {
                        dotfound = true;
                    } else if ((_value[i] == '.') && (dotfound == true) && (maxonedot == true)) {
                        if (rc == null) {
                            rc = "the value contains more than one dot '.'";
                            break;
                        }
                        rc += " / the value contains more than one dot '.'";
                        break;
                    } else {
                        // The scan stops at the first illegal character, so only that character is
                        // named in the log.
                        if ((allowedchars != null) && (allowedchars.indexOf(_value[i]) == -1)) {
                            if (rc == null) {
                                rc = "the value contains an illegal character: '" + _value[i]
                                        + "', only following characters are allowed: '" + allowedchars + "'";
                                break;
                            }
                            rc += " / the value contains an illegal character: '" + _value[i]
                                    + "', only following characters are allowed: '" + allowedchars + "'";
                            break;
                        }

                        if ((notallowedchars != null) && (notallowedchars.indexOf(_value[i]) != -1)) {
                            if (rc == null) {
                                rc = "the value contains an illegal character: '" + _value[i]
                                        + "', following characters are not allowed '" + notallowedchars + "'";
                                break;
                            }
                            rc += " / the value contains an illegal character: '" + _value[i]
                                    + "', following characters are not allowed '" + notallowedchars
                                    + "'";
                            break;
                        }
                    }
                }
            }
        }
        // All failures of this method are only logged. Callers combine the boolean results into
        // their own failed flag.
        if (rc != null) {
            log(logmsg + " ==> " + rc);
            return false;
        }
        return true;
    }

    // ************************************************************************
    private boolean makeMFAPIEntries(JarSLIF jarsl, JarSLIF apijarsl) {
        // True if any write returned true; the caller treats false as an error.
        boolean written = false;
        // Marks every entry of the API archive as public="true" in the manifest of the main
        // archive. It returns true if at least one write succeeded, so an API archive with no
        // entries gives false and execute fails.
        String filelist[] = apijarsl.getJarFileList();
        for (int i = 0; i < filelist.length; i++) {
            written |= jarsl.writeAttribute(filelist[i], "public", "true");
        }

        return written;
    }

    // ************************************************************************
    private void readSCDCAssociationFileToFindDC() throws ProcessingException {
        // Looks up the software component of the current DC (vendor, name, dcrelease) in the
        // association file. A found entry overrides the sc name, sc vendor, release and ppms
        // number in both property and component.
        ScaDefinitionReaderIF sdr = null;
        if (component != null) {
            try {
                sdr = JarSAPInternalFactoryIF.getInstance().createScaDefinitionReader(new File(scdcassociationfile),
                        component.getVendor(), component.getName(), dcrelease);
            } catch (ProcessingException pe) {
                throw new ProcessingException("Error during SCDC association file access: " + pe.getMessage());
            }
            // Both sc name and sc vendor must be found for the entry to count. Otherwise the DC is
            // treated as missing.
            if ((sdr.getScName() != null) && (sdr.getScVendor() != null)) {
                property.setProperty("Softwarecomponent-Name", sdr.getScName());
                property.setProperty("Softwarecomponent-Vendor", sdr.getScVendor());
                component.setScname(sdr.getScName());
                component.setScvendor(sdr.getScVendor());
                // release is set from dcrelease, or removed, so makeMFEntries and the component
                // element use the association data instead of an earlier property value.
                if (dcrelease != null)
                    property.setProperty("release", dcrelease);
                else
                    property.remove("release");
                if (sdr.getScPpmsId() != null)
                    property.setProperty("Softwarecomponent-Ppmsnumber", sdr.getScPpmsId());
                else
                    property.remove("Softwarecomponent-Ppmsnumber");
            } else {
                // A missing DC throws only when the ignore flag was turned off. Otherwise the sc
                // related properties are removed, so the component element is built without them.
                if (ignoremissingdcsinscdcassociationfile == false) {
                    log("ERROR: The following DC is not maintained in the SCDC association file: (" + component.getName() + ","
                            + component.getVendor() + "," + dcrelease + ")");
                    throw new ProcessingException("The following DC is not maintained in the SCDC association file: ("
                            + component.getName() + "," + component.getVendor() + "," + dcrelease + ").");
                } else {
                    log("WARNING: The following DC is not maintained in the SCDC association file: ("
                            + component.getName() + "," + component.getVendor() + "," + dcrelease + ").");
                    property.remove("Softwarecomponent-Name");
                    property.remove("Softwarecomponent-Vendor");
                    property.remove("release");
                    property.remove("Softwarecomponent-Ppmsnumber");
                }
            }
        }
    }

    // ************************************************************************
    private boolean makeMFEntries(JarSLIF jarsl, boolean libsadded) throws ProcessingException {
        // Writes all main-section attributes and, with a component, the key attributes, component
        // XML and dependencies. Each write result is ORed into failed, so one failed write makes
        // the method return false only after all writes were tried.
        boolean failed = false;
        String servertype = null;
        String sourceserver = null;
        String changenumber = null;

        if (mainclass != null)
            failed |= !jarsl.writeAttribute("", "Main-Class", mainclass);

        // The SDM-SDA-Comp-Version attribute is written only when the specification name, version
        // and vendor and the implementation vendor are all present. The extended variant below is
        // always written.
        if ((component != null) && (component.getSpecificationname() != null) && (component.getSpecificationversion() != null)
                && (component.getSpecificationvendor() != null) && (component.getImplvendor() != null)) {
            failed |= !jarsl.writeAttribute("", "SDM-SDA-Comp-Version", new Integer(1).toString());
        }

        failed |= !jarsl.writeAttribute("", "Ext-SDM-SDA-Comp-Version", new Integer(1).toString());

        // Without an explicit software type, it is read from the deploy file. A type that still
        // cannot be determined aborts the build with an exception rather than a false result.
        if ((deployfile != null) && (deployfile.getName().compareTo("empty") != 0)) {
            if (softwaretype == null) {
                SoftwareTypeReaderIF str = JarSAPInternalFactoryIF.getInstance().createSoftwareTypeReader(deployfile.getPath());
                try {
                    str.readSoftwareType();
                    softwaretype = str.getSoftwareType();
                } catch (Exception de) {
                    throw new ProcessingException("Error: " + de.getMessage());
                }
            }
            if (softwaretype == null) {
                throw new ProcessingException("The software type could not be determined from the deployment descriptor.");
            }

            // Business content requires the type "content", in any case. A mismatch is logged,
            // makes the result false, and leaves the softwaretype attribute unwritten.
            if ((!softwaretype.equalsIgnoreCase("content")) && (this.usebusinesscontenttype)) {
                log("Error consistencyCheck: the software type is unequal 'CONTENT' but the resulting SDA must be of type 'business content'");
                failed = true;
            } else {
                failed |= !jarsl.writeAttribute("", "softwaretype", softwaretype);
            }
        }
        if (deploytarget != null)
            failed |= !jarsl.writeAttribute("", "select_deploytarget", deploytarget);

        if (slprocesstype != null)
            failed |= !jarsl.writeAttribute("", "select_slprocesstype", slprocesstype);

        if (property.getProperty("jarsapversion_i") != null)
            failed |= !jarsl.writeAttribute("", "JarSAP-Version", property.getProperty("jarsapversion_i"));
        if (property.getProperty("JarSAP-Standalone-Version") != null)
            failed |= !jarsl.writeAttribute("", "JarSAP-Standalone-Version", property.getProperty("JarSAP-Standalone-Version"));
        failed |= !jarsl.writeAttribute("", "JarSAPProcessing-Version", DEF_jarsapprocessingversion);
        // The server type and numbers come from the last matching property. With both
        // changelistnumber and dtr-integration-sequence-no set, the component element gets "DTR"
        // and the sequence number.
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
        if (property.getProperty("dtr-integration-sequence-no") != null) {
            servertype = "DTR";
            changenumber = property.getProperty("dtr-integration-sequence-no");
            failed |= !jarsl.writeAttribute("", "dtr-integration-sequence-no", property
                    .getProperty("dtr-integration-sequence-no"));
        }
        if (property.getProperty("dtr-workspace") != null) {
            servertype = "DTR";
            sourceserver = property.getProperty("dtr-workspace");
            failed |= !jarsl.writeAttribute("", "dtr-workspace", property.getProperty("dtr-workspace"));
        }
        if (property.getProperty("projectname") != null) {
            failed |= !jarsl.writeAttribute("", "projectname", property.getProperty("projectname"));
        }

        // With perforceversioning "yes", the change list and server are also written under
        // sap-prefixed names, in addition to the plain attributes above.
        if ((property.getProperty("perforceversioning") != null)
                && (property.getProperty("perforceversioning").toLowerCase(java.util.Locale.ENGLISH).equals("yes"))) {
            if (property.getProperty("changelistnumber") != null) {
                failed |= !jarsl.writeAttribute("", "sap-changelistnumber", property.getProperty("changelistnumber"));
            }
            if (property.getProperty("perforceserver") != null) {
                failed |= !jarsl.writeAttribute("", "sap-perforceserver", property.getProperty("perforceserver"));
            }
        }

        // The platform is whatever addSharedLibrariesToArchive last set through
        // PlattformConstants, which is the platform of the last shared library definition.
        if (libsadded) {
            failed |= !jarsl.writeAttribute("", "platform", PlattformConstants.getPlatform());
        }

        // The exact value "true" is required. setSapinternal lowercases its input, and execute may
        // switch the value to "true" from an existing manifest.
        if (sapinternal.compareTo("true") == 0) {
            failed |= !jarsl.writeAttribute("", "sapinternal", "true");
            log("Info: the created archive is only for internal use");
        }
        if (deployfile != null)
            failed |= !jarsl.writeAttribute("", "deployfile", deployfile.getName());

        if (refactoringfile != null)
            failed |= !jarsl.writeAttribute("", "refactoringfile", refactoringfile.getName());

        if (csncomponent != null)
            failed |= !jarsl.writeAttribute("", "csncomponent", csncomponent);

        if (softwaresubtype != null)
            failed |= !jarsl.writeAttribute("", "softwaresubtype", softwaresubtype);

        // The archive type is written for every build, with or without a component: BUSINESSCNT
        // for business content, DC otherwise.
        if (usebusinesscontenttype)
            failed |= !jarsl.writeAttribute("", "archivetype", "BUSINESSCNT");
        else
            failed |= !jarsl.writeAttribute("", "archivetype", "DC");

        if (docfile != null)
            failed |= !jarsl.writeAttribute("", "docfile", docfile.getName());
        // Entries without an entry name go to the main manifest section, the others to the named
        // entry section. These include the attributes flattened from manifest definitions in
        // preevaluation.
        for (int i = 0; i < submfentries.size(); i++) {
            MFEntryImpl mfe = (MFEntryImpl) submfentries.elementAt(i);
            if (mfe.getEntry() == null) {
                failed |= !jarsl.writeAttribute("", mfe.getAttribute(), mfe.getValue());
            } else {
                failed |= !jarsl.writeAttribute(mfe.getEntry(), mfe.getAttribute(), mfe.getValue());
            }
        }

        // The key attributes keyname, keyvendor, keylocation and keycounter are written for every
        // component. The other standard attributes are written only when their values exist.
        if (component != null) {
            ComponentElementIF componentelement = null;
            if (component.getSpecificationname() != null)
                failed |= !jarsl.writeAttribute("", "Specification-Title", component.getSpecificationname());
            if (component.getSpecificationversion() != null)
                failed |= !jarsl.writeAttribute("", "Specification-Version", component.getSpecificationversion());
            if (component.getSpecificationvendor() != null)
                failed |= !jarsl.writeAttribute("", "Specification-Vendor", component.getSpecificationvendor());
            if (component.getName() != null)
                failed |= !jarsl.writeAttribute("", "Implementation-Title", component.getName());
            if (component.getCounter() != null)
                failed |= !jarsl.writeAttribute("", "Implementation-Version", component.getCounter());
            if (component.getImplvendor() != null)
                failed |= !jarsl.writeAttribute("", "Implementation-Vendor", component.getImplvendor());

            if (component.getVendor() != null)
                failed |= !jarsl.writeAttribute("", "Implementation-Vendor-Id", component.getVendor());

            failed |= !jarsl.writeAttribute("", "keyname", component.getName());

            if (component.getDcname() != null)
                failed |= !jarsl.writeAttribute("", "dcname", component.getDcname());
            failed |= !jarsl.writeAttribute("", "keyvendor", component.getVendor());
            failed |= !jarsl.writeAttribute("", "keylocation", component.getLocation());
            failed |= !jarsl.writeAttribute("", "keycounter", component.getCounter());

            // create the component element and write it as XML
            if (this.usebusinesscontenttype) {
                // Both branches build the same component element with type "DC", subsystem
                // "NO_SUBSYS" and flag "F". They differ only in the last argument, BUSINESSCNT or
                // DC, which matches the archivetype attribute.
                componentelement = ComponentFactoryIF.getInstance().createComponentElement(component.getVendor(), component.getName(),
                        "DC", "NO_SUBSYS", component.getLocation(), component.getCounter(),
                        component.getScvendor(), component.getScname(), property.getProperty("release"),
                        null, null, "F",
                        updateversion, null, property.getProperty("Softwarecomponent-Ppmsnumber"), null, null, null, servertype,
                        sourceserver, changenumber, property.getProperty("projectname"), null, component.getProvider(),
                        property.getProperty("srcchecksumalgorithm"), property
                                .getProperty("srcchecksumvalue"), "BUSINESSCNT");
            } else {
                componentelement = ComponentFactoryIF.getInstance().createComponentElement(component.getVendor(), component.getName(),
                        "DC", "NO_SUBSYS", component.getLocation(), component.getCounter(),
                        component.getScvendor(), component.getScname(), property.getProperty("release"),
                        null, null, "F",
                        updateversion, null, property.getProperty("Softwarecomponent-Ppmsnumber"), null, null, null, servertype,
                        sourceserver, changenumber, property.getProperty("projectname"), null, component.getProvider(),
                        property.getProperty("srcchecksumalgorithm"), property
                                .getProperty("srcchecksumvalue"), "DC");
            }

            // The component element is written as XML into a single componentelement attribute. No
            // attribute is written when the XML is null.
            ComponentElementXMLizerIF cex = ComponentElementXMLizerFactoryIF.getInstance().createComponentXMLizerElement(
                    componentelement);
            String cversentry = cex.getXML();

            if (cversentry != null)
                failed |= !jarsl.writeAttribute("", "componentelement", cversentry);

            // dependencies
            if (subdependencies.size() > 0) {
                // Dependencies are written twice, in two formats, as the dependencies and
                // dependencylist attributes, and only when a component exists.
                DependencyImpl[] deps = new DependencyImpl[subdependencies.size()];
                for (int i = 0; i < subdependencies.size(); i++) {
                    deps[i] = (DependencyImpl) subdependencies.elementAt(i);
                }
                failed |= !jarsl.writeAttribute("", "dependencies", DependencyImpl.createDependenciesAttribute620(deps));
                failed |= !jarsl.writeAttribute("", "dependencylist", DependencyImpl.createDependenciesAttribute(deps));
            }
        } else {
            if (!usebusinesscontenttype)
                log("Warning: No component is specified, so the created archive will not be deliverd (no SDA) and no SAP_MANIFEST will be written.");
        }
        // A null component is not a failure. It only logs a warning, unless business content is
        // being built.
        return !failed;
    }

    /**
     * Adds the database content of all dbselect definitions to the archive.
     * 
     * @return true if files were added, false if no file was added
     */
    // ************************************************************************
    private boolean addDBSelectsToArchive(JarSLIF jarsl, boolean senderror) throws ProcessingException {
        // Resolves all select and temp paths against the project base directory, lets each
        // dbselect write its data file into the archive, then generates a deployment descriptor.
        // Failures throw, so the returned flag is true whenever at least one dbselect exists.
        DBSelectImpl dbselect = null;
        boolean fileadded = false;
        for (int i = 0; i < dbselects.size(); i++) {
            fileadded = true;
            dbselect = (DBSelectImpl) dbselects.elementAt(i);
            // The dbselect objects are modified in place, so their paths stay resolved after this
            // call.
            if (dbselect.getSelectfile() != null)
                dbselect.setSelectfile(resolveFile(dbselect.getSelectfile()).getPath());
            if (dbselect.getSelectfiles() != null) {
                String[] sfiles = dbselect.getSelectfiles();
                for (int ii = 0; (sfiles != null) && (ii < sfiles.length); ii++) {
                    sfiles[ii] = resolveFile(sfiles[ii]).getPath();
                }
                dbselect.setSelectfiles(sfiles);
            }
            if (dbselect.getTempdir() != null)
                dbselect.setTempdir(resolveFile(dbselect.getTempdir()).getPath());

            boolean rc = true;
            try {
                // Any exception and a false result both abort the build. The senderror flag is not
                // consulted here.
                rc = dbselect.createDatafile(jarsl);
            } catch (Exception e) {
                throw new ProcessingException("The following exception occurred during the creation of the archive: " + e.getMessage());
            }
            if (!rc) {
                throw new ProcessingException("Cannot put database content-file created from the selectfile " + dbselect.getSelectfile()
                        + " into the archive.");
            }

        }

        if (fileadded == true) {
            String _deployfile = null;
            try {
                // The descriptor goes into a tempdbtask directory under the last dbselect's temp
                // dir, or under the archive's parent directory. For example, an archive at
                // /out/a.sda with no temp dir gives /out/tempdbtask/sda-dd.xml.
                String archivedirname = (dbselect.getTempdir() == null) ? new java.io.File(getArchiveName()).getParent()
                        + java.io.File.separator + "tempdbtask" : dbselect.getTempdir() + java.io.File.separator + "tempdbtask";
                _deployfile = archivedirname + java.io.File.separator + "sda-dd.xml";
                DBAccessFactory.getInstance().createDeploymentDescriptor(archivedirname, _deployfile).create();
            } catch (java.io.IOException e) {
                throw new ProcessingException("Cannot add deployfile to the archive: " + e.getMessage());
            }
            // The generated descriptor replaces any configured deploy file. execute adds it to
            // META-INF later, so this method must run before that step.
            this.setDeployfile(new java.io.File(_deployfile));
            // we can never use the checkiscurrentarchiveisuptodate with this database tasks
            checkiscurrentarchiveisuptodate = false;
        }

        return fileadded;
    }

    // ************************************************************************
    private boolean addSharedLibrariesToArchive(java.util.Hashtable addeddirs, JarSLIF jarsl, boolean senderror)
            throws ProcessingException {
        // Adds every library of each shared library definition, with its parent directories, from
        // the definition's resolved directory. It returns true if at least one library was added.
        boolean fileadded = false;
        for (int i = 0; i < subsharedlibraries.size(); i++) {
            SharedLibrariesImpl shlibs = (SharedLibrariesImpl) subsharedlibraries.elementAt(i);
            // The platform is global state in PlattformConstants and is set anew for each
            // definition. Only the first definition's platform is checked for support, and an
            // invalid platform name throws.
            if (shlibs.getPlatform() != null) {
                if (!PlattformConstants.setPlatform(shlibs.getPlatform())) {
                    throw new ProcessingException("The sharedLibraries definition has a wrong platform: " + shlibs.getPlatform());
                }
            } else {
                PlattformConstants.setPlatform(null);
            }
            // the platform must be supported
            if ((i == 0) && (!PlattformConstants.plattformSupported())) {
                throw new ProcessingException("The archive contains shared libraries for a not supported plattform.");
            }
            for (int j = 0; j < shlibs.getLibnames().length; j++) {
                // Backslashes become slashes before the name is split. The entry name is the
                // parent path, then getLibraryPostFix, the file name and getLibraryPreFix, in that
                // order.
                java.io.File fname = new java.io.File(shlibs.getLibnames()[j].getName().replace('\\', '/'));
                String sname;
                if (fname.getParent() != null) {
                    sname = fname.getParent() + "/" + PlattformConstants.getLibraryPostFix() + fname.getName()
                            + PlattformConstants.getLibraryPreFix();
                } else {
                    sname = PlattformConstants.getLibraryPostFix() + fname.getName() + PlattformConstants.getLibraryPreFix();
                }

                // add all potential parent directories
                addParentDirs(resolveFile(shlibs.getDir()), sname, "", addeddirs, jarsl);

                java.util.Vector errorTexts = new java.util.Vector();
                // Each entry is recorded in projectInfo before the add is tried, so failed entries
                // are recorded too.
                projectInfo.writeArchiveToArchiveLinkFile(sname);
                if (!jarsl.addFile(resolveFile(shlibs.getDir()).getPath(), sname, errorTexts)) {
                    if (senderror == true) {
                        StringBuffer tmpB = new StringBuffer();
                        if (null != errorTexts) {
                            java.util.Iterator errIter = errorTexts.iterator();
                            while (errIter.hasNext()) {
                                tmpB.append((String) errIter.next());
                            }
                        }
                        throw new ProcessingException("Error in adding shared library " + sname + " to archive (" + tmpB.toString()
                                + ").");
                    }
                } else {
                    fileadded = true;
                }
            }
        }
        return fileadded;
    }

    // ************************************************************************
    private void addParentDirs(java.io.File basedir, String entry, String prefix, java.util.Hashtable addeddirs, JarSLIF jarsl) throws ProcessingException {

        // Adds directory entries for every parent of entry, outermost first. For "a/b/c.txt" it
        // scans back and pushes "a/b/" then "a/", then pops "a/" first so parents precede children
        // in the archive.
        java.util.Stack directories = new java.util.Stack();

        int slashpos = entry.length();
        // The scan stops at the first directory already in addeddirs. That directory's own parents
        // were added together with it earlier, so they need no check.
        while ((slashpos = entry.lastIndexOf('/', slashpos - 1)) != -1) {
            String dir = entry.substring(0, slashpos + 1);
            if (addeddirs.get(prefix + dir) == null) {
                directories.push(dir);
            } else {
                break;
            }
        }

        // Each directory is recorded in addeddirs before addDir, so a repeated path is never added
        // twice. A failed addDir always throws, whatever the caller's senderror.
        while (directories.isEmpty() == false) {
            String dir = (String) directories.pop();
            if (addeddirs.get(prefix + dir) == null) {
                addeddirs.put(prefix + dir, prefix + dir);
                java.util.Vector errorTexts = new java.util.Vector();
                if (!jarsl.addDir(basedir.getPath(), prefix + dir, errorTexts)) {
                    StringBuffer tmpB = new StringBuffer();
                    if (null != errorTexts) {
                        java.util.Iterator errIter = errorTexts.iterator();
                        while (errIter.hasNext()) {
                            tmpB.append((String) errIter.next());
                        }
                    }
                    throw new ProcessingException("Error in adding directory " + prefix + dir + " to archive (" + tmpB.toString() + ").");
                }
            }
        }
    }

    // ************************************************************************
    private boolean addFilesToArchive(FileSpecImpl[] files, Hashtable addeddirs, JarSLIF jarsl, boolean senderror)
            throws ProcessingException {
        boolean fileadded = false;

        // A null list adds nothing and returns false, which execute uses to drop an API archive
        // without content.
        if (files == null)
            return fileadded;

        for (int i = 0; i < files.length; i++) {
            // An fname ending in "/" creates only directory entries, including the directory
            // itself because its own trailing slash is found. For example, "lib/x/" adds "lib/"
            // and "lib/x/".
            if (files[i].fname().endsWith("/")) {
                addParentDirs(new java.io.File(files[i].base()), files[i].fname(), "", addeddirs, jarsl);
                fileadded = true;
            } else { // put a single file
                // add all potential parent directories
                addParentDirs(new java.io.File(files[i].base()), files[i].fname(), "", addeddirs, jarsl);

                Vector errorTexts = new Vector();
                projectInfo.writeArchiveToArchiveLinkFile(files[i].fname());
                // With senderror false, a failed add is silently skipped. execute uses this for
                // public files in the main archive and for database files.
                if (!jarsl.addFile(files[i].base(), files[i].fname(), errorTexts)) {
                    if (senderror == true) {
                        StringBuffer tmpB = new StringBuffer();
                        if (null != errorTexts) {
                            java.util.Iterator errIter = errorTexts.iterator();
                            while (errIter.hasNext()) {
                                tmpB.append((String) errIter.next());
                            }
                        }
                        throw new ProcessingException("Error in adding file " + files[i].fname() + " to archive (" + tmpB.toString()
                                + ").");
                    }
                } else {
                    fileadded = true;
                }
            }
        }
        return fileadded;
    }

    // ************************************************************************
    private java.io.File resolveFile(String file) {
        // Relative paths are joined with the projectbasedir property using a slash. For example,
        // "lib/a.jar" with "/p" gives "/p/lib/a.jar", and a trailing slash on the base is not
        // doubled.
        String tfile = Conv.pathConvJar(file);
        // When the separator is not "/", a path starting with "/" gets the first two characters of
        // projectbasedir in front. With a base of "C:/proj", "/x" becomes "C:/x".
        if (tfile.startsWith("/")) {
            if (java.io.File.separator.compareTo("/") != 0)
                tfile = property.getProperty("projectbasedir").substring(0, 2) + tfile;
        } else if (tfile.indexOf(":") != 1) { // not an abs. path on windows
            if (property.getProperty("projectbasedir").endsWith("/"))
                tfile = property.getProperty("projectbasedir") + tfile;
            else
                tfile = property.getProperty("projectbasedir") + "/" + tfile;
        }
        return new java.io.File(Conv.pathConv(tfile));
    }

    /**
     * Returns true when the manifest already has any entry whose sapinternal attribute is "true".
     */
    private boolean lookForSapinternalInManifest(JarSLIF jarsl) {
        String result[];
        result = jarsl.getEntryListOfGivenAttributeValuePair("sapinternal", "true");
        if (result.length > 0) {
            return true;
        } else {
            return false;
        }
    }

    // ************************************************************************
    void executeOnlyConsistencyCheck() throws ProcessingException {
        // Runs preevaluation, consistencyCheck and the optional SCDC lookup, then returns before
        // anything is added. A jar file or stream is still required, or the call throws.
        execute(null, true, false);
    }
    
    // ************************************************************************
    void executeAsStream(java.io.OutputStream ostream) throws ProcessingException {
        // Writes the archive to the stream instead of a file. The stream must not be null, or
        // execute falls back to a file build. Public files are rejected in this mode.
        execute(ostream, false, false);
    }
    
    // ************************************************************************
    public JarSLFileStreamHandlerIF executeAsStreamWithAdditionalFileStreams(java.io.OutputStream ostream) throws ProcessingException {
        // Forces compression for this call and restores the caller's setting in the finally block,
        // also when an exception is thrown. A null handler is turned into an exception.
        boolean _compress = this.compress;
        try {
            this.compress = true;
            JarSLFileStreamHandlerIF handler = execute(ostream, false, true);
            if(handler==null) {
                throw new ProcessingException("The executeAsStreamWithAdditionalFileStreams method returns an invalid value (null).");
            }
            return handler;
        } finally {
            this.compress = _compress;
        }
    }
    
    /**
     * main method of the class
     */
    // ************************************************************************
    void execute() throws ProcessingException {
        // File-based build. It requires setJarfile and returns nothing, even when the build is
        // skipped because the archive is up to date.
        execute(null, false, false);
    }
    
    // ************************************************************************
    private JarSLFileStreamHandlerIF execute(java.io.OutputStream ostream, boolean onlyconsistencycheck, boolean addadditionalfilesbystream) throws ProcessingException {
        // Order matters: defaults are filled before checks, the association lookup runs after the
        // checks, content is added before META-INF files, and sapinternal is resolved before
        // manifest attributes are written. It returns a handler only in additional-file-stream
        // mode, otherwise null.
        JarSLFileStreamHandlerIF handler = null;
        
        log("Info: JarSAPProcessing version " + DEF_jarsapprocessingversion + " / JarSL version " + JarSLFactory.getInstance().getJarSLVersion());
        
        // Public files need a second archive on disk, so any stream mode with public files is
        // rejected before any other work.
        if((addadditionalfilesbystream || ostream != null) && (publicfilelist != null && publicfilelist.length > 0)) {
            throw new ProcessingException("The stream based build is not supported for one or more archive content declared as public.");
        }
         
        if (onlyconsistencycheck)
            log("Info: only the consistency check if performed");

        preevaluation();

        // At least one target is required. A consistency check with neither a file nor a stream
        // also throws here.
        if (jarfile == null && ostream == null) {
            log("Error consistencyCheck: missing filename of resulting archive");
            throw new ProcessingException("Wrong attribute combination!");
        }

        if (!consistencyCheck()) {
            throw new ProcessingException("Wrong attribute combination!");
        }

        // The lookup runs only after consistencyCheck has made sure dcrelease is present, and it
        // may throw when a DC is missing and not ignored.
        if (scdcassociationfile != null)
            readSCDCAssociationFileToFindDC();

        // A skipped build (nodbcontent with database content) and a check-only run both end here,
        // before any archive object is created.
        if (jumparchive == true || onlyconsistencycheck)
            return null;
        // ------------------------------------------------------------------------
        // main build process start
        // ------------------------------------------------------------------------
        boolean fileadded = false;
        boolean libsadded = false;
        
        // if no basedir is given the default will fit, because the filenames must
        // be handled as an absolute filepaths
        JarSLIF jarsl = null;
        // A null jarfile is passed through for stream builds. The base path is "" when no basedir
        // is set.
        if (basedir == null)
            jarsl = JarSLFactory.getInstance().createJarSL(jarfile == null ? null : jarfile.getPath(), "");
        else
            jarsl = JarSLFactory.getInstance().createJarSL(jarfile == null ? null : jarfile.getPath(), basedir.getPath());

        // public flag handling
        // creating additional archive with public files
        JarSLIF apijarsl = null;
        String apifilename = null;
        // The API file name inserts "_API" before the last dot of the path. For example,
        // "out/app.sda" becomes "out/app_API.sda", and "out/app" becomes "out/app_API".
        if (publicfilelist != null && publicfilelist.length > 0) {
            apifilename = jarfile.getPath();
            int dot = apifilename.lastIndexOf(".");
            if (dot == -1)
                apifilename += "_API";
            else
                apifilename = apifilename.substring(0, dot) + "_API" + apifilename.substring(dot);
            if (basedir == null)
                apijarsl = JarSLFactory.getInstance().createJarSL(apifilename, "");
            else
                apijarsl = JarSLFactory.getInstance().createJarSL(apifilename, basedir.getPath());
        }

        // With jarsap.info.dir and a component, projectInfo is built from the info properties.
        // Otherwise a default instance is used, so later calls on it are always possible.
        if (property.getProperty("jarsap.info.dir") != null) {
            log("Found jarsap.info.dir property. I will write structure information to directory "
                    + property.getProperty("jarsap.info.dir") + ".");
            if (null != component) {
                projectInfo = new ProjectInfo(component, property.getProperty("jarsap.info.project"), property
                        .getProperty("jarsap.info.rel"), property.getProperty("jarsap.info.configuration"), property
                        .getProperty("jarsap.info.dir"), dcrelease, jarfile == null ? null : jarfile.getPath());
            } else {
                projectInfo = new ProjectInfo();
            }

        } else {
            projectInfo = new ProjectInfo();
        }
        projectInfo.writeComponentToArchiveLinkFile();

        if (ostream == null) {
            log("Building: " + jarfile.getPath() + (compress ? " with compression" : " without compression"));
        } else {
            log("Building: Software Deployment Archive stream based" + (compress ? " with compression" : " without compression"));
        }

        // One addeddirs table is shared by all additions to the main archive, so a directory that
        // several sources need is added once.
        java.util.Hashtable addeddirs = new java.util.Hashtable();

        // Plain files and shared libraries report failures. Database and public files in the main
        // archive are added with senderror false, and database failures throw on their own.
        fileadded |= addFilesToArchive(filelist, addeddirs, jarsl, true);

        // SharedLibrary

        libsadded = addSharedLibrariesToArchive(addeddirs, jarsl, true);

        fileadded |= addDBSelectsToArchive(jarsl, false);
        fileadded |= addFilesToArchive(publicfilelist, addeddirs, jarsl, false);
        // libsadded is kept separately because makeMFEntries writes the platform attribute only
        // when libraries were added.
        fileadded |= libsadded;

        // check if we have or create any duplicated entries in the addeddirs array, which may
        // result in illegal status of the resulting sda
        String[] condirs = (String[]) addeddirs.keySet().toArray(new String[0]);
        // Compares every pair of added directories. Paths equal except for case, such as "Lib/"
        // and "lib/", are all logged and then fail the build together.
        boolean founderror = false;
        for (int i = 0; i < condirs.length - 1; i++) {
            for (int j = i + 1; j < condirs.length; j++) {
                if (condirs[i].equalsIgnoreCase(condirs[j]) && (!condirs[i].equals(condirs[j]))) {
                    log("Error: duplicate directories with different spelling in archive: " + condirs[i] + " <==> " + condirs[j] + ".");
                    founderror = true;
                }
            }
        }
        if (founderror)
            throw new ProcessingException("Error due to duplicate directories with different spelling in archive.");

        // The deploy file is placed under META-INF with its own name. Any entry of that name
        // already added from the file sets is removed first, so the archive holds only one copy.
        if ((deployfile != null) && (deployfile.getName().compareTo("empty") != 0)) {
            java.util.Vector errorTexts = new java.util.Vector();
            jarsl.removeFile("META-INF/" + deployfile.getName());
            projectInfo.writeArchiveToArchiveLinkFile("META-INF/" + deployfile.getName());
            if (!jarsl.addFile(deployfile.getParent(), deployfile.getName(), "META-INF/" + deployfile.getName(),
                    0, errorTexts, false)) {
                StringBuffer tmpB = new StringBuffer();
                if (null != errorTexts) {
                    java.util.Iterator errIter = errorTexts.iterator();
                    while (errIter.hasNext()) {
                        tmpB.append((String) errIter.next());
                    }
                }
                throw new ProcessingException("Error in adding the deployfile to the archive (" + tmpB.toString() + ").");
            }
        }

        // The refactoring file takes the same remove-then-add path as the deploy file, and is
        // skipped when consistencyCheck cleared it for being empty.
        if ((refactoringfile != null) && (refactoringfile.getName().compareTo("empty") != 0)) {
            java.util.Vector errorTexts = new java.util.Vector();
            jarsl.removeFile("META-INF/" + refactoringfile.getName());
            projectInfo.writeArchiveToArchiveLinkFile("META-INF/" + refactoringfile.getName());
            if (!jarsl.addFile(refactoringfile.getParent(), refactoringfile.getName(),
                    "META-INF/" + refactoringfile.getName(), 1, errorTexts, false)) {
                StringBuffer tmpB = new StringBuffer();
                if (null != errorTexts) {
                    java.util.Iterator errIter = errorTexts.iterator();
                    while (errIter.hasNext()) {
                        tmpB.append((String) errIter.next());
                    }
                }
                throw new ProcessingException("Error in adding the refactoringfile to the archive (" + tmpB.toString() + ").");
            }
        }

        // The doc file uses the same remove-then-add path into META-INF, but has no "empty" name
        // exception.
        if (docfile != null) {
            java.util.Vector errorTexts = new java.util.Vector();
            jarsl.removeFile("META-INF/" + docfile.getName());
            projectInfo.writeArchiveToArchiveLinkFile("META-INF/" + docfile.getName());
            if (!jarsl.addFile(docfile.getParent(), docfile.getName(), "META-INF/" + docfile.getName(), errorTexts)) {
                StringBuffer tmpB = new StringBuffer();
                if (null != errorTexts) {
                    java.util.Iterator errIter = errorTexts.iterator();
                    while (errIter.hasNext()) {
                        tmpB.append((String) errIter.next());
                    }
                }
                throw new ProcessingException("Error in adding the docfile to the archive (" + tmpB.toString() + ").");
            }
        }

        // if no public files are needed the apijarsl may not be created
        if (apijarsl != null) {
            // The API archive gets its own directory table and reports add failures. When none of
            // its files is added, it is discarded and no public attributes are written.
            Hashtable publicaddeddirs = new Hashtable();
            if (!addFilesToArchive(publicfilelist, publicaddeddirs, apijarsl, true)) {
                apijarsl.create(null);
                apijarsl = null;
            } else {
                log("Building: " + apifilename);
            }
        }

        // The up-to-date check applies only to plain file builds with onlybuildifnew and an
        // ant.file property. It compares against that file's modification time and returns before
        // any manifest is written.
        if ((addadditionalfilesbystream == false) && (ostream == null)) {
            if (checkiscurrentarchiveisuptodate && (property.getProperty("ant.file") != null)) {
                if (jarsl.isCurrentArchiveUpToDate(new java.io.File(property.getProperty("ant.file")).lastModified())) {
                    log("Info: The current archive is up to date, so it is not built again.");
                    return null;
                }
            }
        }
        java.util.Vector errorTexts = new java.util.Vector();

        // first try to dissolve a wrong sapinternal status
        if (sapinternal.compareTo("false") == 0 && lookForSapinternalInManifest(jarsl)) {
            // A manifest already marked sapinternal=true switches the flag, so makeMFEntries
            // writes the attribute and logs the internal-use note again.
            sapinternal = "true";
        }

        try {
            // The main manifest is written first, then the public markers into it. The API archive
            // gets the same manifest attributes as the main one.
            if (!makeMFEntries(jarsl, libsadded))
                throw new ProcessingException("Error in creating the manifest.");
            if (apijarsl != null) {
                // first mark the public files in the manifest of the main archive
                if (!makeMFAPIEntries(jarsl, apijarsl))
                    throw new ProcessingException("Error in creating the manifest (public attributes).");
                if (!makeMFEntries(apijarsl, libsadded))
                    throw new ProcessingException("Error in creating the api manifest.");
                errorTexts = new java.util.Vector();
                // The third argument passes whether a component exists. The API archive is created
                // before the main one.
                if (!apijarsl.create(compress, false, component != null, errorTexts)) {
                    StringBuffer tmpB = new StringBuffer();
                    if (null != errorTexts) {
                        java.util.Iterator errIter = errorTexts.iterator();
                        while (errIter.hasNext()) {
                            tmpB.append((String) errIter.next());
                        }
                    }
                    throw new ProcessingException("Error in creating the api archive (" + tmpB.toString() + ").");
                }
            }
            errorTexts = new java.util.Vector();
            // For a file build or a plain stream build, the archive is finished here and null is
            // returned. Only additional-file-stream mode returns the handler, after which the
            // caller adds further files through it.
            if(ostream == null || addadditionalfilesbystream == false) {
                if ( ostream != null ) {
                    if (!jarsl.createAsStream(ostream, compress, (usebusinesscontenttype || component != null), errorTexts)) {
                        StringBuffer tmpB = new StringBuffer();
                        if (null != errorTexts) {
                            java.util.Iterator errIter = errorTexts.iterator();
                            while (errIter.hasNext()) {
                                tmpB.append((String) errIter.next());
                            }
                        }
                        throw new ProcessingException("Error in creating the archive (" + tmpB.toString() + ").");
                    }
                    return null;
                } else {
                    if (!jarsl.create(compress, false, (usebusinesscontenttype || component != null), errorTexts)) {
                        StringBuffer tmpB = new StringBuffer();
                        if (null != errorTexts) {
                            java.util.Iterator errIter = errorTexts.iterator();
                            while (errIter.hasNext()) {
                                tmpB.append((String) errIter.next());
                            }
                        }
                        throw new ProcessingException("Error in creating the archive (" + tmpB.toString() + ").");
                    }
                    return null;
                }
            } else {
                try {
                    // add additional files by stream
                    handler = jarsl.createAsStreamWithAdditionalFileStreams(ostream, (component != null));
                } catch (JarSLException e) {
                    throw new ProcessingException("Error in creating the archive: " + e.getMessage());
                } catch (java.io.IOException e) {
                    throw new ProcessingException("Error in creating the archive: " + e.getMessage());
                }
            }
        } catch (ProcessingException be) {
            throw be;
        }
        // Reached only in additional-file-stream mode. Every other path returned or threw earlier.
        return handler;
    }

} // JarSAPProcessing
