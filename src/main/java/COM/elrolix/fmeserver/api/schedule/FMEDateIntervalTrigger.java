/*
 * Holds a recurring schedule made of a start and end time plus a repeat count of a time unit, and
 * converts it to and from a dom4j DATEINTERVALTRIGGER element. The Element constructor reads the
 * same attribute names that addElement writes, so output from encodeTo can be parsed back.
 */
package COM.elrolix.fmeserver.api.schedule;

import COM.elrolix.fmeserver.api.IFMEServerMessageConstants;

import java.util.Date;

import org.dom4j.Element;

/**
 * A FMEDateIntervalTrigger object is a specification for a recurring schedule 
 * that employs a time interval and time units to determine when a task should be run.
 */
public class FMEDateIntervalTrigger extends FMETrigger implements IFMEDateIntervalTrigger, IFMEServerMessageConstants
{
    private IFMEDateIntervalTrigger.IntervalUnit intervalUnit_;
    private int                   repeatInterval_;

    public FMEDateIntervalTrigger(Date startTime, Date endTime, IntervalUnit intervalUnit, int repeatInterval,
            FMETriggerRecurrenceType type)
    {
        super(startTime, endTime, type);
        intervalUnit_ = intervalUnit;
        repeatInterval_ = repeatInterval;
    }

    public FMEDateIntervalTrigger(Element node)
    {
        super(node);
        // Enum valueOf throws IllegalArgumentException for an unknown unit name and
        // NullPointerException when the attribute is absent. Integer.valueOf throws
        // NumberFormatException for a missing or non-numeric interval, and its result is unboxed
        // into the int field.
        intervalUnit_ = IntervalUnit.valueOf(node.attributeValue("intervalunit"));
        repeatInterval_ = Integer.valueOf(node.attributeValue("repeatinterval"));

    }

    public IntervalUnit getIntervalUnit()
    {
        return intervalUnit_;
    }

    public int getRepeatInterval()
    {
        return repeatInterval_;
    }

    private static void addElement(IFMEDateIntervalTrigger dateIntervalTrigger, Element root)
    {
        Element elem = root.addElement("DATEINTERVALTRIGGER");
        elem.addAttribute("starttime", FMETrigger.fromDate(dateIntervalTrigger.getStartTime()));
        elem.addAttribute("endtime", FMETrigger.fromDate(dateIntervalTrigger.getEndTime()));
        elem.addAttribute("type", dateIntervalTrigger.getType().toString());
        elem.addAttribute("intervalunit", dateIntervalTrigger.getIntervalUnit().toString());
        elem.addAttribute("repeatinterval", String.valueOf(dateIntervalTrigger.getRepeatInterval()));
    }

    public void encodeTo(Element root)
    {
        addElement(this, root);
    }
}
