package COM.elrolix.utility;

import com.amazonaws.AmazonServiceException;

import java.util.Arrays;
import java.util.HashSet;
import java.util.Set;

/**
 * Tells from the error code of an AWS service error whether the access key or the secret key was wrong.
 */
public class AwsErrorMessageParser {

    /**
     * The kinds of error told apart.
     */
    public enum ErrorType {
        IncorrectAccessKey,
        IncorrectSecretKey,
        Other
    }

    // Codes the services send for an unknown access key ID (query, JSON and S3 protocols)
    private static final Set<String> kAccessKeyCodes_ = new HashSet<>(Arrays.asList(
        "InvalidClientTokenId", "UnrecognizedClientException", "InvalidAccessKeyId"));

    // Code the services send when the signature, made with the secret key, does not match
    private static final String kSecretKeyCode_ = "SignatureDoesNotMatch";

    /**
     * @param ase the error returned by the service
     * @return the kind of the error; never null
     */
    public static ErrorType getErrorType(AmazonServiceException ase) {
        String code = ase.getErrorCode();
        if (kAccessKeyCodes_.contains(code)) {
            return ErrorType.IncorrectAccessKey;
        }
        if (kSecretKeyCode_.equals(code)) {
            return ErrorType.IncorrectSecretKey;
        }
        return ErrorType.Other;
    }
}
