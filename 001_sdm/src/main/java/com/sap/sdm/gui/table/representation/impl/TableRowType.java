/*
 * Describes the layout of a table row as an ordered array of cell types, one per column, with
 * columnCount kept equal to that array's length, or 0 when there is none. The array comes either
 * from the caller directly or from a "DynamicRowType" XML element whose leading "CellType"
 * children are each turned into a TableCellType. cloneTableRowType builds a deep copy through each
 * cell type's own clone. toXML writes a "DynamicRowType" element holding each cell type's XML in
 * column order.
 */
package com.sap.sdm.gui.table.representation.impl;

import com.sap.sdm.gui.table.representation.TableCellTypeIF;
import com.sap.sdm.gui.table.representation.TableRowTypeIF;
import com.sap.sdm.xml.XMLElementFactory;
import com.sap.sdm.xml.XMLElementIF;

import java.util.Iterator;
import java.util.Vector;

public class TableRowType implements TableRowTypeIF

{
	private final String XMLROWTYPE = "DynamicRowType";
	private final String XMLCELLTYPE = "CellType";
	
	private TableCellTypeIF[] tableCellTypeArray; //array of table cell types
	private int columnCount; //number of columns in table
	
	
	/**
	 * Constructor.
	 */
	public TableRowType(TableCellTypeIF[] tableCellTypeArray)
	{
		
        // Both fields are reset first, so a null argument leaves a row with no cell types and zero
        // columns; a non-null array is stored by reference, not copied.
        this.tableCellTypeArray = null;
        this.columnCount = 0;
        
		if(tableCellTypeArray == null)
			return;
		
		this.tableCellTypeArray = tableCellTypeArray;
		
		this.columnCount = tableCellTypeArray.length;
			
	}
	
	
	/**
	 * Constructor.
	 */
	public TableRowType(XMLElementIF tableRowTypeXML)
	{
		Iterator childrenIt;
		TableCellType tableCellType;
		Vector cellTypeVec;
		XMLElementIF child;
		String childName;
		int i;		
		TableCellTypeIF[] cellTypeArray;
        
        cellTypeVec = null;
		
		// An element with any other name leaves the row empty: the array stays null and
		// columnCount stays 0.
		if(!(tableRowTypeXML.getName()).equals(XMLROWTYPE))
			return;
		childrenIt = tableRowTypeXML.getSubElements();
        
        child = null; //only temporary
        childName = null; //only temporary
		
		if(!(childrenIt.hasNext()))
			return;
		
		cellTypeVec = new Vector();

		child = (XMLElementIF)(childrenIt.next());
		childName = child.getName();
		
		// collect the leading cell type elements
		while(childName.equals(XMLCELLTYPE))
		{
				cellTypeVec.add(new TableCellType(child));
			
				if(childrenIt.hasNext())
				{
					child = (XMLElementIF)(childrenIt.next());
					childName = child.getName();
					
				}
				else
					break;
		}
		
		cellTypeArray = null;
		
		i = 0;
		// The vector is empty only when the first child is not a CellType, and then the array
		// stays null rather than becoming an empty array.
		if(cellTypeVec.size() > 0)
		{
			cellTypeArray = new TableCellTypeIF[cellTypeVec.size()];
			
			Iterator it = cellTypeVec.iterator();
			while(it.hasNext())
			{
				cellTypeArray[i] = (TableCellTypeIF)(it.next());
				i++;
			}
		}
		
		tableCellTypeArray = cellTypeArray;
		
		if(tableCellTypeArray != null)
			this.columnCount = cellTypeArray.length;
		
	}
	
	
	/**
	 * Clones the table row type.
	 * @return A clone of the table row type.
	 */
	public TableRowTypeIF cloneTableRowType()
	{
        int i;
        TableCellTypeIF[] cloneTableCellTypeArray;
        TableRowType result;
        
        // A row without cell types clones to null, not to an empty row.
        if(tableCellTypeArray == null)
		{
			return null;
		}
        
        cloneTableCellTypeArray = new TableCellTypeIF[tableCellTypeArray.length];
        
        for(i = 0; i < tableCellTypeArray.length; i++)
        {
            cloneTableCellTypeArray[i] = tableCellTypeArray[i].cloneTableCellType();
        }
        
        // Going through the array constructor recomputes columnCount from the cloned array.
        result = new TableRowType(cloneTableCellTypeArray);
        
        return result;
        
	}
	
	
	public int getColumnCount()
	{
		return this.columnCount;
	}
	
	
	public TableCellTypeIF[] getTableCellTypeArray()
	{
		return tableCellTypeArray;
	}

    
    public TableCellTypeIF getTableCellType(int no)
    {
    	if(this.tableCellTypeArray == null)
		{
			return null;
		}
    	// An out-of-range index, including any index when there are no cell types, yields null
    	// instead of throwing.
    	if(no < 0 || no >= this.tableCellTypeArray.length)
    	{
    		return null;
    	}
    	else
    	{
    		return this.tableCellTypeArray[no];
    	}
    }
    
	
	/**
	 * Serializes the table row type to a XMLElement.
	 * @return The XML represantation of the table row type.
	 */	
	public XMLElementIF toXML()
	{
        int i;
        XMLElementFactory xmlElementFactory;                        
		XMLElementIF tableRowTypeXML;
        
        xmlElementFactory = null;
        tableRowTypeXML = null;
        
        try
        {
            xmlElementFactory = XMLElementFactory.newInstance();
            tableRowTypeXML = xmlElementFactory.createXMLElement();  
        }
        catch (Exception e)
        {
        	// If the factory cannot be created, no XML is produced and callers receive null.
        	return null;
        }
        
        
        tableRowTypeXML.setName(XMLROWTYPE);
        
		// With no cell types the result is an empty DynamicRowType element.
		if(this.tableCellTypeArray==null)
		{
			return tableRowTypeXML;
		}
        
		for(i=0; i < this.tableCellTypeArray.length; i++)
		{
			tableRowTypeXML.add(this.tableCellTypeArray[i].toXML());
		}
		return tableRowTypeXML;
        
	}
    
}
