/*
 * Holds the cleanup scheduling intervals and two tiers of disk-space thresholds, warning and
 * critical, each with its own notification topic, gigabyte and percent limits and an operation. A
 * config comes from the constructor, from a CLEANUP_CONFIG element via getCleanupConfigFromNode,
 * or is changed in place through its setters. encodeTo writes a CLEANUP_CONFIG child using exactly
 * the attribute names the element constructor reads, so a config survives a round trip through
 * XML. Both tiers share one field layout, which keeps the parse and encode steps parallel.
 */
package COM.elrolix.fmeserver.api.cleanup;

import COM.elrolix.fmeserver.api.IFMEServerMessageConstants;

import java.util.Optional;

import org.dom4j.Element;

/**
 * Implementation of IFMECleanupConfig
 */
public class FMECleanupConfig implements IFMECleanupConfig, IFMEServerMessageConstants {
    /**
     * Fields are not final because each one has a setter, so a config can be edited after decoding
     * and before it is sent back.
     */
    private long watchInterval;
    private long taskInterval;
    private String warningNotificationTopic;
    private long warningMinDiskSizeGigabyte;
    private long warningMinDiskSizePercent;
    private CleanupConfigOp warningOp;
    private String criticalNotificationTopic;
    private long criticalMinDiskSizeGigabyte;
    private long criticalMinDiskSizePercent;
    private CleanupConfigOp criticalOp;

    
    public FMECleanupConfig(long watchInterval, long taskInterval, String warningNotificationTopic, long warningMinDiskSizeGigabyte, long warningMinDiskSizePercent, CleanupConfigOp warningOp, String criticalNotificationTopic, long criticalMinDiskSizeGigabyte, long criticalMinDiskSizePercent, CleanupConfigOp criticalOp) {
        this.watchInterval = watchInterval;
        this.taskInterval = taskInterval;
        this.warningNotificationTopic = warningNotificationTopic;
        this.warningMinDiskSizeGigabyte = warningMinDiskSizeGigabyte;
        this.warningMinDiskSizePercent = warningMinDiskSizePercent;
        this.warningOp = warningOp;
        this.criticalNotificationTopic = criticalNotificationTopic;
        this.criticalMinDiskSizeGigabyte = criticalMinDiskSizeGigabyte;
        this.criticalMinDiskSizePercent = criticalMinDiskSizePercent;
        this.criticalOp = criticalOp;
    }
    /**
     * Every numeric attribute is required: Long.valueOf on a missing one throws
     * NumberFormatException, and an empty string fails the same way. The two topic attributes may
     * be absent and then stay null.
     */
    public FMECleanupConfig(Element node) {
    	this.watchInterval = Long.valueOf(node.attributeValue("watchInterval"));
    	this.taskInterval = Long.valueOf(node.attributeValue("taskInterval"));
    	this.warningNotificationTopic = node.attributeValue("warningNotificationTopic");
    	this.warningMinDiskSizeGigabyte = Long.valueOf(node.attributeValue("warningMinDiskSizeGigabyte"));
    	this.warningMinDiskSizePercent = Long.valueOf(node.attributeValue("warningMinDiskSizePercent"));
    	// Enum.valueOf needs the exact constant name, case-sensitive; a null name throws
    	// NullPointerException and an unknown one throws IllegalArgumentException.
    	this.warningOp = CleanupConfigOp.valueOf(node.attributeValue("warningOp"));
    	this.criticalNotificationTopic = node.attributeValue("criticalNotificationTopic");
    	this.criticalMinDiskSizeGigabyte = Long.valueOf(node.attributeValue("criticalMinDiskSizeGigabyte"));
    	this.criticalMinDiskSizePercent = Long.valueOf(node.attributeValue("criticalMinDiskSizePercent"));
    	// The critical tier is parsed with the same rules as the warning tier above.
    	this.criticalOp = CleanupConfigOp.valueOf(node.attributeValue("criticalOp"));

    }

    @Override
    public long getWatchInterval() {
        return watchInterval;
    }
    @Override
    public long getTaskInterval() {
        return taskInterval;
    }
    @Override
    public String getWarningNotificationTopic() {
        return warningNotificationTopic;
    }
    @Override
    public long getWarningMinDiskSizeGigabyte() {
        return warningMinDiskSizeGigabyte;
    }
    @Override
    public long getWarningMinDiskSizePercent() {
        return warningMinDiskSizePercent;
    }
    @Override
    public CleanupConfigOp getWarningOp() {
        return warningOp;
    }
    @Override
    public String getCriticalNotificationTopic() {
        return criticalNotificationTopic;
    }
    @Override
    public long getCriticalMinDiskSizeGigabyte() {
        return criticalMinDiskSizeGigabyte;
    }
    @Override
    public long getCriticalMinDiskSizePercent() {
        return criticalMinDiskSizePercent;
    }
    @Override
    public CleanupConfigOp getCriticalOp() {
        return criticalOp;
    }
    @Override
    public void setWatchInterval(long watchInterval) {
        this.watchInterval = watchInterval;
    }
    @Override
    public void setTaskInterval(long taskInterval) {
        this.taskInterval = taskInterval;
    }
    @Override
    public void setWarningNotificationTopic(String warningNotificationTopic) {
        this.warningNotificationTopic = warningNotificationTopic;
    }
    @Override
    public void setWarningMinDiskSizeGigabyte(long warningMinDiskSizeGigabyte) {
        this.warningMinDiskSizeGigabyte = warningMinDiskSizeGigabyte;
    }
    @Override
    public void setWarningMinDiskSizePercent(long warningMinDiskSizePercent) {
        this.warningMinDiskSizePercent = warningMinDiskSizePercent;
    }
    @Override
    public void setWarningOp(CleanupConfigOp warningOp) {
        this.warningOp = warningOp;
    }
    @Override
    public void setCriticalNotificationTopic(String criticalNotificationTopic) {
        this.criticalNotificationTopic = criticalNotificationTopic;
    }
    @Override
    public void setCriticalMinDiskSizeGigabyte(long criticalMinDiskSizeGigabyte) {
        this.criticalMinDiskSizeGigabyte = criticalMinDiskSizeGigabyte;
    }
    @Override
    public void setCriticalMinDiskSizePercent(long criticalMinDiskSizePercent) {
        this.criticalMinDiskSizePercent = criticalMinDiskSizePercent;
    }
    @Override
    public void setCriticalOp(CleanupConfigOp criticalOp) {
        this.criticalOp = criticalOp;
    }
    
    /**
     * Looks for the first CLEANUP_CONFIG child only; when the node has none, the Optional is empty
     * and the method returns null instead of throwing.
     */
    public static IFMECleanupConfig getCleanupConfigFromNode(Element objectNode) {
        return Optional.ofNullable(objectNode.element("CLEANUP_CONFIG"))
                .map(FMECleanupConfig::new)
                .orElse(null);
    }
    
    /**
     * Each long is turned into its decimal string so Long.valueOf can parse it again, and each op
     * is written with String.valueOf for CleanupConfigOp.valueOf to read back. Attributes are read
     * through the interface, so any IFMECleanupConfig can be encoded.
     */
    private static void addElement(IFMECleanupConfig config, Element root) {
        Element elem = root.addElement("CLEANUP_CONFIG");
        elem.addAttribute("watchInterval", String.valueOf(config.getWatchInterval()));
        elem.addAttribute("taskInterval", String.valueOf(config.getTaskInterval()));
        elem.addAttribute("warningNotificationTopic", config.getWarningNotificationTopic());
        elem.addAttribute("warningMinDiskSizeGigabyte", String.valueOf(config.getWarningMinDiskSizeGigabyte()));
        elem.addAttribute("warningMinDiskSizePercent", String.valueOf(config.getWarningMinDiskSizePercent()));
        elem.addAttribute("warningOp", String.valueOf(config.getWarningOp()));
        elem.addAttribute("criticalNotificationTopic", config.getCriticalNotificationTopic());
        elem.addAttribute("criticalMinDiskSizeGigabyte", String.valueOf(config.getCriticalMinDiskSizeGigabyte()));
        elem.addAttribute("criticalMinDiskSizePercent", String.valueOf(config.getCriticalMinDiskSizePercent()));
        elem.addAttribute("criticalOp", String.valueOf(config.getCriticalOp()));
    }
    
    /**
     * Each call appends a new CLEANUP_CONFIG child to root, so calling it twice on the same root
     * gives two elements.
     */
    @Override
    public void encodeTo(Element root) {
        addElement(this, root);
    }
}
