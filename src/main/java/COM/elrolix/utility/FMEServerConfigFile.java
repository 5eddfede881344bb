package COM.elrolix.utility;

import java.io.BufferedInputStream;
import java.io.FileInputStream;
import java.io.IOException;
import java.util.Arrays;
import java.util.List;
import java.util.Properties;

import org.apache.commons.io.IOUtils;

/**
 * Helper class to load an FME Server config file that may contain FME_INCLUDE_FILE & FME_INCLUDE_FILE_2 include statements to other property files.
 *
 */
public class FMEServerConfigFile {
	/**
	 * List order is resolution order: every FME_INCLUDE_FILE chain is followed before
	 * FME_INCLUDE_FILE_2 is read.
	 */
	private static final List<String> kFMEIncludeFiles = Arrays.asList("FME_INCLUDE_FILE", "FME_INCLUDE_FILE_2");

	// Loads property file 'configFilePath' and stores its properties into 'configProperties'.
	// Properties already present in 'configProperties' are respected over the values loaded from the file.
	private static void loadPropertiesFile(String configFilePath, Properties configProperties) throws IOException {
		BufferedInputStream configInputStream = null;
		try {
			// The first load into an empty set reads the file directly. Later loads never
			// overwrite an existing value. For example, if the main file has A=1 and an include
			// has A=2 and B=3, the result is A=1, B=3.
			if (!configProperties.isEmpty()) {
				// If 'configProperties' has pre-existing properties, these must persist and not be overwritten.
				// Put the file's properties into a temp map, then compare and extract new keys.
				Properties parentConfigProperties = new Properties();
				configInputStream = new BufferedInputStream(new FileInputStream(configFilePath));
				parentConfigProperties.load(configInputStream);
				// iterate temp map entries:
				for (String parentPropName: parentConfigProperties.stringPropertyNames()) {
					String existingPropValue = configProperties.getProperty(parentPropName);
					// add property if no name clash
					if (existingPropValue == null) {
						configProperties.put(parentPropName, parentConfigProperties.get(parentPropName));
					}
				}
			} else {
				configInputStream = new BufferedInputStream(new FileInputStream(configFilePath));
				configProperties.load(configInputStream);
			}
		} finally {
			// close silently
			IOUtils.closeQuietly(configInputStream);
		}
	}
	
	public static Properties getServerConfigFileProperties(String configFilePath) throws IOException{
		return getServerConfigFileProperties(configFilePath, true);
	}

	/**
	 * Read FME Server config file properties, resolving any FME_INCLUDE_FILE or FME_INCLUDE_FILE_2 includes.
	 * 
	 * @param configFilePath - config file location
	 * @param enableIncludeFiles - set to 'true' if Include Files are to be resolved. Set to 'false' to ignore reference to include files.
	 * 
	 * @return a map storing all the FME Server config file properties from the config file and any include files.
	 * Incoming properties are respected over values loaded from include files. 
	 */
	public static Properties getServerConfigFileProperties(String configFilePath, boolean enableIncludeFiles) throws IOException {
		final Properties props = new Properties();
		
		loadPropertiesFile(configFilePath, props);
		// if enableIncludeFiles is set to 'false', we don't resolve the reference to include files.
		if (enableIncludeFiles) {
			// load FME_INCLUDE_FILE & FME_INCLUDE_FILE_2 in order.
			for (final String includeFile: kFMEIncludeFiles) {
				String fmeIncludeFilePath = null;
				// An included file may set the same include key again, so this repeats until the
				// key is gone. Removing the key before loading is required: since existing keys
				// are never overwritten, the included file's own value would otherwise be ignored.
				do {
					fmeIncludeFilePath = props.getProperty(includeFile);
					if (fmeIncludeFilePath != null) {
						props.remove(includeFile);
						loadPropertiesFile(fmeIncludeFilePath, props);
					}
				} while(fmeIncludeFilePath != null);
			}
		}
		return props;
	}
}
