package COM.elrolix.fmeserver.api.relay;

/**
 * Constants used for publisher properties
 *
 */
public interface IFMERelayConstants {
	/* Publisher Properties Schema */
	static public final String kPropFMEPublisherSchema 	= "FMEPUBLISHERSCHEMA";

	/* Publisher Properties Data */
	static public final String kPropFMEPublisherData 	= "FMEPUBLISHERDATA";

	/* GUI Attributes for a Publisher Property */
	static public final String kGUIAttrLabel 			= "gui_label";
	/**
	 * Keys for the attributes of a single publisher property.
	 */
	static public final String kGUIAttrType 			= "gui_type";
	static public final String kGUIAttrConfig 			= "gui_config";
	static public final String kGUIAttrFlags 			= "gui_flags";
	/**
	 * Unlike the keys above, this one has no gui_ prefix, so matching on gui_ does not cover it.
	 */
	static public final String kGUIAttrGlobalID 		= "fme_global_id";

	/* Publisher Property Flags */
	static public final String kGUIFlagOptional			= "OPTIONAL";

	/* Publisher Property Attribute Separator */
	static public final String kPropertySeparator		= "-";
}
