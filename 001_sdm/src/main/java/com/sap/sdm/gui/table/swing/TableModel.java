package com.sap.sdm.gui.table.swing;

import com.sap.sdm.util.log.Trace;

import java.util.ResourceBundle;

import javax.swing.table.AbstractTableModel;

/**
 * Implements a default model for tables.
 */
public class TableModel extends AbstractTableModel
{
	/**
	 * Converts columns holding data to an index of cells.
	 */
	private final Trace trace = Trace.getTrace(TableModel.class);
	
	/**
	 * Add support for multilanguage
	 */
	static ResourceBundle res = ResourceBundle.getBundle("com.sap.sdm.gui.Res");

	String[] columnNames = null;
	/**
	 * The arrays are stored as given, so the caller and this model share them.
	 */
	final Object[][] data;
	final boolean[][] editable;


	/**
	 * Constructor.
	 * @param dataInput Two dimensional array that represents the data.
	 * @param isTextFieldInput Two dimensional array that indicates if a cell is editable.
	 * @param header Array of strings that represents the header of the table.
	 */
	TableModel(Object[][] dataInput, boolean[][] isTextFieldInput, String[] header)
	{
		this.data = dataInput;
		this.editable = isTextFieldInput;
		
		if (header == null)
		{
		
			// Without a header the table has two columns, named from the resource keys "Property"
			// and "Value".
			this.columnNames = new String[2];
			this.columnNames[0] = res.getString("Property");		
			this.columnNames[1] = res.getString("Value");
			
		
		}
		else
			this.columnNames = header;
        
	}


	public int getColumnCount()
	{
		return this.columnNames.length;
	}


	public int getRowCount()
	{
		return  data.length; 
	}


	public String getColumnName(int col)
	{
		return this.columnNames[col];
	}


	public Object getValueAt(int row, int col)
	{
		// Cells outside the data, for example in rows shorter than the column count, are read as
		// null.
		try
		{
			return this.data[row][col];
		}
		catch (ArrayIndexOutOfBoundsException exc)
		{
		}

		return null;
	}


	public Class getColumnClass(int c)
	{
		// The column class comes from the first row; if it is empty, missing or null there, String
		// is used.
		Object obj = getValueAt(0, c);

		if (obj != null)
			return obj.getClass();

		String dummy = new String("Hallo");
		
		return dummy.getClass();
	}


	public boolean isCellEditable(int row, int col)
	{
		// Rows and columns not covered by editable throw an index exception; without an editable
		// array no cell can be edited.
		if (this.editable != null)
			return this.editable[row][col];

		return false;
	}


	public void setValueAt(Object value, int row, int col)
	{
		
		if ( value != null )
		{		
			final String msg = 
				"SetValueAt (Object \"" + value.getClass() + "\", int \"" + row + "\", int \"" + col + "\") {";
			
			trace.debug(msg);
		}
		else
		{
			final String msg = 
				"SetValueAt (Object \"null\", " + "int \"" + row + "\", int \"" + col + "\") {";
			
			trace.debug(msg);
			
		}

		// The closing "}" is traced even if the write fails, so the trace lines stay paired.
		try
		{
			{
				// Unlike getValueAt, a write outside the data throws an index exception.
				this.data[row][col] = value;
				
				this.fireTableCellUpdated(row, col);
			}
		}
		finally
		{
			trace.debug("}");
		}
		
	}
}
