/*
 * Checks that a PHP-style pattern turns into a DateFormat giving day, month name, year, 24- and
 * 12-hour hours, minutes and literal text.
 */
package COM.elrolix.utility.ds;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.text.DateFormat;
import java.util.Date;
import java.util.TimeZone;

import org.junit.jupiter.api.Test;

public class FormattedDateTest {

	@Test
	public void phpFormatKeepsHourStylesMonthNamesAndLiteralText() {
		DateFormat format = FormattedDate.createPHPFormat("%d %M %Y at %H:%i (%h o'clock)");
		// UTC fixes the output whatever the machine's zone.
		format.setTimeZone(TimeZone.getTimeZone("UTC"));

		// 2024-05-05 14:07:00 UTC
		assertEquals("05 May 2024 at 14:07 (02 o'clock)", format.format(new Date(1714918020000L)));
	}
}
