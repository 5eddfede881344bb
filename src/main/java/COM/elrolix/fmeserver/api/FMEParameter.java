package COM.elrolix.fmeserver.api;

import COM.elrolix.utility.FMEParsableTextUtil;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.StringTokenizer;
import java.util.stream.Collectors;

import org.apache.commons.lang.StringUtils;
import org.dom4j.Element;

/**
 * This class implements the IFMEParameter interface. 
 */
public class FMEParameter implements IFMEParameter, IFMEServerMessageConstants
{
    private final String name_;
    private final String type_;
    private final String defaultValue_;
    private final String description_;
    private final String optionsType_;
    private final String options_;
    private String guiline_ = null;
    private boolean isPublished_ = true;
    private final boolean isOptional_;
    private boolean isEncoded_ = false;
    
    /**
     * Constructor for FMEParameter object
     * @param name String containing name of the parameter    
     * @param type String containing type of the parameter  
     * @param defaultValue String containing default value of the parameter  
     * @param description String containing description of the parameter    
     * @param optionsType String containing optionsType of the parameter    
     * @param options String containing options of the parameter  
     * @param isPublished boolean storing if published  
     * @param isOptional boolean storing if optional  
     */
    public FMEParameter(String name, String type, String defaultValue, String description, String optionsType, String options, boolean isPublished, boolean isOptional)
    {
        // This short form is never encoded and has no gui line.
        this(name, type, defaultValue, description, optionsType, options, isPublished, isOptional, false, null);
    }
    
    /**
     * Constructor for FMEParameter object
     * @param name String containing name of the parameter    
     * @param type String containing type of the parameter  
     * @param defaultValue String containing default value of the parameter  
     * @param description String containing description of the parameter    
     * @param optionsType String containing optionsType of the parameter    
     * @param options String containing options of the parameter  
     * @param isPublished boolean storing if published  
     * @param isOptional boolean storing if optional  
     * @param isEncoded boolean storing if encoded
     */
    public FMEParameter(String name, String type, String defaultValue, String description, String optionsType, String options, boolean isPublished, boolean isOptional, boolean isEncoded, String guiline)
    {
        this.name_ = name;
        this.type_ = type;
        this.defaultValue_ = defaultValue;
        this.description_ = description;
        this.optionsType_ = optionsType;
        this.options_ = options;
        this.isPublished_ = isPublished;
        this.isOptional_ = isOptional;
        this.isEncoded_ = isEncoded;
        this.guiline_ = guiline;
    }    
    
    /**
     * When built from XML, isPublished_ stays true and isEncoded_ stays false. gui_line is kept
     * only when non-empty, otherwise guiline_ stays null.
     */
    public FMEParameter(Element node)
    {
        this.name_ = node.attributeValue("name");
        this.type_ = node.attributeValue("param_type");
        this.defaultValue_ = node.attributeValue("default_val");
        this.description_ = node.attributeValue("description");
        this.optionsType_ = node.attributeValue("options_type");
        this.options_ = node.attributeValue("options");
        // A missing is_optional attribute reads as false.
        this.isOptional_ = Boolean.parseBoolean(node.attributeValue("is_optional"));
		String value = node.attributeValue("gui_line");
		if (StringUtils.isNotEmpty(value)) {
			guiline_ = value;
		}
    }
    
    /**
     * Returns the name of the parameter
     * @return String containing the name of the parameter
     */
    @Override
    public String getName()
    {
        return FMEServerUtils.prettyUpString(name_);
    }
    
    /**
     * Returns the description of the parameter
     * @return String containing the description of the parameter
     */
    @Override
    public String getDescription()
    {
        return FMEServerUtils.prettyUpString(description_);
    }
    
    /**
     * Returns the default value of the parameter
     * @return String containing the default value of the parameter
     */
    @Override
    public String getDefaultValue()
    {
        return FMEServerUtils.prettyUpString(defaultValue_);
    }
    
    /**
     * Returns the default value of the parameter decoded with the FMEParsableText Decode method so the string represents the true value
     * @return String containing the default value of the parameter decoded
     */
    @Override
    public String getFMEParsableTextDecodedDefaultValue()
    {
        // Decoding happens only when isEncoded_ is set. Otherwise this returns the same value as
        // getDefaultValue.
        if(this.isEncoded_)
        {
            return FMEParsableTextUtil.FMEParsableTextDecode(FMEServerUtils.prettyUpString(defaultValue_));
        }
        return FMEServerUtils.prettyUpString(defaultValue_);
    }

    
    /**
     * Returns whether the parameter is optional or not
     * @return boolean true if optional, false otherwise
     */
    @Override
    public boolean isOptional()
    {
        return this.isOptional_;
    }
    
    /**
     * Returns the type of the parameter
     * @return String containing the type of the parameter
     */
    @Override
    public String getType()
    {
        return FMEServerUtils.prettyUpString(type_);
    }
    
    /**
     * Returns the optionsType of the parameter
     * @return String containing the optionsType of the parameter
     */
    @Override
    public String getOptionsType()
    {
        return FMEServerUtils.prettyUpString(optionsType_);
    }

    /**
     * Returns a list of options of the parameter that the user is able to choose
     * from.   
     * @return ArrayList containing the options of the parameter
     */
    @Override
    public ArrayList<String> getOptionsList()
    {
        final ArrayList<String> optionsList;
        // This switches on the raw optionsType_, not the prettified getter, so a null options type
        // throws NullPointerException.
        switch(this.optionsType_)
        {
            //singlechoice types
            case "SINGLECHOICE_CONFIG":
            {
                // Options are split on '%'. StringTokenizer skips empty tokens, so "a%%b" gives
                // two entries. A null options_ throws.
                optionsList = this.parseChoiceValue(this.options_,"%");
                //LookupChoice - try to parse
                if(getType().startsWith("LOOKUP_CHOICE"))
                {     
                    //Flip and Parse
                    return this.parseLookupValues(optionsList);
                }
                break;
            }
            //If it's multichoice
            case "MULTICHOICE_CONFIG":
            {
                optionsList = this.parseChoiceValue(this.options_,"%");
                if(getType().startsWith("LOOKUP_LISTBOX"))
                {     
                    //Flip and Parse
                    return this.parseLookupValues(optionsList);
                }
                break;
            }
            //If it's a filefilter - return the value - it's just the example
            case "FILEFILTER_CONFIG":
            case "JSON_CONFIG":
            case "QUOTED_SINGLECHOICE_CONFIG":
            {
                // These types return the whole options string unsplit as a single entry, which may
                // be null.
                optionsList = new ArrayList<String>();
                optionsList.add(this.options_);
                break;
            }
            case "OAUTH_CONFIG":
            {
                // OAuth options are split on commas, and every token is decoded.
                optionsList = this.parseFMEParsableTextChoiceValue(this.options_, ",");
                break;
            }
            // These types split on '%' with no lookup step.
            case "NAMEDCONNECTION_CONFIG":  // no break, since options are same as db named connection
            case "URL_CONFIG":  // no break, since options are same as dbnamedconnection
            case "GEOMETRYPICK_CONFIG": // no break, since options are same as dbnamedconnection
            case "COLOR_CONFIG":    // no break, since options are same as dbnamedconnection
            case "DBNAMEDCONNECTION_CONFIG":
            {
                optionsList = this.parseChoiceValue(this.options_,"%");
                break;
            }
            //Other types don't have choices
            default:
            {
                // Unlisted option types always give an empty list.
                optionsList = new ArrayList<String>();
                break;
            }
        }
        return optionsList;
    }

    
    /**
     * Returns the options of the parameter
     * @return String containing the options of the parameter
     */
    @Override
    public String getOptions()
    {
        return FMEServerUtils.prettyUpString(options_);
    }
    
    /**
     * Returns boolean value of whether this is a published parameter
     * @return boolean representing whether this is a published parameter
     */
    @Override
    public boolean isPublished()
    {
        return this.isPublished_;
    }
    
    /**
     * Returns the parsed value of the parameters options field
     * @return String containing the options of the parameter OR list of options/values
     */
    private ArrayList<String> parseChoiceValue(String value, String delims)
    {
        //Use an array list
        ArrayList<String> retList = new ArrayList<String>();
        // Each character in delims is its own separator.
        StringTokenizer st = new StringTokenizer(value,delims);
        String token = null;
        while(st.hasMoreTokens())
        {
            token = st.nextToken();
            retList.add(token);
        }
        return retList;
    }
    
    /**
     * Returns the parsed value of the parameters options field
     * @return String containing the options of the parameter OR list of options/values
     */
    private ArrayList<String> parseFMEParsableTextChoiceValue(String value, String delims)
    {
        //Use an array list
        ArrayList<String> retList = new ArrayList<String>();
        StringTokenizer st = new StringTokenizer(value,delims);
        String token = null;
        while(st.hasMoreTokens())
        {
            //Must be decoded
            token = st.nextToken();
            retList.add(FMEParsableTextUtil.FMEParsableTextDecode(token));
        }
        return retList;
    }
    
    /**
     * Returns the parsed value of the parameters options field
     * @param optionsList - The list of values to parse
     * @return String containing the options of the parameter OR list of options/values
     */
    private ArrayList<String> parseLookupValues(List<String> optionsList)
    {
        // LinkedHashMap keeps keys in first-seen order. Example, assuming decoding leaves these
        // tokens unchanged: options "a,1%a,2%a,1%b" give tokens "a,1", "a,2", "a,1" and "b". That
        // builds a:[1,2] and b:[""], and the output is [a, "1 2", b, ""].
        Map<String,List<String>> optionMap = new LinkedHashMap<String,List<String>>();
        
        String optionVal = null;
        List<String> optionMapVal = null;
        for(String option : optionsList)
        {
            final String[] valuePair = option.split(",");
            // A token with two or more commas is skipped. split(",") drops trailing empty strings,
            // so "a," counts as one part and gets the value "".
            if(valuePair.length == 1 || valuePair.length == 2)
            {
                String optionKey = FMEParsableTextUtil.FMEParsableTextDecode(valuePair[0]);
                optionVal = "";
                if(valuePair.length == 2)
                {
                    optionVal = FMEParsableTextUtil.FMEParsableTextDecode(valuePair[1]);
                    // Values containing a space are wrapped in double quotes, because the values
                    // for one key are later joined with spaces.
                    if(optionVal.contains(" "))
                    {
                    	optionVal = "\"" + optionVal + "\"";
                    }
                }
                //See if we have it in the map yet? Use the key - the value
                optionMapVal = optionMap.get(optionKey);
                if(optionMapVal != null)
                {
                    // A value already recorded for a key is not added again.
                    if(optionMapVal.contains(optionVal) == false)
                    {
                    	optionMapVal.add(optionVal);
                        optionMap.put(optionKey,optionMapVal);
                    }
                }
                else
                {
                    //Put in a new list
                    List<String> newOptionVal = new ArrayList<String>();
                    newOptionVal.add(optionVal);
                    optionMap.put(optionKey,newOptionVal);
                }
            }
        }
        //Now report option map in a pairValue kind of way
        final ArrayList<String> pairedValueOptionsList = new ArrayList<String>();
        for(Map.Entry<String, List<String>> entry : optionMap.entrySet()) {
            pairedValueOptionsList.add(entry.getKey());
            StringBuilder optionValStr = new StringBuilder();
            List<String> optionValList = entry.getValue();
            for(int i = 0; i < optionValList.size(); i++)
            {
                if(i > 0)
                {
                    //Don't add on beginning
                    optionValStr.append(" ");
                }
                optionValStr.append(optionValList.get(i));
            }
            pairedValueOptionsList.add(optionValStr.toString());
        }
        
        
        return pairedValueOptionsList;
    }
    
    public static List<IFMEParameter> getParametersFromNode(Element parametersNode)
    {
        return parametersNode
            .elements("PARAMETER")
            .stream()
            .map(FMEParameter::new)
            .collect(Collectors.toList());
    }
    
    /**
     * Values are written through the getters, so they pass through prettyUpString rather than
     * being the raw fields. isPublished is not written, so reading the element back always gives
     * true.
     */
    public static Element addElement(IFMEParameter param, Element root)
    {
        final Element elem = root.addElement("PARAMETER");
        elem.addAttribute("name", param.getName());
        elem.addAttribute("description", param.getDescription());
        elem.addAttribute("default_val", param.getDefaultValue());
        elem.addAttribute("param_type", param.getType());
        elem.addAttribute("options_type", param.getOptionsType());
        elem.addAttribute("options", param.getOptions());
        elem.addAttribute("is_optional", String.valueOf(param.isOptional()));
		// gui_line is left out when null or empty, which matches the constructor that keeps only
		// non-empty values.
		String value = param.getNullableInternalRepresentation();
		if (StringUtils.isNotEmpty(value)) {
			elem.addAttribute("gui_line", value);
		}
        return elem;
    }

	@Override
	public String getNullableInternalRepresentation() {
		return guiline_;
	}
}
