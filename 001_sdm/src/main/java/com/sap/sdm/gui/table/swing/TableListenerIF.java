package com.sap.sdm.gui.table.swing;

import com.sap.sdm.gui.table.representation.TableIF;

/**
 * Represents a skeleton for handling events from a table object.
 */
public interface TableListenerIF
{
	
	
	/**
	 * Indicates that a row has been added to the table.
	 * @param table The table which fired the table row added event.
	 */
	public void tableRowAdded(TableIF table);
	
	
	/**
	 * Indicates that a row has been deleted from the table.
	 * @param table The table which fired the table row deleted event.
     * @param firstIndex First index of removed row.
	 */
	public void tableRowDeleted(TableIF table, int firstIndex);
    
    
    /**
	 * Indicates that all rows in the table have been selected.
	 * @param table The table which fired the table all selected event.
	 */
	public void tableAllSelected(TableIF table);


	/**
	 * Indicates that all rows in the table have been deselected.
	 * @param table The table which fired the table all deselected event.
	 */
	public void tableAllDeselected(TableIF table);
    
}
