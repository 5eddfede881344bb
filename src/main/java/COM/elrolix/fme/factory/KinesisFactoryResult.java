/*
 * Holds one record received from a Kinesis shard: its data bytes, partition key, sequence number
 * and shard id, set by the constructor; the receiver reads each getter to fill an output feature's
 * attributes.
 */
package COM.elrolix.fme.factory;

public class KinesisFactoryResult {

    // PRIVATE MEMBER VARIABLES ======================================================================================

    private byte[] data_;
    private String partitionKey_;
    private String sequenceNumber_;
    private String shardId_;

    public KinesisFactoryResult(byte[] data, String partitionKey, String sequenceNumber, String shardId) {
        data_ = data;
        partitionKey_ = partitionKey;
        sequenceNumber_ = sequenceNumber;
        shardId_ = shardId;
    }

    public String getPartitionKey() {
        return partitionKey_;
    }

    public String getSequenceNumber() {
        return sequenceNumber_;
    }

    /**
     * Returns the array held by this object, not a copy, so a caller's writes change the stored
     * data.
     */
    public byte[] getData() {
        return data_;
    }

    public String getShardId() {
        return shardId_;
    }

}
