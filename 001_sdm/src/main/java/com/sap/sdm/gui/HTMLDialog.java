/*
 * Builds and shows a dialog that displays either a caller-supplied HTML string or a bundled HTML
 * help page, with a single Close button below it. The constructor stores the frame, ID and text,
 * then htmlDialogInit lays out nested BorderLayout panels, picks the editor background from the
 * frame's isFrogged state and fills the pane. A non-null helpText wins over helpID; an ID is only
 * loaded when mapIDToLocation knows it. Clicking Close, pressing Escape or Enter, or closing the
 * window all reach cancel, which deregisters the button from the shared ActionManager and disposes
 * the dialog.
 */
package com.sap.sdm.gui;

import com.sap.sdm.gui.util.ActionManager;
import com.sap.sdm.gui.util.ActionStruc;
import com.sap.sdm.util.log.Trace;

import java.awt.AWTEvent;
import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.event.ActionEvent;
import java.awt.event.KeyEvent;
import java.awt.event.WindowEvent;
import java.util.ResourceBundle;

import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JEditorPane;
import javax.swing.JPanel;
import javax.swing.JRootPane;
import javax.swing.JScrollPane;
import javax.swing.UIManager;
import javax.swing.event.HyperlinkEvent;
import javax.swing.event.HyperlinkListener;
import javax.swing.text.html.HTMLDocument;
import javax.swing.text.html.HTMLFrameHyperlinkEvent;

/**
* HTML-based dialog shown for a variety of purposes.
*/
class HTMLDialog extends JDialog
{

    // Class variables
    private static final ResourceBundle res =
      ResourceBundle.getBundle("com.sap.sdm.gui.Res");

    // Tracer for this class
    private static final Trace trace = Trace.getTrace(HTMLDialog.class);


    // Component variables
    private JPanel rootPanel = new JPanel();
    /**
     * Left empty, so with its default FlowLayout (hgap and vgap of 5) each border panel asks for
     * about 10 by 10 pixels and acts as a margin around the content.
     */
    private JPanel topPanel = new JPanel();
    private JPanel westPanel = new JPanel();
    private JPanel eastPanel = new JPanel();
    private JPanel centerPanel = new JPanel();
    private JPanel bottomPanel = new JPanel();
    private JPanel bottomTopPanel = new JPanel();
    private JPanel bottomWestPanel = new JPanel();
    private JPanel bottomEastPanel = new JPanel();
    private JPanel bottomCenterPanel = new JPanel();
    private JPanel bottomBottomPanel = new JPanel();
    private JPanel bottomEastEastPanel = new JPanel();
    private BorderLayout rootPanelBL = new BorderLayout();
    private BorderLayout centerPanelBL = new BorderLayout();
    private BorderLayout bottomPanelBL = new BorderLayout();
    private BorderLayout bottomEastPanelBL = new BorderLayout();
    private JScrollPane htmlScrollPane = new JScrollPane();
    private JEditorPane helpEditorPane = new JEditorPane();
    /**
     * Wraps the Close button registered in htmlDialogInit; cancel hands the same object back to
     * the ActionManager for deregistration.
     */
    private ActionStruc closeButtonStruc = null;
    private ActionManager actionManager = null;
    private ImageIcon okayIcon;

    /**
     * helpText and helpID come from the constructor; helpLocation is set only when helpID maps to
     * a resource path.
     */
    private String helpID = null, helpText = null, helpLocation = null;
    /**
     * Must be non-null before htmlDialogInit runs, because setup calls isFrogged on it.
     */
    private RootFrame mainFrame = null;

    /**
    * Constructor.
    *
    * @param helpID The help-page ID.
    * @see #mapIDToLocation
    */
    HTMLDialog(RootFrame frame, String title, boolean modal, String helpID, String helpText)
    {
        super(frame, title, modal);
        // Without these masks, the processWindowEvent and processKeyEvent overrides below would
        // not receive window and key events.
        enableEvents(AWTEvent.WINDOW_EVENT_MASK);
        enableEvents(AWTEvent.KEY_EVENT_MASK);
        mainFrame = frame;
        this.helpID = helpID;
        this.helpText = helpText;
        actionManager = ActionManager.getInstance();
        try
        {
          htmlDialogInit();
          pack();
        }
        catch(Exception ex)
        {
          // Any exception from setup is printed and swallowed, so the constructor still returns,
          // but the dialog may be only partly built and pack() is skipped.
          ex.printStackTrace();
        }
    }

    /**
     * Constructor for bean support: <code>for internal use only</code>.
     * This constructor invokes {@link HTMLDialog#HTMLDialog} with the default parameters.
     */
    HTMLDialog()
    {
        // The null frame reaches mainFrame.isFrogged() in htmlDialogInit, which throws there; the
        // catch in the main constructor prints it.
        this(null, "", false, null, null);
    }

    /**
     * Set up the GUI components and the events.
     */
    private void htmlDialogInit() throws Exception
    {
        // Trace
        trace.entering("htmlDialogInit()");

        // The try/finally pairs trace.exiting with trace.entering even when setup throws.
        try
        {
        // Get the ok-icon
            okayIcon = new ImageIcon(RootFrame.class.getResource("/com/sap/sdm/gui/resources/s_f_okay.gif"));

            // The constructor calls pack() after this method, which replaces this 400 by 300 size
            // with the layout's preferred size.
            setSize(400, 300);
            rootPanel.setLayout(rootPanelBL);
            centerPanel.setLayout(centerPanelBL);
            bottomPanel.setLayout(bottomPanelBL);

        // Editor pane stuff
            helpEditorPane.setContentType("text/html");
            helpEditorPane.setEditable(false);
            if(!mainFrame.isFrogged())
            {
              helpEditorPane.setBackground(GUIConstants.COLOREDITORPANEBACKGROUND);
            }
            else
            {
              // Copying the look-and-feel colour into a plain Color makes it opaque and keeps a
              // later look-and-feel update from replacing it.
              helpEditorPane.setBackground(new Color(UIManager.getColor("Tree.background").getRGB()));
            }

        // OK Button

            closeButtonStruc = actionManager.registerButton( new JButton() );
            // The label is read from the Res bundle; a missing "Close" key makes getString throw,
            // and the constructor's catch prints the error.
            closeButtonStruc.getButton().setText(res.getString("Close"));
            closeButtonStruc.getButton().setIcon(okayIcon);

            closeButtonStruc.getButton().addActionListener(new java.awt.event.ActionListener()
            {
                public void actionPerformed(java.awt.event.ActionEvent e)
                {
                    closeButton_actionPerformed(e);
                }
            });

            bottomEastPanel.setLayout(bottomEastPanelBL);

        // Hierachy
            this.getContentPane().add(rootPanel);
            rootPanel.add(topPanel, BorderLayout.NORTH);
            rootPanel.add(westPanel, BorderLayout.WEST);
            rootPanel.add(eastPanel, BorderLayout.EAST);
            rootPanel.add(centerPanel, BorderLayout.CENTER);

            // Center
            centerPanel.add(htmlScrollPane, BorderLayout.CENTER);
                // The editor pane sits in the scroll pane's viewport, so long help pages scroll
                // instead of growing the dialog.
                htmlScrollPane.getViewport().add(helpEditorPane, null);

            rootPanel.add(bottomPanel, BorderLayout.SOUTH);
            // Bottom
            bottomPanel.add(bottomTopPanel, BorderLayout.NORTH);
            bottomPanel.add(bottomWestPanel, BorderLayout.WEST);
            bottomPanel.add(bottomEastPanel, BorderLayout.EAST);
                bottomEastPanel.add(bottomEastEastPanel, BorderLayout.EAST);
            bottomPanel.add(bottomCenterPanel, BorderLayout.CENTER);
                // bottomCenterPanel keeps its default FlowLayout, which centres the button
                // horizontally.
                bottomCenterPanel.add(closeButtonStruc.getButton());
            bottomPanel.add(bottomBottomPanel, BorderLayout.SOUTH);

        // Populate the help editor pane

            if(helpText != null)
            {
              // Direct text takes precedence: when helpText is non-null, helpID is never looked up
              // and no hyperlink listener is attached.
              helpEditorPane.setText(helpText);
            }
            else
            {
              if(helpID != null)
              {
                // helpID is known to be non-null here, which mapIDToLocation needs because it
                // calls equals on it.
                helpLocation = mapIDToLocation(helpID);
                if(helpLocation != null)
                {
                  // The listener is added only when a page is loaded from a resource, so links
                  // inside that page can be followed.
                  helpEditorPane.addHyperlinkListener(new HTMLDialog.Hyperactive());
                  helpEditorPane.setPage(RootFrame.class.getResource(helpLocation));
                }
              }
            }

            JRootPane rootPane = getRootPane();
            // Makes Enter on a focused component inside the dialog press Close.
            rootPane.setDefaultButton(closeButtonStruc.getButton());
        }
        finally
        {
          // Trace
          trace.exiting();
        }
    }

    /**
     * Takes the help text to be displayed
     *
     * @param helpText the help text
     */
    void setHelpText(String helpText)
    {
        // Tracer
        trace.entering("setHelpText(String \"" + ((helpText == null) ? "null" : "!null") + "\")");
           
        // Only null versus non-null is traced, not the text itself.
        try
        {
          this.helpText = helpText;

          // A null argument still clears the stored field but leaves the text already shown in the
          // pane as it was.
          if(helpText != null)
          {
            helpEditorPane.setText(helpText);
          }
        }
        finally
        {
          trace.exiting();
        }           
    }

    /**
    * Maps a help ID to the resource path of the HTML help file.
    *
    * @param helpID The help-page ID.
    * @return The resource path of the HTML help file, or null if the ID is unknown.
    */
    private String mapIDToLocation(String helpID)
    {
        // Tracer
        trace.entering("mapIDToLocation(String \"" + ((helpID == null) ? "null" : helpID) + "\")");

        try
        {
          final String rbMain = "com.sap.sdm.gui.sdmFrame.main";
          String helpLocation = null;

          // Only this one ID maps to a path; any other ID returns null, and htmlDialogInit then
          // leaves the pane empty.
          if(helpID.equals(rbMain)) helpLocation = "/com/sap/sdm/gui/resources/27/a7663bb3808c1fe10000000a114084/plain.htm";
          return helpLocation;
        }
        finally
        {
          // Trace
          trace.exiting();
        }
    }

    /**
    * Override processWindowEvent.
	* Used for closing the dialog.
    * @param e The event.
    */
    protected void processWindowEvent(WindowEvent e)
    {
        // cancel disposes the dialog first; the superclass still handles the event afterwards.
        if(e.getID() == WindowEvent.WINDOW_CLOSING) cancel();
        super.processWindowEvent(e);
    }

    /**
    * Deregisters the close button and disposes the dialog.
    */
    private void cancel()
    {
        // Tracer
        trace.entering("cancel()");
    
        try
        {
          // Undoes the registerButton call made in htmlDialogInit, before the dialog is disposed.
          actionManager.deRegisterButton(closeButtonStruc);

          dispose();
        }
        finally
        {
          // Tracer
          trace.exiting();
        }
    }

    /**
    * The close-button-pressed event. Closes the dialog.
    * @param e The event.
    */
    private void closeButton_actionPerformed(ActionEvent e)
    {
        // Tracer
        trace.entering("closeButton_actionPerformed(ActionEvent e)");
           
        try
        {
          // The event argument is not used, which is why processKeyEvent can pass null.
          cancel();
        }
        finally
        {
          trace.exiting();
        }   
    }

    /**
    * Override processKeyEvent.
	* Used for default buttons.
    * @param e The event.
    */
    protected void processKeyEvent(KeyEvent e)
    {
        if (e.getID() == KeyEvent.KEY_TYPED)
		{
			// KEY_TYPED delivers the typed character, and the Escape character has the same code
			// as VK_ESCAPE, so this compare matches the Escape key.
			if (e.getKeyChar() == KeyEvent.VK_ESCAPE) cancel();
			// Enter closes the dialog by the same path as clicking the button.
			if (e.getKeyChar() == KeyEvent.VK_ENTER) closeButton_actionPerformed(null);
		}
		// The key event is passed on even after the dialog has been closed above.
		super.processKeyEvent(e);
    }

    /**
     * Follows links clicked inside the loaded help page.
     */
    class Hyperactive implements HyperlinkListener
    {
        public void hyperlinkUpdate(HyperlinkEvent e)
        {
            // Only clicks (ACTIVATED) are handled; mouse-over ENTERED and EXITED events are
            // ignored.
            if(e.getEventType() == HyperlinkEvent.EventType.ACTIVATED)
            {
                JEditorPane pane = (JEditorPane) e.getSource();
                // Links that target a frame are handed to the HTMLDocument so that only the target
                // frame changes instead of the whole pane.
                if(e instanceof HTMLFrameHyperlinkEvent)
                {
                    HTMLFrameHyperlinkEvent  evt = (HTMLFrameHyperlinkEvent)e;
                    HTMLDocument doc = (HTMLDocument)pane.getDocument();
                    doc.processHTMLFrameHyperlinkEvent(evt);
                }
                else
                {
                    try
                    {
                        // Other links replace the page in the same pane; a load failure is printed
                        // and the current page stays.
                        pane.setPage(e.getURL());
                    }
                    catch(Throwable t)
                    {
                    	t.printStackTrace();
                    }
                }
            }
        }
    }
}
