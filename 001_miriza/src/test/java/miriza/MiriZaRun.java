package miriza;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import java.awt.Component;
import java.awt.Container;
import java.awt.Frame;
import java.awt.Window;
import java.io.File;
import java.io.FileWriter;
import java.lang.reflect.Field;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.concurrent.Callable;

import javax.swing.AbstractButton;
import javax.swing.JOptionPane;
import javax.swing.JTable;
import javax.swing.JTree;
import javax.swing.SwingUtilities;
import javax.swing.tree.TreePath;

/**
 * Test helper: starts JMiriZa as its main does, on the stand-in board, with a board
 * configuration written first into a temporary user.home, and drives it as a user would:
 * actions posted to the event thread, modal dialogs found and their own controls used.
 */
class MiriZaRun {
	static final long WAIT_MS = 10000;

	static JMiriZa start(int lines) throws Exception {
		// A fresh user.home for each start keeps the saved board configurations of separate runs
		// apart.
		File home = Files.createTempDirectory(Paths.get("target"), "home").toFile();
		System.setProperty("user.home", home.getAbsolutePath());
		// Written before main runs, so the app starts with this many lines.
		assertTrue(new BoardConfig(0, lines, "lps0").Write());
		Thread main = new Thread(() -> JMiriZa.main(new String[0]));
		main.setDaemon(true);   // a dialog may stop it
		main.start();
		main.join(WAIT_MS);     // and what it built is seen from here once it has ended
		assertFalse("main did not return", main.isAlive());
		// Frame.getFrames also lists frames no longer shown, so isShowing filters them out.
		for (Frame f : Frame.getFrames())
			if (f instanceof JMiriZa && f.isShowing()) return (JMiriZa) f;
		throw new AssertionError("no JMiriZa frame");
	}

	/** Polls until the call gives a value other than null or false; fails after WAIT_MS. */
	static <T> T until(Callable<T> c) throws Exception {
		long end = System.currentTimeMillis() + WAIT_MS;
		while (true) {
			T v = onEdt(c);
			// A Boolean result ends the wait only when true; any other non-null value is returned
			// as it is.
			if (v != null && !Boolean.FALSE.equals(v)) return v;
			if (System.currentTimeMillis() > end) fail("nothing came in " + WAIT_MS + " ms");
			// 20 ms between polls, each run on the event thread so state is read where Swing
			// writes it.
			Thread.sleep(20);
		}
	}

	static <T> T onEdt(Callable<T> c) throws Exception {
		// On the event thread the call runs directly, since invokeAndWait there would throw.
		if (SwingUtilities.isEventDispatchThread()) return c.call();
		Object[] r = new Object[1];
		Exception[] e = new Exception[1];
		SwingUtilities.invokeAndWait(() -> {
			try { r[0] = c.call(); } catch (Exception x) { e[0] = x; }
		});
		// An exception from the call is rethrown here, in the caller's thread.
		if (e[0] != null) throw e[0];
		@SuppressWarnings("unchecked") T t = (T) r[0];
		return t;
	}

	static void edt(Runnable r) throws Exception {
		SwingUtilities.invokeAndWait(r);
	}

	@SuppressWarnings("unchecked")
	static <T> T get(Object o, String name) throws Exception {
		// Superclasses are searched too, so fields declared in a parent class are found.
		for (Class<?> c = o.getClass(); c != null; c = c.getSuperclass()) {
			try {
				Field f = c.getDeclaredField(name);
				// Lets the tests reach private fields of the app and its dialogs.
				f.setAccessible(true);
				return (T) f.get(o);
			} catch (NoSuchFieldException e) { }
		}
		throw new NoSuchFieldException(name);
	}

	/** Posts a click: the action may open a modal dialog, so nothing waits for it here. */
	static void click(Object owner, String button) throws Exception {
		AbstractButton b = get(owner, button);
		SwingUtilities.invokeLater(() -> b.doClick(0));
	}

	static <T extends Window> T dialog(Class<T> type) throws Exception {
		return until(() -> {
			for (Window w : Window.getWindows())
				if (type.isInstance(w) && w.isShowing()) return type.cast(w);
			return null;
		});
	}

	/** The showing option pane with that message; pressing its button labelled answer. */
	static void answer(String message, String answer) throws Exception {
		AbstractButton b = until(() -> {
			for (Window w : Window.getWindows()) {
				// Only showing windows are searched, so a closed pane with the same message cannot
				// match.
				JOptionPane p = w.isShowing() ? find(w, JOptionPane.class, null) : null;
				// Compared with equals, so the message must be a String exactly as shown.
				if (p != null && message.equals(p.getMessage())) return find(p, AbstractButton.class, answer);
			}
			return null;
		});
		// Posted, not waited on, since the button's action may open another modal dialog.
		SwingUtilities.invokeLater(() -> b.doClick(0));
	}

	static <T extends Component> T find(Container c, Class<T> type, String text) {
		for (Component k : c.getComponents()) {
			// When text is given, type must be a button, because getText is read through
			// AbstractButton.
			if (type.isInstance(k) && (text == null || text.equals(((AbstractButton) k).getText())))
				return type.cast(k);
			if (k instanceof Container) {
				T t = find((Container) k, type, text);
				if (t != null) return t;
			}
		}
		return null;
	}

	/** One command to the far end, through the file the stand-in follows. */
	static void far(String command) throws Exception {
		// Appends one line; with LORVOZA_FAREND unset this throws before anything is written.
		try (FileWriter w = new FileWriter(System.getenv("LORVOZA_FAREND"), true)) {
			w.write(command + "\n");
		}
	}

	static void select(JMiriZa app, CnfMutableTreeNode node) throws Exception {
		JTree tree = get(app, "JTree1");
		// The path runs from the root, so the app reacts as it would to a click in the tree.
		edt(() -> tree.setSelectionPath(new TreePath(app.stringTreeModel1.getPathToRoot(node))));
	}

	static Object cell(JMiriZa app, int row, int col) throws Exception {
		JTable t = get(app, "JCC");
		return onEdt(() -> t.getValueAt(row, col));
	}

	static void waitState(JMiriZa app, int line, String state) throws Exception {
		until(() -> state.equals(cell(app, line, 1)));
	}

	/** Selects the row, so selectedRow follows, and places a call from it. */
	static void call(JMiriZa app, int line, String number) throws Exception {
		JTable t = get(app, "JCC");
		javax.swing.JTextField f = get(app, "editCallNumber");
		// Row and number are set together before the click, so the call reads both.
		edt(() -> { t.setRowSelectionInterval(line, line); f.setText(number); });
		click(app, "ButtonCall");
	}

	/** The last child of parent, once it has more than before children. */
	static CnfMutableTreeNode child(CnfMutableTreeNode parent, int before) throws Exception {
		// Compared with the count taken before the click, so a child that already existed is never
		// returned.
		return until(() -> parent.getChildCount() > before ? (CnfMutableTreeNode) parent.getLastChild() : null);
	}

	static CnfMutableTreeNode openResource(JMiriZa app, int index) throws Exception {
		select(app, app.root);
		// Counted before clicking, so the new node can be told from older ones.
		int before = onEdt(() -> app.root.getChildCount());
		click(app, "ButtonOpenResource");
		JOpenResDlg d = dialog(JOpenResDlg.class);
		// index picks a row of the dialog's list, not a resource id.
		edt(() -> { d.JList1.setSelectedIndex(index); d.jOpenRes.doClick(0); });
		return child(app.root, before);
	}

	static CnfMutableTreeNode createConference(JMiriZa app, CnfMutableTreeNode res, String allocated, String name) throws Exception {
		select(app, res);
		int before = onEdt(() -> res.getChildCount());
		click(app, "ButtonCreateConference");
		JCreateConference d = dialog(JCreateConference.class);
		edt(() -> { d.Jallocated_members.setText(allocated); d.Japplication_string.setText(name); d.JCreate.doClick(0); });
		return child(res, before);
	}

	/** Joins through the dialog; the new member node, or null when none came. */
	static CnfMutableTreeNode join(JMiriZa app, CnfMutableTreeNode conf, String name) throws Exception {
		select(app, conf);
		int before = onEdt(() -> conf.getChildCount());
		click(app, "ButtonJoinConference");
		JJoinConference d = dialog(JJoinConference.class);
		edt(() -> { d.Jmember_application_string.setText(name); d.JJoin.doClick(0); });
		// Waits for the dialog to close, since a refused join adds no child to wait for.
		until(() -> !d.isShowing());
		// null when the count did not grow, as for a conference that is already full.
		return onEdt(() -> conf.getChildCount() > before ? (CnfMutableTreeNode) conf.getLastChild() : null);
	}
}
