package COM.elrolix.fmeserver.api.schedule;

import COM.elrolix.fmeserver.api.FMEServerUtils;
import COM.elrolix.fmeserver.api.IFMEServerMessageConstants;

import org.dom4j.Element;

/**
 * Base for task configs. key_ and description_ are protected and non-final so that create can
 * overwrite them after decodeFrom has built the subclass.
 */
public abstract class FMETaskConfig implements IFMETaskConfig, IFMEServerMessageConstants
{
    // A reference to the 'key', i.e. category+name pair.
    protected FMETaskKey key_;

    // A description of the task.
    protected String description_;

    /**
     * Creates an instance of a <code>FMETaskConfig</code> using the values provided.
     * @param category category of task.
     * @param name name of task.
     * @param description description of task.
     */
    FMETaskConfig(String category, String name, String description)
    {
        key_ = FMETaskKey.create(category, name);
        description_ = description;
    }

    /**
     * Constructs an instance of this class from an XML node.
     * @param node xml data to parse to create task config.
     */
    FMETaskConfig(Element node)
    {
        // A missing attribute becomes a null category, name or description. Nothing here rejects
        // it.
        this(node.attributeValue( "category" ), node.attributeValue("name"), node.attributeValue("description"));
    }

    /* (non-Javadoc)
     * @see COM.elrolix.fmeserver.api.schedule.IFMETaskConfig#getCategory()
     */
    @Override
    public String getCategory()
    {
        // The getters return prettyUpString output, while getKey returns the stored values
        // unchanged.
        return FMEServerUtils.prettyUpString(key_.getCategory());
    }

    /* (non-Javadoc)
     * @see COM.elrolix.fmeserver.api.schedule.IFMETaskConfig#getName()
     */
    @Override
    public String getName()
    {
        return FMEServerUtils.prettyUpString(key_.getName());
    }
    
    /* (non-Javadoc)
     * @see COM.elrolix.fmeserver.api.schedule.IFMETaskConfig#getKey()
     */
    @Override
    public FMETaskKey getKey()
    {
        return this.key_;
    }

    /* (non-Javadoc)
     * @see COM.elrolix.fmeserver.api.schedule.IFMETaskConfig#getDescription()
     */
    @Override
    public String getDescription()
    {
        return FMEServerUtils.prettyUpString(description_);
    }

    /* (non-Javadoc)
     * @see COM.elrolix.fmeserver.api.schedule.IFMETaskConfig#setDescription(java.lang.String)
     */
    @Override
    public void setDescription(String description)
    {
        description_ = description;
    }
    
    protected static void addElement( IFMETaskConfig taskConfig, Element node )
    {
        node.addAttribute( "category", taskConfig.getCategory() );
        node.addAttribute( "name", taskConfig.getName() );
        node.addAttribute( "description", taskConfig.getDescription() );
    }
    
    /**
     * The public entry point always keeps the full transformation request.
     */
    public static IFMETaskConfig decodeFrom( Element root )
    {
        return decodeFrom( root, false );
    }
    
    private static FMETaskConfig decodeFrom( Element root, boolean excludeTransformationRequest )
    {
        // TRANSFORMATIONTASKCONFIG is checked first. If both children are present, the
        // notification config is never read.
        Element node = root.element( "TRANSFORMATIONTASKCONFIG" );
        if ( node != null ) {
            return new FMETransformationTaskConfig( node, excludeTransformationRequest );
        }
    
        node = root.element( "NOTIFICATIONTASKCONFIG" );
        if ( node != null ) {
            return new FMENotificationTaskConfig( node );
        }
        
        // The message carries the whole root XML, showing which element lacked a known config.
        throw new UnsupportedOperationException(root.asXML());
    }
    
    /**
     * Creates a task config from a config xml element
     * @param category category of task.
     * @param name name of task.
     * @param description description of task.
     * @param root element holding the task config.
     * @param excludeTransformationRequest whether to keep only the subsection
     * and workspace path of a transformation request.
     * @return the task config
     * @throws UnsupportedOperationException if the element holds no task config
     */
    public static IFMETaskConfig create( String category, String name, String description, Element root, boolean excludeTransformationRequest )
    {
        // The category, name and description given as arguments replace those read from the
        // element. An element without a known config still throws.
        FMETaskConfig config = decodeFrom( root, excludeTransformationRequest );
        config.key_ = FMETaskKey.create(category, name);
        config.description_ = description;
        return config;
    }
}
