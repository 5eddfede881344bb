package COM.elrolix.fmeserver.api;

import org.dom4j.Element;

/**
 * Implementations attach their fields as direct children of the given OBJECT element. They must
 * not nest further children under those fields.
 */
public interface IEncodable {

    /**
     * Encodes the object into the Element and its sub-elements.
     * <p>
     * Note: For implementing classes, any sub-elements should be attached to the root element which
     *      is a proper object element as per the FME Integration Protocol ({code &lt;OBJECT attrs&gt;...&lt;/OBJECT&gt;}.
     *      The sub-elements should not nest their sub-elements;
     *
     * @param root the proper object element as per the FME Integration Protocol
     *              ({code &lt;OBJECT attrs&gt;...&lt;/OBJECT&gt;}
     */
    void encodeTo(Element root);
}
