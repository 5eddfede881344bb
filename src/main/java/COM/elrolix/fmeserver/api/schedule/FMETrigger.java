package COM.elrolix.fmeserver.api.schedule;

import COM.elrolix.fmeserver.api.IFMEServerMessageConstants;
import COM.elrolix.utility.ds.FormattedDate;

import java.util.Date;

import org.dom4j.Element;

/**
 * Used internally for <code>IFMEScheduleManager.scheduleTask</code>.  Use
 * <code>IFMEScheduleManager.createDateIntervalTrigger</code> or
 * <code>IFMEScheduleManager.createCronTrigger</code> to create instances of
 * this class.
 * 
 */
public abstract class FMETrigger implements IFMETrigger, IFMEServerMessageConstants
{    
    // Stores the start/end times of the trigger and the type of re-occurrence the trigger has.
    private final Date startTime_;
    /**
     * Final fields, but the Date objects are stored as passed in and returned as is. A later
     * change to a caller's Date shows up here.
     */
    private final Date endTime_;
    private final FMETriggerRecurrenceType type_;
    
    /**
     * Creates a <code>FMETrigger</code> instance using the values provided.
     * @param startTime The start time of the schedule.
     * @param endTime The end time of the schedule.
     * @param type The type of schedule.
     */
    FMETrigger(Date startTime, Date endTime, FMETriggerRecurrenceType type)
    {
        startTime_ = startTime;
        endTime_ = endTime;
        type_ = type;
    }
    
    /* package */ FMETrigger(Element node)
    {
        // Both times go through toDate, so the text must be in the FormattedDate format that
        // fromDate produces.
        startTime_ = toDate( node.attributeValue( "starttime" ) );
        endTime_ = toDate( node.attributeValue( "endtime" ) );
        // The type must exactly match an enum constant name, case included, such as "basicCron".
        // Any other value throws IllegalArgumentException, and a missing attribute throws
        // NullPointerException.
        type_ = Enum.valueOf(FMETriggerRecurrenceType.class, node.attributeValue("type"));
    }
    
    /* (non-Javadoc)
     * @see COM.elrolix.fmeserver.api.schedule.IFMETrigger#getEndTime()
     */
    @Override
    public Date getEndTime()
    {
        return endTime_;
    }

    /* (non-Javadoc)
     * @see COM.elrolix.fmeserver.api.schedule.IFMETrigger#getStartTime()
     */
    @Override
    public Date getStartTime()
    {
        return startTime_;
    }

    /* (non-Javadoc)
     * @see COM.elrolix.fmeserver.api.schedule.IFMETrigger#getType()
     */
    @Override
    public FMETriggerRecurrenceType getType()
    {
        return type_;
    }
    
    /**
     * toDate and fromDate both delegate to FormattedDate, so encoding and decoding share one date
     * format.
     */
    public static Date toDate( String dateVal )
    {
    	return FormattedDate.toDate(dateVal);
    }
    
    public static String fromDate( Date toFormat )
	{
    	return FormattedDate.fromDate(toFormat);
	}
    
    public static IFMETrigger decodeFrom( Element root )
    {
        // DATEINTERVALTRIGGER is checked before CRONTRIGGER, so with both present the cron child
        // is ignored. With neither present, this throws.
        Element node = root.element( "DATEINTERVALTRIGGER" );
        if ( node != null )
        {
            return new FMEDateIntervalTrigger(node);
        }
            
        node = root.element( "CRONTRIGGER" );
        if ( node != null )
        {
            return new FMECronTrigger(node);
        }
            
        throw new UnsupportedOperationException( root.asXML() );
    }
}
