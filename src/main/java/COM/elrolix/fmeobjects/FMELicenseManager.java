/*
 * Answers licensing and installation queries by forwarding each call to native code under the
 * shared session lock. The class holds no state beyond the session and the handle, which the Java
 * code never assigns, and dispose is empty. Most subjects come as a pair: a boolean check and a
 * string property lookup that may throw FMEException. List, count and capability queries complete
 * the set.
 */
package COM.elrolix.fmeobjects;

/**
 * Native initialization runs once, in the constructor, while the session is locked.
 */
class FMELicenseManager implements IFMELicenseManager{private FMESession session_=null;private long nativeHandle_=0;long getNativeHandle(){return nativeHandle_;}FMELicenseManager(FMESession session){session_=session;synchronized(session_){_jni_initialize();}}private native void _jni_initialize();
@SuppressWarnings("unused")
private FMELicenseManager(){}public void dispose(){}
/**
 * The reader, writer, function, factory and app checks each pass the name straight to native code
 * and return its boolean unchanged. Nothing is cached on the Java side, so repeated calls enter
 * native code each time.
 */
public boolean isReaderLicensed(String	formatName){synchronized(session_){return _jni_isReaderLicensed(formatName);}}private native boolean	_jni_isReaderLicensed(String	formatName);
/**
 * Property lookups take the subject name and the property name. They declare FMEException, which
 * propagates from the native call.
 */
public String getReaderLicenseProperty(String formatName,String	propertyName)throws FMEException{synchronized(session_){return _jni_getReaderLicenseProperty(formatName,propertyName);}}
private native	String _jni_getReaderLicenseProperty(String	formatName,String	propertyName)throws FMEException;
public boolean isWriterLicensed(String	formatName){synchronized(session_){return _jni_isWriterLicensed(formatName);}}private native boolean	_jni_isWriterLicensed(String	formatName);
public String getWriterLicenseProperty(String	formatName,String	propertyName)throws FMEException{synchronized(session_){return _jni_getWriterLicenseProperty(formatName,propertyName);}}private native String _jni_getWriterLicenseProperty(String	formatName,String	propertyName)throws FMEException;
public boolean isFunctionLicensed(String	functionName){synchronized(session_){return _jni_isFunctionLicensed(functionName);}}private native boolean _jni_isFunctionLicensed(String	functionName);
public String getFunctionLicenseProperty(String functionName,String	propertyName)throws FMEException{synchronized(session_){return _jni_getFunctionLicenseProperty(functionName,propertyName);}}private native String _jni_getFunctionLicenseProperty(String	functionName,String	propertyName)throws FMEException;
public boolean isFactoryLicensed(String	factoryName){synchronized(session_){return _jni_isFactoryLicensed(factoryName);}}private native boolean _jni_isFactoryLicensed(String	factoryName);
public String getFactoryLicenseProperty(String factoryName,String	propertyName)throws FMEException{synchronized(session_){return _jni_getFactoryLicenseProperty(factoryName,propertyName);}}private native String _jni_getFactoryLicenseProperty(String	factoryName,String	propertyName)throws FMEException;
/**
 * Vendor and language are passed as raw ints. Java does no range check before the native call.
 */
public String get3rdLicenseProperty(String license,int				thirdPartyVendor,int				thirdPartyLanguage,String				propertyName)throws FMEException{synchronized(session_){return _jni_get3rdLicenseProperty(license,thirdPartyVendor,thirdPartyLanguage,propertyName);}}private native String _jni_get3rdLicenseProperty(String license,int	thirdPartyVendor,int	thirdPartyLanguage,String	propertyName)throws FMEException;
/**
 * The list queries fill the caller-supplied string array in place and return the native boolean.
 */
public boolean getAllFormats(IFMEStringArray result){synchronized(session_){return _jni_getAllFormats(result);}}private native boolean	_jni_getAllFormats(IFMEStringArray result);
public boolean getAllFunctions(IFMEStringArray result){synchronized(session_){return _jni_getAllFunctions(result);}}private native boolean _jni_getAllFunctions(IFMEStringArray result);
public boolean getAllFactories(IFMEStringArray result){synchronized(session_){return _jni_getAllFactories(result);}}private native boolean _jni_getAllFactories(IFMEStringArray result);
/**
 * Process limits come back as native ints with no conversion.
 */
public int getMaxFMEProcesses(){synchronized(session_){return _jni_getMaxFMEProcesses();}}private native int _jni_getMaxFMEProcesses();
public int getMaxFMEWorkerProcesses(){synchronized(session_){return _jni_getMaxFMEWorkerProcesses();}}private native int _jni_getMaxFMEWorkerProcesses();
/**
 * The license file path goes to native code as given, and its int result is returned unchanged.
 */
public int validateLicenseFile(String licenseFile){synchronized(session_){return _jni_validateLicenseFile(licenseFile);}}private native int _jni_validateLicenseFile(String licenseFile);
/**
 * Capability checks take a capability name string. The minimum-capability lookups below return one
 * string per format name and may throw FMEException from native code.
 */
public boolean hasBaseCapability(String	baseCapability){synchronized(session_){return _jni_hasBaseCapability(baseCapability);}}private native boolean _jni_hasBaseCapability(String baseCapability);
public String getLicenseProperty(String	propertyName)throws FMEException{synchronized(session_){return _jni_getLicenseProperty(propertyName);}}
private native String _jni_getLicenseProperty(String	propertyName)throws FMEException;
public boolean isAppLicensed(String	appName){synchronized(session_){return _jni_isAppLicensed(appName);}}private native boolean	_jni_isAppLicensed(String	appName);
public String getAppLicenseProperty(String appName,String	propertyName)throws FMEException{synchronized(session_){return _jni_getAppLicenseProperty(appName,propertyName);}}
private native	String _jni_getAppLicenseProperty(String	appName,String	propertyName)throws FMEException;
/**
 * These no-argument checks, and the version-string check below, return the native boolean
 * directly.
 */
public boolean isArcObjectsLicensed(){synchronized(session_){return _jni_isArcObjectsLicensed();}}private native boolean _jni_isArcObjectsLicensed();
public boolean isGtransInstalled(){synchronized(session_){return _jni_isGtransInstalled();}}private native boolean _jni_isGtransInstalled();
public boolean isArcGISInstalled(String arcGISVersion){synchronized(session_){return _jni_isArcGISInstalled(arcGISVersion);}}private native boolean _jni_isArcGISInstalled(String arcGISVersion);
public String getReaderMinBaseCapability(String formatName)throws FMEException{synchronized(session_){return _jni_getReaderMinBaseCapability(formatName);}}private native String _jni_getReaderMinBaseCapability(String	formatName)throws FMEException;
public String getWriterMinBaseCapability(String	formatname)throws FMEException{synchronized(session_){return _jni_getWriterMinBaseCapability(formatname);}}private native String _jni_getWriterMinBaseCapability(String	formatname)throws FMEException;
/**
 * The license type is a string from native code, and FMEException propagates if the native call
 * throws.
 */
public String getLicenseType()throws FMEException{synchronized(session_){return _jni_getLicenseType();}}private native String _jni_getLicenseType()throws FMEException;}
