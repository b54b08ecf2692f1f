/*
 * Checks start-up on a new settings file: failed and successful connections, the password check,
 * saving, and reopening with -debug. It also checks ConnectionBase without a driver name and
 * without keep-alive.
 */
package fennevo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.awt.Frame;
import java.io.File;
import java.sql.ResultSet;

import org.junit.Test;

/** Demarrage : configuration nouvelle, lien, connexion, mot de passe */
public class DemarrageTest extends FenneVoTestCase {

	@Test
	public void demarrage() throws Exception {
		File f = configFile();
		Splash sp = new Splash(new Frame(), "splash.png");
		ConfigurationCTL cf = new ConfigurationCTL(new String[] { f.getPath() }, sp);
		// The file does not exist yet, so this counts as a first run.
		assertTrue(cf.isItNewConfig());

		// un nom ODBC : le pont JDBC-ODBC n'existe plus ; un lien JDBC sans serveur
		cf.setOdbcName("fennevo");
		assertFalse(cf.loadDbDriver());
		cf.setOdbcName("jdbc:mariadb://localhost:1/fennevo_test");
		assertFalse(cf.loadDbDriver());
		// Each failed connection shows one error dialog, and the splash is left hidden.
		assertEquals(2, s_iDialogs);
		assertFalse(sp.isVisible());

		cf.setOdbcName(URL);
		assertTrue(cf.loadDbDriver());
		cf.setLogin("admin");
		// The password check must reject the same word in a different case.
		assertFalse(cf.checkPassword("FENNEVO"));
		assertTrue(cf.checkPassword("fennevo"));
		assertEquals(1, cf.getUserID());

		cf.save();
		// '-debug' and the path can be given together, and the saved link and login are read back.
		ConfigurationCTL cf2 = new ConfigurationCTL(new String[] { "-debug", f.getPath() }, sp);
		assertFalse(cf2.isItNewConfig());
		assertTrue(cf2.debug());
		assertEquals(URL, cf2.getOdbcName());
		assertEquals("admin", cf2.getLogin());
		sp.dispose();
	}

	@Test
	public void connexionSansDriverNiKeepAlive() throws Exception {
		// un lien JDBC sans nom de driver : DriverManager trouve le driver
		ResultSet rs = new ConnectionBase(URL).ExecuteQuery("select U_LOGIN as LOGIN from USER");
		rs.first();
		assertEquals("admin", rs.getString("LOGIN"));

		// sans keep-alive, chaque requete ferme sa connexion
		String connexions = "select count(*) from information_schema.PROCESSLIST where USER='fennevo'";
		int avant = value(connexions);
		// Built with keep-alive off, each of the three queries must still return user 1.
		ConnectionBase base = new ConnectionBase(URL, "org.mariadb.jdbc.Driver", false, false);
		for (int i = 0; i < 3; i++) {
			rs = base.ExecuteQuery("select U_ID from USER");
			rs.first();
			assertEquals(1, rs.getInt("U_ID"));
		}
		// The server may drop closed connections late, so the count is polled for up to five
		// seconds, 50 × 100 ms.
		for (int i = 0; i < 50 && value(connexions) > avant; i++)
			Thread.sleep(100);
		assertEquals(avant, value(connexions));
	}
}
