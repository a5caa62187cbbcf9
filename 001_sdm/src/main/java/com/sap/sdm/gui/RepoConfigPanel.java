/*
 * A read-only HTML view of the repository configuration, held in a scroll pane inside an
 * etched-border panel. The constructor stores the root frame, model view and action manager, then
 * builds the layout once. Building leaves the editor pane empty; text appears only when
 * repoConfigPanelUpdate is called. Each update rebuilds the whole HTML from the current repository
 * configuration and the frame's remote flag.
 */
package com.sap.sdm.gui;

import com.sap.sdm.app.view.model.ModelView;
import com.sap.sdm.gui.util.ActionManager;
import com.sap.sdm.gui.util.HTMLUtils;
import com.sap.sdm.util.log.Logger;
import com.sap.sdm.util.log.Trace;

import java.awt.BorderLayout;
import java.awt.Color;
import java.util.ResourceBundle;

import javax.swing.BorderFactory;
import javax.swing.JEditorPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.UIManager;

/**
 *  Repository Configuration View in Software Deployment Management<br>
 */
class RepoConfigPanel extends JPanel implements GUIConstants {

  private static final ResourceBundle res = ResourceBundle.getBundle("com.sap.sdm.gui.Res");

  private static final Trace trace = Trace.getTrace(RepoConfigPanel.class);
  private static final Logger log = Logger.getGuiLogger();

  private RootFrame mainFrame;
  private ActionManager actionManager = null;  
  private ModelView modelView = null;
  
  private JEditorPane configEditorPane = new JEditorPane();
  private JScrollPane configScrollPane = new JScrollPane(); 
  
  private BorderLayout rootBL = new BorderLayout();
  private BorderLayout rootPanelBL = new BorderLayout();
  private JPanel rootPanel = new JPanel();
  
	/**
	 * Create initial membervariables, connect to modelview, connect to ActionManager.
	 * Call method to create GUI elements
	 */
  RepoConfigPanel(RootFrame mainFrame){
    // Any exception from setup is only printed, so construction still succeeds and may leave a
    // partly built panel.
    try{
      this.mainFrame = mainFrame;
      modelView = mainFrame.getModelView();
      actionManager = ActionManager.getInstance();
      repoConfigPanelInit();
    }
    catch(Exception exc){
      exc.printStackTrace();
    }
  }
  
  
	/**
	 * Initialize and setting the config editor pane for visualisation 
   * of the repository configuration.
	 */
  private void repoConfigPanelInit() throws Exception{
    
    trace.entering("repoConfigPanelInit()");
    
    try{
      setBorder(BorderFactory.createEtchedBorder());
      setLayout(rootBL);
      rootPanel.setLayout(rootPanelBL);
      rootPanel.setBorder(BorderFactory.createEmptyBorder(3, 3, 3, 3));
      
      configEditorPane.setEditable(false);
      configEditorPane.setContentType("text/html");
      
      // When the frame is frogged, the background takes its RGB from the look-and-feel tree
      // background; otherwise it uses the fixed constant.
      if (mainFrame.isFrogged()){      
        configEditorPane.setBackground(new Color(UIManager.getColor("Tree.background").getRGB()));
      } else{
        configEditorPane.setBackground(COLOREDITORPANEBACKGROUND);
      }
      
      add(rootPanel, BorderLayout.CENTER);
      // The editor pane sits in the viewport so that long HTML scrolls rather than stretching the
      // panel.
      configScrollPane.getViewport().add(configEditorPane, null);           
      rootPanel.add(configScrollPane, BorderLayout.CENTER);
    }
    finally{
      // The exiting call in finally keeps the trace paired with entering even when setup throws.
      trace.exiting();
    }
  }
  
  
  /**
   * Setting the text for the config editor pane with current repository
   * informations
   */
  void repoConfigPanelUpdate() {
    
    // This reads the model view from mainFrame on each call, not the cached field, and replaces
    // all existing text.
    String text = HTMLUtils.buildRepoConfigHTML(mainFrame.getModelView().getRepository().getRepositoryConfiguration(), mainFrame.isRemote());
    configEditorPane.setText(text);
  }
  
  
}
