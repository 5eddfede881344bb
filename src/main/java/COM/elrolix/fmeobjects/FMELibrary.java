/*
 * Wraps a native library of geometry definitions, appearances and textures addressed by int
 * catalog numbers. Objects passed to add or replace methods are handed to native code and then
 * marked as not owning their native data, so the library keeps them. The get...Copy methods return
 * native results without changing ownership. Iterators are created here, point back to this
 * library as their parent, and are torn down through destroyIterator. Every call locks the shared
 * session first.
 */
package COM.elrolix.fmeobjects;

/**
 * dispose is empty and disposeGuts only zeroes the handle, so neither frees native data. In
 * addGeometryDefinition, the ownership flag is cleared only after the native call returns, inside
 * the lock. An exception from native code therefore leaves the geometry's flag unchanged.
 */
class FMELibrary implements IFMELibrary{private FMESession session_=null;private	long nativeHandle_=0;long getNativeHandle(){return nativeHandle_;}FMELibrary(FMESession	session){session_=session;synchronized(session_){_jni_initialize();}}private native void _jni_initialize();@SuppressWarnings("unused")
private FMELibrary(){}public void dispose(){}synchronized void disposeGuts(){if(nativeHandle_!=0){nativeHandle_=0;}}public int	addGeometryDefinition(IFMEGeometry geometry){int ret=0;synchronized(session_){ret=_jni_addGeometryDefinition(geometry);FMEUtil.setOwnsNative(geometry,false);}
return ret;}private native int _jni_addGeometryDefinition(IFMEGeometry geometry);
public void deleteGeometryDefinition(int catalogNumber){synchronized(session_){_jni_deleteGeometryDefinition(catalogNumber);}}
private	native void	_jni_deleteGeometryDefinition(int catalogNumber);
/**
 * The iterator is built on the same session and filled by native code. Only then is this library
 * set as its parent, which the iterator's dispose relies on to reach destroyIterator.
 */
public    IFMELibraryIterator getIterator(){FMELibraryIterator iterator=new FMELibraryIterator(session_);synchronized(session_){_jni_getIterator(iterator);}
iterator.setParent(this);return iterator;}
private   native void _jni_getIterator(IFMELibraryIterator iterator);
/**
 * After the native teardown, cleanUp clears the iterator's session, handle and parent. Any later
 * call on the iterator then throws NullPointerException at its session lock.
 */
public void destroyIterator(IFMELibraryIterator iterator){synchronized(session_){_jni_destroyIterator(iterator);}
((FMELibraryIterator)iterator).cleanUp();}private	native void _jni_destroyIterator(IFMELibraryIterator iterator);
public	IFMEGeometry getGeometryDefinitionCopy(int catalogNumber){IFMEGeometry ret=null;synchronized(session_){ret=_jni_getGeometryDefinitionCopy(catalogNumber);}
return ret;}private	native IFMEGeometry _jni_getGeometryDefinitionCopy(int catalogNumber);
public boolean hasEntry(int    typeValue){boolean ret=false;synchronized(session_){ret=_jni_hasEntry(typeValue);}
return ret;}private native boolean	_jni_hasEntry(int typeValue);
/**
 * hasEntry returns a boolean, but hasType passes the native int result through unchanged.
 */
public int hasType(int typeValue){int ret=0;synchronized(session_){ret=_jni_hasType(typeValue);}
return ret;}private	native int	_jni_hasType(int typeValue);
/**
 * Replacing follows the same hand-over rule as adding: the new geometry stops owning its native
 * object once the native call returns.
 */
public	void replaceGeometryDefinition(int catalogNumber,IFMEGeometry geometry){synchronized(session_){_jni_replaceGeometryDefinition(catalogNumber,geometry);FMEUtil.setOwnsNative(geometry,false);}}
private	native void	_jni_replaceGeometryDefinition(int catalogNumber,IFMEGeometry geometry);
public int addAppearance(IFMEAppearance in){int ret=0;synchronized(session_){ret=_jni_addAppearance(in);FMEUtil.setOwnsNative(in,false);}
return ret;}private native int _jni_addAppearance(IFMEAppearance in);
public int addTexture(IFMETexture in){int ret=0;synchronized(session_){ret=_jni_addTexture(in);FMEUtil.setOwnsNative(in,false);}
return ret;}private native int _jni_addTexture(IFMETexture in);
public	void deleteAppearance(int catalogNumber){synchronized(session_){_jni_deleteAppearance(catalogNumber);}}
private	native void	_jni_deleteAppearance(int catalogNumber);
public	void deleteTexture(int catalogNumber){synchronized(session_){_jni_deleteTexture(catalogNumber);}}
private	native void	_jni_deleteTexture(int catalogNumber);
public IFMEAppearance getAppearanceCopy(int catalogNumber){IFMEAppearance ret=null;synchronized(session_){ret=_jni_getAppearanceCopy(catalogNumber);}
return ret;}private native IFMEAppearance _jni_getAppearanceCopy(int catalogNumber);
public IFMETexture getTextureCopy(int catalogNumber){IFMETexture ret=null;synchronized(session_){ret=_jni_getTextureCopy(catalogNumber);}
return ret;}private native IFMETexture _jni_getTextureCopy(int catalogNumber);
public	void replaceAppearance(int catalogNumber,IFMEAppearance in)throws FMEException{synchronized(session_){_jni_replaceAppearance(catalogNumber,in);FMEUtil.setOwnsNative(in,false);}}
private	native void	_jni_replaceAppearance(int catalogNumber,IFMEAppearance in);
public	void replaceTexture(int catalogNumber,IFMETexture in)throws FMEException{synchronized(session_){_jni_replaceTexture(catalogNumber,in);FMEUtil.setOwnsNative(in,false);}}
private	native void	_jni_replaceTexture(int catalogNumber,IFMETexture in);}
