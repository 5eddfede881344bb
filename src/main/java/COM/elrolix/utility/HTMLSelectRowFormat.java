/*
 * Parses a pipe-separated layout string into alignment and column-span strings for the first,
 * intermediate and last label and select cells of a row, plus a row-end string. Getters return the
 * values exactly as given, unchecked.
 */
package COM.elrolix.utility;

import java.util.StringTokenizer;

public class HTMLSelectRowFormat
{
	/**
	 * These defaults stay in place for every field the format string runs out of tokens before
	 * reaching.
	 */
	private String firstLabelHalign_ = "LEFT";
	private String firstLabelColspan_ = "1";
	private String firstSelectHalign_ = "LEFT";
	private String firstSelectColspan_ = "1";

	private String intLabelHalign_ = "LEFT";
	private String intLabelColspan_ = "1";
	private String intSelectHalign_ = "LEFT";
	private String intSelectColspan_ = "1";

	private String lastLabelHalign_ = "LEFT";
	private String lastLabelColspan_ = "1";
	private String lastSelectHalign_ = "LEFT";
	private String lastSelectColspan_ = "1";

	private String rowEnd_ = "";

	/**
	 * Tokens fill fixed slots in order: label halign, label colspan, select halign and select
	 * colspan for first, then intermediate, then last, then row end. For example, "CENTER|2" sets
	 * only the first two slots. Tokens past the thirteenth are ignored, and a null format throws
	 * NullPointerException.
	 */
	public HTMLSelectRowFormat(String format)
	{
		// StringTokenizer drops empty fields, so in "RIGHT||2" the 2 lands in firstLabelColspan_,
		// not firstSelectHalign_.
		StringTokenizer tokenizer = new StringTokenizer(format, "|");

		if (tokenizer.hasMoreTokens())
		{
			firstLabelHalign_ = tokenizer.nextToken();
		}
		if (tokenizer.hasMoreTokens())
		{
			firstLabelColspan_ = tokenizer.nextToken();
		}
		if (tokenizer.hasMoreTokens())
		{
			firstSelectHalign_ = tokenizer.nextToken();
		}
		if (tokenizer.hasMoreTokens())
		{
			firstSelectColspan_ = tokenizer.nextToken();
		}

		if (tokenizer.hasMoreTokens())
		{
			intLabelHalign_ = tokenizer.nextToken();
		}
		if (tokenizer.hasMoreTokens())
		{
			intLabelColspan_ = tokenizer.nextToken();
		}
		if (tokenizer.hasMoreTokens())
		{
			intSelectHalign_ = tokenizer.nextToken();
		}
		if (tokenizer.hasMoreTokens())
		{
			intSelectColspan_ = tokenizer.nextToken();
		}

		if (tokenizer.hasMoreTokens())
		{
			lastLabelHalign_ = tokenizer.nextToken();
		}
		if (tokenizer.hasMoreTokens())
		{
			lastLabelColspan_ = tokenizer.nextToken();
		}
		if (tokenizer.hasMoreTokens())
		{
			lastSelectHalign_ = tokenizer.nextToken();
		}
		if (tokenizer.hasMoreTokens())
		{
			lastSelectColspan_ = tokenizer.nextToken();
		}
		if (tokenizer.hasMoreTokens())
		{
			rowEnd_ = tokenizer.nextToken();
		}
	}

	public String getFirstLabelHalign()
	{
		return firstLabelHalign_;
	}

	public String getFirstLabelColspan()
	{
		return firstLabelColspan_;
	}

	public String getFirstSelectHalign()
	{
		return firstSelectHalign_;
	}

	public String getFirstSelectColspan()
	{
		return firstSelectColspan_;
	}

	public String getIntLabelHalign()
	{
		return intLabelHalign_;
	}

	public String getIntLabelColspan()
	{
		return intLabelColspan_;
	}

	public String getIntSelectHalign()
	{
		return intSelectHalign_;
	}

	public String getIntSelectColspan()
	{
		return intSelectColspan_;
	}

	public String getLastLabelHalign()
	{
		return lastLabelHalign_;
	}

	public String getLastLabelColspan()
	{
		return lastLabelColspan_;
	}

	public String getLastSelectHalign()
	{
		return lastSelectHalign_;
	}

	public String getLastSelectColspan()
	{
		return lastSelectColspan_;
	}

	public String getRowEnd()
	{
		return rowEnd_;
	}

}
