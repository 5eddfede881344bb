/*
 * Gathers the fixed codes passed between callers and the FME Objects layer: status results,
 * geometry type names and reserved attribute names as strings, geometry primitive enumerations,
 * attribute and raster data types, raster settings, log levels, appearance and texture settings,
 * and reader keywords. The class has no methods or state; every member is a static final int or
 * String, so nothing depends on call order. Values repeat across groups, so a bare number means
 * nothing without knowing which group it came from.
 */
package COM.elrolix.fmeobjects;

/**
 * Every field is a compile-time constant, so javac copies its value into each class that reads it.
 * Changing a value here does not reach callers that were already compiled until they are rebuilt
 * too.
 */
public final class FMETypes
{
/**
  * Return values in status fields.
  */
public static final int FME_SUCCESS   = 0;
/**
 * Success is 0 and failure is 1, so a status of 1 must not be read as a true or successful result.
 */
public static final int FME_FAILURE   = 1;

/**
 * The features put out by the reader have their geometrical type specified by
 * the value of this attribute.
 */
public static final String FME_TYPE             = "fme_type";
/**
 * Being Strings, these type values must be compared with equals rather than ==, because a value
 * read back from a feature need not be the same String object as the constant.
 */
public static final String FME_TYPE_NOGEOM      = "fme_no_geom";
public static final String FME_TYPE_POINT       = "fme_point";
public static final String FME_TYPE_LINE        = "fme_line";
public static final String FME_TYPE_AREA        = "fme_area";
public static final String FME_TYPE_TEXT        = "fme_text";
/* used in conjunction with fme_type = FME_TYPE_POINT. */
public static final String FME_TYPE_ELLIPSE     = "fme_ellipse";
/**
 * Per the comments nearby, an arc uses the start and sweep angle attributes as well as both axes,
 * while an ellipse uses only the two axes.
 */
public static final String FME_TYPE_ARC         = "fme_arc";
public static final String FME_TYPE_UNDEFINED   = "fme_undefined";

/* These feature attributes are reserved for the use of the core system. They */
/* are treated in a special way just before the feature is passed to the writer. */
public static final String FME_ATTR_ROTATION = "fme_rotation";
/* primary axis; used in conjunction with FME_TYPE_ELLIPSE or FME_TYPE_ARC */
public static final String FME_ATTR_PRIMARY_AXIS = "fme_primary_axis";
/* secondary axis; used in conjunction with FME_TYPE_ELLIPSE or FME_TYPE_ARC */
public static final String FME_ATTR_SECONDARY_AXIS = "fme_secondary_axis";
/* start angle; used in conjunction with FME_TYPE_ARC */
public static final String FME_ATTR_START_ANGLE = "fme_start_angle";
/* sweep angle; used in conjunction with FME_TYPE_ARC */
public static final String FME_ATTR_SWEEP_ANGLE = "fme_sweep_angle";
/* text string; used in conjunction with FME_TYPE_TEXT */
public static final String FME_ATTR_TEXT_STRING = "fme_text_string";
/* text size; used in conjunction with FME_TYPE_TEXT */
public static final String FME_ATTR_TEXT_SIZE = "fme_text_size";

/**
 * Each value is a single bit, so POINT | LINE gives 0x0003, and (0x0003 & FME_GEOM_LINE) != 0
 * holds. UNDEFINED is 0, so an AND test against it is always false; compare it with == instead.
 */
public static final int FME_GEOM_UNDEFINED = 0x0000;
public static final int FME_GEOM_POINT = 0x0001;
public static final int FME_GEOM_LINE = 0x0002;
public static final int FME_GEOM_POLYGON = 0x0004;
public static final int FME_GEOM_DONUT = 0x0008;
public static final int FME_GEOM_AGGREGATE = 0x0200;

/**
  * Integer enumerations for FME Objects geometry primitives
  */
public static final int IFMENULL = 0;
/**
 * The codes rise by one from IFMENULL at 0 to IFMEMESH at 35, so they suit switch labels but not
 * bit masks.
 */
public static final int IFMEAREA = 1;
public static final int IFMESIMPLEAREA = 2;
public static final int IFMEDONUT = 3;
public static final int IFMEELLIPSE = 4;
public static final int IFMEPOLYGON = 5;
public static final int IFMECURVE = 6;
public static final int IFMEPATH = 7;
public static final int IFMESEGMENT = 8;
public static final int IFMEARC = 9;
public static final int IFMELINE = 10;
public static final int IFMEPOINT = 11;
public static final int IFMERASTER = 12;
public static final int IFMETEXT = 13;
public static final int IFMEAGGREGATE = 14;
public static final int IFMEMULTIAREA = 15;
public static final int IFMEMULTICURVE = 16;
public static final int IFMEMULTIPOINT = 17;
public static final int IFMEMULTITEXT = 18;
public static final int IFMEFACE = 19;
public static final int IFMESURFACE = 20;
public static final int IFMETRIANGLESTRIP = 21;
public static final int IFMETRIANGLEFAN = 22;
public static final int IFMECOMPOSITESURFACE = 23;
public static final int IFMESOLID = 24;
public static final int IFMEBOX = 25;
public static final int IFMEEXTRUSION = 26;
public static final int IBREPSOLID = 27;
public static final int IFMESIMPLESURFACE = 28;
public static final int IFMERECTANGLEFACE = 29;
public static final int IFMEMULTISURFACE = 30;
public static final int IFMEMULTISOLID = 31;
public static final int IFMESIMPLESOLID = 32;
public static final int IFMECOMPOSITESOLID = 33;
public static final int IFMECSGSOLID = 34;
public static final int IFMEMESH = 35;
/**
 * IFMEPipe jumps to 40, leaving 36 to 39 unassigned here. A loop over 0 to 35 misses it, and an
 * array indexed by these codes needs length 41.
 */
public static final int IFMEPipe = 40;

/**
 * AVERAGE is 0 and marked as the default, so an int field left at Java's zero default selects it.
 */
public static final int FME_CLOSE_3D_AVERAGE_MODE                   = 0; /* Default behaviour */
public static final int FME_CLOSE_3D_EXTEND_MODE                    = 1;
public static final int FME_CLOSE_3D_EXTEND_OR_AVERAGE_Z_MODE       = 2;

/* Dimension constants */
public static final int FME_TWO_D = 2;
public static final int FME_THREE_D = 3;

/* NOTE: the FME_RIGHT_HAND_RULE and FME_LEFT_HAND_RULE
 * constants have multiple context.
 *
 * FME_RIGHT_HAND_RULE means:
 * - For polygons, the first coordinate should be the
 *   the lower left position and the remaining
 *   coordinates are ordered counterclockwise.
 * - Theta angle for arcs is counterclockwise.
 *
 * FME_LEFT_HAND_RULE means:
 * - For polygons, the first coordinate is ignored and
 *   the remaining coordinates are ordered clockwise.
 * - Theta angle for arcs is clockwise.
 */
public static final int FME_RIGHT_HAND_RULE = 0;
/**
 * Right-hand rule is 0, so an unset int field means right-hand ordering.
 */
public static final int FME_LEFT_HAND_RULE = 1;

/**
  * Data types for attributes.
  */
public static final int FME_ATTR_UNDEFINED =  0;
public static final int FME_ATTR_BOOLEAN =  1;
public static final int FME_ATTR_INT8 =  2;
public static final int FME_ATTR_UINT8 =  3;
public static final int FME_ATTR_INT16 =  4;
public static final int FME_ATTR_UINT16 =  5;
public static final int FME_ATTR_INT32 =  6;
public static final int FME_ATTR_UINT32 =  7;
public static final int FME_ATTR_REAL32 =  8;
public static final int FME_ATTR_REAL64 =  9;
public static final int FME_ATTR_REAL80 = 10;
public static final int FME_ATTR_STRING = 11;
public static final int FME_ATTR_ENCODED_STRING = 12;
/**
 * The attribute type codes run 0 to 14 without gaps. INT64 and UINT64 sit last rather than after
 * UINT32, so numeric order does not follow value width.
 */
public static final int FME_ATTR_INT64 = 13;
public static final int FME_ATTR_UINT64 = 14;

/**
 * CSG codes start at 1, so 0 matches no operation, and an unset int field is not a valid one.
 */
public static final int FME_CSG_UNION                 = 1;
public static final int FME_CSG_DIFFERENCE            = 2;
public static final int FME_CSG_INTERSECTION          = 3;

/* interpolation mode constants */
public static final int FME_NEARESTNEIGHBOR = 0;
public static final int FME_BILINEAR        = 1;
public static final int FME_BICUBIC         = 2;
public static final int FME_AVERAGE4        = 3;
public static final int FME_AVERAGE16       = 4;

/**
 * FME_SOURCE, 0xff or 255, lies far outside the 0 to 4 interpolation codes and the 0 to 2 cell
 * codes nearby, so it cannot collide with them.
 */
public static final int FME_SOURCE          = 0xff;

public static final int FME_STRETCH_CELLS = 0;
public static final int FME_SQUARE_CELLS = 1;
public static final int FME_PRESERVE_CELLS = 2;

public static final int FME_ACCESS_PATTERN_RANDOM = 0;
public static final int FME_ACCESS_PATTERN_HORIZONTAL = 1;
public static final int FME_ACCESS_PATTERN_VERTICAL = 2;

public static final int FME_TILE_TYPE_FIXED = 0;
public static final int FME_TILE_TYPE_FLEXIBLE = 1;

public static final int FME_DATA_TYPE_NULL = -1;
/**
 * Codes run from -1 for NULL to 9, from 64-bit reals down to 8-bit integers. Each signed form is
 * one above its unsigned partner, for example UINT32 is 4 and INT32 is 5.
 */
public static final int FME_DATA_TYPE_REAL64 = 0;
public static final int FME_DATA_TYPE_REAL32 = 1;
public static final int FME_DATA_TYPE_UINT64 = 2;
public static final int FME_DATA_TYPE_INT64 = 3;
public static final int FME_DATA_TYPE_UINT32 = 4;
public static final int FME_DATA_TYPE_INT32 = 5;
public static final int FME_DATA_TYPE_UINT16 = 6;
public static final int FME_DATA_TYPE_INT16 = 7;
public static final int FME_DATA_TYPE_UINT8 = 8;
public static final int FME_DATA_TYPE_INT8 = 9;

/**
 * The numbers rise from INFORM to FATAL, but STATISTIC and STATUSREPORT come after FATAL. A test
 * such as level >= FME_ERROR therefore also matches those two.
 */
public static final int FME_INFORM    = 0;
public static final int FME_WARN      = 1;
public static final int FME_ERROR     = 2;
public static final int FME_FATAL     = 3;
public static final int FME_STATISTIC = 4;
public static final int FME_STATUSREPORT = 5;

/* These are the face specifiers for tesselation */
public static final int BY_FACE                = 0;

/* Used in conjunction with FFETextCase functions */
public static final int FME_UPPERCASE = 1;
public static final int FME_LOWERCASE = 2;
public static final int FME_TITLECASE = 3;
public static final int FME_FULLTITLECASE = 4;

/**
 * Structure Description Specifiers for IFMEFeature-asHTML().
 */

public static final int FME_NAME = 1;
/**
 * Numerically, FME_NAME_VAL (3) equals FME_NAME | FME_VALUE, and FME_ATTR_LIST (4) is a separate
 * bit.
 */
public static final int FME_VALUE = 2;
public static final int FME_NAME_VAL = 3;
public static final int FME_ATTR_LIST = 4;

/**
 * Arc generation methods
 */
public static final int FME_ARC_BY_CENTER_POINT = 0;
public static final int FME_ARC_BY_CENTER_POINT_START_END = 1;
public static final int FME_ARC_BY_BULGE = 2;
public static final int FME_ARC_BY_3_POINTS = 3;

/**
 * Interpretation Types
 */

public static final int FME_INTERPRETATION_NULL = -1;
/**
 * Values -1 through 9 equal the FME_DATA_TYPE codes of the same name. Codes 10 to 15 add the
 * multi-channel and gray forms.
 */
public static final int FME_INTERPRETATION_REAL64 = 0;
public static final int FME_INTERPRETATION_REAL32 = 1;
public static final int FME_INTERPRETATION_UINT64 = 2;
public static final int FME_INTERPRETATION_INT64 = 3;
public static final int FME_INTERPRETATION_UINT32 = 4;
public static final int FME_INTERPRETATION_INT32 = 5;
public static final int FME_INTERPRETATION_UINT16 = 6;
public static final int FME_INTERPRETATION_INT16 = 7;
public static final int FME_INTERPRETATION_UINT8 = 8;
public static final int FME_INTERPRETATION_INT8 = 9;
public static final int FME_INTERPRETATION_RGB24 = 10;
public static final int FME_INTERPRETATION_RGBA32 = 11;
public static final int FME_INTERPRETATION_RGB48 = 12;
public static final int FME_INTERPRETATION_RGBA64 = 13;
public static final int FME_INTERPRETATION_GRAY8 = 14;
public static final int FME_INTERPRETATION_GRAY16 = 15;
/**
 * Single-channel codes restart at 64, leaving 16 to 63 unused, and pair each 8-bit form with the
 * 16-bit form one above it, from RED8 at 64 to ALPHA16 at 71. STRING at 0x100, which is 256, is
 * above them all.
 */
public static final int FME_INTERPRETATION_RED8 = 64;
public static final int FME_INTERPRETATION_RED16 = 65;
public static final int FME_INTERPRETATION_GREEN8 = 66;
public static final int FME_INTERPRETATION_GREEN16 = 67;
public static final int FME_INTERPRETATION_BLUE8 = 68;
public static final int FME_INTERPRETATION_BLUE16 = 69;
public static final int FME_INTERPRETATION_ALPHA8 = 70;
public static final int FME_INTERPRETATION_ALPHA16 = 71;
public static final int FME_INTERPRETATION_STRING = 0x100;

public static final int FME_REINTERPRET_MODE_RASTER = 1;
public static final int FME_REINTERPRET_MODE_BAND = 2;
public static final int FME_REINTERPRET_MODE_PALETTE = 3;

/**
 * Library types for IFMEDestination.beginLibraryDefinition(...) and
 * IFMEDestination.endLibraryDefinition().
 */

public static final int FME_LIB_APPEARANCE = 0;
public static final int FME_LIB_TEXTURE = 1;
public static final int FME_LIB_RASTER = 2;
public static final int FME_LIB_GEOMETRY_DEFINITION = 3;

/**
 * Maps take even codes, and each mask is the next odd code, so for these values mask equals map
 * plus 1, for example DIFFUSE_MAP 4 and DIFFUSE_MASK 5.
 */
public static final int FME_MAPPER_ALPHA_MAP = 0;
public static final int FME_MAPPER_ALPHA_MASK = 1;
public static final int FME_MAPPER_AMBIENT_MAP = 2;
public static final int FME_MAPPER_AMBIENT_MASK = 3;
public static final int FME_MAPPER_DIFFUSE_MAP = 4;
public static final int FME_MAPPER_DIFFUSE_MASK = 5;
public static final int FME_MAPPER_EMISSIVE_MAP = 6;
public static final int FME_MAPPER_EMISSIVE_MASK = 7;
public static final int FME_MAPPER_SHININESS_MAP = 8;
public static final int FME_MAPPER_SHININESS_MASK = 9;
public static final int FME_MAPPER_SPECULAR_MAP = 10;
public static final int FME_MAPPER_SPECULAR_MASK = 11;
public static final int FME_MAPPER_BUMP_MAP = 12;
public static final int FME_MAPPER_BUMP_MASK = 13;

/**
 * These codes are not consecutive: 2 is unused, and MIRROR, BORDER_FILL and NONE are 8, 16 and 32.
 * Code must match each constant exactly rather than loop over a range.
 */
public static final int FME_TEXTURE_REPEAT_BOTH = 0;
public static final int FME_TEXTURE_CLAMP_BOTH = 1;
public static final int FME_TEXTURE_CLAMP_U_REPEAT_V = 3;
public static final int FME_TEXTURE_REPEAT_U_CLAMP_V = 4;
public static final int FME_TEXTURE_MIRROR = 8;
public static final int FME_TEXTURE_BORDER_FILL = 16;
public static final int FME_TEXTURE_NONE = 32;

/**
 * Type of connection for Transporter library usage through FME Objects:
 */
public static final int FME_TRANSPORTER_TCPIP = 0;
public static final int FME_TRANSPORTER_TCPIP_ATTRIBUTE = 1;
public static final int FME_TRANSPORTER_FILE = 2;

/**
 Reader keywords/variables
*/
public static final String kFMERead_SearchType                  = "fme_search_type";
/**
 * Each keyword here is a lower-case string beginning with fme_, apart from kFME_ReaderPropAll,
 * which is the single character *.
 */
public static final String kFMERead_AllFeatures                 = "fme_all_features";
public static final String kFMERead_EnvelopeIntersects          = "fme_envelope_intersects";
public static final String kFMERead_EnvelopeIDs                 = "fme_envelope_ids";
public static final String kFMERead_Closest                     = "fme_closest";
public static final String kFMERead_SpecifiedFeature            = "fme_specified_feature";
public static final String kFMERead_SpecifiedFeaturelist        = "fme_specified_feature_list";
public static final String kFMERead_SpecifiedFeatureRange       = "fme_specified_feature_range";
/**
 * kFMERead_ExecuteSQL and kFMERead_SQLStatement below are different strings, so each must be used
 * through its own constant.
 */
public static final String kFMERead_ExecuteSQL                  = "fme_execute_sql";
public static final String kFMERead_DBJoin                      = "fme_db_join";
public static final String kFMERead_Metadata                    = "fme_metadata";
public static final String kFMERead_GetVersionList              = "fme_get_version_list";
public static final String kFMERead_GetHistoricalVersionList    = "fme_get_historical_version_list";
public static final String kFME_ReaderPropAll                   = "*";

public static final String kFMERead_SQLStatement                = "fme_sql_statement";

}
