package COM.elrolix.fmeserver.api.automation;

import COM.elrolix.fmeserver.api.FMEPropertyAccessor;
import COM.elrolix.fmeserver.api.IFMEPropertyAccessor;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Optional;
import java.util.stream.Collectors;

import org.apache.commons.lang.StringUtils;

public class SchemaProperties {

   private final IFMEPropertyAccessor properties_;
   /**
    * Records every group passed to setGroup, in call order and including repeats. setGroups()
    * sorts this list and stores it.
    */
   private List<String> groupList_ = new ArrayList<>();

   public SchemaProperties() {
      this(new FMEPropertyAccessor());
   }

   /**
    * Package-private, so callers in this package can supply their own accessor.
    */
   SchemaProperties(IFMEPropertyAccessor properties) {
      properties_ = properties;
   }

   /**
    * Initializes a "General" group
    * @param description the user interface description for the general group
    * @param attributes general attributes
    */
   public void setGeneralAttributes(String description, List<String> attributes) {
      setGroup(getGeneralGroup(), description, attributes);
   }

   /**
    * Initializes an "Event" group
    * @param event base event
    * @param eventName label for user interface
    * @param attributes event attributes
    * @param triggers triggers that produce this event
    */
   public void setEventAttributes(String event, String eventName, List<String> attributes, List<String> triggers) {
      // Triggers are stored under the event's own name, and that name also becomes the group key.
      setListProperty("triggers", event, triggers);
      setGroup(event, eventName, attributes);
   }

   /**
    * Initializes an "AutomationApp" group
    * @param description the user interface description for the AutomationApp group
    * @param attributes AutomationApp attributes
    */
   public void setAutomationAppAttributes(String description, List<String> attributes) {
      setGroup(getAutomationAppGroup(), description, attributes);
   }

   /**
    * Initializes an "Error" group
    * @param errorEvent base event
    * @param errorEventName label for user interface
    * @param errorEventAttributes error attributes
    * @param errorEventTriggers list of triggers that produce this error
    */
   public void setErrorAttributes(String errorEvent, String errorEventName, List<String> errorEventAttributes, List<String> errorEventTriggers) {
      setListProperty("triggers", errorEvent, errorEventTriggers);
      setGroup(errorEvent, errorEventName, errorEventAttributes);
   }

   public String getGeneralGroup() { return "general"; }
   public String getEventGroup() { return "eventGroup"; }
   public String getErrorGroup() { return "errorGroup"; }
   public String getAutomationAppGroup() { return "automationApp"; }
   /**
    * Sets the attribute group names from the groups added so far
    */
   public void setGroups() {
      setGroups(groupList_);
   }

   /**
    * Sets the attribute group names in sorted order.
    * General group is always first, and event is always second.
    * AutomationApp group is third, and error group is fourth.
    * Remaining groups follow, ordered by description (or name).
    * @param groupNames list of group names
    */
   public void setGroups(List<String> groupNames) {
      // The first four comparators each pin one fixed group name ahead of all others and return 0
      // for any other pair. Only a group named exactly "eventGroup" gets second place.
      Comparator<String> generalFirst = (o1, o2) -> {
         if ( o1.equals(getGeneralGroup()))
            return -1;
         else if (o2.equals(getGeneralGroup()))
            return 1;
         else
            return 0;
      };
      Comparator<String> eventSecond = (o1, o2) -> {
         if ( o1.equals(getEventGroup()))
            return -1;
         else if (o2.equals(getEventGroup()))
            return 1;
         else
            return 0;
      };
      Comparator<String> automationAppThird = (o1, o2) -> {
         if ( o1.equals(getAutomationAppGroup()))
            return -1;
         else if (o2.equals(getAutomationAppGroup()))
            return 1;
         else
            return 0;
      };
      Comparator<String> errorFourth = (o1, o2) -> {
         if ( o1.equals(getErrorGroup()))
            return -1;
         else if (o2.equals(getErrorGroup()))
            return 1;
         else
            return 0;
      };
      // The nested thenComparing gives the same order as a flat chain. The final key is the
      // description, or the name if there is none, compared as a case-sensitive string. For
      // example, group "b" described as "Alpha" sorts before an undescribed group "a", because "A"
      // precedes "a".
      Comparator<String> comparator = generalFirst.thenComparing(eventSecond)
         .thenComparing(automationAppThird.thenComparing(errorFourth)
         .thenComparing(name -> getDescription(name).orElse(name)));
      // Sorts into a new list and leaves the caller's list unchanged.
      groupNames = groupNames.stream().sorted(comparator).collect(Collectors.toList());

      // Stored as one comma-joined value, so a group name that contains a comma is read back as
      // separate names.
      setListProperty("groups", "names", groupNames);
   }


   /**
    * Adds a new attribute group with specified label
    *
    * @param group      where property representing groups
    * @param attributes list of names. Names of the attributes in the data file should be prefixed by the group name
    * @return group
    */
   public String setGroup(String group, List<String> attributes) {
      // A second call for the same group overwrites its keys but adds the group to groupList_
      // again.
      setListProperty("keys", group, attributes);
      groupList_.add(group);
      return group;
   }
   /**
    * The label is written as the group's description, which the sort in setGroups uses ahead of
    * the name.
    */
   private String setGroup(String group, String groupLabel,  List<String> attributes) {
      setDescriptions(group, groupLabel);
      return setGroup(group, attributes);
   }

   public String setGroup(String group, String groupLabel, List<String> attributes, String event) {
      // Stores a single trigger for the group.
      setListProperty("triggers", group, Collections.singletonList(event));
      return setGroup(group, groupLabel, attributes);
   }

   /**
    * Adds a new attribute group with specified label and events
    *
    * @param group    where property representing groups
    * @param attributes list of names. Names of the attributes in the data file should be prefixed by the group name
    * @param event    trigger that causes this attribute group to be used
    */
   public String setGroup(String group, String groupLabel, List<String> attributes, List<String> event) {
      setListProperty("triggers", group, event);
      return setGroup(group, groupLabel, attributes);
   }

   public void setDescriptions(String... keysAndDescriptions) {
      // Arguments are read as key/description pairs. A trailing unpaired key is ignored, so ("a",
      // "A", "b") sets only a.
      for (int i = 0; i + 1 < keysAndDescriptions.length; i += 2) {
         properties_.setProperty("descriptions", keysAndDescriptions[i], keysAndDescriptions[i + 1]);
      }
   }

   public void setDescriptions(List<String> keys, List<String> values){
      // Stops at the end of the shorter list, so extra keys or values are ignored.
      for(int i = 0; i<keys.size() && i<values.size(); ++i){
         properties_.setProperty("descriptions",keys.get(i), values.get(i));
      }
   }

   /**
    * Marks an attribute to be shown as HideEditSchema mode for FME Server
    *
    * @param keys attributes list
    */
   public void setHideEditSchema(String... keys) {
      // The stored value is "true", but getHideEditSchema only checks whether the key is present.
      Arrays.stream(keys).forEach(k -> properties_.setProperty("fixed", k, "true"));
   }

   /**
    * Marks an attribute to be shown as SystemEventEmail cannot be used as sender address for FME Server
    *
    * @param keys attributes list
    */
   public void setHideSystemEventEmail(String... keys) {
      Arrays.stream(keys).forEach(k -> properties_.setProperty("automations-only", k, "true"));
   }

   public IFMEPropertyAccessor getProperties() {
      return properties_;
   }

   private void setListProperty(String group, String property, List<String> values) {
      // Values are joined with commas and no escaping. A value that contains a comma cannot be
      // read back as one entry.
      properties_.setProperty(group, property, StringUtils.join(values, ","));
   }

   private List<String> getListProperty(String group, String property) {
      // StringUtils.split merges adjacent commas and drops empty tokens, so an empty stored value
      // gives an empty list. Arrays.asList returns a fixed-size list, so callers cannot add to or
      // remove from it.
      return Arrays.asList(StringUtils.split(properties_.getProperty(group, property), ","));
   }

   public List<String> getGroupNames() {
      return getListProperty("groups", "names");
   }
   public Optional<String> getGroupDescription(String group) {
      return getDescription(group);
   }

   public List<String> getAttributes(String group) {
      return getListProperty("keys", group);
   }

   public Optional<String> getAttributeDescription(String key) {
      return getDescription(key);
   }
   private Optional<String> getDescription(String prop){
      // Checks hasProperty first so that a missing description comes back as an empty Optional.
      if(properties_.hasProperty("descriptions", prop)){
         return Optional.of(properties_.getProperty("descriptions", prop));
      }
      else{
         return Optional.empty();
      }
   }
   public boolean hasFlags(String key) {
      // True if either the HideEditSchema flag or the HideSystemEventEmail flag is set for the
      // key.
      return properties_.hasProperty("fixed", key) || properties_.hasProperty("automations-only", key);
   }
   public boolean getHideEditSchema(String key) {
      return properties_.hasProperty("fixed", key);
   }
   public boolean getHideSystemEventEmail(String key) {
      return properties_.hasProperty("automations-only", key);
   }

   public boolean hasTriggers(String key) {
      return properties_.hasProperty("triggers", key);
   }
   public List<String> getTriggers(String key) {
      return getListProperty("triggers", key);
   }
}
