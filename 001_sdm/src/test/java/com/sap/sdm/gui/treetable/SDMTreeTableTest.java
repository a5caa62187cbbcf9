/*
 * Checks that an SDMTreeTable built on a VSduModel shows the root and its two children as three
 * rows. It also checks that a row selected in the table becomes the tree's selection, and that a
 * path selected in the tree becomes the table's selected row.
 */
package com.sap.sdm.gui.treetable;

import static org.junit.Assert.assertEquals;

import com.sap.sdm.gui.node.VSduNode;
import com.sap.sdm.gui.node.VTreeNode;

import javax.swing.tree.DefaultTreeCellRenderer;
import javax.swing.tree.TreePath;

import org.junit.Test;

/** The tree table's rows are the tree's rows, and the panels read the row selection from its tree. */
public class SDMTreeTableTest {

    @Test
    public void rowSelectedInTheTableIsTheTreeSelectionAndBack() {
        VTreeNode root = new VTreeNode("root");
        root.add(new VTreeNode("a"));
        root.add(new VTreeNode("b"));
        SDMTreeTable table = new SDMTreeTable(new VSduModel(root, false), new DefaultTreeCellRenderer(), false);
        // Root plus children a and b give 3 rows, so the root is shown and expanded.
        assertEquals(3, table.getRowCount());
        assertEquals("a", table.getValueAt(1, 0));

        // Row 2 is b, the second child, which must be the one selected path of the tree.
        table.setRowSelectionInterval(2, 2);
        TreePath[] selected = table.getTree().getSelectionPaths();
        assertEquals(1, selected.length);
        assertEquals("b", ((VSduNode) selected[0].getLastPathComponent()).toString());

        // Row 1 of the tree is a; the table must report it as its only selected row.
        table.getTree().setSelectionPath(table.getTree().getPathForRow(1));
        assertEquals(1, table.getSelectedRow());
        assertEquals(1, table.getSelectedRowCount());
    }
}
