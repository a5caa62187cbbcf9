/*
 * Starts the client-side deployment GUI. It loads GUI settings from a classpath resource into the
 * info provider, marks the process as a client, and picks a look-and-feel class name and theme,
 * letting a local properties file override the resource values. It then installs that look and
 * feel, falling back to the system look and feel when none is named or its class cannot be loaded.
 * Finally it builds the RootFrame and shows it centered on screen. MainGui is a lazily created
 * singleton, and redefineUIDefaults runs only after the themed look and feel has been installed.
 */
package com.sap.sdm.gui;

import com.sap.sdm.client_server.ClientServer;
import com.sap.sdm.diag.DiagException;
import com.sap.sdm.diag.IP;
import com.sap.sdm.diag.InfoProviderIF;
import com.sap.sdm.util.log.Logger;
import com.sap.sdm.util.log.Trace;

import java.awt.Dimension;
import java.awt.Toolkit;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.util.Locale;
import java.util.Properties;

import javax.swing.JButton;
import javax.swing.LookAndFeel;
import javax.swing.UIManager;

/**
 * Interface to the ServerDeploymentManager-GUI
 */
public class MainGui
{
    private static final Trace trace = Trace.getTrace(MainGui.class);
    private static final Logger log = Logger.getGuiLogger();

     //Singleton
    private static MainGui instance = null;

    public static MainGui
    getInstance()
    {
        // The instance is created on the first call and the same object is returned afterwards;
        // because the constructor is private, getInstance is the way to obtain one.
        if(instance == null)
            instance = new MainGui();
        return instance;
    }

    private
    MainGui()
    {
    }

    public void
    startRemoteGui(String sdmHomeDirArg)
    {
        // packFrame stays false, so the frame is validated at the size RootFrame gave it rather
        // than packed; frogged records whether the UI defaults must be patched after installation.
        boolean packFrame = false;
        boolean frogged = false;
        boolean classNotFound = false;
        boolean localPropertyFound = true;
        String workingLookAndFeel = null;
        String workingFrogTheme = null;

        Class currentLAFClass = null;

        System.out.println("Starting SDM-GUI...");

        //Load gui properties in IP
        try {
            trace.debug("Try to load GUI-Properties...");

            // A DiagException here is only logged, and startup continues with whatever the info
            // provider already holds.
            IP.loadFromResource(MainGui.class, "/com/sap/sdm/gui/resources/sdmgui.properties");

            trace.debug("...succeeded");
        }
        catch(DiagException dExc) {
            log.error(dExc.getMessage());
        }

        // run as client
        ClientServer.setServer(false);

        InfoProviderIF infoProvider = IP.getIP();

        String lookAndFeel = infoProvider.get("lookAndFeel");
        String frogTheme = infoProvider.get("frogTheme");

        if (frogTheme == null)
            frogTheme = "Streamline";

        //Local properties are looked up in the working directory by default
        File localPropertiesFile = null;
        Properties localGUIProperties = new Properties();

        // if an SDM home directory is given,
        // local properties reside in this directory
        if (sdmHomeDirArg != null)
        {
            // Example: with home directory H the file read is H/localsdmgui.properties; with a
            // null argument the relative name is resolved against the process working directory.
            localPropertiesFile = new File(sdmHomeDirArg, "localsdmgui.properties");
        }
        else
        {
            localPropertiesFile = new File("localsdmgui.properties");
        }

        if (localPropertiesFile.exists())
        {
           try
           {
              FileInputStream fis = new FileInputStream(localPropertiesFile);

              localGUIProperties.load(fis);
           }
           catch(IOException ioE)
           {
              localPropertyFound = false;
           }

           if (localPropertyFound)
           {
              // Only keys present in the file override anything; a file holding just
              // workingFrogTheme keeps the resource's lookAndFeel but replaces the theme.
              workingLookAndFeel = localGUIProperties.getProperty("workingLookAndFeel");
              workingFrogTheme = localGUIProperties.getProperty("workingFrogTheme");

              if (workingLookAndFeel != null)
                 lookAndFeel = workingLookAndFeel;
              if (workingFrogTheme != null)
                 frogTheme = workingFrogTheme;
           }
        }

        // Force English/US as default locale before the look and feel is set
        Locale.setDefault(new Locale(Locale.ENGLISH.getLanguage(), Locale.US.getCountry()));
        new JButton();

        if(lookAndFeel != null)
            try {
                currentLAFClass = Class.forName(lookAndFeel);
            }
            catch(ClassNotFoundException classExc) {
                  log.error("Could not find LookAndFeel-Class for " + lookAndFeel);

                  classNotFound = true;
            }

        if(lookAndFeel == null || classNotFound) {
            try {
                // Both a null name and an unloadable class end up here. lookAndFeel is overwritten
                // so that RootFrame receives the name actually installed, and if installing fails
                // the method returns without showing a window.
                lookAndFeel = UIManager.getSystemLookAndFeelClassName();

                UIManager.setLookAndFeel(lookAndFeel);
            }
            catch (Exception e) {
                System.out.println(e.toString());
                e.printStackTrace();

                return;
            }
        }
        else {
            try {
                // Errors from instantiation or installation also abort startup without a window;
                // this path has no second fallback to the system look and feel.
                LookAndFeel currentLAF = (LookAndFeel)currentLAFClass.newInstance();

                if(lookAndFeel.equals("com.sap.plaf.frog.FrogLookAndFeel")) {
                    frogged = true;

                    // currentTheme is stored only when the theme matches one of these fourteen
                    // names, and it is stored before the look and feel is installed; any other
                    // name leaves currentTheme unset.
                    if( frogTheme.equals( "Blooming Desert" ) ||
                        frogTheme.equals( "Bright Harmonic" ) ||
                        frogTheme.equals( "Complementary" ) ||
                        frogTheme.equals( "Dawn 'til Dusk" ) ||
                        frogTheme.equals( "Grass" ) ||
                        frogTheme.equals( "Harmonic" ) ||
                        frogTheme.equals( "Lunar Orbit" ) ||
                        frogTheme.equals( "Mars Dust" ) ||
                        frogTheme.equals( "New Millennium" ) ||
                        frogTheme.equals( "Ocean Teal" ) ||
                        frogTheme.equals( "Peach" ) ||
                        frogTheme.equals( "Rose" ) ||
                        frogTheme.equals( "Streamline" ) ||
                        frogTheme.equals( "Summer Rain" ) )
                        UIManager.put("currentTheme", frogTheme);
                }

                UIManager.setLookAndFeel(currentLAF);

                if(frogged)
                    redefineUIDefaults();
            }
            catch(Exception e1) {
                System.out.println(e1.toString());
                e1.printStackTrace();

                return;
            }
        }

        RootFrame frame = new RootFrame(true, lookAndFeel, frogTheme, sdmHomeDirArg);

        if(packFrame)
            frame.pack();
        else
            frame.validate();

        //Center the window
        Dimension screenSize = Toolkit.getDefaultToolkit().getScreenSize();
        // getSize returns a new Dimension, so the clamping below changes only the computed
        // position, not the frame's size. Example: a 1280x1024 screen and an 800x600 frame give
        // location (240, 212); a frame 1400 wide on that screen is treated as 1280 wide and gets x
        // = 0.
        Dimension frameSize = frame.getSize();
        if(frameSize.height > screenSize.height)
            frameSize.height = screenSize.height;
        if(frameSize.width > screenSize.width)
            frameSize.width = screenSize.width;
        frame.setLocation((screenSize.width - frameSize.width) / 2, (screenSize.height - frameSize.height) / 2);
        frame.setVisible(true);

        trace.debug("Gui started. returning from \"startGui\".");
    }

   /**
    * Redefines UI defaults for the Frog look and feel.
    */
   private static void redefineUIDefaults() {

       // These lines copy colors out of the look and feel just installed, so they must run after
       // setLookAndFeel. Tree selection, the tree shadow line and table selection then share the
       // menu selection color, and tooltips take the tree emphasized background.
       UIManager.put("Tree.selectionBackground", UIManager.getColor("Menu.selectionBackground"));
       UIManager.put("Tree.shadowLine1",         UIManager.getColor("Menu.selectionBackground"));
       UIManager.put("Table.selectionBackground", UIManager.getColor("Menu.selectionBackground"));
       UIManager.put("ToolTip.background",       UIManager.getColor("Tree.emphasizedBackground"));
   }
}
