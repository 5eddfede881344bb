package COM.elrolix.fmeserver.api.sharedresource;

/**
 * An enum for use with the FMEFileInfo class. If it is a File or a Directory.
 */
public enum FMEFileType
{
	/**
	 * These names are written to and parsed from the "filetype" attribute, so renaming one breaks
	 * reading existing messages.
	 */
	FILE,
	DIR
}
