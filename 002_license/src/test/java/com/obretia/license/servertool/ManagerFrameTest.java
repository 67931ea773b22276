/*
 * Opens the tool's Swing window through ManagerFrame.main in this JVM and drives it by searching
 * the component tree and clicking buttons. window polls the open windows for one of a given class
 * whose labels, buttons or option-pane messages hold a text. find walks a container's children
 * depth first, and click presses a button on the event thread. Each test starts its own server or
 * none at all, and every window is disposed after each test.
 */
package com.obretia.license.servertool;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.obretia.license.network.LicensePaths;
import com.obretia.license.server.TestServer;
import com.obretia.license.session.ProtocolTags;

import java.awt.Component;
import java.awt.Container;
import java.awt.Window;
import java.io.File;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.file.Files;

import javax.swing.AbstractButton;
import javax.swing.JDialog;
import javax.swing.JFileChooser;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JOptionPane;
import javax.swing.JTree;
import javax.swing.SwingUtilities;
import javax.swing.tree.TreeNode;

import org.junit.After;
import org.junit.Test;

/**
 * The tool's window as its main opens it, under a display.
 */
public class ManagerFrameTest
{
    @After
    public void closeWindows() throws Exception
    {
        // Disposes on the event thread every window, including dialogs a failing test left open,
        // so the next test's search cannot match an old one.
        SwingUtilities.invokeAndWait(() -> {
            for (Window window : Window.getWindows())
            {
                window.dispose();
            }
        });
    }

    /**
     * @return the first visible window that is of the class and holds the text, waiting up to 20 s
     */
    private static <T extends Window> T window(Class<T> type, String text) throws Exception
    {
        // 200 rounds of 100 ms make the 20 s.
        for (int wait = 0; wait < 200; wait++)
        {
            for (Window window : Window.getWindows())
            {
                // isShowing skips windows that Window.getWindows still lists after they were
                // disposed or hidden; a null text matches any window of the class.
                if (type.isInstance(window) && window.isShowing() && (text == null || texts(window).contains(text)))
                {
                    return type.cast(window);
                }
            }
            Thread.sleep(100);
        }
        throw new AssertionError("no window " + type.getSimpleName() + " with " + text);
    }

    private static String texts(Component component)
    {
        // Only labels and buttons add text of their own; any other component adds just what its
        // children hold.
        String text = component instanceof JLabel ? ((JLabel) component).getText() + "\n"
            : component instanceof AbstractButton ? ((AbstractButton) component).getText() + "\n" : "";
        if (component instanceof JOptionPane)
        {
            // The option pane's message is added in its string form, which makes dialog messages
            // searchable.
            text = text + ((JOptionPane) component).getMessage() + "\n";
        }
        if (component instanceof Container)
        {
            for (Component child : ((Container) component).getComponents())
            {
                text = text + texts(child);
            }
        }
        return text;
    }

    private static <T> T find(Component component, Class<T> type, String text)
    {
        // Matches when the gathered text starts with the given text, so "Deploy" would also match
        // a "Deploy licenses..." button that came first in the tree.
        if (type.isInstance(component) && (text == null || texts(component).startsWith(text)))
        {
            return type.cast(component);
        }
        if (component instanceof Container)
        {
            for (Component child : ((Container) component).getComponents())
            {
                T found = find(child, type, text);
                if (found != null)
                {
                    return found;
                }
            }
        }
        return null;
    }

    private static void click(Component window, String button) throws Exception
    {
        AbstractButton found = find(window, AbstractButton.class, button);
        // The click is queued rather than waited for, because a click that opens a modal dialog
        // would not return until the dialog closed.
        SwingUtilities.invokeLater(() -> found.doClick());
    }

    private static String children(TreeNode node)
    {
        String text = "";
        for (int i = 0; i < node.getChildCount(); i++)
        {
            // Writes each child followed by its own children in brackets, for example "Session
            // 1[No license granted[]]" for one session node holding one leaf.
            text = text + node.getChildAt(i) + "[" + children(node.getChildAt(i)) + "]";
        }
        return text;
    }

    @Test
    public void theTreeShowsASessionThatAClientOpened() throws Exception
    {
        // Each test makes its own server and folder; the directory property that TestServer sets
        // is the folder the window uses here.
        TestServer server = new TestServer();
        Socket client = server.connect();
        TestServer.send(client, TestServer.request(ProtocolTags.BEGIN_SESSION, ""));
        ManagerFrame.main(new String[0]);
        ManagerFrame frame = window(ManagerFrame.class, null);
        JTree tree = find(frame, JTree.class, null);
        // The session begun before main is listed as Session 1, with a single "No license granted"
        // child.
        assertEquals("Session 1[No license granted[]]", children((TreeNode) tree.getModel().getRoot()));
        assertTrue(texts(frame), texts(frame).contains("Status: Online"));
        client.close();
    }

    @Test
    public void theDeployFrameAddsAndRemovesAFileAndReportsTheRefusalOfAnotherProductId() throws Exception
    {
        TestServer server = new TestServer();
        File license = server.write("other-eval.lcs", TestServer.OTHER_ID_LICENSE);
        ManagerFrame.main(new String[0]);
        ManagerFrame frame = window(ManagerFrame.class, null);
        click(frame, "Deploy licenses...");
        LicenseDeployFrame deploy = window(LicenseDeployFrame.class, null);
        // The main window stays disabled while the deploy frame is open.
        assertFalse(frame.isEnabled());
        JList list = find(deploy, JList.class, null);
        // Adds the file twice: the first round checks that Remove empties the list, and the second
        // leaves the file in the list to deploy.
        for (int i = 0; i < 2; i++)
        {
            click(deploy, "Add");
            JFileChooser chooser = find(window(JDialog.class, "Open"), JFileChooser.class, null);
            // The chooser's selection and approval run on the event thread, as Swing components
            // require.
            SwingUtilities.invokeAndWait(() -> {
                chooser.setSelectedFile(license);
                chooser.approveSelection();
            });
            for (int wait = 0; wait < 50 && list.getModel().getSize() == 0; wait++)
            {
                Thread.sleep(100);
            }
            // The list shows only the file name, not its path.
            assertEquals("other-eval.lcs", list.getModel().getElementAt(0));
            if (i == 0)
            {
                click(deploy, "Remove");
                for (int wait = 0; wait < 50 && list.getModel().getSize() > 0; wait++)
                {
                    Thread.sleep(100);
                }
                assertEquals(0, list.getModel().getSize());
            }
        }
        click(deploy, "Deploy");
        // The license for another product ID is refused with a License Error dialog; after OK, the
        // deploy frame closes, the main window is enabled again and no licenses.dat is written.
        JDialog refusal = window(JDialog.class, "The new license could not be deployed.");
        assertEquals("License Error", refusal.getTitle());
        click(refusal, "OK");
        for (int wait = 0; wait < 50 && (deploy.isDisplayable() || !frame.isEnabled()); wait++)
        {
            Thread.sleep(100);
        }
        assertFalse(deploy.isDisplayable());
        assertTrue(frame.isEnabled());
        assertFalse(new File(server.directory, "licenses.dat").exists());
    }

    @Test
    public void withNoServerTheConnectionErrorIsShown() throws Exception
    {
        // A fresh folder whose settings name a port that was free a moment ago; once the probe
        // socket is closed, no server answers there.
        File directory = Files.createTempDirectory("license").toFile();
        System.setProperty(LicensePaths.DIRECTORY_PROPERTY, directory.getPath());
        ServerSocket probe = new ServerSocket(0);
        Files.write(new File(directory, "server.properties").toPath(), ("port=" + probe.getLocalPort() + "\n").getBytes());
        probe.close();
        // main runs on its own thread because it returns only after the error dialog is closed, as
        // the join after OK checks.
        Thread start = new Thread(() -> {
            try
            {
                ManagerFrame.main(new String[0]);
            }
            catch (Exception e)
            {
                throw new RuntimeException(e);
            }
        });
        start.start();
        JDialog error = window(JDialog.class, "The license server can't be reached");
        assertEquals("Connection error", error.getTitle());
        click(error, "OK");
        start.join(20000);
        assertFalse(start.isAlive());
        // With no server the window still opens, and it shows the status Unknown.
        assertTrue(texts(window(ManagerFrame.class, null)).contains("Status: Unknown"));
    }
}
