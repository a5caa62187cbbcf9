/*
 * Shared single instance that compares the structure of two tables and copies cell values from one
 * to the other. For a dynamic table, the structure is its single dynamic row type; for a static
 * table, it is every row's type, compared index by index. Row types are compared by column count
 * and per-column type code only. transferTableContents first requires equivalent structures, then
 * copies values cell by cell: a dynamic target is emptied and refilled row by row, while a static
 * target is overwritten in place.
 */
package com.sap.sdm.gui.table.representation.impl;

import com.sap.sdm.gui.table.representation.InequivalentStructuresException;
import com.sap.sdm.gui.table.representation.InvalidArgumentException;
import com.sap.sdm.gui.table.representation.TableCellIF;
import com.sap.sdm.gui.table.representation.TableIF;
import com.sap.sdm.gui.table.representation.TableManagerIF;
import com.sap.sdm.gui.table.representation.TableRowIF;
import com.sap.sdm.gui.table.representation.TableRowTypeIF;

public class TableManager implements TableManagerIF {
	private static TableManager instance = null;

	/**
	 * Created on the first call; every later call returns the same instance.
	 */
	public static TableManager getInstance() {
		if (instance == null)
			instance = new TableManager();
		return instance;
	}

    private TableManager() {
	}

	public boolean areTableStructuresEquivalent(
		TableIF firstTable,
		TableIF secondTable) 
	throws InvalidArgumentException{
		if ((firstTable == null) || (secondTable == null))
			throw new InvalidArgumentException();

		// A dynamic table and a static table are never equivalent, even if their columns match.
		if (firstTable.isDynamic() && secondTable.isDynamic())
			return compareTableDynamicStructures(firstTable, secondTable);
		else if ((! firstTable.isDynamic()) && (! secondTable.isDynamic()))
			return compareTableStaticStructures(firstTable, secondTable);
		else
			return false;
	}
	
	public void transferTableContents(
		TableIF fromTable,
		TableIF toTable)
		throws
			InequivalentStructuresException,
			InvalidArgumentException {
		// Passing the same table twice is rejected. Because the equivalence check comes first, the
		// later copy helpers can rely on matching row and column layouts.
		if ((fromTable == null)||(toTable == null)||(fromTable==toTable))
			throw new InvalidArgumentException();
		if (! areTableStructuresEquivalent(fromTable, toTable))
			throw new InequivalentStructuresException();
			
		if (fromTable.isDynamic())
			transferTableDynamicContent(fromTable, toTable);
		else
			transferTableStaticContent(fromTable, toTable);
	}

	/*
		INTERNAL METHODS
	*/
	
	private boolean compareTableDynamicStructures(
		TableIF firstTable,
		TableIF secondTable)
	throws InvalidArgumentException {
		if ((firstTable == null) || (secondTable == null))
			throw new InvalidArgumentException();
		return compareTableRowTypes(
			firstTable.getDynamicRowType(),
			secondTable.getDynamicRowType());
	}
	
	private boolean compareTableStaticStructures(
			TableIF firstTable,
			TableIF secondTable)
	    throws InvalidArgumentException {
	   	if ((firstTable == null) || (secondTable == null))
			throw new InvalidArgumentException();

		int firstTableRowCount = firstTable.getRowCount();
		int secondTableRowCount = secondTable.getRowCount();
		if (firstTableRowCount != secondTableRowCount)
			return false;
		boolean areAllRowTypesEquivalent = true;
		TableRowIF firstRow;
		TableRowIF secondRow;
		// The &= keeps checking the remaining rows after a mismatch, so a null row further on
		// still throws. For example, a mismatch in row 0 followed by a null row 1 raises
		// InvalidArgumentException instead of returning false.
		for (int i = 0; i < firstTableRowCount; i++) {
			firstRow = firstTable.getRow(i);
			secondRow = secondTable.getRow(i);
			if ((firstRow == null) || (secondRow == null))
				throw new InvalidArgumentException();
			areAllRowTypesEquivalent &= compareTableRowTypes(
				firstRow.getTableRowType(),
				secondRow.getTableRowType());
		}
		return areAllRowTypesEquivalent;
	}
	
	private boolean compareTableRowTypes(
		TableRowTypeIF firstRowType,
		TableRowTypeIF secondRowType)
	throws InvalidArgumentException {
		boolean typesAreEqual = true;
		if ((firstRowType == null) || (secondRowType == null))
 			throw new InvalidArgumentException();
			
		int firstColumnCount = firstRowType.getColumnCount();
		int secondColumnCount = secondRowType.getColumnCount();
		if (firstColumnCount != secondColumnCount)
			return false;
		// Only getType codes are compared; the editable, combo box and encrypted flags and the
		// combo-box values play no part. Two -1 (UNKNOWN) columns count as equal.
		for (int i = 0; i < firstColumnCount; i++)
			typesAreEqual &= 
				firstRowType.getTableCellType(i).getType() 
				== secondRowType.getTableCellType(i).getType();
		return typesAreEqual;
	}	

	
	private void transferTableDynamicContent(
		TableIF fromTable,
		TableIF toTable) 
	throws InvalidArgumentException {
		if ((fromTable == null) || (toTable == null))
			throw new InvalidArgumentException();
			
		int toTableRowCount = toTable.getRowCount();
		// Deleting from the highest index down keeps every index still to be deleted below the
		// ones already removed.
		for (int i = toTableRowCount - 1; i >= 0; i--)
			toTable.deleteDynamicRow(i);
			
		int fromTableRowCount = fromTable.getRowCount();
		for (int i = 0; i < fromTableRowCount; i++) {
			// The row just added is read back at index i, so the copy relies on an emptied table
			// receiving its rows at indices 0, 1, 2 and so on.
			toTable.addDynamicRow();
			transferTableRow(fromTable.getRow(i), toTable.getRow(i));
		}
	}	
	
	private void transferTableStaticContent(
		TableIF fromTable,
		TableIF toTable)
	throws InvalidArgumentException {
		if ((fromTable == null) || (toTable == null))
			throw new InvalidArgumentException();
	
		// Equivalence has already ensured both tables have the same row count, so the rows of the
		// target are overwritten by index.
		int fromTableRowCount = fromTable.getRowCount();
		toTable.getRowCount();
		for (int i = 0; i < fromTableRowCount; i++) 
			transferTableRow(fromTable.getRow(i), toTable.getRow(i));	
	}
	
	private void transferTableRow(
		TableRowIF fromRow,
		TableRowIF toRow)
	throws InvalidArgumentException {
		if ((fromRow == null) || (toRow == null))
			throw new InvalidArgumentException();
		
		int fromRowColumnCount = fromRow.getColumnCount();
		toRow.getColumnCount();
		for (int i = 0; i < fromRowColumnCount; i++)
			transferTableCell(fromRow.getTableCell(i), toRow.getTableCell(i));
	}

	private void transferTableCell(
		TableCellIF fromCell,
		TableCellIF toCell)
	throws InvalidArgumentException {
		if ((fromCell == null) || (toCell == null))
			throw new InvalidArgumentException();
		// Whatever getValue returns is passed straight to setValue, with no conversion;
		// equivalence only ensures the type codes match.
		toCell.setValue(fromCell.getValue());
	}
}
