/*
 * Publishes one Amazon SNS message per incoming feature and routes the feature by outcome.
 * initialize must run first: it builds the logger, declares the accepted keywords and output tags
 * with the bridge, and creates the connection helper. processClause then fills the message,
 * subject and rejectable settings before features arrive. For each feature, process reads the
 * message and optional subject attributes, resolves the topic ARN and credentials, hands an
 * SNSConfig to a fresh SNSClient, and sends the feature to SUCCEEDED or, through rejectWithError,
 * to FAILED.
 */
package COM.elrolix.fme.factory;

import static COM.elrolix.fme.factory.ISnsFactoryConstants.*;
import static COM.elrolix.utility.IGeneralLoggerConstants.*;

import COM.elrolix.fme.plugin.SNSClient;
import COM.elrolix.fme.plugin.SNSConfig;
import COM.elrolix.fme.pluginbuilder.IFMEFactory;
import COM.elrolix.fme.pluginbuilder.IFMEFactoryBridge;
import COM.elrolix.fme.pluginbuilder.IFMEMappingFile;
import COM.elrolix.fmeobjects.FMEException;
import COM.elrolix.fmeobjects.IFMECoordSysManager;
import COM.elrolix.fmeobjects.IFMEFeature;
import COM.elrolix.fmeobjects.IFMELogFile;
import COM.elrolix.fmeobjects.IFMESession;
import COM.elrolix.utility.AwsConnectionHelper;
import COM.elrolix.utility.AwsNetworkProxyHelper;
import COM.elrolix.utility.CredentialsFinder;
import COM.elrolix.utility.DesktopLogger;
import COM.elrolix.utility.NotifierResult;
import COM.elrolix.utility.SafeErrorHandlingUtil;

import com.amazonaws.ClientConfiguration;
import com.amazonaws.auth.AWSCredentials;
import com.amazonaws.auth.AnonymousAWSCredentials;
import com.amazonaws.regions.Regions;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class SnsFactory implements IFMEFactory
{
	private IFMEFactoryBridge bridge_;
    private DesktopLogger logger_ = null;
    private IFMESession session_ = null;

    /**
     * These hold attribute names, not values; processClause fills them and process reads the named
     * attributes from each feature. An empty subject name means every message goes without a
     * subject.
     */
    private String messageAttribute_ = "";
    private String subjectAttribute_ = "";
    /**
     * Defaults to true, so features carry the standard rejection attributes unless REJECTABLE is
     * given with a value other than Yes.
     */
    private boolean rejectable_ = true;

    private AwsConnectionHelper helper_;

    public SnsFactory(IFMEFactoryBridge bridge)
    {
        super();
        this.bridge_ = bridge;
    }

    @Override
    public void initialize(IFMEMappingFile iFMEMappingFile, IFMELogFile iFMELogFile,
            IFMECoordSysManager iFMECoordSysManager, IFMESession iFMESession) throws Exception
    {
        // msgKeyMap_ is built in the static initializer, which runs when the class loads, so it is
        // ready here even though it is declared further down.
        logger_ = new DesktopLogger(iFMELogFile, msgKeyMap_);
        session_ = iFMESession;

        ArrayList<String> keywords = new ArrayList<String>();
        keywords.add(kKeySubjectAttribute);
        keywords.add(kKeyMessageAttribute);
        keywords.add(kKeyRejectable);
        // Keywords arrive once through processClause; the value keywords below are read per
        // feature with getKeywordValue, so the topic ARN and keys may differ between features.
        bridge_.setKeywords(keywords);

        ArrayList<String> valueKeywords = new ArrayList<String>();
        valueKeywords.add(kKeyTopicArn);
        valueKeywords.add(kKeyAwsAccessKey);
        valueKeywords.add(kKeyAwsSecretKey);
        valueKeywords.add(kKeyNamedConnection);
        bridge_.setValueKeywords(valueKeywords);

        ArrayList<String> outputTags = new ArrayList<String>();
        outputTags.add(kTagSucceeded);
        outputTags.add(kTagFailed);
        bridge_.setOutputTags(outputTags);

        helper_ = new AwsConnectionHelper(session_, kKeyNamedConnection, kKeyAwsAccessKey, kKeyAwsSecretKey);
    }

    @Override
    public void processClause(ArrayList<String> factoryClause)
    {
        // Keyword is at index 0
        String key = factoryClause.get(0);
        // Clauses with any other keyword, or without exactly one value after the keyword, are
        // ignored and leave the previous setting in place.
        if (key.equals(kKeyMessageAttribute) && factoryClause.size() == 2)
        {
            messageAttribute_ = factoryClause.get(1);
        }
        else if (key.equals(kKeySubjectAttribute) && factoryClause.size() == 2)
        {
            subjectAttribute_ = factoryClause.get(1);
        }
        else if (key.equals(kKeyRejectable) && factoryClause.size() == 2)
        {
            String rejectable = factoryClause.get(1);
            // Any value but yes, in any case, turns rejection attributes off; for example "no" and
            // "true" both give false.
            rejectable_ = rejectable.equalsIgnoreCase("Yes");
        }
    }

    @Override
    public void process(IFMEFeature iFMEFeature, String s) throws Exception
    {
        String content;

        try
        {
            // An unreadable message attribute sends the feature to FAILED at once, before any
            // credentials are looked up or a request is built.
            content = iFMEFeature.getStringAttribute(messageAttribute_);
        }
        catch (FMEException e)
        {
            rejectWithError(iFMEFeature, e.getMessage(), kInvalidParameterMessage);
            return;
        }

        String subject = "";
        if (!subjectAttribute_.isEmpty())
        {
            try
            {
                subject = iFMEFeature.getStringAttribute(subjectAttribute_);
            }
            catch (FMEException e)
            {
                rejectWithError(iFMEFeature, e.getMessage(), kInvalidParameterSubject);
                return;
            }
        }

        Regions region = Regions.US_EAST_1;

        // A missing topic ARN becomes "" below; SNSClient then cannot take a region from it and
        // returns a non-success result, which reaches FAILED.
        String topicArn = bridge_.getKeywordValue(kKeyTopicArn, iFMEFeature);
        helper_.process(bridge_, iFMEFeature);

        String accessKey;
        String secretKey;
        if (topicArn == null) {
            topicArn = "";
        }
        // Credentials from the helper win; otherwise CredentialsFinder is asked, and anonymous
        // credentials only log a warning, so the publish is still attempted with them.
        if (helper_.hasCredentials())
        {
            accessKey = helper_.getAccessKey();
            secretKey = helper_.getSecretKey();
        }
        else
        {
            AWSCredentials credentials = CredentialsFinder.get();
            if (credentials instanceof AnonymousAWSCredentials)
            {
                logger_.warn(kNoCredentialsFound);
            }
            accessKey = credentials.getAWSAccessKeyId();
            secretKey = credentials.getAWSSecretKey();
        }

        SNSConfig snsConfig = new SNSConfig(accessKey, secretKey, topicArn, subject, content);
        ClientConfiguration clientConfiguration = AwsNetworkProxyHelper.getClientConfiguration(session_);
        // A new client is built per feature and shut down inside get, so no connection carries
        // over between features.
        SNSClient snsClient = new SNSClient(snsConfig, logger_, clientConfiguration);
        NotifierResult result = snsClient.get();

        // A success with no SUCCEEDED tag, or a failure with no FAILED tag, falls through to
        // dispose, so the feature is dropped.
        if (bridge_.outputTagSpecified(kTagSucceeded) && result.getType() == NotifierResult.Type.Success)
        {
            bridge_.outputFeature(kTagSucceeded, iFMEFeature);
        }
        else if (bridge_.outputTagSpecified(kTagFailed) && result.getType() != NotifierResult.Type.Success)
        {
            String awsErrorCode = result.getContent().get("aws.errorCode");
            // Without an AWS error code in the result content, the failure gets the invalid topic
            // ARN code.
            String errorCode = null != awsErrorCode ? SafeErrorHandlingUtil.convertToRejectionCode(awsErrorCode)
                                                    : "ERROR_INVALID_SNS_TOPIC_ARN";
            String rejectionCode = SafeErrorHandlingUtil.convertToRejectionCode(errorCode);

            rejectWithError(iFMEFeature, result.getReason(), rejectionCode);
        }
        else
        {
            iFMEFeature.dispose();
        }
    }

    /**
     * Always outputs on FAILED; rejectable_ only decides which attributes carry the message and
     * whether the code is written at all.
     */
    private void rejectWithError(IFMEFeature iFMEFeature, String message, String errorCode) throws Exception
    {
        if (rejectable_)
        {
            iFMEFeature.setStringAttribute(kRejectCodeName, errorCode);
            iFMEFeature.setStringAttribute(kRejectMessageName, message);
        }
        else
        {
            iFMEFeature.setStringAttribute(kAttrFailedReason, message);
        }

        bridge_.outputFeature(kTagFailed, iFMEFeature);
    }

    @Override
    public void abort()
    {

    }

    @Override
    public void close()
    {
        // abort does nothing and close only logs, since each SNSClient already shut its SDK client
        // down at the end of its get call.
        logger_.inform(kResDeskOnShutdown);
    }

    // Logger message numbers mapped to message resource IDs
    private static final Map<Integer, Integer> msgKeyMap_;
    static {
        // Maps the shared logger message numbers that SNSClient logs to this plugin's resource
        // IDs; kNoCredentialsFound and kResDeskOnShutdown are passed to the logger directly
        // instead.
        Map<Integer, Integer> tmap = new HashMap<Integer, Integer>();
        tmap.put(kOnMessageSent, kResDeskOnMessageSent);
        tmap.put(kOnException, kResDeskOnException);
        tmap.put(kOnFail, kResDeskOnFail);
        tmap.put(kInvalidTopic, kResDeskInvalidTopic);
        tmap.put(kIncorrectAccessKey, kResIncorrectAccessKey);
        tmap.put(kIncorrectSecretKey, kResIncorrectSecretKey);
        msgKeyMap_ = tmap;
    }
}
