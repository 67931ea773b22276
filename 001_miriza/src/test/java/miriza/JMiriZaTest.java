package miriza;

import static miriza.MiriZaRun.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import javax.swing.JTable;

import org.junit.BeforeClass;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.Timeout;

/** Start, Board Config and About. */
public class JMiriZaTest {
	@Rule public Timeout timeout = Timeout.seconds(60);
	static JMiriZa app;

	@BeforeClass public static void start() throws Exception {
		app = MiriZaRun.start(4);
	}

	@Test public void everyChannelShowsInTheTrunkTable() throws Exception {
		JTable t = get(app, "JCC");
		assertEquals(4, (int) onEdt(() -> t.getRowCount()));
		for (int i = 0; i < 4; i++) {
			assertEquals(i, cell(app, i, 0));
			assertEquals("Wait", cell(app, i, 1));
			assertTrue("line " + i, app.Chn[i].GetbInit() && app.Chn[i].isAlive());
		}
		assertTrue(app.Conf.GetbInit() && app.Conf.isAlive());
	}

	@Test public void boardConfigIsSavedAndAnEmptyFieldRefused() throws Exception {
		click(app, "menuItemBoarConfiguration");
		JBoardConfig d = dialog(JBoardConfig.class);
		edt(() -> { d.JBoardId.setText("1"); d.JNbLines.setText("6"); d.JProtocol.setText(""); d.JOK.doClick(0); });
		assertTrue("stays open", onEdt(() -> d.isShowing()));
		BoardConfig saved = new BoardConfig();
		assertTrue(saved.Read());
		// The file still holds the 4 lines written by MiriZaRun.start, so the refusal saved
		// nothing.
		assertEquals(4, saved.NbLines);

		edt(() -> { d.JProtocol.setText("isd0"); d.JOK.doClick(0); });
		until(() -> !d.isShowing());
		assertTrue(saved.Read());
		assertEquals(1, saved.id);
		assertEquals(6, saved.NbLines);
		assertEquals("isd0", saved.Protocol);
		assertFalse(d.bCancel);
	}

	@Test public void aboutShowsTheNameAndOkClosesIt() throws Exception {
		click(app, "menuItemAbout");
		JAboutDialog d = dialog(JAboutDialog.class);
		assertEquals("JMiriZa", d.JLabelName.getText());
		assertTrue(d.isModal());
		assertEquals(app, d.getOwner());
		edt(() -> d.JOK.doClick(0));
		// OK disposes the dialog, which leaves it no longer displayable.
		until(() -> !d.isDisplayable());
	}
}
