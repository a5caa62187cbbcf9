package com.sap.sdm.serverext.servertype.fs;

import static com.sap.sdm.serverext.servertype.fs.FsSdm.awaitPort;
import static com.sap.sdm.serverext.servertype.fs.FsSdm.freePort;
import static com.sap.sdm.serverext.servertype.fs.FsSdm.java;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.sap.sdm.control.SDMMain;
import com.sap.sdm.control.init.SDMInitializer;
import com.sap.sdm.control.init.classloading.LibDirConfigurator;
import com.sap.sdm.is.security.SecurityFactory;
import com.sap.sdm.persistency.RepositoryPersistor;
import com.sap.sdm.repo.RepositoryConfiguration;
import com.sap.sdm.repo.RepositoryManager;

import java.awt.Component;
import java.awt.Container;
import java.awt.Dialog;
import java.awt.GraphicsEnvironment;
import java.awt.Window;
import java.io.File;
import java.io.PrintStream;
import java.net.URL;
import java.nio.file.Files;
import java.util.ResourceBundle;
import java.util.concurrent.Callable;
import java.util.concurrent.TimeUnit;

import javax.swing.AbstractButton;
import javax.swing.JComponent;
import javax.swing.JFileChooser;
import javax.swing.JLabel;
import javax.swing.JTabbedPane;
import javax.swing.JTable;
import javax.swing.SwingUtilities;
import javax.swing.text.JTextComponent;

import org.junit.Assume;
import org.junit.BeforeClass;
import org.junit.Test;

/**
 * The Swing GUI as a user works it, each GUI in a JVM of its own (it changes the program's global
 * state): the remote GUI logs into an SDM server, and the local GUI deploys an archive through its
 * wizard. The GUIs need a display (the build runs them under Xvfb).
 */
public class GuiTest {

    private static final String PASSWORD = "gui-pw";

    /**
     * Captured when the class loads, so main's stack trace goes to the process's original error
     * stream even if System.err is replaced later.
     */
    private static final PrintStream ERR = System.err;

    @BeforeClass
    public static void display() {
        // Skips the class instead of failing it when there is no display.
        Assume.assumeFalse("no display", GraphicsEnvironment.isHeadless());
    }

    @Test
    public void remoteGuiIsRefusedWithAWrongPasswordAndLogsInWithTheRightOne() throws Exception {
        File base = home();
        String guiPort = String.valueOf(freePort());
        // Configuring runs in its own JVM because it changes global state; main's exit code 0 is
        // its only success signal.
        assertEquals(0, java(base, getClass().getName(), "configure", home(base).getPath(), guiPort).waitFor());
        Process server = java(base, "SDM", "server", "sdmhome=" + home(base));
        try {
            // The login must not start before the server listens on the GUI port that configure
            // stored.
            awaitPort(Integer.parseInt(guiPort), server);
            gui(base, "login", new File(base, "gui").getPath(), guiPort);
        } finally {
            // destroy() alone does not wait, so waitFor() makes sure the server has ended before
            // the next test.
            server.destroy();
            server.waitFor();
        }
    }

    @Test
    public void localGuiDeploysAnArchiveThroughTheWizard() throws Exception {
        File base = home();
        assertEquals(0, java(base, getClass().getName(), "configure", home(base).getPath(),
            String.valueOf(freePort())).waitFor());
        File sda = FsSdm.sda("tc/fs/gui", "1.0", null, "gui", "g.txt");
        gui(base, "deploy", home(base).getPath(), sda.getPath());
        assertTrue(new File(base, "target/gui/g.txt").isFile());
    }

    /** A home of its own with the module home's server type jars and the target system "fs". */
    private static File home() throws Exception {
        FsSdm.client();
        // Each test gets a fresh directory next to the shared home, so the two GUI tests share no
        // state.
        File base = Files.createTempDirectory(FsSdm.home().getParentFile().toPath(), "gui").toFile();
        new File(home(base), "config").mkdirs();
        new File(home(base), "log").mkdirs();
        new File(home(base), "lib").mkdirs();
        // The shared home must have a lib directory; otherwise listFiles returns null and the loop
        // throws.
        File[] jars = new File(FsSdm.home(), "lib").listFiles();
        for (int i = 0; i < jars.length; i++) {
            Files.copy(jars[i].toPath(), new File(home(base), "lib/" + jars[i].getName()).toPath());
        }
        assertEquals(0, java(base, FsSdm.class.getName(), home(base).getPath(), new File(base, "root").getPath(),
            new File(base, "target").getPath()).waitFor());
        return base;
    }

    private static File home(File base) {
        return new File(base, "home");
    }

    /** Runs one GUI job of {@link #main} and fails with the GUI's output and log if it does not succeed. */
    private static void gui(File base, String... args) throws Exception {
        String[] mainAndArgs = new String[args.length + 1];
        mainAndArgs[0] = GuiTest.class.getName();
        System.arraycopy(args, 0, mainAndArgs, 1, args.length);
        Process gui = java(base, mainAndArgs);
        // A GUI that hangs is killed after three minutes; the second waitFor lets exitValue() be
        // read without an exception.
        if (!gui.waitFor(3, TimeUnit.MINUTES)) {
            gui.destroy();
        }
        gui.waitFor();
        // args[1] is the GUI's home for both jobs, the guiHome of "login" and the home of
        // "deploy".
        File guiLog = new File(args[1], "log/sdmgui.log");
        // On failure, the message carries the child processes' output and, if present, the GUI
        // log.
        assertEquals(text(new File(base, "processes.log")) + (guiLog.isFile() ? text(guiLog) : ""), 0, gui.exitValue());
    }

    private static String text(File file) throws Exception {
        return new String(Files.readAllBytes(file.toPath()));
    }

    /**
     * The programs the tests start: "configure home guiPort" gives the home free ports and the
     * password; "login guiHome guiPort" is a user of the remote GUI who first types a wrong
     * password; "deploy home sda" is a user of the local GUI who deploys the archive.
     */
    public static void main(String[] args) {
        try {
            if (args[0].equals("configure")) {
                SDMInitializer.initialize();
                LibDirConfigurator.registerLibDirFromSdmHome();
                SDMMain.setSDMHOME(new URL("file", "localhost", new File(args[1]).getAbsolutePath()));
                RepositoryPersistor.getInstance().loadRepository();
                RepositoryConfiguration config =
                    RepositoryManager.getInstance().getRepository().getRepositoryConfiguration();
                // The GUI port comes from the parent, which has to wait for it; the admin and HTTP
                // ports only need to be free.
                config.setGuiPort(Integer.parseInt(args[2]));
                config.setAdminPort(freePort());
                config.setHttpPort(freePort());
                // Only the hashed password is stored in the repository.
                config.setHashedPassword(SecurityFactory.getInstance().createHashedString(PASSWORD).getSHAString());
                RepositoryPersistor.getInstance().persistRepository();
            } else if (args[0].equals("login")) {
                sdm("remotegui", args[1]);
                login("wrong", args[2]);
                // The refusal dialog is closed before the second login, or it would stay over the
                // frame.
                Window refused = (Window) await(Dialog.class, res("Login_failed"));
                SwingUtilities.invokeAndWait(refused::dispose);
                await(JLabel.class, res("Not_Connected"));
                login(PASSWORD, args[2]);
                await(JLabel.class, res("Connected_to") + " localhost");
            } else {
                sdm("gui", args[1]);
                final JTabbedPane tabs = (JTabbedPane) await(JTabbedPane.class, null);
                // the frame keeps its tab while it is busy, as for a user's click
                await(() -> {
                    tabs.setSelectedIndex(tabs.indexOfTab(res("Installation")));
                    return tabs.getSelectedIndex() == tabs.indexOfTab(res("Installation"));
                });
                click(res("Add_a_SDC_to_the"));
                final JFileChooser chooser = (JFileChooser) await(JFileChooser.class, null);
                SwingUtilities.invokeAndWait(() -> {
                    chooser.setSelectedFiles(new File[] {new File(args[2])});
                    chooser.approveSelection();
                });
                await(() -> tableHolds(Window.getWindows(), new File(args[2]).getName()));
                click(res("Next_"));
                await(JLabel.class, res("Step_3_of_4_Enter"));
                click(res("Next_"));
                await(JLabel.class, res("Step_5_of_4_Enter"));
                click(res("Start_Deployment"));
                await(JLabel.class, res("Step_6_of_4"));
                click(res("Confirm"));
                await(JLabel.class, res("Step_1_of_4_Choose"));
            }
            // Swing's event thread keeps the JVM alive, so the job ends it explicitly, with 0 on
            // success.
            System.exit(0);
        } catch (Throwable t) {
            t.printStackTrace(ERR);
            // Exit code 1 makes gui() in the parent fail with the logs attached.
            System.exit(1);
        }
    }

    /** Runs the program's command on the home as the home's sdm.sh does. */
    private static void sdm(String command, String home) throws Exception {
        // the program's entry class, in the default package
        Class.forName("SDM").getMethod("main", String[].class)
            .invoke(null, (Object) new String[] {command, "sdmhome=" + home});
    }

    private static String res(String key) {
        return ResourceBundle.getBundle("com.sap.sdm.gui.Res").getString(key);
    }

    /** Opens the login dialog and logs in with the password at localhost:port. */
    private static void login(String password, String port) throws Exception {
        click(res("Login_SDM"));
        // The dialog is found by its title; its fields are then found by their tooltips.
        Container dialog = (Container) await(Dialog.class, res("Enter_Login_Information"));
        final JTextComponent pw = (JTextComponent) find(dialog, JTextComponent.class, res("Password.tooltip"));
        final JTextComponent host = (JTextComponent) find(dialog, JTextComponent.class, res("Host.tooltip"));
        final JTextComponent portField = (JTextComponent) find(dialog, JTextComponent.class, res("Port.tooltip"));
        SwingUtilities.invokeAndWait(() -> {
            pw.setText(password);
            host.setText("localhost");
            portField.setText(port);
        });
        click(res("Login"));
    }

    /** Clicks the enabled button with this text or tooltip once it is there. */
    private static void click(String text) throws Exception {
        final AbstractButton button = (AbstractButton) await(() -> {
            // A disabled button counts as not there yet, so the wait goes on until it is enabled.
            AbstractButton b = (AbstractButton) find(null, AbstractButton.class, text);
            return b != null && b.isEnabled() ? b : null;
        });
        // later, because a click may open a modal dialog
        SwingUtilities.invokeLater(button::doClick);
    }

    private static Component await(Class type, String text) throws Exception {
        return (Component) await(() -> find(null, type, text));
    }

    /** Waits up to a minute for a non-null, non-false answer, asked on the event thread. */
    private static Object await(final Callable condition) throws Exception {
        // 600 tries of 100 ms each give one minute.
        for (int i = 0; i < 600; i++) {
            final Object[] answer = new Object[1];
            SwingUtilities.invokeAndWait(() -> {
                try {
                    answer[0] = condition.call();
                } catch (Exception e) {
                    // Runnable cannot throw a checked exception; invokeAndWait rethrows this one,
                    // which ends the wait with the cause.
                    throw new IllegalStateException(e);
                }
            });
            // Both null and Boolean.FALSE mean "not yet", so the same loop serves finders and
            // boolean conditions.
            if (answer[0] != null && !Boolean.FALSE.equals(answer[0])) {
                return answer[0];
            }
            Thread.sleep(100);
        }
        throw new AssertionError("not shown in time: " + condition);
    }

    /** The showing component of the type whose text, title or tooltip is text (any if null). */
    private static Component find(Container in, Class type, String text) {
        // With no container, the search starts from every window of the JVM.
        Component[] children = in == null ? Window.getWindows() : in.getComponents();
        for (int i = 0; i < children.length; i++) {
            Component c = children[i];
            // Hidden components and all their children are skipped, so a disposed dialog is never
            // found again.
            if (!c.isShowing()) {
                continue;
            }
            // A null text matches the first showing component of the type; a tooltip matches text
            // fields and buttons without text.
            if (type.isInstance(c) && (text == null || text.equals(textOf(c))
                || c instanceof JComponent && text.equals(((JComponent) c).getToolTipText()))) {
                return c;
            }
            if (c instanceof Container) {
                Component found = find((Container) c, type, text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    private static String textOf(Component c) {
        if (c instanceof AbstractButton) {
            return ((AbstractButton) c).getText();
        } else if (c instanceof JLabel) {
            return ((JLabel) c).getText();
        } else if (c instanceof Dialog) {
            return ((Dialog) c).getTitle();
        }
        // Other types have no text of their own and can match only by tooltip.
        return null;
    }

    private static boolean tableHolds(Component[] components, String value) {
        for (int i = 0; i < components.length; i++) {
            if (components[i] instanceof JTable) {
                JTable table = (JTable) components[i];
                for (int row = 0; row < table.getRowCount(); row++) {
                    for (int col = 0; col < table.getColumnCount(); col++) {
                        // String.valueOf turns an empty cell into "null" rather than throwing.
                        if (value.equals(String.valueOf(table.getValueAt(row, col)))) {
                            return true;
                        }
                    }
                }
            } else if (components[i] instanceof Container
                && tableHolds(((Container) components[i]).getComponents(), value)) {
                return true;
            }
        }
        return false;
    }
}
