package COM.elrolix.fmeserver.api.activeperiods;

import COM.elrolix.utility.ds.FormattedDate;

import java.util.Date;
import java.util.List;
import java.util.UUID;
import java.util.stream.Collectors;

import org.dom4j.Element;

/**
 * The FMEServer active period class has information about the period of a scheduled task.
 */
public class FMEActivePeriod implements IFMEActivePeriod {

    private final UUID id_;
    private final String name_;
    private final String description_;
    private final Date startDate_;
    private final Date endDate_;
    private final Date startTime_;
    private final Date endTime_;
    private final String recurrence_;

    /**
     * Constructs an active period.
     *
     * @param id UUID of the active period (required).
     * @param name Name of the active period.
     * @param description Description of the active period.
     * @param startDate Start date of the active period.
     * @param endDate End date of the active period.
     * @param startTime Start time of the active period.
     * @param endTime End time of the active period.
     * @param recurrence Weekdays for the active period.
     */
    public FMEActivePeriod(final UUID id, final String name, final String description, final Date startDate,
                           final Date endDate, final Date startTime, final Date endTime, final String recurrence) {
        id_ = id;
        name_ = name;
        description_ = description;
        startDate_ = startDate;
        endDate_ = endDate;
        startTime_ = startTime;
        endTime_ = endTime;
        recurrence_ = recurrence;
    }

    /**
     * Constructs from ACTIVEPERIOD XML node.
     *
     * @param node ACTIVEPERIOD node.
     */
    private FMEActivePeriod(Element node) {
        // A missing id attribute makes UUID.fromString throw NullPointerException, and a malformed
        // one throws IllegalArgumentException, so every ACTIVEPERIOD node must carry a valid id.
        id_ = UUID.fromString(node.attributeValue("id"));
        name_ = node.attributeValue("name");
        description_ = node.attributeValue("description");
        // All four date and time attributes go through the same FormattedDate parser, so start and
        // end times are held as full Date values, not as times of day alone.
        startDate_ = FormattedDate.parseDateValue(node.attributeValue("startdate"));
        endDate_ = FormattedDate.parseDateValue(node.attributeValue("enddate"));
        startTime_ = FormattedDate.parseDateValue(node.attributeValue("starttime"));
        endTime_ = FormattedDate.parseDateValue(node.attributeValue("endtime"));
        recurrence_ = node.attributeValue("recurrence");
    }

    @Override
    public UUID getId() {
        return id_;
    }

    @Override
    public String getName() {
        return name_;
    }

    @Override
    public String getDescription() {
        return description_;
    }

    @Override
    public Date getStartDate() {
        return startDate_;
    }

    @Override
    public Date getEndDate() {
        return endDate_;
    }

    @Override
    public Date getStartTime() {
        return startTime_;
    }

    @Override
    public Date getEndTime() {
        return endTime_;
    }

    @Override
    public String getRecurrence() {
        return recurrence_;
    }

    @Override
    public void encodeTo(final Element root) {
        addElement(this, root);
    }

    /**
     * Only direct ACTIVEPERIOD children of the node are read, in document order; a node with none
     * gives an empty list.
     */
    public static List<IFMEActivePeriod> getActivePeriodsFromNode(Element node) {
        return node.elements("ACTIVEPERIOD").stream()
                .map(FMEActivePeriod::new)
                .collect(Collectors.toList());
    }

    /**
     * The argument is cast to FMEActivePeriod, so any other IFMEActivePeriod implementation throws
     * ClassCastException here.
     */
    static void addElement(final IFMEActivePeriod ifmeActivePeriod, final Element root) {
        final Element elem = root.addElement("ACTIVEPERIOD");
        final FMEActivePeriod fmeActivePeriod = (FMEActivePeriod) ifmeActivePeriod;
        // The attribute names written here must match those read by the Element constructor, or a
        // period will not survive a write and read back.
        elem.addAttribute("id", fmeActivePeriod.id_.toString());
        elem.addAttribute("name", fmeActivePeriod.name_);
        elem.addAttribute("description", fmeActivePeriod.description_);
        elem.addAttribute("startdate", FormattedDate.formatDate(fmeActivePeriod.startDate_));
        elem.addAttribute("enddate", FormattedDate.formatDate(fmeActivePeriod.endDate_));
        elem.addAttribute("starttime", FormattedDate.formatDate(fmeActivePeriod.startTime_));
        elem.addAttribute("endtime", FormattedDate.formatDate(fmeActivePeriod.endTime_));
        elem.addAttribute("recurrence", fmeActivePeriod.recurrence_);
    }
}
