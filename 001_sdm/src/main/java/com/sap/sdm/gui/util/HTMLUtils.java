/*
 * Builds HTML fragments that describe deployment model objects for display in the GUI: archives,
 * components, deployments, deployment actions, target systems and repository configuration. Most
 * sections are a 90%-wide bordered table with a left-aligned caption, wrapped in a center element.
 * Most public build methods return null when their input is null or empty, so callers can skip the
 * section. buildSdaText and buildScaText join several sections between HTMLSTART and HTMLEND. Rows
 * come from the private buildOutput* helpers, which share the static cell and font prefixes, all
 * labels are read from the bundle res, and ComparatorS sorts deployment lists by "name vendor"
 * before they are printed.
 */
package com.sap.sdm.gui.util;

import com.sap.sdm.app.view.model.VComponentVisitor;
import com.sap.sdm.app.view.model.VDependency;
import com.sap.sdm.app.view.model.VDeployment;
import com.sap.sdm.app.view.model.VDevelopmentComponent;
import com.sap.sdm.app.view.model.VRepository;
import com.sap.sdm.app.view.model.VRepositoryConfiguration;
import com.sap.sdm.app.view.model.VSca;
import com.sap.sdm.app.view.model.VSda;
import com.sap.sdm.app.view.model.VSdu;
import com.sap.sdm.app.view.model.VSecureStoreConfiguration;
import com.sap.sdm.app.view.model.VServerType;
import com.sap.sdm.app.view.model.VSoftwareComponent;
import com.sap.sdm.app.view.model.VSystemComponentVersionConfiguration;
import com.sap.sdm.app.view.model.VTargetSystem;
import com.sap.sdm.app.view.proc.deployment.VDeploymentAction;
import com.sap.sdm.app.view.proc.deployment.VDeploymentActionTypes;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.ResourceBundle;

public class HTMLUtils {
  /** href value of the debug info link */
	public static final int DEBUG_INFO_ACTION_KEY = 1;
	
    /**
     * Loaded once when the class initializes and shared by every method; getString throws
     * MissingResourceException for a key the bundle lacks, so each label key used below must exist
     * in it.
     */
    static ResourceBundle res = ResourceBundle.getBundle("com.sap.sdm.gui.Res");
    public static String HTMLSTART = "<html>\n <body>\n";
    public static String HTMLEND = "\n </body>\n </html>\n";
    private static String sF = "<font face=\"Arial\">";
    private static String eF = "</font>";
    private static String sSTR = "<strong>";
    private static String eSTR = "</strong>";
    /**
     * Row text uses font size 2 when the running JVM version string starts with "1.3" and size 3
     * otherwise; the choice is made once, when the class loads.
     */
    private static String sFS = (System.getProperty("java.vm.version").startsWith("1.3"))
        ? "<font face=\"Arial\" size = \"2\">" : "<font face=\"Arial\" size = \"3\">";
    /**
     * Cell prefixes: the number in a name is the width percent it sets, and the c variants use a
     * second background colour so header and value cells can be told apart.
     */
    private static String td30 = "<td width=\"30%\" bgcolor=\"#CCCC99\">";
    private static String td30nK = "<td width=\"30%\" bgcolor=\"#AACC99\">";
    private static String td33 = "<td width=\"33%\" bgcolor=\"#CCCC99\">";
    private static String td33c = "<td width=\"33%\" bgcolor=\"#CCCCBB\">";
    private static String td50 = "<td width=\"50%\" bgcolor=\"#CCCC99\">";
    private static String td50c = "<td width=\"50%\" bgcolor=\"#CCCCBB\">";
    private static String td70 = "<td bgcolor=\"#CCCCBB\">";
    private static String td70nK = "<td bgcolor=\"#AACCBB\">";
    private static String td70c = "<td bgcolor=\"#CCCC99\">";
    /**
     * cB and cE open and close a left-aligned h3 caption with the Arial font; callers put the
     * caption text between them.
     */
    private static String cB = "<caption align=\"LEFT\"><h3><font face=\"Arial\">";
    private static String cE = "</font></h3></caption>";
    /**
     * Literal placeholder put in front of relative archive paths by getPath; it is shown as text
     * and is not expanded here.
     */
    private static String SDM_ROOT = "${SDM_ROOT}";
    /**
     * Stateless, so a single instance can be shared by every sort call.
     */
    static ComparatorS comparatorInstance = new ComparatorS();

    /**
     * Builds a complete HTML page for an SDA from its debug link or debug table, the SDA table,
     * the development component, its deployment and its dependencies. repo must not be null,
     * because its deployment container is looked up without a check.
     */
    public static String buildSdaText(VSda sda, VRepository repo) {

        if (sda == null) {
            return null;
        }

        StringBuffer output = new StringBuffer(HTMLSTART);
        String dummy = null;

        // buildLinks and buildSdaDebugInfoHTML test getDebugInformation in opposite ways, so a
        // page gets the link when no debug information is loaded and the debug table once it is.
        dummy = buildLinks(sda);
        if (dummy != null) {
            output.append(dummy);
        }

        output.append(buildSdaHTML(sda));
        output.append(buildDCHTML(sda.getDevelopmentComponent()));

        // buildDeplHTML returns an empty center pair instead of null when the SDA has no
        // deployment, so nothing visible is added in that case.
        dummy = buildDeplHTML(
            repo.getDeploymentContainer().getDeployment(sda));
        if (dummy != null) {
            output.append(dummy);
        }

        dummy = buildSdaDependencies(sda);

        if (dummy != null) {
            output.append(dummy);
        }

        dummy = buildSdaDebugInfoHTML(sda);

        if (dummy != null) {
            output.append(dummy);
        }

        output.append(HTMLEND);

        return output.toString();
    }

    /**
     * Builds a complete HTML page for an SCA: the SCA table, its software component with location
     * and count, its deployment, and the list of SDUs that the SDU container groups under it. repo
     * must not be null.
     */
    public static String buildScaText(VSca sca, VRepository repo) {

        if (sca == null) {
            return null;
        }

        StringBuffer output = new StringBuffer(HTMLSTART);
        String dummy = null;

        output.append(buildScaHTML(sca));
        output.append(buildSCHTML(sca.getSoftwareComponent(), true));

        dummy =
            buildDeplHTML(repo.getDeploymentContainer().getDeployment(sca));
        if (dummy != null) {
            output.append(dummy);
        }

        dummy = buildScaReferencesSdaHTML(repo.getSduContainer()
                                              .getGroupedSdus(sca));
        if (dummy != null) {
            output.append(dummy);
        }

        output.append(HTMLEND);

        return output.toString();
    }

    /**
     * Shows an archive path relative to the SDM root placeholder. A null path becomes "(unknown)";
     * a path starting with "/" or "\" is appended directly, e.g. "/lib/a.sda" gives
     * "${SDM_ROOT}/lib/a.sda"; any other path gets the platform file separator in between, so
     * "lib/a.sda" on Unix also gives "${SDM_ROOT}/lib/a.sda".
     */
    private static String getPath(String path) {
        if (path == null) {
            return "(" + "unknown" + ")";
        }

        if (path.startsWith("/") || path.startsWith("\\")) {
            return SDM_ROOT + path;
        } else {
            return (SDM_ROOT + System.getProperty("file.separator") + path);
        }
    }

    /**
     * Table captioned with the software component's name and count, holding a single Filename row
     * built from the SCA's original path.
     */
    public static String buildScaHTML(VSca sca) {
        if (sca == null) {
            return null;
        }
        StringBuffer output = new StringBuffer("<center>\n");
        output.append("<table border=\"1\" cellpadding=\"3\" width=\"90%\">\n");
        output.append(cB);
        output.append(res.getString("Information_for_SCA"));
        output.append(" ");
        // The SCA must have a software component, since its name and count are read without a null
        // check.
        output.append(sca.getSoftwareComponent().getName());
        output.append(" ");
        output.append(sca.getSoftwareComponent().getCount());
        output.append(cE);
        output.append(buildOutput(res.getString("Filename"),
            getPath(sca.getOriginalPath())));
        output.append("</table>\n");
        output.append("</center>\n");
        return output.toString();
    }

    /**
     * Table captioned with the development component's name and vendor, with rows for the file
     * path and the software type id.
     */
    public static String buildSdaHTML(VSda sda) {
        if (sda == null) {
            return null;
        }
        StringBuffer output = new StringBuffer("<center>\n");
        output.append("<table border=\"1\" cellpadding=\"3\" width=\"90%\">\n");
        output.append("<caption align=\"LEFT\">");
        output.append("<h3>");
        output.append(sF);
        output.append(res.getString("Information_for_SDA"));
        output.append(" ");
        output.append(sda.getDevelopmentComponent().getName());
        output.append(" ");
        output.append(sda.getDevelopmentComponent().getVendor());
        output.append(eF);
        output.append("</h3>");
        output.append("</caption>");
        output.append(buildOutput(res.getString("Filename"),
            getPath(sda.getOriginalPath())));
        output.append(buildOutput(res.getString("SoftwareType"),
            sda.getSoftwareTypeId()));
        output.append("</table>\n");
        output.append("</center>\n");
        return output.toString();
    }

    /**
     * Returns a borderless table whose right-aligned caption is a "Debug_Info" link with href "1"
     * (DEBUG_INFO_ACTION_KEY). It returns null when the SDA is null or its debug information is
     * already present, because that information is then rendered by buildSdaDebugInfoHTML instead.
     */
    public static String buildLinks(VSda sda) {
        if ((sda == null) || (sda.getDebugInformation() != null)) {
            return null;
        }
        StringBuffer output = new StringBuffer("<center>\n");
        output.append("  <table border=\"0\" cellpadding=\"3\" width=\"90%\">\n");
        output.append("    <caption align=\"right\">");
        output.append("      <a href=\"" + DEBUG_INFO_ACTION_KEY + "\" >");
        output.append(res.getString("Debug_Info"));
        output.append("      </a>");
        output.append("    </caption>");
        output.append("  </table>\n");
        output.append("</center>\n");
        return output.toString();
    }

    /**
     * Counterpart of buildLinks: it renders only when debug information exists, showing it as one
     * row under a caption that uses the same label as the row title.
     */
    public static String buildSdaDebugInfoHTML(VSda sda) {
        if ((sda == null) || (sda.getDebugInformation() == null)) {
            return null;
        }
        StringBuffer output = new StringBuffer("<center>\n");
        output.append("<table border=\"1\" cellpadding=\"3\" width=\"90%\">\n");
        output.append("<caption align=\"LEFT\">");
        output.append("<h3>");
        output.append(sF);
        output.append(res.getString("Debug_Information_For_SDA"));
        output.append(eF);
        output.append("</h3>");
        output.append("</caption>");
        output.append(buildOutput(res.getString("Debug_Information_For_SDA"),
            sda.getDebugInformation()));
        output.append("</table>\n");
        output.append("</center>\n");
        return output.toString();
    }

    /**
     * Lists each dependency's name and vendor under a two-column header. It returns null for a
     * null SDA or when the dependency array is null or empty, so no empty table is drawn.
     */
    public static String buildSdaDependencies(VSda sda) {
        if (sda == null) {
            return null;
        }
        VDependency[] dependencyArr = sda.getDependencyArr();
        if ((dependencyArr == null) || (dependencyArr.length < 1)) {
            return null;
        }
        StringBuffer output = new StringBuffer("<center>\n");
        output.append("<table border=\"1\" cellpadding=\"3\" width=\"90%\">\n");
        output.append("<caption align=\"LEFT\">");
        output.append("<h3>");
        output.append(sF);
        output.append(res.getString("Dependencies_for_SDA"));
        output.append(" ");
        output.append(eF);
        output.append("</h3>");
        output.append("</caption>");
        output.append(buildOutputHeader2(res.getString("Component_Name"),
            res.getString("Component_Vendor")));
        // Rows keep the array order; they are not sorted.
        for (int i = 0; i < dependencyArr.length; i++) {
            output.append(buildOutputRow2(dependencyArr[i].getName(),dependencyArr[i].getVendor()));
        }
        output.append("</table>\n");
        output.append("</center>\n");
        return output.toString();
    }

    /**
     * Renders a development component's name, vendor, location and count. dc and its count must
     * not be null. When the name is null only an empty center pair is returned, not null, so
     * callers that check for null still append it.
     */
    public static String buildDCHTML(VDevelopmentComponent dc) {
        //Use information in the Development Comp for the sda
        boolean withImplTitle = true;
        boolean withID = true;
        StringBuffer output = new StringBuffer("<center>\n");
        if (dc.getName() != null) {
            output.append("<table border=\"1\" cellpadding=\"3\" width=\"90%\">\n");
            output.append("<caption align=\"LEFT\">");
            output.append("<h3>");
            output.append(sF);
            output.append(res.getString("Development_Component"));
            output.append(eF);
            output.append("</h3>");
            output.append("</caption>");
            output.append(buildOutput(res.getString("Component_Name"),
                dc.getName()));
            output.append(buildOutput(res.getString("Component_Vendor"),
                dc.getVendor()));
            output.append(buildOutput(res.getString("Component_Location"),
                dc.getLocation()));
            output.append(buildOutput(res.getString("Component_Count"),
                dc.getCount().toString()));
            output.append("</table>\n");
        }

        output.append("</center>\n");

        return output.toString();
    }

    /**
     * Software component version of buildDCHTML with the same rows and the same empty center pair
     * when the name is null; sc and its count must not be null.
     */
    public static String buildSCHTML(VSoftwareComponent sc, boolean withPPMS) {
        StringBuffer output = new StringBuffer("<center>\n");
        if (sc.getName() != null) {
            output.append("<table border=\"1\" cellpadding=\"3\" width=\"90%\">\n");
            output.append("<caption align=\"LEFT\">");
            output.append("<h3>");
            output.append(sF);
            output.append(res.getString("Software_Component_New"));
            output.append(eF);
            output.append("</h3>");
            output.append("</caption>");
            output.append(buildOutput(res.getString("Component_Name"), sc.getName()));
            output.append(buildOutput(res.getString("Component_Vendor"),
                                      sc.getVendor()));
            output.append(buildOutput(res.getString("Component_Location"), sc.getLocation()));
            output.append(buildOutput(res.getString("Component_Count"),sc.getCount().toString()));
            output.append("</table>\n");
        }

        output.append("</center>\n");

        return output.toString();
    }

    /**
     * Renders a deployment's target systems and installed id. For a null deployment it returns an
     * empty center pair instead of null.
     */
    public static String buildDeplHTML(VDeployment deployment) {
        StringBuffer output = new StringBuffer("<center>\n");
        if (deployment != null) {
            output.append("<table border=\"1\" cellpadding=\"3\" width=\"90%\">\n");
            output.append("<caption align=\"LEFT\">");
            output.append("<h3>");
            output.append(sF);
            output.append(res.getString("Deployment"));
            output.append(eF);
            output.append("</h3>");
            output.append("</caption>");
            
            
			// The target-system row is left out entirely when the array is null; an empty array
			// gives a row with an empty value.
			VTargetSystem[] ts = deployment.getTargetSystems();
			if (ts != null ) {
			  // Joins the ids with ", ". From the second one on, an id is added only if it is not
			  // already found as a substring of the text built so far. For example ids A, B, A
			  // give "A, B".
			  String tsString = "";
			  for (int j=0; j<ts.length; j++)
			  {
				if (j==0) 
				  tsString += ts[j].getTargetSystemId();
				else
				{
				  if (tsString.indexOf(ts[j].getTargetSystemId())==-1)
				  tsString += ", " + ts[j].getTargetSystemId();
				}
			  }
			  
			  output.append(buildOutput(res.getString("Targetsystem_Name"), tsString));         
            }
            
            output.append(buildOutput(res.getString("Installed_Id"),
                deployment.getDeploymentId()));
            output.append("</table>\n");
        }
        output.append("</center>\n");
        return output.toString();
    }

    /**
     * Renders a deployment proposal for one action. The caption names the component kind, name and
     * vendor; the rows show the action type, the deployment action id and, optionally, the action
     * status. Returns null for a null action.
     */
    public static String buildDeplActionHTML(VDeploymentAction action,
        boolean withActStatus) {
        if (action == null) {
            return null;
        }

        String deployActionString = null;
        // Maps the action type to a bundle label by equals against the known constants; any type
        // not listed here, including null, shows the "UNKNOWN" label.
        VDeploymentActionTypes actType = action.getActionType();
        if (VDeploymentActionTypes.DEPLOY.equals(actType)) {
            deployActionString = res.getString("DEPLOY");
        } else if (VDeploymentActionTypes.UPDATE.equals(actType)) {
            deployActionString = res.getString("UPDATE");
        } else if (VDeploymentActionTypes.USEEXISTING.equals(actType)) {
            deployActionString = res.getString("USEEXISTING");
        } else if (VDeploymentActionTypes.CONTAINING_NOT_DEPLOYED.equals(
                       actType)) {
            deployActionString = res.getString("CONT_NOT_DEPL");
        } else {
            deployActionString = res.getString("UNKNOWN");
        }

        String deployActionStatus = null;
        // Status codes 0 to 4 and 6 have their own labels. Code 5 and any other value fall through
        // to the "UNKNOWN" label, as 0 does. The status is only read when withActStatus is true.
        if (withActStatus) {
            switch (action.getActionStatus()) {
            case 0:
                deployActionStatus = res.getString("UNKNOWN");

                break;
            case 1:
                deployActionStatus = res.getString("BeforeActionReady");

                break;
            case 2:
                deployActionStatus = res.getString("ActionInProgress");

                break;
            case 3:
                deployActionStatus = res.getString("ActionFinishedSuccessful");

                break;
            case 4:
                deployActionStatus = res.getString("ActionFinishedNotSuccessful");

                break;

            case 6:
                deployActionStatus = res.getString("ActionSkipped");

                break;
            default:
                deployActionStatus = res.getString("UNKNOWN");
                break;
            }
        }

        StringBuffer output = new StringBuffer("<center>\n");
        output.append("<table border=\"1\" cellpadding=\"3\" width=\"90%\">\n");
        output.append("<caption align=\"LEFT\">");
        output.append("<h3>");
        output.append(sF);

        // Double dispatch chooses the caption prefix: accept calls visitDC for a development
        // component and visitSC for a software component, and each appends its own label directly
        // into output.
        VComponentVisitor visitor = new VComponentVisitor() {
                public void visitDC(VDevelopmentComponent dc) {
                    output.append(res.getString("Deployment_Proposal_for_SDA"));
                }

                public void visitSC(VSoftwareComponent sc) {
                    output.append(res.getString("Deployment_Proposal_for_SCA"));
                }
            };

        // The action must have a selected SDU with a component, because it is read three times
        // here without null checks.
        action.getSelectedSdu().getComponent().accept(visitor);
        output.append(" ");
        output.append(action.getSelectedSdu().getComponent().getName());
        output.append(" ");
        output.append(action.getSelectedSdu().getComponent().getVendor());

        output.append(eF);
        output.append("</h3>");
        output.append("</caption>");
        output.append(buildOutput(res.getString("Deployment_Action"),
            deployActionString));
        output.append(buildOutput(res.getString("Installed_Id"),
            action.getDeploymentActionID()));
        // The status row is skipped for use-existing actions, detected by comparing the localized
        // label text, and whenever withActStatus is false, in which case deployActionStatus is
        // still null.
        if (!deployActionString.equals(res.getString("USEEXISTING")) &&
            withActStatus) {
            output.append(buildOutput(res.getString("Action_Status"),
                deployActionStatus));        
        }

        output.append("</table>\n");
        output.append("</center>\n");
        return output.toString();
    }

    /**
     * Lists the target systems of the action's deployment. The action and its deployment must not
     * be null; null is returned when there are no target systems.
     */
    public static String buildTSDeplActionHTML(VDeploymentAction action) {
        VTargetSystem[] tsArr = action.getDeployment().getTargetSystems();
        return buildTSDeplActionHTML(tsArr);
    }

    /**
     * Uses the singular caption for exactly one target system and the plural caption for two or
     * more; each system gets one row with its id and server type id, in array order.
     */
    private static String buildTSDeplActionHTML(VTargetSystem[] tsArr) {
        if ((tsArr == null) || (tsArr.length < 1)) {
            return null;
        }
        StringBuffer output = new StringBuffer("<center>\n");
        output.append("<table border=\"1\" cellpadding=\"3\" width=\"90%\">\n");
        if (tsArr.length == 1) {
            output.append("<caption align=\"LEFT\">");
            output.append("<h3>");
            output.append(sF);
            output.append(res.getString("Targetsystem_for_Deployment"));
            output.append(eF);
            output.append("</h3>");
            output.append("</caption>");
        } else {
            output.append("<caption align=\"LEFT\">");
            output.append("<h3>");
            output.append(sF);
            output.append(res.getString("Targetsystems_for_Deployment"));
            output.append(eF);
            output.append("</h3>");
            output.append("</caption>");
        }
        output.append(buildOutputHeader2(res.getString("Targetsystem_Name"),
            res.getString("Targetsystem_Type")));

        for (int i = 0; i < tsArr.length; i++) {
            output.append(buildOutputRow2(tsArr[i].getTargetSystemId(),
                                          tsArr[i].getServerTypeId()));
        }
        output.append("</table>\n");
        output.append("</center>\n");
        return output.toString();
    }

    /**
     * Lists SDA deployments as "name vendor" and installed id rows, sorted by "name vendor". Null
     * or empty input gives null.
     */
    public static String buildSdaDeplTSHTML(VDeployment[] sdaDeployments) {
        if ((sdaDeployments == null) || (sdaDeployments.length < 1)) {
            return null;
        }

        StringBuffer output = new StringBuffer("<center>\n");
        output.append("<table border=\"1\" cellpadding=\"3\" width=\"90%\">\n");
        output.append("<caption align=\"LEFT\">");
        output.append("<h3>");
        output.append(sF);
        output.append(res.getString("SDA_Deployments"));
        output.append(eF);
        output.append("</h3>");
        output.append("</caption>");
        output.append(buildOutputHeader2(res.getString("SDA"),
            res.getString("Installed_Id")));
        // Sorting goes through a list copy, and toArray then writes the sorted order back into the
        // caller's array, because the list is exactly the array's size. The caller sees its array
        // reordered after this call.
        List l = new ArrayList();
        for (int k = 0; k < sdaDeployments.length; k++) {
            l.add(sdaDeployments[k]);
        }
        // ComparatorS compares VDeployment pairs by component "name vendor". For example "b sap"
        // comes before "c acme", and any other element type makes it throw ClassCastException.
        Collections.sort(l, comparatorInstance);
        l.toArray(sdaDeployments);
        for (int i = 0; i < sdaDeployments.length; i++) {
            output.append(buildOutputRow2(sdaDeployments[i].getSdu()
                                              .getComponent().getName()
                                          + " "
                                          + sdaDeployments[i].getSdu()
                                                .getComponent().getVendor(),
                                          sdaDeployments[i].getDeploymentId()));
        }
        output.append("</table>\n");
        output.append("</center>\n");
        return output.toString();
    }

    /**
     * Same as buildSdaDeplTSHTML for SCA deployments, including sorting the caller's array in
     * place; null or empty input gives null.
     */
    public static String buildScaDeplTSHTML(VDeployment[] scaDeployments) {
        if ((scaDeployments == null) || (scaDeployments.length < 1)) {
            return null;
        }

        StringBuffer output = new StringBuffer("<center>\n");
        output.append("<table border=\"1\" cellpadding=\"3\" width=\"90%\">\n");
        output.append("<caption align=\"LEFT\">");
        output.append("<h3>");
        output.append(sF);
        output.append(res.getString("SCA_Deployments"));
        // cE closes the font, h3 and caption opened by the three appends above.
        output.append(cE);
        output.append(buildOutputHeader2(res.getString("SCA"),
            res.getString("Installed_Id")));
        List l = new ArrayList();
        for (int k = 0; k < scaDeployments.length; k++) {
            l.add(scaDeployments[k]);
        }
        Collections.sort(l, comparatorInstance);
        l.toArray(scaDeployments);
        for (int i = 0; i < scaDeployments.length; i++) {
            output.append(buildOutputRow2(scaDeployments[i].getSdu()
                                              .getComponent().getName()
                                          + " "
                                          + scaDeployments[i].getSdu()
                                                .getComponent().getVendor(),
                                          scaDeployments[i].getDeploymentId()));
        }
        output.append("</table>\n");
        output.append("</center>\n");

        return output.toString();
    }

    /**
     * One-column table with a bold header, then one "name vendor" row per SDU in array order. Null
     * or empty input gives null.
     */
    public static String buildScaReferencesSdaHTML(VSdu[] sduArr) {
        if ((sduArr == null) || (sduArr.length < 1)) {
            return null;
        }

        StringBuffer output = new StringBuffer("<center>\n");
        output.append("<table border=\"1\" cellpadding=\"3\" width=\"90%\">\n");
        output.append(cB);
        output.append(res.getString("SCA_References"));
        output.append(cE);

        output.append(buildOutputHeader1(res.getString("SCA_references_SDA")));

        for (int i = 0; i < sduArr.length; i++) {
            output.append(buildOutputRow1(sduArr[i].getComponent().getName() +
                                          " " +
                                          sduArr[i].getComponent().getVendor()));
        }
        output.append("</table>\n");
        output.append("</center>\n");
        return output.toString();
    }

    /**
     * Describes a target system by name and server type. When st is non-null it also adds the
     * server type description and its deployment types joined by ", "; for example {a, b, c} gives
     * "a, b, c". A null ts gives null.
     */
    public static String buildTargetSystemHTML(VTargetSystem ts,
        VServerType st) {
        if (ts == null) {
            return null;
        }

        StringBuffer output = new StringBuffer("<center>\n");
        output.append("<table border=\"1\" cellpadding=\"3\" width=\"90%\">\n");

        output.append(cB);
        output.append(res.getString("Information_for_Targetsystem"));
        output.append(cE);

        output.append(buildOutput(res.getString("Name"), ts.getTargetSystemId()));
        output.append(buildOutput(res.getString("ServerType"),
                                  ts.getServerTypeId()));
        if (st != null) {
            output.append(buildOutput(res.getString("ServerTypeDescription"),
                                      st.getDescription()));
            // The deployment-types row is left out when the array is null; an empty array gives
            // the row with an empty value.
            String[] deplTypes = st.getDeploymentTypeIdArr();
            if (deplTypes != null) {
                String dtString = "";
                for (int j = 0; j < deplTypes.length; j++) {
                    if (j == 0) {
                        dtString += deplTypes[j];
                    } else {
                        dtString += ", " + deplTypes[j];
                    }
                }

                output.append(buildOutput(res.getString("DeploymentTypes"),
                                          dtString));
            }
        }

        output.append("</table>\n");
        output.append("</center>\n");
        return output.toString();
    }

    /**
     * Renders the repository configuration: directories and the GUI, admin and HTTP ports, then
     * optional secure-store and system-component-version tables, then JVM information. A null
     * configuration gives null.
     */
    public static String buildRepoConfigHTML(VRepositoryConfiguration repoConfig, boolean isRemote) {
        if (repoConfig == null) {
            return null;
        }

        StringBuffer output = new StringBuffer("<center>\n");

        output.append("<table border=\"1\" cellpadding=\"3\" width=\"90%\">\n");
        output.append(cB);
        output.append(res.getString("Repo_Config"));
        output.append(cE);

        output.append(buildOutput(res.getString("Inst_Dir"),
                                  repoConfig.getSDMHomeDir()));
        output.append(buildOutput(res.getString("Root_Dir"),
                                  repoConfig.getRootDir()));
        // Each port int is turned into its decimal text, e.g. 50018 becomes "50018".
        output.append(buildOutput(res.getString("GUI_Port"),
                                  new Integer(repoConfig.getGuiPort())
                                  .toString()));
        output.append(buildOutput(res.getString("Admin_Port"),
                                  new Integer(repoConfig.getAdminPort())
                                  .toString()));
        output.append(buildOutput(res.getString("HTTP_Port"),
                                  new Integer(repoConfig.getHttpPort())
                                  .toString()));

        output.append("</table>\n");
        output.append("</center>\n");
        VSecureStoreConfiguration secStoreConfig =
            repoConfig.getSecureStoreConfiguration();
        // The secure-store table always shows whether the store is active; the file, key, library
        // and system-name rows are added only when it is active.
        if (secStoreConfig != null) {
            output.append("<center>\n");
            output.append(
                "<table border=\"1\" cellpadding=\"3\" width=\"90%\">\n");
            output.append(cB);
            output.append(res.getString("Secure_Store_Config"));
            output.append(cE);
            String activeValue = secStoreConfig.isActive()
                ? res.getString("Yes") : res.getString("No");

            output.append(buildOutput(res.getString("Sec_Store_Active"),
                                      activeValue));
            if (secStoreConfig.isActive()) {
                output.append(buildOutput(res.getString("Sec_Store_Data_Loc"),
                                          secStoreConfig.getDataFile()));
                output.append(buildOutput(res.getString("Sec_Store_Key_Loc"),
                                          secStoreConfig.getKeyFile()));
                output.append(buildOutput(res.getString("Sec_Store_Lib_Dir"),
                                          secStoreConfig.getLibDir()));
                output.append(buildOutput(res.getString("Sec_Store_Sys_Name"),
                                          secStoreConfig.getSystemName()));
            }
            output.append("</table>\n");
            output.append("</center>\n");
        }

        VSystemComponentVersionConfiguration scvConfig =
            repoConfig.getSystemComponentVersionConfiguration();
        // Only the active flag is shown for the system component version configuration.
        if (scvConfig != null) {
            output.append("<center>\n");
            output.append(
                "<table border=\"1\" cellpadding=\"3\" width=\"90%\">\n");
            output.append(cB);
            output.append(res.getString("Sys_Comp_Vers_Config"));
            output.append(cE);
            String activeValue = scvConfig.isActive()
                ? res.getString("Yes") : res.getString("No");
            output.append(buildOutput(res.getString("Sys_Comp_Vers_Active"),
                                      activeValue));
            output.append("</table>\n");
            output.append("</center>\n");
        }

        //check if we accessed the repository remotely or not
        if (!isRemote) {
          //give local JVM informations
          output.append("<center>\n");
          // When local, the properties of this JVM describe the JVM running the repository as
          // well, so one table is enough.
          output.append("<table border=\"1\" cellpadding=\"3\" width=\"90%\">\n");
          output.append(cB);
          output.append(res.getString("VM_Inf"));
          output.append(cE);
          output.append(buildOutput(res.getString("java_vm_version"),System.getProperty("java.vm.version")));
          output.append(buildOutput(res.getString("java_vm_vendor"),System.getProperty("java.vm.vendor")));
          output.append(buildOutput(res.getString("java_vm_name"),System.getProperty("java.vm.name")));
          output.append("</table>\n");
          output.append("</center>\n");

        }
        else
        {
         // When remote, this JVM's properties describe only the GUI, so a second table shows the
         // server JVM values that the configuration carries.
         output.append("<center>\n");
         output.append("<table border=\"1\" cellpadding=\"3\" width=\"90%\">\n");
         output.append(cB);
         output.append(res.getString("GUI_VM_Inf"));
         output.append(cE);
         output.append(buildOutput(res.getString("java_vm_version"),System.getProperty("java.vm.version")));
         output.append(buildOutput(res.getString("java_vm_vendor"),System.getProperty("java.vm.vendor")));
         output.append(buildOutput(res.getString("java_vm_name"),System.getProperty("java.vm.name")));
         output.append("</table>\n");
         output.append("</center>\n");

         output.append("<center>\n");
         output.append("<table border=\"1\" cellpadding=\"3\" width=\"90%\">\n");
         output.append(cB);
         output.append(res.getString("Server_VM_Inf"));
         output.append(cE);
         output.append(buildOutput(res.getString("java_vm_version"),repoConfig.getJavaVMVersion()));
         output.append(buildOutput(res.getString("java_vm_vendor"),repoConfig.getJavaVMVendor()));
         output.append(buildOutput(res.getString("java_vm_name"),repoConfig.getJavaVMName()));
         output.append("</table>\n");
         output.append("</center>\n");
        }

        return output.toString();
    }

    /**
     * Builds a two-cell row: a 30%-wide cell with the bold title and a second cell with the value.
     * A null title or value is shown as the text "null" with its quotes, so a missing value never
     * breaks the row.
     */
    private static String buildOutput(String title, String value) {
        if (title == null) {
            title = "\"null\"";
        }

        if (value == null) {
            value = "\"null\"";
        }

        StringBuffer result = new StringBuffer("<tr>");
        result.append(td30);
        result.append(sFS);
        result.append(sSTR);
        result.append(title);
        result.append(eSTR);
        result.append(eF);
        result.append("</td>");
        result.append(td70);
        result.append(sFS);
        result.append(value);
        result.append(eF);
        result.append("</td></tr>\n");
        return result.toString();
    }

    /**
     * One-cell value row used under buildOutputHeader1; a null value is shown as quoted "null".
     */
    private static String buildOutputRow1(String value) {
        if (value == null) {
            value = "\"null\"";
        }

        StringBuffer result = new StringBuffer("<tr>");
        result.append(td70);
        result.append(sFS);
        result.append(value);
        result.append(eF);
        result.append("</td></tr>\n");

        return result.toString();
    }

    /**
     * One-cell bold header row with the header background; a null value is shown as quoted "null".
     */
    private static String buildOutputHeader1(String value) {
        if (value == null) {
            value = "\"null\"";
        }

        StringBuffer result = new StringBuffer("<tr>");
        result.append(td70c);
        result.append(sFS);
        result.append(sSTR);
        result.append(value);
        result.append(eSTR);
        result.append(eF);
        result.append("</td></tr>\n");

        return result.toString();
    }

    /**
     * Two-cell row: a 50%-wide cell for value1, with the second cell taking the remaining width.
     * Nulls are shown as quoted "null". It pairs with buildOutputHeader2, which uses the same 50%
     * width.
     */
    private static String buildOutputRow2(String value1, String value2) {
        if (value1 == null) {
            value1 = "\"null\"";
        }

        if (value2 == null) {
            value2 = "\"null\"";
        }

        StringBuffer result = new StringBuffer("<tr>");
        result.append(td50c);
        result.append(sFS);
        result.append(value1);
        result.append(eF);
        result.append("</td>");
        result.append(td70);
        result.append(sFS);
        result.append(value2);
        result.append(eF);
        result.append("</td></tr>\n");
        return result.toString();
    }

    /**
     * Two-cell bold header row; its first cell is 50% wide, matching buildOutputRow2, and the
     * second uses the header background.
     */
    private static String buildOutputHeader2(String value1, String value2) {
        if (value1 == null) {
            value1 = "\"null\"";
        }

        if (value2 == null) {
            value2 = "\"null\"";
        }

        StringBuffer result = new StringBuffer("<tr>");
        result.append(td50);
        result.append(sFS);
        result.append(sSTR);
        result.append(value1);
        result.append(eSTR);
        result.append(eF);
        result.append("</td>");
        result.append(td70c);
        result.append(sFS);
        result.append(sSTR);
        result.append(value2);
        result.append(eSTR);
        result.append(eF);
        result.append("</td></tr>\n");
        return result.toString();
    }

    /**
     * Three cells of 33% width each, the third with the second background colour; nulls are shown
     * as quoted "null".
     */
    private static String buildOutputRow3(String value1, String value2,
        String value3) {
        if (value1 == null) {
            value1 = "\"null\"";
        }

        if (value2 == null) {
            value2 = "\"null\"";
        }

        if (value3 == null) {
            value3 = "\"null\"";
        }

        StringBuffer result = new StringBuffer("<tr>");
        result.append(td33);
        result.append(sFS);
        result.append(value1);
        result.append(eF);
        result.append("</td>");
        result.append(td33);
        result.append(sFS);
        result.append(value2);
        result.append(eF);
        result.append("</td>");
        result.append(td33c);
        result.append(sFS);
        result.append(value3);
        result.append(eF);
        result.append("</td></tr>\n");
        return result.toString();
    }

    /**
     * Bold three-column header matching the widths and colours of buildOutputRow3.
     */
    private static String buildOutputHeader3(String value1, String value2,
        String value3) {
        if (value1 == null) {
            value1 = "\"null\"";
        }

        if (value2 == null) {
            value2 = "\"null\"";
        }

        if (value3 == null) {
            value3 = "\"null\"";
        }

        StringBuffer result = new StringBuffer("<tr>");
        result.append(td33);
        result.append(sFS);
        result.append(sSTR);
        result.append(value1);
        result.append(eSTR);
        result.append(eF);
        result.append("</td>");
        result.append(td33);
        result.append(sFS);
        result.append(sSTR);
        result.append(value2);
        result.append(eSTR);
        result.append(eF);
        result.append("</td>");
        result.append(td33c);
        result.append(sFS);
        result.append(sSTR);
        result.append(value3);
        result.append(eSTR);
        result.append(eF);
        result.append("</td></tr>\n");
        return result.toString();
    }

    // orders target systems by server type, components and deployments by "name vendor"
    private static class ComparatorS implements Comparator {
        /**
         * Both arguments must be of the same one of the four handled types. Target systems compare
         * by server type id; SDAs, SCAs and deployments compare by the text "name vendor" of their
         * component, e.g. "a x" comes before "b x". Any other pairing, including mixed types,
         * throws ClassCastException.
         */
        public int compare(Object o1, Object o2) {
            if ((o1 instanceof VTargetSystem) && (o2 instanceof VTargetSystem)) {
                VTargetSystem ts1 = (VTargetSystem) o1;
                VTargetSystem ts2 = (VTargetSystem) o2;
                return ts1.getServerTypeId().compareTo(ts2.getServerTypeId());
            } else if ((o1 instanceof VSda) && (o2 instanceof VSda)) {
                VSda sda1 = (VSda) o1;
                VSda sda2 = (VSda) o2;
                String s1 = sda1.getDevelopmentComponent().getName() + " " +
                    sda1.getDevelopmentComponent().getVendor();
                String s2 = sda2.getDevelopmentComponent().getName() + " " +
                    sda2.getDevelopmentComponent().getVendor();
                return s1.compareTo(s2);
            } else if ((o1 instanceof VSca) && (o2 instanceof VSca)) {
                VSca sca1 = (VSca) o1;
                VSca sca2 = (VSca) o2;
                String s1 = sca1.getSoftwareComponent().getName() + " " +
                    sca1.getSoftwareComponent().getVendor();
                String s2 = sca2.getSoftwareComponent().getName() + " " +
                    sca2.getSoftwareComponent().getVendor();
                return s1.compareTo(s2);
            } else if ((o1 instanceof VDeployment) &&
                (o2 instanceof VDeployment)) {
                VDeployment depl1 = (VDeployment) o1;
                VDeployment depl2 = (VDeployment) o2;
                String s1 = depl1.getSdu().getComponent().getName() + " " +
                    depl1.getSdu().getComponent().getVendor();
                String s2 = depl2.getSdu().getComponent().getName() + " " +
                    depl2.getSdu().getComponent().getVendor();
                return s1.compareTo(s2);
            }
            // Reached only when neither branch matched, so sorting a list with unsupported or
            // mixed elements fails here instead of returning an arbitrary order.
            throw new ClassCastException();
        }
    }
}
