package COM.elrolix.fme.factory.ssl;

import java.io.FileInputStream;
import java.io.IOException;
import java.security.KeyStore;
import java.security.NoSuchAlgorithmException;
import java.security.Security;
import java.security.cert.CertificateException;
import java.text.MessageFormat;
import java.util.logging.Logger;

import javax.net.ssl.SSLContext;
import javax.net.ssl.TrustManager;
import javax.net.ssl.TrustManagerFactory;

/**
 * Maintains SSLContext objects; initialized for client connections. 
 */
public final class SSLContextFactory {
	private static final String PROTOCOL = "TLSv1.2";
	//ALWAYS trusts certificates; ignore errors
	private static final SSLContext CONTEXT_LOOSE;
	//Trusts certificates according to trust store
	private static final SSLContext CONTEXT_STRICT;
	
	static{
		// Both start as null so that a failure below leaves the matching constant null rather than
		// unassigned.
		SSLContext ctxStrict = null, ctxLoose = null;
		String tmalgo, kspath, kspw;
		tmalgo = Security.getProperty("ssl.TrustManagerFactory.algorithm");
		kspath = System.getProperty("keystore.file.path");
		kspw = System.getProperty("keystore.file.password");
		if(tmalgo == null)
			tmalgo = "SunX509";
		try {
			KeyStore ks = null;
			// With no keystore.file.path property, ks stays null and the trust manager factory
			// uses its default trust material.
			if(kspath != null){
				ks = KeyStore.getInstance("JKS");
				FileInputStream in = null;
				try {
					in = new FileInputStream(kspath);
					// When the password property is missing, the keystore is loaded without an
					// integrity check.
					ks.load(in, kspw ==null ? null : kspw.toCharArray());
				} catch (IOException e) {
					Logger.getLogger(SSLContextFactory.class.getName()).warning(
						MessageFormat.format("No keystore available or password was rejected, message: {0}", e.getLocalizedMessage()));
				} catch (NoSuchAlgorithmException e) {
					Logger.getLogger(SSLContextFactory.class.getName()).severe(
						"Keystore rejected SunX509 algorithm");
				} catch (CertificateException e) {
					Logger.getLogger(SSLContextFactory.class.getName()).severe(
						MessageFormat.format("Problem with keystore, message: {0}", e.getLocalizedMessage()));
				} finally{
					if(in != null)
						in.close();
				}
			}
			// The loose context is built before the strict one, so a failure in the trust manager
			// factory still leaves CONTEXT_LOOSE set.
			ctxLoose = SSLContext.getInstance(PROTOCOL);
			ctxLoose.init(null, new TrustManager[]{ new AllTrustManager() }, null);
			TrustManagerFactory tmf = TrustManagerFactory.getInstance(tmalgo);
			tmf.init(ks);
			ctxStrict = SSLContext.getInstance(PROTOCOL);
			ctxStrict.init(null, tmf.getTrustManagers(), null);
		} catch (Exception e) {
			//If this happens, contexts will just be null; callers will need to deal with it.
			Logger.getLogger(SSLContextFactory.class.getName()).severe(
				MessageFormat.format("Total failure initializing client SSL context, message: {0}", e.getLocalizedMessage())
			);
		} 
		
		// The final fields are assigned once, after the try, so both get a value on every path, or
		// null on failure.
		CONTEXT_LOOSE = ctxLoose;
		CONTEXT_STRICT= ctxStrict;
	}
	
	/**
	 * Retrieves an initialized SSLContext, according to desired security settings. 
	 * @param bStrict if true, returns a context which performs sane certificate validation. Else returns one which
	 * trusts any certificate (including invalid certs and unrecognized certificate authorities).  
	 * @return SSLContext, or null if an error occurred during initialization. 
	 */
	public static SSLContext getContext(boolean bStrict){
		return bStrict ? CONTEXT_STRICT : CONTEXT_LOOSE;
	}
	
	private SSLContextFactory(){}
	
}
