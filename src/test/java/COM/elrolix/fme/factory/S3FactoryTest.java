/*
 * Runs the example S3 put, get, delete and list jobs through the HTTPS proxy against an s3rver
 * started for each test. It checks both the outputs and the bucket's contents through a client
 * that talks to s3rver directly. Each test gets a fresh s3rver under its temporary folder, a proxy
 * routing every *.s3.amazonaws.com host to it, and the client. They stop in reverse order.
 * putObjects seeds four objects, keys lists the bucket sorted, and tags gives the output tags in
 * order.
 */
package COM.elrolix.fme.factory;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.List;
import java.util.Map;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import com.amazonaws.auth.AWSStaticCredentialsProvider;
import com.amazonaws.auth.BasicAWSCredentials;
import com.amazonaws.client.builder.AwsClientBuilder.EndpointConfiguration;
import com.amazonaws.services.s3.AmazonS3;
import com.amazonaws.services.s3.AmazonS3ClientBuilder;
import com.amazonaws.services.s3.model.S3ObjectSummary;

import COM.elrolix.fme.factory.ProxiedServices.Output;
import stubs.fme.HostFeature;
import stubs.proxy.HttpsProxy;

public class S3FactoryTest {

	private static final String kBucket = "fme-bucket";

	@TempDir
	Path dir_;

	private Process s3rver_;
	private HttpsProxy proxy_;
	// Reaches s3rver directly, to put what a job needs and to see what it left.
	private AmazonS3 s3_;

	@BeforeEach
	public void startServices() throws Exception {
		int port = ProxiedServices.freePort();
		s3rver_ = ProxiedServices.startS3rver(dir_.resolve("s3"), port, kBucket);
		proxy_ = ProxiedServices.startProxy(Map.of("*.s3.amazonaws.com", port));
		s3_ = AmazonS3ClientBuilder.standard()
				.withEndpointConfiguration(new EndpointConfiguration("http://127.0.0.1:" + port, "us-east-1"))
				.withPathStyleAccessEnabled(true)
				.withChunkedEncodingDisabled(true)
				.withCredentials(new AWSStaticCredentialsProvider(new BasicAWSCredentials("S3RVER", "S3RVER")))
				.build();
	}

	@AfterEach
	public void stopServices() throws Exception {
		s3_.shutdown();
		proxy_.close();
		s3rver_.destroy();
		s3rver_.waitFor();
	}

	/**
	 * Four objects under three prefixes. The folder jobs work on uploads/s3-folder, which holds
	 * two of them.
	 */
	private void putObjects() {
		s3_.putObject(kBucket, "reports/report.txt", "Quarterly report\nline 2\n");
		s3_.putObject(kBucket, "notes/note.txt", "Written from an attribute");
		s3_.putObject(kBucket, "uploads/s3-folder/a.txt", "alpha\n");
		s3_.putObject(kBucket, "uploads/s3-folder/sub/b.txt", "beta\n");
	}

	private List<String> keys() {
		// Sorted, so comparisons do not depend on the order of the listing.
		return s3_.listObjects(kBucket).getObjectSummaries().stream().map(S3ObjectSummary::getKey).sorted().toList();
	}

	private static List<String> tags(List<Output> outputs) {
		return outputs.stream().map(Output::tag).toList();
	}

	@Test
	public void putsAFileAFolderAndAnAttribute() throws Exception {
		List<Output> outputs = ProxiedServices.run("s3-put.mapping", "s3-put.features", proxy_.getPort());

		assertEquals(List.of("OUTPUT", "OUTPUT", "OUTPUT"), tags(outputs));
		assertEquals(List.of("notes/note.txt", "reports/report.txt", "uploads/s3-folder/a.txt",
				"uploads/s3-folder/sub/b.txt"), keys());
		assertEquals("Quarterly report\nline 2\n", s3_.getObjectAsString(kBucket, "reports/report.txt"));
		assertEquals("beta\n", s3_.getObjectAsString(kBucket, "uploads/s3-folder/sub/b.txt"));
		assertEquals("Written from an attribute", s3_.getObjectAsString(kBucket, "notes/note.txt"));
	}

	@Test
	public void getsToAFileAndToAnAttributeAndRejectsAMissingObject() throws Exception {
		putObjects();
		// The file the get example writes to. It is deleted first, so the read below must see a
		// fresh download.
		Path target = Paths.get("target", "s3-download", "report.txt");
		Files.deleteIfExists(target);

		List<Output> outputs = ProxiedServices.run("s3-get.mapping", "s3-get.features", proxy_.getPort());

		// Three features: a download to a file, a download to an attribute, and a key that does
		// not exist.
		assertEquals(List.of("OUTPUT", "OUTPUT", "REJECTED"), tags(outputs));
		assertEquals("Quarterly report\nline 2\n", Files.readString(target, StandardCharsets.UTF_8));
		assertEquals("Written from an attribute", outputs.get(1).get("_s3_object_contents"));
		assertEquals("ERROR_NO_SUCH_KEY", outputs.get(2).get("fme_rejection_code"));
	}

	@Test
	public void deletesAFileAndAFolder() throws Exception {
		putObjects();

		List<Output> file = ProxiedServices.run("s3-delete-file.mapping", "s3-delete-file.features", proxy_.getPort());
		List<Output> folder = ProxiedServices.run("s3-delete-folder.mapping", "s3-delete-folder.features",
				proxy_.getPort());

		assertEquals(List.of("OUTPUT"), tags(file));
		assertEquals("1", file.get(0).get("deleted_count"));
		assertEquals(List.of("OUTPUT"), tags(folder));
		// 2 for the two objects under uploads/s3-folder, a.txt and sub/b.txt. After that only the
		// report is left.
		assertEquals("2", folder.get(0).get("deleted_count"));
		assertEquals(List.of("reports/report.txt"), keys());

		// A key holding $ followed by a digit must reach the delete job as written, which the
		// unchanged key list below confirms.
		s3_.putObject(kBucket, "notes/$1 note.txt", "A key with a dollar sign");
		HostFeature dollar = new HostFeature();
		dollar.setStringAttribute("key", "notes/$1 note.txt");
		List<Output> deleted = ProxiedServices.run("s3-delete-file.mapping", List.of(dollar), proxy_.getPort());
		assertEquals(List.of("OUTPUT"), tags(deleted));
		assertEquals(List.of("reports/report.txt"), keys());
	}

	@Test
	public void listsAFolderAndTheBucket() throws Exception {
		putObjects();

		List<Output> folder = ProxiedServices.run("s3-list-folder.mapping", "s3-list-folder.features", proxy_.getPort());
		// The bucket listing runs once, from the single trigger feature.
		List<Output> bucket = ProxiedServices.run("s3-list-bucket.mapping", "trigger.features", proxy_.getPort());

		// The folder listing gives one OUTPUT for each object, then an INITIATOR feature carrying
		// object_count.
		assertEquals(List.of("OUTPUT", "OUTPUT", "INITIATOR"), tags(folder));
		assertEquals(List.of("uploads/s3-folder/a.txt", "uploads/s3-folder/sub/b.txt"),
				folder.subList(0, 2).stream().map(o -> o.get("object_key")).sorted().toList());
		assertEquals("2", folder.get(2).get("object_count"));
		assertEquals(List.of("OUTPUT", "OUTPUT", "OUTPUT", "OUTPUT", "INITIATOR"), tags(bucket));
		// All four objects are listed, and the count sits on the fifth output, the INITIATOR.
		assertEquals("4", bucket.get(4).get("object_count"));
	}
}
