/*
 * Ant task that packs the archives of its nested jarsap elements into one DCA jar and writes their
 * manifest data into it. The execute method first fills in defaults and copies the task's
 * component data into every nested jarsap component, then checks that all required values are
 * present. It then runs each jarsap, adds the resulting archive to a JarSL, writes the main and
 * per-archive manifest attributes, and creates the jar. Any failed step ends in a BuildException.
 * The jarfile and component fields are set by Ant through setJarfile and createComponent before
 * execute runs.
 */
package com.sap.sdm.ant;

import com.sap.sdm.util.jarsl.ConstantsIF;
import com.sap.sdm.util.jarsl.JarSL;

import java.io.File;
import java.util.Iterator;
import java.util.Vector;

import org.apache.tools.ant.BuildException;
import org.apache.tools.ant.taskdefs.MatchingTask;

public final class DCA extends MatchingTask implements ConstantsIF {

    /**
     * Written as the DCA-Version manifest attribute and logged at the start of execute and by
     * main.
     */
    public static String DEF_dcaversion = "20020910.1400";
    /**
     * Used only when the component has no specification vendor of its own.
     */
    static String DEF_specificationvendor = "SAP AG";
    private File jarfile = null;
    /**
     * JarSAP elements in the order Ant created them; archives are built and added in this order.
     */
    private Vector jarsaps = new Vector();
    private Component component = null;

    /**
     * Always returns true; problems are reported later by consistencyCheck.
     */
    private boolean preevaluation() {
	boolean rc = true;

	if (component != null) {

	    if (component.getSpecificationvendor() == null) {
		component.setSpecificationvendor(DEF_specificationvendor);
	    }

	    // The project properties win only if localmake is unset and at least one of the three is
	    // given. Each is copied only into a null field, so a missing property leaves that field
	    // null. Example: with only Implementation-Version=1.2 set, the version becomes 1.2, while
	    // vendor and vendor id stay null and consistencyCheck then fails on them.
	    if (project.getProperty("localmake") == null && (project.getProperty("Implementation-Vendor") != null || project.getProperty("Implementation-Vendor-Id") != null || project.getProperty("Implementation-Version") != null)) {
		if (component.getImplvendor() == null) {
		    component.setImplvendor(project.getProperty("Implementation-Vendor"));
		}
		if (component.getImplvendorid() == null) {
		    component.setImplvendorid(project.getProperty("Implementation-Vendor-Id"));
		}
		if (component.getImplversion() == null) {
		    component.setImplversion(project.getProperty("Implementation-Version"));
		}
	    } else {
		// Covers both a set localmake property and the case where none of the three properties is
		// given; any values set in build.xml are overwritten.
		component.setImplvendor("localmake");
		component.setImplvendorid("000");
		component.setImplversion("0.0.0");
	    }

	    for (int i = 0; i < jarsaps.size(); i++) {
		JarSAP jarsap = (JarSAP) jarsaps.elementAt(i);

		if (jarsap.getComponent() != null) {
		    // Overwrites whatever the nested component had, so every archive carries the DCA's
		    // implementation and specification data.
		    jarsap.getComponent().setImplementationtitle(component.getImpltitle());
		    jarsap.getComponent().setImplementationversion(component.getImplversion());
		    jarsap.getComponent().setImplvendor(component.getImplvendor());
		    jarsap.getComponent().setImplvendorid(component.getImplvendorid());
		    // If the specification name is null, Java string joining yields "null##";
		    // consistencyCheck still fails on the null name of the main component.
		    jarsap.getComponent().setSpecificationname(component.getSpecificationname() + "##");
		    jarsap.getComponent().setSpecificationvendor(component.getSpecificationvendor());
		    jarsap.getComponent().setSpecificationversion(component.getSpecificationversion());

		}
	    }
	    rc = true;
	} else {
	    rc = true;
	}
	return rc;
    }

    /**
     * Logs every missing value instead of stopping at the first, so one run reports all problems.
     */
    private boolean consistencyCheck() {

	boolean rc = true;

	if (jarfile == null) {
	    rc = false;
	    log("Error consistencyCheck: missing jarfile name for dca element");
	}

	if (component == null) {
	    rc = false;
	    log("Error consistencyCheck: missing component subelement in the dca element");
	}

	if (component != null && (component.getSpecificationname() == null || component.getSpecificationversion() == null || component.getImpltitle() == null || component.getImplversion() == null || component.getImplvendorid() == null || component.getImplvendor() == null)) {
	    rc = false;

	    if (component.getSpecificationname() == null) {
		log("Error consistencyCheck: missing specificationname for component element");
	    }
	    if (component.getSpecificationversion() == null) {
		log("Error consistencyCheck: missing specificationversion for component element");
	    }
	    if (component.getImpltitle() == null) {
		log("Error consistencyCheck: missing implementationtitle for component element");
	    }
	    if (component.getImplversion() == null) {
		log("Error consistencyCheck: Property Implementation-Version not supplied in ant call");
	    }
	    if (component.getImplvendorid() == null) {
		log("Error consistencyCheck: Property Implementation-Vendor-Id not supplied in ant call");
	    }
	    if (component.getImplvendor() == null) {
		log("Error consistencyCheck: Property Implementation-Vendor not supplied in ant call");
	    }
	}
	// Location and counter come from Ant properties, not from the component, and are written to
	// the manifest by makeMFEntries.
	if (project.getProperty("dcalocation") == null) {
	    rc = false;
	    log("Error consistencyCheck: Property location not supplied in ant call");
	}
	if (project.getProperty("dcacounter") == null) {
	    rc = false;
	    log("Error consistencyCheck: Property counter not supplied in ant call");
	}
	if (rc) {
	    return true;
	} else {
	    return false;
	}
    }

    private boolean makeMFEntries(JarSL jarsl) {
	boolean rc = true;

	// The empty entry name addresses the main manifest section, as the no-argument Attribute
	// constructor does.
	rc &= jarsl.writeAttribute("", "DCA-Version", DEF_dcaversion);

	if (component != null) {
	    rc &= jarsl.writeAttribute("", "Specification-Title", component.getSpecificationname());
	    rc &= jarsl.writeAttribute("", "Specification-Version", component.getSpecificationversion());
	    rc &= jarsl.writeAttribute("", "Specification-Vendor", component.getSpecificationvendor());
	    rc &= jarsl.writeAttribute("", "Implementation-Title", component.getImpltitle());
	    rc &= jarsl.writeAttribute("", "Implementation-Version", component.getImplversion());
	    rc &= jarsl.writeAttribute("", "Implementation-Vendor", component.getImplvendor());
	    rc &= jarsl.writeAttribute("", "Implementation-Vendor-Id", component.getImplvendorid());
	} else {
	    this.log("Warning: No component is specified in build.xml, so the created archive will not be deliverd (no SCA) and no SAP_MANIFEST will be written.");
	}

	for (int i = 0; i < jarsaps.size(); i++) {
	    JarSAP jarsap = (JarSAP) jarsaps.elementAt(i);
	    // Only the file name part is used, matching the entry name given to addFile in execute.
	    // Example: build/x/foo.sda gives the section foo.sda/.
	    String name = (new File(jarsap.getArchiveName())).getName();

	    // Each jarsap made by createJarSAP has a component (dcamode), filled in by preevaluation.
	    rc &= jarsl.writeAttribute(name + "/", "Specification-Title", jarsap.getComponent().getSpecificationname());
	    rc &= jarsl.writeAttribute(name + "/", "Specification-Vendor", jarsap.getComponent().getSpecificationvendor());
	    // The per-archive Specification-Version takes the implementation version, not the
	    // specification version.
	    rc &= jarsl.writeAttribute(name + "/", "Specification-Version", jarsap.getComponent().getImplversion());
	    rc &= jarsl.writeAttribute(name + "/", "Implementation-Title", jarsap.getComponent().getImpltitle());
	    rc &= jarsl.writeAttribute(name + "/", "Implementation-Vendor", jarsap.getComponent().getImplvendor());
	    rc &= jarsl.writeAttribute(name + "/", "Implementation-Vendor-Id", jarsap.getComponent().getImplvendorid());
	    rc &= jarsl.writeAttribute(name + "/", "Implementation-Version", jarsap.getComponent().getImplversion());

	}

	// Written even without a component; consistencyCheck has already required both properties.
	rc &= jarsl.writeAttribute("", "dcacounter", project.getProperty("dcacounter"));
	rc &= jarsl.writeAttribute("", "dcalocation", project.getProperty("dcalocation"));

	return rc;
    }

    public static void main(String[] arg) {
	if (arg.length == 0) {
	    System.out.println("This is DCA version " + DEF_dcaversion);
	}
    }

    /**
     * DCA Jar filename
     *
     * @param jarfile dca jar filename
     */
    public void setJarfile(File jarfile) {
	this.jarfile = jarfile;
    }

    /**
     * component for manifest setting
     *
     * @return component mandatory for deliveables
     * @throws BuildException for parsing errors
     */
    public Component createComponent() throws BuildException {
	// A second nested component element replaces the first.
	component = new Component();
	return component;
    }

    /**
     * nested jarsap element
     *
     * @return jarsap element for dca
     */
    public JarSAP createJarSAP() {

	// Each jarsap runs in dcamode and has a component, which preevaluation later fills.
	JarSAP jarsap = new JarSAP(project, "dcamode");
	jarsaps.addElement(jarsap);

	return jarsap;
    }

    /**
     * execution method for ant
     *
     * @throws BuildException for validation and logical errors
     */
    public void execute() throws BuildException {
	
        Iterator errIter;
	Vector errorTexts = new Vector();
	boolean rc = false;
	boolean fileadded = false;

	log("Info: DCA version " + DEF_dcaversion);

	preevaluation();

	rc = consistencyCheck();

	// A failed check throws at the end without building anything.
	if (rc) {

	    // Non-null jarfile is guaranteed here by consistencyCheck.
	    JarSL jarsl = new JarSL(jarfile.getPath(), "");

	    //creating the sar archives
	    rc=true;
	    for (int i = 0; i < jarsaps.size(); i++) {

		JarSAP jarsap = (JarSAP) jarsaps.elementAt(i);
		// The jarsap must build its archive before addFile can read it from disk.
		jarsap.execute();
		// errorTexts is shared by all iterations, so the error message includes texts gathered for
		// earlier archives too.
		if (!jarsl.addFile("", jarsap.getArchiveName(), (new File(jarsap.getArchiveName())).getName(), errorTexts, true)) {
		    rc=false;
		} else {
		    fileadded = true;
		}
		
		// Throws on the first archive that cannot be added, so later jarsaps are not built.
		if(!rc) {
		    	StringBuffer tmpB=new StringBuffer();
		    	if (null!=errorTexts) {
		    		errIter = errorTexts.iterator();
		          	while (errIter.hasNext()) {
		              tmpB.append((String) errIter.next());
		          	}
		      	}
	    		throw new BuildException("error in creating the archive (" + tmpB.toString() + ")");
	    	}
		
	    }

	    //creating the dca archive

	    log("Building: " + jarfile.getPath());

	    try {

		// Since any failed add throws, this is reached with fileadded false only when there is no
		// nested jarsap.
		if (!fileadded) {
		    log("Warning: creating empty DCA file");
		}

		// Manifest attributes must be recorded before create writes the jar.
		rc = makeMFEntries(jarsl);

		if (rc) {
		    // A fresh vector keeps texts from the add step out of this error message.
		    errorTexts = new Vector();
		    rc = jarsl.create(false, false, true, errorTexts);
		    if (!rc) {
				StringBuffer tmpB=new StringBuffer();
			    	if (null!=errorTexts) {
			    		errIter = errorTexts.iterator();
			          	while (errIter.hasNext()) {
			              tmpB.append((String) errIter.next());
			          	}
			      	}
		    		throw new BuildException("error in creating the archive (" + tmpB.toString() + ")");
		    }
		} else {
		    throw new BuildException("error in creating the manifest");
		}

	    } catch (BuildException be) {
		throw be;
	    }

	} else {
	    throw new BuildException("wrong attribute combination!");
	}
    }


}
