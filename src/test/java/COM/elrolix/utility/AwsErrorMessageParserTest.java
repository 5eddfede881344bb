package COM.elrolix.utility;

import static org.junit.jupiter.api.Assertions.assertEquals;

import com.amazonaws.AmazonServiceException;

import org.junit.jupiter.params.ParameterizedTest;
import org.junit.jupiter.params.provider.CsvSource;

public class AwsErrorMessageParserTest {

	@ParameterizedTest
	@CsvSource({
		"InvalidClientTokenId, IncorrectAccessKey",
		"UnrecognizedClientException, IncorrectAccessKey",
		"InvalidAccessKeyId, IncorrectAccessKey",
		"SignatureDoesNotMatch, IncorrectSecretKey",
		"AccessDenied, Other",
		"'', Other"
	})
	public void tellsTheWrongKeyFromTheErrorCode(String code, AwsErrorMessageParser.ErrorType expected) {
		AmazonServiceException ase = new AmazonServiceException("failed");
		ase.setErrorCode(code.isEmpty() ? null : code);
		assertEquals(expected, AwsErrorMessageParser.getErrorType(ase));
	}
}
