/*
 * Splits a string such as "a:1;b" into key/value entries, one per call to next, using a token
 * separator between entries and a pair separator between key and value (by default ';' and ':',
 * with surrounding whitespace). A token with no pair separator gets a null value. The entries are
 * read-only, and each new iterator scans the string from the start.
 */
package COM.elrolix.utility.ds;

import java.text.MessageFormat;
import java.util.Iterator;
import java.util.Map.Entry;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class CharDelimitedMap implements
	Iterable<Entry<CharSequence, CharSequence>>
{
	private static class PairImpl implements Entry<CharSequence, CharSequence>
	{
		private final CharSequence key, value;

		public PairImpl(CharSequence key, CharSequence value)
		{
			this.key = key;
			this.value = value;
		}

		public CharSequence getKey()
		{
			return key;
		}

		public CharSequence getValue()
		{
			return value;
		}

		public CharSequence setValue(CharSequence value)
		{
			throw new UnsupportedOperationException();
		}
	}

	private class IterImpl implements
		Iterator<Entry<CharSequence, CharSequence>>
	{
		private final Matcher m;
		private int s0 = 0;

		public IterImpl()
		{
			m = ptEitherSep.matcher(scalar);
		}

		@Override
        public boolean hasNext()
		{
			// False once the previous find ran into the end of the input.
			return !m.hitEnd();
		}

		@Override
        public Entry<CharSequence, CharSequence> next()
		{
			CharSequence key, value = null;
			m.find();
			key = scalar.subSequence(s0, m.start());
			// Trace for "a:1;b": the first next finds ':' so the key is "a", then finds ';' so the
			// value is "1"; the second next finds only the end, giving key "b" and a null value.
			if (!m.hitEnd() && ptPSep.matcher(m.group()).matches())
			{
				int s0 = m.end();
				m.find();
				// After a pair separator only a token separator or the end may follow, so "a:1:2"
				// throws here.
				if (!m.hitEnd() && !ptTSep.matcher(m.group()).matches())
					throw new IllegalArgumentException(MessageFormat.format(
						"Malformed character-delimited map list: {0}", scalar));
				value = scalar.subSequence(s0, m.start());
			}
			s0 = m.end();
			return new PairImpl(key, value);
		}

		@Override
        public void remove()
		{
			throw new UnsupportedOperationException();
		}

	}

	private final String scalar;
	private final Pattern ptTSep, ptPSep, ptEitherSep;

	public static CharDelimitedMap of(String sScalar)
	{
		return new CharDelimitedMap(sScalar);
	}

	public CharDelimitedMap(String sScalar)
	{
		this(sScalar, "\\s*;\\s*", "\\s*:\\s*");
	}

	public CharDelimitedMap(String sScalar, String sRegexTokenSeparator,
		String sRegexPairSeparator)
	{
		this.scalar = sScalar;
		this.ptTSep = Pattern.compile(sRegexTokenSeparator,
			Pattern.DOTALL | Pattern.MULTILINE);
		this.ptPSep = Pattern.compile(sRegexPairSeparator,
			Pattern.DOTALL | Pattern.MULTILINE);
		// Either token or pair separator, or end of string
		this.ptEitherSep = Pattern.compile(sRegexTokenSeparator + "|"
			+ sRegexPairSeparator + "|$", Pattern.DOTALL | Pattern.MULTILINE);
	}

	@Override
    public Iterator<Entry<CharSequence, CharSequence>> iterator()
	{
		return new IterImpl();
	}
}
