package com.sap.sdm.gui.table.representation.impl;

import com.sap.sdm.gui.table.representation.TableIF;
import com.sap.sdm.gui.table.representation.TableRowIF;
import com.sap.sdm.gui.table.representation.TableRowTypeIF;
import com.sap.sdm.xml.XMLElementFactory;
import com.sap.sdm.xml.XMLElementIF;
import com.sap.sdm.xml.XMLException;

import java.util.Iterator;
import java.util.Vector;

/**
 * Represents a table.
 */
public class Table implements TableIF {
	/**
	 * XML element and attribute names of the table.
	 */
	private final String    XMLTABLE="Table";
	private final String    XMLTITLE="Title";
	private final String    XMLDESCRIPTION="Description";
	private final String    XMLTABLEID="TableID";
	private final String    XMLMARKTEXT="MarkText";
	private final String    XMLHEADER="Header";
	private final String    XMLCOLUMNS="columns";
	private final String    XMLROW="Row";
	private final String    XMLROWTYPE="DynamicRowType";
	
	/**
	 *  Table title.
	 */
	private String title=null;
	
	/**
	 * Table description.
	 */
	private String description=null;
	
	/**
	 * Table ID.
	 */
	private String tableID=null;

	/**
	 * Column count;
	 */
	private int columnCount=0;

	/**
	 * Row count.
	 */
	private int rowCount=0;
	
	/**
	 * Is this table dynamic?
	 */
	private boolean isDynamic=false;
	
	/**
	 * Marked?
	 */
	private boolean isMarked=false;
	
	/**
	 * Mark text.
	 */
	private String markText=null;
	
	/**
	 * Table header.
	 */
	private String[]	header=null;
	
	/**
	 * The rows as TableRow objects.
	 */
	private Vector rowList=null;
	
	/**
	 * Dynamic row type in case this is a dynamic table.
	 */
	private TableRowTypeIF dynamicRowType=null;
	
	/**
	 * Constructs a table.
	 *
	 * @param title Table title.
	 * @param columnCount Column count.
	 */
	public Table(String title,int columnCount) {
		this(title,null,columnCount,null,null,null);
	}
	
	/**
	 * Constructs a table.
	 *
	 * @param title Table title.
	 * @param columnCount Column count.
	 * @param header String array header text (null means no header).
	 */
	public Table(String title,int columnCount,String[] header) {
		this(title,null,columnCount,header,null,null);
	}
	
	/**
	 * Constructs a table.
	 *
	 * @param title Table title.
	 * @param description Table description (can be null).
	 * @param columnCount Column count.
	 * @param header String array header text (null means no header).
	 * @param dynamicRowType Dynamic row type for a dynamic row (null means not dynamic).
	 */
	public Table(String title,String description,int columnCount,String[] header,
				 TableRowTypeIF dynamicRowType) {
		this(title,description,columnCount,header,dynamicRowType,null);
	}

	/**
	 * Constructs a table.
	 *
	 * @param title Table title.
	 * @param description Table description (can be null).
	 * @param columnCount Column count.
	 * @param header String array header text (null means no header).
	 * @param dynamicRowType Dynamic row type for a dynamic row (null means not dynamic).
	 * @param id Table id.
	 */
	public Table(String title,String description,int columnCount,String[] header,
				 TableRowTypeIF dynamicRowType,String id) {
		
		// Store the properties.
		this.title=title;
		this.description=description;
		this.columnCount=columnCount;
		this.header=header;
		this.tableID=id;
		if (dynamicRowType==null) {
			isDynamic=false;
		}
		else {
			isDynamic=true;
			// For a dynamic table the row type's column count wins. This keeps addRow's column
			// check consistent with rows made by addDynamicRow.
			this.columnCount=dynamicRowType.getColumnCount(); // ignore columnCount parameter
			this.dynamicRowType=dynamicRowType;
		}
			
		// Create the row array.
		rowList=new Vector();
	}

	/**
	 * Constructs a table.
	 *
	 * @param tableXML The table as XML data structure.
	 */
	public Table(XMLElementIF tableXML) {
		String columnsXML=null;

		// The passed XML structure must be a table.
		if (!tableXML.getName().equals(this.XMLTABLE)) return;

		// Get the table columns.
		try {
			// The columns attribute is read before any subelement and sizes the header array built
			// below. If it cannot be read, the object is left with defaults and a null row list.
			columnsXML=tableXML.getAttrString(this.XMLCOLUMNS);
			this.columnCount=new Integer(columnsXML);
		}
		catch (XMLException xmlE) {
			return;
		}

		// Initialize all properties.
		this.title=null;	
		this.header=null;
		this.description=null;
		this.markText=null;
		this.isMarked=false;
		this.isDynamic=false;
		this.dynamicRowType=null;
		this.rowList=new Vector();
		
		// Collect all subelements from the table.
		Iterator subElements=tableXML.getSubElements();
		XMLElementIF nextSubElement=null;
		String nextSubElementName=null;
		
		// There must be at least a title!
		if (!subElements.hasNext()) return;
		nextSubElement=(XMLElementIF)subElements.next();
		nextSubElementName=nextSubElement.getName();
		if (!nextSubElementName.equals(this.XMLTITLE))  return;
		this.title=nextSubElement.getContent();

		// The next subelement can be the description, the table id or the header row.
		if (!subElements.hasNext()) return;
		nextSubElement=(XMLElementIF)subElements.next();
		nextSubElementName=nextSubElement.getName();
		if (nextSubElementName.equals(this.XMLDESCRIPTION)) {
			this.description=nextSubElement.getContent();
			if (!subElements.hasNext()) return;
			nextSubElement=(XMLElementIF)subElements.next();
			nextSubElementName=nextSubElement.getName();
		}
		
		// Should be the table id.
		if (nextSubElementName.equals(this.XMLTABLEID)) {
			this.tableID=nextSubElement.getContent();
			if (!subElements.hasNext()) return;
			nextSubElement=(XMLElementIF)subElements.next();
			nextSubElementName=nextSubElement.getName();
		}
		
		// Should be the mark text.
		if (nextSubElementName.equals(this.XMLMARKTEXT)) {
			this.markText=nextSubElement.getContent();
			// A MarkText element alone marks the table. toXML writes no separate mark flag, so a
			// marked table without mark text reads back as unmarked.
			this.isMarked=true;
			if (!subElements.hasNext()) return;
			nextSubElement=(XMLElementIF)subElements.next();
			nextSubElementName=nextSubElement.getName();
		}

		// Collect all header elements.
		int loopCount=0;
		while (nextSubElementName.equals(this.XMLHEADER)) {
			// The header array is sized by the columns attribute, not by the number of Header
			// elements. With fewer Header elements than columns, the trailing entries stay null.
			if (this.header==null) this.header=new String[this.columnCount];
			this.header[loopCount]=nextSubElement.getContent();
			loopCount++;

			if (!subElements.hasNext()) return;
			nextSubElement=(XMLElementIF)subElements.next();
			nextSubElementName=nextSubElement.getName();
		}
		
		// At this point it could be the dynamic row type.
		if (nextSubElementName.equals(this.XMLROWTYPE)) {
			// The columnCount read from the attribute is kept here. The parsed row type's column
			// count does not replace it, unlike in the property constructor.
			this.dynamicRowType=new TableRowType(nextSubElement);
			this.isDynamic=true;
			if (!subElements.hasNext()) return;
			nextSubElement=(XMLElementIF)subElements.next();
			nextSubElementName=nextSubElement.getName();
		}
			
		// Collect all rows!
		while (nextSubElementName.equals(this.XMLROW)) {
			if (this.rowList==null) this.rowList=new Vector();
			this.rowList.add(new TableRow(nextSubElement));
			if (!subElements.hasNext()) return;
			nextSubElement=(XMLElementIF)subElements.next();
			nextSubElementName=nextSubElement.getName();
		}
	}

	/**
	 * Clones this table object.
	 */
	public TableIF cloneTable() {
		String cloneTitle=null;			// Table title.
		String cloneDescription=null;	// Table description.
		String cloneTableId=null;		// Table id.
		int cloneColumnCount=this.columnCount;	// Column count.
		String[] cloneHeader=null;		// Header.
		TableRowTypeIF cloneDynamicRowType=null;	// Dynamic row type.
		
		if (this.title!=null) 	
			cloneTitle=new String(this.title);
		if (this.description!=null)
			cloneDescription=new String(this.description);
		if (this.tableID!=null)
			cloneTableId=new String(this.tableID);
		if (this.header!=null) {
			// Header entries are copied only up to columnCount. A longer header array is not
			// copied in full.
			cloneHeader=new String[cloneColumnCount];
			for (int i=0;i<cloneColumnCount && i<this.header.length;i++)
				if (this.header[i]!=null) cloneHeader[i]=new String(this.header[i]);
		}
		if (this.dynamicRowType!=null)
			cloneDynamicRowType=this.dynamicRowType.cloneTableRowType();
			
		// Create the clone table.
		Table result=new Table(cloneTitle,cloneDescription,cloneColumnCount,
							  cloneHeader,cloneDynamicRowType);
		
		// Set the mark data (does not show in the constructor).
		result.setMarked(this.isMarked);
		if (this.markText!=null)
			result.setMarkText(new String(this.markText));

		// Set the table id (does not show in the constructor). 
		result.setId(cloneTableId);
		
		// Add the rows.
		if (this.rowList!=null) {
			// Cloned rows go through addRow, so any row whose column count differs from the
			// clone's is left out.
			for (Iterator rowIt=this.rowList.iterator();rowIt.hasNext();) {
				TableRowIF tabRow=(TableRowIF)rowIt.next();
				TableRowIF cloneRow=tabRow.cloneTableRow();
				result.addRow(cloneRow);
			}
		}
		
		// Return the result.
		return result;
	}
	
	/**
	 * Returns the table title.
	 *
	 * @return Table title.
	 */
	public String getTitle() {
		return this.title;
	}

	/**
	 * Returns the table description.
	 *
	 * @return Table description.
	 */
	public String getDescription() {
		return this.description;
	}
	
	/**
	 * Returns the table id.
	 *
	 * @return Table id.
	 */
	public String getId() {
		return this.tableID;
	}

	/**
	 * Sets the table id.
	 *
	 * @param value Table id.
	 */
	public void setId(String value) {
		this.tableID=value;
	}

	/**
	 * Returns the column count.
	 *
	 * @return Column count.
	 */
	public int getColumnCount() {
		return this.columnCount;
	}
	
	/** 
	 * Returns the header.
	 *
	 * @return Header as string array.
	 */
	public String[] getHeader() {
		return this.header;
	}

	/**
	 * Returns a single header text.
	 *
	 * @param no Index of header.
	 * @return Header text.
	 */
	public String getSingleHeader(int no) {
		if (this.header==null) return null;
		// Indexes outside 0 to header.length-1 give null instead of throwing.
		if (no>-1 && no<this.header.length)
			return this.header[no];
			
		return null;
	}
	
	/**
	 * Is this a dynamic table?
	 *
	 * @return True if this is a dynamic table.
	 */
	public boolean isDynamic() {
		return this.isDynamic;
	}

	/**
	 * Returns the row count.
	 *
	 * @return Number of rows.
	 */
	public int getRowCount() {
		if (this.rowList==null) return 0;
		return this.rowList.size();
	}

	/**
	 * Returns the iterator for accessing the table rows.
	 *
	 * @return Row iterator.
	 */
	public Iterator getRowIterator() {
		// Null when the row list was never created, which happens when XML construction ended
		// early.
		if (this.rowList==null) return null;
		return rowList.iterator();
	}

	/**
	 * Returns a row of the table row list.
	 *
	 * @param no Row index.
	 * @return Row as TableRowIF or null when no is negative or not less than the number of rows.
	 */
	public TableRowIF getRow(int no) {
		// Returns null for a negative index or one of size or more, for example 3 on a table with
		// 3 rows.
		if (no>=0 && no<this.rowList.size()) 
			return (TableRowIF)this.rowList.elementAt(no);
		
		return null;
	}
	
	/**
	 * Get dynamic row type.
	 *
	 * @return Dynamic row type or null if this is not a dynamic table.
	 */
	public TableRowTypeIF getDynamicRowType() {
		return dynamicRowType;
	}
	
	/**
	 *	Add a row to a table.
	 *
	 *	@param row The new row.
	 */
	public void addRow(TableRowIF row) {
		if (row==null) return;
		// A row whose column count differs from the table's is dropped without any signal. A null
		// row is dropped the same way.
		if (row.getColumnCount()!=this.columnCount) return;
			
		// Add the row.
		this.rowList.addElement(row);
	}
	
	/**
	 * Add a dynamic row at the end.
	 */
	public void addDynamicRow() {
		if (this.isDynamic && this.dynamicRowType!=null) {
			// New dynamic rows are built from the row type, so they always have the table's column
			// count and do not go through addRow's check.
			TableRow row=new TableRow(this.dynamicRowType);
			this.rowList.addElement(row);
		}
	}
	
	/**
	 * Delete a dynamic row for a certain index.
	 *
	 * @param index Index of the row to delete.
	 */
	public void deleteDynamicRow(int index) {
		// Rows can be deleted only from a dynamic table. An index outside 0 to size-1 is ignored.
		if (this.isDynamic && index>=0 && this.rowList!=null && index<this.rowList.size())
			this.rowList.removeElementAt(index);
	}
	
	/**
	 * Is this table a marked table?
	 *
	 * @return True if this is a marked table.
	 */
	public boolean isMarked() {
		return this.isMarked;
	}

	/**
	 * Set the table mark value.
	 *
	 * @param value Is this a marked table?
	 */
	public void setMarked(boolean value) {
		this.isMarked=value;
	}

	/**
	 * Get mark text.
	 *
	 * @return Mark text.
	 */
	public String getMarkText() {
		return this.markText;
	}

	/**
	 * Set mark text.
	 *
	 * @param value Mark text.
	 */
	public void setMarkText(String value) {
		this.markText=value;
	}

	/**
	 * Provide a XML representation of the table.
	 *
	 * @return XMLElementIF of the table or null.
	 */
	public XMLElementIF toXML() {
		XMLElementFactory xmlElementFactory=null;
		XMLElementIF tableXML=null;
		XMLElementIF titleXML=null;
		XMLElementIF descriptionXML=null;
		XMLElementIF tableIdXML=null;
		XMLElementIF markTextXML=null;
		XMLElementIF headerXML=null;
		
		try {
			xmlElementFactory=XMLElementFactory.newInstance();
			tableXML=xmlElementFactory.createXMLElement();
			if (this.title!=null)
				titleXML=xmlElementFactory.createXMLElement();
			if (this.description!=null)
				descriptionXML=xmlElementFactory.createXMLElement();
			if (this.tableID!=null)
				tableIdXML=xmlElementFactory.createXMLElement();
			if (this.markText!=null)
				markTextXML=xmlElementFactory.createXMLElement();
		}	
		catch (Exception e) {
			// If the factory or any top-level element cannot be created, no partial XML is
			// returned.
			return null;
		}
		
		// Build the XML structure
		tableXML.setName(this.XMLTABLE);
		// Written as a decimal string, the form the XML constructor reads back, for example "4".
		tableXML.addAttr(this.XMLCOLUMNS,(new Integer(this.columnCount)).toString());
		
		if (this.title!=null) {
			titleXML.setName(this.XMLTITLE);
			titleXML.setContent(this.title);
			tableXML.add(titleXML);
		}
		if (this.description!=null) {
			descriptionXML.setName(this.XMLDESCRIPTION);
			descriptionXML.setContent(this.description);
			tableXML.add(descriptionXML);
		}
		if (this.tableID!=null) {
			tableIdXML.setName(this.XMLTABLEID);
			tableIdXML.setContent(this.tableID);
			tableXML.add(tableIdXML);
		}
		if (this.markText!=null) {
			markTextXML.setName(this.XMLMARKTEXT);
			markTextXML.setContent(this.markText);
			tableXML.add(markTextXML);
		}
		if (this.header!=null) {
			for (int i=0;i<this.header.length;i++) {
				try {
					// A header element that cannot be created is skipped. Later headers then shift
					// one position earlier when the XML is read back.
					headerXML=xmlElementFactory.createXMLElement();
				}
				catch (Exception e2) {
					continue;
				}
				headerXML.setName(this.XMLHEADER);
				headerXML.setContent(this.header[i]);
				tableXML.add(headerXML);
			}
		}

		// The row type is written after the headers and before the rows, the position the XML
		// constructor expects.
		if (this.isDynamic && this.dynamicRowType!=null)
			tableXML.add(this.dynamicRowType.toXML());
				
		// Filling the table with the rows!
		Iterator it=this.rowList.iterator();
		if (it!=null) {
			while (it.hasNext()) {
				tableXML.add(((TableRowIF)it.next()).toXML());
			}
		}

		return tableXML;
	}
}
