package com.sap.sdm.gui;

import com.sap.sdm.app.view.model.FSEntity;

import java.awt.Frame;
import java.util.ResourceBundle;

/**
 *
 * Dialog for choosing the output directory
 */
class InBoxDialog extends DirectoryDialog {
  
  /**
  * Resource Bundle
  *
  */
  private final static ResourceBundle res =
    ResourceBundle.getBundle("com.sap.sdm.gui.Res");

  /**
  * InBoxDialog
  *
  * @param frame frame of the dialog
  * @param dPanel deployment panel of application
  * @param vTM file system entity shown in the dialog
  * @param modal true if the dialog should be modal, false otherwise
  */
  public InBoxDialog(Frame frame, DeploymentPanel1 dPanel, FSEntity vTM, boolean modal){
    // The title comes from the resource bundle and the file-name label is relabelled, so the
    // inherited directory dialog is reused to choose an output location for an SDA.
    super(frame, dPanel, res.getString("Choose_SWC_out"), vTM, modal);
    fileNameLabel.setText(res.getString("Name_of_SDA"));
    // If initialisation fails, the exception is only printed, and the dialog may come up without
    // being packed.
    try {
      init();
      pack();
    } catch(Exception ex) {
      ex.printStackTrace();
    }
  }

  /**
   * This adds nothing to the superclass initialisation and is kept only as an override point.
   */
  protected void init() throws Exception {
    super.init();
  }

  
   
}
