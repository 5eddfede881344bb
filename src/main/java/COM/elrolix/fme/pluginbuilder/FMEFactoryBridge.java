/*
 * Implements IFMEFactoryBridge almost entirely through native methods: the keyword, tag,
 * feature-output and logging calls have no Java body. Only the two keyword-value getters contain
 * Java code. Each forwards its arguments, plus the JVM's current free heap size from
 * Runtime.freeMemory(), to a matching public native _jni_ method. The constructor keeps a long
 * handle in a private field that no Java code here reads.
 */
package COM.elrolix.fme.pluginbuilder;

import COM.elrolix.fmeobjects.IFMEFeature;

import java.util.ArrayList;
import java.util.List;

public final class FMEFactoryBridge implements IFMEFactoryBridge
{
    public FMEFactoryBridge(long javaBridgeHelperPtr)
    {
        javaBridgeHelperPtr_ = javaBridgeHelperPtr;
    }

    public String getKeywordValue(String keyword, IFMEFeature feature)
        throws Exception, OutOfMemoryError
    {
        // The free-memory figure is a snapshot taken at the moment of the call and can be stale by
        // the time the native side uses it.
        return _jni_getKeywordValue(keyword, feature, Runtime.getRuntime().freeMemory());
    }

    public byte[] getKeywordByteArrayValue(String keyword, IFMEFeature feature)
        throws Exception, OutOfMemoryError
    {
        return _jni_getKeywordByteArrayValue(keyword, feature, Runtime.getRuntime().freeMemory());
    }

    public native void setKeywords(ArrayList<String> keywords)
        throws Exception;

    public native void setOutputTags(ArrayList<String> outputTags)
        throws Exception;

    public native void setInputTags(ArrayList<String> inputTags)
        throws Exception;

    public native boolean outputTagSpecified(String tag)
        throws Exception;

    public native long numOutputTagsSpecified()
        throws Exception;

    public native boolean inputTagSpecified(String tag)
        throws Exception;

    public native long numInputTagsSpecified()
        throws Exception;

    public native void outputFeature(String tag, IFMEFeature feature)
        throws Exception;

    public native void setValueKeywords(ArrayList<String> feature)
        throws Exception;

    /**
     * Because this is public, a caller can invoke it directly and supply any freeMemory value
     * instead of the Runtime figure the wrapper passes.
     */
    public native String _jni_getKeywordValue(String keyword, IFMEFeature feature, long freeMemory)
        throws Exception, OutOfMemoryError;

    public native byte[] _jni_getKeywordByteArrayValue(String keyword, IFMEFeature feature, long freeMemory)
        throws Exception, OutOfMemoryError;

    /**
     * Unlike the _jni_ getters, freeMemory is an int here and comes from the caller rather than
     * being filled in by a Java wrapper.
     */
    public native void logMessage(int messageType, List<String> args, int freeMemory);

    public native void logMessageString(String message, int freeMemory);

    private long javaBridgeHelperPtr_;
    private ArrayList<String> stringArray_;
}
