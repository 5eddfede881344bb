package COM.elrolix.utility;

import com.amazonaws.SdkClientException;
import com.amazonaws.auth.AWSCredentials;
import com.amazonaws.auth.AnonymousAWSCredentials;
import com.amazonaws.auth.DefaultAWSCredentialsProviderChain;

/**
 * Finds the AWS credentials of the machine when a factory was given none: environment variables, Java system
 * properties, the shared credentials and config files, then the container or instance role.
 */
public class CredentialsFinder {

    /**
     * Looks the credentials up through the default provider chain of the AWS SDK.
     *
     * @return the credentials found, or {@link AnonymousAWSCredentials} when there are none
     */
    public static AWSCredentials get() {
        try {
            return DefaultAWSCredentialsProviderChain.getInstance().getCredentials();
        } catch (SdkClientException e) {
            return new AnonymousAWSCredentials();
        }
    }
}
