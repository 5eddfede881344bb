package stubs.fme;

import COM.elrolix.fmeobjects.FMEException;
import COM.elrolix.fmeobjects.IFMEFeature;

import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Stands in for an FME feature (FME Objects' IFMEFeature): named attributes, held as text or as
 * bytes, and a geometry type. Of FME's functions it evaluates only {@code @Value(attr)}.
 */
public class HostFeature implements IFMEFeature
{
    public void dispose()
    {
    }

    public String getStringAttribute(String name) throws FMEException
    {
        Object value = attributes_.get(name);
        if (value == null)
        {
            throw new FMEException("Attribute '" + name + "' does not exist", 0, "");
        }
        return asString(value);
    }

    public byte[] getByteArrayAttribute(String name) throws FMEException
    {
        Object value = attributes_.get(name);
        if (value == null)
        {
            throw new FMEException("Attribute '" + name + "' does not exist", 0, "");
        }
        return (value instanceof byte[]) ? (byte[]) value : ((String) value).getBytes(StandardCharsets.UTF_8);
    }

    /**
     * Text attributes and the bytes handed out for them are UTF-8.
     */
    public String getAttributeEncoding(String name)
    {
        return "utf-8";
    }

    public boolean attributeExists(String name)
    {
        return attributes_.containsKey(name);
    }

    public void removeAttribute(String name)
    {
        attributes_.remove(name);
    }

    public void setStringAttribute(String name, String value)
    {
        attributes_.put(name, value == null ? "" : value);
    }

    public void setByteArrayAttribute(String name, byte[] value)
    {
        attributes_.put(name, value);
    }

    public void setBinaryAttribute(String name, byte[] value)
    {
        attributes_.put(name, value);
    }

    public void setLongAttribute(String name, long value)
    {
        attributes_.put(name, Long.toString(value));
    }

    public void setIntAttribute(String name, int value)
    {
        attributes_.put(name, Integer.toString(value));
    }

    /**
     * Sets name{0}, name{1}, ... to the values.
     */
    public void setListAttribute(String name, List<String> value)
    {
        for (int i = 0; i < value.size(); ++i)
        {
            setStringAttribute(name + "{" + i + "}", value.get(i));
        }
    }

    public void setGeometryType(int type)
    {
        geometryType_ = type;
    }

    /**
     * Replaces each {@code @Value(attr)} in function by the attribute's text (empty when the
     * feature lacks it).
     */
    public String performFunction(String function) throws FMEException
    {
        Matcher matcher = VALUE_FUNCTION_.matcher(function);
        StringBuilder result = new StringBuilder();
        while (matcher.find())
        {
            Object value = attributes_.get(matcher.group(1));
            matcher.appendReplacement(result, Matcher.quoteReplacement(value == null ? "" : asString(value)));
        }
        matcher.appendTail(result);
        return result.toString();
    }

    /**
     * Makes target a copy of this feature (the factories call {@code feature.clone(newFeature)} to
     * initialize a new feature from feature).
     */
    public void clone(IFMEFeature target) throws FMEException
    {
        HostFeature copy = (HostFeature) target;
        copy.attributes_.clear();
        for (Map.Entry<String, Object> entry : attributes_.entrySet())
        {
            Object value = entry.getValue();
            copy.attributes_.put(entry.getKey(), (value instanceof byte[]) ? ((byte[]) value).clone() : value);
        }
        copy.geometryType_ = geometryType_;
    }

    /**
     * Returns the attribute named by a whole {@code @Value(attr)} expression, or null.
     */
    static String valueFunctionAttribute(String expression)
    {
        Matcher matcher = VALUE_FUNCTION_.matcher(expression.trim());
        return matcher.matches() ? matcher.group(1) : null;
    }

    /**
     * The attributes, sorted by name; byte values as UTF-8 text.
     */
    public Map<String, String> attributes()
    {
        Map<String, String> attributes = new TreeMap<String, String>();
        for (Map.Entry<String, Object> entry : attributes_.entrySet())
        {
            attributes.put(entry.getKey(), asString(entry.getValue()));
        }
        return attributes;
    }

    private static String asString(Object value)
    {
        return (value instanceof byte[]) ? new String((byte[]) value, StandardCharsets.UTF_8) : (String) value;
    }

    private static final Pattern VALUE_FUNCTION_ = Pattern.compile("@Value\\(([^)]*)\\)");

    private final Map<String, Object> attributes_ = new TreeMap<String, Object>();
    private int geometryType_ = 0;
}
