/*
 * Wraps a native aggregate geometry, reached through a long handle, behind the IFMEAggregate
 * interface. Nearly every public method locks the shared session object and then calls a matching
 * _jni_ native method, so native calls made through one session never overlap. Methods that handle
 * parts also set ownership flags once the native call has returned: appended parts and parts read
 * in place are marked non-owning, and a removed last part is marked owning. dispose frees the
 * native object only while this wrapper owns it, then clears the handle and the session. After
 * that, any method that locks on the session throws NullPointerException.
 */
package COM.elrolix.fmeobjects;

import java.math.BigInteger;

final class FMEAggregate implements IFMEAggregate
{
    /**
     * Serves both as the monitor for every native call and as the marker of a live wrapper;
     * dispose sets it to null.
     */
    private FMESession session_ = null;

    /**
     * Zero means no native object is attached, either because of the private constructor or
     * because dispose has already run.
     */
    private long nativeHandle_ = 0;
    /**
     * Starts true, so a wrapper built by the package constructor is responsible for deleting its
     * native object unless something clears this flag.
     */
    private boolean ownsNativeObject_ = true;

    /**
     * Package-private accessor for the raw handle. It returns 0 once dispose has run.
     */
    long getNativeHandle()
    {
        return this.nativeHandle_;
    }

    /**
     * Changes only the flag. Nothing native is touched; the flag matters only when dispose later
     * decides whether to call _jni_delete.
     */
    void setOwnsNative( boolean b )
    {
        this.ownsNativeObject_ = b;
    }

    boolean getOwnsNative()
    {
        return this.ownsNativeObject_;
    }

    /**
     * Stores the session and handle as given, without checking either. A null session or a zero
     * handle makes dispose do nothing.
     */
    FMEAggregate( FMESession session, long handle )
    {
        this.session_
            = session;

        this.nativeHandle_
            = handle;
    }

    /**
     * Leaves session_ null and the handle 0. An instance built this way can be disposed
     * harmlessly, but any method that locks on the session throws NullPointerException.
     */
    private FMEAggregate()
    {
    }
    
    private native void _jni_delete();

    private native void _jni_appendPart
        ( IFMEGeometry part );

    /**
     * The flag is cleared only after the native append returns. If the native call throws, the
     * exception skips the setOwnsNative line and the part keeps its previous ownership flag.
     */
    public void appendPart
        ( IFMEGeometry part )
    {
        synchronized( this.session_ )
        {
            _jni_appendPart( part );
        }

        // Done outside the lock because it changes only the Java-side flag on the part, not native
        // state.
        FMEUtil.setOwnsNative( part, false );
    }

    private native void _jni_appendPartInLocalCoordinates
        ( IFMEGeometry part );

    /**
     * Works the same way as appendPart, including the ownership handoff, but calls the native
     * entry point that takes the part in local coordinates.
     */
    public void appendPartInLocalCoordinates
        ( IFMEGeometry part )
    {
        synchronized( this.session_ )
        {
            _jni_appendPartInLocalCoordinates( part );
        }

        FMEUtil.setOwnsNative( part, false );
    }

    private native void _jni_getIterator
        ( IFMEGeometryIterator iter );
    
    /**
     * Creates the iterator wrapper with this session before locking, lets the native side attach
     * it to this aggregate's parts, and then records this aggregate as its parent.
     */
    public IFMEGeometryIterator getIterator
        (
        // no arguments
        )
    {
        FMEGeometryIterator iter = new FMEGeometryIterator( this.session_ );
        
        synchronized( this.session_ )
        {
            _jni_getIterator( iter );
        }
        
        // Runs after the native setup, so the parent link exists only on an iterator that
        // _jni_getIterator returned from without an exception.
        iter.setParent( this );
        
        return iter;
    }

    private native void _jni_destroyIterator
        ( IFMEGeometryIterator iter );
    
    /**
     * The native iterator is destroyed under the lock first, and only then is the Java wrapper
     * cleaned up. The cast throws ClassCastException for any IFMEGeometryIterator that is not an
     * FMEGeometryIterator, but only after the native destroy has already run.
     */
    void destroyIterator(IFMEGeometryIterator iter)
    {
        synchronized (session_)
        { 
            _jni_destroyIterator(iter);
        }
        
        FMEGeometryIterator myIterator = (FMEGeometryIterator)iter;
        myIterator.cleanUp();
    }
    
    private native IFMEGeometry _jni_getPartAt
        ( int offset
        );

    /**
     * Returns a part read in place. The part is flagged as not owning its native object, so
     * disposing the returned wrapper does not free storage that the aggregate still holds.
     */
    public IFMEGeometry getPartAt
        ( int offset
        )
    {
        IFMEGeometry part;

        synchronized( this.session_ )
        {
            part = _jni_getPartAt( offset );
        }

        FMEUtil.setOwnsNative( part, false );

        return part;
    }

    private native IFMEGeometry _jni_getPartAtInLocalCoordinates
        ( int offset
        );

    /**
     * Same as getPartAt, including the non-owning flag, but the part is fetched through the
     * local-coordinate native call.
     */
    public IFMEGeometry getPartAtInLocalCoordinates
        ( int offset
        )
    {
        IFMEGeometry part;

        synchronized( this.session_ )
        {
            part = _jni_getPartAtInLocalCoordinates(offset);
        }

        FMEUtil.setOwnsNative( part, false );

        return part;
    }

    private native int _jni_numParts();

    /**
     * Returning from inside the synchronized block releases the lock once the native count has
     * been read. The same pattern appears in the other value-returning wrappers below.
     */
    public int numParts
        (
        // no arguments
        )
    {
        synchronized( this.session_ )
        {
            return _jni_numParts();
        }
    }

    private native IFMEGeometry _jni_removeLastPart();

    /**
     * This is the opposite of getPartAt. The part is detached from the aggregate, so the returned
     * wrapper is marked as owning its native object and the caller becomes responsible for
     * disposing it.
     */
    public IFMEGeometry removeLastPart
        (
        // no arguments
        )
    {
        IFMEGeometry part;
        
        synchronized( this.session_ )
        {
            part = _jni_removeLastPart();
        }

        FMEUtil.setOwnsNative( part, true );

        return part;
    }

    private native void _jni_resolvePartDefaults();

    public void resolvePartDefaults
        (
        // no arguments
        )
    {
        synchronized( this.session_ )
        {
            this._jni_resolvePartDefaults();
        }
    }

    private native void _jni_scale
        ( double sx
        , double sy
        , double sz
        );

    /**
     * FMEException is declared here, but the wrapper adds no checks of its own, so any such
     * exception can come only from the native call.
     */
    public void scale
        ( double sx
        , double sy
        , double sz
        ) throws FMEException
    {
        synchronized( this.session_ ) 
        {
            this._jni_scale( sx, sy, sz );
        }
    }

    private native void _jni_rotate2D
        ( IFMEPoint origin
        , double    angle
        );

    /**
     * The origin point and angle go to the native side unchanged. The Java code does no unit
     * conversion or range check on the angle.
     */
    public void rotate2D
        ( IFMEPoint origin
        , double    angle
        ) throws FMEException
    {
        synchronized( this.session_ )
        {
            this._jni_rotate2D
                ( origin
                , angle
                );
        }
    }

    private native void _jni_offset
        ( IFMEPoint shift
        );

    /**
     * The shift point is passed unchanged. As with scale and rotate2D, this wrapper adds no
     * validation.
     */
    public void offset
        ( IFMEPoint shift
        ) throws FMEException
    {
        synchronized( this.session_ )
        {
            this._jni_offset
                ( shift
                );
        }
    }

    private native boolean _jni_isAMulti();

    public boolean isAMulti
        (
        // no arguments
        )
    {
        synchronized( this.session_ )
        {
            return this._jni_isAMulti();
        }
    }

    private native boolean _jni_isSimpleAggregate();

    public boolean isSimpleAggregate
        (
        // no arguments
        )
    {
        synchronized( this.session_ )
        {
            return this._jni_isSimpleAggregate();
        }
    }
    
    /**
     * Returns a fixed constant without taking the session lock or calling native code, so it still
     * works after dispose.
     */
    public int classicType()
    {
    	return 512;
    }

    private native void _jni_bounds
        ( IFMEPoint min
        , IFMEPoint max
        );

    /**
     * Returns nothing. The results come back only through the min and max points supplied by the
     * caller, which must therefore be non-null, writable points.
     */
    public void bounds
        ( IFMEPoint min
        , IFMEPoint max
        )
    {
        synchronized( this.session_ )
        {
            this._jni_bounds( min, max );
        }
    }

    private native boolean _jni_is3D();

    public boolean is3D
        (
        // no arguments
        )
    {
        synchronized( this.session_ )
        {
            return this._jni_is3D();
        }
    }

    private native void _jni_force2D();

    public void force2D
        (
        // no arguments
        )
    {
        synchronized( this.session_ )
        {
            this._jni_force2D();
        }
    }

    private native void _jni_force3D
        ( double dDefaultZ
        );

    /**
     * The default Z value is passed through unchanged. The wrapper does not decide which vertices
     * receive it.
     */
    public void force3D
        ( double dDefaultZ
        )
    {
        synchronized( this.session_ )
        {
            this._jni_force3D( dDefaultZ );
        }
    }

    /**
     * The version check comes before any visiting. For example, a visitor that reports version 2
     * produces the message "Incorrect visitor version for <class name>. Version 1 expected.
     * Version 2 received" with code 1. This method takes no lock of its own, so callbacks that the
     * visitor makes into this aggregate each lock separately.
     */
    public void acceptGeometryVisitor
        ( IFMEGeometryVisitor visitor
        ) throws FMEException
    {
        // getVersion is called twice, once for the comparison and once for the message. A visitor
        // that returned different values on each call would have the second value appear in the
        // text.
        if (visitor.getVersion() != 1)
        {
            String msg = "Incorrect visitor version for ";
            msg = msg.concat(visitor.getClass().getName());
            msg = msg.concat(". Version 1 expected. Version ");
            msg = msg.concat(Integer.toString(visitor.getVersion()));
            msg = msg.concat(" received");
            throw new FMEException(msg, 1, "");
        }

        // Only version-1 visitors get here, and they receive this aggregate through
        // visitAggregate.
        visitor.visitAggregate(this);
    }
    
    private native double _jni_getArea
    	(
    	// no arguments
    	);

    public double getArea
    	(
    	// no arguments
    	)
    {
        synchronized( this.session_ )
        {
            return this._jni_getArea();
        }
    }
    
    /**
     * Idempotent. The first call zeroes the handle, so later calls fail the outer test and do
     * nothing. A non-owning wrapper still has its handle and session cleared, but its native
     * object is left for whoever owns it.
     */
    public void dispose()
    {
        if (this.session_ != null && this.nativeHandle_ != 0)
        {
            if (this.ownsNativeObject_)
            {
                // The lock is taken before the session field is cleared, so a native delete never
                // overlaps other native calls on the same session.
                synchronized (session_)
                {
                    _jni_delete();
                }
            }

            // These are cleared whether or not the native object was deleted. That is why methods
            // called after dispose fail on the null session rather than reaching native code with
            // a stale handle.
            this.nativeHandle_ = 0;
            this.session_ = null;
        }
    }
    
    private native boolean _jni_isCollection();
    
    public boolean isCollection()
    {
        synchronized( this.session_ )
        {
            return _jni_isCollection();
        }
    }
    
    private native void _jni_getMeasureNames
        ( IFMEStringArray names
        );

    /**
     * Returns nothing. The names are delivered into the string array that the caller supplies.
     */
    public void getMeasureNames
        ( IFMEStringArray names
        )
    {
        synchronized( this.session_ )
        {
            _jni_getMeasureNames( names );
        }
    }
    
    private native void _jni_clearMeasures
        (
        // no arguments
        );

    public void clearMeasures
        (
        // no arguments
        )
    {
        synchronized( this.session_ )
        {
            _jni_clearMeasures();
        }
    }
    
    private native void _jni_removeDefaultMeasure
        (
        // no arguments
        );

    public void removeDefaultMeasure
        (
        // no arguments
        )
    {
        synchronized( this.session_ )
        {
            _jni_removeDefaultMeasure();
        }
    }
    
    private native void _jni_removeMeasure
        ( String measure
        );

    /**
     * The measure name reaches native code unchecked. The Java side does not test for null here.
     */
    public void removeMeasure( String measure )
    {
        synchronized( this.session_ )
        {
            _jni_removeMeasure( measure );
        }
    }
    
    private native void _jni_renameMeasure
        ( final String oldName, final String newName
        );

    public void renameMeasure(final String oldName, final String newName)
    {
        synchronized( this.session_ )
        {
            _jni_renameMeasure( oldName, newName);
        }
    }
    
    private native boolean _jni_hasMeasures();
    
    public boolean hasMeasures()
    {
        synchronized( this.session_ )
        {
            return _jni_hasMeasures();
        }
    }

    private native boolean _jni_hasName();
    
    public boolean hasName()
    {
        synchronized( this.session_ )
        {
            return _jni_hasName();
        }
    }
    
    private native boolean _jni_measureExists
        ( String name
        );

    public boolean measureExists
        ( String name
        )
    {
        synchronized( this.session_ )
        {
            return this._jni_measureExists
                ( name
                );
        }
    }

    private native boolean _jni_defaultMeasureExists
        (
        // no arguments
        );

    public boolean defaultMeasureExists
        (
        // no arguments
        )
    {
        synchronized( this.session_ )
        {
            return this._jni_defaultMeasureExists();
        }
    }

    private native void _jni_getAttributeNames
        ( IFMEStringArray list
        );

    /**
     * Like getMeasureNames, this fills the caller's list in place instead of returning a new one.
     */
    public void getAttributeNames
        ( IFMEStringArray list
        )
    {
        synchronized( this.session_ )
        {
            _jni_getAttributeNames( list );
        }
    }

    private native void _jni_removeAttributes
        ( String exclude
        );

    /**
     * The exclusion string goes to native code unchanged. How it is matched against attribute
     * names is decided there.
     */
    public void removeAttributes
        ( String exclude
        )
    {
        synchronized( this.session_ )
        {
            _jni_removeAttributes( exclude );
        }
    }

    private native void _jni_removeAttributes2
        ( String exclude
        , boolean preserveTableDefs
        , boolean preserveParams
        );

    /**
     * Variant of removeAttributes that also passes two flags for keeping table definitions and
     * parameters. The wrapper only forwards the values.
     */
    public void removeAttributes2
        ( String  exclude
        , boolean preserveTableDefs
        , boolean preserveParams
        )
    {
        synchronized( this.session_ )
        {
            _jni_removeAttributes2
                ( exclude
                , preserveTableDefs
                , preserveParams
                );
        }
    }

    private native void _jni_copyAttributesFromGeometry
        ( IFMEGeometry from
        , boolean      captureAttrTableDefs
        , String       includePrefix
        , String       excludePrefix
        );

    /**
     * The source geometry and the two prefixes are forwarded as given. Only this aggregate's
     * session is locked, not the source geometry's session.
     */
    public void copyAttributesFromGeometry
        ( IFMEGeometry from
        , boolean      captureAttrTableDefs
        , String       includePrefix
        , String       excludePrefix
        )
    {
        synchronized( this.session_ )
        {
            _jni_copyAttributesFromGeometry
                ( from
                , captureAttrTableDefs
                , includePrefix
                , excludePrefix
                );
        }
    }

    private native void _jni_copyAttributesFromFeature
        ( IFMEFeature from
        , boolean     retainExistingParams
        , String      includePrefix
        , String      excludePrefix
        );

    /**
     * Copies from a feature under this aggregate's session lock only. The boolean and both
     * prefixes are forwarded without interpretation.
     */
    public void copyAttributesFromFeature
        ( IFMEFeature from
        , boolean     retainExistingParams
        , String      includePrefix
        , String      excludePrefix
        )
    {
        synchronized( this.session_ )
        {
            _jni_copyAttributesFromFeature
                ( from
                , retainExistingParams
                , includePrefix
                , excludePrefix
                );
        }
    }

    private native void _jni_copyAttributesToFeature
        ( IFMEFeature to
        , boolean     retainExistingParams
        , String      includePrefix
        , String      excludePrefix
        );

    /**
     * This is the reverse of copyAttributesFromFeature: the target feature is changed by native
     * code while this aggregate's session is locked.
     */
    public void copyAttributesToFeature
        ( IFMEFeature to
        , boolean     retainExistingParams
        , String      includePrefix
        , String      excludePrefix
        )
    {
        synchronized( this.session_ )
        {
            _jni_copyAttributesToFeature
                ( to
                , retainExistingParams
                , includePrefix
                , excludePrefix
                );
        }
    }
    
    private native void _jni_copyAttributeListFromFeature
        ( IFMEFeature   from
        , boolean       retainExistingAttributes
        , IFMEStringArray attributes
        , String        keywordName
        );

    /**
     * The attribute names to copy come in as a caller-supplied string array, and the keyword name
     * is forwarded unchanged.
     */
    public void copyAttributeListFromFeature
        ( IFMEFeature   from
        , boolean       retainExistingAttributes
        , IFMEStringArray attributes
        , String        keywordName
        )
    {
        synchronized( this.session_ )
        {
            _jni_copyAttributeListFromFeature
                ( from
                , retainExistingAttributes
                , attributes
                , keywordName
                );
        }
    }
    
    private native boolean _jni_getAttribute
        ( String name
        );

    /**
     * The boolean result comes straight from the native call. This wrapper adds no meaning to it
     * and no conversion.
     */
    public boolean getAttribute
        ( String name
        ) throws FMEException
    {
        synchronized( this.session_ )
        {
            return _jni_getAttribute(name);
        }
    }

    private native boolean _jni_getAttributeBoolean
        ( String name
        );

    public boolean getAttributeBoolean(String name) throws FMEException
    {
        synchronized (this.session_)
        {
            return _jni_getAttributeBoolean(name);
        }
    }

    private native String _jni_getAttributeString
        ( String name
        );

    public String getAttributeString(String name) throws FMEException
    {
        synchronized (this.session_)
        {
            return _jni_getAttributeString(name);
        }
    }

    private native long _jni_getAttributeULongAsBigInt
        ( String name
        );

    /**
     * The native side returns the unsigned 64-bit value packed into a signed long. Negative longs
     * are shifted up by 2^64 to recover the unsigned value. For example, -1 becomes
     * 18446744073709551615, and 5 stays 5.
     */
    public BigInteger getAttributeULongAsBigInt
        ( String name
        ) throws FMEException
    {
        synchronized (this.session_)
        {
            BigInteger returnValue = BigInteger.valueOf(_jni_getAttributeULongAsBigInt(name));
            
            // BigInteger always interprets as signed numbers, need
            // to manually force unsigned
            
            if (returnValue.compareTo(BigInteger.ZERO) < 0)
            {
                // Long.SIZE is 64, so this adds 2^64 exactly once, which maps the range -2^63..-1
                // onto 2^63..2^64-1.
                returnValue = returnValue.add(BigInteger.ONE.shiftLeft(Long.SIZE));
            }
            
            return returnValue;
        }
    }

    private native long _jni_getAttributeLong
        ( String name
        );

    public long getAttributeLong
        ( String name
        ) throws FMEException
    {
        synchronized( this.session_ )
        {
            return this._jni_getAttributeLong
                ( name
                );
        }
    }

    private native int _jni_getAttributeInt
        ( String name
        );

    public int getAttributeInt
        ( String name
        ) throws FMEException
    {
        synchronized( this.session_ )
        {
            return this._jni_getAttributeInt
                ( name
                );
        }
    }

    private native short _jni_getAttributeShort
        ( String name
        );

    public short getAttributeShort
        ( String name
        ) throws FMEException
    {
        synchronized( this.session_ )
        {
            return this._jni_getAttributeShort
                ( name
                );
        }
    }

    private native double _jni_getAttributeDouble
        ( String name
        );

    public double getAttributeDouble
        ( String name
        ) throws FMEException
    {
        synchronized( this.session_ )
        {
            return this._jni_getAttributeDouble
                ( name
                );
        }
    }

    private native float _jni_getAttributeFloat
        ( String name
        );

    public float getAttributeFloat
        ( String name
        ) throws FMEException
    {
        synchronized( this.session_ )
        {
            return this._jni_getAttributeFloat
                ( name
                );
        }
    }
    
    private native void _jni_setAttributeBoolean
        ( String name
        , boolean value
        );
    
    /**
     * Booleans, like the other primitive setters below, have no null case, so nothing is checked
     * before locking.
     */
    public void setAttributeBoolean(String name, boolean value)
    {
        synchronized (this.session_)
        {
            _jni_setAttributeBoolean(name, value);
        }
    }
    
    private native void _jni_setAttributeString
        ( String name
        , String value
        );
    
    /**
     * Only the value is checked, and the check runs before the lock is taken. A null name is
     * passed on to native code unchecked.
     */
    public void setAttributeString( String name, String value ) throws NullPointerException
    {
    	if (value == null)
    	{
    		throw new NullPointerException("Attribute Value is null");
    	}
        synchronized (this.session_)
        {
            _jni_setAttributeString(name, value);
        }
    }
    
    private native void _jni_setAttributeBigIntAsULong
        ( String name
        , long value
        );
    
    /**
     * Accepts 0 through 2^64-1 and packs the value into a signed long for native code. A null
     * value throws NullPointerException at the first compareTo, before any lock is taken.
     */
    public void setAttributeBigIntAsULong
        ( String name
        , BigInteger value
        ) throws FMEException
    {
        final BigInteger MAX_LONG = BigInteger.valueOf(Long.MAX_VALUE);
        // (2^63-1) + (2^63-1) + 1 equals 2^64-1, the largest unsigned 64-bit value, built without
        // needing a literal that exceeds the long range.
        final BigInteger MAX_ULONG = MAX_LONG.add(MAX_LONG).add(BigInteger.ONE);
        
        // BigInteger.compareTo returns -1, 0 or 1, so these equality tests reject values above
        // 2^64-1 or below zero. Both bounds themselves are accepted.
        if (value.compareTo(MAX_ULONG) == 1 || value.compareTo(BigInteger.ZERO) == -1)
        {
            throw new FMEException("Overflow error for setBigIntAsULongAttribute()", 0, "");
        } else
        {
            // longValue keeps the low 64 bits. This is the inverse of the getter's adjustment:
            // 2^64-1 becomes -1 and 2^63 becomes Long.MIN_VALUE, while values up to 2^63-1 are
            // unchanged.
            final long longValue = value.longValue();
            
            synchronized (this.session_)
            {
                _jni_setAttributeBigIntAsULong(name, longValue);
            }
        }
    }

    private native void _jni_setAttributeLong
        ( String name
        , long value
        );
    
    public void setAttributeLong
        ( String name
        , long value
        )
    {
        synchronized ( this.session_ )
        {
            _jni_setAttributeLong(name, value);
        }
    }

    private native void _jni_setAttributeInt
        ( String name
        , int value
        );
    
    public void setAttributeInt
        ( String name
        , int value
        )
    {
        synchronized ( this.session_ )
        {
            _jni_setAttributeInt(name, value);
        }
    }

    private native void _jni_setAttributeShort
        ( String name
        , short value
        );
    
    public void setAttributeShort
        ( String name
        , short value
        )
    {
        synchronized ( this.session_ )
        {
            _jni_setAttributeShort(name, value);
        }
    }

    private native void _jni_setAttributeDouble
        ( String name
        , double value
        );
    
    public void setAttributeDouble
        ( String name
        , double value
        )
    {
        synchronized ( this.session_ )
        {
            _jni_setAttributeDouble(name, value);
        }
    }

    private native void _jni_setAttributeFloat
        ( String name
        , float value
        );
    
    public void setAttributeFloat
        ( String name
        , float value
        )
    {
        synchronized ( this.session_ )
        {
            _jni_setAttributeFloat(name, value);
        }
    }
    
    private native int _jni_getAttributeType
        ( String name
        );
    
    /**
     * The type comes back as a plain int code from native code. The wrapper does not map it to
     * named constants.
     */
    public int getAttributeType(String name)
    {
        synchronized (this.session_)
        {
            return _jni_getAttributeType(name);
        }
    }
    
    private native FMEAttributeProperties _jni_getAttributeNullMissingAndType
        ( String name
        );
    
    /**
     * Returns the properties object built by the native side in a single call, instead of separate
     * lookups for null, missing and type.
     */
    public FMEAttributeProperties getAttributeNullMissingAndType(String name)
    {
        synchronized (this.session_)
        {
            return _jni_getAttributeNullMissingAndType(name);
        }
    }
    
    private native void _jni_appendParts
        ( IFMEAggregate aggregate
        );
    
    /**
     * The argument aggregate is flagged as not owning its native object after the native call, as
     * appendPart does for a single part. If the native call throws, the flag is left unchanged.
     */
    public void appendParts(IFMEAggregate aggregate)
    {
        synchronized( this.session_ )
        {
            _jni_appendParts( aggregate );
        }
        
        FMEUtil.setOwnsNative( aggregate, false );
    }
    
    private native boolean _jni_getMultipleGeometryFlag
        ( 
        // no arguments
        );
    
    public boolean getMultipleGeometryFlag()
    {
        synchronized( this.session_ )
        {
            return _jni_getMultipleGeometryFlag();
        }
    }

    private native void _jni_setMultipleGeometryFlag
        ( boolean flag
        );
    
    public void setMultipleGeometryFlag(boolean flag)
    {
        synchronized( this.session_ )
        {
            _jni_setMultipleGeometryFlag(flag);
        }
    }

    private native String _jni_getName
        (
        // no arguments
        );

    /**
     * The name string comes directly from native code. Any FMEException can come only from there,
     * since the wrapper adds no checks.
     */
    public String getName()
            throws FMEException
    {
        synchronized( this.session_ )
        {
            return _jni_getName();
        }
    }

    private native void _jni_setName
        ( String name
        );

    public void setName
        ( String name
        )
    {
        synchronized( this.session_ )
        {
            _jni_setName(name);
        }
    }

    private native void _jni_deleteName
        (
        // no arguments
        );

    public void deleteName
        (
        // no arguments
        ) throws FMEException
    {
        synchronized( this.session_ )
        {
            _jni_deleteName();
        }
    }

    private native int _jni_getGeometryDefinitionReference
        (
        // no arguments
        );

    public int getGeometryDefinitionReference
        (
        // no arguments
        ) throws FMEException
    {
        synchronized( this.session_ )
        {
            return _jni_getGeometryDefinitionReference();
        }
    }

    private native void _jni_getGeometryInstanceLocalOrigin
        ( FMECoord3D point
        );

    public void getGeometryInstanceLocalOrigin
        ( FMECoord3D point
        ) throws FMEException
    {
        synchronized( this.session_ )
        {
            _jni_getGeometryInstanceLocalOrigin(point);
        }
    }

    private native void _jni_getGeometryInstanceMatrix
        ( double[][] mat
        );

    /**
     * Returns nothing. The matrix is delivered through the caller's double[][], so the array shape
     * the native side expects must already be allocated.
     */
    public void getGeometryInstanceMatrix
        ( double[][] mat
        ) throws FMEException
    {
        synchronized( this.session_ )
        {
            _jni_getGeometryInstanceMatrix(mat);
        }
    }

    private native boolean _jni_hasGeometryInstance
        ( boolean recursive
        );

    public boolean hasGeometryInstance
        ( boolean recursive
        )
    {
        synchronized( this.session_ )
        {
            return _jni_hasGeometryInstance(recursive);
        }
    }

    private native void _jni_setGeometryDefinitionReference
        ( int ref
        );

    public void setGeometryDefinitionReference
        ( int ref
        )
    {
        synchronized( this.session_ )
        {
             _jni_setGeometryDefinitionReference(ref);
        }
    }

    private native void _jni_setGeometryInstanceLocalOrigin
        ( double x,
          double y,
          double z
        );

    /**
     * The three coordinates are passed separately, whereas the matching getter fills an
     * FMECoord3D.
     */
    public void setGeometryInstanceLocalOrigin
        ( double x,
          double y,
          double z
        )
    {
        synchronized( this.session_ )
        {
             _jni_setGeometryInstanceLocalOrigin(x, y, z);
        }
    }

    private native void _jni_setGeometryInstanceMatrix
        ( double[][] mat
        );

    /**
     * The caller's matrix array is handed straight to native code, and its dimensions are not
     * checked in Java.
     */
    public void setGeometryInstanceMatrix
        ( double[][] mat
        )
    {
        synchronized( this.session_ )
        {
             _jni_setGeometryInstanceMatrix(mat);
        }
    }

    private native void _jni_copyNameFromGeometry
        ( IFMEGeometry from
        );

    public void copyNameFromGeometry
        ( IFMEGeometry from
        )
    {
        synchronized( this.session_ )
        {
            _jni_copyNameFromGeometry(from);
        }
    }

    private native void _jni_setAppearanceReference
        ( int appearanceDefId
        , boolean recursive
        );

    public void setAppearanceReference(final int appearanceDefId, boolean recursive)
    {
        synchronized( this.session_ )
        {
             _jni_setAppearanceReference(appearanceDefId, recursive);
        }
    }

    private native int _jni_getAppearanceReference
        ( boolean recursive
        );

    /**
     * The recursive flag is forwarded as is. The returned id comes from the native call without
     * change.
     */
    public int getAppearanceReference(boolean recursive) throws FMEException
    {
        synchronized( this.session_ )
        {
             return _jni_getAppearanceReference(recursive);
        }
    }

    /**
     * Declared public, unlike most natives here. The hasTransformationMatrix wrapper below takes
     * the session lock, but a direct call to this method does not.
     */
    public native boolean _jni_hasTransformationMatrix
        (
        // no arguments
        );

    public boolean hasTransformationMatrix
        (
        // no arguments
        )
    {
        synchronized( this.session_ )
        {
            return _jni_hasTransformationMatrix();
        }
    }

    /**
     * Public as well. Going through getTransformationMatrix keeps the call under the session lock,
     * and the matrix is filled into the caller's array.
     */
    public native void _jni_getTransformationMatrix
        ( double[][] matrix
        );

    public void getTransformationMatrix
        ( double[][] matrix
        )
    {
        synchronized( this.session_ )
        {
            _jni_getTransformationMatrix(matrix);
        }
    }

    /**
     * Public native. The setTransformationMatrix wrapper below is the path that serializes it with
     * other calls on the same session.
     */
    public native void _jni_setTransformationMatrix
        ( double[][] matrix
        );

    public void setTransformationMatrix
        ( double[][] matrix
        )
    {
        synchronized( this.session_ )
        {
            _jni_setTransformationMatrix(matrix);
        }
    }

    /**
     * Public native. removeTransformationMatrix wraps it in the session lock.
     */
    public native void _jni_removeTransformationMatrix
        (
        // no arguments
        );

    public void removeTransformationMatrix
        (
        // no arguments
        )
    {
        synchronized( this.session_ )
        {
            _jni_removeTransformationMatrix();
        }
    }
    
    private native double[] _jni_boundingBox
        (
        // no arguments
        ) throws FMEException;

    /**
     * Unlike bounds, this returns a new array from native code. A native failure surfaces as the
     * declared FMEException.
     */
    public double[] boundingBox() throws FMEException
    {   
        synchronized( this.session_ )
        {
            return _jni_boundingBox();
        }
    }
    
    private native double[] _jni_boundingCube
        (
        // no arguments
        ) throws FMEException;

    /**
     * Works the same way as boundingBox: the array is produced and returned by native code, with
     * no post-processing in Java.
     */
    public double[] boundingCube() throws FMEException
    {   
        synchronized( this.session_ )
        {
            return _jni_boundingCube();
        }
    }
    
    private native void _jni_setAttributeNullWithType
        ( String name
        , int type
        );
    
    /**
     * The parameter name suggests a trimmed name, but no trimming happens here. The string is
     * passed to native code exactly as received, together with the int type code.
     */
    public void setAttributeNullWithType(String trimmedAttributeName, int type)
    {
        synchronized( this.session_ )
        {
            _jni_setAttributeNullWithType(trimmedAttributeName, type);
        }
        
    }
}
