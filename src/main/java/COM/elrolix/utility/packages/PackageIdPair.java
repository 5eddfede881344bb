package COM.elrolix.utility.packages;

import java.util.Optional;

/**
 * The full ID of a package is its publisher_uid and uid concatenated by a
 * '.'. This class handles both parsing and creation of the full package
 * id, as well as the conversion into a pair of publisher_uid and uid.
 */
public class PackageIdPair
{
    public final String publisherUid;
    public final String uid;

    private PackageIdPair(final String publisherUid, final String uid) {
        this.publisherUid = publisherUid;
        this.uid = uid;
    }

    public static Optional<PackageIdPair> fromFullId(final String fullId) {
        // The limit of 2 splits at the first dot only, so "a.b.c" gives publisher "a" and uid
        // "b.c".
        final String[] splitResult = fullId.split("\\.", 2);
        // No dot, or an empty side as in ".b" or "a.", gives an empty result.
        if (splitResult.length != 2 || splitResult[0].length() == 0 || splitResult[1].length() == 0) {
            return Optional.empty();
        }
        final String publisherUid = splitResult[0];
        final String uid = splitResult[1];
        return Optional.of(new PackageIdPair(publisherUid, uid));
    }

    @Override
    public String toString() {
        return format(publisherUid, uid);
    }

    public static String format(final String publisherUid, final String uid) {
         // This only parses back to the same pair when publisherUid contains no dot.
         return publisherUid + "." + uid;
    }
}
