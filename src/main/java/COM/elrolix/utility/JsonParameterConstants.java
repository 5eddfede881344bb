package COM.elrolix.utility;

/*
 * This interface was created to prevent hard-coding JSON parameter definitions
 * in .java files. For documentation on the JSON format, see the FME Help:
 * * JSON Format
 * * JSON Parameters
 */
public interface JsonParameterConstants
{
	// Minimum build number supporting JSON parameters.
	public static final int kJsonParameterMinBuildNumber = 22000;

	// ----------------------------------------------------------------
	// REQ - Common JSON Parameter Definition Keys:
	// These keys are common to all parameter types.
	// ----------------------------------------------------------------
	// Must be a valid FME Token name, see "FME Tokens" in FME Help.
	public static final String kKeyName = "name";
	// The user-facing parameter label
	public static final String kKeyPrompt = "prompt";
	// true/false
	public static final String kKeyRequired = "required";
	// The default value when the parameter is created in the UI
	// i.e. upon adding a Transformer.
	public static final String kKeyDefaultValue = "defaultValue";
	// The selectable component type
	public static final String kKeyType = "type";
	/**
	 * valueType takes one of the kValueType values further down, and type takes one of the kType
	 * values.
	 */
	public static final String kKeyValueType = "valueType";
	/**
	 * choiceSettings holds the kChoiceSettings keys, which apply to web connection choices.
	 */
	public static final String kKeyChoiceSettings = "choiceSettings";
	/**
	 * Each choices entry is keyed by kKeyChoicesValue and kKeyChoicesDisplay. choiceSet instead
	 * names a built-in set, one of the kChoiceSet values.
	 */
	public static final String kKeyChoices = "choices";
	public static final String kKeyChoiceSet = "choiceSet";
	/**
	 * Takes kReprojectionEngineFme. The stringEncodedParts note pairs it with the
	 * coordinateSystems choice set.
	 */
	public static final String kKeyReprojectionEngine = "reprojectionEngine";
	/**
	 * Takes one of the kEditor values.
	 */
	public static final String kKeyEditor = "editor";
	// OPTIONAL - the delimiter to use between multiple selections.
	// If unspecified, the default value is a space (" ").
	public static final String kKeyDelimiter = "delimiter";

	// ----------------------------------------------------------------
	// OPT - JSON Parameter Definition Keys, uncommon to grouped types:
	// These keys are dependent on their type value.
	// ----------------------------------------------------------------
	// REQ - The value to be reported to the translation / template.
	public static final String kKeyChoicesValue = "value";
	// REQ - The user-facing display value
	public static final String kKeyChoicesDisplay = "display";

	// REQ - Colors
	public static final String kKeyShowEditButton = "showEditButton";
	/**
	 * alpha, colorSpace and componentValueType are color keys. colorSpace takes a kColorSpace
	 * value and componentValueType takes a kComponentValueType value.
	 */
	public static final String kKeyAlpha = "alpha";
	public static final String kKeyColorSpace = "colorSpace";
	public static final String kKeyComponentValueType = "componentValueType";

	// OPT - DateTime and Color
	public static final String kKeyFormat = "format";
	// OPT - The allowable syntax / characters. Defaults
	// to "all", meaning anything is allowed.
	// Options:
	// * all
	// * alphanumeric
	// * alphanumericUnderscore (allows - and _ )
	public static final String kKeyFamily = "family";
	// Allows milliseconds to be used.
	// Values: true/false
	public static final String kKeyMilliseconds = "milliseconds";

	// REQ - The timezone to use. Available params:
	// * kTimeZoneUtc = "utc";
	// * kTimeZoneLocal = "local";
	public static final String kKeyTimezone = "timeZone";

	// OPT - The FileMode to use. Available params:
	// * kAccessModeRead = "read";
	// * kAccessModeWrite = "write";
	public static final String kKeyAccessMode = "accessMode";
	// OPT - Verify that the selected knob exists.
	// true / false. Defaults to false.
	// Also supported in folder trees.
	public static final String kKeyValidateExistence = "validateExistence";
	// OPT - Where arrays of items to select are supported (listbox
	// and tree at the time of writing), this parameter defines
	// selectable items. Available params: files / folder
	public static final String kKeyItemsToSelect = "itemsToSelect";
	// OPT - Set for file listboxes. Defaults to toggle. Toggle allows
	// multiple entries to be chosen. Drop down, when multiple selections
	// allowed, modifies a text entry with the actually selected values.
	// Note: When combined with itemsToSelect="folders", this
	// property is essentially unused because there is no sensible way
	// to provide an interactive multi-folder picker. Late-breaking note:
	// it is also incompatible with itemsToSelect="filegeodb".
	// true / false. Default to false ("drop down").
	public static final String kKeySelectMultiple = "selectMultiple";

	// OPT - Number limits.
	public static final String kKeyMinimum = "minimum";
	/**
	 * Each bound has a separate key for its exclusive form, so minimum and minimumExclusive are
	 * distinct names.
	 */
	public static final String kKeyMinimumExclusive = "minimumExclusive";
	public static final String kKeyMaximum = "maximum";
	public static final String kKeyMaximumExclusive = "maximumExclusive";
	public static final String kKeyMultipleOf = "multipleOf";
	// OPT - Intended for sliders, currently unhandled
	public static final String kKeyShowSlider = "showSlider";
	// OPT - Show a confirmation window. True / false.
	public static final String kKeyShowConfirm = "showConfirm";

	// OPT - Trim whitespace (spaces/tabs, etc.) from the beginning and end of the input.
	// True / false. Default: true.
	public static final String kKeyTrimWhitespace = "trimWhitespace";

	// OPT - Where a group is being used, define the supported types.
	// Currently used by ActiveChoice, ActiveGroup, ActiveDisclosureGroup.
	public static final String kKeySupportedTypes = "supportedTypes";

	// REQ - Extent Editors
	public static final String kKeyBounds = "bounds";
	/**
	 * The four edge keys sit inside the bounds value of an extent editor.
	 */
	public static final String kKeyBottom = "bottom";
	public static final String kKeyLeft = "left";
	public static final String kKeyRight = "right";
	public static final String kKeyTop = "top";

	// REQ - Checkboxes
	public static final String kKeyCheckedValue = "checkedValue";
	/**
	 * Both checkbox keys fall under the REQ heading above.
	 */
	public static final String kKeyUncheckedValue = "uncheckedValue";

	// REQ - For geometry
	public static final String kKeyGeometryEncoding = "geometryEncoding";

	// OPT - Allows a URL to be specified for a file. Has no effect
	// on other types.
	public static final String kKeyAllowUrl = "allowURL";

	// OPT - Which FME Server resources should be checked. Can be a
	// URL to a particular service, or a single parameter name, in
	// which case, all supported parameters are checked.
	// (URLs do not need URL-encoding because Service/Resource names
	// cannot contain commas, which is the only reserved character
	// in the field. ... i.e. does not apply to parameterNames.
	// In this case, everything after the colon ":" is parameter names.
	// Examples:
	// * ["fmeserver://ProjectA/WorkspaceB"]
	// * ["fmeserver://ProjectA/WorkspaceB","fmeserver://ProjectB/WorkspaceC"]
	// * ["fmeserver://ProjectA/WorkspaceB:param1,param2"]
	// Notes:
	// * Project names and Service names cannot contain
	//   URL-reserved characters, so do not need to be escaped.
	// * If named parameters are specified, but a parameter name
	//   does not exist on the target.
	public static final String kKeyParameters = "parameters";
	/**
	 * Separate from parameters. Under the note above, names after ":" in a parameters entry also
	 * name parameters.
	 */
	public static final String kKeyParameterNames = "parameterNames";

	// ----------------------------------------------------------------
	// OPT - Additional JSON Parameter Definition Keys:
	// These are optional keys that all parameter types may receive.
	// ----------------------------------------------------------------
	// OPT - Works as the opposite of required; if hidden is true,
	// then visible is false, and the parameter is hidden in the UI.
	// Defaults to false (visible).
	public static final String kKeyHidden = "hidden";
	// OPT - Defines how a value should be rendered. Currently is only
	// used for Numbers and Dates.
	public static final String kKeyValueFormat = "valueFormat";
	// OPT - Where supported, the component rendering style.
	public static final String kKeyStyle = "style";
	// OPT - Extent Editor
	public static final String kKeyIncludeSize = "includeSize";
	public static final String kKeyIncludeStyle = "includeStyle";
	// OPT - Extent Editor
	public static final String kKeyIncludeEffects = "includeEffects";

	// OPT - Controls visibility of the component under certain conditions.
	public static final String kKeyVisibility = "visibility";
	// OPT - A visibility type of "hiddenEnabled" renders the component
	// invisible, but will still report to the transformable inputs.
	public static final String kVisibilityHiddenEnabled = "hiddenEnabled";

	// OPT - Condition building.
	public static final String kKeyIf = "if";
	/**
	 * if and then form a condition pair under visibility. The $ keywords below build the if part.
	 */
	public static final String kKeyThen = "then";
	// OPT - Condition keyword definitions:
	public static final String kKeyVisibilityConditionAnyOf = "$anyOf";
	/**
	 * The $ prefix keeps condition operators apart from the plain parameter and value operands.
	 */
	public static final String kKeyVisibilityConditionNot = "$not";
	public static final String kKeyVisibilityConditionIsEnabled = "$isEnabled";
	public static final String kKeyVisibilityConditionEquals = "$equals";
	public static final String kKeyVisibilityConditionParameter = "parameter";
	/**
	 * Same string as kKeyChoicesValue; which one is meant depends on whether the key sits in a
	 * condition or in a choice entry.
	 */
	public static final String kKeyVisibilityConditionValue = "value";

	// ----------------------------------------------------------------
	// OPT - Parameter Types:
	// ----------------------------------------------------------------
	public static final String kTypeListbox = "listbox";
	/**
	 * Values for kKeyType.
	 */
	public static final String kTypeTree = "tree";
	public static final String kTypeText = "text";
	public static final String kTypeNumber = "number";
	public static final String kTypeDropdown = "dropdown";
	public static final String kTypeColor = "color";
	public static final String kTypeDateTime = "datetime";
	public static final String kTypeFile = "file";
	public static final String kTypePassword = "password";
	public static final String kTypeGeometry = "geometry";
	/**
	 * A checkbox takes kKeyCheckedValue and kKeyUncheckedValue.
	 */
	public static final String kTypeCheckbox = "checkbox";
	/**
	 * A group takes kKeySupportedTypes to name the types it allows.
	 */
	public static final String kTypeGroup = "group";
	public static final String kTypeFont = "font";

	// ----------------------------------------------------------------
	// REQ - Value Types:
	// ----------------------------------------------------------------
	public static final String kValueTypeString = "string";
	// TODO: kValueTypeStringEncoded should be supported - it becomes
	// necessary if "express" values are allowed.
	public static final String kValueTypeStringEncoded = "stringEncoded";
	// Special types. May only be used with specific component types:
	// * CoordinateSystem (choiceSet=coordinateSystems, & reprojectionEngine)
	// * Geometry (geometryEncoding)
	public static final String kValueTypeStringEncodedParts = "stringEncodedParts";

	// ----------------------------------------------------------------
	// OPT - Choice Sets:
	// ----------------------------------------------------------------
	public static final String kChoiceSetCoordinateSystems = "coordinateSystems";
	/**
	 * Values for kKeyChoiceSet. coordinateSystems is also the one paired with stringEncodedParts.
	 */
	public static final String kChoiceSetDbConnections = "dbConnections";
	/**
	 * Web connections are the choice set that kChoiceSettingsServices and
	 * kChoiceSettingsExcludeServices apply to.
	 */
	public static final String kChoiceSetWebConnections = "webConnections";
	public static final String kChoiceSetEncodings = "encodings";
	public static final String kChoiceSetUserDefined = "userDefined";

	// ----------------------------------------------------------------
	// OPT - Choice Settings:
	// * Used with Web Connections.
	// ----------------------------------------------------------------
	// OPT - If there exists a value, then we specify the services
	// as an array. Can be used in conjunction with kChoiceSettingsExcludeServices
	public static final String kChoiceSettingsServices = "services";
	// OPT - If there exists a value, then we specify exclude the
	// services as an array. Can be used in conjunction with kChoiceSettingsServices
	public static final String kChoiceSettingsExcludeServices = "excludedServices";

	// ----------------------------------------------------------------
	// OPT - Reprojection Engines:
	// * Currently this is the only reprojection engine type, but this
	//   value is included for consistency.
	// ----------------------------------------------------------------
	public static final String kReprojectionEngineFme = "fme";

	// ----------------------------------------------------------------
	// OPT - Editor:
	// Defines how a value is edited if neither doesn't fit a type.
	// ----------------------------------------------------------------
	public static final String kEditorPlainText = "plaintext";
	/**
	 * Values for kKeyEditor.
	 */
	public static final String kEditorUrl = "url";
	public static final String kEditorHtml = "html";

	// ----------------------------------------------------------------
	// OPT - Color Spaces:
	// Defines the color space in which to express colors.
	// ----------------------------------------------------------------
	public static final String kColorSpaceRgb = "rgb";
	/**
	 * Values for kKeyColorSpace.
	 */
	public static final String kColorSpaceHsv = "hsv";
	public static final String kColorSpaceCmyk = "cmyk";
	public static final String kColorSpaceHsl = "hsl";

	// ----------------------------------------------------------------
	// OPT - Component Value Types:
	// Defines the data representation of the ColorPicker components.
	// ----------------------------------------------------------------
	public static final String kComponentValueTypeFloat = "float";
	/**
	 * Values for kKeyComponentValueType.
	 */
	public static final String kComponentValueTypeInt = "int";
	public static final String kComponentValueTypeHex = "hex";

	// -----------------------------------------------------------------
	// OPT - Value Format
	// -----------------------------------------------------------------
	// The only supported format (for now) is tokenized date.
	public static final String kFormatDate = "date";

	// -----------------------------------------------------------------
	// OPT - Timezone:
	// * Used in DateTime parameters
	// -----------------------------------------------------------------
	public static final String kTimeZoneUtc = "utc";
	/**
	 * Values for kKeyTimezone.
	 */
	public static final String kTimeZoneLocal = "local";

	// -----------------------------------------------------------------
	// OPT - Access Modes:
	// * Used with file and folder picker, with the accessMode property.
	// -----------------------------------------------------------------
	public static final String kAccessModeRead = "read";
	/**
	 * Values for kKeyAccessMode.
	 */
	public static final String kAccessModeWrite = "write";

	// -----------------------------------------------------------------
	// OPT - Items To Select:
	// -----------------------------------------------------------------
	// * Settable for such component types as "listbox" and "tree" and
	//   dictates the allowed selection type. This should not be specified
	//   for other item types, since it refers to sets of items, so wouldn't
	//   make sense in the context of other pickers.
	// * If unspecified, the component would generally show both allowed files
	//   and folders and expect a list of files.
	public static final String kItemsToSelectFiles = "files";
	/**
	 * The note at kKeySelectMultiple says that key is essentially unused when combined with
	 * folders.
	 */
	public static final String kItemsToSelectFolders = "folders";
	// Note: This one is specific to FileGeodatabase. It an exception that applies
	// to "ACCESS_MODE=read" scenarios where the filegeodb tree to be specifiable
	// like a folder, rather than like a file. In that scenario,
	// "VALIDATE_EXISTENCE=true" would also require specifying.
	public static final String kItemsToSelectFileGeodb = "filegeodb";

	/**
	 * Value for kKeyGeometryEncoding; it is the only geometry encoding constant defined here.
	 */
	public static final String kGeometryEncodingFmeXml = "fmeXML";

	// ---------------------------------------------------------------------
	// OPT - Style:
	// ---------------------------------------------------------------------
	// checkable
	public static final String kStyleCheckable = "checkable";

	// ---------------------------------------------------------------------
	// Default Delimiter
	// ---------------------------------------------------------------------
	public static final String kDelimiterDefault = " ";

	// ---------------------------------------------------------------------
	// OPT - Visibility Type:
	// ---------------------------------------------------------------------
	// Setting the visibility type to "visibleDisabled" causes the component
	// to render but be disabled.
	public static final String kVisibilityTypeDisabled = "visibleDisabled";

}
