/*
 * Holds one parameter of a manual automation trigger as fixed fields plus a JSON form, and moves
 * it to and from XML elements named AUTOMATION_KEY. The six-argument constructor builds the JSON
 * from the fields, the seven-argument and Element constructors take it as given, and the
 * name-plus-JSON constructor reads the fields out of the JSON. encodeTo writes every field as an
 * attribute, with the JSON as text, and decodeListFrom rebuilds each element through the private
 * Element constructor, so both must use the same attribute names.
 */
package COM.elrolix.fmeserver.api.automation;

import java.util.List;
import java.util.stream.Collectors;

import org.dom4j.Element;
import org.json.JSONObject;

public class FMEAutomationManualParameter implements IFMEAutomationManualParameter {
    private final String name;
    private final String prompt;
    private final String type;
    private final boolean required;
    private final String defaultValue;
    private final int position;
    /**
     * Not bound to match the other fields: only the six-argument constructor builds it from them,
     * and that form has no position key.
     */
    private final JSONObject json;

    public FMEAutomationManualParameter(String name, String prompt, String type, boolean required, String defaultValue, int position) {
        this.name = name;
        this.prompt = prompt;
        this.type = type;
        this.required = required;
        this.position = position;
        this.defaultValue = defaultValue;
        // Must stay last, since createJson reads the fields assigned above; moved earlier, it
        // would see null strings and false.
        this.json = createJson();
    }

    public FMEAutomationManualParameter(String name, String prompt, String type, boolean required, String defaultValue, int position, JSONObject json){
        this.name = name;
        this.prompt = prompt;
        this.type = type;
        this.required = required;
        this.position = position;
        this.defaultValue = defaultValue;
        this.json = json;
    }



    private FMEAutomationManualParameter(Element node){
        // Boolean.parseBoolean gives true only for "true" in any case, so a missing required
        // attribute yields false; a missing or non-numeric position throws NumberFormatException.
        this(node.attributeValue("name"),
                node.attributeValue("prompt"),
                node.attributeValue("type"),
                Boolean.parseBoolean(node.attributeValue("required")),
                node.attributeValue("defaultValue"),
                Integer.parseInt(node.attributeValue("position")),
                new JSONObject(node.attributeValue("json")));


    }

    /**
     * The name comes from the argument, not the JSON. The JSON must hold a string prompt, type and
     * defaultValue and a boolean required, or org.json throws JSONException.
     */
    public FMEAutomationManualParameter(String name, JSONObject json , int position) {
        this.name = name;
        this.prompt = json.getString("prompt");
        this.type = json.getString("type");
        this.required = json.getBoolean("required");
        this.defaultValue = json.getString("defaultValue");
        this.position = position;
        this.json = json;

    }

    @Override
    public String getName() {
        return name;
    }

    @Override
    public String getPrompt() {
        return prompt;
    }

    @Override
    public String getType() {
        return type;
    }

    @Override
    public boolean getRequired() {
        return required;
    }

    @Override
    public String getDefaultValue() {
        return defaultValue;
    }

    @Override
    public int getPosition() {
        return position;
    }

    @Override
    public JSONObject getJson() {
        return json;
    }

    @Override
    public void encodeTo(Element root)
    {
        Element node = root.addElement("AUTOMATION_KEY");
        node.addAttribute("name", name);
        node.addAttribute("prompt", prompt);
        node.addAttribute("type", type);
        node.addAttribute("required", Boolean.toString(required));
        node.addAttribute("position", Integer.toString(position));
        node.addAttribute("defaultValue", defaultValue);
        // The JSON is written as its toString text, which the Element constructor parses back with
        // new JSONObject; it must be non-null here.
        node.addAttribute("json", json.toString());
    }

    public static List<IFMEAutomationManualParameter> decodeListFrom(Element root)
    {
        return root.elements("AUTOMATION_KEY")
                .stream()
                .map(FMEAutomationManualParameter::new)
                .collect(Collectors.toList());
    }

    /**
     * Position is left out, and org.json's put drops a null value instead of storing it, so a null
     * defaultValue leaves no defaultValue key.
     */
    private JSONObject createJson(){
        JSONObject json =  new JSONObject();
        json.put("name", this.name);
        json.put("prompt", this.prompt);
        json.put("type", this.type);
        json.put("required", this.required);
        json.put("defaultValue", this.defaultValue);
        return json;
    }
}
