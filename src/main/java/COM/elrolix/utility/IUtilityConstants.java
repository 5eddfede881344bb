/*
 * Shared status codes, debug verbosity levels and process exit codes.
 */
package COM.elrolix.utility;

public interface IUtilityConstants
{
	public static final int kUTSuccess	= 393705;
	public static final int kUTFailure	= 393706;

	/**
	 * ordinal() runs from 0 for NONE to 4 for SUPER_VERBOSE.
	 */
	enum DebugLogLevel
	{
		NONE,
		LOW,
		MEDIUM,
		HIGH,
		SUPER_VERBOSE
	}

	public static final int PROCESS_EXIT_SUCCESS = 0;
	public static final int PROCESS_EXIT_FAILURE = 1;
	public static final int PROCESS_EXIT_BAD_LICENSE = 2;
	public static final int PROCESS_EXIT_RESTART = 3;

} // end interface IUtilityConstants
