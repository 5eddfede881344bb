/*
 * Declares a reader. open takes datasets and keywords as one word list, and read and readSchema
 * each take a feature and return one. An integer id, spatial, constraint and property queries,
 * abort and close complete the contract.
 */
package COM.elrolix.fme.pluginbuilder;

import COM.elrolix.fmeobjects.IFMEFeature;

import java.util.ArrayList;

public interface IFMEReader
{
    public void open(ArrayList<String> datasetsAndKeywords) throws Exception;

    public void abort() throws Exception;

    public void close() throws Exception;

    public int id();

    public IFMEFeature read(IFMEFeature feature) throws Exception;

    public IFMEFeature readSchema(IFMEFeature feature) throws Exception;

    public boolean spatialEnabled() throws Exception;


    public void setConstraints(IFMEFeature feature) throws Exception;


    public boolean getProperties(String type, ArrayList<String> properties) throws Exception;
}
