package com.sap.sdm.gui;

import com.sap.sdm.app.view.model.ModelView;
import com.sap.sdm.app.view.model.VDynSizeParamContainer;
import com.sap.sdm.app.view.model.VParamContainer;
import com.sap.sdm.gui.table.representation.TableIF;
import com.sap.sdm.gui.util.ActionManager;
import com.sap.sdm.gui.util.VParamContainerTableMapper;
import com.sap.sdm.is.cs.cmd.client.CmdClient;
import com.sap.sdm.util.log.Logger;
import com.sap.sdm.util.log.Trace;

import java.awt.BorderLayout;
import java.util.List;
import java.util.ResourceBundle;
import java.util.Vector;

import javax.swing.BorderFactory;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;

/**
 * Panel displaying the repository's deployment substitution variables<br>
 */
class RepoDeplSubstPanel extends JPanel implements GUIConstants {
	
	private static final ResourceBundle res = ResourceBundle.getBundle("com.sap.sdm.gui.Res");
	
	private static final Trace trace = Trace.getTrace(RepoDeplSubstPanel.class);
	private static final Logger log = Logger.getGuiLogger();
	
	/**
	 * ID of the substitution table. Each table has a unique ID.
	 */
	private static final String SUBSTVARS_TAB_ID = "SubstVarsTable";

	/**
	 * Name of the column which will be displayed "Name" at GUI.
	 */
	private static final String SUBSTVARS_HEADERCOLUMN1 = "Name";

	/**
	 * Name of the column which will be displayed "Display Name" at GUI.
	 */
	private static final String SUBSTVARS_HEADERCOLUMN2 = "Display Name";

	/**
	 * Name of the column which will be displayed "Type" at GUI.
	 */
	private static final String SUBSTVARS_HEADERCOLUMN3 = "Type";

	/**
	 * Name of the column which will be displayed "Value" at GUI.
	 */
	private static final String SUBSTVARS_HEADERCOLUMN4 = "Value";
	
	
	private RootFrame mainFrame;
	private ActionManager actionManager = null;  
	private ModelView modelView = null;
	
	private BorderLayout rootBL = new BorderLayout();
	private BorderLayout rootPanelBL = new BorderLayout();
	private BorderLayout headerPanelBL = new BorderLayout();
	
	private JPanel rootPanel = new JPanel();
	private JPanel headerPanel = new JPanel();
	
  private InputDataPanel inputDataPanel = null;
  private TableIF[] deplSubstTable = null;
  
  private static int REMOVE_MESSAGE_WIDTH = 500;
  private static int REMOVE_MESSAGE_HEIGHT = 200;


  /**
	 * Create initial membervariables, connect to modelview, connect to ActionManager.
	 * Call method to create GUI elements
	 */
	RepoDeplSubstPanel(RootFrame mainFrame){
		// Exceptions from setup are only printed; inputDataPanel then stays null, and
		// checkForChangedData treats that as nothing to store.
		try{
			this.mainFrame = mainFrame;
			modelView = mainFrame.getModelView();
			actionManager = ActionManager.getInstance();
			repoDeplSubstPanelInit();
		}
		catch(Exception exc){
			exc.printStackTrace();
		}
	}
	
	
	/**
	 * Setting Border, Panel Layouts, Text Positions
   * Create deplSubstTable with mapping from VParamContainer (Repository Substvar)
   * to TableIF (inputDataPanel) for visualisation
	 * 
	 * @throws Exception
	 */
	private void repoDeplSubstPanelInit() throws Exception{
		
		trace.entering("repoDeplSubstPanelInit()");
		
		try{
			setBorder(BorderFactory.createEtchedBorder());
			setLayout(rootBL);
			add(rootPanel, BorderLayout.CENTER);
      rootPanel.setBorder(BorderFactory.createEmptyBorder(3, 3, 3, 3));
      rootPanel.setLayout(rootPanelBL);
      headerPanel.setBorder(BorderFactory.createEmptyBorder(5, 11, 0, 3));
      headerPanel.setLayout(headerPanelBL);
      
      // The table array always holds exactly one table, the substitution variables;
      // checkForChangedData reads only index 0.
      deplSubstTable = new TableIF[1];
      VParamContainer cont = 
        mainFrame.getModelView().getRepository().getSubstVarContainer().getSubstVarCont();
      deplSubstTable[0] = 
        VParamContainerTableMapper.mapToTable(
          cont,
          SUBSTVARS_HEADERCOLUMN1,
          SUBSTVARS_HEADERCOLUMN2,
          SUBSTVARS_HEADERCOLUMN3,
          SUBSTVARS_HEADERCOLUMN4,
          SUBSTVARS_TAB_ID);      

      inputDataPanel = new InputDataPanel(
        mainFrame,
        deplSubstTable,
        "Ueberschrift",
        null,
        null,
        false,
        false);
      
      rootPanel.add(inputDataPanel, BorderLayout.CENTER);
      rootPanel.add(headerPanel, BorderLayout.NORTH);
      headerPanel.add(new JLabel(res.getString("Deploy_Subst")), BorderLayout.CENTER);      
		}
		finally{
			trace.exiting();
		}
	}
	
  
  /**
   * Updating the deployment substitution variable table.
   * If the repository deployment substitution variable has been changed 
   * the current panel will be updated
   */
  void repoDeplSubstPanelUpdate(){

    if( inputDataPanel != null){
      // The old input panel is removed before a new one is built from the model, so unsaved edits
      // in it are discarded.
      rootPanel.remove(inputDataPanel);
    }
    
    // Same table build as in initialization; both must stay in step in column names and table ID.
    deplSubstTable = new TableIF[1];
    VParamContainer cont = 
      mainFrame.getModelView().getRepository().getSubstVarContainer().getSubstVarCont();
    deplSubstTable[0] = 
      VParamContainerTableMapper.mapToTable(
        cont,
        SUBSTVARS_HEADERCOLUMN1,
        SUBSTVARS_HEADERCOLUMN2,
        SUBSTVARS_HEADERCOLUMN3,
        SUBSTVARS_HEADERCOLUMN4,
        SUBSTVARS_TAB_ID);      
     
    inputDataPanel = new InputDataPanel(
      mainFrame,
      deplSubstTable,
      "Ueberschrift",
      null,
      null,
      false,
      false);
    
    // Only the center is replaced; the header label added at init stays in place.
    rootPanel.add(inputDataPanel, BorderLayout.CENTER);
    
    // validate is needed after swapping a child so the layout picks up the new panel before
    // repainting.
    validate();
    repaint();
  }

  
  /**
   * Storing the repository substitution variables which has been changed in 
   * the command client.
   */
  boolean checkForChangedData() {

    // Returns true when there is no table to check, so a panel that failed to initialize never
    // blocks the caller.
    if ( inputDataPanel == null 
      || deplSubstTable == null
      || deplSubstTable.length < 1){
      
        return true;
    }
    
    // Only tables the user changed come back; an empty or null result means nothing is written to
    // the model.
    Vector changedTablesList = inputDataPanel.dumpDataTables();
    
    if ( changedTablesList != null 
      && changedTablesList.size() >=1){
      
      TableIF changedTable = (TableIF) changedTablesList.elementAt(0);
      
      VDynSizeParamContainer substVarContainer  = 
        mainFrame.getModelView().getRepository().getSubstVarContainer().getSubstVarCont();
      
      /*
       * Check for wrong format, e.g.: the key is empty.
       */
      List notValid = 
        VParamContainerTableMapper.findNotValidInDynTable(changedTable);
      
      StringBuffer sBuf = new StringBuffer();
      
      if ( !notValid.isEmpty() ){
        // Rows are deleted from the highest index down, so deleting one row does not shift the
        // indexes still to be processed. For invalid rows 2 and 5, row 5 goes first and row 2
        // still points at the same row.
        for(int i = notValid.size()-1; i >= 0; i--){
          int index = ((Integer)notValid.get(i)).intValue();
          
          // The name is read before the row is deleted, since the row cannot be read afterwards.
          sBuf.append("Variable with name \"" 
            + changedTable.getRow(index).getTableCell(0).getValueString() 
            + "\" has no valid format and will be removed. \n"); 
            
            // Invalid rows are dropped from the table before the container update, so they never
            // reach the command client.
            changedTable.deleteDynamicRow(index);
        }
      }
      
      /*
       * Update the parameters into the command client (local or remote).
       */
      VParamContainerTableMapper.updateContainerWithDynTable(
        substVarContainer, 
        changedTable);
      
      // A null result means the command client accepted the changes; otherwise the text is
      // appended to the user message.
      String errMsg = substVarContainer.notifyOfChanges();
      
      if (errMsg != null){
        
        // check wether the server has shutdown during the session
        CmdClient client = CmdClient.getInstance();
        // Returns false only when a client instance exists and reports itself closed; the error
        // dialog is then skipped.
        if ( client != null 
          && (client == null || client.isClosed()) ) {
          
          return false;
        }
        sBuf.append(errMsg);
        
      }
      
      // One dialog reports both removed rows and client errors together.
      if(sBuf.length() != 0){
        // If messages were collected, add them to a message dialog
        // and show this dialog.
        
        JTextArea textArea = new JTextArea(sBuf.toString());
        JScrollPane scrollablePane = new JScrollPane(textArea,
          JScrollPane.VERTICAL_SCROLLBAR_AS_NEEDED,
          JScrollPane.HORIZONTAL_SCROLLBAR_AS_NEEDED);
        
        JOptionPane pane = new JOptionPane(scrollablePane,JOptionPane.ERROR_MESSAGE);
        JDialog dialog = pane.createDialog(rootPanel, res.getString("Err_Deploy_Subst"));
        // The fixed size is set after the dialog is created, since createDialog packs it to its
        // content size.
        dialog.setSize(REMOVE_MESSAGE_WIDTH,REMOVE_MESSAGE_HEIGHT);
        dialog.setResizable(true);
        // show blocks until the user closes the modal dialog, so the refresh below runs only
        // afterwards.
        dialog.show();
        
        /*  
         * Some variables have been changed in the command client,
         * because they have been deleted 
         * or because they had no valid values.
         * Redisplay the variables with current values 
         * from command client/model.
         * Reset changes in deployment substituiton variable table.
         */
        repoDeplSubstPanelUpdate();
      }/* end sBuf.length() != 0 */     
    } /* end changedTablesList */
    
    // True means the caller may continue, even when rows were removed or the client reported
    // errors.
    return true;
  }
  
}
