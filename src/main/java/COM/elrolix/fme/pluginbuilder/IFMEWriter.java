/*
 * Declares a writer. open takes datasets and keywords as one word list, and write takes one
 * feature per call. Transaction start, commit and rollback, definition-line intake, a multi-file
 * flag, an id, abort and close complete the contract.
 */
package COM.elrolix.fme.pluginbuilder;

import COM.elrolix.fmeobjects.IFMEFeature;

import java.util.ArrayList;

public interface IFMEWriter
{
    public void open(ArrayList<String> datasetsAndKeywords) throws Exception;

    public void abort() throws Exception;

    public void close() throws Exception;

    public int id();

    public void write(IFMEFeature feature) throws Exception;

    public boolean multiFileWriter();

    public void startTransaction() throws Exception;

    public void commitTransaction() throws Exception;

    public void rollbackTransaction() throws Exception;

    public void addMappingFileDefLine(ArrayList<String> line) throws Exception;
}
