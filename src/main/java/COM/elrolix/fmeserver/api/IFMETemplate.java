/*
 * Declares read-only metadata about a template: its names and description, resources, file size,
 * category, requirements, usage, history, last save and build details, legal terms, a property
 * accessor, and the publishing user and last publish date.
 */
package COM.elrolix.fmeserver.api;

import java.util.Date;
import java.util.List;
import java.util.UUID;

public interface IFMETemplate extends IEncodable {
    String getName(); // internal name

    String getTitle(); // display name

    String getDescription();

    List<IFMEResource> getResources();

    long getFileSize();

    String getCategory();

    String getRequirements();

    String getRequirementsKeyword();

    String getUsage();

    String getHistory();

    String getLastSaveDate();

    String getLastSaveBuild();

    long getBuildNumber();

    String getLegalTermsConditions();

    IFMEPropertyAccessor getPropertyAccessor();

    UUID getUserID();

    String getUserName();

    Date getLastPublishDate();
}
