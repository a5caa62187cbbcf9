/*
 * Builds and shows a help window with two HTML panes in a split pane: a navigation page on the
 * left and a help content page on the right, with a Close button below. The constructor stores the
 * IDs, defaulting the tree ID, and helpViewerInit lays out the panels, sizes the panes and loads
 * both pages. Each ID is turned into a bundled resource path by mapIDToLocation; both pages are
 * loaded only when both IDs map. Links clicked in the left pane load their target into the right
 * pane, while links in the right pane load into that pane itself. Close, Escape, Enter and window
 * closing all end in cancel, which deregisters the button and disposes the dialog.
 */
package com.sap.sdm.gui;

import com.sap.sdm.gui.util.ActionManager;
import com.sap.sdm.gui.util.ActionStruc;
import com.sap.sdm.util.log.Logger;
import com.sap.sdm.util.log.Trace;

import java.awt.AWTEvent;
import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.Frame;
import java.awt.event.ActionEvent;
import java.awt.event.KeyEvent;
import java.awt.event.WindowEvent;
import java.net.URL;
import java.util.ResourceBundle;

import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JEditorPane;
import javax.swing.JPanel;
import javax.swing.JRootPane;
import javax.swing.JScrollPane;
import javax.swing.JSplitPane;
import javax.swing.UIManager;
import javax.swing.event.HyperlinkEvent;
import javax.swing.event.HyperlinkListener;
import javax.swing.text.html.HTMLDocument;
import javax.swing.text.html.HTMLFrameHyperlinkEvent;

/**
* HTML-based help viewer with a navigation tree and a content pane.
*/

class HelpViewer extends JDialog  {
	// Class variables
	private static final ResourceBundle res =
      ResourceBundle.getBundle("com.sap.sdm.gui.Res");

    // Trace/Log for this class
    static private final Trace trace = Trace.getTrace(HelpViewer.class);
    /**
     * Used by mapIDToLocation to warn about help IDs with no known resource path.
     */
    static private final Logger log = Logger.getGuiLogger();

	// Component variables
	private JPanel rootPanel = new JPanel();
	/**
	 * These panels are left empty; with the default FlowLayout gaps of 5 each asks for about 10 by
	 * 10 pixels and serves as a margin.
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

	/**
	 * helpScrollPane holds the content pane and treeScrollPane holds the navigation pane; both go
	 * into helpSplitPane.
	 */
	private JScrollPane helpScrollPane = new JScrollPane();
	private JScrollPane treeScrollPane = new JScrollPane();

	private JEditorPane helpEditorPane = new JEditorPane();
	private JEditorPane treeEditorPane = new JEditorPane();

	private JSplitPane helpSplitPane = new JSplitPane();

	/**
	 * Holds the Close button registered with the shared ActionManager; cancel returns it for
	 * deregistration.
	 */
	private ActionStruc closeButtonStruc = null;
	private ActionManager actionManager = null;
	private ImageIcon okayIcon = null;

	/**
	 * treeID is never null after construction, because the constructor substitutes a default.
	 */
	private String helpID = null, treeID = null;

	private RootFrame mainFrame = null;

	/**
	* Constructor.
	*
	* @param helpID The help-page ID.
	* @see #mapIDToLocation
	*/
	HelpViewer (Frame frame, String title, boolean modal, String treeID, String helpID) {
		super(frame, title, modal);

		enableEvents(AWTEvent.WINDOW_EVENT_MASK);
		enableEvents(AWTEvent.KEY_EVENT_MASK);

		// The frame must be a RootFrame: any other Frame fails this cast before setup starts, and
		// a null frame passes the cast but makes setup throw at isFrogged.
		mainFrame = (RootFrame) frame;
		this.helpID = helpID;
		actionManager = ActionManager.getInstance();

		// Treeview ID 
		if(treeID != null)
		{
			// When the caller passes null, the default tree ID is used, which mapIDToLocation maps
			// to the navigation page.
			this.treeID = treeID;
		}
		else
		{
			// Default tree ID
			this.treeID = "com.sap.sdm.gui.help.tree";
		}

		try {
			helpViewerInit();
			pack();
		} catch(Exception ex) {
			// Setup failures, including a missing resource, are printed and swallowed; pack() is
			// then skipped and the dialog may be only partly built.
			ex.printStackTrace();
		}
	}

	/**
	* Constructor for bean support: <code>for internal use only</code>.
	* This constructor invokes {@link HelpViewer#HelpViewer} with the default parameters.
	*/
	HelpViewer () {
		// With a null frame, setup throws at mainFrame.isFrogged(); that exception is printed by
		// the main constructor.
		this(null,"",false, null, null);
	}

	/**
	* Set up the GUI components and the events.
	*/
	private void helpViewerInit() throws Exception 	{
		// Trace
		trace.entering("helpViewerInit()");

		try	{
		// Get the ok-icon
 			okayIcon = new ImageIcon(RootFrame.class.getResource("/com/sap/sdm/gui/resources/s_f_okay.gif"));

			// pack() in the constructor replaces this size with the preferred sizes set below, so
			// the dialog opens near 760 pixels wide (210 plus 550, plus the divider and margins).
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
				treeEditorPane.setBackground(GUIConstants.COLOREDITORPANEBACKGROUND);
			}
			else
			{
				// Copying the look-and-feel colour into a plain Color keeps it opaque and keeps a
				// later look-and-feel update from resetting it.
				helpEditorPane.setBackground(new Color(UIManager.getColor("Tree.background").getRGB()));
				treeEditorPane.setBackground(new Color(UIManager.getColor("Tree.background").getRGB()));
			}
			
			treeEditorPane.setContentType("text/html");
			treeEditorPane.setEditable(false);
			
			// The two preferred widths, 550 for content and 210 for navigation, set the split
			// pane's starting proportions under pack().
			helpScrollPane.setPreferredSize(new Dimension(550, 470));
			treeScrollPane.setPreferredSize(new Dimension(210, 470));

		// OK Button

 			closeButtonStruc = actionManager.registerButton( new JButton() );
			// Unlike HTMLDialog, the label here is a fixed string and does not come from the Res
			// bundle.
			closeButtonStruc.getButton().setText("Close");
			closeButtonStruc.getButton().setIcon(okayIcon);

			closeButtonStruc.getButton().addActionListener(new java.awt.event.ActionListener() 	{
				public void actionPerformed(java.awt.event.ActionEvent e) {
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
			centerPanel.add(helpSplitPane, BorderLayout.CENTER);
			// The split pane puts the content pane on the right and the navigation pane on the
			// left, whatever the order in which they are added.
			helpSplitPane.add(helpScrollPane, JSplitPane.RIGHT);
			helpSplitPane.add(treeScrollPane, JSplitPane.LEFT);

				// Each editor pane sits in its own viewport, so either side can scroll
				// independently.
				helpScrollPane.getViewport().add(helpEditorPane, null);
				treeScrollPane.getViewport().add(treeEditorPane, null);

			rootPanel.add(bottomPanel, BorderLayout.SOUTH);

			// Bottom
			bottomPanel.add(bottomTopPanel, BorderLayout.NORTH);
			bottomPanel.add(bottomWestPanel, BorderLayout.WEST);
			bottomPanel.add(bottomEastPanel, BorderLayout.EAST);
				bottomEastPanel.add(bottomEastEastPanel, BorderLayout.EAST);
			bottomPanel.add(bottomCenterPanel, BorderLayout.CENTER);
				bottomCenterPanel.add(closeButtonStruc.getButton());
			bottomPanel.add(bottomBottomPanel, BorderLayout.SOUTH);

		// Populate the help editor panes

			if((helpID != null) && (treeID != null))
			{
				String helpLocation = mapIDToLocation(helpID);
				String treeLocation = mapIDToLocation(treeID);

				// If either ID is unknown, neither page is loaded, and mapIDToLocation has already
				// logged a warning for it.
				if((helpLocation != null) && (treeLocation != null))
				{
					// Help stuff
					helpEditorPane.addHyperlinkListener(new HelpViewer.HelpHyperlinkListener());
					// A resource missing from the classpath gives a null URL here; setPage then
					// throws, and the constructor's catch prints it.
					URL helpUrl = RootFrame.class.getResource(helpLocation);
					helpEditorPane.setPage(helpUrl);

					// Tree stuff
					treeEditorPane.addHyperlinkListener(new HelpViewer.TreeHyperlinkListener());
					// The tree listener was added above, so links in the navigation page drive the
					// content pane from the first click.
					URL treeUrl = RootFrame.class.getResource(treeLocation);
					treeEditorPane.setPage(treeUrl);
				}
			}


			// Makes Enter on a focused component press Close.
			JRootPane rootPane = getRootPane();
			rootPane.setDefaultButton(closeButtonStruc.getButton());
		}
		finally
		{
			// Trace
			trace.exiting();
		}
	}

	/**
	* Maps a help ID to the resource path of the HTML help file.
	*
	* @param helpID The help-page ID.
	* @return The resource path of the HTML help file, or null if the ID is unknown.
	*/
	private String mapIDToLocation(String helpID) {
		// Tracer
		trace.entering("mapIDToLocation(String \"" + ((helpID == null) ? "null" : helpID) + "\")");

		try
		{
			// Stays null for any ID not listed, which callers treat as 'do not load'.
			String helpLocation = null;

			// Help-IDs
			if(helpID.equals("com.sap.sdm.gui.help.main")) helpLocation = "/com/sap/sdm/gui/resources/help/22/a7663bb3808c1fe10000000a114084/content.htm";
			else if(helpID.equals("com.sap.sdm.gui.help.tree")) helpLocation = "/com/sap/sdm/gui/resources/help/27/a7663bb3808c1fe10000000a114084/plain.htm";
			else if(helpID.equals("com.sap.sdm.gui.help.remotegui")) helpLocation = "/com/sap/sdm/gui/resources/help/3c/7d9e2588827546a2b8f2e7d8a26434/content.htm";
			else if(helpID.equals("com.sap.sdm.gui.help.deployment")) helpLocation = "/com/sap/sdm/gui/resources/help/92/fb673ba8ecf22fe10000000a11402f/content.htm";
			else if(helpID.equals("com.sap.sdm.gui.help.undeployment")) helpLocation = "/com/sap/sdm/gui/resources/help/28/2c3c1bf823204c8370bfacbe54133b/content.htm";
			else if(helpID.equals("com.sap.sdm.gui.help.repository")) helpLocation = "/com/sap/sdm/gui/resources/help/85/fa673ba8ecf22fe10000000a11402f/content.htm";
			else if(helpID.equals("com.sap.sdm.gui.help.logviewer")) helpLocation = "/com/sap/sdm/gui/resources/help/cc/fa673ba8ecf22fe10000000a11402f/content.htm";
			else
			{
				// Unknown IDs only log a warning here; helpViewerInit decides what to do with the
				// null result.
				log.warning("Help-ID \"" + ((helpID == null) ? "null" : helpID)
					+ "\" not found!");
			}

			// For example, "com.sap.sdm.gui.help.deployment" returns its content.htm path, while
			// "com.sap.sdm.gui.help.unknown" logs a warning and returns null.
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
	protected void processWindowEvent(WindowEvent e) {
		// cancel deregisters the button and disposes the dialog, then the superclass processes the
		// event as usual.
		if (e.getID() == WindowEvent.WINDOW_CLOSING) cancel();
		super.processWindowEvent(e);
	}

	/**
	* Deregisters the close button and disposes the dialog.
	*/
	private void cancel() {
		// Tracer
		trace.entering("cancel()");

		try
		{
			// Pairs with the registerButton call in helpViewerInit and runs before the dialog is
			// disposed.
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
			// The ActionEvent is not used, which is why processKeyEvent can pass null.
			cancel();
		}
		finally
		{
			// Tracer
			trace.exiting();
		}
	}

	/**
	* Override processKeyEvent.
	* Used for default buttons.
	* @param e The event.
	*/
	protected void processKeyEvent(KeyEvent e) {
		if (e.getID() == KeyEvent.KEY_TYPED)
		{
			// KEY_TYPED carries the typed character; the Escape and Enter characters share their
			// codes with VK_ESCAPE and VK_ENTER, so both compares match those keys.
			if (e.getKeyChar() == KeyEvent.VK_ESCAPE) cancel();
			if (e.getKeyChar() == KeyEvent.VK_ENTER) closeButton_actionPerformed(null);
		}
		// The event is still passed to the superclass after the dialog has been closed.
		super.processKeyEvent(e);
	}

	/**
	 * Listens on the navigation pane and turns its links into page loads in the content pane.
	 */
	class TreeHyperlinkListener implements HyperlinkListener
	{
		public void hyperlinkUpdate(HyperlinkEvent e)
		{
			// Only clicks (ACTIVATED) are acted on; hover events are ignored.
			if(e.getEventType() == HyperlinkEvent.EventType.ACTIVATED)
			{
				JEditorPane pane = (JEditorPane) e.getSource();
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
						// Loads into helpEditorPane, not the clicked pane, so the navigation page
						// stays put while the content changes; a failed load is printed and both
						// pages stay as they are.
						helpEditorPane.setPage(e.getURL());
					}
					catch(Throwable t)
					{
						t.printStackTrace();
					}
				}
			}
		}
	}

	/**
	 * Listens on the content pane so that links inside a help page can be followed in place.
	 */
	class HelpHyperlinkListener implements HyperlinkListener
	{
		public void hyperlinkUpdate(HyperlinkEvent e)
		{
			if(e.getEventType() == HyperlinkEvent.EventType.ACTIVATED)
			{
				JEditorPane pane = (JEditorPane) e.getSource();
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
						// Replaces the page in the pane that was clicked; a failed load is printed
						// and the current page remains.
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
