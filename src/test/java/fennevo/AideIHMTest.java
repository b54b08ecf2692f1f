package fennevo;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

/** Aide > Index : la page d'aide, fermee par Echap */
public class AideIHMTest extends FenneVoTestCase {

	@Test
	public void aide() throws Exception {
		AideIHM a = new AideIHM();
		assertTrue(a.isShowing());
		// la page HTML se charge en tache de fond
		String page = "";
		// Polls up to 50 times at 100 ms, about 5 seconds, while setPage loads the HTML in the
		// background.
		for (int i = 0; i < 50 && !page.contains("GNU General Public License"); i++) {
			Thread.sleep(100);
			page = a.jEditorPaneAide.getDocument().getText(0, a.jEditorPaneAide.getDocument().getLength());
		}
		assertTrue(page.contains("GNU General Public License"));
		assertTrue(page.contains("F11"));

		// Calls the Escape action directly. Disposing makes the window no longer displayable.
		a.getRootPane().getActionMap().get("close").actionPerformed(null);
		assertFalse(a.isDisplayable());
	}
}
