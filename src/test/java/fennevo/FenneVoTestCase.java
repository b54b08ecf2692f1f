package fennevo;

import java.awt.Component;
import java.awt.Container;
import java.awt.Frame;
import java.awt.Window;
import java.io.File;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.ResultSet;
import java.util.Arrays;
import java.util.Date;
import java.util.Vector;

import javax.swing.JDialog;
import javax.swing.JOptionPane;

import org.junit.After;
import org.junit.Before;

/**
 * Base des tests : la base de test est rechargee depuis sql/fennevo.sql avant
 * chaque test, Main.cf est ouvert comme Main l'ouvre, et les dialogues modaux
 * recoivent s_oAnswer (et s_sInput) une fois ouverts.
 */
public abstract class FenneVoTestCase {
	/**
	 * Overridable with -Dfennevo.url. Tests reload the whole schema into this database before each
	 * test.
	 */
	static final String URL = System.getProperty("fennevo.url",
			"jdbc:mariadb://localhost:3306/fennevo_test?user=fennevo&password=fennevo");

	static volatile Object s_oAnswer;
	static volatile String s_sInput;
	static volatile int s_iDialogs;
	static volatile String s_sMessage;
	private static Connection s_con;
	private static Window s_wVu;

	static {
		// Runs every 100 ms on the event thread, so modal dialogs opened by the code under test
		// get answered while the test thread waits.
		new javax.swing.Timer(100, e -> {
			for (Window w : Window.getWindows()) {
				if (!(w instanceof JDialog) || !w.isShowing())
					continue;
				// repondre au passage suivant : a l'affichage, JOptionPane remet sa valeur a zero
				if (w != s_wVu) {
					s_wVu = w;
					continue;
				}
				// Every JDialog that stays showing is taken to hold a JOptionPane as its first
				// content component.
				JOptionPane pane = (JOptionPane) ((JDialog) w).getContentPane().getComponent(0);
				// Counts only dialogs actually answered. setUp zeroes it after start, so dialogs
				// raised while logging in are not counted.
				s_iDialogs++;
				s_sMessage = String.valueOf(pane.getMessage());
				// The input value is set before setValue, because setting the value closes the
				// dialog.
				pane.setInputValue(s_sInput);
				pane.setValue(s_oAnswer);
			}
		}).start();
	}

	@Before
	public void setUp() throws Exception {
		// One connection is kept for the whole JVM and shared by every test.
		if (s_con == null)
			s_con = DriverManager.getConnection(URL);
		// Statements must end with ";" at the end of a line. Blank chunks, such as the one after
		// the last statement, are skipped.
		for (String req : new String(Files.readAllBytes(Paths.get("sql/fennevo.sql")), "UTF-8").split(";\n"))
			if (req.trim().length() > 0)
				sql(req);
		// Any confirmation raised during start is accepted.
		s_oAnswer = JOptionPane.YES_OPTION;
		start(configFile());
		s_iDialogs = 0;
	}

	@After
	public void tearDown() {
		// Leftover windows would otherwise be found by showing() in the next test.
		for (Window w : Window.getWindows())
			if (w.isShowing())
				w.setVisible(false);
	}

	/** Ouvre la configuration comme Main : lien, connexion, login admin */
	static ConfigurationCTL start(File config) {
		Splash sp = new Splash(new Frame(), "splash.png");
		Main.cf = new ConfigurationCTL(new String[] { config.getPath() }, sp);
		Main.cf.setOdbcName(URL);
		Main.cf.loadDbDriver();
		Main.cf.setLogin("admin");
		Main.cf.checkPassword("fennevo");
		// pas de rafraichissement periodique pendant les tests
		Main.cf.setRefreshDelay(900);
		sp.dispose();
		return Main.cf;
	}

	/** Relit le fichier de configuration de Main.cf */
	static ConfigurationCTL reload() {
		Splash sp = new Splash(new Frame(), "splash.png");
		// Builds a separate ConfigurationCTL from the saved file, so tests see what was written
		// without touching Main.cf.
		ConfigurationCTL cf = new ConfigurationCTL(new String[] { Main.cf.getConfigFileName() }, sp);
		sp.dispose();
		return cf;
	}

	static File configFile() throws Exception {
		File f = File.createTempFile("fennevo", ".properties");
		// Only the unique name is kept. Configuration starts from a missing file, and whatever
		// gets written is removed on exit.
		f.delete();
		f.deleteOnExit();
		return f;
	}

	static void sql(String req) throws Exception {
		s_con.createStatement().execute(req);
	}

	static int value(String req) throws Exception {
		ResultSet rs = s_con.createStatement().executeQuery(req);
		// Expects at least one row and reads its first column.
		rs.next();
		return rs.getInt(1);
	}

	/** Etablissements 1 Jules Ferry (Saint-Martin) et 2 Jean Moulin (Beaumont),
	 *  contacts 1 Paul Martin (Nord) et 2 Anne Durand (Sud) */
	static void addEtabsContacts() {
		AjouterCTL ctl = Main.cf.getAjouterCTL();
		CommuneDATA[] communes = Main.cf.getRechercherCTL().getCommunes();
		CircoDATA[] circos = Main.cf.getRechercherCTL().getCircos();
		// Indices follow the order of getCommunes and getCircos: communes[1] is Saint-Martin,
		// communes[0] Beaumont, circos[0] Nord, circos[1] Sud.
		ctl.addEtab("Ecole Jules Ferry", "0590001A", "SLIS Nord", communes[1]);
		ctl.addEtab("Collège Jean Moulin", "0590002B", "", communes[0]);
		ctl.addContact("Martin", "Paul", "paul.martin@ecole.fr", "0320000001", "", "Ecole Jules Ferry", circos[0]);
		ctl.addContact("Durand", "Anne", "", "", "0600000002", "Inspection", circos[1]);
	}

	static EtabDATA etab(String nom) {
		// Takes the first match. The name must match at least one row.
		return Main.cf.getRechercherCTL().getEtabs(nom)[0];
	}

	static ContactDATA contact(String nom) {
		return Main.cf.getRechercherCTL().getContacts(nom)[0];
	}

	/** Enregistre une demande datee de maintenant et retourne son numero */
	static int addDemande(String prob, int pri, Data[] etabs, Data[] contacts) throws Exception {
		Main.cf.getAjouterCTL().addDemande(prob, "", 2, pri, new Vector(Arrays.asList(etabs)),
				new Vector(Arrays.asList(contacts)), true, new Date());
		// The newest request has the highest D_ID, as long as nothing else inserts in between.
		return value("select max(D_ID) from DEMANDE");
	}

	/**
	 * Depth-first in component order. Returns the first match, or null.
	 */
	static <T> T find(Container c, Class<T> type) {
		for (Component comp : c.getComponents()) {
			if (type.isInstance(comp))
				return type.cast(comp);
			T found = comp instanceof Container ? find((Container) comp, type) : null;
			if (found != null)
				return found;
		}
		return null;
	}

	static <T extends Window> T showing(Class<T> type) {
		for (Window w : Window.getWindows())
			if (type.isInstance(w) && w.isShowing())
				return type.cast(w);
		return null;
	}
}
