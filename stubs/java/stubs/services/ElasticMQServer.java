package stubs.services;

import com.amazonaws.auth.AWSStaticCredentialsProvider;
import com.amazonaws.auth.BasicAWSCredentials;
import com.amazonaws.client.builder.AwsClientBuilder;
import com.amazonaws.services.sqs.AmazonSQS;
import com.amazonaws.services.sqs.AmazonSQSClientBuilder;

import org.elasticmq.NodeAddress;
import org.elasticmq.rest.sqs.SQSRestServer;
import org.elasticmq.rest.sqs.SQSRestServerBuilder;

/**
 * Starts ElasticMQ, which stands in for Amazon SQS, on 127.0.0.1, and creates queues in it. Queue
 * URLs read {@code http://127.0.0.1:<port>/000000000000/<queue>}.
 * <p>
 * Usage: {@code ElasticMQServer [<port> [<queue>...]]}, port 9324 by default; runs until stopped.
 */
public final class ElasticMQServer
{
    private ElasticMQServer()
    {
    }

    /**
     * Starts the server and waits until it listens.
     */
    public static SQSRestServer start(int port)
    {
        SQSRestServer server = SQSRestServerBuilder.withInterface(kHost)
            .withPort(port)
            .withServerAddress(new NodeAddress("http", kHost, port, ""))
            .start();
        server.waitUntilStarted();
        return server;
    }

    /**
     * Creates the queue (or finds it, if it exists) and returns its URL.
     */
    public static String createQueue(int port, String queue)
    {
        AmazonSQS sqs = AmazonSQSClientBuilder.standard()
            .withCredentials(new AWSStaticCredentialsProvider(new BasicAWSCredentials("x", "x")))
            .withEndpointConfiguration(new AwsClientBuilder.EndpointConfiguration("http://" + kHost + ":" + port, "elasticmq"))
            .build();
        try
        {
            return sqs.createQueue(queue).getQueueUrl();
        }
        finally
        {
            sqs.shutdown();
        }
    }

    public static void main(String[] args)
    {
        int port = (args.length > 0) ? Integer.parseInt(args[0]) : kDefaultPort;
        try
        {
            start(port);
        }
        catch (RuntimeException e)
        {
            // The server's threads would keep the JVM running.
            System.err.println("ElasticMQ could not start: " + e);
            System.exit(1);
        }
        for (int i = 1; i < args.length; ++i)
        {
            System.out.println("Queue " + createQueue(port, args[i]));
        }
        System.out.println("ElasticMQ (SQS) listening on http://" + kHost + ":" + port);
    }

    private static final String kHost = "127.0.0.1";
    private static final int kDefaultPort = 9324;
}
