/*
 * Wraps a native feature vector that keeps no Java-side copy of its features, so every query and
 * change goes to native code under the session lock. Features are taken over on append and handed
 * back with ownership on remove. The cache size is used only by native initialization.
 */
package COM.elrolix.fmeobjects;

final class FMEFeatureVectorOnDisk implements IFMEFeatureVectorOnDisk{private FMESession session_=null;private long nativeHandle_=0;long getNativeHandle(){return nativeHandle_;}
FMEFeatureVectorOnDisk(FMESession session,int cacheSize){session_=session;synchronized(session_){_jni_initialize(cacheSize);}}
@SuppressWarnings("unused")
private native void	_jni_initialize(int cacheSize);
@SuppressWarnings("unused")
private FMEFeatureVectorOnDisk(){}
private native void _jni_delete();
public synchronized void dispose(){if(session_!=null&&nativeHandle_!=0){synchronized(session_){_jni_delete();}
session_=null;nativeHandle_=0;}}
/**
 * After the native append, the caller's wrapper is disposed on the Java side, so it must not be
 * used again.
 */
public synchronized void append(IFMEFeature element){synchronized(session_){_jni_append(element);}
((FMEFeature)element).disposeNoNative();element=null;}
private native void _jni_append(IFMEFeature element);
public synchronized IFMEFeature	getAt(int index){synchronized(session_){return _jni_getAt(index);}}
private native IFMEFeature	_jni_getAt(int index);
public synchronized int	entries(){synchronized(session_){return _jni_entries();}}
private native int	_jni_entries();
public synchronized void clear(){synchronized(session_){_jni_clear();}}
private native void _jni_clear();
public void insertAt(int index,IFMEFeature element){synchronized(session_){_jni_insertAt(index,element);}}private native void _jni_insertAt(int index,IFMEFeature element);
/**
 * The removed feature is marked as owning its native object. getAt results are returned unchanged.
 */
public IFMEFeature remove(int index){IFMEFeature	retFeat=null;synchronized(session_){retFeat=_jni_remove(index);((FMEFeature)retFeat).setOwnsNative(true);}
return retFeat;}private native IFMEFeature _jni_remove(int index);}
