/*
 * Action that runs jButtonViewEtabs_actionPerformed on the search window it was built with,
 * passing the event through unchanged.
 */
package fennevo;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;

class RechercherDemandeIHMClosure18 extends AbstractAction {
  private final RechercherDemandeIHM ihm;

  RechercherDemandeIHMClosure18(RechercherDemandeIHM parent) {
    ihm = parent;
  }

  public void actionPerformed(ActionEvent e) {
    ihm.jButtonViewEtabs_actionPerformed(e);
  }
}
