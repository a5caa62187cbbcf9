/*
 * Builds the Back, Next, Cancel and Help button strip for a deployment wizard and passes each
 * click on to the owning DeploymentPanel and its flow manager. The constructor stores the frame
 * and panel, gets the ActionManager instance, and then builds icons, layouts and buttons. Each
 * button is registered with the ActionManager and kept as an ActionStruc: enabling goes through
 * the struc, while texts and tooltips are set on the wrapped JButton. One flag,
 * displayJ2EEEngineStateChangeWarning, is set by callers and read by the Next handler, which may
 * show a Yes/No dialog with the engine-state message wrapped by putNewLinesToLongText before it
 * advances.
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

import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.SwingConstants;

class DeploymentToolBarPanel extends JPanel{

	/**
	 * Every button text and tooltip comes from this bundle, and setStandardTexts reads the same
	 * keys as deploymentToolBarInit, so both show identical defaults.
	 */
	private static final ResourceBundle res = ResourceBundle.getBundle("com.sap.sdm.gui.Res");
	private static final Trace trace = Trace.getTrace(DeploymentToolBarPanel.class);

	private JPanel headerPanel = new JPanel();
	private JPanel centerPanel = new JPanel();
	private JPanel footerPanel = new JPanel();
	private JPanel centerWestPanel = new JPanel();
	private JPanel steeringRootPanel = new JPanel();
	private JPanel steeringPanel = new JPanel();
	private JPanel steeringEastPanel = new JPanel();
	private JPanel steeringOKPanel = new JPanel();
	private JPanel steeringHelpPanel = new JPanel();

	private BorderLayout rootBL = new BorderLayout();
	private BorderLayout centerPanelBL = new BorderLayout();
	private BorderLayout steeringRootPanelBL = new BorderLayout();
	private GridLayout steeringPanelGL = new GridLayout();
	private GridLayout steeringOKPanelGL = new GridLayout();
	private GridLayout steeringHelpPanelGL = new GridLayout();

	private ImageIcon informationImage;
	private ImageIcon cancelImage;
	private ImageIcon nextImage;
	private ImageIcon backImage;

	/**
	 * These stay null until deploymentToolBarInit finishes, and the enable and text methods use
	 * them unchecked, so those methods need a fully built panel.
	 */
	private ActionStruc backButtonStruc = null;
	private ActionStruc nextButtonStruc = null;
	private ActionStruc cancelButtonStruc = null;
	private ActionStruc helpButtonStruc = null;

	private ActionManager actionManager = null;
	private RootFrame mainFrame;
	private DeploymentPanel deployFrame;
	private DeploymentToolBarPanel deployToolBarPanel;
	/**
	 * When true and the DeploymentPanel has a state-change message, Next asks for confirmation
	 * before it advances. An accepted confirmation, Back and Cancel each reset it to false.
	 */
	private boolean displayJ2EEEngineStateChangeWarning = false;
	/**
	 * The minimum number of characters on a wrapped line before putNewLinesToLongText starts
	 * looking for a space to break at.
	 */
	private static int LINE_LENGTH = 89;

	/**
	 * Exceptions from initialisation are printed and swallowed, so construction never fails, but
	 * the buttons may then be missing.
	 */
	DeploymentToolBarPanel(RootFrame mainFrame, DeploymentPanel dP) {

		try {
			this.mainFrame = mainFrame;
			deployFrame = dP;
			actionManager = com.sap.sdm.gui.util.ActionManager.getInstance();
			// Must run after actionManager is assigned, because it calls registerButton on it.
			deploymentToolBarInit();
			deployToolBarPanel = this;
		}
		catch (Exception ex) {
			ex.printStackTrace();
		}
	}

	private void deploymentToolBarInit() throws Exception {

		trace.entering("installationToolBarInit ()");

		try {

		// Icons are loaded as classpath resources through RootFrame's class, using absolute paths.
		informationImage = new ImageIcon(com.sap.sdm.gui.RootFrame.class.
			getResource("/com/sap/sdm/gui/resources/s_b_info.gif"));
		cancelImage = new ImageIcon(com.sap.sdm.gui.RootFrame.class.
			getResource("/com/sap/sdm/gui/resources/s_f_canc.gif"));
		nextImage = new ImageIcon(com.sap.sdm.gui.RootFrame.class.
			getResource("/com/sap/sdm/gui/resources/s_b_sten.gif"));
		backImage = new ImageIcon(com.sap.sdm.gui.RootFrame.class.
			getResource("/com/sap/sdm/gui/resources/s_b_step.gif"));

		this.setLayout(rootBL);

		centerPanel.setLayout(centerPanelBL);
		steeringRootPanel.setLayout(steeringRootPanelBL);
		steeringPanel.setLayout(steeringPanelGL);
		steeringOKPanel.setLayout(steeringOKPanelGL);
		steeringHelpPanel.setLayout(steeringHelpPanelGL);

	// Insert back button
	backButtonStruc = actionManager.registerButton( new JButton());
	backButtonStruc.getButton().setText(res.getString("_Back"));
	backButtonStruc.getButton().setIcon(backImage);
	
	backButtonStruc.getButton().addActionListener(new java.awt.event.ActionListener() {
		public void actionPerformed(ActionEvent e) {
			backButton_actionPerformed(e);
		}
	}
	);
	backButtonStruc.getButton().setToolTipText(res.getString("Go_Back_to_previous"));
	backButtonStruc.getButton().setMnemonic('B');
	
	
	nextButtonStruc = actionManager.registerButton( new JButton());
	nextButtonStruc.getButton().setText(res.getString("Next_"));
	// Putting the text to the left of the icon places the forward arrow at the button's right
	// edge.
	nextButtonStruc.getButton().setHorizontalTextPosition(SwingConstants.LEFT);
	nextButtonStruc.getButton().setIcon(nextImage);
	nextButtonStruc.getButton().addActionListener(new java.awt.event.ActionListener() {
		public void actionPerformed(ActionEvent e) {
			nextButton_actionPerformed(e);
		}
	}
	);
	nextButtonStruc.getButton().setToolTipText(res.getString("Go_Forward_to_next"));
	nextButtonStruc.getButton().setMnemonic('N');
	
	cancelButtonStruc = actionManager.registerButton( new JButton());
	cancelButtonStruc.getButton().setText(res.getString("Cancel"));
	cancelButtonStruc.getButton().setIcon(cancelImage);
	cancelButtonStruc.getButton().addActionListener(new java.awt.event.ActionListener() {
		public void actionPerformed(ActionEvent e) {
			cancelButton_actionPerformed(e);
		}
	}
	);
		cancelButtonStruc.getButton().setToolTipText(res.getString("Cancel_this"));
	
	helpButtonStruc = actionManager.registerButton(new JButton());
	helpButtonStruc.getButton().setText(res.getString("Help"));
	helpButtonStruc.getButton().setIcon(informationImage);
	helpButtonStruc.getButton().addActionListener(new java.awt.event.ActionListener() {
		public void actionPerformed(ActionEvent e) {
			helpButton_actionPerformed(e);
		}
	}
	);
		helpButtonStruc.getButton().setToolTipText(res.getString("Get_Help_regarding"));
	
	
	steeringHelpPanelGL.setHgap(15);
	steeringOKPanelGL.setHgap(2);
	steeringPanelGL.setHgap(15);
	steeringPanelGL.setVgap(10);

	// The no-argument GridLayouts put their children in one row, so the strip appears at the east
	// of the center area as two pairs: Back/Next, then Cancel/Help.
	this.add(headerPanel,BorderLayout.NORTH);
	this.add(centerPanel, BorderLayout.CENTER);
	centerPanel.add(centerWestPanel, BorderLayout.WEST);
	centerPanel.add(steeringRootPanel, BorderLayout.EAST);
	steeringRootPanel.add(steeringPanel, BorderLayout.WEST);
	steeringPanel.add(steeringOKPanel, null);
	steeringOKPanel.add(backButtonStruc.getButton(), null);
	steeringOKPanel.add(nextButtonStruc.getButton(), null);
	steeringPanel.add(steeringHelpPanel, null);
	steeringHelpPanel.add(cancelButtonStruc.getButton(), null);
	steeringHelpPanel.add(helpButtonStruc.getButton(), null);
	steeringRootPanel.add(steeringEastPanel, BorderLayout.EAST);
	this.add(footerPanel, BorderLayout.SOUTH);

	}
	finally {
		trace.exiting();
	}

	}

	/**
	 * Each enable method delegates to its ActionStruc and logs the requested state.
	 */
	void enableBackButton(boolean enableBack){

	try {
		trace.entering("enableBackButton(boolean \"" + (enableBack ? "true" : "false") + "\")");
	backButtonStruc.setEnabled(enableBack);
	}
	finally {
		trace.exiting();
	}
	}

	void enableNextButton(boolean enableNext) {
	try {
		trace.entering("enableNextButton(boolean \"" + (enableNext ? "true" : "false") + "\")");
	nextButtonStruc.setEnabled(enableNext);
	}
	finally {
		trace.exiting();
	}
	}

	void enableCancelButton(boolean enableCancel) {
	try {
		trace.entering("enableCancelButton(boolean \"" + (enableCancel ? "true" : "false") + "\")");
	cancelButtonStruc.setEnabled(enableCancel);
	}
	finally {
		trace.exiting();
	}
	}

	void enableHelpButton(boolean enableHelp) {
	try {
		trace.entering("enableHelpButton(boolean \"" + (enableHelp ? "true" : "false") + "\")");
	helpButtonStruc.setEnabled(enableHelp);
	}
	finally {
		trace.exiting();
	}
	}

	/**
	 * A null argument leaves that property as it is, so a caller can change only the tooltip or
	 * only the label.
	 */
	void setNextButtonTexts(String buttonText, String toolTipText) {

	try {
		trace.entering("setNextButtonTexts(String \"" + (buttonText == null ? "null" : buttonText) + "\", String \"" + (toolTipText == null ? "null" : toolTipText) + "\")");
	if ( buttonText != null ) {
		nextButtonStruc.getButton().setText(buttonText);
	}
	if (toolTipText != null) {
		nextButtonStruc.getButton().setToolTipText(toolTipText);
	}
	}
	finally {
		trace.exiting();
	}
	}

	/**
	 * Restores all four labels and tooltips from the bundle, undoing setNextButtonTexts and
	 * setBackButtonTexts. Icons, mnemonics and enabled states are left as they are.
	 */
	void setStandardTexts() {
		try {
			trace.entering("setStandardTexts()");
			backButtonStruc.getButton().setText(res.getString("_Back"));
			backButtonStruc.getButton().setToolTipText(res.getString("Go_Back_to_previous"));
			nextButtonStruc.getButton().setText(res.getString("Next_"));
			nextButtonStruc.getButton().setToolTipText(res.getString("Go_Forward_to_next"));
			cancelButtonStruc.getButton().setText(res.getString("Cancel"));
			cancelButtonStruc.getButton().setToolTipText(res.getString("Cancel_this"));
			helpButtonStruc.getButton().setText(res.getString("Help"));
			helpButtonStruc.getButton().setToolTipText(res.getString("Get_Help_regarding"));
		}
		finally {
			trace.exiting();
		}
	}

	void setBackButtonTexts(String buttonText, String toolTipText) {

	try {
		trace.entering("setBackButtonTexts(String \"" + (buttonText == null ? "null" : buttonText) + "\", String \"" + (toolTipText == null ? "null" : toolTipText) + "\")");
	if ( buttonText != null ) {
		backButtonStruc.getButton().setText(buttonText);
	}
	if (toolTipText != null) {
		backButtonStruc.getButton().setToolTipText(toolTipText);
	}
	}
	finally {
		trace.exiting();
	}
	}

	private void backButton_actionPerformed(ActionEvent e) {
	trace.entering("backButton_actionPerformed (ActionEvent e)");	
	try {
		// Clearing the flag first means a later Next no longer prompts unless a caller sets it
		// again.
		displayJ2EEEngineStateChangeWarning = false;
		deployFrame.getFlowManager().previousFlow();
	}
	finally {
		trace.exiting();
	}
	}
	
	/**
	 * Gives direct access to the JButton, outside the ActionStruc wrapper.
	 */
	public JButton getNextButton(){
		
		return nextButtonStruc.getButton();
	}

	void setDisplayJ2EEEngineStateChangeWarning(boolean displayJ2EEEngineStateChangeWarning){
		this.displayJ2EEEngineStateChangeWarning = displayJ2EEEngineStateChangeWarning;
	}

	private void nextButton_actionPerformed(ActionEvent e) {
		trace.entering("nextButton_actionPerformed (ActionEvent e)");
		try {
			// A null message means there is no state change to warn about, so Next advances
			// without a dialog even if the flag is set.
			String message = deployFrame.getInitialJ2EEEngineStateChange();
			int result = JOptionPane.OK_OPTION;
			if(displayJ2EEEngineStateChangeWarning && message!=null){
				message = putNewLinesToLongText(message);
				message += "\n\n Would You like SDM to take control over the SAP Web AS Java " +
							"instance(s) and continue deployment?";
				result = JOptionPane.showConfirmDialog(mainFrame, message, res.getString("J2EE_Engine_Notification"), JOptionPane.YES_NO_OPTION);
				// The value -1 is JOptionPane.CLOSED_OPTION. Only Yes advances; No or closing the
				// dialog keeps the flag set and stays on the step, so the next click asks again.
				if( (result != -1) && (result!=JOptionPane.NO_OPTION) ){
					displayJ2EEEngineStateChangeWarning = false;
					deployFrame.getFlowManager().nextFlow();
				}
			}
			else{
			// The path taken when the flag is off or there is no message.
			deployFrame.getFlowManager().nextFlow();
			}
		}
		finally{
			trace.exiting();
		}
	}

	/**
	 * Starting at index 89, scans forward to the first space and inserts '\n' right after it, then
	 * repeats from that space plus 89. Example: 200 characters with spaces at 95 and 190: a break
	 * goes in at 96, the second space shifts to 191, the search restarts at 184 and a break goes
	 * in at 192, then 280 is past the end. Text of 89 characters or fewer comes back unchanged.
	 */
	private String putNewLinesToLongText(String text){

		String returnedString = null;

		StringBuffer returnStringBuffer = new StringBuffer( text );

		int tmpPos;

		// the next line is measured from the space where the last break was inserted
		for( int pos = LINE_LENGTH; pos < returnStringBuffer.length(); pos = tmpPos + LINE_LENGTH ){

			tmpPos = pos;

			while( ( tmpPos < returnStringBuffer.length() ) && ( returnStringBuffer.charAt( tmpPos ) != ' ' ) ){

				tmpPos++;

				}

			// No space remains from pos onward, so the rest of the text is left as one unbroken
			// line.
			if (tmpPos >= returnStringBuffer.length() ) {

				break;
				}

			 // The space stays at the end of the line, and the newline goes after it.
			 returnStringBuffer.insert( tmpPos + 1 ,'\n' );

			}

		 returnedString = returnStringBuffer.toString();

		return returnedString;
	}
	private void cancelButton_actionPerformed(ActionEvent e) {
	trace.entering("cancelButton_actionPerformed (ActionEvent e)");
	try {
		// Clears the flag so that a warning from the cancelled flow is not shown after the cancel
		// event.
		displayJ2EEEngineStateChangeWarning = false;
		deployFrame.getFlowManager().sendEventCancel();
	}
	finally {
		trace.exiting();
		}
	}

	private void helpButton_actionPerformed(ActionEvent e) {
		trace.entering("helpButton_actionPerformed (ActionEvent e)");
		try {
			// Help is handled entirely by the DeploymentPanel, and this panel keeps no state for
			// it.
			deployFrame.helpFlow();
		}
		finally {
			trace.exiting();
		}
	}
}
