package stubs.fme;

import COM.elrolix.fme.pluginbuilder.FMEMappingFile;
import COM.elrolix.fme.pluginbuilder.IFMEFactory;
import COM.elrolix.fme.pluginbuilder.IFMEFactoryBridge;

import java.io.IOException;
import java.io.PrintStream;
import java.lang.reflect.Constructor;
import java.lang.reflect.InvocationTargetException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.List;

/**
 * Stands in for the FME engine running one plug-in factory: reads a mapping file and a file of
 * input features, constructs the factory named by the mapping-file line {@code FACTORY_CLASS},
 * calls initialize, passes each mapping-file line of a keyword the factory registered to
 * processClause, passes each feature to process, then calls close. Output features and log
 * messages are printed as they come.
 * <p>
 * Mapping file: one FME mapping-file line a line, words separated by blanks (a word may be put in
 * double quotes; a line ending in a backslash goes on on the next line; lines starting with # are
 * comments). Features file: a line {@code FEATURE} starts a feature; each following line
 * {@code name=value} sets a text attribute; blank lines and lines starting with # are skipped.
 * <p>
 * Usage: {@code FMERunner <mapping file> [<features file>]}
 */
public final class FMERunner
{
    public FMERunner(FMEMappingFile mappingFile, PrintStream out)
    {
        mappingFile_ = mappingFile;
        out_ = out;
        bridge_ = new HostFactoryBridge(mappingFile, out);
        session_ = new HostSession(mappingFile);
    }

    public HostFactoryBridge bridge()
    {
        return bridge_;
    }

    /**
     * Runs the factory over the features; when a call fails, calls abort and throws the failure.
     */
    public void run(List<HostFeature> features) throws Exception
    {
        IFMEFactory factory = createFactory();
        try
        {
            factory.initialize(mappingFile_, new HostLogFile(out_), new HostCoordSysManager(), session_);

            for (String keyword : bridge_.keywords())
            {
                ArrayList<String> clause = clause(keyword);
                if (clause != null)
                {
                    factory.processClause(clause);
                }
            }

            for (HostFeature feature : features)
            {
                factory.process(feature, kInputTag);
            }

            factory.close();
        }
        catch (Exception e)
        {
            factory.abort();
            throw e;
        }
    }

    // Constructs the factory by class name with the bridge, whatever the constructor's access.
    private IFMEFactory createFactory() throws Exception
    {
        String className = mappingFile_.fetchString(kFactoryClassKeyword);
        Constructor<?> constructor = Class.forName(className).getDeclaredConstructor(IFMEFactoryBridge.class);
        constructor.setAccessible(true);
        try
        {
            return (IFMEFactory) constructor.newInstance(bridge_);
        }
        catch (InvocationTargetException e)
        {
            throw (e.getCause() instanceof Exception) ? (Exception) e.getCause() : e;
        }
    }

    // A copy of the keyword's mapping-file line, or null without one.
    private ArrayList<String> clause(String keyword)
    {
        try
        {
            return new ArrayList<String>(mappingFile_.fetchStringArray(keyword));
        }
        catch (Exception e)
        {
            return null;
        }
    }

    /**
     * Reads a mapping file into the project's FMEMappingFile.
     */
    public static FMEMappingFile readMappingFile(Path path) throws IOException
    {
        FMEMappingFile mappingFile = new FMEMappingFile();
        mappingFile.init();

        String pending = "";
        for (String line : Files.readAllLines(path, StandardCharsets.UTF_8))
        {
            line = pending + line;
            if (line.endsWith("\\"))
            {
                pending = line.substring(0, line.length() - 1) + " ";
                continue;
            }
            pending = "";

            ArrayList<String> words = splitWords(line);
            if (!words.isEmpty() && !words.get(0).startsWith("#"))
            {
                mappingFile.add(words);
            }
        }
        return mappingFile;
    }

    // Splits a line into blank-separated words; double quotes group blanks into a word.
    private static ArrayList<String> splitWords(String line)
    {
        ArrayList<String> words = new ArrayList<String>();
        StringBuilder word = null;
        boolean quoted = false;
        for (char c : line.toCharArray())
        {
            if (c == '"')
            {
                quoted = !quoted;
                if (word == null)
                {
                    word = new StringBuilder();
                }
            }
            else if (Character.isWhitespace(c) && !quoted)
            {
                if (word != null)
                {
                    words.add(word.toString());
                    word = null;
                }
            }
            else
            {
                if (word == null)
                {
                    word = new StringBuilder();
                }
                word.append(c);
            }
        }
        if (word != null)
        {
            words.add(word.toString());
        }
        return words;
    }

    /**
     * Reads a features file.
     */
    public static List<HostFeature> readFeatures(Path path) throws IOException
    {
        List<HostFeature> features = new ArrayList<HostFeature>();
        HostFeature feature = null;
        for (String line : Files.readAllLines(path, StandardCharsets.UTF_8))
        {
            String text = line.strip();
            if (text.isEmpty() || text.startsWith("#"))
            {
                continue;
            }
            if (text.equals("FEATURE") || text.startsWith("FEATURE "))
            {
                feature = new HostFeature();
                features.add(feature);
                continue;
            }

            int equals = text.indexOf('=');
            if (feature == null || equals < 1)
            {
                throw new IOException(path + ": not a FEATURE line nor a name=value line after one: " + line);
            }
            feature.setStringAttribute(text.substring(0, equals), line.substring(line.indexOf('=') + 1));
        }
        return features;
    }

    public static void main(String[] args)
    {
        if (args.length < 1 || args.length > 2)
        {
            System.err.println("Usage: FMERunner <mapping file> [<features file>]");
            System.exit(2);
        }

        int status = 0;
        try
        {
            FMEMappingFile mappingFile = readMappingFile(Paths.get(args[0]));
            List<HostFeature> features = (args.length == 2) ? readFeatures(Paths.get(args[1])) : new ArrayList<HostFeature>();
            new FMERunner(mappingFile, System.out).run(features);
        }
        catch (Exception e)
        {
            System.out.println("FAILED " + e);
            status = 1;
        }
        System.out.flush();
        System.exit(status);
    }

    static final String kFactoryClassKeyword = "FACTORY_CLASS";
    // Features come in on this tag, the one input tag a factory registers, if any.
    static final String kInputTag = "INPUT";

    private final FMEMappingFile mappingFile_;
    private final PrintStream out_;
    private final HostFactoryBridge bridge_;
    private final HostSession session_;
}
