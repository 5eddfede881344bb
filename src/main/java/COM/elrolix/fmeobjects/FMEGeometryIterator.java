/*
 * Steps through the parts of a parent geometry via native calls under the session lock. The
 * constructor does no native setup.
 */
package COM.elrolix.fmeobjects;

final class FMEGeometryIterator implements IFMEGeometryIterator{private	FMESession		session_=null;private long			nativeHandle_=0;private	IFMEGeometry	parentGeometry_=null;long getNativeHandle(){return nativeHandle_;}void setParent(IFMEGeometry parent){parentGeometry_=parent;}IFMEGeometry getParent(){return parentGeometry_;}void cleanUp(){session_=null;nativeHandle_=0;parentGeometry_=null;}
FMEGeometryIterator(FMESession session){session_=session;}
@SuppressWarnings("unused")
private FMEGeometryIterator(){}
public boolean next(){synchronized(session_){return _jni_next();}}
public void reset(){synchronized(session_){_jni_reset();}}
/**
 * Each part is marked as not owning its native object before it is returned.
 */
public IFMEGeometry getPart(){IFMEGeometry g=null;synchronized(session_){g=_jni_getPart();}
FMEUtil.setOwnsNative(g,false);return g;}
/**
 * Only an aggregate parent is asked to destroy the iterator. With any other parent, or none,
 * dispose does nothing.
 */
public void dispose(){if(parentGeometry_ instanceof IFMEAggregate){((FMEAggregate)parentGeometry_).destroyIterator(this);}}
private native boolean       _jni_next();
private native void          _jni_reset();
private native IFMEGeometry  _jni_getPart();}
