/*
 * Identifies one project member by type, scope and item name, and can be encoded. The type enum
 * covers kinds such as workspaces, schedules, user accounts and automations, and it includes
 * PROJECT itself.
 */
package COM.elrolix.fmeserver.api.project;

import COM.elrolix.fmeserver.api.IEncodable;

public interface IFMEProjectItem extends IEncodable
{
    public enum FMEProjectItemType
    {
        PROJECT,
        REPOSITORY,
        WORKSPACE,
        CUSTOMFORMAT,
        CUSTOMTRANSFORM,
        TEMPLATE,
        SCHEDULE,
        TOPIC,
        SUBSCRIPTION,
        PUBLICATION,
        SHAREDRESOURCE,
        SHAREDRESOURCEPATH,
        CLEANUPTASK,
        NAMEDCONNECTION,
        USERACCOUNT,
        USERTOKEN,
        USERROLE,
        AUTOMATION,
        APP,
        APPSUITE,
        APPAUTOMATION,
        STREAM,
        PACKAGE,
        DEPLOYMENTPARAMETER,
    }
    
    FMEProjectItemType getType();
    String getScope();
    String getItemName();
}
