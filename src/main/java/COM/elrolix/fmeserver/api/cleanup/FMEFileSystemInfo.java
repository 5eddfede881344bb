/*
 * Holds a snapshot of one file system: its absolute path and three space figures, total, free and
 * usable. The values come either straight from the caller or from the absPath, totalSpace,
 * freeSpace and usableSpace attributes of a dom4j element. No method changes them after
 * construction, and the class writes no XML.
 */
package COM.elrolix.fmeserver.api.cleanup;

import COM.elrolix.fmeserver.api.IFMEServerMessageConstants;

import org.dom4j.Element;

public class FMEFileSystemInfo implements IFMEFileSystemInfo, IFMEServerMessageConstants
{
	private String absPath_;
	private long totalSpace_;
	private long freeSpace_;
	private long usableSpace_;

	public FMEFileSystemInfo(String absPath, long totalSpace, long freeSpace, long usableSpace)
	{
		absPath_ = absPath;
		totalSpace_ = totalSpace;
		freeSpace_ = freeSpace;
		usableSpace_ = usableSpace;
	}

	public FMEFileSystemInfo(Element node)
	{
		absPath_ = node.attributeValue("absPath");
		// Each Long.valueOf throws NumberFormatException if its attribute is absent or not
		// numeric.
		totalSpace_ = Long.valueOf(node.attributeValue("totalSpace"));
		freeSpace_ = Long.valueOf(node.attributeValue("freeSpace"));
		usableSpace_ = Long.valueOf(node.attributeValue("usableSpace"));
	}

	//---------------------------------------------------------------
	// IFMEFileSystemInfo Implementation
	//---------------------------------------------------------------

	@Override
	public String getAbsolutePath()
	{
		return absPath_;
	}

	@Override
	public long getTotalSpace()
	{
		return totalSpace_;
	}

	@Override
	public long getFreeSpace()
	{
		return freeSpace_;
	}

	@Override
	public long getUsableSpace()
	{
		return usableSpace_;
	}
}
