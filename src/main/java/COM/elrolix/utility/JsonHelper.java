package COM.elrolix.utility;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

/**
 * Conversions between maps and JSON objects.
 */
public class JsonHelper {

    private JsonHelper() {
    }

    /**
     * @param map values may be strings, numbers, enums, maps and lists
     * @return the map as a JSON object
     */
    public static JSONObject toJSON(Map<String, ?> map) {
        return new JSONObject(map);
    }

    /**
     * @param object a JSON object
     * @return its values; nested objects come back as maps, arrays as lists
     */
    public static Map<String, Object> toMap(JSONObject object) {
        return object.toMap();
    }

    /**
     * @param object a JSON object
     * @return its values as text; nested objects and arrays as JSON text, null as ""
     */
    public static Map<String, String> toStringMap(JSONObject object) {
        Map<String, String> map = new HashMap<>();
        for (String key : object.keySet()) {
            map.put(key, object.optString(key));
        }
        return map;
    }
}
