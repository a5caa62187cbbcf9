package com.sap.sdm.gui;

import java.awt.Color;

/**
 * Constants used by the GUI.
 */

public interface GUIConstants {

  // constants to setup text of editor panes
  public static final String TEXTHTML = "text/html";
  /**
   * MIME content types passed to editor panes to choose how their text is rendered.
   */
  public static final String TEXTPLAIN = "text/plain";

  // constants to setup style of tree lines
  public static final String JTREESTYLE = "JTree.lineStyle";
  /**
   * Client property key and value that Swing's Metal look and feel reads to draw tree connecting
   * lines.
   */
  public static final String JTREESTYLEVALUE = "Angled";  // alternatives: "Horizontal"   "Angled", "None"

  // constants to store setup parameters in the config file
  public static final String HORIZONTALSIZE   = "horizontalSize";
  /**
   * Keys under which the window size is saved in the configuration file.
   */
  public static final String VERTICALSIZE     = "verticalSize";
  public static final String URLFILE = "file";

  // constants to identify editor panels
  public static final String REPOSITORYPANEL   = "repositoryPanel";
  public static final String INSTALLATIONPANEL = "installationPanel";
  public static final String LOGPANEL          = "logPanel";
  public static final String HIDEPANEL = "hidePanel";

  // other constants
  public static final String ROLEADMIN      = "admin";
  public static final String ROLEOBSERVER   = "observer";

  // log file definitions
  public static final String GUILOGFILENAME = "sdmgui";
  public static final String GUILOGFILEEXT  = ".log";

  // resource keys
  public static final String BACKGROUNDCOLORNAME    = "Tree.background";

  // some constants for the right side panels
  public static final int DEPLOYPANELRENDERNOTHING             = 0;
  public static final int DEPLOYPANELRENDERDEPLACTWITHOUTJ2EETREE  = 1;
  public static final int DEPLOYPANELRENDERDEPLACTWITHJ2EETREE     = 2;
  public static final int DEPLOYPANELRENDERJ2EENODE            = 3;

  // constants for the deploy parameters
  public static final int DEPLOYPARAMETERSUSENEW             = 1;
  public static final int DEPLOYPARAMETERSUSEEXISTING        = 2;

  // constants for component version handling
  public static final int COMP_VERS_HANDLING_UPD_LOWER        = 1;
  public static final int COMP_VERS_HANDLING_UPD_SAME_LOWER   = 2;
  public static final int COMP_VERS_HANDLING_UPD_ALL          = 3;

  // constants for error handling
  public static final int ON_ERROR_HANDLING_STOP              = 1;
  public static final int ON_ERROR_HANDLING_SKIP_DEPENDING    = 2;

  // time constants
  public static final int ONESECOND = 1000;

  // some color constants
  public static final Color COLORWARNING              = new Color(230, 100, 100);
  public static final Color COLOREDITORPANEBACKGROUND = new Color(180, 180, 180);
  public static final Color COLORCELLNOTEDITABLE      = new Color(204, 204, 187);
  public static final Color COLORINFOBACKGROUND       = new Color(220, 220, 220);
  public static final Color COLORCELLDESCRIPTION      = new Color(204, 204, 153);

  // frog look and feel
  public static final String FROG_LAF_NAME = "com.sap.plaf.frog.FrogLookAndFeel";
  public static final String FROG_THEME_HARMONIC = "Harmonic";
  public static final String FROG_THEME_BRIGHT_HARMONIC = "Bright Harmonic";
  public static final String FROG_THEME_COMPLEMENTARY = "Complementary";
  public static final String FROG_THEME_DAWN_TIL_DUSK = "Dawn 'til Dusk";
  public static final String FROG_THEME_OCEAN_TEAL = "Ocean Teal";
  public static final String FROG_THEME_BLOOMING_DESERT = "Blooming Desert";
  public static final String FROG_THEME_ROSE = "Rose";
  public static final String FROG_THEME_LUNAR_ORBIT = "Lunar Orbit";
  public static final String FROG_THEME_SUMMER_RAIN = "Summer Rain";
  public static final String FROG_THEME_PEACH = "Peach";
  public static final String FROG_THEME_NEW_MILLENNIUM = "New Millennium";
  public static final String FROG_THEME_GRASS = "Grass";
  public static final String FROG_THEME_MARS_DUST = "Mars Dust";
  public static final String FROG_THEME_STREAMLINE = "Streamline";

};
