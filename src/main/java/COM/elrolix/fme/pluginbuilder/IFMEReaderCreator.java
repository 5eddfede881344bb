/*
 * Declares one method that builds an IFMEReader from an IFMEMappingFile, IFMELogFile,
 * IFMECoordSysManager and IFMESession, together with a reader type name and a dataset string.
 */
package COM.elrolix.fme.pluginbuilder;

import COM.elrolix.fmeobjects.IFMECoordSysManager;
import COM.elrolix.fmeobjects.IFMELogFile;
import COM.elrolix.fmeobjects.IFMESession;

public interface IFMEReaderCreator
{
    IFMEReader createReader(IFMEMappingFile mappingFile,
                            IFMELogFile logFile,
                            IFMECoordSysManager coordSysManager,
                            IFMESession session,
                            String readerTypeName,
                            String dataset) throws Exception;
}
