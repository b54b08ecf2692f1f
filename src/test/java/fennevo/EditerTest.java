/*
 * Checks request editing: lock and unlock, updating the solution, problem, category, priority and
 * state, archiving when state 4 is saved, and read-only opening when another user holds the lock.
 */
package fennevo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

/** Edition d'une demande : verrou, mise a jour, archivage, lecture seule */
public class EditerTest extends FenneVoTestCase {

	/**
	 * Builds an edit window with its establishment and contact search windows, each holding its
	 * own creation window.
	 */
	private EditerIHM editerIHM() {
		return new EditerIHM(new RechercherEtabIHM(new AjouterEtabIHM()), new RechercherContactIHM(new AjouterContactIHM()));
	}

	@Test
	public void verrouEtMiseAJour() throws Exception {
		int id = addDemande("Imprimante", 2, new Data[0], new Data[0]);
		EditerCTL ctl = Main.cf.getEditerCTL();
		DemandeDATA dem = ctl.getDemande(id);
		// Locking records the connected user, admin, as the lock holder.
		ctl.lock(dem);
		assertEquals("admin", ctl.getLockUser(id));

		CategorieDATA cat = Main.cf.getRechercherCTL().getCategories()[2];
		// The arguments are the solution, problem, category, priority and state, and the asserts
		// below read them back in that order.
		assertTrue(ctl.updateDemande(dem, "Pilote l'a réinstallé", "Imprimante\nmuette", cat, 1, 3));
		dem = ctl.getDemande(id);
		assertEquals("Pilote l'a réinstallé", dem.getSol());
		assertEquals("Imprimante\nmuette", dem.getProb());
		assertEquals(cat, dem.getCategorie());
		assertEquals(1, dem.getPriorite());
		assertEquals(3, dem.getEtat());

		ctl.unlock(dem);
		assertNull(ctl.getLockUser(id));
	}

	@Test
	public void resoluPasseEnArchive() throws Exception {
		addEtabsContacts();
		int id = addDemande("Réseau coupé", 2, new Data[] { etab("Jules"), etab("Moulin") }, new Data[] { contact("Martin") });
		EditerCTL ctl = Main.cf.getEditerCTL();
		assertTrue(ctl.updateDemande(ctl.getDemande(id), "Switch redémarré", "Réseau coupé", Main.cf.getRechercherCTL().getCategories()[3], 2, 4));

		// Saving with state 4 removed the request and its ETD and CTD links; ARCHIVE keeps the old
		// id in A_NUMDO, with two ETA rows and one CTA row.
		assertEquals(0, value("select count(*) from DEMANDE"));
		assertEquals(0, value("select count(*) from ETD") + value("select count(*) from CTD"));
		int archive = value("select A_ID from ARCHIVE where A_NUMDO=" + id);
		assertEquals(2, value("select count(*) from ETA where ETA_A_ID=" + archive));
		assertEquals(1, value("select count(*) from CTA where CTA_A_ID=" + archive));

		ArchiveDATA arc = Main.cf.getRechercherCTL().getArchives(id)[0];
		assertEquals("Switch redémarré", arc.getSol());
		assertEquals("admin", arc.getUserClose());
		assertEquals("Réseau", arc.getCategorie().getNom());
	}

	@Test
	public void editionParLaFenetre() throws Exception {
		int id = addDemande("Écran noir", 2, new Data[0], new Data[0]);
		DemandeDATA dem = Main.cf.getRechercherCTL().getDemande(id);
		EditerIHM e = editerIHM();
		e.editer(dem);
		assertEquals("Écran noir", e.jTextAreaProb.getText());
		// Opening the editor locks the request, and D_FLAG holds admin's user id, 1.
		assertEquals(1, value("select D_FLAG from DEMANDE"));

		e.jTextAreaSol.setText("Câble rebranché");
		e.jButtonSave_actionPerformed(null);
		assertEquals(1, s_iDialogs);
		assertFalse(e.isShowing());
		assertEquals("Câble rebranché", Main.cf.getEditerCTL().getDemande(id).getSol());
		// Saving clears the lock back to 0.
		assertEquals(0, value("select D_FLAG from DEMANDE"));
	}

	@Test
	public void demandeEtat4RepasseEnArchive() throws Exception {
		int id = addDemande("Écran noir", 2, new Data[0], new Data[0]);
		// State 4 written straight into the table still leads to archiving on a plain save.
		sql("update DEMANDE set D_ETAT=4");
		EditerIHM e = editerIHM();
		e.editer(Main.cf.getRechercherCTL().getDemande(id));
		e.jButtonSave_actionPerformed(null);
		assertEquals(0, value("select count(*) from DEMANDE"));
		assertEquals(id, value("select A_NUMDO from ARCHIVE"));
	}

	@Test
	public void verrouilleeParUnAutreEnLectureSeule() throws Exception {
		int id = addDemande("Écran noir", 2, new Data[0], new Data[0]);
		sql("insert into USER (U_LOGIN, U_PASS) values ('tech', 'x')");
		// D_FLAG 2 stands for the new user 'tech', so another user holds the lock.
		sql("update DEMANDE set D_FLAG=2");
		EditerIHM e = editerIHM();

		// The answer is preset to the second option, which opens the window read-only with Save
		// disabled.
		s_oAnswer = EditerIHM.OPTIONS[1];
		e.editer(Main.cf.getRechercherCTL().getDemande(id));
		assertTrue(s_sMessage.contains("tech"));
		assertTrue(e.isShowing());
		assertFalse(e.jButtonSave.isEnabled());
		e.jButtonCancel_actionPerformed(null);
		// Cancelling a read-only edit leaves the other user's lock in place.
		assertEquals(2, value("select D_FLAG from DEMANDE"));
	}
}
