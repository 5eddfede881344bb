/*
 * Checks ParsedPackage.fromFpkg, which reads package.yml from an .fpkg zip archive and builds the
 * canonical file name from it. An archive without that entry, or a file that is not a zip, gives
 * an empty Optional instead of an exception.
 */
package COM.elrolix.utility.packages;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

public class ParsedPackageTest {

	@TempDir
	Path dir;

	/**
	 * Writes a zip with one entry; each call overwrites the same pkg.fpkg.
	 */
	private File writeFpkg(String entryName, String text) throws IOException {
		File fpkg = dir.resolve("pkg.fpkg").toFile();
		try (OutputStream out = Files.newOutputStream(fpkg.toPath()); ZipOutputStream zip = new ZipOutputStream(out)) {
			zip.putNextEntry(new ZipEntry(entryName));
			zip.write(text.getBytes(StandardCharsets.UTF_8));
			zip.closeEntry();
		}
		return fpkg;
	}

	@Test
	public void readsPackageYml() throws IOException {
		File fpkg = writeFpkg("package.yml",
				"fpkg_version: 1\nuid: tiler\npublisher_uid: acme\nname: Acme Tiler\nversion: 1.2.0\n");
		ParsedPackage pkg = ParsedPackage.fromFpkg(fpkg.getPath()).orElseThrow();
		assertEquals("Acme Tiler", pkg.getName());
		// The canonical name is publisher_uid.uid-version.fpkg, so acme, tiler and 1.2.0 give
		// acme.tiler-1.2.0.fpkg.
		assertEquals("acme.tiler-1.2.0.fpkg", pkg.getCanonicalFilename());

		// Without fpkg_version the file still parses, and version 1.10 stays 1.10 rather than
		// reading as the number 1.1; this call passes a File, not a path string.
		fpkg = writeFpkg("package.yml", "uid: tiler\npublisher_uid: acme\nname: Acme Tiler\nversion: 1.10\n");
		assertEquals("acme.tiler-1.10.fpkg", ParsedPackage.fromFpkg(fpkg).orElseThrow().getCanonicalFilename());
	}

	@Test
	public void noPackageYmlOrNoZipGivesNothing() throws IOException {
		assertFalse(ParsedPackage.fromFpkg(writeFpkg("other.yml", "uid: x\n")).isPresent());
		Files.writeString(dir.resolve("plain.fpkg"), "not a zip");
		assertFalse(ParsedPackage.fromFpkg(dir.resolve("plain.fpkg").toFile()).isPresent());
	}
}
