package COM.elrolix.utility;

import COM.elrolix.fme.pluginbuilder.IFMEFactoryBridge;
import COM.elrolix.fmeobjects.IFMEFeature;
import COM.elrolix.fmeobjects.IFMESession;
import COM.elrolix.fmewebservices.FMEWebServices;
import COM.elrolix.fmewebservices.IFMENamedConnection;
import COM.elrolix.fmewebservices.IFMETokenConnection;

import java.util.ArrayList;
import java.util.Map;

/**
 * Holds the AWS credentials of one factory: an access key and a secret key given directly, or a named connection
 * whose key values hold them ({@code AWS_ACCESS_KEY}, {@code AWS_SECRET}). A named connection, when set, takes the
 * place of the keys given directly.
 * <p>
 * The factory names its three keywords; their values come from its clauses ({@link #processClause}) or from
 * each feature ({@link #process}).
 */
public class AwsConnectionHelper {

    private static final String kAccessKeyName_ = "AWS_ACCESS_KEY";
    private static final String kSecretKeyName_ = "AWS_SECRET";

    private final String namedConnectionKeyword_;
    private final String accessKeyKeyword_;
    private final String secretKeyKeyword_;

    // Values given for the keywords
    private String namedConnection_ = "";
    private String accessKey_ = "";
    private String secretKey_ = "";

    // Keys read from the named connection
    private String connectionAccessKey_ = "";
    private String connectionSecretKey_ = "";

    /**
     * @param session the session of the factory
     * @param namedConnectionKeyword the keyword naming the named connection
     * @param accessKeyKeyword the keyword giving the access key ID
     * @param secretKeyKeyword the keyword giving the secret access key
     */
    public AwsConnectionHelper(IFMESession session, String namedConnectionKeyword, String accessKeyKeyword,
            String secretKeyKeyword) {
        namedConnectionKeyword_ = namedConnectionKeyword;
        accessKeyKeyword_ = accessKeyKeyword;
        secretKeyKeyword_ = secretKeyKeyword;
    }

    /**
     * Takes the value of a factory clause naming one of the three keywords.
     *
     * @param clause the keyword followed by its value
     * @return true if the clause was one of the three keywords
     * @throws Exception if the named connection cannot be read
     */
    public boolean processClause(ArrayList<String> clause) throws Exception {
        String keyword = clause.get(0);
        String value = clause.size() > 1 ? clause.get(1) : "";
        if (keyword.equals(namedConnectionKeyword_)) {
            setNamedConnection(value);
        } else if (keyword.equals(accessKeyKeyword_)) {
            accessKey_ = value;
        } else if (keyword.equals(secretKeyKeyword_)) {
            secretKey_ = value;
        } else {
            return false;
        }
        return true;
    }

    /**
     * Takes the values the three keywords have for a feature; a keyword without a value keeps the one it had.
     *
     * @param bridge the bridge of the factory
     * @param feature the feature being processed
     * @throws Exception if the named connection cannot be read
     */
    public void process(IFMEFactoryBridge bridge, IFMEFeature feature) throws Exception {
        String namedConnection = bridge.getKeywordValue(namedConnectionKeyword_, feature);
        String accessKey = bridge.getKeywordValue(accessKeyKeyword_, feature);
        String secretKey = bridge.getKeywordValue(secretKeyKeyword_, feature);
        if (accessKey != null) {
            accessKey_ = accessKey;
        }
        if (secretKey != null) {
            secretKey_ = secretKey;
        }
        if (namedConnection != null) {
            setNamedConnection(namedConnection);
        }
    }

    /**
     * @return true if both an access key and a secret key are known
     */
    public boolean hasCredentials() {
        return !getAccessKey().isEmpty() && !getSecretKey().isEmpty();
    }

    /**
     * @return the access key ID; empty if none, never null
     */
    public String getAccessKey() {
        return namedConnection_.isEmpty() ? accessKey_ : connectionAccessKey_;
    }

    /**
     * @return the secret access key; empty if none, never null
     */
    public String getSecretKey() {
        return namedConnection_.isEmpty() ? secretKey_ : connectionSecretKey_;
    }

    private void setNamedConnection(String name) throws Exception {
        if (name.equals(namedConnection_)) {
            return;
        }
        String accessKey = "";
        String secretKey = "";
        if (!name.isEmpty()) {
            IFMENamedConnection connection = FMEWebServices.createFMENamedConnectionManager().getNamedConnection(name);
            if (connection == null) {
                throw new IllegalStateException("Unable to find " + name);
            }
            if (!(connection instanceof IFMETokenConnection)) {
                throw new IllegalStateException("Connection " + name + " is not a Token service connection");
            }
            Map<String, String> values = ((IFMETokenConnection) connection).getKeyValues();
            accessKey = values.getOrDefault(kAccessKeyName_, "");
            secretKey = values.getOrDefault(kSecretKeyName_, "");
        }
        namedConnection_ = name;
        connectionAccessKey_ = accessKey;
        connectionSecretKey_ = secretKey;
    }
}
