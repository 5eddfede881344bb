/*
 * Collects JNDI properties, the connection factory name and credentials for a JMS provider, and
 * defines equality over them so connections with the same settings compare equal. init first loads
 * free-form provider properties, then sets the initial context factory from the provider type and
 * sets the provider URL, so those two always override the same keys in the free text.
 */
package COM.elrolix.fme.factory;

import java.io.IOException;
import java.io.StringReader;
import java.util.Properties;

import javax.naming.Context;

import org.apache.commons.io.IOUtils;

public class JMSConnectionInfo {

	public Properties properties_ = new Properties();
	public String connectionFactory_ = "";
	/**
	 * Package-private credentials read by JMSClient.connect; an empty user means an anonymous
	 * connection.
	 */
	String user_ = "";
	String pwd_ = "";
	private boolean transacted_ = true;
	public String type_;
	public String url_;

	private static final String kConfWebsphere = "WEBSPHERE70";
	private static final String kConfWebsphereContext = "com.sun.jndi.fscontext.RefFSContextFactory";
	private static final String kConfActiveMq = "ACTIVEMQ";
	private static final String kConfActiveMqContext = "org.apache.activemq.jndi.ActiveMQInitialContextFactory";
	private static final String kConfHornetQ = "HORNETQ";
	private static final String kConfHornetQContext = "org.jnp.interfaces.NamingContextFactory";
	private static final String kConfHornetQUrlPkgs = "org.jboss.naming:org.jnp.interfaces";

	public void init(String type, String url, String providerProperties,
			String connectionFactory, String user, String pwd) {

		StringReader reader;

		// Text is parsed in java.util.Properties format, such as one key=value per line; an empty
		// string skips loading.
		if (!providerProperties.isEmpty()) {
			reader = new StringReader(providerProperties);

			try {
				properties_.load(reader);
			} catch (IOException e1) {
				// On a read error every loaded property is discarded rather than kept half-loaded.
				properties_.clear();
			} finally {
				IOUtils.closeQuietly(reader);
			}
		}

		// type must not be null, since a switch on a null String throws NullPointerException.
		// Known type names map to a fixed context factory class; any other value is taken as the
		// factory class name itself.
		switch (type) {
		case kConfWebsphere:
			properties_.put(Context.INITIAL_CONTEXT_FACTORY,
					kConfWebsphereContext);
			break;
		case kConfActiveMq:
			properties_.put(Context.INITIAL_CONTEXT_FACTORY,
					kConfActiveMqContext);
			break;
		case kConfHornetQ:
			properties_.put(Context.INITIAL_CONTEXT_FACTORY,
					kConfHornetQContext);
			// HornetQ also needs URL package prefixes for its naming scheme.
			properties_.put(Context.URL_PKG_PREFIXES, kConfHornetQUrlPkgs);
			break;
		default:
			properties_.put(Context.INITIAL_CONTEXT_FACTORY, type);
			break;
		}

		properties_.put(Context.PROVIDER_URL, url);
		connectionFactory_ = connectionFactory;
		user_ = user;
		pwd_ = pwd;
		type_ = type;
		url_ = url;
	}

	@Override
	public boolean equals(Object o) {

		if (o == null)
			return false;

		if (o == this)
			return true;

		if (o.getClass() != getClass())
			return false;

		JMSConnectionInfo rhs = (JMSConnectionInfo) o;

		// type_ and url_ are not compared directly; both already reach properties_ through the
		// context factory and provider URL entries.
		return properties_.equals(rhs.properties_)
				&& connectionFactory_.equals(rhs.connectionFactory_)
				&& user_.equals(rhs.user_) && pwd_.equals(rhs.pwd_)
				&& transacted_ == rhs.transacted_;
	}

	@Override
	public int hashCode() {

		// Sums the hashes of exactly the fields compared in equals, so equal objects get equal
		// hashes.
		return properties_.hashCode() + connectionFactory_.hashCode()
				+ user_.hashCode() + pwd_.hashCode()
				+ Boolean.valueOf(transacted_).hashCode();
	}
}
