/*
 * Action that runs jButtonViewContacts_actionPerformed on the search window it was built with,
 * passing the event through unchanged.
 */
package fennevo;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;

class RechercherDemandeIHMClosure17 extends AbstractAction {
  private final RechercherDemandeIHM ihm;

  RechercherDemandeIHMClosure17(RechercherDemandeIHM parent) {
    ihm = parent;
  }

  public void actionPerformed(ActionEvent e) {
    ihm.jButtonViewContacts_actionPerformed(e);
  }
}
