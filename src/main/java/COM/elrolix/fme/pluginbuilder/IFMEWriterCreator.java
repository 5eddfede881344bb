/*
 * Declares one method that builds an IFMEWriter from an IFMEMappingFile, IFMELogFile,
 * IFMECoordSysManager and IFMESession, together with a writer type name and a dataset string.
 */
package COM.elrolix.fme.pluginbuilder;

import COM.elrolix.fmeobjects.IFMECoordSysManager;
import COM.elrolix.fmeobjects.IFMELogFile;
import COM.elrolix.fmeobjects.IFMESession;

public interface IFMEWriterCreator
{
    IFMEWriter createWriter(IFMEMappingFile mappingFile,
                            IFMELogFile logFile,
                            IFMECoordSysManager coordSysManager,
                            IFMESession session,
                            String writerTypeName,
                            String dataset) throws Exception;
}
