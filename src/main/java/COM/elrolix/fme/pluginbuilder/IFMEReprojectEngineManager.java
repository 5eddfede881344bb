/*
 * Declares creation of an IFMEReprojectEngine from source and destination names, options and a
 * flag.
 */
package COM.elrolix.fme.pluginbuilder;

public interface IFMEReprojectEngineManager
{
    public IFMEReprojectEngine createReprojector(String sourceCS,
        String destCS,
        String[] options,
        boolean noSecAxis)
        throws Exception;
}
