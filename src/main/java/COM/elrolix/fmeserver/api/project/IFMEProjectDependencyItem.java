/*
 * A node of a dependency tree, identified by type, scope and name, holding child dependency nodes.
 * toProjectItem turns a node into a plain project item.
 */
package COM.elrolix.fmeserver.api.project;

import COM.elrolix.fmeserver.api.IEncodable;

import java.util.List;

public interface IFMEProjectDependencyItem extends IEncodable {
    enum FMEProjectDependencyItemType{
        WORKSPACE,
        SCHEDULE ,
        TOPIC ,
        SHAREDRESOURCEPATH ,
        SHAREDRESOURCECONNECTION ,
        USERACCOUNT,
        USERTOKEN,
        APP,
        APPAUTOMATION,
        CONNECTION,
        AUTOMATION,
        PACKAGE,
        DEPLOYMENTPARAMETER,
    }
    FMEProjectDependencyItemType getType();
    String getScope();
    String getItemName();
    List<IFMEProjectDependencyItem> getDependencies();

    void addDependencies(List<IFMEProjectDependencyItem> dependencies);

    IFMEProjectItem toProjectItem();
}
