/*
 * Turns system-event operations into request messages and sends them over a channel. Each remote
 * method follows the same steps: create a request with a fixed message type, append named fields,
 * send it with genericRequest, and read the typed result from the response. Methods that take a
 * single event, config or name check it for null first and throw FMEServerException before
 * anything is sent. Listing methods pass an optional directives map to two private helpers, which
 * add limit and name-filter fields. createEvent and createEventConfig only build local objects and
 * never touch the channel.
 */
package COM.elrolix.fmeserver.api.event;

import COM.elrolix.fmeserver.api.FMEServerException;
import COM.elrolix.fmeserver.api.FMEServerResourceHelper;
import COM.elrolix.fmeserver.api.IFMEServerChannel;
import COM.elrolix.fmeserver.api.IFMEServerMessageConstants;
import COM.elrolix.fmeserver.api.IFMEServerRequestMessage;

import java.util.List;
import java.util.Map;

public class FMESystemEventManager
  implements IFMESystemEventManager, IFMEServerMessageConstants
{
  /**
   * Creates every request message and sends it, so all remote calls on this manager go through
   * this one channel.
   */
  private IFMEServerChannel channel_;
  /**
   * Used only to build the messages of the FMEServerException thrown for bad arguments.
   */
  private FMEServerResourceHelper resourceHelper_;

  /**
   * Neither argument is checked, so a null channel shows up as a NullPointerException on the first
   * remote call, and a null helper on the first rejected argument.
   */
  public FMESystemEventManager(FMEServerResourceHelper resourceHelper, IFMEServerChannel channelHelper)
  {
    this.resourceHelper_ = resourceHelper;
    this.channel_ = channelHelper;
  }

  /**
   * Builds a local event object only; the server sees it only when it is passed to submitEvent.
   */
  public IFMESystemEvent createEvent(String name, Map<String, String> header, String body)
  {
    return new FMESystemEvent(name, header, body);
  }

  public IFMESystemEventConfig createEventConfig(String name, String title, String description, boolean isEnabled, boolean isSendEmail, String topic)
  {
    return new FMESystemEventConfig(name, title, description, isEnabled, isSendEmail, topic);
  }

  public void submitEvent(IFMESystemEvent event)
    throws FMEServerException
  {
    // The check comes before the request is created, so a null event sends nothing.
    if (event == null) {
      throw new FMEServerException(this.resourceHelper_.getMessage("QSInvalidParameter", "event", null));
    }

    IFMEServerRequestMessage request = this.channel_.createRequestMessage("SE_SUBMIT");
    request.append("syseventObject", event);
    this.channel_.genericRequest(request);
  }

  public boolean eventEnabled(String name)
    throws FMEServerException
  {
    // This is the only name lookup that also rejects an empty string; the other name-based methods
    // reject only null and send "" on to the server.
    if ((name == null) || (name.length() == 0)) {
      throw new FMEServerException(this.resourceHelper_.getMessageResourceString("QSInvalidParameter", new Object[] { "name", name }));
    }

    IFMEServerRequestMessage request = this.channel_.createRequestMessage("SE_GET_ISENABLED");
    request.appendString("syseventName", name);
    // The boolean answer is read straight from the response of the SE_GET_ISENABLED request.
    return this.channel_.genericRequest(request).getBoolean();
  }

  public List<IFMESystemEventConfig> getEventConfigs(Map<String, String> directives)
    throws FMEServerException
  {
    IFMEServerRequestMessage request = this.channel_.createRequestMessage("SE_GET_SYSEVENTCONFIGS");
    // With null directives an empty limit field is sent; with a map that lacks LIMIT no limit
    // field is added at all.
    processLimitFilter(request, directives);
    return this.channel_.genericRequest(request).getSystemEventConfigs();
  }

  public void setupEventConfig(IFMESystemEventConfig config)
    throws FMEServerException
  {
    if (config == null) {
      throw new FMEServerException(this.resourceHelper_.getMessage("QSInvalidParameter", "config", null));
    }

    IFMEServerRequestMessage request = this.channel_.createRequestMessage("SE_SETUP_SYSEVENTCONFIG");
    try {
      // On failure the stack trace is printed and the same exception is rethrown, so callers still
      // receive it unchanged.
      request.append("syseventConfigObject", config);
      this.channel_.genericRequest(request);
    }
    catch (FMEServerException e) {
      e.printStackTrace();
      throw e;
    }
  }

  public void updateEventConfig(IFMESystemEventConfig config)
    throws FMEServerException
  {
    if (config == null) {
      throw new FMEServerException(this.resourceHelper_.getMessage("QSInvalidParameter", "config", null));
    }

    IFMEServerRequestMessage request = this.channel_.createRequestMessage("SE_UPDATE_SYSEVENTCONFIG");
    request.append("syseventConfigObject", config);
    this.channel_.genericRequest(request);
  }

  public long getNumEventConfigs(Map<String, String> directives)
    throws FMEServerException
  {
    IFMEServerRequestMessage request = this.channel_.createRequestMessage("SE_GET_NUMSYSEVENTCONFIGS");

    return this.channel_.genericRequest(request).getNumber();
  }

  public IFMESystemEventConfig getEventConfig(String name)
    throws FMEServerException
  {
    if (name == null) {
      throw new FMEServerException(this.resourceHelper_.getMessage("QSInvalidParameter", "name", null));
    }

    IFMEServerRequestMessage request = this.channel_.createRequestMessage("SE_GET_SYSTEMEVENTCONFIG");
    request.appendString("syseventName", name);
    return this.channel_.genericRequest(request).getSystemEventConfig();
  }

  public List<IFMESystemEventMessageSchema> getEventSchemas(Map<String, String> directives)
    throws FMEServerException
  {
    IFMEServerRequestMessage request = this.channel_.createRequestMessage("SE_GET_SYSEVENTSCHEMAS");
    processLimitFilter(request, directives);
    return this.channel_.genericRequest(request).getSystemEventMessageSchemas();
  }

  public long getNumEventSchemas(Map<String, String> directives)
    throws FMEServerException
  {
    IFMEServerRequestMessage request = this.channel_.createRequestMessage("SE_GET_NUMSYSEVENTSCHEMAS");

    return this.channel_.genericRequest(request).getNumber();
  }

  public IFMESystemEventMessageSchema getEventSchema(String name)
    throws FMEServerException
  {
    if (name == null) {
      throw new FMEServerException(this.resourceHelper_.getMessage("QSInvalidParameter", "name", null));
    }

    IFMEServerRequestMessage request = this.channel_.createRequestMessage("SE_GET_SYSEVENTSCHEMA");
    request.appendString("syseventName", name);
    return this.channel_.genericRequest(request).getSystemEventMessageSchema();
  }

  public List<IFMESystemEventConfigParameterSchema> getConfigParameterSchemas(Map<String, String> directives)
    throws FMEServerException
  {
    IFMEServerRequestMessage request = this.channel_.createRequestMessage("SE_GET_SYSEVENTCONFIGPARAMSCHEMAS");
    processLimitFilter(request, directives);
    return this.channel_.genericRequest(request).getSystemEventConfigParameterSchemas();
  }

  public long getNumConfigParameterSchemas(Map<String, String> directives)
    throws FMEServerException
  {
    IFMEServerRequestMessage request = this.channel_.createRequestMessage("SE_GET_NUMSYSEVENTSCONFIGPARAMSCHEMAS");

    return this.channel_.genericRequest(request).getNumber();
  }

  public IFMESystemEventConfigParameterSchema getConfigParameterSchema(String name)
    throws FMEServerException
  {
    if (name == null) {
      throw new FMEServerException(this.resourceHelper_.getMessage("QSInvalidParameter", "name", null));
    }

    IFMEServerRequestMessage request = this.channel_.createRequestMessage("SE_GET_SYSEVENTCONFIGPARAMSCHEMA");
    request.appendString("syseventName", name);
    return this.channel_.genericRequest(request).getSystemEventConfigParameterSchema();
  }

  public List<IFMESystemEventInfo> getCompletedEvents(Map<String, String> directives)
    throws FMEServerException
  {
    IFMEServerRequestMessage request = this.channel_.createRequestMessage("SE_GET_COMPLETEDSYSEVENTS");
    // The limit field is appended first and the name filter second. For example, {LIMIT: "10",
    // FILTER_NAME: "x"} adds syseventLimit "10" and then syseventFilterName "x".
    processLimitFilter(request, directives);
    processSystemEventNameFilter(request, directives);
    return this.channel_.genericRequest(request).getSystemEventInfos();
  }

  public long getNumCompletedEvents(Map<String, String> directives)
    throws FMEServerException
  {
    IFMEServerRequestMessage request = this.channel_.createRequestMessage("SE_GET_NUMCOMPLETEDSYSEVENTS");
    // Only the name filter is applied here, so the count follows the same name filter as
    // getCompletedEvents but ignores its limit.
    processSystemEventNameFilter(request, directives);

    return this.channel_.genericRequest(request).getNumber();
  }

  public void deleteCompletedEvents(Map<String, String> directives)
    throws FMEServerException
  {
    IFMEServerRequestMessage request = this.channel_.createRequestMessage("SE_DELETE_COMPLETEDSYSEVENTS");

    // Without directives an empty ID list is sent; otherwise IDS or MAX_AGE_SECONDS must be given.
    if (directives == null)
      request.appendString("syseventIDs", "");
    else {
      // IDS is checked first, so when both keys are present only the IDS value is sent and
      // MAX_AGE_SECONDS is ignored.
      if (directives.containsKey("IDS")) {
        String directiveValue = directives.get("IDS");
        // containsKey can be true while the mapped value is null. That case is rejected rather
        // than sent as an empty field.
        if (directiveValue == null)
          throw new FMEServerException(this.resourceHelper_.getMessageResourceString("QSInvalidParameter", new Object[] { "directives", directives }));
        request.appendString("syseventIDs", directiveValue);

      }
      else if (directives.containsKey("MAX_AGE_SECONDS")) {
        String directiveValue = directives.get("MAX_AGE_SECONDS");
        if (directiveValue == null)
          throw new FMEServerException(this.resourceHelper_.getMessageResourceString("QSInvalidParameter", new Object[] { "directives", directives }));
        request.appendString("syseventMaxAgeSeconds", directiveValue);
      }
      else {
        // A non-null map with neither key, including an empty map, throws here, and no request
        // reaches the server.
        throw new FMEServerException(this.resourceHelper_.getMessageResourceString("QSInvalidParameter", new Object[] { "directives", directives }));
      }

    }

    // Reached with exactly one selector field appended: either the empty ID list, the IDS value,
    // or the max-age value.
    this.channel_.genericRequest(request);
  }

  public void enableEvent(String name)
    throws FMEServerException
  {
    // Only null is rejected; an empty name is sent as is. disableEvent follows the same rule.
    if (name == null) {
      throw new FMEServerException(this.resourceHelper_.getMessage("QSInvalidParameter", "name", null));
    }
    IFMEServerRequestMessage request = this.channel_.createRequestMessage("SE_ENABLE_SYSTEMEVENT");
    request.appendString("syseventName", name);
    this.channel_.genericRequest(request);
  }

  public void disableEvent(String name)
    throws FMEServerException
  {
    if (name == null) {
      throw new FMEServerException(this.resourceHelper_.getMessage("QSInvalidParameter", "name", null));
    }
    IFMEServerRequestMessage request = this.channel_.createRequestMessage("SE_DISABLE_SYSTEMEVENT");
    request.appendString("syseventName", name);
    this.channel_.genericRequest(request);
  }

  /**
   * Appends at most one syseventLimit field. Null directives produce an empty value, a map without
   * LIMIT adds nothing, and LIMIT mapped to null throws. Any other value is passed through as an
   * unparsed string, so a value such as "abc" is left for the server to judge.
   */
  private void processLimitFilter(IFMEServerRequestMessage request, Map<String, String> directives)
    throws FMEServerException
  {
    if (directives == null)
      request.appendString("syseventLimit", "");
    else if (directives.containsKey("LIMIT"))
    {
      String directiveValue = directives.get("LIMIT");
      if (directiveValue == null)
        throw new FMEServerException(this.resourceHelper_.getMessageResourceString("QSInvalidParameter", new Object[] { "directives", directives }));
      request.appendString("syseventLimit", directiveValue);
    }
  }

  private void processSystemEventNameFilter(IFMEServerRequestMessage request, Map<String, String> directives)
    throws FMEServerException
  {
    // Unlike the limit helper, null directives add no field here rather than an empty one.
    if ((directives != null) && (directives.containsKey("FILTER_NAME")))
    {
      String directiveValue = directives.get("FILTER_NAME");
      if (directiveValue == null)
        throw new FMEServerException(this.resourceHelper_.getMessageResourceString("QSInvalidParameter", new Object[] { "directives", directives }));
      request.appendString("syseventFilterName", directiveValue);
    }
  }
}
