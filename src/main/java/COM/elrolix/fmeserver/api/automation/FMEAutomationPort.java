/*
 * Holds a node port's id, name and event attributes, the last exposed only through a read-only
 * view.
 */
package COM.elrolix.fmeserver.api.automation;

import java.util.Collections;
import java.util.Map;
import java.util.UUID;

public class FMEAutomationPort implements IFMEAutomationPort {

    public FMEAutomationPort(UUID id, String name) {
        this(id, name, Collections.emptyMap());
    }

    public FMEAutomationPort(UUID id, String name, Map<String, String> eventAttributes) {
        // Null becomes empty; a non-null map is stored by reference, so later caller changes show
        // through getEventAttributes.
        if (eventAttributes == null){
            eventAttributes = Collections.emptyMap();
        }

        id_ = id;
        name_ = name;
        eventAttributes_ = eventAttributes;
    }

    @Override
    public UUID getId() {
        return id_;
    }

    @Override
    public String getName() {
        return name_;
    }

    @Override
    public Map<String, String> getEventAttributes() {
        return Collections.unmodifiableMap(eventAttributes_);
    }

    private final UUID id_;
    private final String name_;
    private final Map<String, String> eventAttributes_;
}
