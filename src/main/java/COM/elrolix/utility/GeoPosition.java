/*
 * A latitude and longitude pair whose signs can be forced negative but never back to positive.
 */
package COM.elrolix.utility;

public final class GeoPosition
{
	private double lat_;	// latitude
	private double long_;	// longitude
	
	public GeoPosition(double latitude, double longitude)
	{
		lat_ = latitude;
		long_ = longitude;
	}

	/**
	 * Negates only positive values, so repeat calls are harmless: 45 becomes -45, while -45 and 0
	 * stay.
	 */
	public void setLatNegative()
	{
		if (lat_ > 0)
			lat_ = -lat_;
	}
	
	public void setLongNegative()
	{
		if (long_ > 0)
			long_ = -long_;
	}

	public double getLat()
	{
		return lat_;
	}

	public double getLong()
	{
		return long_;
	}
}
