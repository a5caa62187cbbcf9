/*
 * Routes the window-close event of a login dialog into its cancel handling, so closing the window
 * acts like pressing Cancel.
 */
package com.sap.sdm.gui;

import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

class LoginDialogWindowAdapter extends WindowAdapter {
    
    private final LoginDialog dialog;
    
    LoginDialogWindowAdapter(LoginDialog dialog) {
        this.dialog = dialog;
    }
    
    public void windowClosing(WindowEvent event) {
        // Passed as a plain string, which windowAction matches via toString, clearing the login
        // info and disposing the dialog.
        dialog.windowAction(dialog.CMD_CANCEL);
    }
}
