package com.sap.sdm.gui.contextmenu;

import java.awt.Component;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.util.Enumeration;
import java.util.Vector;

import javax.swing.JMenuItem;
import javax.swing.JPopupMenu;
import javax.swing.JSeparator;

/**
 * This class manages context menus.
 * <ul>
 * <li>This class is a wrapper for a JPopupMenu.
 * <li>It implements MouseListener.
 * <li>The client has to do some things to handle the context menu!
 * <br>First create a Vector that consists of menu items.<br> 
 * 		Note: Use <br> setEnabled(boolean)<br> to enable or disable an item.
 * <br>Second create a ContextManager with the constructor. You have to commit the 
 * 		Vector with the menu items and the component that should get the
 * 		context menu.
 * <br>Third register the ContextManager as MouseListener on those 
 * 		components, that should get the context menu.
 * <br> And: every MouseEvent from those components are handled from the
 * 		ContextManager.
 * </ul>
 */
public class ContextManager implements MouseListener {

    private JPopupMenu popup;

    private Vector  menuItemList = null;

    private Component invoker;

    //-------------------------------------------------
    /** Creates a new instance of ContextManager.
	 * This is the way to initialize this class.
	 *
	 * @param invoker (Component)
	 * 		the component that is invoker for this context
	 * 		menu. Usual the invoker is the component that
	 * 		gets the right click or mouse click.
	 *
	 * @param itemVector (Vector)
	 *		the Vector that cotains all items of this
	 * 		context menu.
	 * 		The type of object in the Vector has to be
	 *			javax.swing.JMenuItem
	 *		or
	 *			javax.swing.JSeparator
	 *		or
	 *			com.sap.sdm.gui.contextmenu.ContextItem
	 */
	public ContextManager(  Component invoker, Vector itemVector ) {
		// The popup is built once here, so items added to the Vector later never appear in the
		// menu, though checkPopup still refreshes their enabling.
		super();

		this.invoker = invoker;

		menuItemList = itemVector;
		popup = new JPopupMenu();

		Enumeration el = menuItemList.elements();

		while ( el.hasMoreElements() ) {

			Object obj = el.nextElement();

			// add the item or separator to the popup menu
			if ( obj instanceof JMenuItem ) {
				// ContextItem extends JMenuItem, so context items are caught here and the next
				// branch is never reached.
				popup.add( (JMenuItem) obj );
				continue;
			}
			else if ( obj instanceof ContextItem ) {
				popup.add( (ContextItem) obj );
				continue;
			}
			else if ( obj instanceof JSeparator ) {
				// Objects of any other type are skipped without an error.
				popup.add( (JSeparator) obj );
			}
		}
	}


    //-------------------------------------------------
    public void mousePressed(MouseEvent e) {
        // The popup trigger fires on press on some platforms and on release on others, so pressed,
        // clicked and released events all go through checkPopup.
        checkPopup(e);
    }

    //-------------------------------------------------
    public void mouseClicked(MouseEvent e) {
        checkPopup(e);
    }

    //-------------------------------------------------
    public void mouseEntered(MouseEvent e) {
    }

    //-------------------------------------------------
    public void mouseExited(MouseEvent e) {
    }

    //-------------------------------------------------
    public void mouseReleased(MouseEvent e) {
        checkPopup(e);
    }

	//-------------------------------------------------
    private void checkPopup(MouseEvent e) {

		// check the right mouse trigger
        if ( e.isPopupTrigger() ) {

			// call the enabling method for every rowItem in the list.
			Enumeration el = menuItemList.elements();
			// Enabling is recomputed just before each show, so the menu reflects the state at the
			// moment of the click.
			while ( el.hasMoreElements() ) {
				Object obj = el.nextElement();
				// Plain JMenuItems keep whatever enabled state the client gave them.
				if ( obj instanceof ContextItem ) {
					((ContextItem) obj).setEnabling();
				}
			}

			// show the PopupMenu
            popup.show( invoker, e.getX(), e.getY() );
        }
    }

}
