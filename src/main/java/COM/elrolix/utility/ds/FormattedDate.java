package COM.elrolix.utility.ds;

import COM.elrolix.utility.SafeDateTimeFormatter;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.apache.commons.lang.StringUtils;
import org.joda.time.Instant;

/*
 * Extend the date class such that we can preset the formatter used to toString this object. By
 * preseting the formatter we can customize the output based on the needs of the consuming code.
 *
 * The date format, when needed will be considered as PHP format for JS.
 *
 */
public class FormattedDate extends Date
{
	private static final long serialVersionUID = 3863895622288649971L;

	private static final Pattern PHP_FORMATTER_PATTERN
		= Pattern.compile("%[mdYyhiSsHpPAbMZ]");

	private final DateFormat formatter;

	private final static String kFMEServerDateTimeFormat = "yyyy-MM-dd HH:mm:ss";
	private final static String kDateTimeFormat = "yyyy-MM-dd'T'HH:mm:ssXXX";

	private FormattedDate(DateFormat format, Date dt)
	{
		super(dt.getTime());
		this.formatter = format;
	}

	@Override
	public String toString()
	{
		if(formatter == null)
		{
			return super.toString();
		} else
		{
			return formatter.format(this);
		}
	}

	/**
	 * Parses a date string into a Java Date object
	 * @param dateVal the date string to parse
	 * @return the java Date object, or null if the string is empty or cannot be parsed
	 */
	public static Date parseDateValue(String dateVal)
	{
		if(dateVal == null || dateVal.equalsIgnoreCase(""))
		{
			return null;
		}

		SafeDateTimeFormatter dateTimeFormatter = new SafeDateTimeFormatter(Locale.ENGLISH, TimeZone.getDefault());
		Date safeDateVal = dateTimeFormatter.getDate(dateVal);

		if(safeDateVal == null)
		{
			return null;
		}

		return new Date(safeDateVal.getTime());
	}

	/**
	 * formats a date to a standard format
	 * @param dateToFormat the date to format as a string
	 */
	public static String formatDate(Date dateToFormat)
	{
		if (dateToFormat == null)
			return "";

		SafeDateTimeFormatter dateTimeFormatter =
				new SafeDateTimeFormatter(Locale.ENGLISH, TimeZone.getDefault());
		return dateTimeFormatter.getDateTime(dateToFormat);
	}

	/*
	 * Known date/time format from FME is yyyy-MM-dd HH:mm:ss
	 * 2011-09-22 16:56:38
	 */

	/**
	 * converts a string date from FME to a Java.util.Date Object
	 * @param dateVal
	 */
	public static Date toDate(String dateVal)
	{
		if(dateVal == null || dateVal.equalsIgnoreCase(""))
		{
			return null;
		}

		SafeDateTimeFormatter dateTimeFormatter =
				new SafeDateTimeFormatter(kFMEServerDateTimeFormat, Locale.ENGLISH, TimeZone.getDefault());
		Date safeDateVal = dateTimeFormatter.getDate(dateVal);

		if(safeDateVal == null)
		{
			return null;
		}

		return new Date(safeDateVal.getTime());
	}

	public static String fromDate(Date toFormat)
	{
		if (toFormat == null)
			return "";

		SafeDateTimeFormatter dateTimeFormatter =
				new SafeDateTimeFormatter(kFMEServerDateTimeFormat, Locale.ENGLISH, TimeZone.getDefault());
		return dateTimeFormatter.getDateTime(toFormat);
	}

	public static String formatDateOutput(Date dateTime) {
		if (dateTime == null)
			return null;
		SimpleDateFormat sdf = new SimpleDateFormat(kDateTimeFormat);
		return sdf.format(dateTime);
	}

	public static String formatDateOutput(String dateTime) {
		if (dateTime == null || dateTime.isEmpty())
			return "";
		SimpleDateFormat sdfTimeZone = new SimpleDateFormat("XXX");
		String timeZone = sdfTimeZone.format(new Date());
		return dateTime+timeZone;
	}

	public static Date parseDateInput(String dateTimeString)
	{
		if(StringUtils.isEmpty(dateTimeString))
			return null;
		else
			return Instant.parse(dateTimeString).toDate();
	}

	/**
	 * Create a date formatter that follows the standard PHP date formatting rules, and should be used by the consuming code.
	 *
	 * @param sJSFormat  // the formatted string that is in PHP standard
	 * @return the java date formatter
	 */
	public static DateFormat createPHPFormat(String sJSFormat) {
		Matcher m = PHP_FORMATTER_PATTERN.matcher(sJSFormat);
		StringBuffer sb = new StringBuffer();
		String s;
		int literalStart = 0;
		while (m.find()) {
			switch (m.group().charAt(1)) {
				case 'm':
					s = "MM";
					break;
				case 'd':
					s = "dd";
					break;
				case 'Y':
					s = "yyyy";
					break;
				case 'y':
					s = "yy";
					break;
				case 'h':
					s = "hh";
					break;
				case 'i':
					s = "mm";
					break;
				case 'S':
				case 's':
					s = "ss";
					break;
				case 'H':
					s = "HH";
					break;
				case 'A':
				case 'P':
				case 'p':
					s = "a";
					break;
				case 'M':
				case 'b':
					s = "MMM";
					break;
				case 'Z':
					s = "Z";
					break;
				default:
					throw new IllegalArgumentException(
							"Unknown date formatter token: '" + m.group() + "'");
			}
			sb.append(quoteLiteral(sJSFormat.substring(literalStart, m.start()))).append(s);
			literalStart = m.end();
		}
		sb.append(quoteLiteral(sJSFormat.substring(literalStart)));
		return new SimpleDateFormat(sb.toString(), Locale.CANADA);
	}

	// Quotes text between tokens so that SimpleDateFormat copies it as it stands.
	private static String quoteLiteral(String text)
	{
		return text.isEmpty() ? text : "'" + text.replace("'", "''") + "'";
	}

	public static FormattedDate wrap(DateFormat formatter, Date date)
	{
		if (date == null)
			return null;

		return new FormattedDate(formatter, date);
	}

	@Override
	public boolean equals(Object o)
	{
		if (this == o) return true;
		if (o == null || getClass() != o.getClass()) return false;
		if (!super.equals(o)) return false;

		FormattedDate that = (FormattedDate) o;

		if (formatter == null)
		{
			return that.formatter == null;
		}
		else
		{
			return formatter.equals(that.formatter);
		}
	}

	@Override
	public int hashCode()
	{
		int result = super.hashCode();
		result = 31 * result + (formatter != null ? formatter.hashCode() : 0);
		return result;
	}
}
