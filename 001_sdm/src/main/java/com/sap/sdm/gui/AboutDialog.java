package com.sap.sdm.gui;

import com.sap.sdm.api.remote.ClientSessionFactory;
import com.sap.sdm.app.view.model.ModelView;
import com.sap.sdm.app.view.model.VDevelopmentComponent;
import com.sap.sdm.client_server.webserver.WebServer;
import com.sap.sdm.repo.RepositoryVersion;
import com.sap.sdm.util.log.Trace;

import java.awt.AWTEvent;
import java.awt.BorderLayout;
import java.awt.FlowLayout;
import java.awt.Frame;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowEvent;
import java.util.ResourceBundle;

import javax.swing.BorderFactory;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JRootPane;

class AboutDialog extends JDialog implements ActionListener {

	private static final ResourceBundle res = ResourceBundle.getBundle(
			"com.sap.sdm.gui.Res");

	/**
	 * The class is loaded through class$ only if the cached field is still null, so a missing
	 * class surfaces as NoClassDefFoundError during static initialization.
	 */
	private static final Trace trace = Trace.getTrace
			(	(AboutDialog.aboutDialogClass == null) ?
				AboutDialog.aboutDialogClass =
						class$("com.sap.sdm.gui.AboutDialog") :
				AboutDialog.aboutDialogClass 	);

	private JPanel panel1 = new JPanel();
  	private JPanel panel2 = new JPanel();
  	private JPanel insetsPanel1 = new JPanel();
  	private JPanel insetsPanel2 = new JPanel();
  	private JPanel insetsPanel3 = new JPanel();
  	private JButton button1 = new JButton();
  	private JLabel imageLabel = new JLabel();
  	private JLabel label1 = new JLabel();
  	private JLabel label2 = new JLabel();
  	private JLabel label3 = new JLabel();
  	private JLabel label4 = new JLabel();
  	private JLabel labelApiVersion = new JLabel();
  	private JLabel labelGuiVersion = new JLabel();
  	private JLabel labelRepositoryVersion = new JLabel();
  	private JLabel labelWebServerVersion = new JLabel();
  	private JLabel labelCmdApiVersion = new JLabel();
  	private ImageIcon okayIcon;
  	private BorderLayout borderLayout1 = new BorderLayout();
  	private BorderLayout borderLayout2 = new BorderLayout();
  	private FlowLayout flowLayout1 = new FlowLayout();
  	private GridLayout gridLayout1 = new GridLayout();
  	private ModelView modelView = ModelView.getInstance();
  	private VDevelopmentComponent comp = modelView.getSdmDevelopmentComponent();
  	private String product = res.getString("SDM_Software_Delivery1");
  	/**
  	 * Without an SDM development component in the model view, a fixed resource string is shown;
  	 * otherwise the resource text "Counter" is followed by the component's count.
  	 */
  	private String version = comp == null ? res.getString("Version_0_0_100") : res.getString("Counter")+comp.getCount().toString();
  	private String copyright = res.getString("Copyright_c_2001_SAP");
  	private String comments = "";

  	/**
  	 * Each of these five strings is computed once, at class initialization, as a resource label
  	 * followed by its value, so every dialog instance shows the same texts.
  	 */
  	private static final String apiVersion =
			res.getString("API_Version") +
			ClientSessionFactory.getAPIClientVersion();

	private static final String guiVersion =
			res.getString("GUI_Version") +
			"1.50";

	private static final String repositoryVersion =
			res.getString("Repository_Version") +
			RepositoryVersion.CURRENT.toString();

	private static final String webServerVersion =
			res.getString("Web_Server_Version") +
			WebServer.getVersion();

	private static final String cmdApiVersion =
			res.getString("Command_API_Version") +
			"1.0";

  	AboutDialog(Frame parent) {
		super(parent);
		// Window events must be enabled here for processWindowEvent to receive them, since no
		// WindowListener is registered.
		enableEvents(AWTEvent.WINDOW_EVENT_MASK);
		try {
			aboutDialogInit();
		}
		catch(Exception e) {
			e.printStackTrace();
		}
		pack();
	}

	static Class aboutDialogClass;
	static Class rootFrameClass;

	private void aboutDialogInit() throws Exception {

		trace.entering("aboutDialogInit()");

		// The finally block makes sure the trace exit is recorded even when icon loading or a
		// resource lookup throws.
		try {
			imageLabel.setIcon(
				new ImageIcon(
					(aboutDialogClass == null ?
						aboutDialogClass =
							class$("com.sap.sdm.gui.AboutDialog") :
						aboutDialogClass
					).getResource("/com/sap/sdm/gui/resources/logo72.jpg")
				)
			);

			okayIcon =
				new ImageIcon(
					(rootFrameClass == null ?
						rootFrameClass =
							class$("com.sap.sdm.gui.RootFrame") :
						rootFrameClass
					).getResource("/com/sap/sdm/gui/resources/s_f_okay.gif")
				);

			setTitle(res.getString("About1"));
			setResizable(false);

			panel1.setLayout(borderLayout1);
			panel2.setLayout(borderLayout2);
			insetsPanel1.setLayout(flowLayout1);
			// Both panels share one FlowLayout instance.
			insetsPanel2.setLayout(flowLayout1);
			insetsPanel2.setBorder(BorderFactory.createEmptyBorder(10,10,10,10));
			// Nine rows match the nine labels added to insetsPanel3 below; adding a label needs
			// this count raised.
			gridLayout1.setRows(9);
			gridLayout1.setColumns(1);

			label1.setText(product);
			label2.setText(version);
			label3.setText(copyright);
			label4.setText(comments);

			labelApiVersion.setText(apiVersion);
			labelGuiVersion.setText(guiVersion);
			labelRepositoryVersion.setText(repositoryVersion);
			labelWebServerVersion.setText(webServerVersion);
			labelCmdApiVersion.setText(cmdApiVersion);

			insetsPanel3.setLayout(gridLayout1);
			// The 60-pixel left inset separates the text column from the logo.
			insetsPanel3.setBorder(BorderFactory.createEmptyBorder(10,60,10,10));
			button1.setText(res.getString("Close"));
			button1.addActionListener(this);
			button1.setIcon(okayIcon);
			insetsPanel2.add(imageLabel, null);
			panel2.add(insetsPanel2, BorderLayout.WEST);
			this.getContentPane().add(panel1, null);
			insetsPanel3.add(label1, null);
			insetsPanel3.add(label2, null);
			insetsPanel3.add(labelApiVersion, null);
			insetsPanel3.add(labelGuiVersion, null);
			insetsPanel3.add(labelRepositoryVersion, null);
			insetsPanel3.add(labelWebServerVersion, null);
			insetsPanel3.add(labelCmdApiVersion, null);
			insetsPanel3.add(label3, null);
			insetsPanel3.add(label4, null);
			panel2.add(insetsPanel3, BorderLayout.CENTER);
			insetsPanel1.add(button1, null);
			// The button goes SOUTH and the logo-and-text panel goes NORTH of panel1.
			panel1.add(insetsPanel1, BorderLayout.SOUTH);
			panel1.add(panel2, BorderLayout.NORTH);

			JRootPane rootPane = this.getRootPane();
			// As the default button, Close is triggered by the Enter key.
			rootPane.setDefaultButton(button1);
		}
		finally {
			trace.exiting();
		}
	}

	protected void processWindowEvent(WindowEvent e) {
		// Closing is handled before super runs, so the dialog is disposed rather than only hidden.
		if (e.getID() == WindowEvent.WINDOW_CLOSING) {
			cancel();
		}
		super.processWindowEvent(e);
	}

	private void cancel() {
		try {
			trace.entering("cancel()");
			dispose();
		}
		finally {
			trace.exiting();
		}
	}

	public void actionPerformed(ActionEvent e) {
		// This listener is registered only on button1, but the source is still checked before
		// closing.
		if (e.getSource() == button1) {
			cancel();
		}
	}

	/**
	 * Returns the named class and rethrows a missing class as NoClassDefFoundError, an unchecked
	 * error, so that static initializers and field expressions can call this helper.
	 */
	static Class class$(String className) {
		try {
			return Class.forName(className);
		}
		catch (ClassNotFoundException e) {
			throw new NoClassDefFoundError(e.getMessage());
		}
	}
}
