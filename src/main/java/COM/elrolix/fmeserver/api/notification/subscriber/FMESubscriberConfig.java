/*
 * Holds a subscriber, its subscription list and its proxy configuration, and converts them to and
 * from a dom4j SUBSCRIBERCONFIG element. The Element constructor reads the subscriber and proxy
 * configuration from that element and the subscriptions from its CONFIGS child. addElement writes
 * the same layout in the same places, so a written element can be read back by the constructor.
 * The session builds one of these from a STARTUP request and passes it to the listener's
 * onStartup.
 */
package COM.elrolix.fmeserver.api.notification.subscriber;

import COM.elrolix.fmeserver.api.IFMEServerMessageConstants;
import COM.elrolix.fmeserver.api.configuration.FMEProxyConfig;
import COM.elrolix.fmeserver.api.configuration.IFMEProxyConfig;
import COM.elrolix.fmeserver.api.notification.FMESubscriber;
import COM.elrolix.fmeserver.api.notification.FMESubscription;
import COM.elrolix.fmeserver.api.notification.IFMESubscriber;
import COM.elrolix.fmeserver.api.notification.IFMESubscription;

import java.util.ArrayList;
import java.util.List;
import java.util.Optional;

import org.dom4j.Element;

/**
 * Subscriber configuration: the subscriber, its subscriptions and its proxy configuration.
 */
public class FMESubscriberConfig implements IFMESubscriberConfig, IFMEServerMessageConstants {
  private IFMESubscriber subscriber_;
  private List<IFMESubscription> subscriptions_;
  private IFMEProxyConfig proxyConfig_;
  private static final String kXml_Element = "SUBSCRIBERCONFIG";
  private static final String kXml_SubscriptionsElement = "CONFIGS";

  public FMESubscriberConfig(IFMESubscriber subscriber) {
    // Starts with an empty, growable subscription list and no proxy configuration.
    this(subscriber, new ArrayList<IFMESubscription>(), null);
  }

  public FMESubscriberConfig(IFMESubscriber subscriber, List<IFMESubscription> subscriptions, IFMEProxyConfig proxyConfig) {
    subscriber_ = subscriber;
    // The list is stored as given, and getSubscriptions returns that same object, so a change made
    // through either reference shows in the other.
    subscriptions_ = subscriptions;
    proxyConfig_ = proxyConfig;
  }
  
  public FMESubscriberConfig(Element node) {
    subscriber_ = FMESubscriber.getSubscriberFromNode(node);
    Element configsNode = node.element(kXml_SubscriptionsElement);
    subscriptions_ = FMESubscription.getSubscriptionsFromNode(configsNode);
    proxyConfig_ = FMEProxyConfig.decodeFrom(node);
  }

  /**
   * 
   * @return the instance of IFMESubscriber, which represents the subscriber
   */
  public IFMESubscriber getSubscriber() {
    return subscriber_;
  }

  /**
   * 
   * @return the list of IFMESubscription instances
   */
  public List<IFMESubscription> getSubscriptions() {
    return subscriptions_;
  }

  /**
   *
   * @return the proxy configurations for the subscriber
   */
  public IFMEProxyConfig getProxyConfig(){
    return proxyConfig_;
  }

  // helper method
  // objNode contains the element with name "SUBSCRIBERCONFIG"
  static FMESubscriberConfig getSubscriberConfigFromNode(Element objNode) {
    // Expects the parent of SUBSCRIBERCONFIG, not that element itself, and returns null when the
    // parent has no such child.
    return Optional.ofNullable(objNode.element(kXml_Element)).map(FMESubscriberConfig::new).orElse(null);
  }

  // helper method
  @SuppressWarnings("unused")
  public static Element addElement(IFMESubscriberConfig obj, Element root) {
    Element elem = root.addElement(kXml_Element);
    
    FMESubscriber.addElement(obj.getSubscriber(), elem);
        
    // Subscriptions are nested under a single CONFIGS element, which is written even for an empty
    // list, matching the child the Element constructor reads.
    Element subscriptionsElem = elem.addElement(kXml_SubscriptionsElement);
    List<IFMESubscription> subscriptions = obj.getSubscriptions();
    for (IFMESubscription subscription : subscriptions) {
      FMESubscription.addElement(subscription, subscriptionsElem);
    }

    FMEProxyConfig.addElement(obj.getProxyConfig(), elem);
    
    return elem;
  }
}
