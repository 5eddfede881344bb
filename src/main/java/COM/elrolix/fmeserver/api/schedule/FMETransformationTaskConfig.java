package COM.elrolix.fmeserver.api.schedule;

import COM.elrolix.fmeserver.api.FMETransformationRequest;
import COM.elrolix.fmeserver.api.IFMEServerMessageConstants;
import COM.elrolix.fmeserver.api.IFMETransformationRequest;

import org.dom4j.Element;

/**
 * Subclass of <code>FMETaskConfig</code> that represents a workspace request in its
 * specification.  Use the <code>IFMEScheduleManager.createTransformationTaskConfig</code> to create
 * instances of this class.
 *
 */
public class FMETransformationTaskConfig extends FMETaskConfig implements IFMETransformationTaskConfig, IFMEServerMessageConstants
{
	// store the transformation request.
	private IFMETransformationRequest transformationRequest_ = null;

	/**
	 * The statistics start at 0 for new configs. The XML constructor reads them back from
	 * attributes, so they survive encodeTo followed by decodeFrom.
	 */
	private long avgElapsedTime_;
	private long avgCpuTime_;
	private long avgPeakMemUsage_;
	private long totalRuns_;
	
	/**
	 * Creates a <code>FMETransformationTaskConfig</code> instance using the values provided.
	 * @param category The category of the task.
	 * @param name The name of the task.
	 * @param description The description of the task.
	 * @param transformationRequest The transformation request that the task
	 * will represent.
	 */
	public FMETransformationTaskConfig(
			String category, 
			String name,
			String description,
			IFMETransformationRequest transformationRequest
		)
	{
		super(category, name, description);
		// The directive is set on the caller's request object, and that same object is then
		// stored. A null request throws here.
		transformationRequest.setTMDirective("sourceType", "SCHEDULES");
		transformationRequest_ = transformationRequest;
		avgElapsedTime_ = 0;
		avgCpuTime_ = 0;
		avgPeakMemUsage_ = 0;
		totalRuns_ = 0;
	}
		
	/* package */ FMETransformationTaskConfig(Element xFormTaskConfigNode, boolean excludeTransformationRequest) 
	{
		// The super constructor reads category, name and description from this same element.
		super(xFormTaskConfigNode);
		// All four statistics attributes are required. Long.valueOf throws NumberFormatException
		// on a missing or non-numeric value.
		avgElapsedTime_ =  Long.valueOf(xFormTaskConfigNode.attributeValue("avgElapsedTime"));
		avgCpuTime_ = Long.valueOf(xFormTaskConfigNode.attributeValue("avgCpuTime"));
		avgPeakMemUsage_ = Long.valueOf(xFormTaskConfigNode.attributeValue("avgPeakMemUsage"));
		totalRuns_ = Long.valueOf(xFormTaskConfigNode.attributeValue("totalRuns"));
		// when excluding the request, keep only its subsection and workspace path
		Element xFormRequestNode = xFormTaskConfigNode.element("TRANSFORMATION_REQUEST");
		// With no TRANSFORMATION_REQUEST child, transformationRequest_ stays null.
		if( xFormRequestNode !=null && excludeTransformationRequest )
		{
			String subsectionName = xFormRequestNode.attributeValue("subsection");
			String workspacePath = xFormRequestNode.attributeValue("workspacepath");
			// Builds a minimal request from the subsection and workspace path only. Everything
			// else in the request XML is dropped.
			FMETransformationRequest transformationRequest = new FMETransformationRequest(subsectionName, workspacePath);
			transformationRequest_ = transformationRequest;
		}
		else if( xFormRequestNode !=null)
		{
			transformationRequest_ = new FMETransformationRequest(xFormRequestNode);
		}
	}
	
    /* (non-Javadoc)
     * @see COM.elrolix.fmeserver.api.schedule.IFMETransformationTaskConfig#getTransformationRequest()
     */
    @Override
	public IFMETransformationRequest getTransformationRequest()
	{
		return transformationRequest_;
	}

    /* (non-Javadoc)
     * @see COM.elrolix.fmeserver.api.schedule.IFMETransformationTaskConfig#getAvgElapsedTime()
     */
    @Override
	public long getAvgElapsedTime() 
	{
		return avgElapsedTime_;
	}

    /* (non-Javadoc)
     * @see COM.elrolix.fmeserver.api.schedule.IFMETransformationTaskConfig#setAvgElapsedTime(long)
     */
    @Override
	public void setAvgElapsedTime(long avgElapsedTime) 
	{
		this.avgElapsedTime_ = avgElapsedTime;
	}

    /* (non-Javadoc)
     * @see COM.elrolix.fmeserver.api.schedule.IFMETransformationTaskConfig#getAvgCpuTime()
     */
    @Override
	public long getAvgCpuTime() 
	{
		return avgCpuTime_;
	}
	
    /* (non-Javadoc)
     * @see COM.elrolix.fmeserver.api.schedule.IFMETransformationTaskConfig#setAvgCpuTime(long)
     */
    @Override
	public void setAvgCpuTime(long avgCpuTime)
	{
		this.avgCpuTime_ = avgCpuTime;
	}
	
    /* (non-Javadoc)
     * @see COM.elrolix.fmeserver.api.schedule.IFMETransformationTaskConfig#getAvgCpuPct()
     */
    @Override
	public double getAvgCpuPct()
	{
		// Example: CPU 300 and elapsed 1200 give 300.0/1200*100 = 25.0. The double cast keeps
		// 300/1200 from truncating to 0. An elapsed time of zero or less returns 0.0 instead of
		// dividing.
		return getAvgElapsedTime() > 0 ? (double)getAvgCpuTime()/getAvgElapsedTime() * 100.0: 0.0;
	}
	
    /* (non-Javadoc)
     * @see COM.elrolix.fmeserver.api.schedule.IFMETransformationTaskConfig#getAvgPeakMemUsage()
     */
    @Override
	public long getAvgPeakMemUsage() 
	{
		return avgPeakMemUsage_;
	}

    /* (non-Javadoc)
     * @see COM.elrolix.fmeserver.api.schedule.IFMETransformationTaskConfig#setAvgPeakMemUsage(long)
     */
    @Override
	public void setAvgPeakMemUsage(long avgPeakMemUsage) 
	{
		this.avgPeakMemUsage_ = avgPeakMemUsage;
	}

    /* (non-Javadoc)
     * @see COM.elrolix.fmeserver.api.schedule.IFMETransformationTaskConfig#getTotalRuns()
     */
    @Override
	public long getTotalRuns() 
	{
		return totalRuns_;
	}

    /* (non-Javadoc)
     * @see COM.elrolix.fmeserver.api.schedule.IFMETransformationTaskConfig#setTotalRuns(long)
     */
    @Override
	public void setTotalRuns(long totalRuns)
	{
		this.totalRuns_ = totalRuns;
	}

	private static void addElement( IFMETransformationTaskConfig transformationTaskConfig, Element root )
	{
		// Writes the same attribute names the XML constructor reads, so a config survives the
		// round trip through encodeTo and decodeFrom.
		final Element elem = root.addElement("TRANSFORMATIONTASKCONFIG");
		elem.addAttribute("avgElapsedTime", String.valueOf(transformationTaskConfig.getAvgElapsedTime()));
		elem.addAttribute("avgCpuTime", String.valueOf(transformationTaskConfig.getAvgCpuTime()));
		elem.addAttribute("avgPeakMemUsage", String.valueOf(transformationTaskConfig.getAvgPeakMemUsage()));
		elem.addAttribute("totalRuns", String.valueOf(transformationTaskConfig.getTotalRuns()));
		FMETaskConfig.addElement(transformationTaskConfig, elem);
		FMETransformationRequest.addElement(transformationTaskConfig.getTransformationRequest(), elem);
	}

    @Override
    public void encodeTo(Element root)
    {
        addElement(this, root);
    }
}
