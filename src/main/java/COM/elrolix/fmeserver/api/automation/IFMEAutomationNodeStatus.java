/*
 * Result type of the manager's validateAutomationNode overloads, combining a Valid, Invalid or
 * Error type with a message and a success flag.
 */
package COM.elrolix.fmeserver.api.automation;

import COM.elrolix.fmeserver.api.IEncodable;

/**
 * Status returned from node Validation operations
 */
public interface IFMEAutomationNodeStatus extends IEncodable {
   enum Type {
      Valid, Invalid, Error
   }

   Type getType();

   String getMessage();

   boolean isSuccess();

}
