package COM.elrolix.fmeserver.api;

import COM.elrolix.utility.FMEParsableTextUtil;

import java.util.HashMap;
import java.util.Map;
import java.util.Set;

import org.dom4j.Document;
import org.dom4j.DocumentException;
import org.dom4j.DocumentHelper;
import org.dom4j.Element;

//! Implementation of IFMEProperty
/*! See IFMEProperty for API notes.
 */
public class FMEProperty implements IFMEProperty
{
	//!
	//! Creates a property.
	//!
	//! \param[in] category The category of the node.
	//! \param[in] name The name of the node.
	//! \param[in] value The value of the node.
	//! \param[in] attributesXML The node's attribute XML, encoded as returned from encodeAttribsAsXML() static method
	//!
	public FMEProperty(String category, String name, String value, String attributesXML)
	{
		// attributesXML must be in the form encodeAttribsAsXML produces. Null, empty or malformed
		// XML gives an empty attribute map, not an error.
		category_ = category;
		name_ = name;
		value_ = value;
		attributes_ = decodeXMLAsAttribs(attributesXML);
	}

	//!
	//! Takes a object and adds it to a given XML parent node.
	//!
	//! \param[in] propertyAttributes A map of string key-value pairs.
	//! \param[in] root The root of the place to which a node will be added.
	//!
	//! \return The root that was passed in is returned.
	//!
	//! The returned root is a convenience to make the code easier to read.
	//!
	static Element addElement(Map<String, String> propertyAttributes, Element root)
	{
		// Adds one ATTRIBUTE child per entry, in the map's iteration order.
		propertyAttributes.forEach((attribName, attribValue) -> addElement(attribName, attribValue, root));
		return root;
	}

	//!
	//! Takes a object and adds it to a given XML parent node.
	//!
	//! \param[in] attribName The key name to be added to node.
	//! \param[in] attribValue The key value to be added to node.
	//! \param[in] root The root of the place to which a node will be added.
	//!
	//! \return The new ATTRIBUTE element is returned.
	//!
	static Element addElement(String attribName, String attribValue, Element root)
	{
		Element elem = root.addElement("ATTRIBUTE");
		elem.addAttribute("name", attribName);
		// Values are encoded here and decoded by the readers, so the two sides must stay paired.
		elem.addAttribute("value", FMEParsableTextUtil.FMEParsableTextEncode(attribValue));
		return elem;

	}

	//!
	//! Convert a map into a XML-encoded attribute string, suitable for storing in IFMEProperty
	//!
	public static String encodeAttribsAsXML(Map<String,String> attribs)
	{
		// Produces an ATTRIBUTES root with one ATTRIBUTE child per entry, each holding name and
		// encoded value. decodeXMLAsAttribs reads this back.
		Document xmlDoc = DocumentHelper.createDocument();
		Element root = xmlDoc.addElement("ATTRIBUTES");
		attribs.forEach(
			(name, value) -> {
				Element elem = root.addElement("ATTRIBUTE");
				elem.addAttribute("name", name);
				elem.addAttribute("value", FMEParsableTextUtil.FMEParsableTextEncode(value));
			}
			);
		String xmlString = xmlDoc.asXML();
		return xmlString;
	}

	//!
	//! Convert an IFMEProperty XML attribute string to a map
	//!
	private static Map<String,String> decodeXMLAsAttribs(String attribsXML)
	{
		Map<String, String> attributes = new HashMap<>();
		if( attribsXML == null || attribsXML.length() == 0 ) {
			return attributes;
		}

		try {
			Document xmlDoc = DocumentHelper.parseText( attribsXML );
			Element attribsNode = xmlDoc.getRootElement();
			// Only ATTRIBUTE children of the root are read; other children are ignored.
			attributes = attribsNode.elements("ATTRIBUTE").stream()
					.collect( FMEServerUtils.toHashMap(
						attribNode -> attribNode.attributeValue("name"),
						attribNode -> FMEParsableTextUtil.FMEParsableTextDecode(attribNode.attributeValue("value"))) );
		}
		catch (DocumentException e1) {
			// XML parsing error, return empty map
		}

		return attributes;
	}

	//! \copydoc IFMEProperty::getCategory()
	@Override
	public String getCategory()
	{
		return FMEServerUtils.prettyUpString(category_);
	}

	//! \copydoc IFMEProperty::getName()
	@Override
	public String getName()
	{
		return FMEServerUtils.prettyUpString(name_);
	}

	//! \copydoc IFMEProperty::getValue()
	@Override
	public String getValue()
	{
		return FMEServerUtils.prettyUpString(value_);
	}

	//! \copydoc IFMEProperty::getAttribute()
	@Override
	public String getAttribute(String attributeName)
	{
		return FMEServerUtils.prettyUpString(attributes_.get(attributeName));
	}

	//! \copydoc IFMEProperty::getAllAttributeNames()
	@Override
	public Set<String> getAllAttributeNames()
	{
		// This is a view of the internal map, so removing from it removes attributes from this
		// property.
		return attributes_.keySet();
	}

	//! \copydoc IFMEProperty::getAllAttributes()
	@Override
	public Map<String, String> getAllAttributes()
	{
		// Returns the internal map itself, so changes made by the caller alter this property.
		return attributes_;
	}

	//! \copydoc IFMEProperty::setCategory()
	@Override
	public void setCategory(String propertyCategory)
	{
		category_ = propertyCategory;
	}

	//! \copydoc IFMEProperty::setName()
	@Override
	public void setName(String propertyName)
	{
		name_ = propertyName;
	}

	//! \copydoc IFMEProperty::setValue()
	@Override
	public void setValue(String propertyValue)
	{
		value_ = propertyValue;
	}

	//! \copydoc IFMEProperty::setAttribute()
	@Override
	public void setAttribute(String attributeName, String attributeValue)
	{
		attributes_.put(attributeName, attributeValue);
	}

	//! \copydoc IFMEProperty::removeAttribute()
	@Override
	public boolean removeAttribute(String attributeName)
	{
		String previous = attributes_.remove(attributeName);
		// HashMap allows null values, so removing a key mapped to null returns false even though
		// the key was removed.
		return (previous != null);
	}

	//!
	//! The member variable that holds the category.
	//!
	//! See getCategory() for information about the usage of this member variable.
	//!
	private String category_;

	//!
	//! The member variable that holds the name.
	//!
	//! See getName() for information about the usage of this member variable.
	//!
	private String name_;

	//!
	//! The member variable that holds the value.
	//!
	//! See getValue() for information about the usage of this member variable.
	//!
	private String value_;

	//!
	//! The member variable that holds the property attributes
	//!
	//! See getAllAttributes() for information about the usage of this member variable.
	//!
	private Map<String,String> attributes_;
}
