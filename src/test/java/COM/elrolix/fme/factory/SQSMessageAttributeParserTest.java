/*
 * Tests how the SQS attribute parser turns one FME string into a map of SQS message attribute
 * values, and how it rejects bad input. The string is a run of space-separated triples: a name, a
 * type keyword, and a value written with an "x;" prefix. Each accepted triple becomes one map
 * entry, with the type keyword mapped to the SQS data type. A binary value is a file path, and the
 * file's contents become the attribute's bytes.
 */
package COM.elrolix.fme.factory;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;

import COM.elrolix.fme.plugin.FMESQSException;
import COM.elrolix.utility.NoopLogger;

import com.amazonaws.services.sqs.model.MessageAttributeValue;

import java.nio.ByteBuffer;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Map;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

public class SQSMessageAttributeParserTest {

	@Test
	public void parsesStringNumberAndBinaryAttributes(@TempDir Path dir) throws Exception {
		Path file = Files.write(dir.resolve("blob.bin"), "bytes".getBytes(StandardCharsets.UTF_8));
		// There are three triples here. The "<space>" inside the colour value comes back as a real
		// space ("dark red"). The blob value is the temp file's path, not the bytes themselves.
		String value = "colour StringType x;dark<space>red count NumberType x;42 blob BinaryType x;" + file;

		Map<String, MessageAttributeValue> attributes = SQSMessageAttributeParser
			.FMEStringToSQSAttributeWrapper(value, null, new NoopLogger()).getSQSAttributes();

		assertEquals(3, attributes.size());
		assertEquals("String", attributes.get("colour").getDataType());
		assertEquals("dark red", attributes.get("colour").getStringValue());
		assertEquals("Number", attributes.get("count").getDataType());
		assertEquals("42", attributes.get("count").getStringValue());
		assertEquals("Binary", attributes.get("blob").getDataType());
		ByteBuffer bytes = attributes.get("blob").getBinaryValue();
		// The array is sized to what remains in the buffer, so the comparison covers exactly the
		// bytes from the buffer's current position to its limit.
		byte[] read = new byte[bytes.remaining()];
		bytes.get(read);
		assertArrayEquals("bytes".getBytes(StandardCharsets.UTF_8), read);
	}

	@Test
	public void rejectsBadValues() {
		NoopLogger logger = new NoopLogger();
		FMESQSException notNumber = assertThrows(FMESQSException.class,
			() -> SQSMessageAttributeParser.FMEStringToSQSAttributeWrapper("n NumberType x;many", null, logger));
		assertEquals("InvalidParameterAttributeNumber", notNumber.getErrorCode());
		FMESQSException unknownType = assertThrows(FMESQSException.class,
			() -> SQSMessageAttributeParser.FMEStringToSQSAttributeWrapper("n DateType x;today", null, logger));
		assertEquals("InvalidParameterAttributeType", unknownType.getErrorCode());
		// A triple with no value fails, but only the exception's general type is checked, not an
		// error code.
		assertThrows(Exception.class,
			() -> SQSMessageAttributeParser.FMEStringToSQSAttributeWrapper("name StringType", null, logger));
	}
}
