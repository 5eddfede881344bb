/*
 * Carries one of three result types: Success with a content map, or InvalidMessage or DeadLetter
 * with a reason and optional content. Objects are built only through the static factories, since
 * the constructor is private.
 */
package COM.elrolix.utility;

import java.util.Collections;
import java.util.Map;

public class NotifierResult {

    public enum Type {
        Success,
        InvalidMessage,
        DeadLetter
    }

    private final Type type_;
    private final String reason_;
    private final Map<String,String> content_;

    private NotifierResult(Type type, String reason, Map<String,String> content)
    {
        type_ = type;
        reason_ = reason;
        content_ = content;
    }

    public NotifierResult.Type getType() {
        return type_;
    }

    public String getReason() {
        // Success results are built with a null reason, so asking for one throws instead of
        // returning null.
        if (type_ == Type.Success) {
            throw new IllegalArgumentException("Reason only available on failure");
        }
        return reason_;
    }

    public Map<String,String> getContent() {
        // Returns a read-only view over the stored map, not a copy, so later changes made through
        // the caller's original map still show here.
        return Collections.unmodifiableMap(content_);
    }

    public static NotifierResult success(Map<String,String> content) {
        return new NotifierResult(Type.Success, null, content);
    }

    public static NotifierResult invalidMessage(String reason) {
        // A failure given without content gets an empty map rather than null.
        return invalidMessage(reason, Collections.emptyMap());
    }

    public static NotifierResult invalidMessage(String reason, Map<String,String> content) {
        return new NotifierResult(Type.InvalidMessage, reason, content);
    }

    public static NotifierResult deadLetter(String reason) {
        return deadLetter(reason, Collections.emptyMap());
    }

    public static NotifierResult deadLetter(String reason, Map<String,String> content) {
        return new NotifierResult(Type.DeadLetter, reason, content);
    }

}
