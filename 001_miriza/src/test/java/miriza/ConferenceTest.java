/*
 * Exercises resources, conferences and members through the JMiriZa tree and its dialogs on a
 * two-line app started once, and checks each outcome against the board API held in board. Most
 * tests open their own resource with openResource and build conferences and members with
 * createConference and join. They then click the tree's buttons and wait for a node to appear or
 * leave its parent before querying the board. On the board, a nonzero return code marks an id that
 * no longer exists. members reads the joined count from the board, and edit drives a table cell
 * through its editor.
 */
package miriza;

import static miriza.MiriZaRun.*;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import javax.swing.JTable;
import javax.swing.SwingUtilities;
import javax.swing.JTextField;

import org.junit.BeforeClass;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.Timeout;

import lorvoza.JCnfApi;
import lorvoza.JCnfDef;
import lorvoza.JCtaDef.CTA_HANDLES;

/** Resources, conferences and members, each test on a resource it opens. */
public class ConferenceTest implements JCnfDef {
	@Rule public Timeout timeout = Timeout.seconds(60);
	static JMiriZa app;
	static JCnfApi board;

	@BeforeClass public static void start() throws Exception {
		app = MiriZaRun.start(2);
		board = app.Conf.JCnf;
	}

	@Test public void resourceOpensAndCloses() throws Exception {
		CnfMutableTreeNode res = openResource(app, 0);
		assertTrue(res.isRes);
		assertEquals("Res0", res.getUserObject());
		CNF_RESOURCE_INFO info = new CNF_RESOURCE_INFO();
		assertEquals(0, board.jcnfGetResourceInfo(res.Resid, info));
		JTable t = get(app, "tableInfoRes");
		// Row 3, column 1 of tableInfoRes must show the max_members value the board reports.
		assertEquals(info.max_members, onEdt(() -> t.getValueAt(3, 1)));

		select(app, res);
		click(app, "ButtonCloseResource");
		// Closing happens after the posted click, so the test waits for the node to leave the tree
		// before asking the board. The board must then fail for the closed id.
		until(() -> res.getParent() == null);
		assertNotEquals(0, board.jcnfGetResourceInfo(res.Resid, info));
	}

	@Test public void resourcesThatFailToOpenAreNotOffered() throws Exception {
		// ResourceMgr is built directly with a board whose open fails for resource 1 only, so
		// getData must leave that id out, giving "0" and "2" and a count of 2.
		ResourceMgr rm = new ResourceMgr();
		rm.JCnf = new JCnfApi() {
			public int jcnfOpenResource(CTA_HANDLES cta, CNF_HANDLES h, int resid) {
				return resid == 1 ? -1 : super.jcnfOpenResource(cta, h, resid);
			}
		};
		assertArrayEquals(new String[] {"0", "2"}, rm.getData());
		assertEquals(2, rm.datanumber);
	}

	@Test public void createRefusesACountThatIsNotANumber() throws Exception {
		JCreateConference d = onEdt(() -> new JCreateConference());
		edt(() -> d.Jallocated_members.setText("x"));
		// This uses invokeLater rather than edt: the click opens a modal message, and waiting for
		// the click would block until that message is answered.
		SwingUtilities.invokeLater(() -> d.JCreate.doClick(0));
		answer("Allocated member shoud be an integer.", "OK");
		// Once the message is dismissed, the bad text is selected in the field and cancel stays
		// true.
		until(() -> "x".equals(d.Jallocated_members.getSelectedText()));
		assertTrue(d.cancel);
		edt(d::dispose);
	}

	@Test public void conferenceIsCreatedResizedAndClosed() throws Exception {
		CnfMutableTreeNode res = openResource(app, 0);
		CnfMutableTreeNode conf = createConference(app, res, "3", "sales");
		assertEquals("sales", conf.s);
		CNF_CONFERENCE_INFO info = new CNF_CONFERENCE_INFO();
		assertEquals(0, board.jcnfGetConferenceInfo(res.Resid, conf.Confid, info));
		assertEquals(3, info.allocated_members);
		// Creating a conference also registers a viewer under its id.
		assertTrue(app.ViewerFromConf.get(conf.Confid) != null);

		select(app, conf);
		click(app, "ButtonResizeConference");
		JResizeConference d = dialog(JResizeConference.class);
		edt(() -> { d.Jnumber.setText("5"); d.JCNF_RESIZE_ALLOCATED.setSelected(true); d.JResize.doClick(0); });
		JTable t = get(app, "tableInfoCnf");
		// Row 0, column 1 of tableInfoCnf shows the allocated count, and it turns to 5 only once
		// the resize has been applied.
		until(() -> Integer.valueOf(5).equals(t.getValueAt(0, 1)));
		assertEquals(0, board.jcnfGetConferenceInfo(res.Resid, conf.Confid, info));
		assertEquals(5, info.allocated_members);

		select(app, conf);
		click(app, "ButtonCloseConference");
		until(() -> conf.getParent() == null);
		assertNotEquals(0, board.jcnfGetConferenceInfo(res.Resid, conf.Confid, info));
	}

	@Test public void memberJoinsAndLeaves() throws Exception {
		CnfMutableTreeNode conf = createConference(app, openResource(app, 0), "2", "c");
		CnfMutableTreeNode mbr = join(app, conf, "ann");
		assertEquals("ann", mbr.s);
		CNF_MEMBER_INFO info = new CNF_MEMBER_INFO();
		assertEquals(0, board.jcnfGetMemberInfo(mbr.Resid, mbr.Mbid, info));
		// A member joined from the dialog rather than from a line carries user value -1.
		assertEquals(-1, info.user_value);
		assertEquals(1, members(conf));

		select(app, mbr);
		click(app, "ButtonLeaveConference");
		until(() -> mbr.getParent() == null);
		assertNotEquals(0, board.jcnfGetMemberInfo(mbr.Resid, mbr.Mbid, info));
		assertEquals(0, members(conf));
	}

	@Test public void joinShowsTheCapabilitiesOfTheResource() throws Exception {
		CnfMutableTreeNode conf = createConference(app, openResource(app, 1), "2", "caps");  // no talker privilege
		select(app, conf);
		click(app, "ButtonJoinConference");
		JJoinConference d = dialog(JJoinConference.class);
		edt(() -> d.JCancel.doClick(0));
		until(() -> !d.isShowing());
		// The labels are read after the dialog closes, and their enabled state mirrors the
		// capabilities of resource 1.
		assertFalse(d.JLabelCNF_RESCAP_TALKER_PRIVILEGE.isEnabled());
		assertTrue(d.JLabelCNF_RESCAP_ACTIVE_TALKER.isEnabled() && d.JLabelCNF_RESCAP_AUTO_GAIN_CONTROL.isEnabled());
	}

	@Test public void joinPastTheAllocatedCountIsRefused() throws Exception {
		CnfMutableTreeNode conf = createConference(app, openResource(app, 0), "1", "one");
		join(app, conf, "first");
		// With one allocated member, the second join must fail. join returns null, and neither the
		// board's count nor the tree grows.
		assertNull(join(app, conf, "second"));
		assertEquals(1, members(conf));
		assertEquals(1, (int) onEdt(() -> conf.getChildCount()));
	}

	@Test public void editedAttributesAreReadBackFromTheBoard() throws Exception {
		CnfMutableTreeNode conf = createConference(app, openResource(app, 0), "2", "a");
		CnfMutableTreeNode mbr = join(app, conf, "bob");
		select(app, conf);
		edit(get(app, "tableAttrCnf"), 0, "4");   // CONF_ATTR_NUM_LOUDEST_SPEAKERS
		select(app, mbr);
		edit(get(app, "tableAttrMbr"), 9, "-6");  // MEMBER_ATTR_INPUT_GAIN

		CONFERENCE_ATTRIBUTE ca = new CONFERENCE_ATTRIBUTE();
		// Both values are read back from the board, not from the tables, which shows the cell
		// edits were applied there.
		assertEquals(0, board.jcnfGetConferenceAttribute(conf.Resid, conf.Confid, CONF_ATTR_NUM_LOUDEST_SPEAKERS, ca));
		assertEquals(4, ca.value);
		MEMBER_ATTRIBUTE_LIST ma = new MEMBER_ATTRIBUTE_LIST();
		ma.attributes[0] = MEMBER_ATTR_INPUT_GAIN;
		ma.count = 1;
		assertEquals(0, board.jcnfGetMemberAttributeList(mbr.Resid, mbr.Mbid, ma));
		assertEquals(-6, ma.values[0]);
		select(app, conf);
		JTable cnf = get(app, "tableAttrCnf");
		assertEquals(4, onEdt(() -> cnf.getValueAt(0, 1)));
		select(app, mbr);
		JTable m = get(app, "tableAttrMbr");
		assertEquals(-6, onEdt(() -> m.getValueAt(9, 1)));
		assertEquals(1, onEdt(() -> m.getValueAt(11, 1)));  // talker enabled on join
	}

	@Test public void coachingToggleIsReadBack() throws Exception {
		CnfMutableTreeNode conf = createConference(app, openResource(app, 0), "2", "coach");
		join(app, conf, "p");
		join(app, conf, "q");
		JCnfViewer v = (JCnfViewer) app.ViewerFromConf.get(conf.Confid);
		// The test takes p and q as entries 0 and 1 of the viewer's lignes, and a new member
		// starts out heard by the other.
		JCnfViewer.Member p = (JCnfViewer.Member) v.lignes.get(0), q = (JCnfViewer.Member) v.lignes.get(1);
		assertTrue(p.getListenersList().contains(q));

		// p's first radio button is the one for q. Clicking it removes q from p's listeners, and
		// the board's silent coaching list for p then holds q alone.
		JCnfViewer.CnfRadioButton toQ = (JCnfViewer.CnfRadioButton) p.cnfRadioButtons.get(0);
		edt(() -> toQ.doClick(0));
		assertFalse(onEdt(() -> p.getListenersList().contains(q)));
		MEMBER_LIST silent = new MEMBER_LIST();
		assertEquals(0, board.jcnfGetCoaching(conf.Resid, p.getId(), (byte) CNF_COACHING_SILENT, silent));
		assertEquals(1, silent.nummemberids);
		assertEquals(q.getId(), silent.memberidlist[0]);

		// A second click on the same button puts q back among p's listeners.
		edt(() -> toQ.doClick(0));
		assertTrue(onEdt(() -> p.getListenersList().contains(q)));
	}

	static int members(CnfMutableTreeNode conf) {
		CNF_CONFERENCE_INFO info = new CNF_CONFERENCE_INFO();
		assertEquals(0, board.jcnfGetConferenceInfo(conf.Resid, conf.Confid, info));
		return info.joined_members;
	}

	/** Types value into the cell as a user does: the row selected, then the edit stopped. */
	static void edit(JTable t, int row, String value) throws Exception {
		// All steps run in one event-thread task, so nothing repaints or re-reads the table
		// halfway through an edit.
		edt(() -> {
			t.changeSelection(row, 1, false, false);
			// editCellAt must come first, because getEditorComponent returns null when no edit is
			// in progress. stopCellEditing then commits the typed text to the model.
			t.editCellAt(row, 1);
			((JTextField) t.getEditorComponent()).setText(value);
			t.getCellEditor().stopCellEditing();
		});
	}
}
