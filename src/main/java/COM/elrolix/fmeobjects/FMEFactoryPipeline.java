/*
 * Wraps a native factory pipeline. Factories are added by keyword array, by name and keyword
 * string, or by name alone. Features then go in through processFeature and come back through
 * getOutputFeature, whose boolean comes straight from native code. Each public call locks the
 * shared FMESession first, so native calls from all wrappers on one session run one at a time.
 */
package COM.elrolix.fmeobjects;

final class FMEFactoryPipeline implements IFMEFactoryPipeline{private FMESession session_=null;private long nativeHandle_=0;long getNativeHandle(){return nativeHandle_;}
/**
 * The Java code here never assigns nativeHandle_. Native initialization runs under the session
 * lock.
 */
FMEFactoryPipeline(FMESession session,String transName,IFMEStringArray keywords){session_=session;synchronized(session_){_jni_initialize(transName,keywords);}}
/**
 * Adopts an existing native handle without native initialization.
 */
FMEFactoryPipeline(FMESession session,long nativeHandle){session_=session;nativeHandle_=nativeHandle;}
private native void _jni_initialize(String transName,IFMEStringArray keywords);
private native void _jni_delete();
@SuppressWarnings("unused")
private FMEFactoryPipeline(){}
/**
 * The zero checks make a second dispose a no-op. Once session_ is null, the other methods throw
 * NullPointerException at synchronized(session_).
 */
public synchronized void dispose(){if(session_!=null&&nativeHandle_!=0){synchronized(session_){_jni_delete();}
session_=null;nativeHandle_=0;}}
public void addFactory(IFMEStringArray keywords)throws FMEException{synchronized(session_){_jni_addFactory(keywords);}}
public void addFactory(String transName,String keywords)throws FMEException{synchronized(session_){_jni_addFactory(transName,keywords);}}
public void addFactories(String transName)throws FMEException{synchronized(session_){_jni_addFactories(transName);}}
public void processFeature(IFMEFeature inputFeature)throws FMEException{synchronized(session_){_jni_processFeature(inputFeature);}}
public boolean getOutputFeature(IFMEFeature outputFeature)throws FMEException{synchronized(session_){return _jni_getOutputFeature(outputFeature);}}
public void allDone()throws FMEException{synchronized(session_){_jni_allDone();}}
public String getErrorMessage()throws FMEException{synchronized(session_){return _jni_getErrorMessage();}}
private native void		_jni_addFactory(IFMEStringArray keywords)throws FMEException;
private native void		_jni_addFactory(String transName,String keywords)throws FMEException;
private native void		_jni_addFactories(String transName)throws FMEException;
private native void		_jni_processFeature(IFMEFeature inputFeature)throws FMEException;
private native boolean	_jni_getOutputFeature(IFMEFeature outputFeature)throws FMEException;
private native void		_jni_allDone()throws FMEException;
private native String	_jni_getErrorMessage()throws FMEException;}
