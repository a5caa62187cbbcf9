package com.sap.sdm.gui;

import com.sap.sdm.gui.util.ActionManager;
import com.sap.sdm.gui.util.ActionStruc;
import com.sap.sdm.util.log.Trace;

import java.awt.AWTEvent;
import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Frame;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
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

/**
* This class implements a simple dialog for showing infos with
* an <code>Close</code>-button.
*/
class InfoDialog extends JDialog {

  /**
  * Resource Bundle for this class
  */
  private final static ResourceBundle res = ResourceBundle.getBundle("com.sap.sdm.gui.Res");

  /**
  * The default trace
  */
  private final static Trace trace = Trace.getTrace(InfoDialog.class);

  private JPanel rootPanel = new JPanel();

  // areas of rootPanel
  private JPanel topPanel = new JPanel(); // NORTH - area, not used
  private JPanel westPanel = new JPanel(); // WEST - area, not used
  private JPanel eastPanel = new JPanel(); // EAST - area, not used
  private JPanel centerPanel = new JPanel(); // CENTER - area, for info text
  private JPanel bottomPanel = new JPanel(); // SOUTH - area, for centered close-Buttons

  // within bottomPanel
  private JPanel bottomTopPanel = new JPanel(); // NORTH - area, not used
  private JPanel bottomWestPanel = new JPanel(); // WEST - area, not used
  private JPanel bottomEastPanel = new JPanel(); // EAST - area
  private JPanel bottomCenterPanel = new JPanel(); // CENTER - , here the buttons are
  private JPanel bottomBottomPanel = new JPanel(); // SOUTH - , not used

  // within bottomEastPanel
  private JPanel bottomEastEastPanel = new JPanel(); // EAST - area, not used

  // layouts
  private BorderLayout centerPanelBL = new BorderLayout(); // area for the info text
  private BorderLayout bottomPanelBL = new BorderLayout(); // areas for all buttons
  private BorderLayout rootPanelBL = new BorderLayout(); // areas of rootPanel
  private BorderLayout bottomEastPanelBL = new BorderLayout(); // new areas within bottomEastPanel

  // visual components
  private JScrollPane htmlScrollPane = new JScrollPane();
  private JEditorPane helpEditorPane = new JEditorPane();
  private ActionStruc closeButtonStruc = null;

  // others
  private ActionManager actionManager = null;
  private ImageIcon okayIcon;

  // received values from the construction
  private String infoText = null;
  private RootFrame mainFrame = null;

  // ****************************************************************************************
  InfoDialog(Frame frame, String title, boolean modal, String infoText) {
    super(frame, title, modal);
    // Window and key events are enabled so that processWindowEvent and processKeyEvent see
    // closing, Escape and Enter even when no listener is attached.
    enableEvents(AWTEvent.WINDOW_EVENT_MASK);
    enableEvents(AWTEvent.KEY_EVENT_MASK);
    // The frame must be a RootFrame, or this cast throws. The no-argument constructor passes null,
    // which passes the cast but later fails on mainFrame.isFrogged(). That exception is caught and
    // printed in the constructor.
    this.mainFrame = (RootFrame) frame; // may throw ClassCastException
    this.infoText = infoText;
    actionManager = ActionManager.getInstance();
    // Any failure while building the dialog is printed and not rethrown, so a half-built dialog
    // may still be returned.
    try {
      infoDialogInit();
      pack();
    } catch (Exception ex) {
      ex.printStackTrace();
    }
  }

  // ****************************************************************************************
  // Constructors ***************************************************************************
  /**
  * This Constructor should not be used!!
  */
  InfoDialog() {
    // The text is null, so the editor pane stays empty until setInfoText is called.
    this(null, "", false, null);
  }

  // ****************************************************************************************
  // Internal Methods ***********************************************************************
  private void infoDialogInit() throws Exception {
    trace.entering("infoDialogInit()");
    try {
      // load images
      okayIcon = new ImageIcon(RootFrame.class.getResource("/com/sap/sdm/gui/resources/s_f_okay.gif"));

      // layout tuning
      this.setSize(400, 300);
      rootPanel.setLayout(rootPanelBL);
      centerPanel.setLayout(centerPanelBL);
      bottomPanel.setLayout(bottomPanelBL);

      // Now the designed area for the info-text
      helpEditorPane.setContentType("text/plain");
      helpEditorPane.setEditable(false);
      // The "frogged" frames take their background from the look-and-feel tree colour, and the
      // others use the fixed info colour. The colour is copied into a plain Color so it is no UI
      // resource that the look and feel could replace.
      if (!mainFrame.isFrogged()) {
        helpEditorPane.setBackground(GUIConstants.COLORINFOBACKGROUND);
      } else {
        helpEditorPane.setBackground(new Color(UIManager.getColor("Tree.background").getRGB()));
      }

      // prepare 'Close' button
      closeButtonStruc = actionManager.registerButton(new JButton());
      closeButtonStruc.getButton().setText(res.getString("Close"));
      closeButtonStruc.getButton().setIcon(okayIcon);
      closeButtonStruc.getButton().addActionListener(
          new ActionListener() {
            public void actionPerformed(ActionEvent e) {
              closeButton_actionPerformed(e);
            }
          }
        );
      // bottomEastPanel only holds an empty panel at its east edge, so it pads the button stripe
      // on the right.
      bottomEastPanel.setLayout(bottomEastPanelBL);



      // link areas to  rootPanel
      // areas on rootPanel
      // JPanel 'rootPanel'          with BorderLayout rootPanelBL
      getContentPane().add(rootPanel);            //CENTER  from ContenentPane 
      rootPanel.add(topPanel, BorderLayout.NORTH);       //NORTH with  ---
      rootPanel.add(westPanel, BorderLayout.WEST);       //WEST with ---
      rootPanel.add(eastPanel, BorderLayout.EAST);       //EAST with ---

      // The info text sits in a scroll pane because it may be longer than the 400x300 dialog.
      rootPanel.add(centerPanel, BorderLayout.CENTER);   //CENTER with BorderLayout centerPanelBL

      // visible parts
      centerPanel.add(htmlScrollPane, BorderLayout.CENTER); //because we have here some info-texts which may
      // be longer that the shown area. And so it is a
      // good idea to show some scroll-bars to navigate
      // within the infoText.
      htmlScrollPane.getViewport().add(helpEditorPane, null); //link the info text to this scrollPane

      rootPanel.add(bottomPanel, BorderLayout.SOUTH);    //SOUTH with BorderLayout bottomPanelBL

      // parts of button stripe
      bottomPanel.add(bottomTopPanel, BorderLayout.NORTH); //NORTH with  ---
      bottomPanel.add(bottomWestPanel, BorderLayout.WEST); //WEST with ---
      bottomPanel.add(bottomEastPanel, BorderLayout.EAST); //EAST with BorderLayout bottomEastPanelBL
      bottomEastPanel.add(bottomEastEastPanel, BorderLayout.EAST); //EAST with ---
      bottomPanel.add(bottomCenterPanel, BorderLayout.CENTER); // CENTER with --- here we place all buttons
      bottomPanel.add(bottomBottomPanel, BorderLayout.SOUTH); // SOUTH with --

      // this looks not very elegant but is more simple to change if more buttons were required
      // link buttons to there location
      bottomCenterPanel.add(closeButtonStruc.getButton());  // one button

      // as mentioned above text may be very long, so we put it in scrollpanels and show only a selection sized as
      // a panel
      if (infoText != null) {
          helpEditorPane.setText(infoText);
      }
      // Enter Key in dialog calls 'Close'
      JRootPane rootPane = getRootPane();
      // The close button is made the default button, so Enter closes the dialog through the root
      // pane as well as through processKeyEvent.
      rootPane.setDefaultButton(closeButtonStruc.getButton());

      // request focus for this dialog
      requestFocus();
    } finally {
      trace.exiting();
    }
  }

  // ****************************************************************************************
  // Methods ********************************************************************************

  /**
  * Sets a new info text to be shown.
  */
  void setInfoText(String infoText) {
    // The trace records only whether the text is null, never the text itself.
    trace.entering("setInfoText(String \""+(infoText==null?"null":"!null")+"\")");
    try {
      this.infoText = infoText;
      // Null keeps the old text on screen, even though the field now holds null.
      if (infoText != null) {
        helpEditorPane.setText(infoText);
      }
    } finally {
      trace.exiting();
    }
  }

  // ****************************************************************************************
  // processing events
  protected void processWindowEvent(WindowEvent e) {
    // Closing the window deregisters the button and disposes the dialog before the default
    // handling runs.
    if (e.getID() == WindowEvent.WINDOW_CLOSING) {
      cancel();
    }
    super.processWindowEvent(e);
  }

  /**
   * All close paths end here, so deregistration and dispose happen once per close action.
   */
  private void cancel() {
    trace.entering("cancel()");
    try {
      actionManager.deRegisterButton(closeButtonStruc);
      dispose();
    } finally {
      trace.exiting();
    }
  }


  // ****************************************************************************************
  // ActionPerformed methods ****************************************************************
  private void closeButton_actionPerformed(ActionEvent e) {
    trace.entering("closeButton_actionPerformed(ActionEvent e)");
    try {
      cancel();
    } finally {
      trace.exiting();
    }
  }

  // ****************************************************************************************
  protected void processKeyEvent(KeyEvent e) {
    if (e.getID() == KeyEvent.KEY_TYPED) {
      // Escape and Enter both close the dialog. Enter can also trigger the default button, so
      // cancel may run more than once.
      if ((int)e.getKeyChar() == KeyEvent.VK_ESCAPE) {
        cancel();
      }
      if ((int)e.getKeyChar() == KeyEvent.VK_ENTER) {
        closeButton_actionPerformed(null);
      }
    }
    super.processKeyEvent(e);
  }
}
