/*
 * Builds one KinesisRecordProcessor each time the library asks for one. Every processor gets the
 * same output queue, log queue and shard counter, so results and logs from all shards end up in
 * one place and the counter totals the initialized shards.
 */
package COM.elrolix.fme.factory;

import com.amazonaws.services.kinesis.clientlibrary.interfaces.IRecordProcessor;
import com.amazonaws.services.kinesis.clientlibrary.interfaces.IRecordProcessorFactory;

import java.util.concurrent.BlockingQueue;
import java.util.concurrent.ConcurrentLinkedQueue;
import java.util.concurrent.atomic.AtomicInteger;

public class KinesisRecordProcessorFactory implements IRecordProcessorFactory {
    private BlockingQueue<AggregatedKinesisFactoryResult> kinesisRecordProcessorQueue_;
    private AtomicInteger numShardsInitialized_;
    // Manages log messages
    private ConcurrentLinkedQueue<LogMessage> logMessages_;

    public KinesisRecordProcessorFactory (BlockingQueue<AggregatedKinesisFactoryResult> kinesisRecordProcessorQueue, ConcurrentLinkedQueue<LogMessage> logMessages, AtomicInteger numShardsInitialized) {
        kinesisRecordProcessorQueue_ = kinesisRecordProcessorQueue;
        numShardsInitialized_ = numShardsInitialized;
        logMessages_ = logMessages;
    }

    /**
     * Each call returns a new processor and none is reused, since each keeps its own shard id,
     * checkpointer and pending sequence number.
     */
    public IRecordProcessor createProcessor() {
        return new KinesisRecordProcessor(kinesisRecordProcessorQueue_, logMessages_, numShardsInitialized_);
    }
}
