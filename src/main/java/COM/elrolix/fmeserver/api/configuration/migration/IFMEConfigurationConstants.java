package COM.elrolix.fmeserver.api.configuration.migration;

/**
 This class contains constants for the configuration migration module.
 */
public interface IFMEConfigurationConstants {

    /** Configuration category */
    public static final String kPropCategoryMigration                   = "CONFIG_MIGRATION";

    /**
     * Property names within the CONFIG_MIGRATION category.
     */
    public static final String kPropApiVersion                          = "CONFIG_API_VERSION";
    public static final String kPropFormatVersion                       = "CONFIG_FORMAT_VERSION";
    public static final String kPropSchemaVersion                       = "CONFIG_SCHEMA_VERSION";
    public static final String kPropServerVersion                       = "CONFIG_SERVER_VERSION";
    public static final String kPropServerEncrypt                       = "CONFIG_SERVER_ENCRYPT";

    public static final String kPropServerEncryptString                 = "FME_Server_Encrypt_Test_String";

    /** Migration job types */
    public enum  MigrationJobType {
        IMPORT,
        EXPORT
    }

    /** Migration job content types */
    public enum MigrationContentType {
        SYSTEM,
        PROJECTS
    }

    /** Migration job status */
    public enum MigrationJobStatus {
        /**
         * SUBMITTED and IN_PROCESS are non-terminal. waitUntilJobDone loops until SUCCESS or
         * FAILURE, so any new terminal status must be added to that loop or the wait never ends.
         */
        SUBMITTED,
        IN_PROCESS,
        SUCCESS,
        FAILURE
    }

    /** Directive keywords and values for configuration migration */
    public static final String kKeywordConfigImportMode =               "IMPORT_MODE";              // Import mode for system settings
    /**
     * The values are upper case, but parseImportDirectives compares them case-insensitively, so
     * lower-case input is also accepted.
     */
    public static final String kValueConfigImportInsertMode =           "INSERT";                   // Import mode Insert
    public static final String kValueConfigImportUpdateMode =           "UPDATE";                   // Import mode Update
    public static final String kKeywordConfigProjectImportMode =        "PROJECT_IMPORT_MODE";      // Import mode for projects (just like above)
    public static final String kKeywordConfigPauseNotifications =       "PAUSE_NOTIFICATIONS";      // Pause notifications flag
    /**
     * These two keys belong in the notification directives map, not the import or export
     * directives; the directive parsers never read them.
     */
    public static final String kKeywordConfigTopicOnFailure =           "migration_failure_topic";  // Topic notified on migration failure
    public static final String kKeywordConfigTopicOnSuccess =           "migration_success_topic";  // Topic notified on migration success
    public static final String kKeywordConfigExcludeSensitiveInfo =     "EXCLUDE_SENSITIVE_INFO";   // Exclude sensitive information from exports
    /**
     * Read by parseImportDirectives as a boolean directive, "true" or "false" in any case.
     */
    public static final String kKeywordConfigDisableProjectItems =      "DISABLE_PROJECT_ITEMS";

}
