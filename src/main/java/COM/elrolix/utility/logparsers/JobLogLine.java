package COM.elrolix.utility.logparsers;

import COM.elrolix.utility.SafeDateTimeFormatter;
import COM.elrolix.utility.ds.FormattedDate;

public class JobLogLine extends BaseLogLine {

  public JobLogLine(final String line){
      super(line);
  }

  // Extract the time, elapsed time, duration, status and
  // message from this line.
  //
  // The job log file is written with the following format:
  //
  // MM/dd/uu HH:mm:ss.SSS a | elapsed_time_string | duration_string | status_string | message
  //
  // For example:
  //
  // 10/11/12 05:15:48.500 PM |  0:00:00 |  0:00:00 | INFORM   | Started manual job "job-test" at Fri Oct 12 01:15:48 2012
  // 10/12/12 9:15:47.953 AM |  0:04:17 |  0:04:17 | INFORM   | Authenticate against LogFilesJDBC as "LogFiles_JDBC_user" was successful

  @Override
  protected void parseLogLine() {

      // Remote engine client log line
      // 05/31/16 11:22:37.575 AM   DEBUG   ClientEngine   The flights table contains 222
      final String[] parts = rawLine.split("\\|");

      // A line with fewer than five '|' fields is tried as a remote engine client line split on
      // three spaces. Failing that, the whole line becomes the message.
      final int         expectedParts = 5;
      if (parts.length < expectedParts) {
          final String[]   remoteEngineClientParts = rawLine.split("   ");
          if (remoteEngineClientParts.length == 4) {
              parseRemoteEngineClientLogLine(remoteEngineClientParts);
          } else {
              message = rawLine;
          }

          return;
      }

      time = FormattedDate.toDate(parts[0].trim());
      elapsed = parts[1].trim();
      duration = parts[2].trim();
      status = parts[3].trim();

      final StringBuilder   builder = new StringBuilder();
      builder.append(parts[4]);
      // The message may itself contain '|', so any extra parts are joined back with that
      // separator.
      for (int i = expectedParts; i < parts.length; ++i) {
          builder.append('|').append(parts[i]);
      }
      message = builder.toString();
  }

  private void parseRemoteEngineClientLogLine(final String[] parts) {
      time = SafeDateTimeFormatter.logFileFormatter().getDate(parts[0]);

      // If we can't parse the time, keep everything in the message
      if (time == null) {
          message = rawLine;
          return;
      }

      // This format has no elapsed or duration columns, so both are fixed at "0". The third field
      // is dropped.
      elapsed = "0";
      duration = "0";
      status = parts[1];
      message = parts[3];
  }
}
