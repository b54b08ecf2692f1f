/*
 * Tests the main window VisuIHM: the list of open demandes and how it is drawn, opening a dossier
 * by its number, the About box and quitting. Dialogs are answered by the base class timer, which
 * counts them in s_iDialogs and keeps the last message in s_sMessage. Tests set s_sInput before an
 * action to choose what an input dialog returns.
 */
package fennevo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import java.awt.Color;
import java.awt.Dimension;
import java.security.Permission;

import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.SwingUtilities;

import org.junit.Test;

/** Fenetre principale : liste, n° de dossier, A propos, Quitter */
public class VisuIHMTest extends FenneVoTestCase {

	/** Couleur et icone de la ligne i, rendues sur l'EDT, ou la liste se mesure aussi */
	private static Object[] rendu(JList list, int i) throws Exception {
		// The renderer's foreground and icon are copied out through this array, since the lambda
		// cannot assign local variables.
		Object[] rendu = new Object[2];
		SwingUtilities.invokeAndWait(() -> {
			JLabel l = (JLabel) list.getCellRenderer().getListCellRendererComponent(list, list.getModel().getElementAt(i), i, false, false);
			rendu[0] = l.getForeground();
			rendu[1] = l.getIcon();
		});
		return rendu;
	}

	@Test
	public void listeDesDemandes() throws Exception {
		addEtabsContacts();
		addDemande("Imprimante en panne\nbac 2", 1, new Data[] { etab("Jules") }, new Data[0]);
		addDemande("Réseau coupé", 3, new Data[] { etab("Jules"), etab("Moulin") }, new Data[0]);
		VisuIHM v = new VisuIHM();
		JList list = find(v.getContentPane(), JList.class);
		// la liste ne change que sur l'EDT
		boolean[] horsEDT = new boolean[1];
		// Records any model replacement made off the EDT; the empty invokeAndWait then waits until
		// the updates queued by refreshDemandes have run.
		list.addPropertyChangeListener("model", ev -> horsEDT[0] |= !SwingUtilities.isEventDispatchThread());
		v.refreshDemandes();
		SwingUtilities.invokeAndWait(() -> {});
		assertFalse(horsEDT[0]);

		assertEquals(2, list.getModel().getSize());
		// Only the first line of the problem is shown, prefixed by the establishment and its
		// commune; the demande with two establishments gets no prefix.
		assertEquals("[Ecole Jules Ferry ,Saint-Martin] Imprimante en panne", list.getModel().getElementAt(0).toString());
		assertEquals("Réseau coupé", list.getModel().getElementAt(1).toString());

		// icone de l'etat, couleur de la priorite
		assertEquals(Color.red, rendu(list, 0)[0]);
		// The priority 1 row carries a state icon, and the priority 3 row is drawn in green.
		assertNotNull(rendu(list, 0)[1]);
		assertEquals(new Color(0, 189, 0), rendu(list, 1)[0]);

		// Turning off setShowCommune drops the commune from the bracket.
		Main.cf.setShowCommune(false);
		assertEquals("[Ecole Jules Ferry] Imprimante en panne", Main.cf.getRechercherCTL().getDemandes()[0].toString());
	}

	@Test
	public void numeroDeDossier() throws Exception {
		addEtabsContacts();
		int ouverte = addDemande("Ecran noir", 2, new Data[0], new Data[0]);
		int archivee = addDemande("Souris cassée", 2, new Data[0], new Data[] { contact("Durand") });
		EditerCTL ctl = Main.cf.getEditerCTL();
		// Updated with these values, this demande is expected, at the end, to open in the archive
		// search instead of the editor.
		ctl.updateDemande(ctl.getDemande(archivee), "Souris changée", "Souris cassée", Main.cf.getRechercherCTL().getCategories()[1], 2, 4);
		VisuIHM v = new VisuIHM();

		// Two rejected entries make four dialogs, because each call shows the number prompt and
		// then the error, and the error is the last message seen.
		s_sInput = "-3";
		v.jMenuItemFindDossier_actionPerformed(null);
		s_sInput = "trois";
		v.jMenuItemFindDossier_actionPerformed(null);
		assertEquals(4, s_iDialogs);
		assertEquals("Vous devez saisir un entier positif !", s_sMessage);

		s_sInput = String.valueOf(ouverte);
		v.jMenuItemFindDossier_actionPerformed(null);
		// An open demande opens the editor, titled with its number, and sets its D_FLAG to 1.
		assertTrue(showing(EditerIHM.class).getTitle().endsWith(" " + ouverte));
		assertEquals(1, value("select D_FLAG from DEMANDE where D_ID=" + ouverte));

		s_sInput = String.valueOf(archivee);
		v.jMenuItemFindDossier_actionPerformed(null);
		RechercherDemandeIHM r = showing(RechercherDemandeIHM.class);
		assertEquals(1, r.jListResultat.getModel().getSize());
		assertEquals(archivee, ((ArchiveDATA) r.jListResultat.getModel().getElementAt(0)).getNumDossier());
	}

	@Test
	public void aPropos() throws Exception {
		new VisuIHM().jMenuItemAPropos_actionPerformed(null);
		// The About box is a single dialog whose message quotes the licence.
		assertEquals(1, s_iDialogs);
		assertTrue(s_sMessage.contains("GNU General Public License"));
	}

	@Test
	public void quitter() throws Exception {
		// Opening the demande in the editor sets its D_FLAG to 1 before quitting.
		int id = addDemande("Clavier muet", 2, new Data[0], new Data[0]);
		VisuIHM v = new VisuIHM();
		s_sInput = String.valueOf(id);
		v.jMenuItemFindDossier_actionPerformed(null);
		assertEquals(1, value("select D_FLAG from DEMANDE"));
		v.setSize(640, 420);

		// System.exit arrete la JVM : on l'intercepte
		System.setSecurityManager(new SecurityManager() {
			// Every other permission is allowed, so only exit is refused, and its status travels
			// in the exception message.
			public void checkPermission(Permission p) {
			}

			public void checkExit(int status) {
				throw new SecurityException("exit " + status);
			}
		});
		try {
			v.jMenuItemQuitter_actionPerformed(null);
			fail("System.exit attendu");
		}
		catch (SecurityException e) {
			assertEquals("exit 0", e.getMessage());
		}
		finally {
			// Removed in finally so that a failed assertion does not leave the manager in place.
			System.setSecurityManager(null);
		}
		// Quitting exits with status 0, resets D_FLAG, closes the editor and writes the window
		// size into the configuration file, which reload reads back.
		assertEquals(0, value("select D_FLAG from DEMANDE"));
		assertNull(showing(EditerIHM.class));
		assertEquals(new Dimension(640, 420), reload().getVisuSize());
	}
}
