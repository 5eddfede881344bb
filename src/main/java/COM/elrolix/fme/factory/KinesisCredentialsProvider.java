/*
 * Supplies AWS credentials from the access and secret key fixed at construction, building a new
 * BasicAWSCredentials object on every getCredentials call.
 */
package COM.elrolix.fme.factory;

import com.amazonaws.auth.AWSCredentials;
import com.amazonaws.auth.AWSCredentialsProvider;
import com.amazonaws.auth.BasicAWSCredentials;

public class KinesisCredentialsProvider implements AWSCredentialsProvider {
	
	private String accessKey_;
	private String secretKey_;
	
	public KinesisCredentialsProvider(String accessKey, String secretKey) {
		accessKey_ = accessKey;
		secretKey_ = secretKey;
	}

	@Override
	public AWSCredentials getCredentials() {
		return new BasicAWSCredentials(accessKey_, secretKey_);
	}

	/**
	 * Does nothing; the stored keys stay as given.
	 */
	@Override
	public void refresh() {
		
	}

}
