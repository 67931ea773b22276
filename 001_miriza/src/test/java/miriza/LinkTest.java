/*
 * Checks how trunk lines are linked to conference members on a five-line app where one conference
 * of eight members is created before any test. A link comes either from the Cnx button, with a
 * line row and a member node selected, or from the far end dialling 1 during a call. NodeFromLine
 * records it by line, and column 2 of the trunk table shows the member's name. Unlinking removes
 * the member from both the tree and the board. callAndDial places a call, sends a digit and
 * returns the linked node, and members reads conference 1's joined count.
 */
package miriza;

import static miriza.MiriZaRun.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;

import javax.swing.JTable;
import javax.swing.JTextArea;

import org.junit.BeforeClass;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.Timeout;

import lorvoza.JCnfDef;

/** Lines linked to members of conference 1, created first; each test has a line of its own. */
public class LinkTest implements JCnfDef {
	@Rule public Timeout timeout = Timeout.seconds(60);
	static JMiriZa app;
	static CnfMutableTreeNode conf1;

	@BeforeClass public static void start() throws Exception {
		app = MiriZaRun.start(5);
		conf1 = createConference(app, openResource(app, 0), "8", "one");
	}

	@Test public void cnxLinksTheLineToTheMemberAndUncnxUnlinksIt() throws Exception {
		CnfMutableTreeNode mbr = join(app, conf1, "cx");
		selectLine(1);
		select(app, mbr);
		click(app, "ButtonCnx");
		until(() -> "cx".equals(cell(app, 1, 2)));
		assertSame(mbr, app.NodeFromLine.get(1));
		assertEquals(1, (int) app.getLine(mbr.Mbid));

		click(app, "ButtonUncnx");
		// After unlinking, the cell holds a single space rather than an empty string.
		until(() -> " ".equals(cell(app, 1, 2)));
		assertNull(app.NodeFromLine.get(1));
		assertNull(mbr.getParent());
		assertNotEquals(0, app.Conf.JCnf.jcnfGetMemberInfo(mbr.Resid, mbr.Mbid, new CNF_MEMBER_INFO()));
	}

	@Test public void digitOneJoinsConferenceOneAndLinksTheLine() throws Exception {
		CnfMutableTreeNode mbr = callAndDial(2, "1");
		assertSame(conf1, mbr.getParent());
		assertEquals(mbr.s, cell(app, 2, 2));
		CNF_MEMBER_INFO info = new CNF_MEMBER_INFO();
		assertEquals(0, app.Conf.JCnf.jcnfGetMemberInfo(mbr.Resid, mbr.Mbid, info));
		// A member joined by dialling carries its line number as its user value, here 2.
		assertEquals(2, info.user_value);
	}

	@Test public void talkingLineMarksItsMemberActive() throws Exception {
		CnfMutableTreeNode mbr = callAndDial(0, "1");
		JCnfViewer v = (JCnfViewer) app.ViewerFromConf.get(conf1.Confid);
		JCnfViewer.Member m = onEdt(() -> {
			for (Object o : v.lignes) if (((JCnfViewer.Member) o).node == mbr) return (JCnfViewer.Member) o;
			return null;
		});
		far("talk 0 on");
		until(() -> m.is_talking);
		far("talk 0 off");
		until(() -> !m.is_talking);
	}

	@Test public void onlyDigitOneLinksTheLineAndOnlyOnce() throws Exception {
		call(app, 3, "300");
		waitState(app, 3, "Play done");
		int before = members();
		JTextArea log = get(app, "textDebug");
		// A digit other than 1 only changes the state shown. Digit 2 is logged as unable to join
		// conference 2, and the member count stays the same.
		far("digit 3 5");
		waitState(app, 3, "Digit 5");
		far("digit 3 2");
		until(() -> log.getText().contains("Line:3 cannot join the conference:2"));
		assertEquals(before, members());
		// The second 1 is logged as already connected, so the count rises by one, not two.
		far("digit 3 1");
		far("digit 3 1");
		until(() -> log.getText().contains("Line:3 already connected"));
		assertEquals(before + 1, members());

		CnfMutableTreeNode other = join(app, conf1, "other");
		selectLine(3);
		select(app, other);
		click(app, "ButtonCnx");
		answer("Member is already connected.", "OK");
		assertNotEquals(other, app.NodeFromLine.get(3));
	}

	@Test public void aLineWhoseMemberLeftCanJoinAgain() throws Exception {
		CnfMutableTreeNode mbr = callAndDial(4, "1");
		select(app, mbr);
		click(app, "ButtonLeaveConference");
		until(() -> mbr.getParent() == null);
		// After the member leaves, a new 1 must link a different node under conference 1. until
		// waits for NodeFromLine to hold something other than mbr.
		far("digit 4 1");
		CnfMutableTreeNode again = until(() -> {
			Object n = app.NodeFromLine.get(4);
			return n != mbr ? (CnfMutableTreeNode) n : null;
		});
		assertSame(conf1, again.getParent());
	}

	static void selectLine(int line) throws Exception {
		JTable t = get(app, "JCC");
		edt(() -> t.setRowSelectionInterval(line, line));
	}

	/** A call placed from the line, then the digit from the far end; the member it brought. */
	static CnfMutableTreeNode callAndDial(int line, String digit) throws Exception {
		call(app, line, "10" + line);
		waitState(app, line, "Play done");
		far("digit " + line + " " + digit);
		waitState(app, line, "Digit " + digit);
		// Reaching the digit state does not mean the link is made, so the test also waits for
		// column 2 to become non-empty before reading NodeFromLine.
		until(() -> !"".equals(cell(app, line, 2)));
		return (CnfMutableTreeNode) app.NodeFromLine.get(line);
	}

	static int members() {
		CNF_CONFERENCE_INFO info = new CNF_CONFERENCE_INFO();
		assertEquals(0, app.Conf.JCnf.jcnfGetConferenceInfo(conf1.Resid, conf1.Confid, info));
		return info.joined_members;
	}
}
