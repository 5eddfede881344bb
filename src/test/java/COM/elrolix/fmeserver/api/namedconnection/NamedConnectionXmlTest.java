package COM.elrolix.fmeserver.api.namedconnection;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertInstanceOf;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import org.dom4j.DocumentHelper;
import org.dom4j.Element;
import org.junit.jupiter.api.Test;

import COM.elrolix.fmeserver.api.IEncodable;

/**
 * Named connections and web services are sent to FME Server with encodeTo and read back from its replies.
 */
public class NamedConnectionXmlTest {

    private static Element roundTrip(IEncodable obj) throws Exception {
        Element root = DocumentHelper.createDocument().addElement("NC_NAMEDCONNECTION_GET");
        obj.encodeTo(root);
        return DocumentHelper.parseText(root.getDocument().asXML()).getRootElement();
    }

    @Test
    public void eachNamedConnectionKindSurvivesItsXmlRoundTrip() throws Exception {
        Map<String, String> entries = Map.of("host", "127.0.0.1", "port", "5432");
        FMEDatabaseConnection db = new FMEDatabaseConnection("db", "POSTGRES", entries);
        db.setOwnerID(UUID.randomUUID());
        db.setIsShareable(true);
        IFMEDatabaseConnection dbBack = (IFMEDatabaseConnection) FMENamedConnection.getNamedConnectionFromNode(null, roundTrip(db));
        assertEquals(Arrays.asList("db", "POSTGRES", db.getOwnerID(), true, entries),
            Arrays.asList(dbBack.getName(), dbBack.getFamily(), dbBack.getOwnerID(), dbBack.isShareable(), dbBack.getNameValues()));

        IFMEBasicConnection basic = (IFMEBasicConnection) FMENamedConnection.getNamedConnectionFromNode(null,
            roundTrip(new FMEBasicConnection(null, "b", "HTTP", "user", "pw", FMEHTTPAuthMethod.DIGEST)));
        assertEquals(Arrays.asList("b", "user", "pw", FMEHTTPAuthMethod.DIGEST),
            Arrays.asList(basic.getName(), basic.getUserName(), basic.getPassword(), basic.getAuthenticationMethod()));

        IFMETokenConnection token = (IFMETokenConnection) FMENamedConnection.getNamedConnectionFromNode(null,
            roundTrip(new FMETokenConnection(null, "id1", "admin", "t", "TOKENSVC", Map.of("key", "a b"), "tok", 42L)));
        assertEquals(Arrays.asList("id1", "admin", Map.of("key", "a b"), "tok", 42L),
            Arrays.asList(token.getID(), token.getOwner(), token.getKeyValues(), token.getAccessToken(), token.getExpiryTime()));

        IFMEOAuthV1Connection v1 = (IFMEOAuthV1Connection) FMENamedConnection.getNamedConnectionFromNode(null,
            roundTrip(new FMEOAuthV1Connection(null, "o1", "TWITTER", "at", "secret")));
        assertEquals(Arrays.asList("o1", "at", "secret"), Arrays.asList(v1.getName(), v1.getAccessToken(), v1.getAccessTokenSecret()));

        IFMEOAuthV2Connection v2 = (IFMEOAuthV2Connection) FMENamedConnection.getNamedConnectionFromNode(null,
            roundTrip(new FMEOAuthV2Connection(null, "o2", "DROPBOX", "at", "rt", 7L, "n", Map.of("scope", "files"))));
        assertEquals(Arrays.asList("o2", "at", "rt", 7L, "n", Map.of("scope", "files")),
            Arrays.asList(v2.getName(), v2.getAccessToken(), v2.getRefreshToken(), v2.getExpiryTime(), v2.getNonce(), v2.getKeyValues()));

        Element list = DocumentHelper.createDocument().addElement("NC_NAMEDCONNECTIONS_GET");
        db.encodeTo(list);
        new FMEOAuthV1Connection(null, "o1", "TWITTER", "at", "secret").encodeTo(list);
        List<IFMENamedConnection> all = FMENamedConnection.getNamedConnectionsFromNode(null, list);
        assertEquals(2, all.size());
        assertInstanceOf(IFMEOAuthV1Connection.class, all.get(1));
    }

    @Test
    public void eachWebServiceKindSurvivesItsXmlRoundTrip() throws Exception {
        IFMEBasicService basic = (IFMEBasicService) FMEWebService.getServiceFromNode(null, roundTrip(new FMEBasicService(
            "HTTP", "desc", "http://127.0.0.1/help", "src", true, false, "md", "cd", "mcd", "pub", "pkg", true, false,
            FMEHTTPAuthMethod.NTLM)));
        assertEquals(Arrays.asList("HTTP", "desc", "http://127.0.0.1/help", "src", true, false, "md", "cd", "mcd", "pub", "pkg", true, false,
            FMEHTTPAuthMethod.NTLM),
            Arrays.asList(basic.getName(), basic.getDescription(), basic.getHelpURL(), basic.getSourceWebServiceName(),
                basic.isDerivedWebService(), basic.isInstalledWebService(), basic.getMarkdownDescription(),
                basic.getConnectionDescription(), basic.getMarkdownConnectionDescription(), basic.getPackagePublisher(),
                basic.getPackageName(), basic.isPackage(), basic.getVerifySslCertDefault(), basic.getAuthenticationMethod()));

        IFMETokenService token = (IFMETokenService) FMEWebService.getServiceFromNode(null, roundTrip(new FMETokenService(
            "TOKENSVC", "d", "h", "s", false, true, "md", "cd", "mcd", "pub", "pkg", false, true, "http://127.0.0.1/token",
            Map.of("user", "GUI TEXT user User:"), Arrays.asList("a", "b"), "reqfmt", "respfmt", "expfmt", "Bearer {token}",
            FMETimeType.TIMESTAMP, "yyyy", Map.of("Accept", "application/json"), true, false, "api_key")));
        assertEquals(Arrays.asList("TOKENSVC", true, "http://127.0.0.1/token", Map.of("user", "GUI TEXT user User:"),
            Arrays.asList("a", "b"), "reqfmt", "respfmt", "expfmt", "Bearer {token}", FMETimeType.TIMESTAMP, "yyyy",
            Map.of("Accept", "application/json"), true, false, "api_key"),
            Arrays.asList(token.getName(), token.getVerifySslCertDefault(), token.getAccessTokenURL(), token.getKeyDefinitions(),
                token.getJsonParameters(), token.getAccessTokenRequestFormat(), token.getAccessTokenResponseFormat(),
                token.getExpiryTimeResponseFormat(), token.getAuthorizationHeaderFormat(), token.getExpiryTimeType(),
                token.getExpiryTimeFormat(), token.getAccessTokenHeaders(), token.supportHeaderAuthorization(),
                token.supportQueryStringAuthorization(), token.getApiTokenItemName()));

        IFMEOAuthV1Service v1 = (IFMEOAuthV1Service) FMEWebService.getServiceFromNode(null, roundTrip(new FMEOAuthV1Service(null,
            "TWITTER", "d", "h", "s", false, false, "md", "cd", "mcd", "pub", "pkg", false, true, "ck", "cs",
            "http://127.0.0.1/req", "http://127.0.0.1/acc", "http://127.0.0.1/auth", "http://127.0.0.1/cb")));
        assertEquals(Arrays.asList("TWITTER", "ck", "cs", "http://127.0.0.1/cb"),
            Arrays.asList(v1.getName(), v1.getConsumerKey(), v1.getConsumerSecret(), v1.getCallbackURL()));

        IFMEOAuthV2Service v2 = (IFMEOAuthV2Service) FMEWebService.getServiceFromNode(null, roundTrip(new FMEOAuthV2Service(
            "DROPBOX", "d", "h", "s", false, false, "md", "cd", "mcd", "pub", "pkg", false, true, "cid", "csec",
            "http://127.0.0.1/auth", "http://127.0.0.1/tok", "http://127.0.0.1/ref", "fmt", "http://127.0.0.1/cb", true, true,
            false, "item", "agent", Map.of("h1", "v1"), Collections.emptyMap(), Arrays.asList("old"), Arrays.asList("oldsec"),
            Arrays.asList(1), "S256", 64)));
        assertEquals(Arrays.asList("DROPBOX", "cid", "http://127.0.0.1/tok", Map.of("h1", "v1"), Arrays.asList("old"), 64),
            Arrays.asList(v2.getName(), v2.getClientID(), v2.getAuthCodeForTokenURL(), v2.getAuthCodeForTokenHeaders(),
                v2.getPriorClientIDs(), v2.getPKCECodeVerifierLength()));
    }
}
