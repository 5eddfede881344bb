/*
 * Holds the four corner positions of a box by reference, with a getter and setter for each corner
 * and one call that makes every corner's longitude negative.
 */
package COM.elrolix.utility;

public class GeoBoundsBox 
{
	private GeoPosition	swPosition_;
	GeoPosition sePosition_;
	GeoPosition nePosition_;
	GeoPosition nwPosition_;

	public GeoBoundsBox(GeoPosition swPosition, GeoPosition sePosition, GeoPosition nePosition, GeoPosition nwPosition)
	{
		swPosition_ = swPosition;
		sePosition_ = sePosition;
		nePosition_ = nePosition;
		nwPosition_ = nwPosition;
	}

	/**
	 * Delegates to each corner, so it changes the GeoPosition objects themselves, and any other
	 * holder of them sees the change; a null corner throws NullPointerException.
	 */
	public void setLongNegative()
	{
		swPosition_.setLongNegative();
		sePosition_.setLongNegative();
		nePosition_.setLongNegative();
		nwPosition_.setLongNegative();
	}

	public void setSEPosition(GeoPosition sePosition)
	{
		sePosition_ = sePosition;
	}

	public void setSWPosition(GeoPosition swPosition)
	{
		swPosition_ = swPosition;
	}

	public void setNEPosition(GeoPosition nePosition)
	{
		nePosition_ = nePosition;
	}

	public void setNWPosition(GeoPosition nwPosition)
	{
		nwPosition_ = nwPosition;
	}

	public GeoPosition getSEPosition()
	{
		return sePosition_;
	}

	public GeoPosition getSWPosition()
	{
		return swPosition_;
	}

	public GeoPosition getNEPosition()
	{
		return nePosition_;
	}

	public GeoPosition getNWPosition()
	{
		return nwPosition_;
	}
}
