package com.sap.sdm.gui;

import com.sap.sdm.util.log.Trace;

import java.awt.BorderLayout;
import java.awt.Color;
import java.util.ResourceBundle;

import javax.swing.JEditorPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.UIManager;

/**
 *  SDAInformationPanel shows information about an SDA package
 */
class SDAInformationPanel extends JPanel {
    /**
     *  The resource accessor to get localized strings
     */
    private final static ResourceBundle res = ResourceBundle.getBundle("com.sap.sdm.gui.Res");

    /**
     *  SDA Information Panel
     */
    private JPanel topPanel = new JPanel();
    /**
     * West, east, top and bottom panels stay empty; they only pad the editor pane inside the
     * BorderLayout regions.
     */
    private JPanel westPanel = new JPanel();
    private JPanel eastPanel = new JPanel();
    private JPanel centerPanel = new JPanel();
    private JPanel bottomPanel = new JPanel();

    private BorderLayout centerPanelBL = new BorderLayout();
    private BorderLayout rootBL = new BorderLayout();

    private JScrollPane centerPanelScrollPane = new JScrollPane();

    private JEditorPane sdaEditorPane = new JEditorPane();

    private RootFrame mainFrame;

    private String renderText;

    private final static Trace trace = Trace.getTrace(SDAInformationPanel.class);

    /**
     *  Creates a new instance of SDAInformationPanel
     *
     *@param  mainFrame  the main frame
     *@param  text       SDA text to display
     */
    SDAInformationPanel(RootFrame mainFrame, String text) {
        // Both fields must be set before init runs, because init reads mainFrame for the
        // background and renders renderText.
        this.mainFrame = mainFrame;
        this.renderText = text;

        try {
            // Any init failure is printed and swallowed, so the panel can come back partly built.
            sdaInformationPanelInit();
        } catch (java.lang.Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     *  Initialize SDAInformationPanel
     *
     *@exception  Exception  Exception thrown by creating SDAInformationPanel
     */
    private void sdaInformationPanelInit() throws Exception {
        trace.entering("sdaInformationPanel()");
        try {
            // set the layouts
            this.setLayout(rootBL);
            centerPanel.setLayout(centerPanelBL);

            // configure the editor pane
            sdaEditorPane.setContentType("text/html");
            sdaEditorPane.setEditable(false);
            // In frogged mode the background copies the look-and-feel tree colour into a plain
            // Color; otherwise the fixed GUI constant is used.
            if (!mainFrame.isFrogged()) {
                sdaEditorPane.setBackground(GUIConstants.COLOREDITORPANEBACKGROUND);
            } else {
                sdaEditorPane.setBackground(new Color(UIManager.getColor("Tree.background").getRGB()));
            }

            // add the panels
            add(topPanel, BorderLayout.NORTH);
            add(westPanel, BorderLayout.WEST);
            add(eastPanel, BorderLayout.EAST);
            add(centerPanel, BorderLayout.CENTER);
            centerPanel.add(centerPanelScrollPane, BorderLayout.CENTER);
            // The editor pane is the viewport's view, so long HTML scrolls instead of stretching
            // the panel.
            centerPanelScrollPane.getViewport().add(sdaEditorPane, null);
            add(bottomPanel, BorderLayout.SOUTH);

            // render the text
            renderInformation();
        } finally {
            trace.exiting();
        }
    }

    /**
     *  Set the text to render
     *
     *@param  renderText  SDA as HTML
     */
    void setRenderText(String renderText) {
        try {
            trace.entering("setRenderText(String " + "\"" + (renderText == null ? "null" : "!null") + "\")");
            // Only stores the text; nothing is shown until renderInformation runs again, which
            // only init does.
            this.renderText = renderText;
        } finally {
            trace.exiting();
        }
    }

    /**
     *  Render all information in HTML format into the JEditorPane
     */
    private void renderInformation() {
        try {
            trace.entering("renderInformation()");

            // A null text shows a single space, which clears any earlier content.
            String str = " ";

            if (renderText != null) {
                sdaEditorPane.setText(renderText);
                repaint();
            } else {
                sdaEditorPane.setText(str);
            }
        } finally {
            trace.exiting();
        }
    }
}
