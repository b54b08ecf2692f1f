/*
 * Checks request creation: linked schools and contacts, the stored state, priority, category and
 * opener, a back-dated request, entry through the creation window, and refusal of an empty problem
 * or a future date.
 */
package fennevo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Vector;

import javax.swing.JSpinner;

import org.junit.Test;

/** Nouvelle demande : ecoles, contacts, date differee, refus */
public class CreerTest extends FenneVoTestCase {

	@Test
	public void demandeAvecEcolesEtContacts() throws Exception {
		addEtabsContacts();
		// The request has priority 3, two schools and two contacts, and each link goes through
		// LAST_INSERT_ID in addDemande.
		int id = addDemande("Wifi lent", 3, new Data[] { etab("Jules"), etab("Moulin") }, new Data[] { contact("Martin"), contact("Durand") });

		DemandeDATA[] liste = Main.cf.getRechercherCTL().getDemandes();
		assertEquals(1, liste.length);
		assertEquals("Wifi lent", liste[0].toString());

		DemandeDATA dem = Main.cf.getEditerCTL().getDemande(id);
		assertEquals(2, dem.getEtabsNumber());
		assertEquals(2, dem.getContactsNumber());
		// State 1 and the lowest-id category, 'A classer', come from addDemande.
		assertEquals(1, dem.getEtat());
		assertEquals(3, dem.getPriorite());
		assertEquals("A classer", dem.getCategorie().getNom());
		assertEquals("admin", dem.getUser());
		// There is no lock user because addDemande writes D_FLAG 0.
		assertNull(Main.cf.getEditerCTL().getLockUser(id));
	}

	@Test
	public void demandeDifferee() throws Exception {
		// This is three days back, computed as 3 × 24 × 3600 × 1000 milliseconds.
		Date jour = new Date(System.currentTimeMillis() - 3 * 24 * 3600 * 1000L);
		Main.cf.getAjouterCTL().addDemande("Vieille panne", "", 1, 2, new Vector(), new Vector(), false, jour);
		DemandeDATA dem = Main.cf.getEditerCTL().getDemande(value("select max(D_ID) from DEMANDE"));
		// Only the day is stored, so the time reads 00:00.
		assertEquals(new SimpleDateFormat("dd/MM/yyyy").format(jour) + " 00:00", dem.getDate());
	}

	@Test
	public void saisieParLaFenetre() throws Exception {
		addEtabsContacts();
		CreerIHM c = new CreerIHM(new AjouterContactIHM(), new AjouterEtabIHM());
		c.jTextAreaProb.setText("Photocopieur en panne");
		c.jTextFieldEtab.setText("Jules");
		c.jTextFieldEtab_actionPerformed(null);
		// Typing a name and then validating the result list adds the school that was found, and
		// the contact is added the same way.
		c.jListFindEtab_actionPerformed(null);
		c.jTextFieldContact.setText("Durand");
		c.jTextFieldContact_actionPerformed(null);
		c.jListFindContact_actionPerformed(null);
		// "Nouveau" : l'etablissement cree est ajoute a la demande
		Main.cf.getAjouterCTL().addEtab("Ecole Neuve", "", "", Main.cf.getRechercherCTL().getCommunes()[2]);
		// notifyNewEtab makes the establishment just created the request's second school.
		c.notifyNewEtab();

		c.jButtonSave_actionPerformed(null);
		// A successful save shows one dialog and closes the window.
		assertEquals(1, s_iDialogs);
		int id = value("select D_ID from DEMANDE where D_PROB='Photocopieur en panne'");
		// There are two ETD rows, Jules and the new school, and the single CTD row points to
		// contact id 2.
		assertEquals(2, value("select count(*) from ETD where ETD_D_ID=" + id));
		assertEquals(2, value("select CTD_CT_ID from CTD where CTD_D_ID=" + id));
		assertFalse(c.isShowing());
	}

	@Test
	public void problemeVideEtDateFutureRefuses() throws Exception {
		CreerIHM c = new CreerIHM(new AjouterContactIHM(), new AjouterEtabIHM());
		c.jButtonSave_actionPerformed(null);
		assertEquals("Vous devez saisir le problème.", s_sMessage);

		c.jTextAreaProb.setText("Panne");
		c.jButtonDateSelect_actionPerformed(null);
		// The date spinner is set two days ahead, which the save must refuse.
		find(c.getContentPane(), JSpinner.class).setValue(new Date(System.currentTimeMillis() + 2 * 24 * 3600 * 1000L));
		c.jButtonSave_actionPerformed(null);
		assertEquals("Date dans le futur interdite.", s_sMessage);
		// Two refusals give two dialogs, and no request row is written.
		assertEquals(2, s_iDialogs);
		assertEquals(0, value("select count(*) from DEMANDE"));
	}
}
