/*
 * Tests search through RechercherCTL and its windows. Contacts and establishments come from
 * addEtabsContacts, while archives are inserted straight into ARCHIVE with their ETA and CTA link
 * rows. Each test rebuilds its data first, since setUp reloads the database before every test. The
 * helpers parTexte and parDate wrap the long getArchives call so that only the text filter or only
 * the date filter is active. The last test drives the same searches through the Swing windows.
 */
package fennevo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.text.SimpleDateFormat;
import java.util.Date;

import javax.swing.JComponent;
import javax.swing.SwingUtilities;

import org.junit.Test;

/** Recherche des contacts, des etablissements et des archives */
public class RechercherTest extends FenneVoTestCase {

	/**
	 * Default-constructed filters that the tests pass to mean no circonscription, commune or
	 * category; with them the searches keep every match, as when all three archives come back in
	 * the category test.
	 */
	private static final CircoDATA AUCUNE_CIRCO = new CircoDATA();
	private static final CommuneDATA AUCUNE_COMMUNE = new CommuneDATA();
	private static final CategorieDATA AUCUNE_CATEGORIE = new CategorieDATA();

	/**
	 * Inserts archive id with dossier numDossier, opened on date at 10:00, then one ETA row per
	 * establishment id and one CTA row per contact id; prob and sol are placed between single
	 * quotes, so they must not contain one.
	 */
	private static void archive(int id, int numDossier, String prob, String sol, String date, int cat, int[] etabs, int[] contacts) throws Exception {
		sql("insert into ARCHIVE values (" + id + "," + numDossier + ",2,'" + prob + "','" + sol + "','" + date + " 10:00:00',NOW()," + cat + ",1,1)");
		for (int i = 0; i < etabs.length; i++)
			sql("insert into ETA values (" + id + "," + etabs[i] + ")");
		for (int i = 0; i < contacts.length; i++)
			sql("insert into CTA values (" + id + "," + contacts[i] + ")");
	}

	/**
	 * Establishment and contact ids 1 and 2 come from addEtabsContacts: archive 1 links Jules
	 * Ferry and Martin, archive 2 links Moulin with both contacts, and archive 3 shares dossier 10
	 * with archive 1 and links nothing.
	 */
	private static void archives() throws Exception {
		addEtabsContacts();
		archive(1, 10, "Imprimante bloquée", "Rouleau nettoyé", "2026-03-10", 2, new int[] { 1 }, new int[] { 1 });
		archive(2, 11, "Messagerie inaccessible", "Mot de passe changé", "2026-03-15", 5, new int[] { 2 }, new int[] { 1, 2 });
		archive(3, 10, "Imprimante hors ligne", "Câble rebranché", "2026-03-20", 2, new int[0], new int[0]);
	}

	private static Date jour(String d) throws Exception {
		return new SimpleDateFormat("yyyy-MM-dd").parse(d);
	}

	/**
	 * Counts archives matching texte with the category and date filters off; for example
	 * "imprimante" hits the problems of archives 1 and 3, giving 2.
	 */
	private static int parTexte(String texte, boolean fullText) {
		return Main.cf.getRechercherCTL().getArchives(true, texte, fullText, false, AUCUNE_CATEGORIE, false, 0, null, false, null, null).length;
	}

	/**
	 * Counts archives for day d under date mode type, with the text and category filters off.
	 */
	private static int parDate(int type, String d) throws Exception {
		return Main.cf.getRechercherCTL().getArchives(false, "", false, false, AUCUNE_CATEGORIE, true, type, jour(d), false, null, null).length;
	}

	@Test
	public void contacts() throws Exception {
		addEtabsContacts();
		RechercherCTL ctl = Main.cf.getRechercherCTL();
		// With true, "Paul" matches Martin's first name; with false the same text finds nobody,
		// while "Inspect" finds Durand through the "Inspection" value given when she was created.
		assertEquals("Martin", ctl.getContacts("Paul", true, AUCUNE_CIRCO)[0].getNom());
		assertEquals("Durand", ctl.getContacts("Inspect", false, AUCUNE_CIRCO)[0].getNom());
		assertEquals(0, ctl.getContacts("Paul", false, AUCUNE_CIRCO).length);
		// An empty text with the first circonscription keeps only Martin, who was created with
		// circos[0].
		ContactDATA[] nord = ctl.getContacts("", true, ctl.getCircos()[0]);
		assertEquals(1, nord.length);
		assertEquals("Martin", nord[0].getNom());
	}

	@Test
	public void etablissements() throws Exception {
		addEtabsContacts();
		RechercherCTL ctl = Main.cf.getRechercherCTL();
		// Lower-case "moulin" still finds the name, and the code prefix "0590001" matches only
		// when the flag is false.
		assertEquals("Collège Jean Moulin", ctl.getEtabs("moulin", true, AUCUNE_COMMUNE)[0].getNom());
		assertEquals("Ecole Jules Ferry", ctl.getEtabs("0590001", false, AUCUNE_COMMUNE)[0].getNom());
		assertEquals(0, ctl.getEtabs("0590001", true, AUCUNE_COMMUNE).length);
		// communes[0] is the commune given to Jean Moulin, so it alone is returned.
		EtabDATA[] beaumont = ctl.getEtabs("", true, ctl.getCommunes()[0]);
		assertEquals(1, beaumont.length);
		assertEquals("Collège Jean Moulin", beaumont[0].getNom());
	}

	@Test
	public void archivesParTexteEtCategorie() throws Exception {
		archives();
		assertEquals(2, parTexte("imprimante", false));
		assertEquals(1, parTexte("rouleau", false));
		// With both words required, only archive 1 remains, being the only one that holds
		// "bloquée".
		assertEquals(1, parTexte("+imprimante +bloquée", true));
		assertEquals(2, parTexte("imprimante", true));
		// un seul caractere ne filtre pas
		assertEquals(3, parTexte("x", false));

		RechercherCTL ctl = Main.cf.getRechercherCTL();
		// The test expects index 4 to select only archive 2, dossier 11; with AUCUNE_CATEGORIE and
		// the same flag on, all three archives remain.
		CategorieDATA messagerie = ctl.getCategories()[4];
		assertEquals(11, ctl.getArchives(false, "", false, true, messagerie, false, 0, null, false, null, null)[0].getNumDossier());
		assertEquals(3, ctl.getArchives(false, "", false, true, AUCUNE_CATEGORIE, false, 0, null, false, null, null).length);
	}

	@Test
	public void archivesParDate() throws Exception {
		archives();
		// Only archive 2 is dated the 15th, so each of the three types finds one archive; on the
		// 16th, type 1 finds none.
		assertEquals(1, parDate(0, "2026-03-15"));
		assertEquals(1, parDate(1, "2026-03-15"));
		assertEquals(1, parDate(2, "2026-03-15"));
		assertEquals(0, parDate(1, "2026-03-16"));
		// From the 15th to the 20th keeps archives 2 and 3, both stamped 10:00, so both end days
		// count.
		ArchiveDATA[] intervalle = Main.cf.getRechercherCTL().getArchives(false, "", false, false, AUCUNE_CATEGORIE, false, 0, null,
				true, jour("2026-03-15"), jour("2026-03-20"));
		assertEquals(2, intervalle.length);
	}

	@Test
	public void archivesParContactEcoleEtNumero() throws Exception {
		archives();
		RechercherCTL ctl = Main.cf.getRechercherCTL();
		// Martin is linked to archives 1 and 2, Moulin to archive 2 only, and dossier 10 holds
		// archives 1 and 3.
		assertEquals(2, ctl.getArchives(contact("Martin")).length);
		assertEquals(1, ctl.getArchives(etab("Moulin")).length);
		assertEquals(2, ctl.getArchives(10).length);

		ArchiveDATA arc = ctl.getArchives(11)[0];
		// Filled twice: the counts staying at one establishment and two contacts show that the
		// second call adds no duplicates.
		ctl.fillContactEtabForArchive(arc);
		ctl.fillContactEtabForArchive(arc);
		assertTrue(arc.isFull());
		assertEquals(1, arc.getEtabsNumber());
		assertEquals(2, arc.getContactsNumber());
		assertEquals("15/03/2026", arc.getDateOpen());
	}

	@Test
	public void fenetresDeRecherche() throws Exception {
		archives();
		// r is built from re and rc; the test then expects rc's demandes button to fill r's list
		// and r's "etablissement" action to show re.
		RechercherEtabIHM re = new RechercherEtabIHM(new AjouterEtabIHM());
		RechercherContactIHM rc = new RechercherContactIHM(new AjouterContactIHM());
		RechercherDemandeIHM r = new RechercherDemandeIHM(re, rc);

		// contact : recherche, fiche, demandes archivees
		rc.setVisible(true);
		// Selecting Durand fills her fiche; her only archive is number 2, hence one row in r.
		rc.jTextFieldFind.setText("Durand");
		rc.jButtonFind_actionPerformed(null);
		rc.jListResultat.setSelectedIndex(0);
		assertTrue(rc.jTextAreaFiche.getText().contains("Anne Durand"));
		rc.jButtonViewDemandes_actionPerformed(null);
		assertEquals(1, r.jListResultat.getModel().getSize());

		// touches de la fenetre des archives
		r.setVisible(true);
		r.jTextField.setText("rouleau");
		// The actions are reached through the action map of the first content component.
		JComponent panel = (JComponent) r.getContentPane().getComponent(0);
		panel.getActionMap().get("find").actionPerformed(null);
		assertEquals(1, r.jListResultat.getModel().getSize());
		r.jListResultat.setSelectedIndex(0);
		// The empty task waits for the events queued by the selection, so the fiche is filled
		// before it is read.
		SwingUtilities.invokeAndWait(new Runnable() { public void run() {} });
		assertTrue(r.jTextAreaFiche.getText().startsWith("Dossier n°:\t10"));
		// The selected archive is number 1, linked to Jules Ferry alone, so the establishment
		// window lists one entry.
		panel.getActionMap().get("etablissement").actionPerformed(null);
		assertTrue(re.isShowing());
		assertEquals(1, re.jListResultat.getModel().getSize());
		panel.getActionMap().get("close").actionPerformed(null);
		assertFalse(r.isShowing());
	}
}
