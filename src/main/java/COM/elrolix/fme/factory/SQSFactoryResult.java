package COM.elrolix.fme.factory;

import COM.elrolix.fme.plugin.FMESQSException;
import COM.elrolix.fmeobjects.IFMEFeature;

/**
 * A class used to pass information from the multithreaded operations to the Transformer and back.
 */
public class SQSFactoryResult {

    private IFMEFeature feature_ = null;
    private FMESQSException exception_ = null; // This is null if no error occurred.
    /**
     * Defaults to SUCCESS, which the single-argument constructor keeps.
     */
    private SQSResultStatus status_ = SQSResultStatus.SUCCESS; // If the message was successful, failed or rejected

    /**
     * The feature may be null when an error is not tied to an input feature.
     */
    public SQSFactoryResult(IFMEFeature feature, FMESQSException exception, SQSResultStatus status) {
        feature_ = feature;
        exception_ = exception;
        status_ = status;
    }

    public SQSFactoryResult(IFMEFeature feature) {
        feature_ = feature;
    }

    public IFMEFeature getFeature() {
        return feature_;
    }

    public FMESQSException getException() {
        return exception_;
    }

    public SQSResultStatus status() {
        return status_;
    }
}
