package miriza;

import static miriza.MiriZaRun.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;

import org.junit.BeforeClass;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.Timeout;

/** Calls on the lines: each test has a line of its own. */
public class CallTest {
	@Rule public Timeout timeout = Timeout.seconds(60);
	static JMiriZa app;

	@BeforeClass public static void start() throws Exception {
		app = MiriZaRun.start(4);
	}

	@Test public void placedCallPlaysThePromptAndReleaseEndsIt() throws Exception {
		call(app, 0, " 5551234 ");
		waitState(app, 0, "Play done");
		assertNotEquals(0, app.Chn[0].cta_handles.callhd);
		click(app, "ButtonRelease");
		waitState(app, 0, "Wait");
		assertEquals(0, app.Chn[0].cta_handles.callhd);
	}

	@Test public void emptyCallAddressIsRefused() throws Exception {
		call(app, 1, "   ");
		answer("Please, edit a call address.", "OK");
		// A refusal brings no state change to wait for, so a fixed pause gives the click time to
		// finish before the checks.
		Thread.sleep(300);
		assertEquals("Wait", cell(app, 1, 1));
		assertEquals(0, app.Chn[1].cta_handles.callhd);
	}

	@Test public void incomingCallIsAnsweredAndEndsWhenTheFarEndHangsUp() throws Exception {
		far("ring 2");
		waitState(app, 2, "Play done");
		assertNotEquals(0, app.Chn[2].cta_handles.callhd);
		far("hangup 2");
		waitState(app, 2, "Wait");
		assertEquals(0, app.Chn[2].cta_handles.callhd);
	}
}
