/*
 * Holds a subscriber's name and host as given and returns each through
 * FMEServerUtils.prettyUpString; the session sends both in its registration request.
 */
package COM.elrolix.fmeserver.api.notification.subscriber;

import COM.elrolix.fmeserver.api.FMEServerUtils;

/**
 * Internal implementation of the IFMESubscriberPluginInfo interface.
 */
public class FMESubscriberPluginInfo implements IFMESubscriberPluginInfo {

	private String name_;
	private String host_;
	
	public FMESubscriberPluginInfo(String name, String host) {
		name_ = name;
		host_ = host;
	}

	@Override
	public String getName() {
		return FMEServerUtils.prettyUpString(name_);
	}

	@Override
	public String getHost() {
		return FMEServerUtils.prettyUpString(host_);
	}
}
