package COM.elrolix.utility.packages;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.util.Map;
import java.util.Optional;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

import org.yaml.snakeyaml.DumperOptions;
import org.yaml.snakeyaml.Yaml;
import org.yaml.snakeyaml.constructor.SafeConstructor;
import org.yaml.snakeyaml.nodes.Tag;
import org.yaml.snakeyaml.representer.Representer;
import org.yaml.snakeyaml.resolver.Resolver;

/**
 * Reads metadata from the package.yml in an fpkg file.
 */
public class ParsedPackage {
    private final String uid;
    private final String publisherUid;
    private final String name;
    private final String version;

    public ParsedPackage(final String uid, final String publisherUid,
                         final String name, final String version) {
        this.uid = uid;
        this.publisherUid = publisherUid;
        this.name = name;
        this.version = version;
    }

    /**
     * Any I/O failure, such as a missing file or one that is not a zip, gives empty instead of an
     * exception.
     */
    public static Optional<ParsedPackage> fromFpkg(final String fpkgFilePath) {
        try {
            try (ZipFile zipFile = new ZipFile(fpkgFilePath)) {
                return fromFpkgHelper(zipFile);
            }
        } catch (IOException ignored) {
            return Optional.empty();
        }
    }

    public static Optional<ParsedPackage> fromFpkg(final File fpkgFile) {
        try {
            try (ZipFile zipFile = new ZipFile(fpkgFile)) {
                return fromFpkgHelper(zipFile);
            }
        } catch (IOException ignored) {
            return Optional.empty();
        }
    }

    private static Optional<ParsedPackage> fromFpkgHelper(ZipFile zipFile) throws IOException {
        final ZipEntry packageYml = zipFile.getEntry("package.yml");
        if (packageYml == null) {
            return Optional.empty();
        }

        // This entry stream is released when the caller closes the ZipFile.
        final InputStream is = zipFile.getInputStream(packageYml);
        // Plain values stay text as written, so that a version such as 1.10 is not read as a number
        final Yaml yaml = new Yaml(new SafeConstructor(), new Representer(), new DumperOptions(), new Resolver() {
            @Override
            protected void addImplicitResolvers() {
                // Only the standard null forms and empty values become null. Every other plain
                // value, including true or 1.10, stays a string.
                addImplicitResolver(Tag.NULL, NULL, "~nN\0");
                addImplicitResolver(Tag.NULL, EMPTY, null);
            }
        });
        try {
            // A document that is not a mapping, or a field that is not text, throws
            // ClassCastException. An empty document loads as null and fails on get. Both are
            // caught below. Missing keys give null fields.
            @SuppressWarnings("unchecked") final Map<String, Object> ymlMap = (Map<String, Object>) yaml.load(is);
            return Optional.of(new ParsedPackage(
                    (String) ymlMap.get("uid"),
                    (String) ymlMap.get("publisher_uid"),
                    (String) ymlMap.get("name"),
                    (String) ymlMap.get("version")
            ));
        } catch (Exception ignored) {
            // Any parse or cast failure gives empty rather than a partly filled package.
            return Optional.empty();
        }
    }

    public String getUid() {
        return uid;
    }

    public String getPublisherUid() {
        return publisherUid;
    }

    public String getName() {
        return name;
    }

    public String getVersion() {
        return version;
    }

    public String getCanonicalFilename() {
        return buildCanonicalFilename(publisherUid, uid, version);
    }

    public String getFormattedIdPair() {
        return PackageIdPair.format(publisherUid, uid);
    }

    /**
     * Given the package ID fields, return a "canonical" filename for a fpkg.
     *
     * Canonical in this case means that the name is formatted based on the
     * {@link PackageIdPair} name, followed by a '-', followed by the version.
     * The filename should always end in ".fpkg".
     */
    public static String buildCanonicalFilename(
            final String publisherUid, final String uid, final String version) {
        // Publisher "pub", uid "tool" and version "1.2" give "pub.tool-1.2.fpkg". A null part
        // appears as the text "null".
        return publisherUid + "." + uid + "-" + version + ".fpkg";
    }
}
