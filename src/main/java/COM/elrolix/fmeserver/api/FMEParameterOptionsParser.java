package COM.elrolix.fmeserver.api;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.List;
import java.util.StringTokenizer;

/**
 * Turns a parameter's option strings into structures for its editor. Options arrive already
 * trimmed, so every prefix test below compares exact text.
 */
public class FMEParameterOptionsParser
{
	//!
	//! Prefix of the option listing the named connection types
	//! to be excluded
	//!
	private static final String excludeServicesPrefix = "EXCLUDE_SERVICES:";

	//!
	//! Constant to match if it is part of a range line
	//!
	private static final String kRangePrefix = "RANGE:";

	//!
	//! Constant to match if it is part of a precision line
	//!
	//! The line is used to set the decimal precision
	//!
	private static final String kPrecisionPrefix = "PRECISION:";

	//!
	//! The less than operator for a minimum value in the
	//! range selector
	//!
	private static final String kRangeMinOpLessThanOp = "(";

	//!
	//! The less than or equal operator for a minimum value in the
	//! range selector
	//!
	private static final String kRangeMinOpLessThanEqualOp = "[";

	//!
	//! The less than operator for a maximum value in the
	//! range selector
	//!
	private static final String kRangeMaxOpLessThanOp = ")";

	//!
	//! The less than or equal operator for a maximum value in the
	//! range selector
	//!
	private static final String kRangeMaxOpLessThanEqualOp = "]";

	//! \brief Slider option that turns the slider on.
	private static final String kOnOption = "ON";

	//! \brief Slider option that turns the slider off.
	private static final String kOffOption = "OFF";

	//! \brief Prefix of the slider increment option.
	private static final String kIncrOption = "INCR";

	private static final String kExclusiveMinOption = "EXCLUSIVE_MIN";

	private static final String kExclusiveMaxOption = "EXCLUSIVE_MAX";

	//!
	//! Prefix of the option listing the allowed geometry types
	//!
	private static final String kGeomTypePrefix = "GEOM_TYPE:";

	private static final String kInitialBoundsPrefix = "INITIAL_BOUNDS:";

	private static final String kColorTypePrefix = "COLOR_SPEC";

	private static final String kColorValueFormatPrefix = "COLOR_VALUE_FORMAT";

	//! color space option for HSV
	public static final String kGuiLineColorSpaceHsv = "HSV";

	//! color space option for CMYK
	public static final String kGuiLineColorSpaceCmyk = "CMYK";

	//! color space option for HSL
	public static final String kGuiLineColorSpaceHsl = "HSL";

	//! color space option for RGB
	public static final String kGuiLineColorSpaceRgb = "RGB";

	public static final String kGuiLineComponentValueTypeFloat = "F";
	public static final String kGuiLineComponentValueTypeHex = "H";
	public static final String kGuiLineComponentValueTypeInt = "I";

	//!
	//! Returned structure from NamedConnection option
	//! parsing
	//!
	//! A set is not used as the parameter choices have to be
	//! presented in a particular order
	//!
	public static class NamedConnectionOptions
	{
		//!
		//! The named connection types to be included
		//! in the choice list
		//!
		//! The types must be added one at a time
		//! with the order to be supplied
		//!
		public Collection<String> connectionTypes = new ArrayList<String>();

		//!
		//! The named connection types to be excluded
		//! from the choice list
		//!
		//! The types must be added one at a time
		//!
		public Collection<String> excludeConnectionTypes = new ArrayList<String>();
	}

	//!
	//! Parser for named connection type options
	//!
	//! The options are passed in a string collection
	//!
	//! Note that by the time this method is called,
	//!	the options need to have been trimmed
	//!
	public static NamedConnectionOptions parseNamedConnectionOptions(IFMEParameter prototype)
	{
		NamedConnectionOptions options = new NamedConnectionOptions();

		Collection<String> opts = prototype.getOptionsList();
		// Any option that is not an exclusion list counts as one included type. Order is kept and
		// duplicates are not removed.
		for(String optionPart : opts)
		{
			if (optionPart.startsWith(excludeServicesPrefix))
			{
				String excludeServices = optionPart.substring(excludeServicesPrefix.length()); // no need to trim as done before passed in
				// StringTokenizer skips empty tokens, so "EXCLUDE_SERVICES:A,,B" excludes only A
				// and B. An empty list excludes nothing.
				StringTokenizer tokenizer = new StringTokenizer(excludeServices, ",");
				while (tokenizer.hasMoreTokens())
				{
					options.excludeConnectionTypes.add(tokenizer.nextToken());
				}
			}
			else
			{
				options.connectionTypes.add(optionPart);
			}
		}
		return options;
	}

	//!
	//! Parser for named DB connection options
	//!
	//! The options are passed in a string collection, with the option
	//! being of the format option:value pair
	//!
	public static String parseNamedDbConnectionOptions(IFMEParameter prototype)
	{
		Collection<String> opts = prototype.getOptionsList();
		for (String optionPart : opts)
		{
			// Only the text before the first colon is the label. The first FAMILY option wins, and
			// "FAMILY:X:Y" gives "X". The empty string is returned when there is no FAMILY option.
			StringTokenizer tokenizer = new StringTokenizer(optionPart, ":");
			String label = tokenizer.nextToken();

			if(label.equals("FAMILY"))
			{
				return tokenizer.nextToken();
			}
		}
		return "";
	}

	//!
	//! Structure returned by the range slider option parser
	//!
	public static class RangeSliderOptions
	{
		//!
		//! The minimum value to be displayed on the range slider
		//!
		public Object min;

		//!
		//! The maximum value to be displayed on the range slider
		//!
		//! This can have a different type than the minimum
		//!
		public Object max;

		//!
		//! The number of decimal places to display on the range slider
		//!
		public Object decimalPrecision;

		//!
		//! Flag indicating if the minimum value is exclusive or
		//! inclusive
		//!
		public Boolean minExclusive;

		//!
		//! Flag indicating if the maximum value is exclusive or
		//! inclusive
		//!
		public Boolean maxExclusive;

		//!
		//! Flag indicating if slider should be shown in range picker
		//!
		public boolean showSlider = false;
	}

	//!
	//! Parser for the range slider options used on several parameter
	//! values
	//!
	//! The options are passed in as a string collection and
	//! parsed to set default values for missing fields
	//!
	public static RangeSliderOptions parseRangeSliderOptions(IFMEParameter prototype)
	{
		// Bounds come from a RANGE option, for example "RANGE:[0,100)". That gives min 0,
		// inclusive, and max 100, exclusive. A later RANGE or PRECISION option overwrites an
		// earlier one.
		RangeSliderOptions retVal = new RangeSliderOptions();

		String sMin = null;
		String sMax = null;
		String sMinOp = null;
		String sMaxOp = null;
		String sDecimalPrecision = null;

		List<String> rangeSliderFirstSyntax = new ArrayList<String>();

		Collection<String> opts = prototype.getOptionsList();
		for(String optionPart : opts)
		{
			if (optionPart.startsWith(kRangePrefix))
			{
				optionPart = optionPart.substring(kRangePrefix.length()); // no need to trim as done before passed in
				String[] rangeOptions = optionPart.split(",");
				for (String rangeOption : rangeOptions)
				{
					// A bare operator such as "(" sets the operator but leaves the value unset, so
					// the exclusive flag below also stays unset. A token that neither starts with
					// ( or [ nor ends with ) or ] is ignored.
					if (rangeOption.startsWith(kRangeMinOpLessThanOp))
					{
						int opLen = kRangeMaxOpLessThanOp.length();
						if (rangeOption.length() > opLen)
						{
							sMin = rangeOption.substring(opLen);
						}
						sMinOp = kRangeMinOpLessThanOp;
					}
					else if (rangeOption.startsWith(kRangeMinOpLessThanEqualOp))
					{
						int opLen = kRangeMinOpLessThanEqualOp.length();
						if (rangeOption.length() > opLen)
						{
							sMin = rangeOption.substring(opLen);
						}
						sMinOp = kRangeMinOpLessThanEqualOp;
					}
					else if (rangeOption.endsWith(kRangeMaxOpLessThanOp))
					{
						int opLen = kRangeMaxOpLessThanOp.length();
						if (rangeOption.length() > opLen)
						{
							sMax = rangeOption.substring(0, rangeOption.length() - opLen);
						}
						sMaxOp = kRangeMaxOpLessThanOp;
					}
					else if (rangeOption.endsWith(kRangeMaxOpLessThanEqualOp))
					{
						int opLen = kRangeMaxOpLessThanEqualOp.length();
						if (rangeOption.length() > opLen)
						{
							sMax = rangeOption.substring(0, rangeOption.length() - opLen);
						}
						sMaxOp = kRangeMaxOpLessThanEqualOp;
					}
				}
			}
			else if (optionPart.startsWith(kPrecisionPrefix))
			{
				sDecimalPrecision = optionPart.substring(kPrecisionPrefix.length()); // no need to trim as done before passed in
			}

			else if (optionPart.equalsIgnoreCase(kOnOption) || optionPart.equalsIgnoreCase(kOffOption)
					|| optionPart.startsWith(kIncrOption) || optionPart.equalsIgnoreCase(kExclusiveMinOption)
					|| optionPart.equalsIgnoreCase(kExclusiveMaxOption))
			{
				// Skip
			}
			else
			{
				// Assume that unknown must be the older positional range slider syntax
				rangeSliderFirstSyntax.add(optionPart);
			}
		}

		// Handle the older positional syntax: min, max and optional precision
		int numOption = rangeSliderFirstSyntax.size();
		// Positional values fill only what RANGE and PRECISION left unset. For example,
		// "0","100","2" gives min 0, max 100, precision 2 and shows the slider. With no unknown
		// options, or more than three, the slider stays hidden. This includes input that uses only
		// the RANGE syntax.
		if (numOption >= 1 && numOption <= 3)
		{
			if (sMin == null && numOption >= 1)
			{
				sMin = rangeSliderFirstSyntax.get(0);
			}
			if (sMax == null && numOption >= 2)
			{
				sMax = rangeSliderFirstSyntax.get(1);
			}
			if (sDecimalPrecision == null && numOption == 3)
			{
				sDecimalPrecision = rangeSliderFirstSyntax.get(2);
			}

			// If MIN/MAX were supplied assume that the slider is not to be shown
			if( sMin.equals("MIN") || (sMax != null && sMax.equals("MAX")) ) {
				retVal.showSlider = false;
			} else {
				retVal.showSlider = true;
			}
		}
		else
		{
			// If its not the positional syntax, than user must have entered some other invalid syntax, so don't show the slider
			retVal.showSlider = false;
		}

		// Each value becomes a Long if it parses as an integer, otherwise a Double, otherwise the
		// raw string; null stays null. So "5" gives 5L, "2.5" gives 2.5 and "MIN" stays "MIN".
		// Callers must check the runtime type.
		try {
			retVal.min = sMin != null ? Long.parseLong(sMin) : sMin;
		}
		catch (Exception ex) {
			try {
				retVal.min = Double.parseDouble(sMin);
			}
			catch (Exception ex2) {
				retVal.min = sMin;
			}
		}
		try {
			retVal.max = sMax != null ? Long.parseLong(sMax) : sMax;
		}
		catch (Exception ex) {
			try {
				retVal.max = Double.parseDouble(sMax);
			}
			catch (Exception ex2) {
				retVal.max = sMax;
			}
		}

		try {
			retVal.decimalPrecision = sDecimalPrecision != null ? Long.parseLong(sDecimalPrecision) : sDecimalPrecision;
		}
		catch (Exception ex) {
			try {
				retVal.decimalPrecision = Double.parseDouble(sDecimalPrecision);
			}
			catch (Exception ex2) {
				retVal.decimalPrecision = sDecimalPrecision;
			}
		}

		// The exclusive flags are set only when RANGE gave both an operator and a value. Otherwise
		// they stay null, not false.
		if (sMin != null && sMinOp != null)
		{
			if (sMinOp.equals(kRangeMinOpLessThanOp))
			{
				retVal.minExclusive = true;
			}
			if (sMinOp.equals(kRangeMinOpLessThanEqualOp))
			{
				retVal.minExclusive = false;
			}
		}
		if (sMax != null && sMaxOp != null)
		{
			if (sMaxOp.equals(kRangeMaxOpLessThanOp))
			{
				retVal.maxExclusive = true;
			}
			if (sMaxOp.equals(kRangeMaxOpLessThanEqualOp))
			{
				retVal.maxExclusive = false;
			}
		}
		return retVal;
	}

	//!
	//! GeometryPickOptions struct used in parameter structures
	//! to denote one or more geometry options and initial bounds in latitude,
	//! longitude
	//!
	public static class GeometryPickOptions
	{
		//!
		//! The list of geometry types to enable for the feature parameter
		//!
		public List<String> geometryTypes = new ArrayList<String>();

		//!
		//! The initial latitude of the top of the bounds box
		//!
		public Double topLatitude;

		//!
		//! The initial longitude of the left side of the bounds box
		//!
		public Double leftLongitude;

		//!
		//! The initial latitude of the bottom of the bounds box
		//!
		public Double bottomLatitude;

		//!
		//! The initial longitude of the right side of the bounds box
		//!
		public Double rightLongitude;
	}

	//!
	//! Parser to the geometry options used in the map picker
	//!
	public static GeometryPickOptions parseGeometryPickOptions(IFMEParameter prototype)
	{
		// Reads GEOM_TYPE and INITIAL_BOUNDS options for the map picker.
		GeometryPickOptions options = new GeometryPickOptions();

		Collection<String> opts = prototype.getOptionsList();
		for (String optionPart : opts)
		{
			if (optionPart.startsWith(kGeomTypePrefix))
			{
				optionPart = optionPart.substring(kGeomTypePrefix.length()); // no need to trim as done before passed in
				// A later GEOM_TYPE option replaces the earlier list. The list from Arrays.asList
				// has a fixed size, so adding to geometryTypes afterwards throws
				// UnsupportedOperationException.
				options.geometryTypes = Arrays.asList(optionPart.split(","));
			}
			if (optionPart.startsWith(kInitialBoundsPrefix))
			{
				optionPart = optionPart.substring(kInitialBoundsPrefix.length()); // no need to trim as done before passed in
				List<String> initialBoundsList = Arrays.asList(optionPart.split(","));
				// The bounds order is top latitude, left longitude, bottom latitude, right
				// longitude, as in "INITIAL_BOUNDS:50,-120,49,-119". A wrong count or a non-number
				// ends the scan, so options after it are not read.
				if (initialBoundsList.size() == 4)
				{
					try
					{
						options.topLatitude = Double.parseDouble(initialBoundsList.get(0));
						options.leftLongitude = Double.parseDouble(initialBoundsList.get(1));
						options.bottomLatitude = Double.parseDouble(initialBoundsList.get(2));
						options.rightLongitude = Double.parseDouble(initialBoundsList.get(3));
					}
					catch (NumberFormatException e)
					{
						// All four are reset because the earlier parses may already have succeeded
						// before a later one failed. This keeps a partial box out of the result.
						options.topLatitude = null;
						options.leftLongitude = null;
						options.bottomLatitude = null;
						options.rightLongitude = null;
						break;
					}
				}
				else
				{
					break;
				}
			}
		}

		return options;
	}

	//!
	//! Structure returned by the color picker parameter
	//! option parser
	//!
	public static class ColorOptions
	{
		//!
		//! The color space, options are HSL, HSV, RGB and CMYK
		//!
		public String colorSpace;

		//!
		//! Flag indicating whether or not an alpha value is in the color picker
		//!
		public boolean alpha;

		//!
		//! The component value encoding method which will be one of
		//! integer(I), hex(H), or float(F)
		//!
		public String componentValueType;

		//!
		//! The format of the value
		//!
		public String valueFormat;
	}

	//!
	//! Parser for the color picker parameter options
	//!
	//! This method ignores any options not used by the color
	//!	parser
	//!
	public static ColorOptions parseColorOptions(IFMEParameter prototype)
	{
		ColorOptions colorOptions = new ColorOptions();

		// Go through list of options and search for options relevant
		// to this type of parameter
		List<String> options = prototype.getOptionsList();
		// Options are read as prefix/value pairs at even positions only. For example,
		// "COLOR_SPEC","RGBAF" gives RGB with alpha and float components.
		for(int i=0; i<options.size(); i+=2)
		{
			String optionPrefix = options.get(i);
			if (optionPrefix.equals(kColorTypePrefix))
			{
				// The option is done in prefix/value pairs
				String colorSpecification = options.get(i+1);
				// The colour space is matched by prefix, and anything unmatched becomes RGB. The
				// space's length is then cut from the front. So "HSVAH" leaves "AH": alpha, with
				// hex components.
				if (colorSpecification.startsWith(kGuiLineColorSpaceHsv))
				{
					colorOptions.colorSpace = kGuiLineColorSpaceHsv;
				}
				else if (colorSpecification.startsWith(kGuiLineColorSpaceCmyk))
				{
					colorOptions.colorSpace = kGuiLineColorSpaceCmyk;
				}
				else if (colorSpecification.startsWith(kGuiLineColorSpaceHsl))
				{
					colorOptions.colorSpace = kGuiLineColorSpaceHsl;
				}
				else
				{
					colorOptions.colorSpace = kGuiLineColorSpaceRgb;
				}
				String alphaAndComponentValueType = colorSpecification.substring(colorOptions.colorSpace.length());
				colorOptions.alpha = alphaAndComponentValueType.startsWith("A");
				// Only the last character decides the component type: H is hex, F is float, and
				// anything else is integer.
				if (alphaAndComponentValueType.endsWith("H"))
				{
					colorOptions.componentValueType = kGuiLineComponentValueTypeHex;
				}
				else if (alphaAndComponentValueType.endsWith("F"))
				{
					colorOptions.componentValueType = kGuiLineComponentValueTypeFloat;
				}
				else
				{
					colorOptions.componentValueType = kGuiLineComponentValueTypeInt;
				}

			}
			if (optionPrefix.equals(kColorValueFormatPrefix))
			{
				colorOptions.valueFormat = options.get(i+1);
			}
		}
		return colorOptions;
	}
}
