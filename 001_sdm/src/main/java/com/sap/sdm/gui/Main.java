/*
 * Starts the GUI and builds its look. startGUI takes the look-and-feel class name and frog theme
 * from the info provider, lets a localsdmgui.properties file override both, and applies the result
 * through UIManager. If no class name is set or the class cannot be loaded, it falls back to the
 * system look and feel. It then builds the RootFrame and centres it on screen. Main is a single
 * shared instance obtained through getInstance, and RedTheme supplies the Metal colour theme
 * installed before any look and feel is chosen.
 */
package com.sap.sdm.gui;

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
import javax.swing.plaf.ColorUIResource;
import javax.swing.plaf.metal.DefaultMetalTheme;
import javax.swing.plaf.metal.MetalLookAndFeel;

/**
 * This class starts the sdm gui
 * 
*/

public class Main
{

    private static final Trace trace = Trace.getTrace(Main.class);
    private static final Logger log = Logger.getLogger();
    private InfoProviderIF infoProvider = IP.getIP();

    private static Main instance = null;

    /**
     * Creates the instance on the first call and returns that same object on every later call.
     */
    public static Main getInstance()
    {
        if (instance == null)
            instance = new Main();
        return instance;
    }

    private Main()
    {}

    public void startGUI(String sdmHomeDir)
    {
        RootFrame frame;
        boolean packFrame = false;
        boolean frogged = false;
        boolean classNotFound = false; // set when Class.forName found no class
        boolean localPropertyFound = true;
        String lookAndFeel; // String containing the current L&F's class name
        String frogTheme; // String containing the current FrogLAF Theme
        // the following are used to read in the properties;
        String workingLookAndFeel = null;
        String workingFrogTheme = null;
        Class currentLAFClass = null; // Class of current LAF
        lookAndFeel = infoProvider.get("lookAndFeel");
        frogTheme = infoProvider.get("frogTheme");
        // default theme if none is set
        if (frogTheme == null)
            frogTheme = "Streamline";
        Properties localGUIProperties = new Properties();
        File localPropertiesFile = null;
        FileInputStream fis = null;
        // With a null home directory the properties file is looked up relative to the process
        // working directory.
        if (sdmHomeDir != null) // we have a sdm home directory location
        {
            localPropertiesFile =
                new File(
                    sdmHomeDir,
                    "localsdmgui.properties");
        } else // we don't have a home directory location...
        {
            localPropertiesFile =
                new File(
                    "localsdmgui.properties");
        }

        if (localPropertiesFile.exists()) // file could be found...
        {
            try
            {
                fis = new FileInputStream(localPropertiesFile);
                localGUIProperties.load(fis);
            } catch (IOException ioE)
            {
                // If loading fails, both values from the info provider stay in force and nothing
                // from the file is used.
                localPropertyFound = false;
            }
            if (localPropertyFound) // a local property file was found/loaded
            {
                workingLookAndFeel =
                    localGUIProperties.getProperty("workingLookAndFeel");
                workingFrogTheme =
                    localGUIProperties.getProperty("workingFrogTheme");
                // A saved value replaces the provider value only when the key is present, so a
                // file holding just one key overrides just that one setting.
                if (workingLookAndFeel != null) // a workingLookAndFeel was saved
                    lookAndFeel = workingLookAndFeel;
                if (workingFrogTheme != null) // a workingFrogTheme was saved
                    frogTheme = workingFrogTheme;
            }
        }

        Locale.setDefault(new Locale(Locale.ENGLISH.getLanguage(), Locale.US.getCountry()));

        new JButton();
        // The Metal theme is installed before any look and feel is chosen, so RedTheme's colours
        // apply only if the Metal look and feel ends up installed.
        MetalLookAndFeel.setCurrentTheme(new RedTheme(this));
        if (lookAndFeel != null)
        {
            try
            {
                currentLAFClass = Class.forName(lookAndFeel);
            } catch (ClassNotFoundException classExc)
            {
                log.error("Could not find LookAndFeel-Class for " + lookAndFeel);
                // A missing class is only logged here; classNotFound then routes control to the
                // system look-and-feel branch below instead of aborting.
                classNotFound = true;
            }
        }
        if ((lookAndFeel != null) && (!classNotFound))
        {
            try
            {
                // first set the Theme, then the LAF!
                LookAndFeel currentLAF =
                    (LookAndFeel) currentLAFClass.newInstance();
                // The frog-specific theme and UI defaults are applied only for this exact class
                // name; any other look and feel is installed without them.
                if (lookAndFeel.equals("com.sap.plaf.frog.FrogLookAndFeel"))
                {
                    frogged = true;
                    // A theme name outside this list is silently ignored, so "currentTheme" keeps
                    // whatever value UIManager already held. The default "Streamline" is in the
                    // list.
                    if ((frogTheme.equals("Blooming Desert"))
                        || (frogTheme.equals("Bright Harmonic"))
                        || (frogTheme.equals("Complementary"))
                        || (frogTheme.equals("Dawn 'til Dusk"))
                        || (frogTheme.equals("Grass"))
                        || (frogTheme.equals("Harmonic"))
                        || (frogTheme.equals("Lunar Orbit"))
                        || (frogTheme.equals("Mars Dust"))
                        || (frogTheme.equals("New Millennium"))
                        || (frogTheme.equals("Ocean Teal"))
                        || (frogTheme.equals("Peach"))
                        || (frogTheme.equals("Rose"))
                        || (frogTheme.equals("Streamline"))
                        || (frogTheme.equals("Summer Rain")))
                    {
                        UIManager.put("currentTheme", frogTheme);
                    }
                }
                UIManager.setLookAndFeel(currentLAF);
                // This must run after setLookAndFeel, because it copies colours such as
                // "Menu.selectionBackground" out of the newly installed defaults.
                if (frogged)
                    redefineUIDefaults();
            } catch (Exception lafExc)
            {
                System.out.println(lafExc.toString());
                lafExc.printStackTrace();
                // Any failure while creating or installing the chosen look and feel ends startGUI
                // without creating a frame; there is no fallback to the system look and feel from
                // here.
                return;
            }
        } else // class not found or L&F not set
        {
            try
            { // we now use the System L&F
                // lookAndFeel is overwritten so the RootFrame receives the class name that was
                // actually installed.
                lookAndFeel = UIManager.getSystemLookAndFeelClassName();
                UIManager.setLookAndFeel(lookAndFeel);
            } catch (Exception systemLafExc)
            {
                System.out.println(systemLafExc.toString());
                systemLafExc.printStackTrace();
                return;
            }
        }

        //Create a new root frame. This frame is the mainframe for all windows and the parent for all sub frames.
        frame = new RootFrame(false, lookAndFeel, frogTheme, sdmHomeDir);
        //Validate frames that have preset sizes
        //Pack frames that have useful preferred size info, e.g. from their layout
        if (packFrame)
        {
            frame.pack();
        } else
        {
            frame.validate();
        }
        //Center the window
        Dimension screenSize = Toolkit.getDefaultToolkit().getScreenSize();
        Dimension frameSize = frame.getSize();
        // Clamping stops the centring offset below from going negative. Example: a 1280x1024
        // screen with an 800x600 frame gives location (240, 212), while a frame taller than the
        // screen is placed at y = 0.
        if (frameSize.height > screenSize.height)
        {
            frameSize.height = screenSize.height;
        }
        if (frameSize.width > screenSize.width)
        {
            frameSize.width = screenSize.width;
        }
        frame.setLocation(
            (screenSize.width - frameSize.width) / 2,
            (screenSize.height - frameSize.height) / 2);
        frame.setVisible(true);
        trace.debug("Gui started. returning from \"startGui\".");
    }

    /**
     * Reuses colours from the frog look and feel's menu and tree entries for tree and table
     * selections and tooltips.
     */
    private static void redefineUIDefaults()
    {
        UIManager.put(
            "Tree.selectionBackground",
            UIManager.getColor("Menu.selectionBackground"));
        UIManager.put(
            "Tree.shadowLine1",
            UIManager.getColor("Menu.selectionBackground"));
        UIManager.put(
            "Table.selectionBackground",
            UIManager.getColor("Menu.selectionBackground"));
        UIManager.put(
            "ToolTip.background",
            UIManager.getColor("Tree.emphasizedBackground"));
    }

    public static void usage()
    {
        // Prints the expected command-line form; startGUI does not call it.
        System.out.println("SDMMain usage: [g+|g-] filename");
    }

    /**
     * A Metal theme whose six colours come from fixed RGB values. It is installed by startGUI
     * before the look and feel is chosen.
     */
    static class RedTheme extends DefaultMetalTheme
    {
        private final ColorUIResource primary1;
        private final ColorUIResource primary2;
        private final ColorUIResource primary3;

        private final ColorUIResource secondary1;
        private final ColorUIResource secondary2;
        private final ColorUIResource secondary3;
        private final Main owner;

        RedTheme(Main owner)
        {
            this.owner = owner;
            primary1 = new ColorUIResource(0x666699);
            primary2 = new ColorUIResource(0x9999CC);
            primary3 = new ColorUIResource(0xCCCCFF);
            secondary1 = new ColorUIResource(0x666666);
            secondary2 = new ColorUIResource(0x999999);
            secondary3 = new ColorUIResource(0xCCCCCA);
        }
        /**
         * The theme name reported to the Metal look and feel is fixed, independent of the frog
         * theme chosen in startGUI.
         */
        public String getName()
        {
            return "Mars";
        }
        protected ColorUIResource getPrimary1() { return primary1; }
        protected ColorUIResource getPrimary2() { return primary2; }
        protected ColorUIResource getPrimary3() { return primary3; }
        protected ColorUIResource getSecondary1() { return secondary1; }
        protected ColorUIResource getSecondary2() { return secondary2; }
        protected ColorUIResource getSecondary3() { return secondary3; }
    }
}
