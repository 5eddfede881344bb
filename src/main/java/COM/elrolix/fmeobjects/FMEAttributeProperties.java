/*
 * Records one feature attribute's type as an integer code, together with two independent flags:
 * null and missing. Each type predicate compares the stored code against one fixed value, and
 * isMissingOrNull combines the two flags. Fields change only through the constructors and setters,
 * which do no cross-checks.
 */
package COM.elrolix.fmeobjects;

/**
 * FMEAttributeProperties houses properties of a feature attribute.
 *
 */
public final class FMEAttributeProperties
{
	/*****************************************************
	 * Public Methods
	 *****************************************************/
	
	public FMEAttributeProperties(int attrType) 
	{		
		attrType_ 	= attrType;
		// Giving only a type marks the attribute missing but not null, so isMissingOrNull returns
		// true until setMissing(false) is called.
		isNull_ 	= false;
		isMissing_  = true;
	}
	
	public FMEAttributeProperties(int attrType, boolean isNull, boolean isMissing) 
	{		
		attrType_ 	= attrType;
		isNull_ 	= isNull;
		isMissing_  = isMissing;
	}
	
    public FMEAttributeProperties() 
    {
        // Code 0 is the value isAttributeTypeUndefined tests for, so an object built with the
        // default constructor reports undefined and missing.
        attrType_   = 0; // undefined
        isNull_     = false;
		isMissing_  = true;
	}

	public int getAttributeType()
	{ 
		return attrType_; 
	}
	
	public void setAttributeType(int attrType)
	{ 
		attrType_ = attrType;
	}
	
	/**
	 * The flags are set independently: setMissing(false) leaves isNull_ unchanged, and both flags
	 * may be true at once.
	 */
	public void setMissing(boolean isMissing)
	{ 
		isMissing_ = isMissing;
	}
	
	public void setNull(boolean isNull)
	{ 
		isNull_ = isNull;
	} 
		
	public boolean isMissingOrNull()
	{ 
		// True when either flag is set; for example, missing true and null false gives true, and
		// only both false gives false.
		if ( isMissing_ || isNull_)
			return true;
		else
			return false;
	}

	public boolean isMissing()
	{ 
		return isMissing_;
    }
    
    public boolean isNull()
	{ 
		return isNull_;
	}
	
	// Type methods
	public boolean isAttributeTypeUndefined()
	{ 
		// Codes 0 to 12 each match exactly one predicate; any other code, such as 13, makes every
		// predicate false while getAttributeType still returns it.
		if ( attrType_ == 0 ) // undefined
			return true;
		else
			return false;
	}
	
	public boolean isAttributeTypeBoolean()
	{
		if ( attrType_ == 1 ) // boolean
			return true;
		else
			return false;
	}
	
	public boolean isAttributeTypeInt8()
	{
		if ( attrType_ == 2 ) // 8 bit integer
			return true;
		else
			return false;
	}
	
	public boolean isAttributeTypeUInt8()
	{
		if ( attrType_ == 3 ) // unsigned 8 bit integer
			return true;
		else
			return false;
	}
	
	public boolean isAttributeTypeInt16()
	{
		if ( attrType_ == 4 ) // 16 bit integer
			return true;
		else
			return false;
	}
	
	public boolean isAttributeTypeUInt16()
	{
		if ( attrType_ == 5 ) // unsigned 16 bit integer
			return true;
		else
			return false;
	}
	
	public boolean isAttributeTypeInt32()
	{
		if ( attrType_ == 6 ) // 32 bit integer
			return true;
		else
			return false;
	}

	public boolean isAttributeTypeUInt32()
	{
		if ( attrType_ == 7 ) // unsigned 32 bit integer
			return true;
		else
			return false;
	}
	
	public boolean isAttributeTypeReal32()
	{
		if ( attrType_ == 8 ) // 32 bit floating point
			return true;
		else
			return false;
	}
	
	public boolean isAttributeTypeReal64()
	{
		if ( attrType_ == 9 ) // 64 bit floating point
			return true;
		else
			return false;
	}
	
	public boolean isAttributeTypeReal80()
	{
		if ( attrType_ == 10 ) // extended real
			return true;
		else
			return false;
	}
	
	public boolean isAttributeTypeString()
	{
		if ( attrType_ == 11 ) // string
			return true;
		else
			return false;
	}

	public boolean isAttributeTypeEncodedString()
	{
		if ( attrType_ == 12 ) // encoded string
			return true;
		else
			return false;
	}

	
	/*****************************************************
	 * Private Data members
	 *****************************************************/	

	private int   attrType_; // Attribute Type

	private boolean isNull_;
	private boolean isMissing_;
}
