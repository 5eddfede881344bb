package COM.elrolix.utility;

import com.amazonaws.auth.AWSCredentials;
import com.amazonaws.auth.AnonymousAWSCredentials;
import com.amazonaws.auth.BasicAWSCredentials;

/**
 * Makes the AWS credentials of an access key and a secret key.
 */
public class AwsCredentials {

    /**
     * Creates the credentials for a pair of keys.
     *
     * @param accessKey the access key ID; may be null
     * @param secretKey the secret access key; may be null
     * @return {@link BasicAWSCredentials} for the two keys, or {@link AnonymousAWSCredentials} when either key is blank
     */
    public static AWSCredentials create(String accessKey, String secretKey) {
        if (accessKey == null || accessKey.trim().isEmpty() || secretKey == null || secretKey.trim().isEmpty()) {
            return new AnonymousAWSCredentials();
        }
        return new BasicAWSCredentials(accessKey, secretKey);
    }
}
