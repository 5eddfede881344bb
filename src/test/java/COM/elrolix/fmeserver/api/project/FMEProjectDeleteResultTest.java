/*
 * Checks that a project delete result survives an XML round trip: it is encoded under a RESPONSE
 * element and decoded back, keeping the project-deleted flag and the deleted automations.
 */
package COM.elrolix.fmeserver.api.project;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.util.List;
import java.util.Set;
import java.util.UUID;

import org.dom4j.DocumentHelper;
import org.dom4j.Element;
import org.junit.jupiter.api.Test;

public class FMEProjectDeleteResultTest {

	@Test
	public void deletedAutomationsTravelWithTheResult() {
		UUID automation = UUID.randomUUID();
		// The flag starts false and the list empty, so the one added automation is the only
		// content that must carry over.
		FMEProjectDeleteResult result = new FMEProjectDeleteResult(false, List.of());
		result.addAutomationDeleted(automation);
		Element root = DocumentHelper.createElement("RESPONSE");
		result.encodeTo(root);

		IFMEProjectDeleteResult decoded = FMEProjectDeleteResult.getProjectDeleteResultFromNode(root);

		assertEquals(false, decoded.isProjectDeleted());
		assertEquals(Set.of(automation), decoded.getAutomationsDeleted());
	}
}
