/*
 * Sets out the lookup rules of FMEMappingFile. Keywords match regardless of case. A repeated
 * keyword adds its values to the keyword's first line. Typed fetches read the last word of the
 * line and reject missing keywords, bare keywords and unparsable values. A registered prefix gives
 * the prefixed keyword priority over the plain one.
 */
package COM.elrolix.fme.pluginbuilder;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.ArrayList;
import java.util.List;

import org.junit.jupiter.api.Test;

public class FMEMappingFileTest {

	/**
	 * Each call adds one line, keyword first and then its values, passed as a mutable ArrayList.
	 */
	private static void add(FMEMappingFile mappingFile, String... words) {
		mappingFile.add(new ArrayList<>(List.of(words)));
	}

	@Test
	public void addAppendsTheValuesOfARepeatedKeywordToItsFirstLine() throws Exception {
		FMEMappingFile mappingFile = new FMEMappingFile();
		add(mappingFile, "sqs_mode", "PRODUCER");
		add(mappingFile, "SQS_MODE", "CONSUMER", "DELETER");

		// The whole merged line comes back, starting with the keyword as it was first written in
		// lower case.
		assertEquals(List.of("sqs_mode", "PRODUCER", "CONSUMER", "DELETER"), mappingFile.fetchStringArray("Sqs_Mode"));
		// fetchString reads the last value, here the last one appended from the second line.
		assertEquals("DELETER", mappingFile.fetchString("sqs_mode"));
	}

	@Test
	public void fetchesReadTheLastValueOfTheLine() throws Exception {
		FMEMappingFile mappingFile = new FMEMappingFile();
		add(mappingFile, "WAIT_TIME", "5", "20");
		add(mappingFile, "DELETE", "yes");
		add(mappingFile, "PURGE", "No");
		add(mappingFile, "VERBOSE", "TRUE");
		add(mappingFile, "QUIET", "false");

		// The line holds 5 and 20, and the last value, 20, is the one read.
		assertEquals(20, mappingFile.fetchInt("wait_time"));
		// Booleans accept "yes" or "true" and "no" or "false", in any case. "maybe" is rejected
		// below.
		assertTrue(mappingFile.fetchBoolean("delete"));
		assertFalse(mappingFile.fetchBoolean("purge"));
		assertTrue(mappingFile.fetchBoolean("verbose"));
		assertFalse(mappingFile.fetchBoolean("quiet"));
	}

	@Test
	public void fetchesRejectMissingKeywordsEmptyLinesAndBadValues() throws Exception {
		FMEMappingFile mappingFile = new FMEMappingFile();
		add(mappingFile, "BARE");
		add(mappingFile, "COUNT", "ten");
		add(mappingFile, "FLAG", "maybe");

		assertThrows(Exception.class, () -> mappingFile.fetchString("absent"));
		assertThrows(Exception.class, () -> mappingFile.fetchInt("absent"));
		assertThrows(Exception.class, () -> mappingFile.fetchBoolean("absent"));
		assertThrows(Exception.class, () -> mappingFile.fetchStringArray("absent"));

		assertThrows(Exception.class, () -> mappingFile.fetchString("bare"));
		assertThrows(Exception.class, () -> mappingFile.fetchInt("bare"));
		assertThrows(Exception.class, () -> mappingFile.fetchBoolean("bare"));
		// A bare keyword line holds no value, so only fetchStringArray succeeds, and it returns
		// just the keyword.
		assertEquals(List.of("BARE"), mappingFile.fetchStringArray("bare"));

		assertThrows(Exception.class, () -> mappingFile.fetchInt("count"));
		assertThrows(Exception.class, () -> mappingFile.fetchBoolean("flag"));
	}

	@Test
	public void aPrefixedKeywordIsReadBeforeThePlainOneUnlessItsValueIsRejected() throws Exception {
		FMEMappingFile mappingFile = new FMEMappingFile();
		// Registers "s3_" as a prefix, so a lookup for "bucket" first tries "s3_bucket".
		mappingFile.addKeyword("s3_");
		add(mappingFile, "S3_BUCKET", "prefixed");
		add(mappingFile, "BUCKET", "plain");
		add(mappingFile, "S3_PORT", "none");
		add(mappingFile, "PORT", "7");

		assertEquals("prefixed", mappingFile.fetchString("bucket"));
		// S3_PORT holds "none", which is not an integer, so the lookup falls back to the plain
		// PORT line and its value 7.
		assertEquals(7, mappingFile.fetchInt("port"));
	}
}
