package com.sap.sdm.gui;

import com.sap.sdm.app.view.model.FSEntity;

import java.awt.BorderLayout;
import java.awt.Frame;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.ResourceBundle;

import javax.swing.ButtonGroup;
import javax.swing.JRadioButton;

/**
 * Dialog for Browsing The Server/GUI Log
 */
class LogDialog extends DirectoryDialog {
    
    private static final ResourceBundle res = 
        ResourceBundle.getBundle("com.sap.sdm.gui.Res");
    
    private static final String SERVER_SIDE_BUTTON_SELECTED = "ServerSide";

    private static final String CLIENT_SIDE_BUTTON_SELECTED = "ClientSide";
    
    private JRadioButton chooseServerLogButton;
    
    private JRadioButton chooseGUILogButton;
    
    private LogViewerPanel logPanel;
    
    private boolean clientServerInOneProcess = false;
    
    private ActionListener swListener;
        
    boolean guiSelected = false;

    public LogDialog(Frame frame, LogViewerPanel dPanel, FSEntity vTM, 
            boolean clientServerInOneProcess, boolean modal)
    {
        // The title comes from the bundle, and the parent builds the common directory dialog parts
        // before the log-specific setup.
        super(frame, dPanel, res.getString("Choose_Log"), vTM, modal);
        
        logPanel = dPanel;
        this.clientServerInOneProcess = clientServerInOneProcess;
        
        swListener = new SwitchModeListener();

        //Since in Log Browser we see only logs and not directories, here the
        //fileNameLabel holds "FileName" which should be more rightly called as 
        //Log Name. Hence the sentence below
        fileNameLabel.setText(res.getString("Log_name"));
        
        try {
            init();
            pack();
        } catch (Exception e) {
            e.printStackTrace();
        }       
    }
    
    protected void init() throws Exception {
         // The parent init must run first so bottomWestPanel and bottomPanel exist before the log
         // buttons are added.
         super.init();
        // The Server/GUI choice appears only when client and server run in separate processes. In
        // one process there is a single log to show.
        if (!clientServerInOneProcess) {
            ButtonGroup bGroup = new ButtonGroup();
            chooseServerLogButton = new JRadioButton(res.getString("Server_Side"));
                chooseGUILogButton = new JRadioButton(res.getString("GUI_Side"));
                // The server log is the initial choice, matching guiSelected starting false.
                chooseServerLogButton.setSelected(true);
            chooseServerLogButton.addActionListener(swListener);
            chooseGUILogButton.addActionListener(swListener);               
            bGroup.add(chooseServerLogButton);
            bGroup.add(chooseGUILogButton);
                bottomWestPanel.add(chooseServerLogButton);
                bottomWestPanel.add(chooseGUILogButton);
        }
       bottomPanel.add(bottomWestPanel, BorderLayout.WEST);
        
    }
    
    /** @return true if currently the GUI Log is displayed
     * false if currently the Server Log is displayed
     */
    boolean isCurrentlyGUILogDisplayed() {
       return guiSelected;
    }
    
     private void viewChanged() {
        // Reads the current selection of the grouped radio buttons, so the shown log always
        // matches the selected button.
        guiSelected = chooseGUILogButton.isSelected();
        logPanel.showLogDialog(guiSelected);
    }

    private class SwitchModeListener implements ActionListener {
        public void actionPerformed(ActionEvent evt) {
                viewChanged();
        }
    }
}
