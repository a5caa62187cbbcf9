package com.sap.sdm.gui.contextmenu;

import javax.swing.JMenuItem;

public class ContextItem extends JMenuItem {

    // this is the provider that determines the enabling of the menu item
    InvokerEnablingProvider enablingProvider = null;

    //-------------------------------------------------
    /** Creates a new instance of ContextItem */
    public ContextItem( String text ) {
        super(text);
    }


    //-------------------------------------------------
    public void setInvokerEnablingProvider( InvokerEnablingProvider iep ) {
		enablingProvider = iep;
	}

    //-------------------------------------------------
    public void setEnabling() {
		// Without a provider the item is always enabled, so plain items stay usable.
		if ( enablingProvider == null ) {
			// no provider defined ... default behavior
			setEnabled(true);
		}
		else {
			// The provider is asked on every call, so its answer can change between popups.
			if ( enablingProvider.getEnabled() ) {
				setEnabled(true);
			}
			else {
				setEnabled(false);
			}
		}
	}
}
