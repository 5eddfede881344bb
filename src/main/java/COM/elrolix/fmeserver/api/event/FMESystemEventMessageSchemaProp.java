package COM.elrolix.fmeserver.api.event;

/**
 * A property of a system event message schema: its name and the description shown with it.
 */
public class FMESystemEventMessageSchemaProp implements IFMESystemEventMessageSchemaProp
{
  private final String name;
  private final String description;

  public FMESystemEventMessageSchemaProp(String name, String description)
  {
    this.name = name;
    this.description = description;
  }

  @Override
  public String getName() {
    return this.name;
  }

  @Override
  public String getDescription() {
    return this.description;
  }
}
