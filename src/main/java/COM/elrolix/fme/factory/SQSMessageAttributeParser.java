package COM.elrolix.fme.factory;

import COM.elrolix.fme.plugin.MessageAttributeWrapper;
import COM.elrolix.fmeobjects.IFMEFeature;
import COM.elrolix.utility.FMEParsableTextUtil;
import COM.elrolix.utility.ILogger;

public class SQSMessageAttributeParser implements ISqsFactoryConstants {

    private static final String kDelimiter = " ";
    /**
     * A split limit of 4 yields name, type, value and the unsplit rest. For example, "a String p;x
     * b String p;y" gives "a", "String", "p;x" and "b String p;y".
     */
    private static final int kNumberOfFieldsPlusOne = 4;
    private static final String kFeatureIdentifier = "@";

    private SQSMessageAttributeParser() {
        // Do nothing.
    }

    /**
     * Parses space-separated name, type, value triples into one wrapper. No raw space may occur
     * inside a field, or the fields shift.
     */
    public static MessageAttributeWrapper FMEStringToSQSAttributeWrapper(String messageAttributes, IFMEFeature feature,
        ILogger logger) throws Exception {

        boolean moreAttributes = true;
        MessageAttributeWrapper attributeWrapper = new MessageAttributeWrapper(logger);

        while (moreAttributes) {
            // Split off name, type and value; the fourth field holds any remaining attributes
            String[] splitResult = messageAttributes.split(kDelimiter, kNumberOfFieldsPlusOne);
            int resultLength = splitResult.length;

            // Throw an error if too few attributes were supplied
            if (resultLength < 3) {
                logger.error(kInvalidAttrFormat);
                throw new Exception("");
            }

            // Get the different components of the attribute
            String decodedValue = getDecodedValue(feature, splitResult[2].split(";")[1]);
            String type = splitResult[1];
            String decodedName = getDecodedValue(feature, splitResult[0]);

            // Add this feature to the wrapper
            attributeWrapper.addAttribute(decodedName, type, decodedValue);

            // If there are more attributes, continue with the remainder
            moreAttributes = (resultLength == kNumberOfFieldsPlusOne);
            // A fourth field exists only when more than three fields remain, and it is parsed
            // again as the next triple.
            if (moreAttributes) {
                messageAttributes = splitResult[3];
            }
        }
        return attributeWrapper;
    }

    // Perform attribute functions if required, else return original string
    private static String getDecodedValue(IFMEFeature feature, String theString) throws Exception {

        // Only text containing '@' is evaluated as a feature function before decoding.
        if (theString.contains(kFeatureIdentifier)) {
            theString = feature.performFunction(theString);
        }

        return FMEParsableTextUtil.FMEParsableTextDecode(theString);
    }

    private static IFMEFeature SQSAttributeWrapperToIFMEFeature(MessageAttributeWrapper messageAttributes) {
        return null;
    }
}
