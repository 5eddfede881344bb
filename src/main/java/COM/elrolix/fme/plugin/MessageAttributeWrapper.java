/*
 * Builds SQS message attributes from name, type and value strings, keeping both the raw pairs and
 * the converted MessageAttributeValue objects in two maps keyed by attribute name. Each
 * addAttribute call converts the pair through processAttributeValue first, so a failed conversion
 * throws FMESQSException and leaves both maps unchanged. StringType and NumberType pass the value
 * text through, while BinaryType treats the value as a file path and sends the file's bytes.
 */
package COM.elrolix.fme.plugin;

import COM.elrolix.utility.IGeneralLoggerConstants;
import COM.elrolix.utility.ILogger;

import com.amazonaws.services.sqs.model.MessageAttributeValue;

import java.io.IOException;
import java.io.RandomAccessFile;
import java.nio.ByteBuffer;
import java.nio.channels.FileChannel;
import java.util.HashMap;
import java.util.Map;

public class MessageAttributeWrapper implements IGeneralLoggerConstants {

    /**
     * Type names accepted from callers; each maps to the SQS data type name declared below it.
     */
    private static final String kStringType     = "StringType";
    private static final String kNumberType     = "NumberType";
    private static final String kBinaryType    = "BinaryType";

    private static final String kAWSStringType  = "String";
    private static final String kAWSNumberType  = "Number";
    private static final String kAWSBinaryType = "Binary";

    /**
     * Both maps share keys, and adding a name a second time replaces its entry in each.
     */
    private Map<String, AttributePair> attributes_  = new HashMap<>();
    private Map<String, MessageAttributeValue> sqsAttributes_  = new HashMap<>();
    private ILogger logger_ = null;

    public MessageAttributeWrapper(ILogger logger) {
        logger_ = logger;
    }

    public void addAttribute(String name, String type, String value) throws FMESQSException {
        AttributePair attributePair = new AttributePair(type, value);
        // Conversion happens before either put, so an invalid type, a non-numeric number or an
        // unreadable file stops here with nothing stored.
        sqsAttributes_.put(name, processAttributeValue(attributePair));
        attributes_.put(name, attributePair);
    }

    public Map<String, AttributePair> getAttributes() {
        return attributes_;
    }

    public Map<String, MessageAttributeValue> getSQSAttributes() throws Exception {
        return sqsAttributes_;
    }

    public MessageAttributeValue processAttributeValue(AttributePair pair) throws FMESQSException {
        MessageAttributeValue attrValue = null;
        String type = pair.getType();
        String value = pair.getValue();

        // Any type other than the three names, compared case-sensitively, reaches the default
        // branch and is rejected.
        switch (type) {
            case kStringType:
                attrValue = new MessageAttributeValue()
                        .withDataType(kAWSStringType)
                        .withStringValue(value);
                break;
            case kNumberType:
                try {
                    // Only validates that the value is numeric
                    Float.valueOf(Float.parseFloat(value));
                    // The value string itself is sent, so text such as "1e3" passes the check and
                    // goes out exactly as written.
                    attrValue = new MessageAttributeValue()
                            .withDataType(kAWSNumberType)
                            .withStringValue(value);
                } catch (NumberFormatException e) {
                    throw new FMESQSException(logger_.getMessage(kInvalidAttributeNum, value), "InvalidParameterAttributeNumber");
                }
                break;
            case kBinaryType:
                // Here value is a file path, and the whole file becomes the attribute body.
                ByteBuffer buffer = readFileToByteBuffer(value);
                attrValue = new MessageAttributeValue()
                        .withDataType(kAWSBinaryType)
                        .withBinaryValue(buffer);
                break;
            default:
                throw new FMESQSException(logger_.getMessage(kInvalidAttributeType, type), "InvalidParameterAttributeType");
        }
        return attrValue;
    }

    private static ByteBuffer readFileToByteBuffer(String value) throws FMESQSException {
        ByteBuffer buffer = null;
        try {
            RandomAccessFile aFile = new RandomAccessFile (value, "r");
            FileChannel inChannel = aFile.getChannel();
            long fileSize = inChannel.size();
            buffer = ByteBuffer.allocate((int) fileSize);
            inChannel.read(buffer);
            inChannel.close();
            aFile.close();
            // flip sets the limit to the bytes read and the position to zero, so the SDK reads the
            // body from the start.
            buffer.flip();
        } catch (IOException e) {
            // Any I/O failure, such as a missing file, is reported with the code
            // ErrorCannotReadFile.
            throw new FMESQSException(e.getMessage(), "ErrorCannotReadFile");
        }
        return buffer;
    }

    private class AttributePair
    {
        String type_;
        String value_;

        public AttributePair(String type, String value) {
            this.type_ = type;
            this.value_ = value;
        }

        public String getType() {
            return type_;
        }

        public String getValue() {
            return value_;
        }
    }
}
