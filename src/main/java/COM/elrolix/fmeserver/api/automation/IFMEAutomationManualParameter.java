package COM.elrolix.fmeserver.api.automation;

import COM.elrolix.fmeserver.api.IEncodable;

import org.json.JSONObject;

/**
 * Definition of one runtime parameter for a manually triggered automation. getPosition gives its
 * place in the sequence of parameters.
 */
public interface IFMEAutomationManualParameter extends IEncodable {

   /**
    * command line - parameter name
    */
   String getName();

   /**
    * command line - parameter prompt
    */
   String getPrompt();

   /**
    * command line - parameter data type
    */
   String getType();

   /**
    * command line - parameter required/optional
    */
   boolean getRequired();

   /**
    * command line - parameter default value, if any
    */
   String getDefaultValue();

   /**
    * command line - parameter sequence position
    */
   int getPosition();
   /**
    * JSON form of this definition, alongside the IEncodable form.
    */
   JSONObject getJson();
}
