package COM.elrolix.fmeserver.api.notification;

/**
 * Shared string keys and values for subscriber properties, GUI attributes, email settings and
 * retry policy. Changing a value changes the key that every user of the constant writes and looks
 * up.
 */
public interface IFMENotificationConstants
{
	// To store FME Subscriber configuration schema xml in a property "CONFIGURATION/PROPERTY"
	// property category should be the FME_SUBSCRIBER.<TYPE> where type is a unique name for a type
	String kPropFMESubscriberSchema = "FMESUBSCRIBERSCHEMA";
	
	// To store the FME Subscriber data in xml format  in a property "CONFIGURATION/PROPERTY"
	// property category should be the same type as set for the schema kPropFMESubscriberSchema in a property "CONFIGURATION/PROPERTY"
	String kPropFMESubscriberData = "FMESUBSCRIBERDATA";
	
	// gui attributes constants
	String kGUIAttrLabel  = "gui_label";
	String kGUIAttrType   = "gui_type";
	String kGUIAttrConfig = "gui_config";
	String kGUIAttrFlags  = "gui_flags";
	String kGUIAttrMinValue  = "gui_minvalue";
	String kGUIAttrUnits  = "gui_units";
	String kGUIAttrGlobalID  = "fme_global_id";
	String kGUIAttrParam  = "gui_param";

	// optional value for gui_flags attribute
	String kGUIFlagOptional = "OPTIONAL";
	
	// value for gui_param attribute
	String kGUIParamLiteral = "LITERAL";

	// To store FMEPUBPARAMDATA in a property
	String kPropFMEPubParamData = "FMEPUBPARAMDATA";

	// To store the TMDIRECTIVES in a property "CONFIGURATION/PROPERTY"
	String kPropFMETMDirectives = "FMETMDIRECTIVES";

	// values for GUI_TYPE attribute
	String kGUIAttr_PubParam = "PUB_PARAMS";
	String kGUIAttr_TMDirectives = "TM_DIRECTIVES";
	String kGUIAttr_Workspace = "WORKSPACE";
	String kGUIAttr_Repository = "REPOSITORY";

	// value to indicate subscriber type
	String kSubscriberType_Workspace = "workspace";
	
	// Email property constants
	String kPropEmailTo = "EMAIL_TO";		// REQUIRED
	String kPropEmailCc = "EMAIL_CC";		// OPTIONAL
	String kPropEmailBcc = "EMAIL_BCC";		// OPTIONAL
	String kPropEmailSubject = "EMAIL_SUBJECT"; // OPTIONAL
	String kPropEmailContentType = "EMAIL_CONTENT_TYPE";   //OPTIONAL (expected values are text/plain or text/html)
	String kPropEmailTemplate = "EMAIL_TEMPLATE";   //OPTIONAL (email template name which contains both content and subject)
	/**
	 * Lower-case dotted keys, separate from the EMAIL_CC and EMAIL_BCC property names above.
	 */
	String kKeyEmailCc = "email.cc";
	String kKeyEmailBcc = "email.bcc";
	
	String kPropDescription = "DESCRIPTION";
	String kPropertySeparator = "-";
	
	// Retry policy property constants
	
	String kRetryPolicyType = "RETRY_POLICY_TYPE";
	/**
	 * Each retry policy setting has its own key. The value types are not fixed here.
	 */
	String kRetryPolicyMaxAttempts = "RETRY_POLICY_MAX_ATTEMPTS";
	String kRetryPolicyWaitDuration = "RETRY_POLICY_WAIT_DURATION";
	String kRetryPolicyMaxWaitDuration = "RETRY_POLICY_MAX_WAIT_DURATION";
	String kRetryPolicyBackoffMultiplier = "RETRY_POLICY_BACKOFF_MULT";
	String kRetryPolicyRandomizationFactor = "RETRY_POLICY_RANDOM_FACTOR";	
	String kRetryPolicyStartTime = "RETRY_POLICY_START_TIME";

	String kPropRetryPolicy = "RETRY_POLICY_CATEGORY";
}
