/*
 * Client contract for system events. Its methods create events and configs locally, submit events,
 * read and change configs, enable or disable events by name, list and count configs, message
 * schemas, config parameter schemas and completed events, and delete completed events.
 * FMESystemEventManager implements it by sending one channel request per remote call, and list
 * calls take an optional directives map.
 */
package COM.elrolix.fmeserver.api.event;

import COM.elrolix.fmeserver.api.FMEServerException;

import java.util.List;
import java.util.Map;

public abstract interface IFMESystemEventManager
{
  public abstract IFMESystemEvent createEvent(String name, Map<String, String> header, String body);

  public abstract IFMESystemEventConfig createEventConfig(String name, String title, String description, boolean isEnabled, boolean isSendEmail, String topic);

  public abstract void submitEvent(IFMESystemEvent event)
    throws FMEServerException;

  public abstract boolean eventEnabled(String name)
    throws FMEServerException;

  /**
   * In FMESystemEventManager, the directives may carry LIMIT; a null map sends an empty limit.
   */
  public abstract List<IFMESystemEventConfig> getEventConfigs(Map<String, String> directives)
    throws FMEServerException;

  public abstract void setupEventConfig(IFMESystemEventConfig config)
    throws FMEServerException;

  public abstract void updateEventConfig(IFMESystemEventConfig config)
    throws FMEServerException;

  public abstract long getNumEventConfigs(Map<String, String> directives)
    throws FMEServerException;

  public abstract IFMESystemEventConfig getEventConfig(String name)
    throws FMEServerException;

  public abstract List<IFMESystemEventMessageSchema> getEventSchemas(Map<String, String> directives)
    throws FMEServerException;

  public abstract long getNumEventSchemas(Map<String, String> directives)
    throws FMEServerException;

  public abstract IFMESystemEventMessageSchema getEventSchema(String name)
    throws FMEServerException;

  public abstract List<IFMESystemEventConfigParameterSchema> getConfigParameterSchemas(Map<String, String> directives)
    throws FMEServerException;

  public abstract long getNumConfigParameterSchemas(Map<String, String> directives)
    throws FMEServerException;

  public abstract IFMESystemEventConfigParameterSchema getConfigParameterSchema(String name)
    throws FMEServerException;

  /**
   * In FMESystemEventManager, the directives may carry LIMIT and FILTER_NAME, and a key mapped to
   * null throws FMEServerException.
   */
  public abstract List<IFMESystemEventInfo> getCompletedEvents(Map<String, String> directives)
    throws FMEServerException;

  public abstract long getNumCompletedEvents(Map<String, String> directives)
    throws FMEServerException;

  /**
   * In FMESystemEventManager, a null map sends an empty ID list; otherwise IDS or MAX_AGE_SECONDS
   * must be present, and IDS takes precedence.
   */
  public abstract void deleteCompletedEvents(Map<String, String> directives)
    throws FMEServerException;

  public abstract void enableEvent(String name)
    throws FMEServerException;

  public abstract void disableEvent(String name)
    throws FMEServerException;
}
