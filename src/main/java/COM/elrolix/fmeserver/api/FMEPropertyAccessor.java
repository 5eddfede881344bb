package COM.elrolix.fmeserver.api;

import COM.elrolix.utility.FMEParsableTextUtil;

import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Optional;
import java.util.Set;
import java.util.stream.Collectors;
import java.util.stream.Stream;

import org.dom4j.Element;

//! Implementation of IFMEPropertyAccessor.
/*! See IFMEPropertyAccessor for API notes.
*/
public class FMEPropertyAccessor implements IFMEPropertyAccessor, IFMEServerMessageConstants
{
	//!
	//! Creates an empty property accessor.
	//!
	public FMEPropertyAccessor()
	{
	}

	//! \copydoc IFMEPropertyAccessor::getAllPropertyCategories
	@Override
	public Set<String> getAllPropertyCategories()
	{
		// Returns a view of the internal map, not a copy.
		return props_.keySet();
	}

	//! \copydoc IFMEPropertyAccessor::getAllPropertyNames
	@Override
	public Set<String> getAllPropertyNames(String propertyCategory)
	{
		Map<String, IFMEProperty> props = props_.get(propertyCategory);
		// A missing category gives an immutable empty set; otherwise the result is a live view.
		return (props == null) ? Collections.emptySet() : props.keySet();
	}

	//! \copydoc IFMEPropertyAccessor::getAllProperties
	@Override
	public List<String> getAllProperties(String propertyCategory)
	{
		Map<String, IFMEProperty> props = props_.get(propertyCategory);
		// A flat list of alternating names and values, such as [a, 1, b, 2]. The order follows
		// HashMap iteration, not insertion.
		return (props == null) ? Collections.emptyList() :
			props.values().stream()
				.flatMap(prop -> Stream.of(prop.getName(), prop.getValue()))
				.collect(Collectors.toList());
	}

	//! \copydoc IFMEPropertyAccessor::getAllPropertiesAsMap
	@Override
	public Map<String, String> getAllPropertiesAsMap(final String propertyCategory)
	{
		final Map<String, IFMEProperty> props = Optional.ofNullable(props_.get(propertyCategory))
				.orElse(Collections.emptyMap());
		// Collectors.toMap throws if two properties report the same name or a value is null.
		return props.values().stream().collect(Collectors.toMap(IFMEProperty::getName, IFMEProperty::getValue));
	}

	//! \copydoc IFMEPropertyAccessor::getProperty
	@Override
	public String getProperty(String propertyCategory, String propName)
	{
		if ((propertyCategory == null) || (propName == null))
		{
			// Every miss goes through prettyUpString(null), so a missing property looks the same
			// as one with a null value.
			return FMEServerUtils.prettyUpString(null);
		}

		Map<String, IFMEProperty> props = props_.get(propertyCategory);
		if (props == null)
		{
			return FMEServerUtils.prettyUpString(null);
		}

		IFMEProperty prop = props.get(propName);
		if (prop == null)
		{
			return FMEServerUtils.prettyUpString(null);
		}

		return FMEServerUtils.prettyUpString(prop.getValue());
	}

    //! \copydoc IFMEPropertyAccessor::hasProperty
    @Override
    public boolean hasProperty(String propertyCategory, String propName)
	{
        return getPropertyObject(propertyCategory, propName) != null;
	}

	//! \copydoc IFMEPropertyAccessor::setProperty
	@Override
	public void setProperty(String propertyCategory, String propName, String propValue)
	{
		// Any null argument makes this call do nothing, silently.
		if ((propertyCategory == null) || (propName == null) || (propValue == null))
		{
			return;
		}
		IFMEProperty prop = new FMEProperty(propertyCategory, propName, propValue, null);
		setProperty(prop);
	}

	//!
	//! An internal function that sets a property
	//!
	//! \param[in] property The property object
	//!
	public void setProperty(IFMEProperty property)
	{
		if (property == null)
		{
			return;
		}
		// The category and name come from the property's getters. A property with an existing
		// category and name replaces the earlier one.
		String propertyCategory = property.getCategory();
		if (propertyCategory == null)
		{
			return;
		}
		Map<String, IFMEProperty> props = props_.get(propertyCategory);
		if (props == null)
		{
			props = new HashMap<String, IFMEProperty>();
		}
		props.put(property.getName(), property);
		// Putting an existing map back changes nothing. This line matters only when a new category
		// map was just created.
		props_.put(propertyCategory, props);
	}

	//! \copydoc IFMEPropertyAccessor::removeProperty
	@Override
	public boolean removeProperty(String propertyCategory, String propName)
	{
		if ((propertyCategory == null) || (propName == null))
		{
			return false;
		}
		Map<String, IFMEProperty> props = props_.get(propertyCategory);
		// An emptied category map is kept, so the category is still listed after its last property
		// is removed.
		return ((props != null) && (props.remove(propName) != null));
	}

	//! \copydoc IFMEPropertyAccessor::removePropertyCategory
	@Override
	public boolean removePropertyCategory(String propertyCategory)
	{
		return ((propertyCategory != null) && (props_.remove(propertyCategory) != null));
	}

	//!
	//! Takes a XML Element, creates a IFMEProperty out of it and
	//! stores it in this accessor.
	//!
	//! \param[in] node The PROPERTY node that came from FME Server.
	//!
	public void setProperty(Element node)
	{
		String category = node.attributeValue("category");
		String name = node.attributeValue("name");
		// The value is decoded here to match the encoding done in addElement.
		String value = FMEParsableTextUtil.FMEParsableTextDecode(node.attributeValue("value"));
		List<Element> attribNodes = node.elements("ATTRIBUTE");
		// Attributes are read from ATTRIBUTE children, not passed as attributesXML.
		IFMEProperty prop = new FMEProperty(category, name, value, null);
		for( Element attribNode : attribNodes )
		{
			String attribName = attribNode.attributeValue("name");
			String attribValue = FMEParsableTextUtil.FMEParsableTextDecode(attribNode.attributeValue("value"));
			prop.setAttribute(attribName, attribValue);
		}
		setProperty(prop);
	}

	//! \copydoc IFMEPropertyAccessor::getAllPropertyObjects
	@Override
	public Set<IFMEProperty> getAllPropertyObjects()
	{
		// FMEProperty does not override equals, so the set keeps each object once; it does not
		// merge equal-looking properties.
		return props_.values().stream()
				.flatMap(category -> category.values().stream())
				.collect(Collectors.toSet());
	}

	//! \copydoc IFMEPropertyAccessor::getAllPropertyObjects String
	@Override
	public Collection<IFMEProperty> getAllPropertyObjects(String propertyCategory)
	{
		Map<String, IFMEProperty> props = props_.get(propertyCategory);
		// A missing category gives an immutable empty set; otherwise the result is a live view of
		// the map's values.
		return (props == null) ? Collections.emptySet() : props.values();
	}

	//! \copydoc IFMEPropertyAccessor::getPropertyObject
	@Override
	public IFMEProperty getPropertyObject(String propertyCategory, String propertyName)
	{
		if ((propertyCategory == null) || (propertyName == null))
		{
			return null;
		}
		Map<String, IFMEProperty> props = props_.get(propertyCategory);
		if (props == null)
		{
			return null;
		}

		return props.get(propertyName);
	}

	//!
	//! Creates a IFMEPropertyAccessor from an XML node
	//!
	//! \param[in] propmgrNode An XML node containing PROPERTY child nodes
	//!
	//! \return A populated IFMEPropertyAccessor object.
	//!
	public static IFMEPropertyAccessor getPropertyAccessorFromNode(Element propmgrNode)
	{
		FMEPropertyAccessor propMgr = new FMEPropertyAccessor();
		List<Element> nodes = propmgrNode.elements("PROPERTY");
		// A later PROPERTY node with the same category and name replaces an earlier one.
		for( Element node : nodes )
		{
			propMgr.setProperty(node);
		}

		return propMgr;
	}

	//!
	//! Takes an IFMEProperty and adds it to a given XML parent node.
	//!
	//! \param[in] property The IFMEProperty to add into XML Element
	//! \param[in] root The root of the place to which a node will be added.
	//!
	private static void addElement(IFMEProperty property, Element root)
	{
		Element elem = root.addElement("PROPERTY");
		elem.addAttribute("category", property.getCategory());
		elem.addAttribute("name", property.getName());
		elem.addAttribute("value", FMEParsableTextUtil.FMEParsableTextEncode(property.getValue()));
		Map<String,String> attribs = property.getAllAttributes();
		// Attributes become ATTRIBUTE children of the PROPERTY element, which is the form
		// setProperty(Element) reads back.
		FMEProperty.addElement( attribs, elem );
	}

	//!
	//! Takes a property accessor and adds it to a given XML parent node.
	//!
	//! \param[in] propertyAccessor The Property Accessor object.
	//! \param[in] root The root of the place to which a node will be added.
	//!
	//! \return The root that was passed in is returned.
	//!
	//! The returned root is a convenience to make the code easier to read.
	//!
	public static Element addElement(IFMEPropertyAccessor propertyAccessor, Element root)
	{
		// Output order follows HashMap iteration over categories and then properties, not
		// insertion order.
		for( String category : propertyAccessor.getAllPropertyCategories()) {
			for( IFMEProperty prop : propertyAccessor.getAllPropertyObjects(category)) {
				FMEPropertyAccessor.addElement(prop, root);
			}
		}
		return root;
	}

	//! \copydoc IFMEObject::encodeTo
	@Override
	public void encodeTo(Element root)
	{
		FMEPropertyAccessor.addElement(this, root);
	}

	//!
	//! The member variable that holds the interior data.
	//!
	//! The first key of this Map is the Category.
	//! The second key of this Map is the Name.
	//!
	//! See getAllPropertyCategories() and
	//! getAllProperties(String) for information
	//! about the usage of this member variable.
	//!
	private final Map<String, Map<String, IFMEProperty>> props_ = new HashMap<String, Map<String, IFMEProperty>>();
}
