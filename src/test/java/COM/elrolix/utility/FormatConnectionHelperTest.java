/*
 * Checks that, when a format has no named connection, the AWS credential lookup returns false and
 * fills the parameters from the aws.accessKeyId and aws.secretKey system properties.
 */
package COM.elrolix.utility;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;

import COM.elrolix.fme.pluginbuilder.FMEMappingFile;

import java.util.ArrayList;
import java.util.List;

import org.junit.jupiter.api.Test;

import stubs.fme.HostSession;

public class FormatConnectionHelperTest {

	@Test
	public void formatWithoutNamedConnectionTakesTheKeysOfTheMachine() throws Exception {
		// The session knows the format but no family for it, so there is no named connection.
		FMEMappingFile mappingFile = new FMEMappingFile();
		mappingFile.add(new ArrayList<>(List.of("fme_session_prop_format_property", "S3")));
		// These system properties are shared across the whole JVM, so they are set only for the
		// length of this test.
		System.setProperty("aws.accessKeyId", "AKIDMACHINE");
		System.setProperty("aws.secretKey", "machine-secret");
		try {
			FormatConnectionHelper.AWSParameters credentials = new FormatConnectionHelper.AWSParameters();

			assertFalse(FormatConnectionHelper.getAWSCredentialsFromFormatParameters(
				new HostSession(mappingFile), mappingFile, "S3", credentials));
			assertEquals("AKIDMACHINE", credentials.accessKey);
			assertEquals("machine-secret", credentials.secretKey);
		} finally {
			System.clearProperty("aws.accessKeyId");
			System.clearProperty("aws.secretKey");
		}
	}
}
