/*
 * Keeps one shared registry of Swing buttons, toggle buttons and menus so they can all be disabled
 * together and later restored to the state each one should have. Registering wraps a component in
 * an ActionStruc that remembers its wanted enabled state. Callers keep that struc, route enable
 * changes through it, and hand it back to deregister. maskAll and deMaskAll walk the three lists
 * in turn, and the maskedAll flag reports which of the two ran last.
 */
package com.sap.sdm.gui.util;

import java.util.Iterator;
import java.util.Vector;

import javax.swing.JButton;
import javax.swing.JMenu;
import javax.swing.JToggleButton;

public class ActionManager {
	/**
	 * One list per component kind, each holding the strucs in registration order.
	 */
	Vector buttonStrucList = null;
	Vector toggleButtonStrucList = null;
	Vector menuStrucList = null;
	/**
	 * Next ID per kind. Each starts at 0 and only grows, so an ID is unique within its kind, but a
	 * button, a toggle button and a menu can all hold ID 0, and IDs freed by deregistering are not
	 * reused.
	 */
	int currentButtonID;
	int currentToggleButtonID;
	int currentMenuID;

	private boolean maskedAll = false;

	private static ActionManager instance = null;

	/**
	 * Creates the manager on the first call and returns that same object afterwards, so callers
	 * share one set of lists and one mask flag.
	 */
	public static ActionManager getInstance() {
		if (instance == null) {
			instance = new ActionManager();
		}
		return instance;
	}

	private ActionManager() {
		buttonStrucList = new Vector();
		toggleButtonStrucList = new Vector();
		menuStrucList = new Vector();
		currentButtonID = 0;
		currentMenuID = 0;
		currentToggleButtonID = 0;
	}

	/**
	 * The button must not be null, because its isEnabled is read to seed the wanted state; e.g.
	 * the first registered button gets ID 0 and the counter moves to 1.
	 */
	public synchronized ActionStruc registerButton(JButton button) {
		ActionStruc buttonStruc = new ActionStruc(
			button,
			currentButtonID,
			button.isEnabled());
		currentButtonID++;
		buttonStrucList.add(buttonStruc);
		return buttonStruc;
	}

	public synchronized ActionStruc registerToggleButton(JToggleButton button) {
		ActionStruc buttonStruc = new ActionStruc(
			button,
			currentToggleButtonID,
			button.isEnabled());
		currentToggleButtonID++;
		toggleButtonStrucList.add(buttonStruc);
		return buttonStruc;
	}

	public synchronized ActionStruc registerMenu(JMenu menu) {
		ActionStruc menuStruc = new ActionStruc(
			menu,
			currentMenuID,
			menu.isEnabled());
		currentMenuID++;
		menuStrucList.add(menuStruc);
		return menuStruc;
	}

	/**
	 * Matching is by identity, so only the very struc returned at registration is removed; a null
	 * argument or an unknown struc leaves the list unchanged. Deregistering does not touch the
	 * component's enabled state.
	 */
	public synchronized void deRegisterButton(ActionStruc buttonStruc) {
		boolean found = false;
		Iterator it = buttonStrucList.iterator();
		if (it == null) {
			return;
		}
		while ((it.hasNext()) && (!found) && (buttonStruc != null)) {
			ActionStruc bs = (ActionStruc) it.next();
			if (bs == buttonStruc) {
				found = true;
			}
		}
		if (found) {
			buttonStrucList.remove(buttonStruc);
		}
		return;
	}

	public synchronized void deRegisterToggleButton(ActionStruc buttonStruc) {
		boolean found = false;
		Iterator it = toggleButtonStrucList.iterator();
		if (it == null) {
			return;
		}
		while ((it.hasNext()) && (!found) && (buttonStruc != null)) {
			ActionStruc bs = (ActionStruc) it.next();
			if (bs == buttonStruc) {
				found = true;
			}
		}
		if (found) {
			toggleButtonStrucList.remove(buttonStruc);
		}
		return;
	}

	public synchronized void deRegisterMenu(ActionStruc menuStruc) {
		boolean found = false;
		Iterator it = menuStrucList.iterator();
		if (it == null) {
			return;
		}
		while ((it.hasNext()) && (!found) && (menuStruc != null)) {
			ActionStruc ms = (ActionStruc) it.next();
			if (ms == menuStruc) {
				found = true;
			}
		}
		if (found) {
			menuStrucList.remove(menuStruc);
		}
		return;
	}

	/**
	 * Masking disables every registered component but keeps each one's wanted state, so calls to
	 * setEnabled while masked are remembered and not shown. Synchronized with the registration,
	 * since the frame registers its buttons on the starting thread while workers already mask.
	 */
	public synchronized void maskAll() {
		// The flag is set before the lists are walked, in the order buttons, menus, toggle
		// buttons.
		maskedAll = true;
		Iterator it = buttonStrucList.iterator();
		if (it != null) {
			while (it.hasNext()) {
				ActionStruc bs = (ActionStruc) it.next();
				bs.mask();
			}
		} else {
			return;
		}
		Iterator it2 = menuStrucList.iterator();
		if (it2 != null) {
			while (it2.hasNext()) {
				ActionStruc ms = (ActionStruc) it2.next();
				ms.mask();
			}
		} else {
			return;
		}
		Iterator it3 = toggleButtonStrucList.iterator();
		if (it3 != null) {
			while (it3.hasNext()) {
				ActionStruc tbs = (ActionStruc) it3.next();
				tbs.mask();
			}
		} else {
			return;
		}
	}

	/**
	 * Each struc's deMask shows its remembered wanted state, so a button set to enabled while
	 * masked comes back enabled; the flag is cleared only after all three lists were walked.
	 */
	public synchronized void deMaskAll() {
		Iterator it = buttonStrucList.iterator();
		if (it != null) {
			while (it.hasNext()) {
				ActionStruc bs = (ActionStruc) it.next();
				bs.deMask();
			}
		} else {
			maskedAll = false;
			return;
		}
		Iterator it2 = menuStrucList.iterator();
		if (it2 != null) {
			while (it2.hasNext()) {
				ActionStruc ms = (ActionStruc) it2.next();
				ms.deMask();
			}
		} else {
			maskedAll = false;
			return;
		}
		Iterator it3 = toggleButtonStrucList.iterator();
		if (it3 != null) {
			while (it3.hasNext()) {
				ActionStruc tbs = (ActionStruc) it3.next();
				tbs.deMask();
			}
		} else {
			return;
		}
		maskedAll = false;
	}

	public boolean isAllMasked() {
		return maskedAll;
	}
}
