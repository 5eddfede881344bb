/*
 * Keeps mapping-file directives in memory, keyed by their first word in upper case, and keeps a
 * separate ordered list of definition lines exactly as given. add merges a repeated key by
 * appending the new line's remaining words to the stored list. Each typed fetch upper-cases the
 * keyword and tries it behind every registered prefix in insertion order, returning the first
 * lookup that succeeds. Any failure under a prefix is swallowed and the bare keyword is tried
 * last, so only that last failure reaches the caller. Typed values come from the last word of the
 * stored line.
 */
package COM.elrolix.fme.pluginbuilder;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;

public final class FMEMappingFile implements IFMEMappingFile
{
    /**
     * Does nothing; all state is set up by the field initializers.
     */
    public void init()
    {
    }

    /**
     * The prefix is stored as given and upper-cased only when used; duplicates are kept, and the
     * order in which prefixes are added decides which one wins in the fetch methods.
     */
    public void addKeyword(String keyword)
    {
        prefixes_.add(keyword);
    }

    /**
     * Joins with single spaces and adds no leading or trailing space; an empty list gives "", and
     * ["my", "map"] gives "my map".
     */
    private String buildLine(ArrayList<String> words)
    {
        String line = new String();

        for (int i = 0; i < words.size(); ++i)
        {
            if (i > 0)
                line += " ";
            line += words.get(i);
        }

        return line;
    }

    /**
     * An empty line is ignored. The key is the first word upper-cased, but the stored list keeps
     * the first word as written, and the caller's list itself is stored, not copied.
     */
    public void add(ArrayList<String> line)
    {
        if (line.size() == 0)
            return;

        String key = line.get(0).toString().toUpperCase();
        // A repeated key appends every word after the first to the existing list in place: adding
        // [dist, 5] and then [DIST, 7] leaves one entry [dist, 5, 7], and fetchInt("dist") then
        // returns 7.
        if (directives_.containsKey(key) == true)
        {
            ArrayList<String> addedLine = directives_.get(key);
            for (int i = 1; i < line.size(); ++i)
                addedLine.add(line.get(i).toString());

            line = addedLine;
        }

        directives_.put(key, line);
    }

    /**
     * Removes the bare keyword and also the keyword behind each registered prefix, all
     * upper-cased; HashMap.remove ignores keys that are not present.
     */
    public void remove(String keyword)
    {
        String key = keyword.toUpperCase();
        directives_.remove(key);

        for (int i=0; i<prefixes_.size(); i++)
        {
            key = prefixes_.get(i);
            key+=keyword;
            key=key.toUpperCase();
            directives_.remove(key);
        }
    }

    /**
     * Definition lines are neither keyed nor merged, so duplicates are kept in the order they were
     * added.
     */
    public void addDefLine(ArrayList<String> line)
    {
        defLines_.add(line);
    }

    public void removeDefLines()
    {
        defLines_.clear();
    }

    /**
     * The iterator runs over the live list, so calling addDefLine or removeDefLines during
     * iteration typically makes the next call to next() throw ConcurrentModificationException.
     */
    public Iterator<ArrayList<String>> fetchDefLines()
    {
        return defLines_.iterator();
    }

    /**
     * Iteration follows HashMap order, which is unspecified and not the order in which lines were
     * added.
     */
    public Iterator<ArrayList<String>> elements()
    {
        return directives_.values().iterator();
    }

    /**
     * With prefixes [a_, b_] and keyword "size", this tries A_SIZE, then B_SIZE, then SIZE. A
     * prefixed key that exists but does not parse is skipped silently in favour of the next
     * candidate.
     */
    public int fetchInt(String keyword) throws Exception
    {
        keyword=keyword.toUpperCase();
        for(int i=0;i<prefixes_.size();i++)
        {
            try
            {
                String prefix=prefixes_.get(i);
                prefix=prefix.toUpperCase();
                String aKeyword=prefix+keyword;
                return fetchIntWork(aKeyword);
            }
            catch(Exception e)
            {
            }
        }
        return fetchIntWork(keyword);
    }

    /**
     * Needs at least two words, because a line holding only its key has no value. The last word
     * must parse with Integer.valueOf, so "42" and "-3" succeed while "4.5" throws.
     */
    private int fetchIntWork(String keyword) throws Exception
    {
        ArrayList line = directives_.get(keyword);
        if (line == null)
        {
            throw new Exception("Failed" +
                                " to get integer value for keyword " + keyword + ".");
        }

        if (line.size() < 2)
        {
            throw new Exception("Failed" +
                                " to get integer value for keyword " + keyword + ".");
        }

        // The unchecked cast is valid because add only ever stores String elements.
        String strValue = (String)line.get(line.size() - 1);
        Integer intValue;
        try
        {
            intValue = Integer.valueOf(strValue);
        }
        catch (NumberFormatException error)
        {
            throw new Exception("Failed" +
                                " to get integer value for keyword " + keyword + ".");
        }

        return intValue.intValue();
    }

    public boolean fetchBoolean(String keyword) throws Exception
    {
        keyword=keyword.toUpperCase();
        for(int i=0;i<prefixes_.size();i++)
        {
            try
            {
                String prefix=prefixes_.get(i);
                prefix=prefix.toUpperCase();
                String aKeyword=prefix+keyword;
                return fetchBooleanWork(aKeyword);
            }
            catch(Exception e)
            {
            }
        }
        return fetchBooleanWork(keyword);
    }

    private boolean fetchBooleanWork(String keyword) throws Exception
    {
        ArrayList line = directives_.get(keyword);
        if (line == null)
        {
            throw new Exception("Failed" +
                                " to get boolean value for keyword " + keyword + ".");
        }

        if (line.size() < 2)
        {
            throw new Exception("Failed" +
                                " to get boolean value for keyword " + keyword + ".");
        }

        String strValue = (String)line.get(line.size() - 1);
        // The comparison ignores case: TRUE or YES give true, and FALSE or NO give false. Any
        // other word, such as "1", falls through to the exception.
        if (strValue.equalsIgnoreCase("TRUE") || strValue.equalsIgnoreCase("YES"))
        {
            return true;
        }
        else if (strValue.equalsIgnoreCase("FALSE") || strValue.equalsIgnoreCase("NO"))
        {
            return false;
        }

        throw new Exception("Failed" +
                            " to get boolean value for keyword " + keyword + ".");
    }

    public double fetchDouble(String keyword) throws Exception
    {
        keyword=keyword.toUpperCase();
        for(int i=0;i<prefixes_.size();i++)
        {
            try
            {
                String prefix=prefixes_.get(i);
                prefix=prefix.toUpperCase();
                String aKeyword=prefix+keyword;
                return fetchDoubleWork(aKeyword);
            }
            catch(Exception e)
            {
            }
        }
        return fetchDoubleWork(keyword);
    }

    private double fetchDoubleWork(String keyword) throws Exception
    {
        ArrayList line = directives_.get(keyword);
        if (line == null)
        {
            throw new Exception("Failed" +
                                " to get double value for keyword " + keyword + ".");
        }

        if (line.size() < 2)
        {
            throw new Exception("Failed" +
                                " to get double value for keyword " + keyword + ".");
        }

        String strValue = (String)line.get(line.size() - 1);
        Double dblValue;
        try
        {
            // Double.valueOf trims surrounding whitespace and accepts forms such as "2.5", "1e3"
            // or "NaN"; anything else throws.
            dblValue = Double.valueOf(strValue);
        }
        catch (NumberFormatException error)
        {
            throw new Exception("Failed" +
                                " to get double value for keyword " + keyword + ".");
        }

        return dblValue.doubleValue();
    }

    public String fetchString(String keyword) throws Exception
    {
        keyword=keyword.toUpperCase();
        for(int i=0;i<prefixes_.size();i++)
        {
            try
            {
                String prefix=prefixes_.get(i);
                prefix=prefix.toUpperCase();
                String aKeyword=prefix+keyword;
                return fetchStringWork(aKeyword);
            }
            catch(Exception e)
            {
            }

        }
        return fetchStringWork(keyword);
    }

    private String fetchStringWork(String keyword) throws Exception
    {
        ArrayList line = directives_.get(keyword);
        if (line == null)
        {
            throw new Exception("Failed" +
                                " to get string value for keyword " + keyword + ".");
        }

        if (line.size() < 2)
        {
            throw new Exception("Failed" +
                                " to get string value for keyword " + keyword + ".");
        }

        // Only the last word is returned, so [TITLE, my, map] yields "map"; fetchAsLine returns
        // the whole line instead.
        String strValue = (String)line.get(line.size() - 1);
        return strValue;
    }

    public String fetchAsLine(String keyword) throws Exception
    {
        keyword=keyword.toUpperCase();
        for(int i=0;i<prefixes_.size();i++)
        {
            try
            {
                String prefix=prefixes_.get(i);
                prefix=prefix.toUpperCase();
                String aKeyword=prefix+keyword;
                return fetchAsLineWork(aKeyword);
            }
            catch(Exception e)
            {
            }

        }
        return fetchAsLineWork(keyword);
    }

    /**
     * There is no size check here, and the result includes the key word as stored: [title, my,
     * map] gives "title my map", and a line holding only its key gives just that word.
     */
    private String fetchAsLineWork(String keyword) throws Exception
    {
        ArrayList<String> valueArray = directives_.get(keyword);
        if (valueArray == null)
        {
            throw new Exception("Failed" +
                                " to get space separated string value for keyword " + keyword + ".");
        }

        String strValue = buildLine(valueArray);
        return strValue;
    }

    public ArrayList<String> fetchStringArray(String keyword) throws Exception
    {
        keyword=keyword.toUpperCase();
        for(int i=0;i<prefixes_.size();i++)
        {
            try
            {
                String prefix=prefixes_.get(i);
                prefix=prefix.toUpperCase();
                String aKeyword=prefix+keyword;
                return fetchStringArrayWork(aKeyword);
            }
            catch(Exception e)
            {
            }

        }
        return fetchStringArrayWork(keyword);
    }

    /**
     * Returns the stored list itself, including the key word, so changes the caller makes alter
     * the directive, and later merges through add show up in the caller's list.
     */
    private ArrayList<String> fetchStringArrayWork(String keyword) throws Exception
    {
        ArrayList<String> valueArray = directives_.get(keyword);
        if (valueArray == null)
        {
            throw new Exception("Failed" +
                                " to get array list value for keyword " + keyword + ".");
        }

        return valueArray;
    }

    private ArrayList<ArrayList<String>> defLines_ = new ArrayList<ArrayList<String>>();
    /**
     * Values are full lines whose first word is kept as the caller wrote it; only the key is
     * upper-cased. The initial capacity is 64.
     */
    private HashMap<String, ArrayList<String>>
            directives_ = new HashMap<String, ArrayList<String>>(64);
    private ArrayList<String> prefixes_= new ArrayList<String>();
}
