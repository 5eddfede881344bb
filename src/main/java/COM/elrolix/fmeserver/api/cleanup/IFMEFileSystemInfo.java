/*
 * Reports a file system's absolute path and its total, free and usable space.
 */
package COM.elrolix.fmeserver.api.cleanup;

public interface IFMEFileSystemInfo
{
	String getAbsolutePath();
	long getTotalSpace();
	long getFreeSpace();
	long getUsableSpace();
}
