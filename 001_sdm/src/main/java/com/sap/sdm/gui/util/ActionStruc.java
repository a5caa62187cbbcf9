/*
 * Wraps one button, toggle button or menu and keeps the enabled state it should have apart from
 * whether masking currently forces it off. The two usedFor flags encode the kind (button
 * true/false, toggle true/true, menu false/false), and each getter and state change dispatches on
 * that pair.
 */
package com.sap.sdm.gui.util;

import javax.swing.JButton;
import javax.swing.JMenu;
import javax.swing.JToggleButton;

public class ActionStruc {
	private JButton button;
	private JToggleButton toggleButton;
	private JMenu menu;
	/**
	 * ID handed out by ActionManager, unique only among components of the same kind.
	 */
	private int id;
	/**
	 * Wanted state, shown on the component only while it is not masked.
	 */
	private boolean enabled;
	private boolean masked;
	private boolean usedForButtons;
	private boolean usedForToggleButtons;

	ActionStruc(JButton button, int id, boolean enabled) {
		this.button = button;
		this.toggleButton = null;
		this.menu = null;
		this.id = id;
		this.enabled = enabled;
		this.masked = false;
		this.usedForButtons = true;
		this.usedForToggleButtons = false;
	}

	ActionStruc(JToggleButton button, int id, boolean enabled) {
		this.button = null;
		this.toggleButton = button;
		this.menu = null;
		this.id = id;
		this.enabled = enabled;
		this.masked = false;
		this.usedForButtons = true;
		this.usedForToggleButtons = true;
	}

	ActionStruc(JMenu menu, int id, boolean enabled) {
		this.button = null;
		this.toggleButton = null;
		this.menu = menu;
		this.id = id;
		this.enabled = enabled;
		this.masked = false;
		this.usedForButtons = false;
		this.usedForToggleButtons = false;
	}

	public int getId() {
		return id;
	}

	boolean isEnabled() {
		return enabled;
	}

	public boolean isMasked() {
		return masked;
	}

	/**
	 * Returns the component only for the matching kind and null otherwise, so a caller can tell
	 * the kind by which getter gives a value.
	 */
	public JButton getButton() {
		if ((usedForButtons == true) && (usedForToggleButtons == false)) {
			return this.button;
		} else {
			return null;
		}
	}

	public JToggleButton getToggleButton() {
		if (usedForToggleButtons == true) {
			return this.toggleButton;
		} else {
			return null;
		}
	}

	public JMenu getMenu() {
		if (usedForButtons == false) {
			return this.menu;
		} else {
			return null;
		}
	}

	/**
	 * Always records the wanted state but pushes it to the component only when unmasked; e.g.
	 * while masked, setEnabled(true) leaves the button disabled until deMask applies true.
	 */
	public void setEnabled(boolean enabling) {
		enabled = enabling;
		if (masked == false) {
			if ((usedForButtons == true) && (usedForToggleButtons == false)) {
				button.setEnabled(enabled);
			} else if (
				(usedForButtons == true) && (usedForToggleButtons == true)) {
				toggleButton.setEnabled(enabled);
			} else {
				menu.setEnabled(enabled);
			}
		}
	}

	/**
	 * Package-private, so only code in this package, such as ActionManager, can mask or unmask.
	 * The wanted state is left untouched.
	 */
	void mask() {
		masked = true;
		if ((usedForButtons == true) && (usedForToggleButtons == false)) {
			button.setEnabled(false);
		} else if (
			(usedForButtons == true) && (usedForToggleButtons == true)) {
			toggleButton.setEnabled(false);
		} else {
			menu.setEnabled(false);
		}
	}

	void deMask() {
		masked = false;
		if ((usedForButtons == true) && (usedForToggleButtons == false)) {
			button.setEnabled(enabled);
		} else if (
			(usedForButtons == true) && (usedForToggleButtons == true)) {
			toggleButton.setEnabled(enabled);
		} else {
			menu.setEnabled(enabled);
		}
	}
}
