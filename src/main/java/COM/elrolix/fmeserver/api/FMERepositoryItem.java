/*
 * Holds a repository item's repository name, name, type and backing file; only the name can change
 * after construction.
 */
package COM.elrolix.fmeserver.api;

import java.io.File;

/**
 * A named item of a given type stored in a repository.
 *
 */
public class FMERepositoryItem
{
    public FMERepositoryItem(String repositoryName, String name, String type, File file)
	{
		// Arguments are stored as given, with no null or empty checks.
		repositoryName_ = repositoryName;
		name_ = name;
        type_ = type;
        file_ = file;
	}
	
	public String getRepositoryName() 
	{
		return repositoryName_;
	}

	public String getName() 
	{
		return name_;
	}

    public void setName(String name)
    {
        name_ = name;
    }

	public String getType() 
	{
		return type_;
	}

    public File getFile()
    {
        return file_;
    }

	private final String repositoryName_;
	private String       name_;
	private final String type_;
	private final File   file_;
}
