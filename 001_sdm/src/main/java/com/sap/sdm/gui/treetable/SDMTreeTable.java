/*
 * Shows a TreeTableModel as a table whose tree column is drawn by one JTree. The tree decides
 * which rows exist: the adapter model reports the tree's visible rows, so each expand or collapse
 * changes the row count. One selection model serves both the tree and the table, and a flag keeps
 * each copy of the selection from triggering the other. The tree column's editor never edits; it
 * only toggles nodes on a press on the handle or a double click. Row height is kept equal in tree
 * and table so the tree's rows line up with the table's.
 */
package com.sap.sdm.gui.treetable;

import java.awt.Component;
import java.awt.Graphics;
import java.awt.Rectangle;
import java.awt.event.MouseEvent;
import java.util.EventObject;

import javax.swing.AbstractCellEditor;
import javax.swing.JTable;
import javax.swing.JTree;
import javax.swing.ListSelectionModel;
import javax.swing.SwingUtilities;
import javax.swing.ToolTipManager;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;
import javax.swing.event.TreeExpansionEvent;
import javax.swing.event.TreeExpansionListener;
import javax.swing.table.AbstractTableModel;
import javax.swing.table.TableCellEditor;
import javax.swing.table.TableCellRenderer;
import javax.swing.tree.DefaultTreeCellRenderer;
import javax.swing.tree.DefaultTreeSelectionModel;
import javax.swing.tree.TreePath;

/**
 * A table whose tree column (the column of class TreeTableModel) shows a JTree
 * over the rows of a TreeTableModel. The tree's selection is the table's row
 * selection, so callers work with getTree() for selections and listeners.
 */
public class SDMTreeTable extends JTable {

    /**
     * The single JTree that both renders the tree column and supplies the rows; it must exist
     * before the adapter is built because the adapter registers on it.
     */
    private TreeTableCellRenderer tree;

    public SDMTreeTable(TreeTableModel treeTableModel,
                        DefaultTreeCellRenderer renderer, boolean frogged) {
        // Nodes start collapsed unless the four-argument constructor is used.
        this(treeTableModel, renderer, false, frogged);
    }

    /**
     * @param expandAll all nodes are shown expanded at start
     */
    public SDMTreeTable(TreeTableModel treeTableModel,
                        DefaultTreeCellRenderer renderer, boolean expandAll,
                        boolean frogged) {
        super();
        tree = new TreeTableCellRenderer(treeTableModel);
        tree.setCellRenderer(renderer);
        tree.setRootVisible(true);
        tree.setShowsRootHandles(true);
        // When frogged is true, the "JTree.lineStyle" client property is not set and the look and
        // feel's default line style applies.
        if (!frogged) {
            tree.putClientProperty("JTree.lineStyle", "Angled");
        }
        if (expandAll) {
            // getRowCount grows as rows expand, so the loop also reaches the newly shown children
            // and every level ends up expanded.
            for (int row = 0; row < tree.getRowCount(); row++) {
                tree.expandRow(row);
            }
        }

        super.setModel(new TreeTableModelAdapter(treeTableModel));

        SelectionModelWrapper selectionWrapper = new SelectionModelWrapper();
        tree.setSelectionModel(selectionWrapper);
        // Table and tree share one selection: the table uses the list model inside the tree's
        // selection model.
        setSelectionModel(selectionWrapper.getListSelectionModel());

        setDefaultRenderer(TreeTableModel.class, tree);
        setDefaultEditor(TreeTableModel.class, new TreeTableCellEditor());

        setShowGrid(false);
        // With no grid or spacing, the table rows are exactly as high as the tree rows, which the
        // painting offset relies on.
        setIntercellSpacing(new java.awt.Dimension(0, 0));
        // Whichever side has a positive row height wins; otherwise the tree takes the table's
        // height.
        if (tree.getRowHeight() > 0) {
            super.setRowHeight(tree.getRowHeight());
        } else {
            tree.setRowHeight(getRowHeight());
        }
        // Lets the table show tooltips; the renderer passes each request on to the tree with its
        // position shifted.
        ToolTipManager.sharedInstance().registerComponent(this);
    }

    public JTree getTree() {
        return tree;
    }

    /**
     * Kept in sync so the tree's rows stay aligned with the table's; tree is null while the JTable
     * constructor runs, hence the check.
     */
    public void setRowHeight(int rowHeight) {
        super.setRowHeight(rowHeight);
        if (tree != null && tree.getRowHeight() != rowHeight) {
            tree.setRowHeight(rowHeight);
        }
    }

    public void updateUI() {
        super.updateUI();
        // Also called during the JTable constructor, before tree is assigned.
        if (tree != null) {
            tree.updateUI();
        }
    }

    /**
     * The tree drawn as the cell of the tree column: it is as high as the
     * table and is shifted so the row asked for shows in the cell.
     */
    private class TreeTableCellRenderer extends JTree implements TableCellRenderer {

        /**
         * The table row being painted, set by getTableCellRendererComponent just before paint.
         */
        private int visibleRow;

        TreeTableCellRenderer(TreeTableModel model) {
            super(model);
        }

        public void setBounds(int x, int y, int w, int h) {
            // The tree always spans the whole table height from y 0; only the painting offset
            // selects the row.
            super.setBounds(x, 0, w, SDMTreeTable.this.getHeight());
        }

        public void paint(Graphics g) {
            // Example: visibleRow 3 and a row height of 20 shift the drawing up 60 pixels, so tree
            // row 3 fills the cell.
            g.translate(0, -visibleRow * getRowHeight());
            super.paint(g);
        }

        public String getToolTipText(MouseEvent e) {
            // The mouse y is shifted down by the same offset as the painting, so the tree finds
            // the node under the cursor.
            MouseEvent treeEvent = new MouseEvent(this, e.getID(), e.getWhen(),
                e.getModifiers(), e.getX(), e.getY() + visibleRow * getRowHeight(),
                e.getClickCount(), e.isPopupTrigger());
            return super.getToolTipText(treeEvent);
        }

        public Component getTableCellRendererComponent(JTable table, Object value,
            boolean isSelected, boolean hasFocus, int row, int column) {
            // The tree takes the table's selection colours so the tree cell looks like the rest of
            // the row.
            setBackground(isSelected ? table.getSelectionBackground() : table.getBackground());
            visibleRow = row;
            return this;
        }
    }

    /**
     * Never edits: a press on the expand handle of a row in the tree column,
     * or a double click on its node, expands or collapses the node.
     */
    private class TreeTableCellEditor extends AbstractCellEditor implements TableCellEditor {

        public Component getTableCellEditorComponent(JTable table, Object value,
            boolean isSelected, int row, int column) {
            // Never shown for editing, since isCellEditable below always returns false.
            return tree;
        }

        public Object getCellEditorValue() {
            return null;
        }

        /**
         * Toggling is a side effect of this check; returning false means the table never starts an
         * edit session.
         */
        public boolean isCellEditable(EventObject e) {
            if (e instanceof MouseEvent && ((MouseEvent) e).getID() == MouseEvent.MOUSE_PRESSED) {
                MouseEvent me = (MouseEvent) e;
                int row = rowAtPoint(me.getPoint());
                int column = columnAtPoint(me.getPoint());
                if (row >= 0 && column >= 0 && getColumnClass(column) == TreeTableModel.class) {
                    TreePath path = tree.getPathForRow(row);
                    Rectangle nodeBounds = tree.getRowBounds(row);
                    // The x position relative to the cell, comparable to the tree's node bounds; a
                    // press left of nodeBounds.x hits the handle area. Example: a cell at x 100
                    // and a press at x 120 give 20, which is less than a node x of 36.
                    int x = me.getX() - getCellRect(row, column, true).x;
                    if (path != null && nodeBounds != null
                        && !tree.getModel().isLeaf(path.getLastPathComponent())
                        && (x < nodeBounds.x || me.getClickCount() == 2)) {
                        if (tree.isExpanded(path)) {
                            tree.collapsePath(path);
                        } else {
                            tree.expandPath(path);
                        }
                    }
                }
            }
            return false;
        }
    }

    /**
     * The rows of the table are the visible rows of the tree.
     */
    private class TreeTableModelAdapter extends AbstractTableModel {

        private final TreeTableModel treeTableModel;

        TreeTableModelAdapter(TreeTableModel treeTableModel) {
            this.treeTableModel = treeTableModel;
            // Expanding or collapsing changes which rows exist, so the table must be told each
            // time.
            tree.addTreeExpansionListener(new TreeExpansionListener() {
                public void treeExpanded(TreeExpansionEvent event) {
                    rowsChanged();
                }

                public void treeCollapsed(TreeExpansionEvent event) {
                    rowsChanged();
                }
            });
        }

        private void rowsChanged() {
            // Deferred to the event queue so the table is refreshed after the tree has finished
            // the expansion.
            SwingUtilities.invokeLater(new Runnable() {
                public void run() {
                    SelectionModelWrapper wrapper = (SelectionModelWrapper) tree.getSelectionModel();
                    // fireTableDataChanged clears the table's selection; the flag stops that from
                    // clearing the tree's paths. Afterwards the rows are rebuilt from the kept
                    // paths.
                    wrapper.updatingListSelectionModel = true;
                    try {
                        fireTableDataChanged();
                    } finally {
                        wrapper.updatingListSelectionModel = false;
                    }
                    wrapper.resetRowSelection();
                }
            });
        }

        private Object nodeForRow(int row) {
            TreePath path = tree.getPathForRow(row);
            // null for a row past the tree's visible rows; the callers then return null, false or
            // do nothing.
            return path == null ? null : path.getLastPathComponent();
        }

        public int getColumnCount() {
            return treeTableModel.getColumnCount();
        }

        public String getColumnName(int column) {
            return treeTableModel.getColumnName(column);
        }

        public Class getColumnClass(int column) {
            return treeTableModel.getColumnClass(column);
        }

        public int getRowCount() {
            return tree.getRowCount();
        }

        public Object getValueAt(int row, int column) {
            Object node = nodeForRow(row);
            return node == null ? null : treeTableModel.getValueAt(node, column);
        }

        public boolean isCellEditable(int row, int column) {
            Object node = nodeForRow(row);
            return node != null && treeTableModel.isCellEditable(node, column);
        }

        public void setValueAt(Object value, int row, int column) {
            Object node = nodeForRow(row);
            if (node != null) {
                treeTableModel.setValueAt(value, node, column);
            }
        }
    }

    /**
     * The tree's selection model, which also serves as the table's list
     * selection model: a change on either side is copied to the other.
     */
    private class SelectionModelWrapper extends DefaultTreeSelectionModel {

        /**
         * Guard shared by both copy directions; while it is true, neither direction acts, which
         * stops endless ping-pong.
         */
        boolean updatingListSelectionModel;

        SelectionModelWrapper() {
            listSelectionModel.addListSelectionListener(new ListSelectionListener() {
                public void valueChanged(ListSelectionEvent e) {
                    updateSelectedPathsFromSelectedRows();
                }
            });
        }

        ListSelectionModel getListSelectionModel() {
            return listSelectionModel;
        }

        /**
         * Copies the tree's selected paths into the list model as row indexes; paths with no
         * visible row (row -1, for example under a collapsed node) are dropped.
         */
        public void resetRowSelection() {
            if (updatingListSelectionModel) {
                return;
            }
            updatingListSelectionModel = true;
            try {
                super.resetRowSelection();
                listSelectionModel.clearSelection();
                TreePath[] paths = getSelectionPaths();
                if (paths != null) {
                    for (int i = 0; i < paths.length; i++) {
                        int row = tree.getRowForPath(paths[i]);
                        if (row >= 0) {
                            listSelectionModel.addSelectionInterval(row, row);
                        }
                    }
                }
            } finally {
                updatingListSelectionModel = false;
            }
        }

        private void updateSelectedPathsFromSelectedRows() {
            if (updatingListSelectionModel) {
                return;
            }
            updatingListSelectionModel = true;
            try {
                // Only rows between the lowest and highest selected index are scanned. Example:
                // rows 2 and 5 selected checks rows 2 to 5 and takes the paths of 2 and 5.
                int min = listSelectionModel.getMinSelectionIndex();
                int max = listSelectionModel.getMaxSelectionIndex();
                java.util.List paths = new java.util.ArrayList();
                if (min >= 0) {
                    for (int row = min; row <= max; row++) {
                        if (listSelectionModel.isSelectedIndex(row)) {
                            TreePath path = tree.getPathForRow(row);
                            if (path != null) {
                                paths.add(path);
                            }
                        }
                    }
                }
                // An empty list gives an empty array, which clears the tree's selection.
                setSelectionPaths((TreePath[]) paths.toArray(new TreePath[paths.size()]));
            } finally {
                updatingListSelectionModel = false;
            }
        }
    }
}
