/*
 * Checks that settings survive a save and a reload of the configuration file, and that a
 * look-and-feel change reaches registered frames and is restored at start-up.
 */
package fennevo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.awt.Dimension;
import java.awt.Point;

import javax.swing.JButton;
import javax.swing.JFrame;
import javax.swing.UIManager;

import org.junit.Test;

/** Configuration : reglages gardes dans le fichier, apparence appliquee */
public class ConfigurationTest extends FenneVoTestCase {

	@Test
	public void reglagesEnregistres() throws Exception {
		Main.cf.setShowLogin(false);
		Main.cf.setSavePassword(true);
		Main.cf.setPassword("fennevo");
		Main.cf.setShowCommune(false);
		Main.cf.setRefreshDelay(120);
		Main.cf.setFulltextMode(true);
		Main.cf.setEditSize(new Dimension(610, 430));
		Main.cf.setCreerLocation(new Point(7, 9));
		// The settings window's OK button writes these values out before reload reads them back.
		new ConfigurationIHM().jButtonOK_actionPerformed(null);

		ConfigurationCTL cf = reload();
		assertEquals(URL, cf.getOdbcName());
		assertEquals("admin", cf.getLogin());
		assertEquals("fennevo", cf.getPassword());
		assertFalse(cf.isShowLogin());
		assertTrue(cf.isSavePassword());
		assertFalse(cf.isShowCommune());
		assertEquals(120, cf.getRefreshDelay());
		assertTrue(cf.isFulltextMode());
		assertEquals(new Dimension(610, 430), cf.getEditSize());
		assertEquals(new Point(7, 9), cf.getCreerLocation());
	}

	@Test
	public void apparence() throws Exception {
		JFrame f = new JFrame();
		JButton b = new JButton();
		f.getContentPane().add(b);
		Main.cf.registerIHM(f);
		int nimbus = 0;
		// Finds the index of Nimbus in the installed list, which must be present.
		while (!Main.cf.getLafName(nimbus).equals("Nimbus"))
			nimbus++;
		try {
			Main.cf.setLaf("Nimbus");
			assertEquals(nimbus, Main.cf.getCurrentLafNumber());
			// Nimbus components use Synth-based UI delegates, so this shows the redraw reached the
			// registered button.
			assertTrue(b.getUI().getClass().getName().contains("Synth"));
			Main.cf.saveCurrentLaf();
			Main.cf.save();

			// Metal is set but not saved, so reload must bring Nimbus back from the file.
			Main.cf.setLaf("Metal");
			reload();
			assertEquals("Nimbus", UIManager.getLookAndFeel().getName());
		}
		finally {
			// Metal is restored whatever the outcome, so later tests run with it.
			Main.cf.setLaf("Metal");
		}
	}
}
