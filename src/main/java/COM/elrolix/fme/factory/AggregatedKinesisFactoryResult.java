/*
 * Pairs a KinesisFactoryResult with a KinesisRecordProcessor in two public mutable fields.
 */
package COM.elrolix.fme.factory;

public class AggregatedKinesisFactoryResult {
	public KinesisFactoryResult result;
	public KinesisRecordProcessor processor;
}
