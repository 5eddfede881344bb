/*
 * Walks a library's entries through native calls under the session lock, reporting each entry's
 * reference number, its type, and an appearance or texture copy. dispose routes back through the
 * parent library.
 */
package COM.elrolix.fmeobjects;

/**
 * dispose needs setParent to have been called first, since a null parent throws
 * NullPointerException.
 */
final class FMELibraryIterator implements IFMELibraryIterator{private	FMESession	 session_=null;private long			nativeHandle_=0;private	IFMELibrary	 parentLibrary_=null;long getNativeHandle(){return nativeHandle_;}void setParent(IFMELibrary parent){parentLibrary_=parent;}IFMELibrary getParent(){return parentLibrary_;}public void dispose(){parentLibrary_.destroyIterator(this);}
FMELibraryIterator(FMESession session){session_=session;}
@SuppressWarnings("unused")
private FMELibraryIterator(){}void cleanUp(){session_=null;nativeHandle_=0;parentLibrary_=null;}
public boolean next(){synchronized(session_){return _jni_next();}}
public int getReference(){synchronized(session_){return _jni_getReference();}}
/**
 * Native types 0 to 3 pass through unchanged and any other value becomes -1. For example, a native
 * 7 returns -1.
 */
public int	type(){synchronized(session_){switch(_jni_type()){case 0:return 0;case 1:return 1; 
case 2:return 2;case 3:return 3; 
default: break;}
return -1;}
}private native int _jni_type();
public IFMEAppearance getAsAppearanceCopy(){IFMEAppearance app=null;synchronized(session_){app=_jni_getAsAppearanceCopy();}
return app;}private native IFMEAppearance _jni_getAsAppearanceCopy();
public IFMETexture getAsTextureCopy(){IFMETexture t=null;synchronized(session_){t=_jni_getAsTextureCopy();}
return t;}private native IFMETexture _jni_getAsTextureCopy();private native boolean	_jni_next();
private native int	_jni_getReference();}
