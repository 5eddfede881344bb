package COM.elrolix.utility.i18n;

import COM.elrolix.utility.FilePathClassLoader;

import java.io.File;
import java.net.URL;
import java.util.Locale;
import java.util.MissingResourceException;
import java.util.ResourceBundle;

/**
 * Finds message bundles (properties files named bundleName[_locale].properties).
 * A bundle is looked up first in the folders of the given resource paths
 * (separated by ';'), then on the class path.
 */
public class FMEResourceManager {

    private static final ResourceBundle.Control kControl =
        ResourceBundle.Control.getNoFallbackControl(ResourceBundle.Control.FORMAT_PROPERTIES);

    private FMEResourceManager() {
    }

    /**
     * @param locale the locale of the messages
     * @param bundleName base name of the bundle
     * @param resourcePaths folders to search, separated by ';', may be null
     * @return the bundle
     * @throws MissingResourceException if the bundle is found neither on the paths nor on the class path
     */
    public static IFMEResourceBundle getResourceBundle(Locale locale, String bundleName, String resourcePaths)
        throws MissingResourceException
    {
        if (locale == null) {
            locale = Locale.getDefault();
        }
        if (resourcePaths != null && !resourcePaths.isEmpty()) {
            // search the paths only, not the parent class loader
            FilePathClassLoader pathLoader = new FilePathClassLoader(resourcePaths) {
                @Override
                public URL getResource(String name) {
                    return findResource(name);
                }
            };
            try {
                ResourceBundle bundle = ResourceBundle.getBundle(bundleName, locale, pathLoader, kControl);
                return new FMEPropertyResourceBundle(bundle, pathLoader.getLastSuccessLoadResourcePath());
            } catch (MissingResourceException e) {
                // not on the paths: try the class path
            }
        }
        ClassLoader loader = FMEResourceManager.class.getClassLoader();
        ResourceBundle bundle = ResourceBundle.getBundle(bundleName, locale, loader, kControl);
        return new FMEPropertyResourceBundle(bundle, getFolder(loader, bundle, bundleName));
    }

    private static String getFolder(ClassLoader loader, ResourceBundle bundle, String bundleName) {
        URL url = loader.getResource(kControl.toResourceName(kControl.toBundleName(bundleName, bundle.getLocale()), "properties"));
        if (url == null || !"file".equals(url.getProtocol())) {
            return null;
        }
        try {
            return new File(url.toURI()).getParentFile().getAbsolutePath();
        } catch (Exception e) {
            return null;
        }
    }
}
