/*
 * Builds a legend box that stacks the given labels in a single column and can be expanded or
 * collapsed with hide and show toolbar buttons. The constructor stores the labels and the
 * containing parentPanel, then legendPanelInit builds the nested BorderLayout panels. showonInit
 * decides whether the label grid is attached at the start. The show and hide handlers add or
 * remove the label grid and swap which button is enabled. They then revalidate both this panel and
 * parentPanel, so the surrounding layout makes room or closes the gap. Entry to and exit from
 * these methods are recorded through the static Trace.
 */
package com.sap.sdm.gui;

import com.sap.sdm.gui.util.ActionManager;
import com.sap.sdm.gui.util.ActionStruc;
import com.sap.sdm.util.log.Trace;

import java.awt.BorderLayout;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.ResourceBundle;

import javax.swing.BorderFactory;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JToolBar;
import javax.swing.border.EmptyBorder;
import javax.swing.border.TitledBorder;

/**
 * This is used inside LegendDialog used for displaying Legends
 *
 */ 

class LegendPanel extends JPanel {

    // Localization bundle
    private static final ResourceBundle res = ResourceBundle.getBundle("com.sap.sdm.gui.Res");
    private JPanel legendPanel = new JPanel();
    private JPanel rootPanel = new JPanel();
    private JPanel rootInnerPanel = new JPanel();
    private JPanel toolBarPanel = new JPanel();
    private BorderLayout rootBL = new BorderLayout();
    private BorderLayout rootPanelBL = new BorderLayout();
    private BorderLayout rootInnerPanelBL = new BorderLayout();
    private BorderLayout toolBarPanelBL = new BorderLayout();
    private GridLayout legendPanelGL;
    private JLabel[] labelList = null;
    private JPanel parentPanel = null;
    private JToolBar toolBar = new JToolBar();
    private ImageIcon showImage;
    private ImageIcon hideImage;
    private ActionStruc showButtonStruc = null;
    private ActionStruc hideButtonStruc = null;
    private ActionManager actionManager = null;
    /**
     * Tracks whether the label grid is currently attached to rootInnerPanel. The constructor sets
     * it and the two handlers flip it.
     */
    private boolean showLegend = false;
    private boolean isFrogged = false;

    // Constructor to initialize and set objects
    LegendPanel(boolean isFrogged, JPanel parentPanel,
            JLabel[] labelList, boolean showonInit) {
        this.isFrogged = isFrogged;
        this.labelList = labelList;
        this.parentPanel = parentPanel;
        // Get the Frog actionManager
        actionManager = ActionManager.getInstance(); 
        this.showLegend = showonInit;
        try {
            legendPanelInit();
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    LegendPanel(boolean isFrogged, JPanel parentPanel,
            JLabel[] labelList) {
        // The three-argument form starts with the legend hidden.
        this(isFrogged, parentPanel, labelList, false);
    }

    // Initialization 
    private void legendPanelInit() throws Exception {
        try {
            // The try/finally makes trace.exiting run even when an image load or layout step
            // throws, so entries and exits stay paired.
            trace.entering("legendPanelInit()");
            // Load images for buttons
            showImage = new ImageIcon((rootFrameClass == null ? (rootFrameClass = classForName("com.sap.sdm.gui.RootFrame")) : rootFrameClass).getResource("/com/sap/sdm/gui/resources/s_b_nxti.gif"));
            // Both icons are resolved from absolute classpath paths through the cached RootFrame
            // class.
            hideImage = new ImageIcon((rootFrameClass == null ? (rootFrameClass = classForName("com.sap.sdm.gui.RootFrame")) : rootFrameClass).getResource("/com/sap/sdm/gui/resources/s_b_prvi.gif"));
            this.setLayout(rootBL);
            toolBarPanel.setLayout(toolBarPanelBL);
            rootPanel.setLayout(rootPanelBL);
            rootInnerPanel.setLayout(rootInnerPanelBL);
            
            EmptyBorder emptyBorder = new EmptyBorder(3,3,3,3);
            
            this.setBorder(emptyBorder);
            rootPanel.setBorder(BorderFactory.createLoweredBevelBorder());
            rootInnerPanel.setBorder(BorderFactory.createEmptyBorder(3, 3, 3, 3));
            TitledBorder panelInnerTitledBorder = new TitledBorder(res.getString("Legend"));

            // Load buttons
            // Show button initialization
            showButtonStruc = actionManager.registerButton(new JButton());
            showButtonStruc.getButton().setIcon(showImage);
            showButtonStruc.getButton().setToolTipText(res.getString("Show_Legend"));
            showButtonStruc.getButton().addActionListener(new ActionListener() {
                public void actionPerformed(ActionEvent e) {
                    showButton_actionPerformed(e);
                }
            });
            // Exactly one of the two buttons is enabled: show when the legend starts hidden, hide
            // when it starts shown.
            showButtonStruc.setEnabled(showLegend ? false : true);

            // Hide button initialization
            hideButtonStruc = actionManager.registerButton(new JButton());
            hideButtonStruc.getButton().setIcon(hideImage);
            hideButtonStruc.getButton().setToolTipText(res.getString("Hide_Legend"));
            hideButtonStruc.getButton().addActionListener(new ActionListener() {
                public void actionPerformed(ActionEvent e) {
                    hideButton_actionPerformed(e);
                }
            });
            hideButtonStruc.setEnabled(showLegend ? true : false);
            // Since the tool bar is set to AppToolBar style, have to set this for the buttons
            if (isFrogged) {
                showButtonStruc.getButton().putClientProperty("buttontype", "AppToolbar");
                hideButtonStruc.getButton().putClientProperty("buttontype", "AppToolbar");
                toolBar.putClientProperty("toolbarType", new Integer(4));
            } else {
                toolBar.putClientProperty("JToolBar.isRollover", Boolean.TRUE);
                toolBar.setBorderPainted(false);
            }
            // Add buttons to toolBar
            toolBar.add(hideButtonStruc.getButton(), null);
            toolBar.add(showButtonStruc.getButton(), null);

            if (!(labelList == null)) {
                // One column with one row per label and 5 px gaps; for example, three labels give
                // a 3 by 1 grid. A null list leaves the legend grid empty, with its default
                // layout.
                legendPanelGL = new GridLayout(labelList.length, 1, 5, 5);
                legendPanel.setLayout(legendPanelGL);
                for (int i = 0; i < labelList.length; i++) {
                    legendPanel.add(labelList[i]);
                }
            }
            this.add(rootPanel, BorderLayout.CENTER);
            rootPanel.add(rootInnerPanel, BorderLayout.CENTER);
            if (showLegend) // Show the legend only if requested
            {
                rootInnerPanel.add(legendPanel, BorderLayout.CENTER);
            }
            rootInnerPanel.add(toolBarPanel, BorderLayout.NORTH);
            // The toolbar is only added when the legend starts hidden
            if (!showLegend) {
                toolBarPanel.add(toolBar, BorderLayout.EAST);
            }
            // The caption from the Legend resource key sits on the west side of the header row. It
            // stays visible in both states, so the collapsed box still shows its header.
            toolBarPanel.add(new JLabel(res.getString("Legend")), BorderLayout.WEST); 
            
        } finally {
            trace.exiting();
        }
    }

    /**
     * Handling the show button
     * 
     */ 
    private void showButton_actionPerformed(ActionEvent e) {
        trace.entering("showButton_actionPerformed (ActionEvent e)");
        try {
            showLegend = true;
            // Re-adding at CENTER puts the label grid back below the header row.
            rootInnerPanel.add(legendPanel, BorderLayout.CENTER);
            hideButtonStruc.setEnabled(true);
            showButtonStruc.setEnabled(false);
            this.validate();
            this.repaint();
            
            // The legend's preferred size has changed, so the parent must be revalidated too.
            // Validating only this panel would leave the surrounding layout sized for the old
            // state.
            parentPanel.validate();
            parentPanel.repaint();
            
        } finally {
            trace.exiting();
        }
    }

    /**
     * Handling the hide button
     * 
     */ 
    private void hideButton_actionPerformed(ActionEvent e) {
        trace.entering("hideButton_actionPerformed (ActionEvent e)");
        try {
            showLegend = false;
            // Removing the grid shrinks this panel to the header row; the parent is revalidated
            // below so the freed space is reclaimed.
            rootInnerPanel.remove(legendPanel);
            hideButtonStruc.setEnabled(false);
            showButtonStruc.setEnabled(true);
            this.validate();
            this.repaint();
            parentPanel.validate();
            parentPanel.repaint();
        } finally {
            trace.exiting();
        }
    }

    static Class legendPanelClass;
    /**
     * The trace is created during class initialization. classForName returns LegendPanel's own
     * class and caches it in legendPanelClass.
     */
    private static final Trace trace = Trace.getTrace(legendPanelClass != null ? legendPanelClass : ( legendPanelClass = classForName("com.sap.sdm.gui.LegendPanel")));
    static Class rootFrameClass;

    static Class classForName(String name) {
        try {
            return Class.forName(name);
        } catch (ClassNotFoundException cnf) {
            // A missing class surfaces as NoClassDefFoundError. Because the trace initializer
            // above calls this method, that error would make class initialization fail.
            throw new NoClassDefFoundError(cnf.getMessage());
        }
    }
}
