package COM.elrolix.fmeserver.api.project;

import COM.elrolix.fmeserver.api.FMEServerException;
import COM.elrolix.fmeserver.api.IFMEIdentity;

import java.util.List;
import java.util.Map;

/**
 * Project operations against the server. The createProject overloads only build objects in memory;
 * addProject or updateProject sends them. For the list methods, FMEProjectManager reads only the
 * PROJECT_LIMIT and PROJECT_INCLUDE_ITEMS directive keys, and a null map sends neither. A null
 * userName in the owned and recent methods leaves the username out of the request. removeProject
 * and deepRemoveProject send the same remove request. The plain form keeps the project's items and
 * returns only whether the project was deleted. The deep forms also delete items and return the
 * full result, including items that could not be deleted and automations that were.
 * updateProjectIcon fails before contacting the server when the path is not an existing regular
 * file. getProjectIcon fails when the path is null or empty and writes the received icon to that
 * path. Both icon transfers run with CRC checking enabled.
 */
public interface IFMEProjectManager
{
	/**
	 * Create a Project object in memory. This is the factory method 
	 * for creating Project objects.
	 * @param name Name of the Project
	 * @param description Description of the Project
	 * @return The newly created FMEProject object
	 */
	IFMEProject createProject(String name, String description);

	/** Create a Project object in memory. This is the factory method 
	 * for creating Project objects.
	 * @param name Name of the Project
	 * @param uid Unique Identifier of the project
	 * @param fmeHubPublisherUid Unique Identifier of the FME Hub publisher
	 * @param description Description of the Project
	 * @param readme Readme of the project
	 * @param version The version of the project
	 * @return The newly created FMEProject object
	 */
	IFMEProject createProject(String name, String uid, String fmeHubPublisherUid, String description, String readme, String version);

	/**
	   Add a Project in the repository.
	   @param project Project to create
	   @exception FMEServerException thrown when FME Server is unable to handle the request
	 */
	void addProject(IFMEProject project) throws FMEServerException;

	/**
	   Update the project named originalName with values from the project project.
	   @param originalName The original name of the project to update
	   @param project The new project object
	   @exception FMEServerException thrown when FME Server is unable to handle the request
	 */
	void updateProject(String originalName, IFMEProject project) throws FMEServerException;


	/**
	   Get the detail information about the project called name.
	   @param name Name of the Project
	    
	   @exception FMEServerException thrown when FME Server is unable to handle the request
	   @return FMEProject object
	 */
	IFMEProject getProject(String name) throws FMEServerException;


	/**
	   Remove a given Project from the repository
	   @param name The name of the project to be removed.
	    
	   @exception FMEServerException thrown when FME Server is unable to handle the request
       @return <code>true</code> if the Project was succesfully removed, otherwise <code>false</code>
	 */
	boolean removeProject(String name) throws FMEServerException;

	
	/**
	   Remove a given Project from the repository
	   @param name The name of the project to be removed.
	    
	   @exception FMEServerException thrown when FME Server is unable to handle the request
       @return The object holding the sets of items that were deleted and not deleted along with boolean indicating if everything was successfully removed.
	 */
	IFMEProjectDeleteResult deepRemoveProject(String name) throws FMEServerException;
	
    /**
       Removes the specified project by impersonating the project user identity
       @param name The name of the project to be removed.
       @param delegatedIdentity The identity of the user, who is impersonating the project user.
        
       @exception FMEServerException thrown when FME Server is unable to handle the request
       @return The object holding the sets of items that were deleted and not deleted along with boolean indicating if everything was successfully removed.
     */
	IFMEProjectDeleteResult deepRemoveProject(String name,IFMEIdentity delegatedIdentity) throws FMEServerException;
	
	/**
	   Checks if the project exists on the server
	   @param name The name of the project.
	 
	   @exception FMEServerException thrown when FME Server is unable to handle the request
       @return true if the project exists
	 */
	boolean projectExists(String name) throws FMEServerException;
	
	/**
	   Get the list of Projects in the repository.
	    
	   @exception FMEServerException thrown when FME Server is unable to handle the request
       @return List of FMEProject objects from the repository
	 */
	List<IFMEProject> getProjects(Map<String, String> directives) throws FMEServerException;


	/**
	   Get the list of projects owned by the user.
	   @param userName Name of the user
	   @param directives  Map 
	   @exception FMEServerException thrown when FME Server is unable to handle the request
	   @return List of projects owned by the given user
	 */
	List<IFMEProject> getProjectsOwned(String userName, Map<String, String> directives) throws FMEServerException;

	/**
	   Get the number of projects in the repository.
	   @param directives         Map 
	    
	   @exception FMEServerException thrown when FME Server is unable to handle the request
	   @return The number of projects
	 */
	long getNumProjects(Map<String, String> directives) throws FMEServerException;

	/**
	   Get the number of projects owned by the user.
	   @param userName Name of the user
	   @param directives Map 
	    
	   @exception FMEServerException thrown when FME Server is unable to handle the request
	   @return The number of projects owned by the user
	 */
	long getNumProjectsOwned(String userName, Map<String, String> directives) throws FMEServerException;

	/**
	   Get the list of projects recently accessed.
	   @param userName Name of the user
	   @param directives Map 
	    
	   @exception FMEServerException thrown when FME Server is unable to handle the request
	   @return List of projects recently accessed
	 */
	List<IFMEProject> getProjectsRecent(String userName, Map<String, String> directives) throws FMEServerException;

	/**
	   Get the number of projects recently accessed.
	   @param userName Name of the user
	   @param directives Map 
	    
	   @exception FMEServerException thrown when FME Server is unable to handle the request
	   @return The number of projects recently accessed by the user
	 */
	long getNumProjectsRecent(String userName, Map<String, String> directives) throws FMEServerException;

	/**
	 * Sends the project object to the server and returns the status parsed from the reply: a
	 * success flag plus messages, each of which may name the item it concerns.
	 */
	IFMEProjectStatus testProject(IFMEProject project) throws FMEServerException;

	/**
	 * Upload the icon of a project. This will add or replace the existing icon.
	 * @param name Name of the Project
	 * @param iconFilePath The absolute path of a file used as icon
	 * @exception FMEServerException thrown when FME Server is unable to handle the request
	 */
	void updateProjectIcon(String name, String iconFilePath) throws FMEServerException;
	
	/**
	 * Retrieve the icon of a project.
	 * @param name Name of the project
	 * @param iconFilePath The absolute path to save a file containing the the icon
	 * @exception FMEServerException thrown when FME Server is unable to handle the request
	 */
	void getProjectIcon(String name, String iconFilePath) throws FMEServerException;
		
	/**
	 * Remove the icon for a project.
	 * @param name Name of the Project
	 * @exception FMEServerException thrown when FME Server is unable to handle the request
	 */
	void removeProjectIcon(String name) throws FMEServerException;

	/**
	   Get the tree of dependencies for a given item.
	   @param rootType Type of FMEProjectItem
	   @param name Name of the item
	   @param scope Scope of the item
	   @exception FMEServerException thrown when FME Server is unable to handle the request
	   @return The tree of FMEProjectItem object from the repository
	 */
	List<IFMEProjectDependencyItem> getProjectDependencies(String rootType, String name, String scope) throws FMEServerException;
}
