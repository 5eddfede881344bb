/*
 * The outcome of one operation, as carried by each queued SQSFactoryResult.
 */
package COM.elrolix.fme.factory;

public enum SQSResultStatus {
    SUCCESS, FAIL, REJECT
}
