/*
 * Holds absolute classpath paths of the GUI's image resources, all in one resources package. As
 * interface fields they are implicitly public static final, and a class implementing the interface
 * can use them unqualified.
 */
package com.sap.sdm.gui.util;

/**
 * This interface holds all Icons for the SDM gui
 */

public interface IconConstants
{
	/**
	 * The leading slash makes Class.getResource resolve the path from the classpath root instead
	 * of relative to the calling class's package.
	 */
	public static final String ICONRESNAMEADDSDX =
		"/com/sap/sdm/gui/resources/s_newtas.gif";

	public static final String ICONRESNAMEADDSDXREMOTE =
			"/com/sap/sdm/gui/resources/s_inctas.gif";

	public static final String ICONRESNAMEDELSDX =
		"/com/sap/sdm/gui/resources/s_tertas.gif";

	/**
	 * Compile-time constant strings are copied into the classes that use them, so after changing a
	 * path those classes must be recompiled to see it.
	 */
	public static final String ICONRESNAMETEXTFILE =
		"/com/sap/sdm/gui/resources/ICON_CONTENT_OBJECT.gif";

	public static final String ICONRESNAMEANYFILE =
		"/com/sap/sdm/gui/resources/ICON_ANY_DOCUMENT.gif";

	public static final String ICONRESNAMESDADEPLOYED =
		"/com/sap/sdm/gui/resources/s_wfwicp.gif";

	public static final String ICONRESNAMESDACHOSEN =
		"/com/sap/sdm/gui/resources/s_wfwire.gif";

	public static final String ICONRESNAMESDADESELECTED =
		"/com/sap/sdm/gui/resources/s_wfwica.gif";

	public static final String ICONRESNAMESDACOMPLETE =
		"/com/sap/sdm/gui/resources/s_wfwico.gif";

	public static final String ICONRESNAMESDASKIPPED =
		"/com/sap/sdm/gui/resources/s_wfwist.gif";

	public static final String ICONRESNAMESDAERROR =
		"/com/sap/sdm/gui/resources/s_wfwier.gif";

	public static final String ICONRESNAMESDAWARNING =
		"/com/sap/sdm/gui/resources/s_wfwirs.gif";

	public static final String ICONRESNAMESDAPROGRESS =
		"/com/sap/sdm/gui/resources/s_wfwiwa.gif";

	public static final String ICONRESNAMESCA =
		"/com/sap/sdm/gui/resources/s_bwmdpr.gif";
	public static final String ICONRESNAMESCADESELECTED =
		"/com/sap/sdm/gui/resources/s_bwmdpi.gif";

	public static final String ICONRESNAMEFIND = "/com/sap/sdm/gui/resources/ICON_SEARCH.gif";

	/**
	 * Resource lookups inside a jar are case-sensitive, so the upper-case extension here must
	 * match the stored file name exactly; the same holds for each .GIF path below.
	 */
	public static final String ICONRESNAMESELECTALL = "/com/sap/sdm/gui/resources/s_b_mrka.GIF";
	public static final String ICONRESNAMEDESELECTALL = "/com/sap/sdm/gui/resources/s_b_mrkd.gif";
	public static final String ICONRESNAMESELECT = "/com/sap/sdm/gui/resources/s_b_boye.gif";
	public static final String ICONRESNAMEDESELECT = "/com/sap/sdm/gui/resources/s_b_bono.gif";
	public static final String ICONRESNAMEDISPLAY = "/com/sap/sdm/gui/resources/s_b_hint.gif";

	public static final String ICONRESNAMELEDRED =
		"/com/sap/sdm/gui/resources/s_s_ledr.gif";
	public static final String ICONRESNAMELEDGREEN =
		"/com/sap/sdm/gui/resources/s_s_ledg.gif";
	public static final String ICONRESNAMELEDGRAY =
		"/com/sap/sdm/gui/resources/s_s_ledi.gif";

	public static final String ICONRESNAMEDIR =
		"/com/sap/sdm/gui/resources/s_clofol.gif";

	public static final String ICONRESNAMEJ2EESERVER =
		"/com/sap/sdm/gui/resources/s_sylose.gif";

	public static final String ICONRESNAMEDBSERVER =
		"/com/sap/sdm/gui/resources/s_dbtabl.gif";

	public static final String ICONRESNAMEJVMSERVER =
		"/com/sap/sdm/gui/resources/s_mdnode.GIF";

	public static final String ICONRESNAMEFSSERVER =
		"/com/sap/sdm/gui/resources/s_b_tool.gif";

	public static final String ICONRESNAMETS =
		"/com/sap/sdm/gui/resources/s_syalse.gif";

	public static final String ICONRESNAMEDELETEROW = "/com/sap/sdm/gui/resources/s_b_delr.gif";
	public static final String ICONRESNAMEINSERTROW = "/com/sap/sdm/gui/resources/s_b_insr.gif";

	public static final String ICONRESNAMEOK = "/com/sap/sdm/gui/resources/s_f_okay.gif";
	public static final String ICONRESNAMECANCEL = "/com/sap/sdm/gui/resources/s_f_canc.gif";

	public static final String ICONRESNAMESHOWLEGEND =
		"/com/sap/sdm/gui/resources/s_b_nxti.gif";
	public static final String ICONRESNAMEHIDELEGEND =
		"/com/sap/sdm/gui/resources/s_b_prvi.gif";

	public static final String ICONRESNAMECONNECT =
		"/com/sap/sdm/gui/resources/s_connec.gif";
	public static final String ICONRESNAMEDISCONNECT =
		"/com/sap/sdm/gui/resources/s_discon.gif";
	public static final String ICONRESNAMEINFO = "/com/sap/sdm/gui/resources/s_b_info.gif";
	public static final String ICONRESNAMEREFRESH =
		"/com/sap/sdm/gui/resources/s_b_refr.gif";
	public static final String ICONRESNAMESHUTDOWNSDM =
		"/com/sap/sdm/gui/resources/s_comple.gif";
	public static final String ICONRESNAMEEXITSDM = "/com/sap/sdm/gui/resources/s_b_clos.gif";
	public static final String ICONRESNAMEGUILOG = "/com/sap/sdm/gui/resources/s_b_abal.gif";
	public static final String ICONRESNAMESERVERLOG = "/com/sap/sdm/gui/resources/s_b_abap.gif";
	public static final String ICONRESNAMENEWTS = "/com/sap/sdm/gui/resources/s_neorun.gif";
	public static final String ICONRESNAMESAVE = "/com/sap/sdm/gui/resources/s_writfi.gif";
	public static final String ICONRESNAMENEW = "/com/sap/sdm/gui/resources/s_b_crea.gif";

	/**
	 * Unlike the others, this name does not carry the ICONRESNAME prefix, so a search for that
	 * prefix will not find it.
	 */
	public static final String ICON_DOWNLOAD_SDU_INFO  = "/com/sap/sdm/gui/resources/ICON_DOWNLOAD_INFO.gif";

	/**
	 * The only JPEG path, while the rest are GIF files, so whatever loads these must handle both
	 * formats.
	 */
	public static final String ICONRESNAMESAPLOGO = "/com/sap/sdm/gui/resources/logo72.jpg";
	public static final String ICONRESNAMESAPLOGO2 = "/com/sap/sdm/gui/resources/sap_logo.gif";

	public static final String ICONRESNAMECLOSE = "/com/sap/sdm/gui/resources/s_cloobj.gif";
	public static final String ICONRESNAMEOPENFOLDER = "/com/sap/sdm/gui/resources/ICON_OPEN.gif";

	public static final String ICONRESNAMENEXTSTEP = "/com/sap/sdm/gui/resources/s_b_sten.gif";
	public static final String ICONRESNAMEPREVIOUSSTEP = "/com/sap/sdm/gui/resources/s_b_step.gif";

	public static final String ICONRESNAMEREPOSITORY = "/com/sap/sdm/gui/resources/s_busare.GIF";
	public static final String ICONRESNAMEREPOCONFIG = "/com/sap/sdm/gui/resources/s_b_oper.gif";

	public static final String ICONRESNAMEDEPLOYSUBST = "/com/sap/sdm/gui/resources/s_b_move.gif";
	public static final String ICONRESNAMELIST = "/com/sap/sdm/gui/resources/s_b_list.gif";

	public static final String ICONRESNAMEZOOMIN = "/com/sap/sdm/gui/resources/s_b_zoin.gif";
	public static final String ICONRESNAMEZOOMOUT = "/com/sap/sdm/gui/resources/s_b_zout.gif";

	public static final String ICONRESNAMECHANGEPW = "/com/sap/sdm/gui/resources/ICON_FOREIGN_KEY.gif";

	public static final String ICONRESNAMEERROR = "/com/sap/sdm/gui/resources/ICON_MESSAGE_ERROR_SMALL.gif";

	public static final String ICONRESNAMECOLLAPSE = "/com/sap/sdm/gui/resources/ICON_COLLAPSE.gif";
	public static final String ICONRESNAMEEXPAND = "/com/sap/sdm/gui/resources/ICON_EXPAND.gif";

	public static final String ICONRESNAMEDISPLAYLEGEND = "/com/sap/sdm/gui/resources/ICON_PERSONAL_HELP.gif";

	public static final String ICONRESNAMEARROWLEFT = "/com/sap/sdm/gui/resources/ICON_ARROW_LEFT.gif";
	public static final String ICONRESNAMEARROWRIGHT = "/com/sap/sdm/gui/resources/ICON_ARROW_RIGHT.gif";
	
	public static final String ICONRESNAMEDEPGRAPH = "/com/sap/sdm/gui/resources/ICON_TREE.gif";
	public static final String ICONRESNAMEDEPGRAPHPLUS = "/com/sap/sdm/gui/resources/ICON_NEXT_HIERARCHY_LEVEL.gif";
	public static final String ICONRESNAMEDEPGRAPHMINUS = "/com/sap/sdm/gui/resources/ICON_PREVIOUS_HIERARCHY_LEVEL.gif";
	
}
