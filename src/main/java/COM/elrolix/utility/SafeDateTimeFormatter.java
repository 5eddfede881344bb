package COM.elrolix.utility;

import java.text.ParsePosition;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

/**
 * SafeDateTimeFormatter formats dates and times. May specify timezone and locale.
 *  
 * For timezone like "PST (GMT-7)", use z.
 * 
 * For timezone like "-0700", use Z.
 */
public final class SafeDateTimeFormatter {

	/**
	 * SimpleDateFormat keeps parse state and is not thread-safe. An instance should not be shared
	 * across threads without locking.
	 */
	private final SimpleDateFormat dateFormat_ ;
	
	/**
	 * 12-hour clock with an AM/PM marker. Day and month names follow the locale.
	 */
	private static final String SAFE_DATETIME_FORMAT = "E-dd-MMM-yyyy hh:mm:ss a";
	/**
	 * Zone offset only, e.g. "-0700". Used by currentTimeZone.
	 */
	private static final String SAFE_DATETIME_FORMAT_TZ = "Z";
	/**
	 * Same as the default pattern, with milliseconds added.
	 */
	private static final String SAFE_DATETIME_FORMAT_MS = "E-dd-MMM-yyyy hh:mm:ss.SSS a";
	
	/**
	 * Initialize formatter with a date format string, default locale and default timezone
	 * @param datePattern
	 */
	private SafeDateTimeFormatter(String datePattern) {
		// Only the static factories use this constructor, so pattern-only formatters always get
		// the default locale and zone.
		dateFormat_ = new SimpleDateFormat(datePattern, Locale.getDefault());
		dateFormat_.setTimeZone(TimeZone.getDefault());
	}
	
	/**
	 * Initialize formatter with default locale and default timezone
	 */
	public SafeDateTimeFormatter() {
		dateFormat_ = new SimpleDateFormat(SAFE_DATETIME_FORMAT, Locale.getDefault());
		dateFormat_.setTimeZone(TimeZone.getDefault());
	}
	
	/**
	 * Initialize formatter with a locale and a timezone
	 * @param locale
	 * @param timeZone
	 */
	public SafeDateTimeFormatter(Locale locale, TimeZone timeZone) {
		dateFormat_ = new SimpleDateFormat(SAFE_DATETIME_FORMAT, locale);
		dateFormat_.setTimeZone(timeZone);
	}
	
	
	
	/**
	 * @param datePattern a date pattern follow Java's {@link SimpleDateFormat}
	 * @param locale use a format for the specific locale when display date
	 * @param timeZone format date according with a specific timezone
	 */
	public SafeDateTimeFormatter(String datePattern, Locale locale, TimeZone timeZone) {
		dateFormat_ = new SimpleDateFormat(datePattern, locale);
		dateFormat_.setTimeZone(timeZone);
	}
	
	/**
	 *
	 * @return formatted date and time using this formatter's pattern
	 */
	public String getDateTime(Date date) {
		return dateFormat_.format(date);
	}
	
	/**
	 * Convert a date string to a Date object. The date string must follow the pattern passed into constructor
	 * @param dateTimeString the date time string following this formatter's pattern
	 * @return a date object
	 */
	public Date getDate(String dateTimeString) {
		// This overload returns null on a parse failure instead of throwing. Text after the
		// matched pattern is ignored.
		return dateFormat_.parse(dateTimeString, new ParsePosition(0));
	}
	
	/**
	 * Return the current date and time using this formatter's pattern
	 * @return current date time per this formatter's locale and timezone
	 */
	public String getCurrentDateTime() {
		return dateFormat_.format(new Date());
	}
	
	/**
	 * Return current date time per default locale and timezone
	 * @return
	 */
	public static String currentDateTime() {
		// A new formatter per call, so the default locale and zone are read on each call.
		return new SafeDateTimeFormatter().getCurrentDateTime();
	}
	
	/**
	 * @return current time zone
	 */
	public static String currentTimeZone() {
		return new SafeDateTimeFormatter(SAFE_DATETIME_FORMAT_TZ).getCurrentDateTime();
	}
	
	/**
	 * Return a formatter with millisecond precision for log times
	 * @return a formatter to format log time
	 */
	public static SafeDateTimeFormatter logFileFormatter() {
		return new SafeDateTimeFormatter(SAFE_DATETIME_FORMAT_MS);
	}
	
	
}
