package com.sap.sdm.gui.contextmenu;

public interface InvokerEnablingProvider {
	
	/**
	 * Returns whether a <code>ContextItem</code> should be enabled.
	 *
	 */
	public abstract boolean getEnabled();
}
