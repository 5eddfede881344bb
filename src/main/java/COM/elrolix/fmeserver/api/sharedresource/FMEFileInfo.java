/*
 * Holds an immutable record of one shared-resource entry: its path, its FILE or DIR type, its size
 * and its date. A record is built either directly or from a FILEINFO XML element. encodeTo writes
 * the same four values back as a FILEINFO element, with the path as a nested PATH child. The date
 * is formatted and parsed through FormattedDate in both directions, so a written element can be
 * read back.
 */
package COM.elrolix.fmeserver.api.sharedresource;

import COM.elrolix.fmeserver.api.IFMEServerMessageConstants;
import COM.elrolix.utility.ds.FormattedDate;

import java.util.Date;
import java.util.List;
import java.util.Optional;
import java.util.stream.Collectors;

import org.dom4j.Element;

/**
 * A class representing an FME Server shared resource file.
 */
public class FMEFileInfo implements IFMEFileInfo, IFMEServerMessageConstants
{
	private final IFMEPath path_;
	private final FMEFileType fileType_;
	private final long size_;
	private final Date date_;

	public FMEFileInfo(FMEPath path, FMEFileType fileType, long size, Date date)
	{
		path_ = path;
		fileType_ = fileType;
		size_ = size;
		date_ = date;
	}

	public FMEFileInfo(Element node)
	{
		path_ = FMEPath.getPathFromNode(node);
		// Throws if the filetype attribute is missing or is not exactly FILE or DIR; addElement
		// writes the enum name through String.valueOf, so encoded entries parse back.
		fileType_ = FMEFileType.valueOf(node.attributeValue("filetype"));
		// A missing or non-numeric size attribute throws NumberFormatException.
		size_ = Long.parseLong(node.attributeValue("size"));
		date_ = toDate(node.attributeValue("date"));
	}

	@Override
	public IFMEPath getPath()
	{
		return path_;
	}
	
	@Override
	public FMEFileType getFileType()
	{
		return fileType_;
	}
	
	@Override
	public long getSize()
	{
		return size_;
	}
		
	@Override
	public Date getDate()
	{
		return date_;
	}
	
	public static IFMEFileInfo getFileInfoFromNode(Element fileInfoNode)
	{
		// Reads only the first FILEINFO child and returns null when there is none.
		return Optional.ofNullable(fileInfoNode.element("FILEINFO"))
				.map(FMEFileInfo::new)
				.orElse(null);
	}

	public static List<IFMEFileInfo> getFileInfosFromNode(Element fileInfoNodes)
	{
		return fileInfoNodes.elements("FILEINFO").stream()
				.map(FMEFileInfo::new)
				.collect(Collectors.toList());
	}
	
	private static void addElement(IFMEFileInfo fileInfo, Element root)
	{
		Element elem = root.addElement("FILEINFO");
		FMEPath.addElement(fileInfo.getPath(), elem);
		elem.addAttribute("filetype", String.valueOf(fileInfo.getFileType()));
		elem.addAttribute("size", String.valueOf(fileInfo.getSize()));
		elem.addAttribute("date", fromDate(fileInfo.getDate()));
	}

	public static Date toDate(String dateVal)
	{
		return FormattedDate.toDate(dateVal);
	}
	
	public static String fromDate(Date toFormat)
	{
		return FormattedDate.fromDate(toFormat);
	}
	
	public void encodeTo(Element root)
	{
		addElement(this, root);
	}
}
