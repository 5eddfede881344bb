package COM.elrolix.fmeserver.api.automation;

import COM.elrolix.fmeserver.api.notification.FMENotificationManager;

import java.util.Map;

/**
 * Builder for automation message attributes
 */
public class MessageBuilder {

   private final Map<String, String> map_;

   private MessageBuilder(String type) {
      // The base attributes come from FMENotificationManager.createMessage. The map is final, and
      // every add method mutates it in place.
      map_ = FMENotificationManager.createMessage(type);
   }

   /**
    * Factory method
    *
    * @param type log event type
    * @return builder
    */
   public static MessageBuilder create(String type) {
      // Each call creates a new builder with its own map, so builders never share state.
      return new MessageBuilder(type);
   }

   /**
    * Adds +original+ event details to this message
    *
    * @param original original event message attributes
    * @return builder
    */
   public MessageBuilder addOriginal(Map<String, String> original) {
      // skip any original keys already taken
      original.forEach((key, value) -> map_.merge(key, value, (v1, v2) -> v1));
      return this;
   }

   /**
    * Adds +content+ to this message
    *
    * @param content additional message attributes
    * @return builder
    */
   public MessageBuilder addContent(Map<String, String> content) {
      // Unlike addOriginal, putAll overwrites existing keys, so call order matters. With a base of
      // a=1, addOriginal({a=2}) leaves 1, and a later addContent({a=3}) makes it 3.
      map_.putAll(content);
      return this;
   }

   /**
    * Adds error attributes to this message
    *
    * @param type  reason code
    * @param reason message
    * @return builder
    */
   public MessageBuilder addError(String type, String reason) {
      // Replaces any error.type and error.message already present, including values copied in by
      // addOriginal.
      map_.put("error.type", type);
      map_.put("error.message", reason);
      return this;
   }

   /**
    * Gets built message
    *
    * @return map after building
    */
   public Map<String, String> build() {
      // Returns the internal map itself, so later calls on this builder also change a map that was
      // already returned.
      return map_;
   }
}
