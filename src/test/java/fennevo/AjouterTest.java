/*
 * Checks contact and establishment creation and editing, first directly through AjouterCTL and
 * then through the two entry windows, including their validation messages.
 */
package fennevo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

/** Nouveau contact, nouvel etablissement, et leur edition */
public class AjouterTest extends FenneVoTestCase {

	@Test
	public void contact() throws Exception {
		CircoDATA[] circos = Main.cf.getRechercherCTL().getCircos();
		AjouterCTL ctl = Main.cf.getAjouterCTL();
		// The apostrophes in the name and the organisation check that quoted values come back
		// unchanged.
		assertTrue(ctl.addContact("O'Brien", "Sean", "sean@ecole.fr", "0320", "0620", "Ecole d'Anor", circos[0]));
		ContactDATA ct = Main.cf.getRechercherCTL().getLastNewContact();
		assertEquals("O'Brien", ct.getNom());
		assertEquals("Ecole d'Anor", ct.getOrga());

		// The fields are sent again with a new organisation and the second circonscription, and
		// the contact read back must carry both.
		assertTrue(ctl.updateContact(ct, "O'Brien", "Sean", "sean@ecole.fr", "0320", "0620", "Inspection", circos[1]));
		ct = contact("Brien");
		assertEquals("Inspection", ct.getOrga());
		assertEquals(circos[1], ct.getCirco());
	}

	@Test
	public void etablissement() throws Exception {
		CommuneDATA[] communes = Main.cf.getRechercherCTL().getCommunes();
		AjouterCTL ctl = Main.cf.getAjouterCTL();
		assertTrue(ctl.addEtab("Ecole de l'Europe", "0591234Z", "SLIS 1", communes[0]));
		EtabDATA et = Main.cf.getRechercherCTL().getLastNewEtab();
		assertEquals("Ecole de l'Europe", et.getNom());
		assertEquals("Beaumont", et.getCommune().getNom());

		// Only the RNE, SLIS and commune change, and the establishment read back must show the new
		// RNE and commune.
		assertTrue(ctl.updateEtab(et, "Ecole de l'Europe", "0591234Y", "SLIS 2", communes[2]));
		et = etab("Europe");
		assertEquals("0591234Y", et.getRNE());
		assertEquals("Villeneuve", et.getCommune().getNom());
	}

	@Test
	public void fenetreContact() throws Exception {
		addEtabsContacts();
		AjouterContactIHM a = new AjouterContactIHM();
		a.jButtonSave_actionPerformed(null);
		assertEquals("Vous devez saisir le nom.", s_sMessage);

		// la commune choisit la circonscription
		a.jComboBoxCommune.setSelectedIndex(1);
		assertEquals("Circonscription Sud", a.jComboBoxCirco.getSelectedItem().toString());

		a.edit(contact("Martin"));
		// Index 0 of the circonscription list is refused, and index 2 is expected to store
		// circonscription id 2.
		a.jComboBoxCirco.setSelectedIndex(0);
		a.jButtonSave_actionPerformed(null);
		assertEquals("Vous devez sélectionner la circonscription.", s_sMessage);
		a.jComboBoxCirco.setSelectedIndex(2);
		a.jButtonSave_actionPerformed(null);
		// Two validation messages plus one dialog from the successful save make three.
		assertEquals(3, s_iDialogs);
		assertEquals(2, value("select CT_CI_ID from CONTACT where CT_NOM='Martin'"));
		// The edit updated Martin in place, so the contact count stays at two.
		assertEquals(2, value("select count(*) from CONTACT"));
	}

	@Test
	public void fenetreEtablissement() throws Exception {
		addEtabsContacts();
		AjouterEtabIHM a = new AjouterEtabIHM();
		a.jButtonSave_actionPerformed(null);
		assertEquals("Vous devez saisir le nom.", s_sMessage);

		a.edit(etab("Jules"));
		// Establishments follow the same pattern: index 0 of the commune list is refused, and
		// index 3 stores commune id 2.
		a.jComboBoxCommune.setSelectedIndex(0);
		a.jButtonSave_actionPerformed(null);
		assertEquals("Vous devez sélectionner la commune.", s_sMessage);
		a.jComboBoxCommune.setSelectedIndex(3);
		a.jButtonSave_actionPerformed(null);
		assertEquals(3, s_iDialogs);
		assertEquals(2, value("select ET_CO_ID from ETABLISSEMENT where ET_NOM='Ecole Jules Ferry'"));
	}
}
