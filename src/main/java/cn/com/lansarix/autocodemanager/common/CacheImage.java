package cn.com.lansarix.autocodemanager.common;

import java.net.URL;
import java.util.HashMap;
import java.util.Map;

import org.eclipse.jface.resource.ImageDescriptor;
import org.eclipse.swt.graphics.Image;

/**
 * Keeps one SWT image per icon path of the plug-in, created on first use and reused after that.
 * Icons are read from the plug-in's class path, which holds icons/ both in the bundle and in the
 * build.
 */
public class CacheImage {
	private static final CacheImage INSTANCE = new CacheImage();
	private final Map<String, Image> images = new HashMap<String, Image>();

	public static CacheImage getINSTANCE() {
		return INSTANCE;
	}

	/**
	 * Returns null when the plug-in has no icon at that path.
	 */
	public synchronized Image getImage(String pluginId, String path) {
		// The cache is keyed by path only and pluginId is never read, so a null id works and gets
		// the same Image as any other id.
		Image image = images.get(path);
		if (image == null) {
			URL url = CacheImage.class.getClassLoader().getResource(path);
			// A missing path is not cached, so each later call for it searches the class path
			// again.
			if (url == null) {
				return null;
			}
			image = ImageDescriptor.createFromURL(url).createImage();
			images.put(path, image);
		}
		return image;
	}
}
