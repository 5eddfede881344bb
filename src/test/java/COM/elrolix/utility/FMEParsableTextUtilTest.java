package COM.elrolix.utility;

import static org.junit.jupiter.api.Assertions.assertEquals;

import org.junit.jupiter.api.Test;

public class FMEParsableTextUtilTest {

	@Test
	public void decodesNamedAndUnicodeMacros() {
		assertEquals("a b<c>\n\u00e9", FMEParsableTextUtil.FMEParsableTextDecode("a<space>b<lt>c<gt><lf><u00e9>"));
	}

	@Test
	public void keepsUnknownAndUnclosedMacros() {
		assertEquals("<nosuch><units>x<open", FMEParsableTextUtil.FMEParsableTextDecode("<nosuch><units>x<open"));
	}

	@Test
	public void encodeThenDecodeGivesTheText() {
		String raw = "path\\to \"file\" (1), 50% & more;\ttab";
		String encoded = FMEParsableTextUtil.FMEParsableTextEncode(raw);
		assertEquals(raw, FMEParsableTextUtil.FMEParsableTextDecode(encoded));
	}
}
