/*
 * Declares a function plugin that is initialized with the same four objects as IFMEFactory.
 * execute and inverse each take a feature plus a list of source attribute names and return a
 * string, and abort and close are also declared.
 */
package COM.elrolix.fme.pluginbuilder;

import COM.elrolix.fmeobjects.IFMECoordSysManager;
import COM.elrolix.fmeobjects.IFMEFeature;
import COM.elrolix.fmeobjects.IFMELogFile;
import COM.elrolix.fmeobjects.IFMESession;

import java.util.ArrayList;

public interface IFMEFunction
{
    void initialize(IFMEMappingFile mappingFile, IFMELogFile logFile, IFMECoordSysManager coordSysManager, IFMESession session) throws Exception;

    public void abort() throws Exception;

    public void close() throws Exception;

    public String execute(IFMEFeature feature,ArrayList<String> sourceAttrs) throws Exception;


    public String inverse(IFMEFeature feature, ArrayList<String> sourceAttrs) throws Exception;
}
