/*
 * Declares how a factory reaches its host: registering keyword, value-keyword, input-tag and
 * output-tag lists; asking whether a tag was specified and how many were; emitting a feature under
 * a tag; reading a keyword's value for a feature as text or bytes; and logging. FMEFactoryBridge
 * implements it, mostly with native methods.
 */
package COM.elrolix.fme.pluginbuilder;

import COM.elrolix.fmeobjects.IFMEFeature;

import java.util.ArrayList;
import java.util.List;

public interface IFMEFactoryBridge
{
    void setKeywords(ArrayList<String> keywords)
        throws Exception;

    void setOutputTags(ArrayList<String> outputTags)
        throws Exception;

    void setInputTags(ArrayList<String> inputTags)
        throws Exception;

    boolean outputTagSpecified(String tag)
        throws Exception;

    long numOutputTagsSpecified()
        throws Exception;

    boolean inputTagSpecified(String tag)
        throws Exception;

    long numInputTagsSpecified()
        throws Exception;

    void outputFeature(String tag, IFMEFeature feature)
        throws Exception;

    void setValueKeywords(ArrayList<String> feature)
        throws Exception;

    String getKeywordValue(String keyword, IFMEFeature feature)
        throws Exception, OutOfMemoryError;

    byte[] getKeywordByteArrayValue(String keyword, IFMEFeature feature)
        throws Exception, OutOfMemoryError;

    /**
     * The caller supplies freeMemory as an int here, whereas the keyword getters take no such
     * argument.
     */
    void logMessage(int messageType, List<String> arguments, int freeMemory);

    void logMessageString(String message, int freeMemory);
}
