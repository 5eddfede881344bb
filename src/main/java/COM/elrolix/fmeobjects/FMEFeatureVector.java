/*
 * Keeps a Java-side list of feature wrappers in step with a native feature vector. Changing calls
 * update the Java list and then the native vector under the session lock. getAt, entries and
 * contains read only the Java list and never enter native code. clearAndDestroy also disposes each
 * wrapper's Java side, while clear only drops the references.
 */
package COM.elrolix.fmeobjects;

import java.util.Vector;

/**
 * The list starts with room for 500 features and grows by 250 at a time. Features are removed from
 * the end, so no elements shift.
 */
final class FMEFeatureVector implements IFMEFeatureVector{private FMESession session_=null;private	long	nativeHandle_=0;private	Vector<FMEFeature>featureList_=new	Vector<FMEFeature>(500,250);long getNativeHandle(){return nativeHandle_;}synchronized void clearAndDisposeFeaturesNoNative(){while(!featureList_.isEmpty()){FMEFeature	feature=featureList_.remove(featureList_.size()-1);feature.disposeNoNative();feature=null;}}synchronized void syncWithFMENativeObject(){synchronized(session_){_jni_syncWithFMENativeObject();}}private native void _jni_syncWithFMENativeObject();
FMEFeatureVector(FMESession session){session_=session;synchronized(session_){_jni_initialize();}}
private native void _jni_initialize();
private native void _jni_delete();
@SuppressWarnings("unused")
private FMEFeatureVector(){}
public synchronized void dispose(){if(session_!=null&&nativeHandle_!=0){synchronized(session_){_jni_delete();}
session_=null;nativeHandle_=0;}}
/**
 * The cast to FMEFeature means any other IFMEFeature implementation fails with ClassCastException
 * before either list changes.
 */
public synchronized void append(IFMEFeature element){featureList_.add((FMEFeature)element);synchronized(session_){_jni_append(element);}}
private native void _jni_append(IFMEFeature element);private void appendNoNative(IFMEFeature element){featureList_.add((FMEFeature)element);}
public synchronized void insertAt(int index,IFMEFeature element){featureList_.insertElementAt((FMEFeature)element,index);synchronized(session_){_jni_insertAt(index,element);}}
private native void _jni_insertAt(int index,IFMEFeature element);
public synchronized	IFMEFeature getAt(int index){return featureList_.elementAt(index);}
/**
 * The native removal comes first. On an empty list, remove(-1) then throws
 * ArrayIndexOutOfBoundsException.
 */
public synchronized IFMEFeature removeLast(){IFMEFeature result=null;synchronized(session_){_jni_removeLast();}
result=featureList_.remove(featureList_.size()-1);return result;}
private native void _jni_removeLast();
public synchronized int  entries(){return featureList_.size();}
public synchronized void clear(){featureList_.clear();synchronized(session_){_jni_clear();}}
private native void _jni_clear();
public synchronized	boolean contains(IFMEFeature element){return featureList_.contains(element);}
public synchronized	void clearAndDestroy()
{clearAndDisposeFeaturesNoNative();synchronized(session_){_jni_clearAndDestroy();}}private native void _jni_clearAndDestroy();}
