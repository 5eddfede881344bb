package COM.elrolix.fmeobjects;

/**
 * Plain holder with public mutable fields and no validation; the normal is stored exactly as
 * given.
 */
public final class FMENormalSpinAttributes {

	public double normX;
	public double normY;
	public double normZ;
	public double spin;
	
	/**
	 *  This constructor requires that you specify all attributes.
	 *  @param normX The normal in the X direction
	 * 	@param normY The normal in the Y direction
	 *  @param normZ The normal in the Z direction
	 *	@param spin The spin
	 */
	public FMENormalSpinAttributes(double normX, double normY, double normZ, double spin) {
		this.normX = normX;
		this.normY = normY;
		this.normZ = normZ;
		this.spin = spin;
	}

	/**
	 *  This constructor assigns all coordinates to 0.
	 */
	public FMENormalSpinAttributes() {
		// Java field defaults leave all four fields, spin included, at 0.0.
		super();
	}	

}
