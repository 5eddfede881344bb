/*
 * Receives Kinesis record batches for one shard, copies each record's data into a result paired
 * with this processor, and puts it on a queue shared with whatever consumes the output. A consumer
 * reports the last sequence number it emitted through updateLastSequenceNumberOutput. The next
 * processRecords or shouldCheckpoint call then checkpoints at that number and clears the pending
 * value. Events and checkpoint failures of the four caught kinds go to a shared log queue instead
 * of being thrown.
 */
package COM.elrolix.fme.factory;

import static COM.elrolix.fme.factory.IKinesisFactoryConstants.*;

import com.amazonaws.services.kinesis.clientlibrary.exceptions.InvalidStateException;
import com.amazonaws.services.kinesis.clientlibrary.exceptions.ShutdownException;
import com.amazonaws.services.kinesis.clientlibrary.exceptions.ThrottlingException;
import com.amazonaws.services.kinesis.clientlibrary.interfaces.IRecordProcessor;
import com.amazonaws.services.kinesis.clientlibrary.interfaces.IRecordProcessorCheckpointer;
import com.amazonaws.services.kinesis.clientlibrary.types.ShutdownReason;
import com.amazonaws.services.kinesis.model.Record;

import java.nio.ByteBuffer;
import java.util.List;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.ConcurrentLinkedQueue;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.concurrent.atomic.AtomicReference;

 // Notes: BlockingQueue is used to share output between factory and transformer
public class KinesisRecordProcessor implements IRecordProcessor {
        // Process Records on this Shard
        private String kinesisShardId_;
        private BlockingQueue<AggregatedKinesisFactoryResult> kinesisRecordProcessorQueue_;
        /**
         * Shared by every processor one factory builds; each initialize adds one, so it counts the
         * shards started.
         */
        private AtomicInteger numShardsInitialized_;
        /**
         * Pending checkpoint position. A null reference and the string "null" both mean nothing is
         * pending, since AtomicReference.toString gives "null" for either.
         */
        private AtomicReference<String> lastSequenceNumberOutput_;
        /**
         * Checkpointer from the latest processRecords call, kept so shouldCheckpoint can
         * checkpoint between batches.
         */
        private IRecordProcessorCheckpointer checkpointer_;
        // Manages log messages
        private ConcurrentLinkedQueue<LogMessage> logMessages_;

        public KinesisRecordProcessor (BlockingQueue<AggregatedKinesisFactoryResult> kinesisRecordProcessorQueue, ConcurrentLinkedQueue<LogMessage> logMessages, AtomicInteger numShardsInitialized) {
            kinesisRecordProcessorQueue_ = kinesisRecordProcessorQueue;
            numShardsInitialized_ = numShardsInitialized;
            lastSequenceNumberOutput_ = new AtomicReference<String>();
            logMessages_ = logMessages;
        }

        @Override
        public void initialize (String shardId) {
            kinesisShardId_ = shardId;
            String[] arguments = {kinesisShardId_};
            logMessages_.add(new LogMessage(kInitializeShardProcessor, arguments, 0));
            numShardsInitialized_.incrementAndGet();
        }

        @Override
        public void processRecords (List<Record> records, IRecordProcessorCheckpointer checkpointer) {
            String[] arguments = {Integer.toString(records.size()), kinesisShardId_};
            logMessages_.add(new LogMessage (kNumRecordsInRead, arguments, 0));

            // Stored before the records are queued, so a consumer calling shouldCheckpoint already
            // has a checkpointer to use.
            checkpointer_ = checkpointer;
            for (Record record : records) {
                processRecord(record);
            }
            // Checkpoints the number set by updateLastSequenceNumberOutput and resets it to "null"
            // in one atomic step, so a number set concurrently after the reset stays pending for
            // the next checkpoint.
            if (!lastSequenceNumberOutput_.toString().equals("null")) {
                checkpoint(checkpointer, lastSequenceNumberOutput_.getAndSet("null"));
            }
        }

        @Override
        public void shutdown (IRecordProcessorCheckpointer checkpointer, ShutdownReason shutdownReason) {
            String[] arguments = {kinesisShardId_};
            logMessages_.add(new LogMessage (kShuttingDownProcessor, arguments, 0));

            // Only TERMINATE, meaning the shard has ended, leads to a checkpoint. Any pending
            // number is dropped and a null number selects the no-argument checkpoint, which is
            // logged as SHARD_END.
            if (shutdownReason == ShutdownReason.TERMINATE) {
                lastSequenceNumberOutput_.set("null");
                checkpoint(checkpointer, null);
            }
        }

        // Create a checkpoint
        private void checkpoint (IRecordProcessorCheckpointer checkpointer, String sequenceNumber) {
            try {
                // A null sequence number selects the no-argument checkpoint, which checkpoints at
                // the last record handed to this processor.
                if (sequenceNumber == null) {
                    checkpointer.checkpoint();
                } else {
                    checkpointer.checkpoint(sequenceNumber);
                }
                String[] arguments = {kinesisShardId_, sequenceNumber == null ? "SHARD_END" : sequenceNumber};
                logMessages_.add(new LogMessage (kCheckpointingShard, arguments, 0));
            } catch (ShutdownException se) {
                String[] arguments = {"ShutdownException", se.getMessage()};
                logMessages_.add(new LogMessage (kAmazonException, arguments, 0));
            } catch (ThrottlingException e) {
                // Todo: Back off and another retry policy
                String[] arguments = {"ThrottlingException", e.getMessage()};
                logMessages_.add(new LogMessage (kAmazonException, arguments, 0));
            } catch (InvalidStateException e) {
                String[] arguments = {"InvalidStateException", e.getMessage()};
                logMessages_.add(new LogMessage (kAmazonException, arguments, 0));
            } catch (IllegalArgumentException e) {
                // a record output after the shard end was checkpointed
                String[] arguments = {"IllegalArgumentException", e.getMessage()};
                logMessages_.add(new LogMessage (kAmazonException, arguments, 0));
            }
        }

        // Queues the record for the factory output
        private void processRecord (Record record) {
            // Copies the payload out of the record's buffer and tags it with the partition key,
            // sequence number and shard id.
            KinesisFactoryResult result = new KinesisFactoryResult(asByteArray(record), record.getPartitionKey(), record.getSequenceNumber(), kinesisShardId_);
            AggregatedKinesisFactoryResult aggregatedKinesisFactoryResult = new AggregatedKinesisFactoryResult();
            // The back-reference lets whoever takes the item off the queue report its sequence
            // number to this processor and trigger this processor's checkpoint.
            aggregatedKinesisFactoryResult.processor = this;
            aggregatedKinesisFactoryResult.result = result;

            // BlockingQueue.add does not wait; on a full bounded queue it throws
            // IllegalStateException.
            kinesisRecordProcessorQueue_.add(aggregatedKinesisFactoryResult);
        }

        // Update lastSequenceNumberOutput
        public void updateLastSequenceNumberOutput(String sequenceNumber) {
            // Overwrites any earlier pending number, so only the latest number set before the next
            // checkpoint is used.
            lastSequenceNumberOutput_.getAndSet(sequenceNumber);
        }

        // Checkpoints at the last sequence number output, if one is pending
        public void shouldCheckpoint() {
            // Uses checkpointer_, so an earlier processRecords call must have stored one.
            if (!lastSequenceNumberOutput_.toString().equals("null")) {
                checkpoint(checkpointer_, lastSequenceNumberOutput_.getAndSet("null"));
            }
        }

        static byte[] asByteArray (Record record) {
            // byteBuffer has been flipped by Kinesis SDK
            ByteBuffer byteBuffer = record.getData().asReadOnlyBuffer();

            // The read-only view shares the bytes but has its own position, so reading it leaves
            // the record's buffer unchanged. With position 0 and limit 5, remaining() is 5 and a
            // 5-byte copy is returned.
            int length = byteBuffer.remaining();
            byte[] byteArray = new byte[length];
            byteBuffer.get(byteArray);
            return byteArray;
        }
}
