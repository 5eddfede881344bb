/*
 * Holds the metadata of one automation and converts it to and from a dom4j AUTOMATION element.
 * encodeTo writes each field as an attribute plus a nested TAGS list, and the private Element
 * constructor reads the same attribute names back, so decodeFrom and decodeListFrom read what
 * encodeTo produced. Only the name and the tag list can change after construction, and the tag
 * list is owned by the object and handed out as a read-only view.
 */
package COM.elrolix.fmeserver.api.automation;

import COM.elrolix.utility.ds.FormattedDate;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.List;
import java.util.Optional;
import java.util.UUID;
import java.util.stream.Collectors;

import org.dom4j.Element;

public class FMEAutomation implements IFMEAutomation {

    private final UUID id_;    
    private String name_;
    private final List<String> tags_;
    private final Date created_;
    private final Date updated_;
    private final boolean enabled_;
    private final UUID ownerID_;
    private final String owner_;
    private final boolean hasManualTrigger_;
    private final boolean hasJsonPrompt_;

    /**
     * Builds an automation with no dates, owner id or owner, and with both the manual trigger and
     * JSON prompt flags false.
     */
    public FMEAutomation (UUID id, String name, List<String> tags, boolean enabled) {
        this(id, name, tags, null, null, enabled, null, null, false, false);
    }

    public FMEAutomation (UUID id, String name, List<String> tags, Date created, Date updated, boolean enabled, UUID ownerID, String owner, boolean hasManualTrigger, boolean hasJsonPrompt) {
        // A null tag list is treated as empty, so tags_ is never null.
        if (tags == null)
            tags = Collections.emptyList();
        id_ = id;
        name_ = name;
        // Copying means later changes to the caller's list do not reach this object, and setTags
        // never touches the caller's list.
        tags_ = new ArrayList<String> (tags);
        created_ = created;
        updated_ = updated;
        enabled_ = enabled;
        ownerID_ = ownerID;
        owner_ = owner;
        hasManualTrigger_ = hasManualTrigger;
        hasJsonPrompt_ = hasJsonPrompt;
    }

    /**
     * Reads the attributes written by encodeTo, and needs the TAGS child that encodeTo always
     * writes. The id must be present and a valid UUID, or UUID.fromString fails, while ownerid may
     * be absent and then becomes null. Boolean.parseBoolean yields false for a missing value or
     * any value other than true, so an element without enabled decodes as disabled.
     */
    private FMEAutomation (Element node) {
        this(UUID.fromString(node.attributeValue("id")), node.attributeValue("name"), decodeTagsFrom(node.element("TAGS")), FormattedDate.parseDateValue(node.attributeValue("created")), FormattedDate.parseDateValue(node.attributeValue("updated")), Boolean.parseBoolean(node.attributeValue("enabled")), Optional.ofNullable(node.attributeValue("ownerid")).map(UUID::fromString).orElse(null), node.attributeValue("owner"), Boolean.parseBoolean(node.attributeValue("hasManualTrigger")), Boolean.parseBoolean(node.attributeValue("hasJsonPrompt")));
    }

    @Override
    public UUID getId () {
        return id_;
    }

    @Override
    public String getName () {
        return name_;
    }

    @Override
    public void setName (String name) {
        name_ = name;
    }

    /**
     * Returns a read-only view, not a copy, so it reflects later setTags calls.
     */
    @Override
    public List<String> getTags () {
        return Collections.unmodifiableList(tags_);
    }

    /**
     * Replaces the contents of the existing list in place, which keeps any view already returned
     * by getTags current.
     */
    @Override
    public void setTags (List<String> tags) {
        tags_.clear();
        tags_.addAll(tags);
    }

    @Override
    public Date getDateCreated () {
        return created_;
    }

    @Override
    public Date getDateUpdated () {
        return updated_;
    }

    @Override
    public boolean getIsEnabled () {
        return enabled_;
    }

    @Override
    public UUID getOwnerID () {
        return ownerID_;
    }

    @Override
    public String getOwner () {
        return owner_;
    }

    @Override
    public boolean getHasManualTrigger () {
        return hasManualTrigger_;
    }

    @Override
    public boolean getHasJsonPrompt () {
        return hasJsonPrompt_;
    }

    private void encodeTagsTo (Element node) {
        Element tags = node.addElement("TAGS");
        for (String tag : tags_) {
            Element tagElement = tags.addElement("TAG");
            tagElement.setText(tag);
        }
    }

    /**
     * Appends a new AUTOMATION child to root rather than replacing one, so encoding twice into the
     * same root yields two elements.
     */
    @Override
    public void encodeTo (Element root) {
        Element node = root.addElement("AUTOMATION");
        node.addAttribute("id", id_.toString());
        node.addAttribute("name", name_);
        node.addAttribute("created", FormattedDate.formatDate(created_));
        node.addAttribute("updated", FormattedDate.formatDate(updated_));
        node.addAttribute("enabled", Boolean.toString(enabled_));
        node.addAttribute("owner", owner_);
        // A missing owner id leaves the attribute out; decoding treats it as optional.
        node.addAttribute("ownerid", ownerID_ == null ? null : ownerID_.toString());
        node.addAttribute("hasManualTrigger", Boolean.toString(hasManualTrigger_));
        node.addAttribute("hasJsonPrompt", Boolean.toString(hasJsonPrompt_));        
        encodeTagsTo(node);
    }

    /**
     * Reads only the first AUTOMATION child of root; decodeListFrom reads them all.
     */
    public static IFMEAutomation decodeFrom (Element root) {
        Element node = root.element("AUTOMATION");
        return new FMEAutomation(node);
    }

    /**
     * Collects the text of each TAG child in document order; an empty TAGS element gives an empty
     * list.
     */
    private static List<String> decodeTagsFrom (Element node) {
        return node.elements("TAG").stream().map(Element::getText).collect(Collectors.toList());
    }

    public static List<IFMEAutomation> decodeListFrom (Element root) {
        return root.elements("AUTOMATION").stream().map(FMEAutomation::new).collect(Collectors.toList());
    }

    @Override
    public String toString () {
        return name_;
    }

}
