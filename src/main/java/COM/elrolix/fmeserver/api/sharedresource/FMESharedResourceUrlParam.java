/*
 * Pairs a type string with a parameter list, decoded from and encoded to SHAREDRESOURCEURLPARAM
 * XML elements. The type is an attribute, and each parameter is read and written as a child
 * element through FMEParameter.
 */
package COM.elrolix.fmeserver.api.sharedresource;

import COM.elrolix.fmeserver.api.FMEParameter;
import COM.elrolix.fmeserver.api.IFMEParameter;
import COM.elrolix.fmeserver.api.IFMEServerMessageConstants;

import java.util.List;
import java.util.stream.Collectors;

import org.dom4j.Element;

public class FMESharedResourceUrlParam implements IFMESharedResourceUrlParam, IFMEServerMessageConstants {

    private String type_;
    private List<IFMEParameter> parameters_;

    /**
     * Keeps the caller's list itself, not a copy.
     */
    public FMESharedResourceUrlParam(String type, List<IFMEParameter> parameters) {
        this.type_ = type;
        this.parameters_ = parameters;
    }

    // Construct object values
    public FMESharedResourceUrlParam(Element node) {
        this.type_ = node.attributeValue(kXml_Type);
        this.parameters_ = FMEParameter.getParametersFromNode(node);
    }

    @Override
    public String getType() {
        return type_;
    }

    @Override
    public List<IFMEParameter> getParameters() {
        return parameters_;
    }
    
    private static final String kXml_UrlParam = "SHAREDRESOURCEURLPARAM";
    private static final String kXml_Type     = "type";
    
    /**
     * Each direct SHAREDRESOURCEURLPARAM child of the given element yields one object, in document
     * order; none yields an empty list.
     */
    public static List<IFMESharedResourceUrlParam> getSharedResourceUrlParamsFromNode(Element srNodes) {

        return srNodes.elements(kXml_UrlParam)
                      .stream()
                      .map(FMESharedResourceUrlParam::new)
                      .collect(Collectors.toList());
    }
    
    private static void addElement(IFMESharedResourceUrlParam urlParam, Element root) {
        final Element elem = root.addElement(kXml_UrlParam);
        elem.addAttribute(kXml_Type, urlParam.getType());

        // getParameters must return a non-null list here, since the loop iterates it directly.
        for( IFMEParameter param : urlParam.getParameters()) {
            FMEParameter.addElement(param, elem);
        }
    }

    @Override
    public void encodeTo(Element root) {
        addElement(this, root);
    }
}
