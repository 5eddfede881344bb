package COM.elrolix.utility;

import COM.elrolix.utility.i18n.FMEPropertyResourceBundle;
import COM.elrolix.utility.i18n.FMEResourceManager;
import COM.elrolix.utility.i18n.IFMEResourceBundle;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.FileReader;
import java.io.IOException;
import java.io.LineNumberReader;
import java.io.OutputStreamWriter;
import java.io.PrintWriter;
import java.nio.charset.Charset;
import java.text.DecimalFormat;
import java.text.MessageFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.MissingResourceException;

import org.apache.commons.io.output.CloseShieldOutputStream;

/**
 * This class provides a standardized message logging interface.
 * Rather than directly use IO methods to display information to the user
 * java classes can instead log messages through this class. The logger
 * will format the messages and write them to the log file.
 *
 * Each logged message is prefixed with its severity (inform, warn, error,
 * fatal, stats or debug).
 *
 * Messages are either supplied by the class invoking the logger or they
 * can be stored in a resource bundle and their key supplied by the class
 * invoking the logger. Arguments can be sent to messages selected from
 * a resource bundle.
 */


public class MessageLogger implements IUtilityConstants, ILogger {
    private static final String INTERFIELD_SPACING = "   ";
    private static final DecimalFormat nf = new DecimalFormat("000000");

    private final boolean includeTimestamp_;
    private final boolean includeThreadName_;
    private final boolean echoMsgToConsole_;
    private final boolean appendToLog_;
    private final int maxNumLines_;
    private final long maxAgeSeconds_;
    private final DebugLogLevel debugLevel_;
    private boolean limitLogSize_ = false;
    private boolean isValid_ = false;
    private int numLinesWritten_ = 0;
    private String logPathRoot_;
    private String logFileBasePath_ = "";
    private String logFileExtension_ =  "";
    private String logFilePath_ = "";
    private static final String kCurrentFolderName = "current";
    private static final String kOldFolderName = "old";
    private static final String kFolderFormat = "yyyy-MM-dd";
    private static final String kFileFormat = "yyyy-MM-dd_HHmmss";
    /**
     * Until init opens a file, output goes to System.err. The close shield lets closeLogFile close
     * this writer without closing System.err itself.
     */
    private PrintWriter logFileWriter_ = new PrintWriter(CloseShieldOutputStream.wrap(System.err));
    private final SafeDateTimeFormatter formatter_ = SafeDateTimeFormatter.logFileFormatter();
    private final Locale msgLocale_;  // default locale if no locale supplied
    private final List<IFMEResourceBundle> msgBundle_ = new ArrayList<>();
    private IFMEResourceBundle logBundle_;

    /**
     * Creates a logger whose log settings are given explicitly.
     */
    public MessageLogger(String msgResourceRootPath, String msgResourceBundleName, Locale locale,
                         String logFilePathRoot, boolean includeTimestamp, boolean includeThreadName,
                         boolean append, boolean echoMsgToConsole, int maxNumLines, long maxAgeSeconds,
                         DebugLogLevel debugLevel)
    {
        if(locale != null) {
            msgLocale_ = locale;
        }
        else {
            msgLocale_ = Locale.getDefault();
        }
        // A missing message bundle is ignored. Keyed messages then use the key text as their
        // template.
        try{
            if(msgResourceBundleName != null) {
                addMessageResourceBundle(msgResourceRootPath, msgResourceBundleName);
            }
        } catch(MissingResourceException e){}
        try{
            // With no logger bundle, severity labels and fixed texts print as their keys, and the
            // log charset falls back to the platform default.
            logBundle_ = FMEResourceManager.getResourceBundle(msgLocale_, "messagelogger", msgResourceRootPath);
        } catch(MissingResourceException e){ logBundle_ = null; }

        logPathRoot_ = logFilePathRoot;
        includeTimestamp_ = includeTimestamp;
        includeThreadName_ = includeThreadName;
        appendToLog_ = append;
        maxNumLines_ = maxNumLines;
        maxAgeSeconds_ = maxAgeSeconds;
        echoMsgToConsole_ = echoMsgToConsole;
        debugLevel_ = debugLevel;
    }

    /**
     * Creates a logger whose log settings are read from the "messagelogger"
     * resource bundle under logConfigResourceRootPath, or from the logger's
     * own bundle if that path is null. Missing settings use defaults.
     */
    public MessageLogger(String msgResourceRootPath, String msgResourceBundleName, Locale locale,
                         String logConfigResourceRootPath)
    {
        if(locale != null) {
            msgLocale_ = locale;
        }
        else {
            msgLocale_ = Locale.getDefault();
        }
        try{
            if(msgResourceBundleName != null) {
                addMessageResourceBundle(msgResourceRootPath, msgResourceBundleName);
            }
        } catch(MissingResourceException e){}
        try{
            logBundle_ = FMEResourceManager.getResourceBundle(msgLocale_, "messagelogger", msgResourceRootPath);
        } catch(MissingResourceException e){ logBundle_ = null; }

        IFMEResourceBundle configBundle;
        if(logConfigResourceRootPath == null) {
            configBundle = logBundle_;
        }
        else {
            try{
                configBundle = FMEResourceManager.getResourceBundle(msgLocale_, "messagelogger", logConfigResourceRootPath);
            } catch(MissingResourceException e){ configBundle = null; }
        }
        // A null result means LOG_FILE_PATH is absent or no config bundle was found.
        logPathRoot_ = getMessageResourceString("LOG_FILE_PATH", null, configBundle);

        // null means that this value was not found in the logging properties file
        if (logPathRoot_ == null) {

            // base the log path on the location of the resource bundle
            if (logBundle_ != null)  {

                String osFullPath = logBundle_.getFileResourcePath();
                logPathRoot_ = osFullPath + System.getProperty("file.separator") +
                               "../Logs";
            }
            else {
                logPathRoot_ = "";
            }
        }
        // parseBoolean treats any value other than "true" (any case) as false.
        includeTimestamp_ = Boolean.parseBoolean(getMessageResourceString("INCLUDE_TIMESTAMP_IN_LOG", "true", configBundle));
        includeThreadName_ = Boolean.parseBoolean(getMessageResourceString("INCLUDE_THREADNAME_IN_LOG", "true", configBundle));
        appendToLog_ = Boolean.parseBoolean(getMessageResourceString("APPEND_TO_EXISTING_LOG", "true", configBundle));
        echoMsgToConsole_ = Boolean.parseBoolean(getMessageResourceString("ECHO_LOG_TO_CONSOLE", "true", configBundle));

        // A non-numeric value makes the constructor throw NumberFormatException. A limit of 0 or
        // less turns off rollover by line count, and a negative age turns off deletion of old
        // archives.
        maxNumLines_ = Integer.parseInt(getMessageResourceString("MAX_LOGFILE_LINES", "5000", configBundle));
        maxAgeSeconds_ = Long.parseLong(getMessageResourceString("MAX_LOGFILE_AGE_SECONDS","-1",configBundle));
        // The value must exactly match a DebugLogLevel constant name, or valueOf throws
        // IllegalArgumentException.
        debugLevel_ = DebugLogLevel.valueOf(getMessageResourceString("DEBUG_LEVEL","NONE", configBundle));
    }

    /**
     * Adds additional resource bundles.  These are searched in the order added.
     * This method will only succeed if a resource bundle with the given name is
     * found.
     *
     * @param msgResourceBundleName - the name of the resource bundle
     * @see addMessageResourceBundle(IFMEResourceBundle)
     */
    public void addMessageResourceBundle(String msgResourceRootPath, String msgResourceBundleName) {
        try{
            addMessageResourceBundle(FMEResourceManager.getResourceBundle(msgLocale_, msgResourceBundleName, msgResourceRootPath));
        } catch(MissingResourceException e){}
    }

    /**
     * Adds an already created resource bundle.  These are searched in the order added.
     *
     * @param msgBundle - resource bundle to add
     */
    public void addMessageResourceBundle(IFMEResourceBundle msgBundle) {
        // Lookups use the first bundle that contains the key, so earlier bundles win over later
        // ones.
        msgBundle_.add(msgBundle);
    }

     /**
     * Opens the named log file in the "current" folder under the log path root.
     * An existing log file is first rotated into the archive directory.
     *
     * @param logFileName - indicates the name of the log file
     */
    public synchronized void init(String logFileName) {
        // The file is opened as <root>/current/<logFileName>.
        init(new File(logPathRoot_ + File.separator + kCurrentFolderName, logFileName), true);
    }

    /**
     * Opens the given log file for writing.
     * When appending with a line limit, the lines already in the file
     * are counted towards that limit.
     *
     * @param logFile The log file
     * @param rotateLogFile If true, log file will be rotated
     */
    public synchronized void init(File logFile, boolean rotateLogFile) {
        String logFileName = logFile.getName();
        limitLogSize_ = maxNumLines_ > 0;
        // Splits at the last dot, so "app.log" gives base "app" and extension ".log", and "app"
        // gives no extension. Archive names and age pruning are built from these two fields.
        int dotPos = logFileName.lastIndexOf('.');
        if(dotPos < 0) {
            logFileBasePath_ = logFileName;
            logFileExtension_ = "";
        }
        else {
            logFileBasePath_ = logFileName.substring(0, dotPos);
            logFileExtension_ = logFileName.substring(dotPos);
        }

        // Rotation must come after the split, because rotateLogFile builds the archive name from
        // the base and extension.
        if(rotateLogFile) {
            rotateLogFile(logFile);
        }

        if(!logFile.getParentFile().exists()) {
            logFile.getParentFile().mkdirs();
        }
        logFilePath_ = logFile.getPath();

        try {
            // Autoflush is on, so each println reaches the file right away.
            logFileWriter_ = new PrintWriter(new BufferedWriter(new OutputStreamWriter(new FileOutputStream(logFile,appendToLog_), getLogCharEncoding(logBundle_))),true);
        } catch (IOException e) {
            // If the file can't be opened, logging falls back to System.err and the logger is
            // still marked valid.
            System.err.println(getMessageResourceString("CANNOT_OPEN_LOG_FILE", logBundle_, new Object[]{logFile}));
            logFileWriter_ = new PrintWriter(CloseShieldOutputStream.wrap(System.err));
        }
        if (limitLogSize_ && appendToLog_)
        {
            // Lines already in the appended file count toward the limit, so the limit applies to
            // the whole file and not just this run.
            numLinesWritten_ = getNumLinesAlreadyWritten();
        }

        // This header line is not added to numLinesWritten_.
        logFileWriter_.println(getMessageResourceString("CHAR_ENCODING", logBundle_, new  Object[] {getLogCharEncoding(logBundle_) }));

        isValid_ = true;
    }

    static public String getFileDateTimeStamp(Date date)
    {
        // Each call creates its own SimpleDateFormat, so concurrent callers of this static method
        // share no formatter state.
        return new SimpleDateFormat(kFileFormat).format(date);
    }

    /**
     * Moves an existing file to <root>/old/<day of last modification>/<base>_<timestamp><ext>.
     * Returns the archive path, or the given path unchanged if there was no file.
     */
    private File rotateLogFile(File filePath) {

        if(!filePath.exists()) {
            return filePath;
        }
        Date lastModified = new Date(filePath.lastModified());
        String fileDateTimeStamp = getFileDateTimeStamp(lastModified);
        String folderDateTimeStamp = new SimpleDateFormat(kFolderFormat).format(lastModified);
        File archiveFile = new File(logPathRoot_ + File.separator + kOldFolderName + File.separator + folderDateTimeStamp + File.separator + logFileBasePath_ + "_" + fileDateTimeStamp + logFileExtension_);

        if(!archiveFile.getParentFile().exists()) {
            archiveFile.getParentFile().mkdirs();
        }
        filePath.renameTo(archiveFile);
        return archiveFile;
    }

    private synchronized void closeLogFile() {
        if (logFileWriter_ != null) {
            logFileWriter_.flush();
            logFileWriter_.close();
        }
    }

    /**
     * Replaces place holders in specified message with message arguments.
     * If there are no message arguments the message is not formatted.
     *
     * If the message can't be found then msgKey.toString() is used as the template.
     *
     * Logs the message with the given severity.
     */
    private synchronized LogEntry log(int msgKey, Severity severity, Object[] objects)
    {
        // An unknown key uses its decimal text, such as "1234", as the template.
        String message = getMessageResourceString(Integer.toString(msgKey));
        // Without arguments the template skips MessageFormat, so quotes and braces print exactly
        // as written.
        if(objects.length != 0)
        {
            MessageFormat formatter = new MessageFormat(message, msgLocale_);
            message = formatter.format(FMEPropertyResourceBundle.usingPlainNumbers(formatter, objects));
        }
        LogEntry entry = LogEntry.create(severity, msgKey, message);
        logMessage(entry);
        return entry;
    }

    /**
     * Replaces place holders in specified message with message arguments.
     * If there are no message arguments the message is not formatted.
     *
     * If the message can't be found then msgKey.toString() is used as the template.
     *
     * Logs a Debug message. It is only written when debug logging is enabled.
     */
    @Override
    public synchronized LogEntry debug(int msgKey, Object... objects)
    {
        return log(msgKey, Severity.Debug, objects);
    }
    public synchronized LogEntry debug(String msg) {
        return logMessage(msg, Severity.Debug);
    }

    /**
     * Replaces place holders in specified message with message arguments.
     * If there are no message arguments the message is not formatted.
     *
     * If the message can't be found then msgKey.toString() is used as the template.
     *
     * Logs an Information message.
     */
    @Override
    public synchronized LogEntry inform(int msgKey, Object... objects) {
        return log(msgKey, Severity.Inform, objects);
    }
    public synchronized LogEntry inform(String msg) {
        return logMessage(msg, Severity.Inform);
    }

    /**
     * Replaces place holders in specified message with message arguments.
     * If there are no message arguments the message is not formatted.
     *
     * If the message can't be found then msgKey.toString() is used as the template.
     *
     * Logs a Warning message.
     */
    @Override
    public synchronized LogEntry warn(int msgKey, Object... objects) {
        return log(msgKey, Severity.Warn, objects);
    }
    public synchronized LogEntry warn(String msg) {
        return logMessage(msg, Severity.Warn);
    }

    /**
     * Replaces place holders in specified message with message arguments.
     * If there are no message arguments the message is not formatted.
     *
     * If the message can't be found then msgKey.toString() is used as the template.
     *
     * Logs an Error message.
     */
    @Override
    public synchronized LogEntry error(int msgKey, Object... objects) {
        return log(msgKey, Severity.Error, objects);
    }
    public synchronized LogEntry error(String msg) {
        return logMessage(msg, Severity.Error);
    }

    /**
     * Replaces place holders in specified message with message arguments.
     * If there are no message arguments the message is not formatted.
     *
     * If the message can't be found then msgKey.toString() is used as the template.
     *
     * Logs a Fatal message.
     */
    public synchronized LogEntry fatal(int msgKey, Object... objects) {
        return log(msgKey, Severity.Fatal, objects);
    }
    public synchronized LogEntry fatal(String msg) {
        return logMessage( msg, Severity.Fatal);
    }

    private synchronized LogEntry logMessage(String baseMessage, Severity severity) {
        LogEntry entry = LogEntry.create(severity, baseMessage);
        logMessage(entry);
        return entry;
    }

    /**
     * Writes a message to the log file.
     */
    private synchronized void logMessage(LogEntry entry) {
        StringBuilder outputMessage = new StringBuilder();
        // Debug entries are neither written nor counted unless debug logging is on, but the entry
        // is still returned to the caller.
        if (entry.severity != Severity.Debug || isDebugLoggingEnabled()) {
            if (includeTimestamp_) {
                outputMessage.append(formatter_.getDateTime(entry.date)).append(INTERFIELD_SPACING);
            }
            outputMessage.append(getMsgSeverityString(entry.severity)).append(INTERFIELD_SPACING);
            if (includeThreadName_) {
                outputMessage.append(Thread.currentThread().getName()).append(INTERFIELD_SPACING);
            }
            outputMessage.append(createMessageWithKey(entry.key, entry.message));

            logFileWriter_.println(outputMessage.toString());
            // Each entry counts as one line, even if its message contains line breaks.
            numLinesWritten_ += 1;
            if (echoMsgToConsole_) {
                System.out.println(outputMessage.toString());
            }
            // Rollover happens right after the write that reaches the limit. With a limit of 5000,
            // the 5000th line triggers it.
            if (limitLogSize_ && (numLinesWritten_ >= maxNumLines_)) {
                processFullLogFile();
            }
        }
    }

    /**
     * A null key gives the message alone. Key 42 gives "000042 : text", and keys longer than six
     * digits print in full.
     */
    public static String createMessageWithKey(Integer key, String message)
    {
        return key == null
               ? message
               : MessageLogger.nf.format(key) + " : " + message;
    }

    public synchronized void logStackTrace(Throwable ex)
    {

        int stackTraceLength = ex.getStackTrace().length;
        if (stackTraceLength != 0) {
            ex.printStackTrace(logFileWriter_);
            // Adds the number of frames, not the printed lines. The exception header and any
            // causes add more lines, so the count can fall short.
            numLinesWritten_ += stackTraceLength;
        }
        else {
            // At least let them know there was no stack trace info.
            logFileWriter_.println(ex.toString()); // ToString() gives you the exception name
            // and message (if there is one)
            logFileWriter_.println(getMessageResourceString("NO_STACK_TRACE", logBundle_));
            numLinesWritten_ += 2;
        }
        if(echoMsgToConsole_)
        {
            // The console copy goes to System.err, while normal log lines are echoed to
            // System.out.
            ex.printStackTrace();
        }
        if (limitLogSize_ && (numLinesWritten_ >= maxNumLines_)) {
            processFullLogFile();
        }
    }

    /**
     * Closes the full file, removes expired archives, rotates the file, reopens a fresh one and
     * writes two header lines.
     */
    private synchronized void processFullLogFile()
    {
        // The writer is closed first so all buffered output is in the file before it is moved.
        closeLogFile();
        File logFile = new File(logFilePath_);
        File logFileDir = new File(logPathRoot_ + File.separator + kOldFolderName);
        if(maxAgeSeconds_ >= 0) {
            Date currentDateTime = new Date();
            long currentElapsedTime = currentDateTime.getTime();
            File[] files = logFileDir.listFiles();
            int numFiles = (files == null) ? 0 : files.length;
            if (numFiles > 0)
            {
                for (int fileNum=0; fileNum<numFiles; fileNum++)
                {
                    // Scans only the day folders directly under "old". Only entries whose names
                    // start with "<base>_" are candidates for deletion.
                    File[] archives = files[fileNum].listFiles();
                    for (int archNum=0; archives != null && archNum<archives.length; archNum++)
                    {
                        if(archives[archNum].getName().startsWith(logFileBasePath_ + "_")) {
                            long elapsedFileAge = currentElapsedTime - archives[archNum].lastModified();
                            // The age is in milliseconds, so 86400 seconds allows 86,400,000 ms.
                            if (elapsedFileAge > (maxAgeSeconds_*1000))
                            {
                                archives[archNum].delete();
                            }
                        }
                    }
                }
            }
        }
        File archiveFile = rotateLogFile(logFile);  //Move current log file to the archive directory
        logFilePath_ = logFile.getPath();
        if(!logFile.getParentFile().exists()) {
            logFile.getParentFile().mkdirs();
        }

        try {
            // After a successful rotation the path no longer exists, so this opens an empty file
            // whether or not appending is set.
            logFileWriter_ = new PrintWriter(new BufferedWriter(new OutputStreamWriter(new FileOutputStream(logFilePath_,appendToLog_), getLogCharEncoding(logBundle_))), true);
        } catch (IOException e) {
            logFileWriter_ = new PrintWriter(CloseShieldOutputStream.wrap(System.err));
        }
        logFileWriter_.println(getMessageResourceString("CONTINUE_FROM", logBundle_, new Object[] {archiveFile.getPath()}));
        logFileWriter_.println(getMessageResourceString("CHAR_ENCODING", logBundle_, new  Object[] {getLogCharEncoding(logBundle_) }));

        // Here the two header lines count toward the limit, unlike the header written by init.
        numLinesWritten_ = 2;
    }

    public boolean isValid()
    {
        return isValid_;
    }

    public IFMEResourceBundle getResourceBundle()
    {
        return logBundle_;
    }

    private synchronized int getNumLinesAlreadyWritten()
    {
        File logFile = new File(logFilePath_);
        if (logFile.exists())
        {
            LineNumberReader logFileReader;
            try {
                logFileReader = new LineNumberReader(new BufferedReader(new FileReader(logFile)));
            } catch (FileNotFoundException e) {
                return 0;
            }
            try {
                String line = logFileReader.readLine();
                while (line != null)
                {
                    line = logFileReader.readLine();
                }
                // After readLine reaches end of file, the line number equals the number of lines
                // read. Any read error counts as 0 lines.
                return logFileReader.getLineNumber();
            } catch(IOException e) {
                return 0;
            }
            finally {
                org.apache.commons.io.IOUtils.closeQuietly(logFileReader);
            }
        }
        return 0;
    }


    /**
     * Returns the String used to describe the Message Severity of the specified message.
     */
    private synchronized String getMsgSeverityString(Severity severity)
    {
        switch(severity) {
            case Inform:
                return getMessageResourceString("INFORM", logBundle_);
            case Warn:
                return getMessageResourceString("WARN", logBundle_);
            case Error:
                return getMessageResourceString("ERROR", logBundle_);
            case Fatal:
                return getMessageResourceString("FATAL", logBundle_);
            case Stats:
                return getMessageResourceString("STATS", logBundle_);
            case Debug:
                return getMessageResourceString("DEBUG", logBundle_);
            default:
                return getMessageResourceString("UNDEFINED", logBundle_);
        }
    }

    /**
     * Given a key, returns the message or the given key if the resource can't be found.
     * @param msgKey key to lookup localized message
     * @return localized message
     */
    private String getMessageResourceString(String msgKey)
    {
        for(IFMEResourceBundle msgBundle: msgBundle_) {
            if(msgBundle.containsMessage(msgKey))
            {
                return getMessageResourceString(msgKey, msgBundle);
            }
        }
        return msgKey;  //key not found so just use supplied msgKey
    }

    private String getMessageResourceString(String msgKey, IFMEResourceBundle messages)
    {
        if(messages == null)
        {
            return msgKey;
        }
        return messages.getMessage(msgKey, new  Object[] { });
    }

    private String getMessageResourceString(String msgKey, String defaultVal, IFMEResourceBundle messages)
    {
        if(messages == null)
        {
            return defaultVal;
        }
        String resourceString = messages.getMessage(msgKey, new  Object[] { });
        // A value equal to its own key is treated as missing, so the default applies.
        if(resourceString == null || resourceString.equals(msgKey))
        {
            return defaultVal;
        }
        return resourceString;
    }

    /**
     * If this resource bundle contains the msgKey, the message arguments are
     * substituted into the message.
     *
     * If the message can't be found then msgKey is used as the template.
     *
     */
    private String getMessageResourceString(String msgKey, Object[] msgArgs)
    {
        for(IFMEResourceBundle msgBundle: msgBundle_) {
            if(msgBundle.containsMessage(msgKey))
            {
                return getMessageResourceString(msgKey, msgBundle, msgArgs);
            }
        }
        return msgKey;  //key not found so just use supplied msgKey
    }

    private String getMessageResourceString(String msgTemplateKey, IFMEResourceBundle messages, Object[] msgArgs)
    {
        String msgTemplate = getMessageResourceString(msgTemplateKey, messages);
        // no template found: fall back to the key followed by the arguments
        if(msgTemplate.equals(msgTemplateKey))
        {
            // The key is followed by the arguments, joined with ", ". Key "17" with arguments 5
            // and null gives "17: 5, null".
            StringBuilder sbList = new StringBuilder();
            if(msgArgs != null)
            {
                for(Object arg: msgArgs) {
                    if(arg == null) {
                        sbList.append("null");
                    }
                    else {
                        sbList.append(arg.toString());
                    }
                    sbList.append(", ");
                }
                sbList.delete(sbList.length() - 2, sbList.length());
            }
            return msgTemplateKey + ": " + sbList;
        }
        MessageFormat formatter = new MessageFormat(msgTemplate, msgLocale_);
        return formatter.format(msgArgs);
    }

    /**
     * Returns the localized message specified by the given key.
     *
     * If the message can't be found then msgKey.toString() is returned.
     *
     * @param msgKey  key to lookup localized message
     * @return localized message
     */
    public String getMessageResourceString(int msgKey) throws NumberFormatException
    {
        return getMessageResourceString(Integer.toString(msgKey));
    }

    /**
     * Replaces place holders in specified message with message arguments.
     *
     * If the message can't be found then msgKey.toString() is returned.
     *
     * @param msgKey  used to retrieve message content.
     * @param msgArgs  holds 0 to n arguments used to replace place holders
     * in the message template.
     *
     * @return a localized message with all place holders replaced with their
     * actual values.
     */
    public String getMessageResourceString(int msgKey, Object... msgArgs) throws NumberFormatException
    {
        return getMessageResourceString(Integer.toString(msgKey), msgArgs);
    }

    @Override
    public String getMessage(int msgKey, Object... objects) {
        return getMessageResourceString(msgKey, objects);
    }

    private Charset getLogCharEncoding(IFMEResourceBundle messages) {
        String logCharEncoding = getMessageResourceString("LOG_CHAR_ENCODING", messages);

        try {
            // An unknown or malformed charset name falls back to the platform default. This also
            // covers a missing LOG_CHAR_ENCODING entry, whose key text is then tried as the name.
            return Charset.forName(logCharEncoding);
        } catch (IllegalArgumentException e) {
            return Charset.defaultCharset();
        }
    }

    public synchronized boolean isDebugLoggingEnabled()
    {
        return (debugLevel_ != DebugLogLevel.NONE);
    }

    /**
     * Logs the same way as error(int, ...) but returns nothing.
     */
    public synchronized void errorNoEvent(int msgKey, Object...  objects)
    {
        log(msgKey, Severity.Error, objects);
    }
}
