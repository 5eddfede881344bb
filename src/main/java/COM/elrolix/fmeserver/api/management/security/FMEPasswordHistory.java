/*
 * Records one past password of an account, with its hash, salt, creation date and version, and
 * moves it to and from a PASSWORDHISTORY element. Instances act as values: equals and hashCode
 * compare all five fields.
 */
package COM.elrolix.fmeserver.api.management.security;

import COM.elrolix.utility.ds.FormattedDate;

import java.util.Date;
import java.util.List;
import java.util.Objects;
import java.util.UUID;
import java.util.stream.Collectors;

import org.dom4j.Element;

public class FMEPasswordHistory implements IFMEPasswordHistory {
    /**
     * This is the only non-final field. equals and hashCode use it, so changing it through
     * setAccountID while the object sits in a hash set or is a map key breaks lookups.
     */
    private UUID accountID_;
    private final String hash_;
    private final String salt_;
    private final Date createdDate_;
    private final int version_;

    public FMEPasswordHistory(UUID accountID, String hash, String salt, Date createdDate, int version) {
        accountID_ = accountID;
        hash_ = hash;
        salt_ = salt;
        createdDate_ = createdDate;
        version_ = version;
    }

    /**
     * Leaves the account id null until setAccountID is called. Encoding dereferences it, so it
     * must be set first.
     */
    public FMEPasswordHistory(String hash, String salt, Date createdDate, int version) {
        hash_ = hash;
        salt_ = salt;
        createdDate_ = createdDate;
        version_ = version;
    }

    @SuppressWarnings("unused")
    public static List<IFMEPasswordHistory> getPasswordHistoryFromNode(Element node) {
        // Builds one entry per PASSWORDHISTORY child of node, in document order.
        return node.elements("PASSWORDHISTORY").stream().map(FMEPasswordHistory::new).collect(Collectors.toList());
    }

    /**
     * The element stores the hash under userpassword and the salt under uid. UUID.fromString and
     * Integer.parseInt throw if id or version is missing or malformed.
     */
    private FMEPasswordHistory(Element node) {
        accountID_ = UUID.fromString(node.attributeValue("id"));
        hash_ = node.attributeValue("userpassword");
        salt_ = node.attributeValue("uid");
        createdDate_ = FormattedDate.parseDateValue(node.attributeValue("userpasswordcreateddate"));
        version_ = Integer.parseInt(node.attributeValue("version"));
    }

    @Override
    public UUID getAccountID() {
        return accountID_;
    }

    @Override
    public String getHash() { return hash_; }

    @Override
    public String getSalt() { return salt_; }

    @Override
    public Date getCreatedDate() {
        return createdDate_;
    }

    @Override
    public int getVersion() {
        return version_;
    }

    @Override
    public void setAccountID(UUID accountID) {
        accountID_ = accountID;
    }

    /**
     * It is static so it can take any IFMEPasswordHistory, but it reads fields directly after a
     * cast. Only FMEPasswordHistory instances work; any other type throws ClassCastException.
     */
    static void addElement(IFMEPasswordHistory ifmePasswordHistory, Element root) {
        Element elem = root.addElement("PASSWORDHISTORY");
        FMEPasswordHistory fmePasswordHistory = (FMEPasswordHistory)ifmePasswordHistory;
        elem.addAttribute("id", fmePasswordHistory.accountID_.toString());
        elem.addAttribute("userpassword", fmePasswordHistory.hash_);
        elem.addAttribute("uid", fmePasswordHistory.salt_);
        elem.addAttribute("userpasswordcreateddate", FormattedDate.formatDate(fmePasswordHistory.createdDate_));
        elem.addAttribute("version", String.valueOf(fmePasswordHistory.version_));
    }

    @Override
    public void encodeTo(Element root) {
        addElement(this, root);
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        // Comparing getClass means a subclass instance never equals a base-class instance.
        if (o == null || getClass() != o.getClass()) return false;
        FMEPasswordHistory that = (FMEPasswordHistory) o;
        return version_ == that.version_ && Objects.equals(accountID_, that.accountID_) && Objects.equals(hash_, that.hash_) && Objects.equals(salt_, that.salt_) && Objects.equals(createdDate_, that.createdDate_);
    }

    @Override
    public int hashCode() {
        return Objects.hash(accountID_, hash_, salt_, createdDate_, version_);
    }
}
