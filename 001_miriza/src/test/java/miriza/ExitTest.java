/*
 * Checks that Application > Exit ends the process cleanly by running main in a child JVM. main
 * starts three lines and adds a shutdown hook that prints each line's state cell and whether each
 * channel thread and the conference thread are alive. It then chooses Exit and confirms. If the
 * exit never comes, the sleep runs out and status 3 fails the test. The test launches the child
 * with the same class and library paths, captures its output, and requires exit code 0 with every
 * line Stopped and no thread alive.
 */
package miriza;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.util.concurrent.TimeUnit;

import javax.swing.table.TableModel;

import org.junit.Test;

/** Application > Exit, in a child JVM since it ends the process. */
public class ExitTest {

	/** The child: JMiriZa on three lines, Exit chosen and confirmed; a hook tells what stopped. */
	public static void main(String[] args) throws Exception {
		JMiriZa app = MiriZaRun.start(3);
		TableModel states = ((javax.swing.JTable) MiriZaRun.get(app, "JCC")).getModel();
		Runtime.getRuntime().addShutdownHook(new Thread(() -> {
			for (int i = 0; i < app.nbLines; i++)
				System.out.println("line " + i + " " + states.getValueAt(i, 1) + " alive " + app.Chn[i].isAlive());
			System.out.println("conference alive " + app.Conf.isAlive());
		}));
		MiriZaRun.click(app, "menuItemExit");
		MiriZaRun.answer("Do you really want to exit?", "Yes");
		Thread.sleep(30000);
		System.exit(3);
	}

	@Test(timeout = 90000) public void exitStopsEveryChannelAndTheConferenceThread() throws Exception {
		Process p = new ProcessBuilder(System.getProperty("java.home") + File.separator + "bin" + File.separator + "java",
				"-cp", System.getProperty("java.class.path"),
				"-Djava.library.path=" + System.getProperty("java.library.path"), "miriza.ExitTest")
				.redirectErrorStream(true).start();
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		// Output is drained on its own thread so the child cannot block on a full pipe while the
		// test waits for it.
		Thread reader = new Thread(() -> { try { p.getInputStream().transferTo(out); } catch (Exception e) { } });
		reader.start();
		// A child still running after 60 seconds is killed, so its exit code is nonzero and the
		// assertion prints the captured output.
		if (!p.waitFor(60, TimeUnit.SECONDS)) p.destroyForcibly();
		reader.join(5000);
		String text = out.toString();
		assertEquals(text, 0, p.waitFor());
		for (int i = 0; i < 3; i++)
			assertTrue(text, text.contains("line " + i + " Stopped alive false"));
		assertTrue(text, text.contains("conference alive false"));
	}
}
