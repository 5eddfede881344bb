/*
 * Declares the mapping-file store handed to plugins. FMEMappingFile implements it and also offers
 * addKeyword, remove, removeDefLines and fetchAsLine, which callers holding only this interface
 * cannot reach.
 */
package COM.elrolix.fme.pluginbuilder;

import java.util.ArrayList;
import java.util.Iterator;

public interface IFMEMappingFile
{
    public void init();

    public void add(ArrayList<String> line);

    public void addDefLine(ArrayList<String> line);

    public Iterator<ArrayList<String>> fetchDefLines();

    public Iterator<ArrayList<String>>  elements();

    public int fetchInt(String keyword) throws Exception;

    public double fetchDouble(String keyword) throws Exception;

    public String fetchString(String keyword) throws Exception;

    public ArrayList<String> fetchStringArray(String keyword) throws Exception;

    public boolean fetchBoolean(String keyword) throws Exception;
}
