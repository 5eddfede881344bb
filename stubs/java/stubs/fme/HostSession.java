package stubs.fme;

import COM.elrolix.fme.pluginbuilder.IFMEMappingFile;
import COM.elrolix.fmeobjects.IFMEFeature;
import COM.elrolix.fmeobjects.IFMESession;
import COM.elrolix.fmeobjects.IFMEStringArray;

import java.util.ArrayList;

/**
 * Stands in for the FME session (FME Objects' IFMESession): creates features and string lists, and
 * answers session properties (such as fme_session_prop_network_proxy) from the mapping-file line
 * named by the property, whose words after the name are the property's values.
 */
public class HostSession implements IFMESession
{
    public HostSession(IFMEMappingFile mappingFile)
    {
        mappingFile_ = mappingFile;
    }

    public IFMEFeature createFeature()
    {
        return new HostFeature();
    }

    public IFMEStringArray createStringArray()
    {
        return new HostStringArray();
    }

    /**
     * Replaces the contents of values with the words of the mapping-file line named keyword.
     * @return false, leaving values as they are, when the mapping file has no such line
     */
    public boolean getProperties(String keyword, IFMEStringArray values)
    {
        ArrayList<String> line;
        try
        {
            line = mappingFile_.fetchStringArray(keyword);
        }
        catch (Exception e)
        {
            return false;
        }

        values.clear();
        for (int i = 1; i < line.size(); ++i)
        {
            values.append(line.get(i));
        }
        return true;
    }

    private final IFMEMappingFile mappingFile_;
}
