package stubs.services;

import org.apache.activemq.broker.BrokerService;

/**
 * Starts an ActiveMQ 5 broker, the JMS provider the JMS factory reaches through JNDI, on
 * 127.0.0.1, without persistence; queues and topics come into being when first used.
 * <p>
 * Usage: {@code ActiveMQBroker [<port>]}, port 61616 by default; runs until stopped.
 */
public final class ActiveMQBroker
{
    private ActiveMQBroker()
    {
    }

    /**
     * Starts the broker and waits until it runs.
     */
    public static BrokerService start(int port) throws Exception
    {
        BrokerService broker = new BrokerService();
        broker.setBrokerName("broker-" + port);
        broker.setPersistent(false);
        broker.setUseJmx(false);
        broker.setUseShutdownHook(true);
        broker.addConnector("tcp://" + kHost + ":" + port);
        broker.start();
        broker.waitUntilStarted();
        return broker;
    }

    public static void main(String[] args) throws Exception
    {
        int port = (args.length > 0) ? Integer.parseInt(args[0]) : kDefaultPort;
        BrokerService broker = start(port);
        System.out.println("ActiveMQ broker listening on tcp://" + kHost + ":" + port);
        broker.waitUntilStopped();
    }

    private static final String kHost = "127.0.0.1";
    private static final int kDefaultPort = 61616;
}
