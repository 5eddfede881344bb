package stubs.fme;

import COM.elrolix.fmeobjects.FMEException;
import COM.elrolix.fmeobjects.IFMEStringArray;

import java.util.ArrayList;
import java.util.List;

/**
 * Stands in for FME's string list (FME Objects' IFMEStringArray): a plain list of strings.
 */
public class HostStringArray implements IFMEStringArray
{
    public void dispose()
    {
        strings_.clear();
    }

    public void append(String string)
    {
        strings_.add(string);
    }

    public String getElement(int position) throws FMEException
    {
        if (position < 0 || position >= strings_.size())
        {
            throw new FMEException("No string at position " + position, 0, "");
        }
        return strings_.get(position);
    }

    public int entries()
    {
        return strings_.size();
    }

    public void clear()
    {
        strings_.clear();
    }

    private final List<String> strings_ = new ArrayList<String>();
}
