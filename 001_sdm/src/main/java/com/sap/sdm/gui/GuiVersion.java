package com.sap.sdm.gui;

/**
 * Final class that stores the version of the GUI.
 */
public final class GuiVersion {

  // internal version number of the GUI
  public static final String GUI_VERSION = "1.50";
  

}
