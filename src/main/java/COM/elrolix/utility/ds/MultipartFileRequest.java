package COM.elrolix.utility.ds;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * Files sent under one form field name of a multipart request.
 */
public class MultipartFileRequest
{
	private final String name_;
	private final List<File> files_;

	public MultipartFileRequest(String name, List<File> files)
	{
		name_ = name;
		files_ = new ArrayList<>(files);
	}

	/**
	 * @return the form field name
	 */
	public String getName()
	{
		return name_;
	}

	/**
	 * @return the files sent under the name
	 */
	public List<File> getFiles()
	{
		return files_;
	}
}
