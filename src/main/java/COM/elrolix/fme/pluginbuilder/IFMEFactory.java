/*
 * Declares a feature-processing factory. initialize receives an IFMEMappingFile, IFMELogFile,
 * IFMECoordSysManager and IFMESession. processClause takes a clause as a word list, and process
 * takes a feature with its source tag. abort and close complete the contract.
 */
package COM.elrolix.fme.pluginbuilder;

import COM.elrolix.fmeobjects.IFMECoordSysManager;
import COM.elrolix.fmeobjects.IFMEFeature;
import COM.elrolix.fmeobjects.IFMELogFile;
import COM.elrolix.fmeobjects.IFMESession;

import java.util.ArrayList;

public interface IFMEFactory
{
    void initialize(IFMEMappingFile mappingFile,
                    IFMELogFile logFile,
                    IFMECoordSysManager coordSysManager,
                    IFMESession session) throws Exception;

    void processClause(ArrayList<String> clause) throws Exception;

    void abort() throws Exception;

    void close() throws Exception;

    void process(IFMEFeature feature, String sourceTag) throws Exception;
}
