/*
 * Describes one kind of shared resource by name, description and parameter list, and converts
 * between that and SHAREDRESOURCETYPE XML elements. Decoding reads the two attributes and hands
 * the same element to FMEParameter for the parameters. Encoding writes the attributes, then one
 * child per parameter through FMEParameter.
 */
package COM.elrolix.fmeserver.api.sharedresource;

import COM.elrolix.fmeserver.api.FMEParameter;
import COM.elrolix.fmeserver.api.IFMEParameter;
import COM.elrolix.fmeserver.api.IFMEServerMessageConstants;

import java.util.List;
import java.util.stream.Collectors;

import org.dom4j.Element;

public class FMESharedResourceType implements IFMESharedResourceType, IFMEServerMessageConstants {

    private String                 name_         = null;
    private String                 description_  = null;
    private List<IFMEParameter>                 parameters_   = null;
  
    
    
    public FMESharedResourceType(String name, String description, List<IFMEParameter> parameters) {
        super();

        this.name_        = name;
        this.description_ = description;
        // Stores the caller's list itself, not a copy, so later changes to that list show through
        // getParameters.
        this.parameters_  = parameters;
    }

    /**
     * Private, so decoding from XML goes only through getSharedResourceTypesFromNode.
     */
    private FMESharedResourceType(Element node) {
        this(node.attributeValue(kXml_ResourceTypename),
             node.attributeValue(kXml_ResourceTypeDescription),
             FMEParameter.getParametersFromNode(node));
    }

    public String getName() {
        return name_;
    }

    public String getDescription() {
        return description_;
    }

    public List<IFMEParameter> getParameters() {
        return parameters_;
    }

    private static final String kXml_ResourceType            = "SHAREDRESOURCETYPE";
    private static final String kXml_ResourceTypename        = "name";
    private static final String kXml_ResourceTypeDescription = "description";
    
    public static List<IFMESharedResourceType> getSharedResourceTypesFromNode(Element typeNode) {
        // Each direct SHAREDRESOURCETYPE child becomes one type, in document order; with no such
        // children the result is an empty list.
        return typeNode.elements(kXml_ResourceType)
                       .stream()
                       .map(FMESharedResourceType::new)
                       .collect(Collectors.toList());
    }

    private static void addElement(IFMESharedResourceType type, Element root) {
        Element elem = root.addElement(kXml_ResourceType);
        elem.addAttribute(kXml_ResourceTypename,        type.getName());
        elem.addAttribute(kXml_ResourceTypeDescription, type.getDescription());
        
        // A null parameter list produces an element with attributes only.
        if(type.getParameters() != null) {
            for( IFMEParameter parameter : type.getParameters() ) {
                FMEParameter.addElement(parameter, elem);
            }
        }
    }

    @Override
    public void encodeTo(Element root) {
        addElement(this, root);
    }
}
