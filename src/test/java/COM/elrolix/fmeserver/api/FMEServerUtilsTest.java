package COM.elrolix.fmeserver.api;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.Map;

import org.junit.jupiter.api.Test;

public class FMEServerUtilsTest {

    @Test
    public void mapsTravelAsProtobufTuples() {
        // This pins the exact encoded string, not just a round trip. A change to the encoding
        // fails here even when decode still matches encode.
        assertEquals("CgYKAWESAWI=", FMEServerUtils.mapToBase64EncodedString(Map.of("a", "b")));

        Map<String, String> map = Map.of("name", "Zoë", "empty", "", "path", "C:\\data\\in.csv");
        // The round trip covers non-ASCII text, an empty value and backslashes.
        assertEquals(map, FMEServerUtils.base64EncodedStringToMap(FMEServerUtils.mapToBase64EncodedString(map)));
    }

    @Test
    public void dataThatIsNoMessageGivesAnEmptyMap() {
        // This is the encoding above cut short. It does not parse as a whole message and gives an
        // empty map instead of throwing.
        assertTrue(FMEServerUtils.base64EncodedStringToMap("CgYKAWES").isEmpty());
    }
}
