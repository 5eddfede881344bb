package COM.elrolix.utility.logparsers;

import COM.elrolix.utility.SafeDateTimeFormatter;

public class MigrationLogLine extends BaseLogLine {
  // 01 Jul 2015   22:40:02.505   INFORM   Starting Migration...

  public MigrationLogLine(final String    line) {
      super(line);
  }

  @Override
  protected void parseLogLine() {
      // Fields must be separated by exactly three spaces. Any count other than four keeps the
      // whole line as the message.
      final String[]  parts = rawLine.split("   ");
      if (parts.length != 4) {
          message = rawLine;
          return;
      }

      time = SafeDateTimeFormatter.logFileFormatter().getDate(parts[0]);
      if (time == null) {
          message = rawLine;
          return;
      }

      status = parts[1];

      // Do not want the extra information.  Only interested about message.
      // org.apache.coyote.http11.Http11NioProtocol : startInternal : init
      final String[] messageParts = parts[3].split(" : ");
      message = messageParts[messageParts.length - 1];
  }
}
