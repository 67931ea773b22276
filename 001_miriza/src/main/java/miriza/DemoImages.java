package miriza;

import java.awt.Component;
import java.awt.Image;
import java.util.Hashtable;

import javax.swing.ImageIcon;

public class DemoImages extends Component
{
	private String[] names = {
		"about.gif",
		"MiriZa.gif",
		"copy.gif",
		"cut.gif",
		"IcoCnfClosed.gif",
		"IcoCnfOpen.gif",
		"IcoMbrClosed.gif",
		"IcoMbrOpen.gif",
		"IcoResClosed.gif",
		"IcoResOpen.gif",
		"member_mute.gif",
		"member_talking.gif",
		"new.gif",
		"open.gif",
		"paste.gif",
		"rbgreen.gif",
		"rbred.gif",
		"save.gif",
		"test.gif"
	};
	/**
	 * The cache is static, so it is shared by every instance and by the static getters; each new
	 * instance replaces it.
	 */
	private static Hashtable cache;


	public DemoImages()
	{
		cache = new Hashtable(names.length);
		for (int i = 0; i < names.length; i++)
		{
			// Each name is preloaded through getImage, so an Image is stored under that name.
			cache.put(names[i], getImage(names[i], this));
		}
	}


	public static Image getImage(String filename, Component component)
	{
		Image image = null;

		// If the cache has not been built, or the name is missing, a new image is created from the
		// file path each time.
		if ((cache != null) && ((image = (Image) cache.get(filename)) != null))
		{
			return image;
		}
		else
		{
			return component.getToolkit().createImage(filename);
		}
	}


	public static ImageIcon getImageIcon(String filename)
	{
		ImageIcon imageicon = null;
		Image image = null;

		// The cache holds Images, as getImage reads them, so a cached one is handed back in an icon.
		if ((cache != null) && ((image = (Image) cache.get(filename)) != null))
			return new ImageIcon(image);
		else
		{
			// A name that is not found is loaded from the file and its image added to the cache, once
			// the cache is built, so the next call uses the same image.
			imageicon = new ImageIcon(filename);
			if (cache != null)
				cache.put(filename, imageicon.getImage());

			return imageicon;
		}
	}
}
