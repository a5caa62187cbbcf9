/*
 * Paints table cells with two components that are reused for every cell: a check box for cells
 * flagged as check boxes, and a label for all others. The grids passed to setComponentTypes and
 * setEditable decide which component is used and its background. Non-editable cells get
 * COLORCELLNOTEDITABLE, and marked cells get COLORWARNING, which overrides it. Cells outside the
 * editable grid get the table background. The check-box and password grids are read without a null
 * check, so setComponentTypes must run before the first render.
 */
package com.sap.sdm.gui.table.swing;

import com.sap.sdm.gui.GUIConstants;

import java.awt.Component;

import javax.swing.JCheckBox;
import javax.swing.JLabel;
import javax.swing.JTable;
import javax.swing.SwingConstants;
import javax.swing.UIManager;
import javax.swing.border.Border;
import javax.swing.border.EmptyBorder;
import javax.swing.table.TableCellRenderer;

public class CellRenderer implements TableCellRenderer
{
	/**
	 * Shared by all instances and put back on the label whenever the cell has no focus, replacing
	 * any focus border left from an earlier cell.
	 */
	protected static Border noFocusBorder = new EmptyBorder(1, 1, 1, 1);

	boolean[][] compIsTextField = null;
	boolean[][] compIsCheckBox = null;
	boolean[][] compIsComboBox = null;
	boolean[][] compIsPasswordField = null;
	boolean[][] isMarked = null;
    private boolean[][] editable;

	/**
	 * Created once and reused, so each call must set every property again, or values from the
	 * previously painted cell would remain.
	 */
	JLabel label = null;
	JCheckBox checkBox = null;


	public CellRenderer(boolean centerAlignment)
	{
		label = new JLabel();
		label.setBorder(noFocusBorder);
		label.setOpaque(true);
		checkBox = new JCheckBox();

		if(centerAlignment)
			checkBox.setHorizontalAlignment(SwingConstants.CENTER);
	}

	public CellRenderer()
	{
		this(false);
	}

    public void setEditable(boolean[][] editable) {
        this.editable = editable;
    }

	/**
	 * Sets the arrays declaring whether a cell of the table contains a JTextField, a check box,
     * a combo box, a password field or a marked component.
	 */
	public void setComponentTypes(
		boolean[][] textField,
		boolean[][] checkBox,
		boolean[][] comboBox,
        boolean[][] passwordField,
		boolean[][] marked)
	{
		this.compIsTextField = textField;
		this.compIsCheckBox = checkBox;
		this.compIsComboBox = comboBox;
		this.compIsPasswordField = passwordField;
		this.isMarked = marked;
	}

	public Component getTableCellRendererComponent(
		JTable table, Object value,
		boolean isSelected, boolean hasFocus, int row, int column)
	{
		// Both the row and the column bounds are checked, so cells outside the check-box grid fall
		// through to the label.
		if (row<this.compIsCheckBox.length && column < this.compIsCheckBox[row].length && this.compIsCheckBox[row][column])
		{
			checkBox.setForeground(table.getForeground());

            // Here only the row bound of the editable grid is tested. The warning color is set
            // after the editable color, so a marked cell shows the warning color even when it is
            // not editable.
            if (this.editable != null && this.editable.length > row) {
                if (!this.editable[row][column])
                    checkBox.setBackground(GUIConstants.COLORCELLNOTEDITABLE);
                else
                    checkBox.setBackground(table.getBackground());

                if (isMarked[row][column])
                    checkBox.setBackground(GUIConstants.COLORWARNING);
            } else
                checkBox.setBackground(table.getBackground());

				// A null value shows as unchecked; any other value is cast to Boolean.
				checkBox.setSelected(((value != null && ((Boolean)value).booleanValue())? true : false));
			return checkBox;
		}

		label.setForeground(table.getForeground());

        // When the cell lies outside the editable grid, the marked flag is not consulted and the
        // table background is used.
        if (this.editable != null && this.editable.length > row && this.editable[row].length > column) {
            if (!this.editable[row][column])
                label.setBackground(GUIConstants.COLORCELLNOTEDITABLE);
            else
                label.setBackground(table.getBackground());

            if (isMarked[row][column])
                label.setBackground(GUIConstants.COLORWARNING);
        } else
            label.setBackground(table.getBackground());

        label.setFont(table.getFont());

        // A focused cell gets the look-and-feel highlight border, and it gets the focus foreground
        // only if the table reports the cell editable.
        if (hasFocus)
        {
            label.setBorder( UIManager.getBorder("Table.focusCellHighlightBorder") );
            if (table.isCellEditable(row, column)) {
                label.setForeground( UIManager.getColor("Table.focusCellForeground") );
            }
        }
        else {
            label.setBorder(noFocusBorder);
        }

		// password values are masked with one '*' per character
		if(this.compIsPasswordField.length > row && this.compIsPasswordField[row].length > column && this.compIsPasswordField[row][column])
		{
			if(value != null)
			{
				// One '*' per character of the value's text, so "abc" shows as "***"; a null value
				// shows as empty text.
				int length = value.toString().length();
				char[] passChars = new char[length];
				for(int i = 0; i < length; i++)
					passChars[i] = '*';
				String nullString = new String(passChars);
				label.setText(nullString);
			}
			else
				label.setText("");
		}
		else
			label.setText(value ==null ? "" :value.toString());

		return label;
	}

}
