/*
 * Implements an X509 trust manager whose checks return without throwing for any chain;
 * SSLContextFactory installs it in its loose TLS context.
 */
package COM.elrolix.fme.factory.ssl;

import java.security.cert.CertificateException;
import java.security.cert.X509Certificate;

import javax.net.ssl.X509TrustManager;

/**
 * TrustManager that trusts every certificate.
 *
 */
public class AllTrustManager implements X509TrustManager {

	@Override
	public void checkClientTrusted(X509Certificate[] chain, String sAuthType)
			throws CertificateException {
	}

	/**
	 * No exception is thrown here, so every server chain passes.
	 */
	@Override
	public void checkServerTrusted(X509Certificate[] chain, String sAuthType)
			throws CertificateException {
	}

	@Override
	public X509Certificate[] getAcceptedIssuers() {
		// The empty array advertises no accepted issuers.
		return new X509Certificate[]{};
	}

}
