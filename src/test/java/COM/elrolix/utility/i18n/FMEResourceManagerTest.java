/*
 * Checks how FMEResourceManager resolves message bundles. It searches a semicolon-separated list
 * of directories in order, then the class path, picks a locale variant by file suffix and formats
 * arguments into messages; a bundle found nowhere throws MissingResourceException.
 */
package COM.elrolix.utility.i18n;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertThrows;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Locale;
import java.util.MissingResourceException;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

public class FMEResourceManagerTest {

	@TempDir
	Path dir;

	@Test
	public void findsBundleOnGivenPathBeforeClassPath() throws IOException {
		Path found = Files.createDirectories(dir.resolve("found"));
		Files.writeString(found.resolve("messagelogger.properties"), "INFORM=Info\n");
		Files.writeString(found.resolve("messagelogger_de.properties"), "INFORM=Hinweis\nCOPIED={0} Dateien kopiert\nRATE={0,number,#.#} MB/s\n");
		// The first entry does not exist, so the lookup must skip it and use the second directory.
		// The bundle then reports the directory it came from.
		String paths = dir.resolve("missing") + ";" + found;

		IFMEResourceBundle bundle = FMEResourceManager.getResourceBundle(Locale.US, "messagelogger", paths);
		// There is no _en file, so Locale.US falls back to the base file.
		assertEquals("Info", bundle.getMessage("INFORM", new Object[0]));
		assertEquals(found.toAbsolutePath().toString(), bundle.getFileResourcePath());

		IFMEResourceBundle german = FMEResourceManager.getResourceBundle(FMEResourceUtil.getLocale("de_DE"), "messagelogger", paths);
		assertEquals("Hinweis", german.getMessage("INFORM", new Object[0]));
		// The plain {0} is expected as 12345 with no grouping separator, while the #.# pattern
		// below takes the German decimal comma, so 3.5 gives 3,5.
		assertEquals("12345 Dateien kopiert", german.getMessage("COPIED", new Object[] {12345}));
		assertEquals("3,5 MB/s", german.getMessage("RATE", new Object[] {3.5}));
	}

	@Test
	public void fallsBackToClassPathThenFails() {
		// The temporary directory holds no fmeserverapi files, so the bundle comes from the class
		// path; a null argument is written as null.
		IFMEResourceBundle bundle = FMEResourceManager.getResourceBundle(Locale.US, "fmeserverapi", dir.toString());
		assertEquals("Invalid value for parameter \"name\": null",
				bundle.getMessage("QSInvalidParameter", new Object[] {"name", null}));
		assertFalse(bundle.containsMessage("NoSuchKey"));
		// An unknown key is not an error: getMessage returns the key itself.
		assertEquals("NoSuchKey", bundle.getMessage("NoSuchKey", new Object[] {"x"}));

		assertThrows(MissingResourceException.class,
				() -> FMEResourceManager.getResourceBundle(Locale.US, "nosuchbundle", dir.toString()));
	}
}
