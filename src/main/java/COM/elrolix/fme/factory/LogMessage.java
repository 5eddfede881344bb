/*
 * Holds one log event as a message number, its string arguments and a level, for whatever drains
 * the shared log queue to format. The processors shown always pass level 0.
 */
package COM.elrolix.fme.factory;

public class LogMessage {

        private int logMessageNumber_;
        private String[] arguments_;
        private int logMessageLevel_;


        public LogMessage (int logMessageNumber, String[] arguments, int logMessageLevel) {
            logMessageNumber_ = logMessageNumber;
            // The array is stored as passed, not copied.
            arguments_ = arguments;
            logMessageLevel_ = logMessageLevel;
        }

        public int getLogMessageNumber () {
            return logMessageNumber_;
        }

        public String[] getArguments () {
            return arguments_;
        }

        public int getLogMessageLevel () {
            return logMessageLevel_;
        }

    }
