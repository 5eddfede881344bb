/*
 * Names the keywords for GUI line types, plus one prefix and two suffixes, as string constants.
 * Interface fields are implicitly public, static and final, so an implementing class can use them
 * unqualified.
 */
package COM.elrolix.utility;

public interface GuiLineConstants
{
	/**
	 * Values are upper-case, and String.equals is case-sensitive, so a lower-case "choice" will
	 * not match kGuiLineTypeChoice.
	 */
	String kGuiLineTypeActiveChoiceLookup		= "ACTIVECHOICE_LOOKUP";
	String kGuiLineTypeActiveGroup				= "ACTIVEGROUP";
	String kGuiLineTypeActiveDisclosureGroup	= "ACTIVEDISCLOSUREGROUP";
	String kGuiLineTypeAttrList					= "ATTRLIST";
	String kGuiLineTypeCheckbox					= "CHECKBOX";
	String kGuiLineTypeCheckboxWithLabel		= "CHECKBOX_WITHLABEL";
	String kGuiLineTypeChoice					= "CHOICE";
	String kGuiLineTypeColor					= "COLOR";
	String kGuiLineTypeColorPick				= "COLOR_PICK";
	String kGuiLineTypeCoordsys					= "COORDSYS";
	String kGuiLineTypeCsmapCoordsys			= "CSMAP_COORDSYS";
	String kGuiLineTypeDate						= "DATE";
	/**
	 * DATETIME and DATE_TIME differ only by the underscore, so they are two separate keys under
	 * String.equals, not spellings of one.
	 */
	String kGuiLineTypeDateTime 				= "DATETIME";
	String kGuiLineTypeDateUnderscoreTime 		= "DATE_TIME";
	String kGuiLineTypeDestGeodatabase			= "DEST_GEODATABASE";
	String kGuiLineTypeDirName					= "DIRNAME";
	String kGuiLineTypeDirNameSrc				= "DIRNAME_SRC";
	String kGuiLineTypeDisclosureGroup			= "DISCLOSUREGROUP";
	String kGuiLineTypeDynamicSingleSelect		= "DYNAMIC_SINGLE_SELECT";
	String kGuiLineTypeDynamicMultiSelect		= "DYNAMIC_MULTI_SELECT";
	String kGuiLineTypeEncoding					= "ENCODING";
	String kGuiLineTypeFeatureTypes				= "FEATURE_TYPES";
	String kGuiLineTypeFile						= "FILE";
	String kGuiLineTypeFileOrUrl				= "FILE_OR_URL";
	String kGuiLineTypeFileMustExist			= "FILEMUSTEXIST";
	String kGuiLineTypeFileName					= "FILENAME";
	String kGuiLineTypeFileNameMustExist		= "FILENAME_MUSTEXIST";
	String kGuiLineTypeFloat					= "FLOAT";
	String kGuiLineTypeFloatOrChoice			= "FLOAT_OR_CHOICE";
	String kGuiLineTypeFont						= "FONT";
	String kGuiLineTypeGeometry					= "GEOMETRY";
	String kGuiLineTypeGeometryPick				= "GEOMETRY_PICK";
	/**
	 * INT and INTEGER are likewise two distinct strings; a check against one of them does not
	 * match the other.
	 */
	String kGuiLineTypeInt						= "INT";
	String kGuiLineTypeIntOrChoice				= "INT_OR_CHOICE";
	String kGuiLineTypeInteger					= "INTEGER";
	String kGuiLineTypeLookupChoice				= "LOOKUP_CHOICE";
	String kGuiLineTypeLookupListbox			= "LOOKUP_LISTBOX";
	String kGuiLineTypeListbox					= "LISTBOX";
	String kGuiLineTypeNamedConnection			= "NAMED_CONNECTION";
	String kGuiLineTypeNamedDbConnection		= "NAMED_DB_CONNECTION";
	/**
	 * MULTIDIR and MULTIDIRECTORY are distinct values too, so code accepting both must test each.
	 */
	String kGuiLineTypeMultiDir 				= "MULTIDIR"; 
	String kGuiLineTypeMultiDirectory 			= "MULTIDIRECTORY"; 
	String kGuiLineTypeMultiFile				= "MULTIFILE";
	String kGuiLineTypeNamedGroup				= "NAMEDGROUP";
	String kGuiLineTypeNamedMessage 			= "NAMEDMESSAGE"; 
	String kGuiLineTypeNewAttr					= "NEW_ATTR";
	String kGuiLineTypePassword					= "PASSWORD";
	String kGuiLineTypeProjCoordsys				= "PROJ_COORDSYS";
	String kGuiLineTypeRangeSlider 				= "RANGE_SLIDER"; 
	String kGuiLineTypeSingleSelect				= "SINGLE_SELECT";
	String kGuiLineTypeSourceGeodatabase		= "SOURCE_GEODATABASE";
	String kGuiLineTypeString					= "STRING";
	String kGuiLineTypeStringOrChoice			= "STRING_OR_CHOICE";
	String kGuiLineTypeStringOrEncoding 		= "STRING_OR_ENCODING"; 
	String kGuiLineTypeStringOrLookupChoice		= "STRING_OR_LOOKUP_CHOICE";
	String kGuiLineTypeText						= "TEXT";
	String kGuiLineTypeTextEdit					= "TEXT_EDIT";
	String kGuiLineTypeTextEditHtml				= "TEXT_EDIT_HTML";
	String kGuiLineTypeUrl						= "URL";
	String kGuiLineTypeWebFile					= "WEBFILE";
	String kGuiLineTypeWebSelect				= "WEB_SELECT";

	String kGuiLineTypeRegexpOrString			= "REGEXP_OR_STRING";

	/**
	 * Ends in a colon, so it is a prefix that further text follows rather than a whole keyword; a
	 * startsWith test against it includes the colon.
	 */
	String kExcludeServicesPrefix				= "EXCLUDE_SERVICES:";
	/**
	 * Unlike the line types, these two begin with an underscore, so concatenating one to a keyword
	 * such as STRING gives STRING_ENCODED or STRING_OR_ATTR.
	 */
	String kEncodedSuffix						= "_ENCODED";
	String kOrAttrSuffix						= "_OR_ATTR";

} // end interface GuiLineConstants
