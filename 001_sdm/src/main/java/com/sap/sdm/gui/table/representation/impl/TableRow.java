/*
 * Holds one table row: a row type that describes its columns, an array of cells, and a marked
 * flag. The row can be built from a type and cells, from a type alone with one factory-made cell
 * per column, from cells alone with the type derived from each cell's type, or from a "Row" XML
 * element. toXML writes the element back as a Row with its Cell children. cloneTableRow clones
 * each cell and derives a new row type from the clones.
 */
package com.sap.sdm.gui.table.representation.impl;

import com.sap.sdm.gui.table.representation.CommonTableFactory;
import com.sap.sdm.gui.table.representation.TableCellIF;
import com.sap.sdm.gui.table.representation.TableCellTypeIF;
import com.sap.sdm.gui.table.representation.TableRowIF;
import com.sap.sdm.gui.table.representation.TableRowTypeIF;
import com.sap.sdm.xml.XMLElementFactory;
import com.sap.sdm.xml.XMLElementIF;
import com.sap.sdm.xml.XMLException;

import java.util.Iterator;
import java.util.Vector;

public class TableRow implements TableRowIF, TableConstants {
	private final String XMLROW = "Row";
	private final String XMLATTRMARKED = "marked";
	private final String XMLCELL = "Cell";
	
	private TableRowTypeIF tableRowType = null;
	private TableCellIF[] tableCellArray = null;
	private boolean marked = false;
	
	/**
	 * The cells are kept only if their count equals the type's column count; otherwise the array
	 * stays null. For example, a three-column type with two cells keeps the type, getColumnCount
	 * still returns 3, and getTableCell returns null.
	 */
	public TableRow(TableRowTypeIF tableRowType, TableCellIF[] tableCellArray) {
		this.tableRowType = tableRowType;
		if (	(tableRowType != null)
			&&	(tableCellArray != null)
			&&	(tableRowType.getColumnCount() == tableCellArray.length))
				this.tableCellArray = tableCellArray;
	}
	
	/**
	 * A null type leaves both the type and the cells null.
	 */
	public TableRow(TableRowTypeIF tableRowType) {
		this.tableRowType = tableRowType;
		CommonTableFactory factory = CommonTableFactory.getInstance();
		if (tableRowType == null)
			return;
		// The array's runtime type is TableCell[], so storing any other TableCellIF implementation
		// in it would throw ArrayStoreException.
		tableCellArray = new TableCell[tableRowType.getColumnCount()];
		for (int i = 0; i < tableRowType.getColumnCount(); i++)
			tableCellArray[i] =
				factory.createTableCell(tableRowType.getTableCellType(i));
	}
	
	public TableRow(TableCellIF[] tableCellArray) {
		if (tableCellArray == null)
			return;
		CommonTableFactory factory = CommonTableFactory.getInstance();
		this.tableCellArray = tableCellArray;
		TableCellTypeIF[] tableCellTypeArray =
			new TableCellTypeIF[tableCellArray.length];
		for (int i = 0; i < tableCellArray.length; i++)
			tableCellTypeArray[i] = tableCellArray[i].getTableCellType();
		// The row type is derived from the cells, so the column count always equals the array
		// length.
		tableRowType = factory.createTableRowType(tableCellTypeArray);
	}

	public TableRow(XMLElementIF rowXML) {
		String markedXML;
		boolean markedBoolean;
		TableCellIF[] cellArray;
		Vector cellVector;
		int loopCount;
		markedXML = null;
		markedBoolean = false;
		cellVector = null;
		loopCount = 0;
		cellArray = null;
		
		if (! rowXML.getName().equals(XMLROW)) return;
		try {
			// If the attribute is missing or is not "true", the row is not marked.
			markedXML = rowXML.getAttrString(XMLATTRMARKED);
			if (markedXML.equals(TableConstants.XMLTRUE)) markedBoolean = true;
			else markedBoolean = false;
		} catch (XMLException xmlE) {
			markedBoolean = false;
		}
		this.marked = markedBoolean;


		Iterator subElements = rowXML.getSubElements();
		XMLElementIF nextSubElement = null;
		String nextSubElementName = null;
		if (! subElements.hasNext()) return;
		cellVector = new Vector();
		nextSubElement = (XMLElementIF)subElements.next();
		nextSubElementName = nextSubElement.getName();
		// Only the leading run of Cell children becomes cells; the first child with another name
		// ends the row.
		while (nextSubElementName.equals(XMLCELL)) {
			cellVector.add(new TableCell(nextSubElement));
			if (! subElements.hasNext()) break;
			nextSubElement = (XMLElementIF)subElements.next();
			nextSubElementName = nextSubElement.getName();
		}
		if (cellVector.size() > 0) {
			cellArray = new TableCellIF[cellVector.size()];
			Iterator it = cellVector.iterator();
			while (it.hasNext()) {
				cellArray[loopCount] = (TableCellIF)(it.next());
				loopCount++;
			}
		}
		/* Other copy of the constructor... */
		if (cellArray == null) return;
		CommonTableFactory factory = CommonTableFactory.getInstance();
		this.tableCellArray = cellArray;
		TableCellTypeIF[] tableCellTypeArray =
			new TableCellTypeIF[cellArray.length];
		for (int i = 0; i < cellArray.length; i++)
			tableCellTypeArray[i] = cellArray[i].getTableCellType();
		// If no Cell child was read, the constructor returned earlier and both the type and the
		// cells stay null.
		this.tableRowType = factory.createTableRowType(tableCellTypeArray);
	}



	/**
	 * Returns null when the type or the cells are missing. The copy is built with the cells-only
	 * constructor, so the marked flag is not carried over: a marked row clones as unmarked.
	 */
	public TableRowIF cloneTableRow(){
		TableCellIF[] cloneTableCellArray;

		if ((tableRowType == null)||(tableCellArray == null)) return null; 
		cloneTableCellArray = new TableCellIF[this.tableCellArray.length];
		for (int i = 0; i < this.tableCellArray.length; i++)
			cloneTableCellArray[i] = this.tableCellArray[i].cloneTableCell();
		TableRow result = new TableRow(cloneTableCellArray);
		return result;
	}
	
	
	/**
	 * The count comes from the row type, not from the cell array, and is 0 when there is no type.
	 */
	public int getColumnCount() {
		if (tableRowType == null)
			return 0;
		return tableRowType.getColumnCount();
	}

	public TableCellIF[] getTableCellArray() {
		return tableCellArray;
	}
	
	/**
	 * An index outside the array, or a row without cells, gives null instead of an exception.
	 */
	public TableCellIF getTableCell(int no) {
		if ( (tableCellArray == null) || (no < 0) || (no >= tableCellArray.length) )
		return null;
		return tableCellArray[no];
	}


	public TableRowTypeIF getTableRowType() {
		return tableRowType;
	}
		
	public boolean isMarked() {
		return marked;
	}
	
	public void setMarked(boolean value) {
		marked = value;
	}
	
	/**
	 * Returns null if the element cannot be created. The marked attribute is written only when
	 * true, which matches the XML constructor reading a missing attribute as false.
	 */
	public XMLElementIF toXML() {
		XMLElementFactory xmlElementFactory = null;
		XMLElementIF tableRowXML = null;
		try {
			xmlElementFactory = XMLElementFactory.newInstance();
			tableRowXML = xmlElementFactory.createXMLElement();
		} catch (Exception e) {
			return null;
		}
		tableRowXML.setName(XMLROW);
		if (marked)
			tableRowXML.addAttr(XMLATTRMARKED, TableConstants.XMLTRUE);
		for (int i = 0; i < tableCellArray.length; i++)
			tableRowXML.add(tableCellArray[i].toXML());
		return tableRowXML;
	}
}
