package stubs.fme;

import COM.elrolix.fme.pluginbuilder.IFMEFactoryBridge;
import COM.elrolix.fme.pluginbuilder.IFMEMappingFile;
import COM.elrolix.fmeobjects.IFMEFeature;
import COM.elrolix.utility.FMEParsableTextUtil;

import java.io.PrintStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.function.BiConsumer;

/**
 * Stands in for FME's factory bridge (the native FMEFactoryBridge): keeps the keywords, value
 * keywords and tags a factory registers, answers value keywords from the mapping file, evaluated
 * against the feature, and prints each output feature.
 * <p>
 * The output tags connected are those named by the mapping-file line {@code OUTPUT_TAGS}, or all
 * the factory registers when there is no such line; a feature output on another tag is dropped.
 */
public class HostFactoryBridge implements IFMEFactoryBridge
{
    public HostFactoryBridge(IFMEMappingFile mappingFile, PrintStream out)
    {
        mappingFile_ = mappingFile;
        out_ = out;
    }

    public void setKeywords(ArrayList<String> keywords)
    {
        keywords_ = new ArrayList<String>(keywords);
    }

    public void setOutputTags(ArrayList<String> outputTags)
    {
        outputTags_ = new ArrayList<String>(outputTags);
    }

    public void setInputTags(ArrayList<String> inputTags)
    {
        inputTags_ = new ArrayList<String>(inputTags);
    }

    public boolean outputTagSpecified(String tag)
    {
        List<String> connected = lineValues(kOutputTagsKeyword);
        return (connected != null) ? connected.contains(tag) : outputTags_.contains(tag);
    }

    public long numOutputTagsSpecified()
    {
        return outputTags_.stream().filter(this::outputTagSpecified).count();
    }

    public boolean inputTagSpecified(String tag)
    {
        return inputTags_.contains(tag);
    }

    public long numInputTagsSpecified()
    {
        return inputTags_.size();
    }

    /**
     * Prints the feature under its tag, as {@code FEATURE <tag>} followed by one
     * {@code name=value} line an attribute, and hands it to the output listener.
     */
    public void outputFeature(String tag, IFMEFeature feature)
    {
        if (!outputTagSpecified(tag))
        {
            return;
        }

        HostFeature hostFeature = (HostFeature) feature;
        synchronized (out_)
        {
            out_.println("FEATURE " + tag);
            for (Map.Entry<String, String> attribute : hostFeature.attributes().entrySet())
            {
                out_.println("  " + attribute.getKey() + "=" + attribute.getValue());
            }
            out_.flush();
        }
        if (outputListener_ != null)
        {
            outputListener_.accept(tag, hostFeature);
        }
    }

    public void setValueKeywords(ArrayList<String> keywords)
    {
        valueKeywords_ = new ArrayList<String>(keywords);
    }

    /**
     * Returns the value keyword's mapping-file value (its words after the keyword), decoded from
     * FME parsable text, with each {@code @Value(attr)} replaced by the feature's attribute; null
     * when the keyword is not registered or the mapping file does not set it.
     */
    public String getKeywordValue(String keyword, IFMEFeature feature) throws Exception
    {
        String expression = valueExpression(keyword);
        if (expression == null)
        {
            return null;
        }
        return feature.performFunction(FMEParsableTextUtil.FMEParsableTextDecode(expression));
    }

    /**
     * As getKeywordValue, as bytes; a whole {@code @Value(attr)} gives the attribute's own bytes.
     */
    public byte[] getKeywordByteArrayValue(String keyword, IFMEFeature feature) throws Exception
    {
        String expression = valueExpression(keyword);
        if (expression == null)
        {
            return null;
        }
        String attribute = HostFeature.valueFunctionAttribute(expression);
        if (attribute != null && feature.attributeExists(attribute))
        {
            return feature.getByteArrayAttribute(attribute);
        }
        return getKeywordValue(keyword, feature).getBytes(StandardCharsets.UTF_8);
    }

    public void logMessage(int messageType, List<String> arguments, int freeMemory)
    {
        synchronized (out_)
        {
            out_.println("LOG " + messageType + " " + arguments);
            out_.flush();
        }
    }

    public void logMessageString(String message, int freeMemory)
    {
        synchronized (out_)
        {
            out_.println("LOG " + message);
            out_.flush();
        }
    }

    /**
     * The keywords the factory registered, in their order.
     */
    public List<String> keywords()
    {
        return keywords_;
    }

    /**
     * Receives each feature output on a connected tag, after it is printed.
     */
    public void setOutputListener(BiConsumer<String, HostFeature> outputListener)
    {
        outputListener_ = outputListener;
    }

    private String valueExpression(String keyword)
    {
        if (!valueKeywords_.contains(keyword))
        {
            return null;
        }
        List<String> values = lineValues(keyword);
        return (values == null) ? null : String.join(" ", values);
    }

    // The words after the keyword on its mapping-file line, or null without such a line.
    private List<String> lineValues(String keyword)
    {
        try
        {
            ArrayList<String> line = mappingFile_.fetchStringArray(keyword);
            return line.subList(1, line.size());
        }
        catch (Exception e)
        {
            return null;
        }
    }

    static final String kOutputTagsKeyword = "OUTPUT_TAGS";

    private final IFMEMappingFile mappingFile_;
    private final PrintStream out_;
    private List<String> keywords_ = new ArrayList<String>();
    private List<String> valueKeywords_ = new ArrayList<String>();
    private List<String> outputTags_ = new ArrayList<String>();
    private List<String> inputTags_ = new ArrayList<String>();
    private BiConsumer<String, HostFeature> outputListener_ = null;
}
