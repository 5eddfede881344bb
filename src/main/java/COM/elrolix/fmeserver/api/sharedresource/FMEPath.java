package COM.elrolix.fmeserver.api.sharedresource;

import COM.elrolix.fmeserver.api.FMEServerUtils;
import COM.elrolix.fmeserver.api.IFMEServerMessageConstants;

import java.util.Optional;

import org.apache.commons.io.FilenameUtils;
import org.dom4j.Element;

/**
 * A class representing an FME Server shared resource path.
 */
public class FMEPath implements IFMEPath, IFMEServerMessageConstants
{
	/**
	 * The name of the file or folder
	 */
	private String name_;
	
	/**
	 * The directory path of the file or folder
	 */
	private String dirPath_;
	
	/**
	 * The absolute path of the file or folder
	 */
	private String absPath_;
	
	/**
	 * Construct a new FMEPath by the directory path and name of the file/folder.
	 * 
	 * @param dirPath The directory path
	 * @param name The name of file or folder
	 */
	public FMEPath(String dirPath, String name)
	{
		// dirPath must not be null because endsWith is called on it. A null name becomes "".
		dirPath_ = dirPath;
		name_ = name == null ? "" : name;
		
		// Guarantees exactly one separator before the name. ("/data", "a.txt") and ("/data/",
		// "a.txt") both give "/data/a.txt". An empty dirPath becomes "/".
		if (!dirPath_.endsWith("/"))
			dirPath_ += "/";
		
		absPath_ = dirPath_ + name_;
	}
	
	/**
	 * Construct a new FMEPath by the absolute path
	 * 
	 * @param absPath The absolute path.
	 */
	public FMEPath(String absPath)
	{
		// getFullPath keeps the trailing separator. "/data/in/a.txt" gives dirPath "/data/in/" and
		// name "a.txt". "/data/in/" gives name "".
		absPath_ = absPath;
		dirPath_ = FilenameUtils.getFullPath(absPath);
		name_ = FilenameUtils.getName(absPath);
	}
	
	/**
	 * The attributes are taken verbatim, with no separator normalisation. Missing attributes stay
	 * null.
	 */
	public FMEPath(Element node)
	{
		name_ = node.attributeValue("name");
		dirPath_ = node.attributeValue("dirpath");
		absPath_ = node.attributeValue("abspath");
	}

	@Override
	public String getName()
	{
		// Encoding uses these getters, so the prettyUpString form is what gets serialized, not the
		// raw fields.
		return FMEServerUtils.prettyUpString(name_);
	}
	
	@Override
	public String getDirPath()
	{
		return FMEServerUtils.prettyUpString(dirPath_);
	}
	
	@Override
	public String getAbsolutePath()
	{
		return FMEServerUtils.prettyUpString(absPath_);
	}
	
	/**
	 * Returns null when the node has no PATH child.
	 */
	public static IFMEPath getPathFromNode(Element pathNode)
	{
		return Optional.ofNullable(pathNode.element("PATH"))
				.map(FMEPath::new)
				.orElse(null);
	}
	
	static void addElement(IFMEPath path, Element root)
	{
		Element elem = root.addElement("PATH");
		elem.addAttribute("name", path.getName());
		elem.addAttribute("dirpath", path.getDirPath());
		elem.addAttribute("abspath", path.getAbsolutePath());
	}
	
	public void encodeTo(Element root)
	{
		addElement(this, root);
	}
}
