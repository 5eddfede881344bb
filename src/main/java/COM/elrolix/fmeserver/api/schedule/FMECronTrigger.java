package COM.elrolix.fmeserver.api.schedule;

import COM.elrolix.fmeserver.api.FMEServerUtils;
import COM.elrolix.fmeserver.api.IFMEServerMessageConstants;

import java.util.Date;

import org.dom4j.Element;

/**
 * A FMECronTrigger object is a specification for a recurring schedule 
 * that uses cron expressions to determine when a task should be run.
 */
public class FMECronTrigger extends FMETrigger implements IFMECronTrigger , IFMEServerMessageConstants
{
    private String                   cronExpression_;
    private FMETriggerRecurrenceType type_;

    public FMECronTrigger(Date startTime, Date endTime, String cronExpression, FMETriggerRecurrenceType type)
    {
        super(startTime, endTime, type);
        cronExpression_ = cronExpression;
        type_ = type;
    }

    /**
     * Rebuilds a trigger from a CRONTRIGGER element in the form addElement writes. A missing
     * cronexpression attribute leaves the expression null.
     */
    public FMECronTrigger(Element node)
    {
        super(node);
        cronExpression_ = node.attributeValue("cronexpression");
    }
    
    /**
     * Gets the Cron expression string for this schedule
     * 
     * @return the Cron expression for the schedule
     */
    public String getCronExpression()
    {
        return FMEServerUtils.prettyUpString(cronExpression_);
    }

    /**
     * The attribute names here must stay in step with the names the Element constructors read
     * back.
     */
    private static void addElement(IFMECronTrigger cronTrigger, Element root)
    {
        Element elem = root.addElement("CRONTRIGGER");
        elem.addAttribute("starttime", FMETrigger.fromDate(cronTrigger.getStartTime()));
        elem.addAttribute("endtime", FMETrigger.fromDate(cronTrigger.getEndTime()));
        elem.addAttribute("type", cronTrigger.getType().toString());
        // This goes through the getter, so the serialized expression is the prettied form rather
        // than the raw field.
        elem.addAttribute("cronexpression", cronTrigger.getCronExpression());
    }

    public void encodeTo(Element root)
    {
        addElement(this, root);
    }
}
