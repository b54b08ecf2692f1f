package fennevo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.awt.Frame;
import java.io.File;

import org.junit.Test;

/** Demarrage : configuration nouvelle, lien, connexion, mot de passe (job 1) */
public class DemarrageTest extends FenneVoTestCase {

	@Test
	public void demarrage() throws Exception {
		File f = configFile();
		Splash sp = new Splash(new Frame(), "splash.png");
		ConfigurationCTL cf = new ConfigurationCTL(new String[] { f.getPath() }, sp);
		assertTrue(cf.isItNewConfig());

		// un nom ODBC : le pont JDBC-ODBC n'existe plus ; un lien JDBC sans serveur
		cf.setOdbcName("fennevo");
		assertFalse(cf.loadDbDriver());
		cf.setOdbcName("jdbc:mariadb://localhost:1/fennevo_test");
		assertFalse(cf.loadDbDriver());
		assertEquals(2, s_iDialogs);
		assertFalse(sp.isVisible());

		cf.setOdbcName(URL);
		assertTrue(cf.loadDbDriver());
		cf.setLogin("admin");
		assertFalse(cf.checkPassword("FENNEVO"));
		assertTrue(cf.checkPassword("fennevo"));
		assertEquals(1, cf.getUserID());

		cf.save();
		ConfigurationCTL cf2 = new ConfigurationCTL(new String[] { "-debug", f.getPath() }, sp);
		assertFalse(cf2.isItNewConfig());
		assertTrue(cf2.debug());
		assertEquals(URL, cf2.getOdbcName());
		assertEquals("admin", cf2.getLogin());
		sp.dispose();
	}
}
