package com.sap.sdm.gui.table.swing;

import com.sap.sdm.gui.GUIConstants;

import java.awt.Component;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.awt.event.MouseEvent;
import java.io.Serializable;
import java.util.EventObject;

import javax.swing.AbstractCellEditor;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JComponent;
import javax.swing.JPasswordField;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.SwingConstants;
import javax.swing.table.TableCellEditor;

/**
 * A cell editor for a table.
 */
public class CellEditor extends AbstractCellEditor
implements TableCellEditor
{
	protected JComponent editorCheckComponent;
	protected JComponent editorTextComponent;
	protected JComponent[][] editorComboComponent;
	protected JComponent editorPasswordComponent;

	protected EditorDelegate delegate1;
	protected EditorDelegate delegate2;
	protected EditorDelegate[][] delegate3;
	protected EditorDelegate delegate4;

	protected int clickCountToStart = 1;

	/**
	 * These arrays are indexed [row][column] and must be set through setComponentTypes before the
	 * first edit; while they are null the editor methods throw.
	 */
	boolean[][] compIsTextField = null;
	boolean[][] compIsCheckBox = null;
	boolean[][] compIsComboBox = null;
	boolean[][] compIsPasswordField = null;
	boolean[][] isMarked = null;

	int currentRow = 0;
	int currentColumn = 0;


	/*
	 * CONSTRUCTOR
	 ******************************************************************************/

	/**
	 * Constructor used to create all visual components.
	 *
	 * @param tf The text field.
	 * @param cb The check box.
	 * @param cbs The combo boxes.
	 * @param pf The password field.
	 * @param centerAlignment A boolean indicating whether the check component will be centered or left aligned.
	 */
	public CellEditor(JTextField tf, JCheckBox cb, JComboBox[][] cbs, JPasswordField pf, boolean centerAlignment)
	{
		super();
		int i;
		int j;

		if(centerAlignment)
			cb.setHorizontalAlignment(SwingConstants.CENTER);

		//set the visuel components to local variables
		this.editorTextComponent = tf;
		this.editorCheckComponent = cb;
		this.editorComboComponent = cbs;
		this.editorPasswordComponent = pf;

		//create and register listeners for the components
		delegate1 = new EditorDelegate();
		delegate2 = new EditorDelegate();
		delegate4 = new EditorDelegate();
		if(this.editorTextComponent != null)
			((JTextField)this.editorTextComponent).addActionListener(delegate1);
		if(this.editorCheckComponent != null)
			((JCheckBox)this.editorCheckComponent).addActionListener(delegate2);
		if(this.editorComboComponent != null && this.editorComboComponent.length > 0)
		{
			// The second dimension is taken from the first row, so every row of the combo box
			// array must be at least as long as the first one.
			delegate3 = new EditorDelegate[this.editorComboComponent.length][this.editorComboComponent[0].length];
			for(i=0; i < this.editorComboComponent.length; i++)
			{
				for(j=0; j < this.editorComboComponent[0].length; j++)
				{
					// Cells without a combo box get no delegate, so delegate3 holds null there.
					if(this.editorComboComponent[i][j]!=null)
					{
						delegate3[i][j]= new EditorDelegate();
						((JComboBox)this.editorComboComponent[i][j]).addActionListener(delegate3[i][j]);
					}
				}
			}
		}
		if(this.editorPasswordComponent != null)
			((JPasswordField)this.editorPasswordComponent).addActionListener(delegate4);
	}

	/**
	 * Constructor used to create all visual components.
	 *
	 * @param tf The text field.
	 * @param cb The check box.
	 * @param cbs The combo boxes.
	 * @param pf The password field.
	 */
	public CellEditor(JTextField tf, JCheckBox cb, JComboBox[][] cbs, JPasswordField pf)
	{
		this(tf, cb, cbs, pf, false);
	}


	/**
	 * Sets the arrays declaring whether a cell of the table contains a JTextField, a check box,
     * a combo box, a password field or a marked component.
	 *
	 * @param textField A boolean indicating whether a cell is a text field.
	 * @param checkBox A boolean indicating whether a cell is a check box.
	 * @param comboBox A boolean indicating whether a cell is a combo box.
	 * @param passwordField A boolean indicating whether a cell is a password field.
	 * @param marked A boolean indicating whether a cell is marked or not.
	 */
	public void setComponentTypes(boolean[][] textField, boolean[][] checkBox, boolean[][] comboBox,
                                      boolean[][] passwordField, boolean[][] marked)
	{
		this.compIsTextField = textField;
		this.compIsCheckBox = checkBox;
		this.compIsComboBox = comboBox;
		this.compIsPasswordField = passwordField;
		this.isMarked = marked;
	}


	/*
	 * EVENT HANDLING
	 ******************************************************************************/

	protected class EditorDelegate implements ActionListener, ItemListener, Serializable
	{
		public void actionPerformed(ActionEvent e)
		{
			CellEditor.this.stopCellEditing();
		}

		public void itemStateChanged(ItemEvent e)
		{
			CellEditor.this.stopCellEditing();
		}
	}


	/*
	 * INTERFACE BASED METHODS
	 ******************************************************************************/

	public Component getTableCellEditorComponent(JTable table, Object value,
        boolean isSelected, int row, int column)
	{
		// Row and column are kept so getCellEditorValue reads the value from the component handed
		// out for the same cell.
		this.currentRow = row;
		this.currentColumn = column;

		//component is check box
		if (row<this.compIsCheckBox.length && this.compIsCheckBox[row][column] && this.editorCheckComponent!=null)
		{
			boolean selected = false;
			// A String counts as selected only if it equals "true" exactly; any other value,
			// including null, leaves the box cleared.
			if(value instanceof Boolean)
				selected = ((Boolean)value).booleanValue();
			else if(value instanceof String)
				selected = ((String)value).equals("true");
			((JCheckBox)this.editorCheckComponent).setSelected(selected);
			if (isMarked[row][column])
				((JCheckBox)this.editorCheckComponent).setBackground(GUIConstants.COLORWARNING);
			else
				((JCheckBox)this.editorCheckComponent).setBackground(table.getBackground());


			return this.editorCheckComponent;
		}


		//component is combo box
		if (row<this.compIsComboBox.length && this.compIsComboBox[row][column] && this.editorComboComponent[row][column]!=null)
		{
			((JComboBox)this.editorComboComponent[row][column]).setSelectedItem(value);
			if (isMarked[row][column])
				((JComboBox)this.editorComboComponent[row][column]).setBackground(GUIConstants.COLORWARNING);
			else
				((JComboBox)this.editorComboComponent[row][column]).setBackground(table.getBackground());

			return this.editorComboComponent[row][column];
		}

		//component is password field
		if (row<this.compIsPasswordField.length && this.compIsPasswordField[row][column] && this.editorPasswordComponent!=null)
		{
			((JPasswordField)this.editorPasswordComponent).setText(value != null ? value.toString() : "");
			if (isMarked[row][column])
				((JPasswordField)this.editorPasswordComponent).setBackground(GUIConstants.COLORWARNING);
			else
				((JPasswordField)this.editorPasswordComponent).setBackground(table.getBackground());

			return this.editorPasswordComponent;
		}

		//component is text field in all other cases
		if (row<this.compIsTextField.length)
		{
			((JTextField)editorTextComponent).setText(value != null ? value.toString() : "");
			if (isMarked[row][column])
				((JTextField)this.editorTextComponent).setBackground(GUIConstants.COLORWARNING);
			else
				((JTextField)this.editorTextComponent).setBackground(table.getBackground());

			return editorTextComponent;
		}

		// A row beyond the type arrays is edited as plain text; getCellEditorValue reads it back.
		((JTextField)editorTextComponent).setText(value != null ? value.toString() : "");
		return editorTextComponent;
	}


	public Object getCellEditorValue()
	{
		// The check order matches getTableCellEditorComponent; a cell flagged as more than one
		// kind takes the first matching kind in both places.
		if (this.currentRow<this.compIsCheckBox.length && this.compIsCheckBox[this.currentRow][this.currentColumn])
			return new Boolean(((JCheckBox)this.editorCheckComponent).isSelected());

		if (this.currentRow<this.compIsComboBox.length && this.compIsComboBox[this.currentRow][this.currentColumn])
			return ((JComboBox)this.editorComboComponent[this.currentRow][this.currentColumn]).getSelectedItem();

		// The password is returned as a String built from the field's characters.
		if (this.currentRow<this.compIsPasswordField.length && this.compIsPasswordField[this.currentRow][this.currentColumn])
			return new String(((JPasswordField)this.editorPasswordComponent).getPassword());

		return ((JTextField)editorTextComponent).getText();
	}

	public boolean isCellEditable(EventObject anEvent)
	{
		// Mouse events start editing only after clickCountToStart clicks, one by default; keyboard
		// and other events always start it.
		if (anEvent instanceof MouseEvent)
			return ((MouseEvent)anEvent).getClickCount() >= clickCountToStart;
		return true;
	}

	public boolean shouldSelectCell(EventObject anEvent)
	{
		return true;
	}

	public boolean startCellEditing(EventObject anEvent)
	{
		return true;
	}

	public boolean stopCellEditing()
	{
		fireEditingStopped();
		return true;
	}

	public void cancelCellEditing()
	{
		fireEditingCanceled();
	}
}
