/*
 * Holds the application settings in a Properties object. The constructor reads the command line,
 * seeds defaults, then overlays the settings file and applies any saved look and feel.
 * loadDbDriver opens the database connection and builds the three controllers the getters hand
 * out, so it must succeed before those getters or checkPassword are used. checkPassword records
 * the connected user's id, and frames passed to registerIHM are redrawn by setLaf. Settings reach
 * the file only when save is called.
 */
package fennevo;

import java.awt.Dimension;
import java.awt.Point;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.Properties;
import java.util.Vector;

import javax.swing.JFrame;
import javax.swing.SwingUtilities;
import javax.swing.UIManager;

/**
 * Configuration de FenneVo : ligne de commande, fichier de configuration,
 * connexion a la base et ses controleurs, utilisateur connecte, apparence.
 * Ligne de commande : [-debug] [chemin du fichier de configuration]
 */
public class ConfigurationCTL {
	private static final String DRIVER_JDBC = "org.mariadb.jdbc.Driver";

	private boolean m_bDebug = false;
	private boolean m_bNewConfig;
	/**
	 * This default settings file sits in the user's home, and any argument other than -debug
	 * replaces it.
	 */
	private String m_sConfigFile = System.getProperty("user.home") + File.separator + ".fennevo.properties";
	private Properties m_pConfig = new Properties();
	private Splash m_sp;
	private RechercherCTL m_ctlRechercher;
	private EditerCTL m_ctlEditer;
	private AjouterCTL m_ctlAjouter;
	private ConnectionBase m_cDB;
	private int m_iUserID = 0;
	private Vector m_vIHM = new Vector();
	/**
	 * Installed look and feels are read once, when this object is built; the indexes used by
	 * getLafName and getCurrentLafNumber refer to this array.
	 */
	private UIManager.LookAndFeelInfo[] m_lafs = UIManager.getInstalledLookAndFeels();

	public ConfigurationCTL(String[] argv, Splash sp) {
		m_sp = sp;
		// Each '-debug' turns debug on, and every other argument is taken as the settings path, so
		// when several are given the last one wins.
		for (int i = 0; i < argv.length; i++) {
			if (argv[i].equals("-debug"))
				m_bDebug = true;
			else
				m_sConfigFile = argv[i];
		}

		// valeurs par defaut, remplacees par celles du fichier
		setOdbcName("");
		// Every key needs a value here because getInt parses the stored text and would throw on a
		// key missing from the file.
		setLogin("");
		setPassword("");
		setSavePassword(false);
		setShowLogin(true);
		setShowCommune(true);
		setFulltextMode(false);
		setRefreshDelay(60);
		setVisuSize(new Dimension(480, 360));
		setVisuLocation(new Point(20, 20));
		setEditSize(new Dimension(520, 520));
		setEditLocation(new Point(60, 40));
		setCreerSize(new Dimension(520, 540));
		setCreerLocation(new Point(40, 30));

		// The file is checked before loading: a missing file marks a first run and nothing is
		// read.
		m_bNewConfig = !new File(m_sConfigFile).exists();
		try {
			if (!m_bNewConfig) {
				try (FileInputStream in = new FileInputStream(m_sConfigFile)) {
					m_pConfig.load(in);
				}
			}
			// A saved look-and-feel class name is applied immediately; if the name is bad it
			// throws and the handler below catches it.
			if (m_pConfig.getProperty("laf") != null)
				UIManager.setLookAndFeel(m_pConfig.getProperty("laf"));
		}
		catch (Exception e) {
			// The splash is hidden while the error is shown, then shown again.
			m_sp.setVisible(false);
			Tools.internalError(e, "Lecture de la configuration " + m_sConfigFile + " :\n", m_bDebug, false);
			m_sp.setVisible(true);
		}
	}

	public boolean debug() {
		return m_bDebug;
	}

	public boolean isItNewConfig() {
		return m_bNewConfig;
	}

	public String getConfigFileName() {
		return m_sConfigFile;
	}

	public void save() {
		try (FileOutputStream out = new FileOutputStream(m_sConfigFile)) {
			m_pConfig.store(out, "FenneVo");
		}
		catch (Exception e) {
			Tools.internalError(e, "Enregistrement de la configuration " + m_sConfigFile + " :\n", m_bDebug, false);
		}
	}

	/**
	 * Ouvre la connexion sur le lien et construit les controleurs.
	 * En cas d'echec, montre l'erreur sans le splash et retourne false.
	 */
	public boolean loadDbDriver() {
		try {
			// The driver class comes from the 'driver' setting, or is the MariaDB driver when that
			// key is absent.
			m_cDB = new ConnectionBase(getOdbcName(), m_pConfig.getProperty("driver", DRIVER_JDBC), m_bDebug);
		}
		catch (SQLException sqle) {
			// Unlike the constructor, a failure here leaves the splash hidden; DemarrageTest
			// checks this.
			m_sp.setVisible(false);
			Tools.sqlError(sqle, m_bDebug);
			return false;
		}
		catch (Exception e) {
			m_sp.setVisible(false);
			Tools.internalError(e, "Connexion impossible :\n", m_bDebug, false);
			return false;
		}
		// The controllers are built only after a successful connection, and until then their
		// getters return null.
		m_ctlRechercher = new RechercherCTL(m_cDB, m_bDebug);
		m_ctlEditer = new EditerCTL(m_cDB, m_bDebug);
		m_ctlAjouter = new AjouterCTL(m_cDB, m_bDebug);
		return true;
	}

	public RechercherCTL getRechercherCTL() {
		return m_ctlRechercher;
	}

	public EditerCTL getEditerCTL() {
		return m_ctlEditer;
	}

	public AjouterCTL getAjouterCTL() {
		return m_ctlAjouter;
	}

	/**
	 * Cherche le login et le mot de passe dans USER et garde l'U_ID trouve.
	 */
	public boolean checkPassword(String password) {
		try {
			ResultSet rs = m_cDB.ExecuteQuery("select U_ID from USER where U_LOGIN='" + Tools.protectString(getLogin()) +
					"' and U_PASS='" + Tools.protectString(password) + "'");
			// first() is true only when the login and password match a row. On failure m_iUserID
			// keeps its previous value, which is 0 until a first success.
			if (rs.first()) {
				m_iUserID = rs.getInt("U_ID");
				return true;
			}
		}
		catch (SQLException sqle) {
			Tools.sqlError(sqle, m_bDebug);
		}
		return false;
	}

	public int getUserID() {
		return m_iUserID;
	}

	// Apparence

	public void registerIHM(JFrame ihm) {
		m_vIHM.add(ihm);
	}

	public int getLafCount() {
		return m_lafs.length;
	}

	public String getLafName(int i) {
		return m_lafs[i].getName();
	}

	public int getCurrentLafNumber() {
		// Scans from the last entry down to index 1 and falls back to 0 when nothing matches. For
		// example, with four entries and the current class at index 2, i goes 3, then 2, and 2 is
		// returned. An empty array returns -1.
		int i = m_lafs.length - 1;
		while (i > 0 && !m_lafs[i].getClassName().equals(UIManager.getLookAndFeel().getClass().getName()))
			i--;
		return i;
	}

	/**
	 * Applique l'apparence nommee a toutes les fenetres enregistrees.
	 */
	public void setLaf(String name) {
		try {
			// Every entry with that name is applied, so with duplicates the last one wins. An
			// unknown name changes nothing, but the frames are still redrawn.
			for (int i = 0; i < m_lafs.length; i++)
				if (m_lafs[i].getName().equals(name))
					UIManager.setLookAndFeel(m_lafs[i].getClassName());
			for (int i = 0; i < m_vIHM.size(); i++)
				SwingUtilities.updateComponentTreeUI((JFrame) m_vIHM.get(i));
		}
		catch (Exception e) {
			Tools.internalError(e, "", m_bDebug, false);
		}
	}

	public void saveCurrentLaf() {
		// Only stores the current class name; save must be called to write it to the file.
		m_pConfig.setProperty("laf", UIManager.getLookAndFeel().getClass().getName());
	}

	// Reglages

	public String getOdbcName() {
		// This value is the link that loadDbDriver passes to ConnectionBase.
		return m_pConfig.getProperty("odbc");
	}

	public void setOdbcName(String name) {
		m_pConfig.setProperty("odbc", name);
	}

	public String getLogin() {
		return m_pConfig.getProperty("login");
	}

	public void setLogin(String login) {
		m_pConfig.setProperty("login", login);
	}

	public String getPassword() {
		return m_pConfig.getProperty("password");
	}

	public void setPassword(String password) {
		m_pConfig.setProperty("password", password);
	}

	public boolean isSavePassword() {
		return getBoolean("savePassword");
	}

	public void setSavePassword(boolean b) {
		setValue("savePassword", b);
	}

	public boolean isShowLogin() {
		return getBoolean("showLogin");
	}

	public void setShowLogin(boolean b) {
		setValue("showLogin", b);
	}

	public boolean isShowCommune() {
		return getBoolean("showCommune");
	}

	public void setShowCommune(boolean b) {
		setValue("showCommune", b);
	}

	public boolean isFulltextMode() {
		return getBoolean("fulltext");
	}

	public void setFulltextMode(boolean b) {
		setValue("fulltext", b);
	}

	/** Delai de rafraichissement de la liste des demandes, en secondes */
	public int getRefreshDelay() {
		return getInt("refreshDelay");
	}

	public void setRefreshDelay(int delay) {
		setValue("refreshDelay", delay);
	}

	// Taille et place des fenetres

	public Dimension getVisuSize() {
		return new Dimension(getInt("visu.width"), getInt("visu.height"));
	}

	public void setVisuSize(Dimension d) {
		setValue("visu.width", d.width);
		setValue("visu.height", d.height);
	}

	public Point getVisuLocation() {
		return new Point(getInt("visu.x"), getInt("visu.y"));
	}

	public void setVisuLocation(Point p) {
		setValue("visu.x", p.x);
		setValue("visu.y", p.y);
	}

	public Dimension getEditSize() {
		return new Dimension(getInt("edit.width"), getInt("edit.height"));
	}

	public void setEditSize(Dimension d) {
		setValue("edit.width", d.width);
		setValue("edit.height", d.height);
	}

	public Point getEditLocation() {
		return new Point(getInt("edit.x"), getInt("edit.y"));
	}

	public void setEditLocation(Point p) {
		setValue("edit.x", p.x);
		setValue("edit.y", p.y);
	}

	public Dimension getCreerSize() {
		return new Dimension(getInt("creer.width"), getInt("creer.height"));
	}

	public void setCreerSize(Dimension d) {
		setValue("creer.width", d.width);
		setValue("creer.height", d.height);
	}

	public Point getCreerLocation() {
		return new Point(getInt("creer.x"), getInt("creer.y"));
	}

	public void setCreerLocation(Point p) {
		setValue("creer.x", p.x);
		setValue("creer.y", p.y);
	}

	private boolean getBoolean(String key) {
		// An absent key, or any text other than 'true' in any case, reads as false.
		return Boolean.valueOf(m_pConfig.getProperty(key)).booleanValue();
	}

	private int getInt(String key) {
		// Throws NumberFormatException when the key is absent or its value is not a whole number.
		return Integer.parseInt(m_pConfig.getProperty(key));
	}

	private void setValue(String key, Object value) {
		// Stores each value as its String.valueOf text, so 60 becomes "60" and true becomes
		// "true", which getInt and getBoolean then read back.
		m_pConfig.setProperty(key, String.valueOf(value));
	}
}
