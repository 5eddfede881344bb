/*
 * Holds one Azure AD tenant's settings as an immutable value and converts it to and from a dom4j
 * AZURE_AD_TENANT element. decodeFrom finds that child under a given root and passes it to the
 * private element constructor, which parses each attribute and delegates to the public
 * constructor. encodeTo writes the same attribute names back, so a tenant written by encodeTo can
 * be read again by decodeFrom on the same root.
 */
package COM.elrolix.fmeserver.api.management.security;

import COM.elrolix.utility.ds.FormattedDate;

import java.util.Date;
import java.util.Optional;
import java.util.UUID;

import org.dom4j.Element;

public class FMEAzureTenant implements IFMEAzureTenant {

    private final UUID tenantId;
    private final String name;
    private final boolean isPrimaryTenant;
    private final UUID clientId;
    private final String clientSecret;
    private final Date lastSync;
    private final boolean syncEnabled;
    private final Integer syncIntervalSeconds;

    public FMEAzureTenant(
        UUID tenantId,
        String name,
        boolean isPrimaryTenant,
        UUID clientId,
        String clientSecret,
        Date lastSync,
        boolean syncEnabled,
        Integer syncIntervalSeconds
    ) {
        this.tenantId = tenantId;
        this.name = name;
        this.isPrimaryTenant = isPrimaryTenant;
        this.clientId = clientId;
        this.clientSecret = clientSecret;
        this.lastSync = lastSync;
        this.syncEnabled = syncEnabled;
        this.syncIntervalSeconds = syncIntervalSeconds;
    }

    /**
     * tenantId must be present and a valid UUID, because UUID.fromString fails on null or
     * malformed text. clientId and syncIntervalSeconds become null when absent, and absent
     * booleans read as false because Boolean.parseBoolean returns false for null.
     */
    private FMEAzureTenant(Element node) {
        this(
            UUID.fromString(node.attributeValue("tenantId")), // tenantId
            node.attributeValue("name"),                      // name
            Boolean.parseBoolean(node.attributeValue("isPrimaryTenant")),
            Optional.ofNullable(node.attributeValue("clientId"))
                    .map(UUID::fromString).orElse(null),
            node.attributeValue("clientSecret"),
            FormattedDate.parseDateValue(node.attributeValue("lastSync")),
            Boolean.parseBoolean(node.attributeValue("syncEnabled")),
            Optional.ofNullable(node.attributeValue("syncIntervalSeconds"))
                    .map(Integer::parseInt).orElse(null)
        );
    }

    /**
     * dom4j's element returns null when there is no AZURE_AD_TENANT child, so the constructor then
     * fails on the null node rather than this method returning null.
     */
    public static IFMEAzureTenant decodeFrom(Element root) {
        Element node = root.element("AZURE_AD_TENANT");
        return new FMEAzureTenant(node);
    }

    @Override
    public void encodeTo(Element root) {
        Element node = root.addElement("AZURE_AD_TENANT");
        node.addAttribute("tenantId", getTenantId().toString());
        node.addAttribute("name", getName());
        node.addAttribute("isPrimaryTenant", String.valueOf(getIsPrimaryTenant()));
        // dom4j's addAttribute with a null value leaves the attribute out, so a null clientId or
        // interval is omitted here and decodes back to null in the element constructor.
        node.addAttribute("clientId", Optional.ofNullable(getClientId()).map(UUID::toString).orElse(null));
        node.addAttribute("clientSecret", getClientSecret());
        node.addAttribute("lastSync", FormattedDate.formatDate(getLastSync()));
        node.addAttribute("syncEnabled", String.valueOf(getSyncEnabled()));
        node.addAttribute("syncIntervalSeconds", Optional.ofNullable(getSyncIntervalSeconds()).map(String::valueOf).orElse(null));
    }

    @Override
    public UUID getTenantId() {
        return tenantId;
    }

    @Override
    public String getName() {
        return name;
    }

    @Override
    public boolean getIsPrimaryTenant() {
        return isPrimaryTenant;
    }

    @Override
    public UUID getClientId() {
        return clientId;
    }

    @Override
    public String getClientSecret() {
        return clientSecret;
    }

    @Override
    public Date getLastSync() {
        return lastSync;
    }

    @Override
    public boolean getSyncEnabled() {
        return syncEnabled;
    }

    @Override
    public Integer getSyncIntervalSeconds() {
        return syncIntervalSeconds;
    }
}
