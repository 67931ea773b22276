package miriza;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import javax.swing.ImageIcon;

import org.junit.Test;

/** Icons before and after the image cache is built; alone in its JVM, so no cache exists first. */
public class DemoImagesTest {
	@Test public void iconsComeFromTheFileBeforeTheCacheAndFromItAfter() {
		// With no cache yet, the icon is loaded from the file itself.
		assertEquals(1, DemoImages.getImageIcon("images/about.gif").getIconWidth());
		DemoImages images = new DemoImages();
		ImageIcon preloaded = DemoImages.getImageIcon("about.gif");
		// The cached icon and getImage must share one Image object, not copies.
		assertSame(DemoImages.getImage("about.gif", images), preloaded.getImage());
		ImageIcon loaded = DemoImages.getImageIcon("images/about.gif");
		// Repeated loads of the same path must give the same Image.
		assertSame(loaded.getImage(), DemoImages.getImageIcon("images/about.gif").getImage());
	}
}
