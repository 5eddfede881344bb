/*
 * Holds a snapshot of one engine's job, host, port, result counters, engine type and three string
 * lists, and converts it to and from dom4j FMEENGINE elements. The Element constructor reads each
 * scalar from an attribute and each list from a wrapper element through getAssignmentsListHelper.
 * addElement writes the same attribute and wrapper names back, using addAssignedElementHelper for
 * the lists. It takes its values from the IFMEEngine getters rather than the fields, so an encoded
 * element carries the prettyUpString output of the string fields. getFMEEnginesFromNode builds one
 * object per FMEENGINE child, and encodeTo appends one element to a given root.
 */
package COM.elrolix.fmeserver.api;

import COM.elrolix.fmeserver.api.management.distributed.FMEEngineType;

import java.util.List;
import java.util.stream.Collectors;

import org.dom4j.Element;

// Implementation of the IFMEEngine interface.
public class FMEEngine implements IFMEEngine, IFMEServerMessageConstants {

  /**
   * Reads a list stored as a wrapper element whose children each carry one attribute, trimming
   * each value and keeping document order. For example, QUEUES holding QUEUE queue=" a " and QUEUE
   * queue="b" gives [a, b], and an empty wrapper gives an empty list. If the wrapper is absent,
   * element() returns null and the call throws NullPointerException. A child without the attribute
   * also throws, because trim runs on null.
   */
  private static List<String> getAssignmentsListHelper(
      Element node, String assignmentsElementName, String assignmentElementName, String assignmentName) {
    Element topicsNode = node.element(assignmentsElementName);
    return topicsNode
        .elements(assignmentElementName)
        .stream()
        .map(topicNode -> topicNode.attributeValue(assignmentName).trim())
        .collect(Collectors.toList());
  }

  /**
   * This is the inverse of getAssignmentsListHelper. It adds the wrapper element even for an empty
   * list, so the reader always finds it, then writes one child per entry in list order. Values are
   * written untrimmed, and a null list throws NullPointerException in the loop.
   */
  private static void addAssignedElementHelper(
      Element elem,
      String assignmentsElementName,
      String assignmentElementName,
      String assignmentName,
      List<String> assignments) {
    Element assignmentsElement = elem.addElement(assignmentsElementName);
    for (String assignment : assignments) {
      Element assignmentElement = assignmentsElement.addElement(assignmentElementName);
      assignmentElement.addAttribute(assignmentName, assignment);
    }
  }

  /**
   * The three lists are stored by reference, so later changes the caller makes to them show
   * through the getters.
   */
  public FMEEngine(
      long currentJobID,
      String fmeEngMgrNodeName,
      String fmeHostName,
      String fmeInstanceName,
      String fmePlatform,
      int fmeBuildNumber,
      int transactionPort,
      int resultSuccessCount,
      int resultFailureCount,
      int maxTransactionResultSuccess,
      int maxTransactionResultFailure,
      FMEEngineType engineType,
      List<String> assignedQueues,
      List<String> assignedStreams,
      List<String> registrationProps) {
    currentJobID_ = currentJobID;
    fmeEngineMgrNodeName_ = fmeEngMgrNodeName;
    fmeHostName_ = fmeHostName;
    fmeInstanceName_ = fmeInstanceName;
    fmePlatform_ = fmePlatform;
    fmeBuildNumber_ = fmeBuildNumber;
    transactionPort_ = transactionPort;
    resultSuccessCount_ = resultSuccessCount;
    resultFailureCount_ = resultFailureCount;
    maxTransactionResultSuccess_ = maxTransactionResultSuccess;
    maxTransactionResultFailure_ = maxTransactionResultFailure;
    engineType_ = engineType;
    assignedQueues_ = assignedQueues;
    assignedStreams_ = assignedStreams;
    registrationProps_ = registrationProps;
  }

  /**
   * Every numeric attribute is parsed with Long.valueOf or Integer.valueOf, so a missing or
   * non-numeric attribute throws NumberFormatException. engine_type must be accepted by
   * FMEEngineType.valueOf. The QUEUES, STREAMS and REGPROPS wrapper elements must all be present,
   * or the list reads throw.
   */
  public FMEEngine(Element node) {
    currentJobID_ = Long.valueOf(node.attributeValue("current_job_id"));
    fmeEngineMgrNodeName_ = node.attributeValue("engMgrNode_name");
    fmeHostName_ = node.attributeValue("fmehost_name");
    fmeInstanceName_ = node.attributeValue("fmeinstance_name");
    fmePlatform_ = node.attributeValue("fme_platform");
    fmeBuildNumber_ = Integer.valueOf(node.attributeValue("fmebuild_number"));
    transactionPort_ = Integer.valueOf(node.attributeValue("tx_port"));
    resultSuccessCount_ = Integer.valueOf(node.attributeValue("result_success_count"));
    resultFailureCount_ = Integer.valueOf(node.attributeValue("result_failure_count"));
    maxTransactionResultSuccess_ = Integer.valueOf(node.attributeValue("max_tx_result_success"));
    maxTransactionResultFailure_ = Integer.valueOf(node.attributeValue("max_tx_result_failure"));
    engineType_ = FMEEngineType.valueOf(node.attributeValue("engine_type"));

    assignedQueues_ = getAssignmentsListHelper(node, "QUEUES", "QUEUE", "queue");
    assignedStreams_ = getAssignmentsListHelper(node, "STREAMS", "STREAM", "stream");
    registrationProps_ = getAssignmentsListHelper(node, "REGPROPS", "REGPROP", "regprop");
  }

  /**
   * Only direct FMEENGINE children are read, in document order; a node with none gives an empty
   * list.
   */
  static List<IFMEEngine> getFMEEnginesFromNode(Element fmeEngineNode) {
    return fmeEngineNode
        .elements("FMEENGINE")
        .stream()
        .map(FMEEngine::new)
        .collect(Collectors.toList());
  }

  /**
   * Uses the same attribute names the Element constructor reads, so an element produced here can
   * be parsed back. The engine type is written with toString, and the reader passes that string to
   * FMEEngineType.valueOf. This works for any IFMEEngine implementation, not only this class.
   */
  static Element addElement(IFMEEngine fmeEngine, Element root) {
    Element elem = root.addElement("FMEENGINE");
    elem.addAttribute("current_job_id", String.valueOf(fmeEngine.getCurrentJobID()));
    elem.addAttribute("engMgrNode_name", fmeEngine.getEngineManagerNodeName());
    elem.addAttribute("fmehost_name", fmeEngine.getFMEHostName());
    elem.addAttribute("fmeinstance_name", fmeEngine.getFMEInstanceName());
    elem.addAttribute("fmebuild_number", String.valueOf(fmeEngine.getFMEBuildNumber()));
    elem.addAttribute("tx_port", String.valueOf(fmeEngine.getTransactionPort()));
    elem.addAttribute("result_success_count", String.valueOf(fmeEngine.getResultSuccessCount()));
    elem.addAttribute("result_failure_count", String.valueOf(fmeEngine.getResultFailureCount()));
    elem.addAttribute(
        "max_tx_result_success", String.valueOf(fmeEngine.getMaxTransactionResultSuccess()));
    elem.addAttribute(
        "max_tx_result_failure", String.valueOf(fmeEngine.getMaxTransactionResultFailure()));
    elem.addAttribute("fme_platform", String.valueOf(fmeEngine.getFMEPlatform()));
    elem.addAttribute("engine_type", fmeEngine.getEngineType().toString());

    addAssignedElementHelper(elem, "QUEUES", "QUEUE", "queue", fmeEngine.getAssignedQueues());
    addAssignedElementHelper(elem, "STREAMS", "STREAM", "stream", fmeEngine.getAssignedStreams());
    addAssignedElementHelper(
        elem, "REGPROPS", "REGPROP", "regprop", fmeEngine.getRegistrationProperties());

    return elem;
  }

  // Implement IFMEEngine Interface
  public long getCurrentJobID() {
    return currentJobID_;
  }

  public int getFMEBuildNumber() {
    return fmeBuildNumber_;
  }

  public String getEngineManagerNodeName() {
    return FMEServerUtils.prettyUpString(fmeEngineMgrNodeName_);
  }

  public String getFMEHostName() {
    return FMEServerUtils.prettyUpString(fmeHostName_);
  }

  public String getFMEInstanceName() {
    return FMEServerUtils.prettyUpString(fmeInstanceName_);
  }

  public String getFMEPlatform() {
    return FMEServerUtils.prettyUpString(fmePlatform_);
  }

  public int getMaxTransactionResultFailure() {
    return maxTransactionResultFailure_;
  }

  public int getMaxTransactionResultSuccess() {
    return maxTransactionResultSuccess_;
  }

  public int getResultFailureCount() {
    return resultFailureCount_;
  }

  public int getResultSuccessCount() {
    return resultSuccessCount_;
  }

  public int getTransactionPort() {
    return transactionPort_;
  }

  public FMEEngineType getEngineType() {
    return engineType_;
  }

  public List<String> getAssignedQueues() {
    return assignedQueues_;
  }

  public List<String> getAssignedStreams() {
    return assignedStreams_;
  }

  public List<String> getRegistrationProperties() {
    return registrationProps_;
  }

  public void encodeTo(Element root) {
    // Serialize the FMEEngine object to XML elem.
    addElement(this, root);
  }

  /**
   * No method here changes these fields after construction; the getters return them directly or
   * through prettyUpString.
   */
  private long currentJobID_;
  private String fmeEngineMgrNodeName_;
  private String fmeHostName_;
  private String fmeInstanceName_;
  private String fmePlatform_;
  private int fmeBuildNumber_;
  private int transactionPort_;
  private FMEEngineType engineType_;
  private int resultSuccessCount_;
  private int resultFailureCount_;
  private int maxTransactionResultSuccess_;
  private int maxTransactionResultFailure_;
  private List<String> assignedQueues_;
  private List<String> assignedStreams_;
  private List<String> registrationProps_;
}
