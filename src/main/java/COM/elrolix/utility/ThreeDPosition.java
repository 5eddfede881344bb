package COM.elrolix.utility;

/**
 * A wrapper class representing a set of position values on a 3D coordinate
 * system
 * 
 * 
 */
public final class ThreeDPosition
{

	/**
	 * Set only in the constructor and never changed afterwards, so a position is fixed once
	 * created.
	 */
	private double xCoord_;
	private double yCoord_;
	private double zCoord_;

	public ThreeDPosition(double xCoord, double yCoord, double zCoord)
	{
		xCoord_ = xCoord;
		yCoord_ = yCoord;
		zCoord_ = zCoord;
	}

	public double getXCoord()
	{
		return xCoord_;
	}

	public double getYCoord()
	{
		return yCoord_;
	}

	public double getZCoord()
	{
		return zCoord_;
	}

}
