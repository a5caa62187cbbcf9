/*
 * Prints the repository's deployed components as pipe-separated lines, either every one or only
 * those whose name matches. list first writes two header lines marked with '#'. It then has the
 * inner visitor split the container's deployments into software and development component
 * deployments, and prints each match with its deployment ID, comma-joined target system IDs and
 * archive file name. Software components are printed before development components, and a named
 * search that matches nothing returns a processing error.
 */
package com.sap.sdm.control.command.cmds.common;

import com.sap.sdm.control.command.syntax.CommandResult;
import com.sap.sdm.control.command.syntax.CommandResultType;
import com.sap.sdm.repo.DeplContainer;
import com.sap.sdm.repo.Deployment;
import com.sap.sdm.repo.DeploymentVisitor;
import com.sap.sdm.repo.DevelopmentComponent;
import com.sap.sdm.repo.Repository;
import com.sap.sdm.repo.RepositoryManager;
import com.sap.sdm.repo.ScaDeployment;
import com.sap.sdm.repo.SdaDeployment;
import com.sap.sdm.repo.SoftwareComponent;
import com.sap.sdm.repo.TargetSystem;

import java.io.File;
import java.io.PrintStream;
import java.util.ArrayList;
import java.util.List;

/**
 * lists all installed components.
 */

public class InstalledComponentsLister {

  // field of vertical line used for printing the output
  private static final String COMPSEP = "|";
  // field of comma used for printing the output
  private static final String TARSEP = ",";
  // default string for Software Component
  private static final String SC = "SC";
  // default string for a Development Component
  private static final String DC = "DC";
  // field of the comment used only for the header of output
  private static final String COMMENT = "#";

  // a printstream to write to
  private PrintStream out = null;

  /**
   * Creates a new InstalledComponentsLister.
   * @param out the printstream to wich the output shall be printed
   */
  public InstalledComponentsLister(PrintStream out) {
    super();
    this.out = out;
    // A null stream falls back to standard output, so the print methods never need a null check on
    // out.
    if (null == this.out) this.out = System.out;
  }

  /**
   * lists the requested component.
   * @param name name of component to be looked for
   */
  public CommandResult list(String name) {
    Repository repo = RepositoryManager.getInstance().getRepository();
    boolean found = false;
    boolean all = false;
    String toBeSearched = name;

    // The keyword all is matched case-insensitively, so ALL also lists everything; any other name
    // must equal a component name exactly, and a null name throws here before anything is printed.
    if (toBeSearched.equalsIgnoreCase("all")) {
      all = true;
    }

    // print header
    printDCHeader();
    // Both headers are written before searching, so they appear even when the name later turns out
    // to be unknown.
    printSCHeader();

    DeploymentTypeSeparator sep = new DeploymentTypeSeparator();
    // The visitor's two lists keep the order in which the container returns its deployments, which
    // is the order the lines are printed in.
    sep.separate(repo.getDeploymentContainer());

    // print software components
    ScaDeployment[] allScaDepls = (ScaDeployment[])sep.scaDeployments.toArray(new ScaDeployment[sep.scaDeployments.size()]);
    for (int i=0; i<allScaDepls.length; i++){
      SoftwareComponent sc = allScaDepls[i].getSca().getSoftwareComponent();
      String deploymentID = allScaDepls[i].getDeploymentId();
      // Target systems are looked up for every deployment, even those the name filter then skips.
      TargetSystem[] targetSystemArr = repo.getDeploymentContainer().getTargetSystemCombination(allScaDepls[i]).getCombination();

      if (all || toBeSearched.equals(sc.getName())) {
        // found is tracked only for a named search; with all, an empty repository still yields
        // success.
        if (!all) found = true;
        // get archive name
        String archiveName;
        if (repo.getComponentLocationManager().getRelativeLocation(sc) != null) {
          // Only the last path element is kept, so a relative location of sca/foo.sca prints as
          // foo.sca.
          archiveName = new File(repo.getComponentLocationManager().getRelativeLocation(sc)).getName();
        }
        else {
          archiveName = null;
        }
        // print this component
        printSC(sc, deploymentID, targetSystemArr, archiveName);
      }
    }
    
    // print development components
    SdaDeployment[] allSdaDepls = (SdaDeployment[])sep.sdaDeployments.toArray(new SdaDeployment[sep.sdaDeployments.size()]);
    for (int i=0; i<allSdaDepls.length; i++){
      DevelopmentComponent dc = allSdaDepls[i].getSda().getDevelopmentComponent();
      String deploymentID = allSdaDepls[i].getDeploymentId();
      TargetSystem[] targetSystemArr = repo.getDeploymentContainer().getTargetSystemCombination(allSdaDepls[i]).getCombination();

      if (all || toBeSearched.equals(dc.getName())) {
        if (!all) found = true;
        // get archive name
        String archiveName;
        if (repo.getComponentLocationManager().getRelativeLocation(dc) != null) {
          archiveName = new File(repo.getComponentLocationManager().getRelativeLocation(dc)).getName();
        }
        else {
          archiveName = null;
        }
        // print this component
        printDC(dc, deploymentID, targetSystemArr, archiveName);
      }
    }

    if (!found && !all) {
      // The not-found message goes to standard output, not to the configured stream.
      System.out.println("Component \"" + toBeSearched + "\" not found.");
      return CommandResult.createDefaultCommandResult(CommandResultType.PROCESSING_ERROR);
    } else {
      return CommandResult.createDefaultCommandResult(CommandResultType.SUCCESS);
    }
  }




  /**
   * Builds one SC line: an optional '#', then SC, deploymentID, target IDs, name, vendor, version
   * and archive name. Null fields become empty, so the column count stays fixed; deploymentID d1
   * with targets A and B gives SC|d1|A,B|... up to the archive name.
   */
  private void printSC(boolean comment, String name, String vendor, String version,
                       String deploymentID, String[] targetSystemIDArr, String archiveName) {
    if (comment) out.print(COMMENT);
    out.print(SC + COMPSEP);

    out.print((null==deploymentID ? "" : deploymentID) + COMPSEP);

    // A null target array leaves an empty field between two separators rather than dropping the
    // column.
    if (null != targetSystemIDArr) {
      for (int i=0; i<targetSystemIDArr.length; i++){
        if (i>0) out.print(TARSEP);
        out.print(targetSystemIDArr[i]);
      }
    }
    out.print(COMPSEP);

    out.print((null==name ? "" : name) + COMPSEP);

    out.print((null==vendor ? "" : vendor) + COMPSEP);

    out.print((null==version ? "" : version) + COMPSEP);

    out.println(null==archiveName ? "" : archiveName);    //lastCompField
  }


  /**
   * Converts the target systems to their IDs and delegates; a null component prints nothing.
   */
  private void printSC(SoftwareComponent sc, String deploymentID, TargetSystem[] targetSystemArr, String archiveName) {
    if (null == sc) return;

    String[] targetSystemIDArr = null;
    if (null != targetSystemArr) {
      targetSystemIDArr = new String[targetSystemArr.length];
      for (int i=0; i<targetSystemArr.length; i++) {
        targetSystemIDArr[i] = targetSystemArr[i].getTargetSystemID();
      }
    }

    // The version column is filled from the component's count.
    printSC(false, sc.getName(), sc.getVendor(), sc.getCount().toString(),
        deploymentID, targetSystemIDArr, archiveName);
  }


  private void printSCHeader() {
    // Reusing the line formatter with the comment flag makes the header start with #SC| and line
    // up column for column with the data lines.
    printSC(true, "name",  "vendor", "version", "deploymentID", new String[] {"tarSys1", "tarSys2", "..."}, "archiveName");
  }


  private void printDC(DevelopmentComponent dc, String deploymentID, TargetSystem[] targetSystemArr, String archiveName) {
    if (null == dc) return;

    String[] targetSystemIDArr = null;
    if (null != targetSystemArr) {
      targetSystemIDArr = new String[targetSystemArr.length];
      for (int i=0; i<targetSystemArr.length; i++) {
        targetSystemIDArr[i] = targetSystemArr[i].getTargetSystemID();
      }
    }

    // The three specification columns are fixed literals for every DC line; the component's own
    // name, vendor and count go into the implementation columns.
    printDC(false,
        "SpecTitle", "SpecVendor", "0.09",
		dc.getName(), dc.getVendor(), dc.getCount().toString(),
        deploymentID, targetSystemIDArr, archiveName);
  }


  /**
   * Builds one DC line: an optional '#', then DC, deploymentID, target IDs, three specification
   * fields, three implementation fields and the archive name, with nulls printed as empty fields.
   */
  private void printDC(boolean comment,
		String specificationTitle, String specificationVendor, String specificationVersion,
		String implementationTitle, String implementationVendorID, String implementationVersion,
        String deploymentID, String[] targetSystemIDArr, String archiveName) {
    if (comment) out.print(COMMENT);
    out.print(DC + COMPSEP);

    out.print((null==deploymentID? "" : deploymentID) + COMPSEP);

    if (null != targetSystemIDArr) {
      for (int i=0; i<targetSystemIDArr.length; i++){
        if (i>0) out.print(TARSEP);
        out.print(targetSystemIDArr[i]);
      }
    }
    out.print(COMPSEP);

    out.print((null==specificationTitle ? "" : specificationTitle) + COMPSEP);
    out.print((null==specificationVendor ? "" : specificationVendor) + COMPSEP);
    out.print((null==specificationVersion ? "" : specificationVersion) + COMPSEP);

    out.print((null==implementationTitle ? "" : implementationTitle) + COMPSEP);
    out.print((null==implementationVendorID ? "" : implementationVendorID) + COMPSEP);
    out.print((null==implementationVersion ? "" : implementationVersion) + COMPSEP);

    out.println(null==archiveName ? "" : archiveName);    //lastCompField
  }


  private void printDCHeader() {
    printDC(true, "specificationTitle", "specificationVendor", "specificationVersion", "implementationTitle", "implementationVendorID", "implementationVersion",
    		"deploymentID", new String[] {"tarSys1", "tarSys2", "..."}, "archiveName");
  }

 
  /**
   * Class for separating software comp. and development comp. deployments.
   */
  private class DeploymentTypeSeparator implements DeploymentVisitor {
    
    /**
     * Raw lists filled by the visit callbacks and read directly by list, which can reach them
     * because they belong to an inner class.
     */
    private final List sdaDeployments = new ArrayList();
    private final List scaDeployments = new ArrayList();
    
    private void reset() {
      sdaDeployments.clear();
      scaDeployments.clear();
    }
    
    /**
     * Each deployment's accept calls back the visit overload for its runtime type, which sorts SDA
     * and SCA deployments without casts.
     */
    private void separate(DeplContainer cont) {
      // Clearing first keeps a second separate call on the same instance from mixing in earlier
      // results.
      reset();
      Deployment[] allDeployments = cont.getAllDeployments();
      for (int i=0; i<allDeployments.length; i++) {
        allDeployments[i].accept(this);
      }
    }
    
    public void visit(SdaDeployment sdaDeployment) {
      sdaDeployments.add(sdaDeployment);
    }
    
    public void visit(ScaDeployment scaDeployment) {
      scaDeployments.add(scaDeployment);
    }
    
  }
  
  
}
