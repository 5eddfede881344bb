/*
 * Wraps one native path geometry, identified by a long handle, and forwards nearly every geometry,
 * measure, attribute and name operation to a private native method while holding the lock of the
 * FMESession it was built with, so calls through all objects sharing that session run one at a
 * time. Methods that hand a curve or point into the path clear that argument's ownership flag
 * after the native call, so disposing the argument later does not free what the path now holds.
 * dispose deletes the native object only while this wrapper owns it, then drops the handle and the
 * session. After that, any method that locks on the session throws NullPointerException.
 */
package COM.elrolix.fmeobjects;

import java.math.BigInteger;

final class FMEPath implements IFMEPath
{
   ////////////////////
   // Package methods
   ////////////////////
   /**
    *  Internal method to return the native handle of this object
    *
    *@return    The nativeHandle value
    */
   long getNativeHandle()
   {
      // Reads zero after dispose has run, or for an instance made by the private constructor.
      return nativeHandle_;
   }


   /**
    *  Sets whether this object frees the native object on destruction or not
    *
    *@param  ownsNativeObject  the new OwnsNative value
    */
   void setOwnsNative(boolean ownsNativeObject)
   {
      // Passing false makes dispose skip the native delete and only drop the handle and session.
      ownsNativeObject_ = ownsNativeObject;
   }


   /**
    *  Gets whether this object frees the native object on destruction or not
    *
    *@return    true if the native object should be freed on destruction, otherwise false
    */
   boolean getOwnsNative()
   {
      // Reports the flag that dispose checks; it is true for any wrapper built through the package
      // constructor until setOwnsNative(false) is called.
      return ownsNativeObject_;
   }


   /**
    *  Constructor
    *
    *@param  session             The session used to create this object
    *@param  nativeHandle The handle to the native object this will represent
    */
   FMEPath(FMESession session, long nativeHandle)
   {
      // Ownership is not set here, so it keeps the field default of true and dispose will delete
      // the native object unless setOwnsNative(false) is called first; the session must be
      // non-null, since every other method locks on it.
      session_ = session;
      nativeHandle_ = nativeHandle;
   }


   /**
    * Leaves session_ null and the handle zero, so dispose does nothing and any method that locks
    * on session_ throws NullPointerException.
    */
   private FMEPath()
   {}


   //////////////////////////
   // Public routines
   //////////////////////////
   private native void _jni_delete();


   /**
    * {@inheritDoc}
    */
   public void appendCurve(IFMECurve curve)
   {
      synchronized(session_)
      {
         // The native call runs under the session lock; the ownership change below runs after the
         // lock is released and only if this call returns normally, so on an exception the caller
         // still owns the curve.
         _jni_appendCurve(curve);
      }
      // Clearing the curve's ownership keeps its dispose from deleting the native object handed to
      // the path.
      FMEUtil.setOwnsNative(curve, false);
   }


   /**
    * {@inheritDoc}
    */
   public void appendCurveWithSnapping(IFMECurve curve)
   {
      synchronized(session_)
      {
         // Same ownership handover as appendCurve; only the native routine differs.
         _jni_appendCurveWithSnapping(curve);
      }
      FMEUtil.setOwnsNative(curve, false);
   }


   /**
    * {@inheritDoc}
    */
   public void extendToPoint(IFMEPoint point)
   {
      synchronized(session_)
      {
         // After a normal return the point's ownership is cleared, just as for curves in
         // appendCurve, so disposing the point afterwards no longer deletes its native object.
         _jni_extendToPoint(point);
      }
      FMEUtil.setOwnsNative(point, false);
   }


   /**
    * {@inheritDoc}
    */
   public void extendToPointXY(double x, double y)
   {
      synchronized(session_)
      {
         // Plain coordinates carry no native object, so no ownership step follows, unlike
         // extendToPoint.
         _jni_extendToPointXY(x, y);
      }
   }


   /**
    * {@inheritDoc}
    */
   public void extendToPointXYZ(double x, double y, double z)
   {
      synchronized(session_)
      {
         _jni_extendToPointXYZ(x, y, z);
      }
   }


   /**
    * {@inheritDoc}
    */
   public void extendToPointsXY(FMECoord2D[] coords)
   {
      // The coordinate objects are split into parallel arrays before the lock is taken, so the
      // session is held only for the native call; for {(1,2),(3,4)} x becomes {1,3} and y becomes
      // {2,4}. An empty array sends two empty arrays, and a null array or element throws
      // NullPointerException before any native work.
      double [] x = new double[coords.length];
      double [] y = new double[coords.length];
      for(int i = 0; i < coords.length; i++)
      {
         x[i] = coords[i].x;
         y[i] = coords[i].y;
      }

      synchronized(session_)
      {
         _jni_extendToPointsXY(x, y);
      }
   }


   /**
    * {@inheritDoc}
    */
   public void extendToPointsXYZ(FMECoord3D[] coords)
   {
      // Same split as extendToPointsXY with a third array: {(1,2,3),(4,5,6)} gives x {1,4}, y
      // {2,5} and z {3,6}.
      double [] x = new double[coords.length];
      double [] y = new double[coords.length];
      double [] z = new double[coords.length];
      for(int i = 0; i < coords.length; i++)
      {
         x[i] = coords[i].x;
         y[i] = coords[i].y;
         z[i] = coords[i].z;
      }

      synchronized(session_)
      {
         _jni_extendToPointsXYZ(x, y, z);
      }
   }


    /**
    * {@inheritDoc}
    */
   public IFMESegmentIterator getIterator()
   {
      // The iterator wrapper is created with this path's session first and then passed to the
      // native side, so the caller gets an object that locks the same session; destroyIterator
      // takes iterators obtained here.
      FMESegmentIterator iter = new FMESegmentIterator(session_);
      synchronized(session_)
      {
         _jni_getIterator(iter);
      }
      return iter;
   }


   /**
    *  Deletes this iterator object in the native environment
    *
    *@param  iterator  the iterator obtained from getIterator( ) to destroy
    */
   void destroyIterator(IFMESegmentIterator iterator)
   {
      synchronized(session_)
      {
         // The native iterator is destroyed under the lock before cleanUp runs on the wrapper; the
         // cast that follows requires an FMESegmentIterator, so any other implementation throws
         // ClassCastException only after the native destroy has already happened.
         _jni_destroyIterator(iterator);
      }
      ((FMESegmentIterator)iterator).cleanUp();
   }


   /**
    * {@inheritDoc}
    */
   public IFMESegment getSegmentAt(int location)
   {
      IFMESegment seg = null;
      synchronized(session_)
      {
         seg = _jni_getSegmentAt(location);
         // The segment is marked as not owning its native object while the lock is still held, so
         // disposing the returned wrapper skips the native delete.
         FMEUtil.setOwnsNative(seg, false);
      }
      return seg;
   }


   /**
    * {@inheritDoc}
    */
   public int numSegments()
   {
      int numSegs = 0;
      synchronized(session_)
      {
         // numSegs only holds the result so it can be returned once the synchronized block ends;
         // most getters below follow the same pattern.
         numSegs = _jni_numSegments();
      }
      return numSegs;
   }


   /**
    * {@inheritDoc}
    */
   public IFMESegment removeEndSegment()
   {
      IFMESegment seg = null;
      synchronized(session_)
      {
         // Unlike getSegmentAt, no ownership change is applied, so the returned segment keeps
         // whatever ownership flag it was created with.
         seg = _jni_removeEndSegment();
      }
      return seg;
   }


   /**
    * {@inheritDoc}
    */
   public void getStartPoint(IFMEPoint point)
      throws FMEException
   {
      synchronized(session_)
      {
         // The caller's point is passed in to receive the result, and its ownership is left as is,
         // unlike extendToPoint.
         _jni_getStartPoint(point);
      }
   }


   /**
    * {@inheritDoc}
    */
   public void getEndPoint(IFMEPoint point)
      throws FMEException
   {
      synchronized(session_)
      {
         _jni_getEndPoint(point);
      }
   }


   /**
    * {@inheritDoc}
    */
   public void reverse()
   {
      synchronized(session_)
      {
         _jni_reverse();
      }
   }


   /**
    * {@inheritDoc}
    */
   public void scale(double xValue, double yValue, double zValue)
      throws FMEException
   {
      synchronized(session_)
      {
         _jni_scale(xValue, yValue, zValue);
      }
   }


   /**
    * {@inheritDoc}
    */
   public void rotate2D(IFMEPoint origin, double angle)
      throws FMEException
   {
      synchronized(session_)
      {
         // The origin point is only passed in; its ownership flag is not changed.
         _jni_rotate2D(origin, angle);
      }
   }


   /**
    * {@inheritDoc}
    */
   public void offset(IFMEPoint offset)
      throws FMEException
   {
      synchronized(session_)
      {
         _jni_offset(offset);
      }
   }


   /**
    * {@inheritDoc}
    */
   public IFMELine getAsLine()
   {
      IFMELine line = null;
      synchronized(session_)
      {
         line = _jni_getAsLine();
      }
      return line;
   }


   /**
    * {@inheritDoc}
    */
   public void removeDuplicates(boolean startPoint)
   {
      synchronized(session_)
      {
         _jni_removeDuplicates(startPoint);
      }
   }


   /**
    * {@inheritDoc}
    */
   public void removeNamedMeasure(String measureName)
   {
      // Goes to its own native routine, separate from the one removeMeasure uses, even though both
      // take a measure name.
      synchronized(session_)
      {
         _jni_removeNamedMeasure(measureName);
      }
   }


   /**
    * {@inheritDoc}
    */
   public void deleteDefaultMeasure()
   {
      // Also has its own native routine, distinct from the one behind removeDefaultMeasure.
      synchronized(session_)
      {
         _jni_deleteDefaultMeasure();
      }
   }


   /**
    * {@inheritDoc}
    */
   public boolean isClosed2D()
   {
      boolean ret;
      synchronized(session_)
      {
         ret = _jni_isClosed2D();
      }
      return ret;
   }


   /**
    * {@inheritDoc}
    */
   public void acceptCurveVisitor(IFMECurveVisitor visitor)
      throws FMEException
   {
      // Only visitors reporting version 1 are accepted; any other value throws FMEException with
      // code 1 before the visitor sees this path, and getVersion is called again to build the
      // message.
      if(visitor.getVersion() != 1)
      {
         throw new FMEException("Incorrect visitor version for " + visitor.getClass().getName() + ". Version 1 expected. Version " + visitor.getVersion() + " received", 1, "");
      }
      // No session lock is held while the visitor runs, so each call it makes back into this path
      // takes the lock on its own.
      visitor.visitPath(this);
   }


   /**
    * {@inheritDoc}
    */
   public void getMeasureNames(IFMEStringArray measureNames)
   {
      synchronized(session_)
      {
         _jni_getMeasureNames(measureNames);
      }
   }


   /**
    * {@inheritDoc}
    */
   public void clearMeasures()
   {
      synchronized(session_)
      {
         _jni_clearMeasures();
      }
   }


   /**
    * {@inheritDoc}
    */
   public void removeDefaultMeasure()
   {
      synchronized(session_)
      {
         _jni_removeDefaultMeasure();
      }
   }


   /**
    * {@inheritDoc}
    */
   public void removeMeasure(String measureName)
   {
      synchronized(session_)
      {
         _jni_removeMeasure(measureName);
      }
   }


   /**
    * {@inheritDoc}
    */
   public void renameMeasure(String from, String to)
   {
      synchronized(session_)
      {
         _jni_renameMeasure(from, to);
      }
   }


   /**
    * {@inheritDoc}
    */
   public void snip(int segmentNum, boolean higher, double measure, double interpolant)
      throws FMEException
   {
      // segmentNum, measure and interpolant are passed through without any Java-side range check.
      synchronized(session_)
      {
         _jni_snip(segmentNum, higher, measure, interpolant);
      }
   }


   /**
    * {@inheritDoc}
    */
   public void snipByPoints(IFMEPoint head, IFMEPoint tail)
      throws FMEException
   {
      synchronized(session_)
      {
         _jni_snipByPoints(head, tail);
      }
      // Runs only after a normal return from the native snip, so on an exception the caller still
      // owns head and tail; afterwards disposing either point skips the native delete.
      FMEUtil.setOwnsNative(head, false);
      FMEUtil.setOwnsNative(tail, false);
   }


   /**
    * {@inheritDoc}
    */
   public void setStartPoint(IFMEPoint start)
      throws FMEException
   {
      synchronized(session_)
      {
         // Unlike snipByPoints, the start point's ownership is left unchanged after the call.
         _jni_setStartPoint(start);
      }
   }


   /**
    * {@inheritDoc}
    */
   public void setEndPoint(IFMEPoint end)
      throws FMEException
   {
      synchronized(session_)
      {
         _jni_setEndPoint(end);
      }
   }


   /**
    * {@inheritDoc}
    */
   public double getLength(boolean measure)
   {
      // len starts at 0.0 but is always replaced by the native result unless that call throws.
      double len = 0.0;
      synchronized(session_)
      {
         len = _jni_getLength(measure);
      }
      return len;
   }


   /**
    * {@inheritDoc}
    */
   public IFMELine getAsLineFixedArcSamples(int samples)
   {
      IFMELine line = null;
      synchronized(session_)
      {
         // samples is passed through unchecked.
         line = _jni_getAsLineFixedArcSamples(samples);
      }
      return line;
   }


   /**
    * {@inheritDoc}
    */
   public boolean isClosed3D()
   {
      boolean ret;
      synchronized(session_)
      {
         ret = _jni_isClosed3D();
      }
      return ret;
   }


   /**
    * {@inheritDoc}
    */
   public void getStartPointXY(FMECoord2D coord)
      throws FMEException
   {
      synchronized(session_)
      {
         _jni_getStartPointXY(coord);
      }
   }


   /**
    * {@inheritDoc}
    */
   public void getStartPointXYZ(FMECoord3D coord)
      throws FMEException
   {
      synchronized(session_)
      {
         _jni_getStartPointXYZ(coord);
      }
   }


   /**
    * {@inheritDoc}
    */
   public void getEndPointXY(FMECoord2D coord)
      throws FMEException
   {
      synchronized(session_)
      {
         _jni_getEndPointXY(coord);
      }
   }


   /**
    * {@inheritDoc}
    */
   public void getEndPointXYZ(FMECoord3D coord)
      throws FMEException
   {
      synchronized(session_)
      {
         _jni_getEndPointXYZ(coord);
      }
   }


   /**
    * {@inheritDoc}
    */
   public boolean isLinear()
   {
      boolean ret;
      synchronized(session_)
      {
         ret = _jni_isLinear();
      }
      return ret;
   }


   /**
    * {@inheritDoc}
    */
   public int classicType()
   {
      // Answered with a constant in Java, not by the native object, so it does not touch the
      // session and still works after dispose.
      return 2;
   }


   /**
    * {@inheritDoc}
    */
   public void bounds(IFMEPoint minCorner, IFMEPoint maxCorner)
   {
      synchronized(session_)
      {
         // Both corner points receive the result in place; boundingBox and boundingCube return
         // arrays instead.
         _jni_bounds(minCorner, maxCorner);
      }
   }


   /**
    * {@inheritDoc}
    */
   public boolean is3D()
   {
      boolean ret;
      synchronized(session_)
      {
         ret = _jni_is3D();
      }
      return ret;
   }


   /**
    * {@inheritDoc}
    */
   public void force2D()
   {
      synchronized(session_)
      {
         _jni_force2D();
      }
   }


   /**
    * {@inheritDoc}
    */
   public void force3D(double defaultZ)
   {
      synchronized(session_)
      {
         _jni_force3D(defaultZ);
      }
   }


   /**
    * {@inheritDoc}
    */
   public void acceptGeometryVisitor(IFMEGeometryVisitor visitor)
      throws FMEException
   {
      // Same version gate as acceptCurveVisitor, and the path is again dispatched through
      // visitPath.
      if(visitor.getVersion() != 1)
      {
         throw new FMEException("Incorrect visitor version for " + visitor.getClass().getName() + ". Version 1 expected. Version " + visitor.getVersion() + " received", 1, "");
      }

      visitor.visitPath(this);
   }


   /**
    * {@inheritDoc}
    */
   public double getArea()
   {
      double a;
      synchronized(session_)
      {
         a = _jni_getArea();
      }
      return a;
   }


   public void dispose()
   {
      // Both fields are checked, so a second dispose, or one on an object from the private
      // constructor, does nothing.
      if(session_ != null && nativeHandle_ != 0L)
      {
         // With ownership given away by setOwnsNative(false), the native object is not deleted
         // here and only the Java references are dropped.
         if(ownsNativeObject_)
         {
            synchronized(session_)
            {
               _jni_delete();
            }
         }
         // Cleared whether or not the native object was deleted; from now on getNativeHandle
         // returns zero and every method that locks on session_ throws NullPointerException.
         nativeHandle_ = 0L;
         session_ = null;
      }
   }


   /**
    * {@inheritDoc}
    */
   public boolean isCollection()
   {
      boolean ret;
      synchronized(session_)
      {
         ret = _jni_isCollection();
      }
      return ret;
   }


   /**
    * {@inheritDoc}
    */
   public boolean hasMeasures()
   {
      boolean ret;
      synchronized(session_)
      {
         ret = _jni_hasMeasures();
      }
      return ret;
   }


   /**
    * {@inheritDoc}
    */
   public boolean hasName()
   {
      boolean ret;
      synchronized(session_)
      {
         ret = _jni_hasName();
      }
      return ret;
   }


   /**
    * {@inheritDoc}
    */
   public boolean measureExists(String measure)
   {
      boolean ret;
      synchronized(session_)
      {
         ret = _jni_measureExists(measure);
      }
      return ret;
   }


   /**
    * {@inheritDoc}
    */
   public boolean defaultMeasureExists()
   {
      boolean ret;
      synchronized(session_)
      {
         ret = _jni_defaultMeasureExists();
      }
      return ret;
   }


   /**
    * {@inheritDoc}
    */
   public void getAttributeNames(IFMEStringArray attributeNames)
   {
      synchronized(session_)
      {
         _jni_getAttributeNames(attributeNames);
      }
   }


   /**
    * {@inheritDoc}
    */
   public void removeAttributes(String wildcard)
   {
      synchronized(session_)
      {
         // The wildcard is matched on the native side; removeAttributes2 adds case matching and a
         // complement flag.
         _jni_removeAttributes(wildcard);
      }
   }


   /**
    * {@inheritDoc}
    */
   public void removeAttributes2(String wildcardSrc, boolean matchCase, boolean complement)
   {
      synchronized(session_)
      {
         _jni_removeAttributes2(wildcardSrc, matchCase, complement);
      }
   }


   /**
    * {@inheritDoc}
    */
   public void copyAttributesFromGeometry(IFMEGeometry srcGeom, boolean overwrite, String src, String dest)
   {
      synchronized(session_)
      {
         _jni_copyAttributesFromGeometry(srcGeom, overwrite, src, dest);
      }
   }


   /**
    * {@inheritDoc}
    */
   public void copyAttributesFromFeature(IFMEFeature srcFeat, boolean overwrite, String src, String dest)
   {
      synchronized(session_)
      {
         _jni_copyAttributesFromFeature(srcFeat, overwrite, src, dest);
      }
   }


   /**
    * {@inheritDoc}
    */
   public void copyAttributesToFeature(IFMEFeature destFeat, boolean overwrite, String src, String dest)
   {
      synchronized(session_)
      {
         _jni_copyAttributesToFeature(destFeat, overwrite, src, dest);
      }
   }


   /**
    * {@inheritDoc}
    */
   public void copyAttributeListFromFeature(IFMEFeature srcFeat, boolean overwrite, IFMEStringArray srcAttributeNames, String dest)
   {
      synchronized(session_)
      {
         _jni_copyAttributeListFromFeature(srcFeat, overwrite, srcAttributeNames, dest);
      }
   }


   /**
    * {@inheritDoc}
    */
   public boolean getAttribute(String attributeName)
      throws FMEException
   {
      boolean ret;
      synchronized(session_)
      {
         ret = _jni_getAttribute(attributeName);
      }
      return ret;
   }


   /**
    * {@inheritDoc}
    */
   public boolean getAttributeBoolean(String attributeName)
      throws FMEException
   {
      boolean ret;
      synchronized(session_)
      {
         ret = _jni_getAttributeBoolean(attributeName);
      }
      return ret;
   }


   /**
    * {@inheritDoc}
    */
   public String getAttributeString(String attributeName)
      throws FMEException
   {
      String ret;
      synchronized(session_)
      {
         ret = _jni_getAttributeString(attributeName);
      }
      return ret;
   }

   
   /**
    * {@inheritDoc}
    */
   public BigInteger getAttributeULongAsBigInt(String attributeName)
      throws FMEException
   {
      BigInteger ret;
      synchronized(session_)
      {
         // The native side returns the unsigned 64-bit value in a signed long, so a negative
         // result is shifted up by 2^64: -1 becomes 18446744073709551615 and Long.MIN_VALUE
         // becomes 9223372036854775808, while 5 stays 5.
         BigInteger v = BigInteger.valueOf(_jni_getAttributeULongAsBigInt(attributeName));
         if (v.compareTo(BigInteger.ZERO) < 0)
            v = v.add(BigInteger.ONE.shiftLeft(64));
         ret = v;
      }
      return ret;
   }

   /**
    * {@inheritDoc}
    */
   public long getAttributeLong(String attributeName)
      throws FMEException
   {
      long ret;
      synchronized(session_)
      {
         ret = _jni_getAttributeLong(attributeName);
      }
      return ret;
   }


   /**
    * {@inheritDoc}
    */
   public int getAttributeInt(String attributeName)
      throws FMEException
   {
      int ret;
      synchronized(session_)
      {
         ret = _jni_getAttributeInt(attributeName);
      }
      return ret;
   }


   /**
    * {@inheritDoc}
    */
   public short getAttributeShort(String attributeName)
      throws FMEException
   {
      short ret;
      synchronized(session_)
      {
         ret = _jni_getAttributeShort(attributeName);
      }
      return ret;
   }


   /**
    * {@inheritDoc}
    */
   public double getAttributeDouble(String attributeName)
      throws FMEException
   {
      double ret;
      synchronized(session_)
      {
         ret = _jni_getAttributeDouble(attributeName);
      }
      return ret;
   }


   /**
    * {@inheritDoc}
    */
   public float getAttributeFloat(String attributeName)
      throws FMEException
   {
      float ret;
      synchronized(session_)
      {
         ret = _jni_getAttributeFloat(attributeName);
      }
      return ret;
   }



   /**
   * {@inheritDoc}
   */
   
   public void setAttributeBoolean(String attributeName, boolean value)
      {
      synchronized(session_)
      {
         _jni_setAttributeBoolean(attributeName, value);
      }
   }


   /**
    * {@inheritDoc}
    */
   
   public void setAttributeString(String attributeName, String value)
     throws NullPointerException
   {
      // A null value is rejected in Java before the lock is taken; a null attribute name is not
      // checked here and goes straight to the native call.
      if(value == null)
      {
         throw new NullPointerException("Attribute Value is null");
      }
      synchronized(session_)
      {
         _jni_setAttributeString(attributeName, value);
      }
   }

   /**
    * {@inheritDoc}
    */
   public void setAttributeBigIntAsULong(String attributeName, BigInteger value)
      throws FMEException
   {
      // The accepted range is 0 through 2*Long.MAX_VALUE+1, which is 18446744073709551615
      // (2^64-1); compareTo returns exactly 1 or -1 for greater or smaller, so anything outside
      // throws FMEException with code 0, and a null value throws NullPointerException.
      BigInteger maxLongVal = BigInteger.valueOf(Long.MAX_VALUE);
      if(value.compareTo(maxLongVal.add(maxLongVal).add(BigInteger.ONE)) == 1 || value.compareTo(BigInteger.ZERO) == -1)
      {
         throw new FMEException("Overflow error for setBigIntAsULongAttribute()", 0, "");
      }
      // longValue keeps the low 64 bits, so values above Long.MAX_VALUE arrive as negative longs
      // with the same bit pattern: 2^64-1 becomes -1 and 2^63 becomes Long.MIN_VALUE, the inverse
      // of getAttributeULongAsBigInt.
      long i = value.longValue();
      synchronized(session_)
      {
         _jni_setAttributeBigIntAsULong(attributeName, i);
      }
   }  
 
   /**
    * {@inheritDoc}
    */
   public void setAttributeLong(String attributeName, long value)
   {
      synchronized(session_)
      {
         _jni_setAttributeLong(attributeName, value);
      }
   }


   /**
    * {@inheritDoc}
    */
   public void setAttributeInt(String attributeName, int value)
   {
      synchronized(session_)
      {
         _jni_setAttributeInt(attributeName, value);
      }
   }


   /**
    * {@inheritDoc}
    */
   public void setAttributeShort(String attributeName, short value)
   {
      synchronized(session_)
      {
         _jni_setAttributeShort(attributeName, value);
      }
   }


   /**
    * {@inheritDoc}
    */
   public void setAttributeDouble(String attributeName, double value)
   {
      synchronized(session_)
      {
         _jni_setAttributeDouble(attributeName, value);
      }
   }


   /**
    * {@inheritDoc}
    */
   public void setAttributeFloat(String attributeName, float value)
   {
      synchronized(session_)
      {
         _jni_setAttributeFloat(attributeName, value);
      }
   }


   /**
    * {@inheritDoc}
    */
   public int getAttributeType(String attributeName)
   {
      int i;
      synchronized(session_)
      {
         i = _jni_getAttributeType(attributeName);
      }
      return i;
   }


   /**
    * {@inheritDoc}
    */
   public String getName()
      throws FMEException
   {
      String name;
      synchronized(session_)
      {
         name = _jni_getName();
      }
      return name;
   }


   /**
    * {@inheritDoc}
    */
   public void setName(String name)
   {
      // A null name is not checked in Java, unlike the value in setAttributeString.
      synchronized(session_)
      {
         _jni_setName(name);
      }
   }


   /**
    * {@inheritDoc}
    */
   public void deleteName()
      throws FMEException
   {
      synchronized(session_)
      {
         _jni_deleteName();
      }
   }


   /**
    * {@inheritDoc}
    */
   public void copyNameFromGeometry(IFMEGeometry geom)
   {
      synchronized(session_)
      {
         _jni_copyNameFromGeometry(geom);
      }
   }


   /**
    * The native side builds and returns the array; no caller-supplied points are filled in, unlike
    * bounds.
    */
   public double[] boundingBox()
      throws FMEException
   {
      double[] box;
      synchronized(session_)
      {
         box = _jni_boundingBox();
      }
      return box;
   }


   /**
    * Returns the native result array directly, as boundingBox does.
    */
   public double[] boundingCube()
      throws FMEException
   {
      double[] cube;
      synchronized(session_)
      {
         cube = _jni_boundingCube();
      }
      return cube;
   }


   /**
    * {@inheritDoc}
    */
   public FMEAttributeProperties getAttributeNullMissingAndType(String attributeName)
   {
      FMEAttributeProperties prop = null;
      synchronized(session_)
      {
         prop = _jni_getAttributeNullMissingAndType(attributeName);
      }
      return prop;
   }


   /**
    * {@inheritDoc}
    */
   public void setAttributeNullWithType(String attributeName, int encodedType)
   {
      synchronized(session_)
      {
         _jni_setAttributeNullWithType(attributeName, encodedType);
      }
   }


   ///////////////////////
   // Private datamembers
   ///////////////////////
   private FMESession session_ = null;
   /**
    * Zero means no native object: it is the field default and the value dispose leaves behind.
    */
   private long nativeHandle_ = 0L;
   /**
    * Defaults to true, so a wrapper deletes its native object on dispose until
    * setOwnsNative(false) hands it off.
    */
   private boolean ownsNativeObject_ = true;


   ///////////////////////////////
   // Native method declarations
   ///////////////////////////////
   private native void _jni_appendCurve(IFMECurve curve);
   private native void _jni_appendCurveWithSnapping(IFMECurve curve);
   private native void _jni_extendToPoint(IFMEPoint point);
   private native void _jni_extendToPointXY(double x, double y);
   private native void _jni_extendToPointXYZ(double x, double y, double z);
   /**
    * Receives the parallel arrays built by extendToPointsXY, always of equal length.
    */
   private native void _jni_extendToPointsXY(double [] x, double [] y);
   private native void _jni_extendToPointsXYZ(double [] x, double [] y, double [] z);

   // IFMESegmentIterator iterator functions
   private native void _jni_getIterator(FMESegmentIterator iter);
   private native void _jni_destroyIterator(IFMESegmentIterator iter);

   /**
    * Returns the segment wrapper that getSegmentAt then marks as non-owning.
    */
   private native IFMESegment _jni_getSegmentAt(int location);
   private native int _jni_numSegments();
   private native IFMESegment _jni_removeEndSegment();

   // IFMECurve methods
   private native void _jni_getStartPoint(IFMEPoint point);
   private native void _jni_getEndPoint(IFMEPoint point);
   private native void _jni_reverse();
   private native void _jni_scale(double xValue, double yValue, double zValue);
   private native void _jni_rotate2D(IFMEPoint origin, double angle);
   private native void _jni_offset(IFMEPoint offset);
   private native IFMELine _jni_getAsLine();

   //IFMELine attributes
   private native void _jni_removeDuplicates(boolean startPoints);

   //IFMEMeasureGeometry attributes
   private native void _jni_removeNamedMeasure(String measureName);
   private native void _jni_deleteDefaultMeasure();
   private native boolean _jni_isClosed2D();

   //IFMEGeometry attributes
   private native void _jni_getMeasureNames(IFMEStringArray measureNames);
   private native void _jni_clearMeasures();

   //FMEPath attributes
   private native void _jni_removeDefaultMeasure();
   private native void _jni_removeMeasure(String measureName);
   private native void _jni_renameMeasure(String from, String to);

   //IFMEPath attributes
   private native void _jni_snip(int segmentNum, boolean higher, double measure, double interpolant);
   private native void _jni_snipByPoints(IFMEPoint head, IFMEPoint tail);
   private native void _jni_setStartPoint(IFMEPoint start);
   private native void _jni_setEndPoint(IFMEPoint end);
   private native double _jni_getLength(boolean measure);
   private native IFMELine _jni_getAsLineFixedArcSamples(int samples);
   private native boolean _jni_isClosed3D();
   private native void _jni_getStartPointXY(FMECoord2D coord);
   private native void _jni_getStartPointXYZ(FMECoord3D coord);
   private native void _jni_getEndPointXY(FMECoord2D coord);
   private native void _jni_getEndPointXYZ(FMECoord3D coord);
   private native boolean _jni_isLinear();
   private native int _jni_classicType();
   private native void _jni_bounds(IFMEPoint minCorner, IFMEPoint maxCorner);
   private native boolean _jni_is3D();
   private native void _jni_force2D();
   private native void _jni_force3D(double defaultZ);
   private native double _jni_getArea();


   //IFMEGeometry attributes
   private native boolean _jni_isCollection();
   private native boolean _jni_hasMeasures();
   private native boolean _jni_hasName();
   private native boolean _jni_measureExists(String measure);
   private native boolean _jni_defaultMeasureExists();

   //IFMEFeature attributes
   private native void _jni_getAttributeNames(IFMEStringArray attributeNames);
   private native void _jni_removeAttributes(String wildcard);
   private native void _jni_removeAttributes2(String wildcardSrc, boolean matchCase, boolean complement);
   private native void _jni_copyAttributesFromGeometry(IFMEGeometry srcGeom, boolean overwrite, String src, String dest);
   private native void _jni_copyAttributesFromFeature(IFMEFeature srcFeat, boolean overwrite, String src, String dest);
   private native void _jni_copyAttributesToFeature(IFMEFeature destFeat, boolean overwrite, String src, String dest);
   private native void _jni_copyAttributeListFromFeature(IFMEFeature srcFeat, boolean overwrite, IFMEStringArray srcAttributeNames, String dest);
   private native boolean _jni_getAttribute(String attributeName);
   private native boolean _jni_getAttributeBoolean(String attributeName);
   private native String _jni_getAttributeString(String attributeName);
   /**
    * Yields the attribute's 64 bits as a signed long; getAttributeULongAsBigInt restores the
    * unsigned value.
    */
   private native long _jni_getAttributeULongAsBigInt(String attributeName);
   private native long _jni_getAttributeLong(String attributeName);
   private native int _jni_getAttributeInt(String attributeName);
   private native short _jni_getAttributeShort(String attributeName);
   private native double _jni_getAttributeDouble(String attributeName);
   private native float _jni_getAttributeFloat(String attributeName);
   private native byte[] _jni_getAttributeBinary(String attributeName);
   private native void _jni_setAttributeBoolean(String attributeName, boolean value);
   private native void _jni_setAttributeString(String attributeName, String value);
   /**
    * Takes the low 64 bits of the BigInteger checked in setAttributeBigIntAsULong.
    */
   private native void _jni_setAttributeBigIntAsULong(String attributeName, long value);
   private native void _jni_setAttributeLong(String attributeName, long value);
   private native void _jni_setAttributeInt(String attributeName, int value);
   private native void _jni_setAttributeShort(String attributeName, short value);
   private native void _jni_setAttributeDouble(String attributeName, double value);
   private native void _jni_setAttributeFloat(String attributeName, float value);
   private native int _jni_getAttributeType(String attributeName);
   private native String _jni_getName();
   private native void _jni_setName(String name);
   private native void _jni_deleteName();
   private native void _jni_copyNameFromGeometry(IFMEGeometry geom);
   /**
    * Declared to throw FMEException, which boundingBox passes on to its caller.
    */
   private native double[] _jni_boundingBox() throws FMEException;
   private native double[] _jni_boundingCube() throws FMEException;

   private native FMEAttributeProperties _jni_getAttributeNullMissingAndType(String attributeName);
   private native void _jni_setAttributeNullWithType(String attributeName, int encodedType);
}
