/*
 * Shows the dependency graph of one VSda in a dialog, built by GraphUtils.buildDeplGraph2 from the
 * main frame's repository down to the depth held in depGraphDepth, which starts at 1. The
 * constructor runs dependencyDialogInit, which calls toolBarInit before it touches the depth
 * buttons, because that method is what creates their ActionStruc objects. Changing the depth or
 * the VSda always runs through a worker thread in three steps: invokeAndWait masks the GUI, sets
 * the depth and removes the old panel on the event thread; the graph is then rebuilt on the
 * worker; finally invokeLater unmasks the GUI, installs a new DependencyPanel and refreshes the
 * labels. The close button, the window's X, ESC and Enter all end in cancel, which deregisters the
 * close button and disposes the dialog.
 */
package com.sap.sdm.gui;

import com.sap.sdm.app.view.model.VSda;
import com.sap.sdm.gui.graph.DiGraphVertexOrdered;
import com.sap.sdm.gui.graph.GraphUtils;
import com.sap.sdm.gui.util.ActionManager;
import com.sap.sdm.gui.util.ActionStruc;

import java.awt.AWTEvent;
import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Cursor;
import java.awt.Frame;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.awt.event.WindowEvent;
import java.lang.reflect.InvocationTargetException;
import java.util.ResourceBundle;

import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JRootPane;
import javax.swing.JScrollPane;
import javax.swing.JToolBar;
import javax.swing.JViewport;
import javax.swing.SwingUtilities;
import javax.swing.UIManager;

/**
 * This dialog shows a graphical dependency graph of a deployment archive.
 *
 */
class DependencyDialog extends JDialog
{
  /**
   * Supplies all visible text through keys such as Dep_Graph_Header and Close; it is loaded once,
   * when the class is initialized, and shared by all instances.
   */
  final static ResourceBundle res = ResourceBundle.getBundle("com.sap.sdm.gui.Res");

  /**
   * Holds the wrapper returned by actionManager.registerButton; cancel deregisters it from the
   * shared ActionManager before disposing.
   */
  private ActionStruc closeButtonStruc = null;
  /**
   * Created in toolBarInit; it is disabled when a graph has fewer than 2 nodes, and setNewSda
   * re-enables it for a graph with at least 2.
   */
  private ActionStruc incDepthButtonStruc = null;
  /**
   * Enabled exactly while depGraphDepth is 2 or more; the constructor, setNewSda and both depth
   * handlers keep it in step with the depth.
   */
  ActionStruc decDepthButtonStruc = null;
  private ActionStruc exportButtonStruc = null;
  private ActionManager actionManager = null;
  /**
   * Cast from the constructor's Frame argument; it supplies the repository for graph building, the
   * status bar text, cursor blocking and the isFrogged styling switch.
   */
  RootFrame mainFrame = null;
  /**
   * Read by every worker thread when it rebuilds the graph; setNewSda replaces it before starting
   * its worker.
   */
  VSda sda = null;
  private ImageIcon okayIcon;
  private ImageIcon incDepthIcon;
  private ImageIcon decDepthIcon;
  private ImageIcon exportIcon;

  /**
   * Nested BorderLayout panels: only topCenterPanel (toolbar and labels), centerPanel (scroll
   * pane) and bottomCenterPanel (close button) receive visible components; the others are added
   * empty around them.
   */
  private JPanel rootPanel = new JPanel();
  private JPanel topPanel = new JPanel();
    private JPanel topNorthPanel = new JPanel();
    private JPanel topSouthPanel = new JPanel();
      private JPanel topWestPanel = new JPanel();
      private JPanel topEastPanel = new JPanel();
      private JPanel topCenterPanel = new JPanel();
        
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
        
  /**
   * Shows the current depth; it is rewritten after every rebuild.
   */
  JLabel headerLabel;
  /**
   * Shows the node and edge counts of the current graph, for example "Nodes 5 / Edges 4" with the
   * bundle's wording.
   */
  JLabel headerLabel2;

  private JToolBar toolBar = new JToolBar();
  
  /**
   * Replaced on every rebuild: the old instance is removed from the viewport on the event thread
   * before the new graph is built, and a new one is added afterwards.
   */
  DependencyPanel depPanel = null;
  /**
   * Holds this dialog so that the anonymous Runnables can reach it; inside them "this" refers to
   * the Runnable itself.
   */
  DependencyDialog depDialog = null;

  private BorderLayout topPanelBL = new BorderLayout();
  private BorderLayout topCenterPanelBL = new BorderLayout();
  private BorderLayout centerPanelBL = new BorderLayout();
  private BorderLayout bottomPanelBL = new BorderLayout();
  private BorderLayout rootPanelBL = new BorderLayout();
  private BorderLayout bottomEastPanelBL = new BorderLayout();

  /**
   * Its viewport holds depPanel; only the viewport's content changes between rebuilds.
   */
  JScrollPane depScrollPane= new JScrollPane();

  /**
   * Maintains which depth (number of directed edges to the root node) of the
   * dependency graph is shown. Could be reset when the componentyInfo is changed.
   */
  int depGraphDepth = 1;
  
  /**
   * Actual depgraph
   */
  DiGraphVertexOrdered depGraph = null;;

  /**
   * Cached class of RootFrame, used to load the icon resources
   */
  static Class rootFrameClass;
  
  /**
   * Throws ClassCastException unless frame is a RootFrame; any exception from building the GUI is
   * only printed, so the dialog may exist partly built.
   */
  DependencyDialog(Frame frame, String title, boolean modal, VSda sda)
  {
    super(frame, title, modal);
    
    // Turning these event masks on makes AWT deliver window and key events to processWindowEvent
    // and processKeyEvent even when no listener is registered.
    enableEvents(AWTEvent.WINDOW_EVENT_MASK);
    enableEvents(AWTEvent.KEY_EVENT_MASK);

    //Store some values
    mainFrame = (RootFrame)frame;
    this.actionManager = ActionManager.getInstance();
    this.sda = sda;
    // Stored for use inside the anonymous Runnables below.
    this.depDialog = this;

    //Init GUI
    try
    {
      // pack runs after init and resizes the dialog to its preferred size, replacing the 400x300
      // set inside dependencyDialogInit.
      dependencyDialogInit();
      pack();
    }
    catch (Exception e)
    {
      e.printStackTrace();
    }
  }

  /**
   * Initializes the GUI stuff
   */
  private void dependencyDialogInit() throws Exception
  {
    //Set icons
    okayIcon = new ImageIcon( (rootFrameClass == null ? rootFrameClass = loadClass("com.sap.sdm.gui.RootFrame") : rootFrameClass).getResource("/com/sap/sdm/gui/resources/s_f_okay.gif") );
    // The first evaluation loads RootFrame through loadClass and caches it in the static
    // rootFrameClass; later evaluations reuse it, and the leading slash resolves the image from
    // the classpath root.
    decDepthIcon = new ImageIcon( (rootFrameClass == null ? rootFrameClass = loadClass("com.sap.sdm.gui.RootFrame") : rootFrameClass).getResource("/com/sap/sdm/gui/resources/ICON_PREVIOUS_HIERARCHY_LEVEL.gif") );
    incDepthIcon = new ImageIcon( (rootFrameClass == null ? rootFrameClass = loadClass("com.sap.sdm.gui.RootFrame") : rootFrameClass).getResource("/com/sap/sdm/gui/resources/ICON_NEXT_HIERARCHY_LEVEL.gif") );
    exportIcon = new ImageIcon( (rootFrameClass == null ? rootFrameClass = loadClass("com.sap.sdm.gui.RootFrame") : rootFrameClass).getResource("/com/sap/sdm/gui/resources/s_writfi.gif") );

    //Set properties of dialog
    this.setSize(400, 300);

    //Build forms
    rootPanel.setLayout(rootPanelBL);
    // topCenterPanel places the toolbar in its center and the two header labels to the west and
    // east.
    topPanel.setLayout(topPanelBL);
    topCenterPanel.setLayout(topCenterPanelBL);

    //Build dialog contents

    centerPanel.setLayout(centerPanelBL);

    bottomPanel.setLayout(bottomPanelBL);
 
    //Build toolbar
    toolBarInit();

    //Header
    headerLabel = new JLabel(res.getString("Dep_Graph_Header") + " " + this.depGraphDepth);
    //Header 2
    depGraph = GraphUtils.buildDeplGraph2(sda, mainFrame.getModelView().getRepository(), depGraphDepth);
    // Built from the depth-1 graph created just above; toolBarInit has already run, so the button
    // strucs used below exist.
    depPanel = new DependencyPanel(this, sda, depGraph);

    // Without isFrogged a fixed GUIConstants colour is used; otherwise the look-and-feel's
    // Tree.background is copied through its RGB value into a plain Color.
    if (!mainFrame.isFrogged())
      depPanel.setBackground(GUIConstants.COLORINFOBACKGROUND);
    else
      depPanel.setBackground(new Color(UIManager.getColor("Tree.background").getRGB()));

    // A graph with fewer than 2 nodes has no edges to follow, so deeper or shallower views add
    // nothing; for example, a VSda with no dependencies yields 1 node and both depth buttons are
    // disabled.
    if(depGraph.getDiGraph().getNodes().length < 2)
    {
      decDepthButtonStruc.setEnabled(false);
      incDepthButtonStruc.setEnabled(false);
    }
        
    // Counts are taken from the same DiGraph that depPanel draws.
    headerLabel2 = new JLabel(res.getString("Dep_Graph_Nodes") + " " + depGraph.getDiGraph().getNodes().length + " / " + res.getString("Dep_Graph_Edges") + " " + depGraph.getDiGraph().getEdges().length);

    //Buttons
    closeButtonStruc = actionManager.registerButton(new JButton());
    // The button is registered with the ActionManager first, so maskAll and deMaskAll also affect
    // it.
    closeButtonStruc.getButton().setText(res.getString("Close"));
    closeButtonStruc.getButton().setIcon(okayIcon);
    closeButtonStruc.getButton().addActionListener(new ActionListener()
     {
       public void actionPerformed(ActionEvent e)
       {
         // Delegates to the dialog method, which calls cancel.
         DependencyDialog.this.closeButton_actionPerformed(e);
       }
     }
     );

    bottomEastPanel.setLayout(bottomEastPanelBL);

    //Compile everything together

    //Add bottom and top rootPanel to dialog
    this.getContentPane().add(rootPanel);
    // rootPanel uses BorderLayout: toolbar area north, graph center, button area south, with empty
    // side panels.
    rootPanel.add(topPanel, BorderLayout.NORTH);
    rootPanel.add(westPanel, BorderLayout.WEST);
    rootPanel.add(eastPanel, BorderLayout.EAST);
    //Add center panel to the rootPanel
    rootPanel.add(centerPanel, BorderLayout.CENTER);
    //Add scroolPane with dependency graph dreawing panel
    depScrollPane.getViewport().setScrollMode(JViewport.SIMPLE_SCROLL_MODE);
    // With SIMPLE_SCROLL_MODE the viewport repaints its whole view on each scroll instead of
    // copying pixels.
    depScrollPane.getViewport().add(depPanel, null);
    centerPanel.add(depScrollPane, BorderLayout.CENTER);
    //Add bottom content
    rootPanel.add(bottomPanel, BorderLayout.SOUTH);
    bottomPanel.add(bottomTopPanel, BorderLayout.NORTH);
    bottomPanel.add(bottomWestPanel, BorderLayout.WEST);
    bottomPanel.add(bottomEastPanel, BorderLayout.EAST);
    bottomEastPanel.add(bottomEastEastPanel, BorderLayout.EAST);
    bottomPanel.add(bottomCenterPanel, BorderLayout.CENTER);
    bottomPanel.add(bottomBottomPanel, BorderLayout.SOUTH);
    //Buttons
    bottomCenterPanel.add(closeButtonStruc.getButton());
    JRootPane rootPane = getRootPane();
    // Making close the default button lets Enter close the dialog through the root pane.
    rootPane.setDefaultButton(closeButtonStruc.getButton());
    //Add/Show top rootPanel
    topPanel.add(topNorthPanel, BorderLayout.NORTH);
    topPanel.add(topSouthPanel, BorderLayout.SOUTH);
    topPanel.add(topWestPanel, BorderLayout.WEST);
    topPanel.add(topEastPanel, BorderLayout.EAST);
    topPanel.add(topCenterPanel, BorderLayout.CENTER);
    //Toolbar
    topCenterPanel.add(toolBar, BorderLayout.CENTER);
    // The depth label goes on the left and the counts on the right of the toolbar.
    topCenterPanel.add(headerLabel, BorderLayout.WEST);
    topCenterPanel.add(headerLabel2, BorderLayout.EAST);

    // Request focus for the dialog
    this.requestFocus();
  }

  /**
   * Creates and registers the increase and decrease buttons; it must run before anything calls
   * setEnabled on their strucs. depGraphDepth is still 1 here, so the decrease button starts
   * disabled.
   */
  private void toolBarInit()
  {
    incDepthButtonStruc = actionManager.registerButton(new JButton());
    incDepthButtonStruc.getButton().setIcon(incDepthIcon);
    incDepthButtonStruc.getButton().addActionListener(new ActionListener()
    {
      public void actionPerformed(ActionEvent e)
      {
        DependencyDialog.this.incDepthMenuItem_actionPerformed(e);
      }
    }
    );
    incDepthButtonStruc.getButton().setToolTipText(res.getString("Inc_Dep_Graph"));

    decDepthButtonStruc = actionManager.registerButton(new JButton());
    decDepthButtonStruc.getButton().setIcon(decDepthIcon);
    decDepthButtonStruc.getButton().addActionListener(new ActionListener()
    {
      public void actionPerformed(ActionEvent e)
      {
        DependencyDialog.this.decDepthMenuItem_actionPerformed(e);
      }
    }
    );
    decDepthButtonStruc.getButton().setToolTipText(res.getString("Dec_Dep_Graph"));

    // Depth 1 is the minimum, so there is nothing to decrease.
    if (depGraphDepth < 2)
    {
      decDepthButtonStruc.setEnabled(false);
    }

    // The increase button comes first, then a separator, then the decrease button.
    toolBar.add(incDepthButtonStruc.getButton());
    toolBar.addSeparator();
    toolBar.add(decDepthButtonStruc.getButton());

    //Make toolbar pretty
    if (mainFrame.isFrogged())
      toolBar.putClientProperty("toolbarType", new Integer(4));
    else
    {
      // Without isFrogged the toolbar draws no border, and its buttons only show an outline on
      // mouse-over.
      toolBar.setBorderPainted(false);
      toolBar.putClientProperty("JToolBar.isRollover", Boolean.TRUE);
    }
  }

  /**
   * Set a new SDA
   */
  public void setNewSda(VSda newSda)
  {
    // Assigned on the calling thread before the worker starts; the worker and its final Runnable
    // read this field.
    sda = newSda;

    // Runs off the event thread so the graph build does not block painting; the method returns as
    // soon as the thread starts.
    Thread worker = new Thread()
    {
      public void run()
      {
        try
        {
          // invokeAndWait blocks the worker until the GUI is masked and the depth is reset, so the
          // build below sees depth 1.
          SwingUtilities.invokeAndWait(
                                      new Runnable()
                                      {
                                        public void run()
                                        {
                                          //Mask the complete GUI
                                          ActionManager.getInstance().maskAll();
                                          mainFrame.getStatusBarAction().setText("Working ");
                                          depDialog.setCursor(Cursor.getPredefinedCursor(Cursor.WAIT_CURSOR));
                                          mainFrame.setBlockCursor(true);

                                          //Reset depth
                                          depGraphDepth = 1;
                                          // The depth is back at 1, which leaves nothing to
                                          // decrease.
                                          decDepthButtonStruc.setEnabled(false);

                                          //Clear old dependency panel (remove it)
                                          depScrollPane.getViewport().remove(depPanel);
                                        }
                                      }
                                    );

          //Create new dependency graph
          depGraph = GraphUtils.buildDeplGraph2(sda, mainFrame.getModelView().getRepository(), depGraphDepth);
        }
        catch (InvocationTargetException e)
        {
          // If invokeAndWait throws, the graph build is skipped and depGraph keeps its previous
          // graph, yet the Runnable below still runs and redraws it.
          ;
        }
        catch (InterruptedException e)
        {
          ;
        }
        // Queued after the build, so it shows the new graph and undoes the masking even if the
        // first step failed.
        SwingUtilities.invokeLater(
          new Runnable()
          {
            public void run()
            {
              //Demask the complete GUI
              ActionManager.getInstance().deMaskAll();
              mainFrame.getStatusBarAction().setText(" ");
              mainFrame.setBlockCursor(false);
              depDialog.setCursor(Cursor.getPredefinedCursor(Cursor.DEFAULT_CURSOR));
              // A new panel is needed because the old one was removed from the viewport in the
              // first step.
              depPanel = new DependencyPanel(depDialog, sda, depGraph);

              //Set background of depPanel
              if (!mainFrame.isFrogged())
                depPanel.setBackground(GUIConstants.COLORINFOBACKGROUND);
              else
                depPanel.setBackground(new Color(UIManager.getColor("Tree.background").getRGB()));

              //Show new dependency panel
              depScrollPane.getViewport().add(depPanel, null);

              //Update header labels
              headerLabel.setText(res.getString("Dep_Graph_Header") + " " + depGraphDepth);
              // Refreshed from the rebuilt graph so the counts match what is drawn.
              headerLabel2.setText(res.getString("Dep_Graph_Nodes") + " " + depGraph.getDiGraph().getNodes().length + " / " + res.getString("Dep_Graph_Edges") + " " + depGraph.getDiGraph().getEdges().length);
              // Re-enabled here because the previous VSda may have disabled it; for example, a new
              // graph with 1 node keeps it off, and one with 3 nodes turns it on.
              incDepthButtonStruc.setEnabled(depGraph.getDiGraph().getNodes().length >= 2);

              //Set new title
              depDialog.setTitle(res.getString("Deployment_Dependency_Graph") + " " + sda.getComponent().getVendor() + "/" + sda.getComponent().getName());

              // Repaints the dialog so that the newly added panel is drawn.
              repaint();
            }
          }
        );
      }
    };

    // Starting the thread hands the work to the worker; the caller is not blocked.
    worker.start();
  }  

  /**
   * Is called to increase the depth of the dependency graph
   */
  public void incDepthMenuItem_actionPerformed(ActionEvent e)
  {
   // No upper limit on depth is enforced here; each click adds one level and triggers a full
   // rebuild.
   Thread worker = new Thread()
    {
      public void run()
      {
        try
        {
          SwingUtilities.invokeAndWait(
                                      new Runnable()
                                      {
                                        public void run()
                                        {
                                          //Mask the complete GUI
                                          ActionManager.getInstance().maskAll();
                                          mainFrame.getStatusBarAction().setText("Working ");
                                          depDialog.setCursor(Cursor.getPredefinedCursor(Cursor.WAIT_CURSOR));
                                          mainFrame.setBlockCursor(true);

                                          //Increase depth
                                          depGraphDepth++;
                                          // The depth is never below 1, so after the increment it
                                          // is at least 2 and decreasing becomes possible.
                                          if(depGraphDepth >= 2) decDepthButtonStruc.setEnabled(true);

                                          //Clear old dependency panel (remove it)
                                          depScrollPane.getViewport().remove(depPanel);
                                        }
                                      }
                                    );

          //Create new dependency graph
          depGraph = GraphUtils.buildDeplGraph2(sda, mainFrame.getModelView().getRepository(), depGraphDepth);
        }
        catch (InvocationTargetException e)
        {
          // As in setNewSda, a failure here skips the rebuild but still runs the redraw below.
          ;
        }
        catch (InterruptedException e)
        {
          ;
        }
        // Installs the graph built for the new depth and restores the GUI.
        SwingUtilities.invokeLater(
          new Runnable()
          {
            public void run()
            {
              //Demask the complete GUI
              ActionManager.getInstance().deMaskAll();
              mainFrame.getStatusBarAction().setText(" ");
              mainFrame.setBlockCursor(false);
              depDialog.setCursor(Cursor.getPredefinedCursor(Cursor.DEFAULT_CURSOR));
              // Replaces the panel that was removed in the first step.
              depPanel = new DependencyPanel(depDialog, sda, depGraph);

              //Set background of depPanel
              if (!mainFrame.isFrogged())
                depPanel.setBackground(GUIConstants.COLORINFOBACKGROUND);
              else
                depPanel.setBackground(new Color(UIManager.getColor("Tree.background").getRGB()));

              //Show new dependency panel
              depScrollPane.getViewport().add(depPanel, null);

              //Update header labels
              headerLabel.setText(res.getString("Dep_Graph_Header") + " " + depGraphDepth);
              // The increase button is not re-evaluated here, unlike in setNewSda.
              headerLabel2.setText(res.getString("Dep_Graph_Nodes") + " " + depGraph.getDiGraph().getNodes().length + " / " + res.getString("Dep_Graph_Edges") + " " + depGraph.getDiGraph().getEdges().length);

              repaint();
            }
          }
        );
      }
    };

    // The method returns at once; the rebuild completes later.
    worker.start();
  }

  /**
   * Is called to decrease the depth of the dependency graph
   */
  public void decDepthMenuItem_actionPerformed(ActionEvent e)
  {
    // Guards against depth 0; for example, at depth 1 nothing happens, while at depth 2 the depth
    // drops to 1 and the decrease button is disabled.
    if (depGraphDepth < 2)
      return;
    Thread worker = new Thread()
    {
      public void run()
      {
        try
        {
          SwingUtilities.invokeAndWait(
                                      new Runnable()
                                      {
                                        public void run()
                                        {
                                          //Mask the complete GUI
                                          ActionManager.getInstance().maskAll();
                                          mainFrame.getStatusBarAction().setText("Working ");
                                          depDialog.setCursor(Cursor.getPredefinedCursor(Cursor.WAIT_CURSOR));
                                          mainFrame.setBlockCursor(true);

                                          //Decrease depth
                                          depGraphDepth--;
                                          // Back at depth 1, the decrease button is disabled
                                          // again.
                                          if(depGraphDepth < 2) decDepthButtonStruc.setEnabled(false);

                                          //Clear old dependency panel (remove it)
                                          depScrollPane.getViewport().remove(depPanel);
                                        }
                                      }
                                    );

          //Create new dependency graph
          depGraph = GraphUtils.buildDeplGraph2(sda, mainFrame.getModelView().getRepository(), depGraphDepth);
        }
        catch (InvocationTargetException e)
        {
          // As above, a failure skips the rebuild but not the redraw.
          ;
        }
        catch (InterruptedException e)
        {
          ;
        }
        // Same restore step as in the increase handler.
        SwingUtilities.invokeLater(
          new Runnable()
          {
            public void run()
            {
              //Demask the complete GUI
              ActionManager.getInstance().deMaskAll();
              mainFrame.getStatusBarAction().setText(" ");
              mainFrame.setBlockCursor(false);
              depDialog.setCursor(Cursor.getPredefinedCursor(Cursor.DEFAULT_CURSOR));
              // New panel for the shallower graph.
              depPanel = new DependencyPanel(depDialog, sda, depGraph);

              //Set background of depPanel
              if (!mainFrame.isFrogged())
                depPanel.setBackground(GUIConstants.COLORINFOBACKGROUND);
              else
                depPanel.setBackground(new Color(UIManager.getColor("Tree.background").getRGB()));

              //Show new dependency panel
              depScrollPane.getViewport().add(depPanel, null);

              //Update header labels
              headerLabel.setText(res.getString("Dep_Graph_Header") + " " + depGraphDepth);
              // Counts shrink or stay the same as levels are removed.
              headerLabel2.setText(res.getString("Dep_Graph_Nodes") + " " + depGraph.getDiGraph().getNodes().length + " / " + res.getString("Dep_Graph_Edges") + " " + depGraph.getDiGraph().getEdges().length);

              repaint();
            }
          }
        );
      }
    };

    // The method returns at once; the rebuild completes later.
    worker.start();
  }

  /**
   * Overwritten to catch windows systems close (X) if window (dialog) is closed
   */
  protected void processWindowEvent(WindowEvent e)
  {
      // WINDOW_CLOSING is raised by the window's X button; cancel disposes the dialog, and super
      // still passes the event on to any registered window listeners.
      if (e.getID() == WindowEvent.WINDOW_CLOSING)
      {
              cancel();
      }

      super.processWindowEvent(e);
  }

  /**
   * Makes the cancel operation (close dialog)
   */
  private void cancel()
  {
    // Deregisters the close button from the shared ActionManager before the dialog is released.
    actionManager.deRegisterButton(closeButtonStruc);
    dispose();
  }

  /**
   * Called if 'close' button pressed
   */
  private void closeButton_actionPerformed(ActionEvent e)
  {
    // The event argument is unused, which lets processKeyEvent pass null.
    this.cancel();
  }
  
  /**
   * Overwritten register keyboard events (for close or apply)
   */
  protected void processKeyEvent(KeyEvent e)
  {
    // Only KEY_TYPED events carry a usable character; VK_ESCAPE and VK_ENTER match the ESC and
    // newline characters typed.
    if (e.getID() == KeyEvent.KEY_TYPED)
    {
      // Get the typed character
      char keyChar = e.getKeyChar();
      
      // If it is the ESC-key, just cancel the dialog
      if(keyChar == KeyEvent.VK_ESCAPE) cancel();
      // Enter ends in cancel as well, the same as ESC.
      if(keyChar == KeyEvent.VK_ENTER) closeButton_actionPerformed(null);
      
    }
    // Passed on to super so that normal key handling and any registered key listeners still run.
    super.processKeyEvent(e);
  }


  // Loads a class by its name
  static Class loadClass(String className) 
  {
    try
    {
        // Resolves the class with Class.forName, using the caller's class loader.
        return Class.forName(className);
    } catch (ClassNotFoundException e)
    {
        // Wrapping ClassNotFoundException in the unchecked NoClassDefFoundError lets the icon
        // expressions call this without a try block.
        throw new NoClassDefFoundError(e.getMessage());
    }
  }
}
