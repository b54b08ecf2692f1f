/*
 * Action that moves keyboard focus to jListResultat, the result list of the search window it was
 * built with.
 */
package fennevo;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;

class RechercherDemandeIHMClosure14 extends AbstractAction {
  private final RechercherDemandeIHM ihm;

  RechercherDemandeIHMClosure14(RechercherDemandeIHM parent) {
    ihm = parent;
  }

  public void actionPerformed(ActionEvent e) {
    ihm.jListResultat.requestFocusInWindow();
  }
}
