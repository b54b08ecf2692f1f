/*
 * Action that runs jButtonClose_actionPerformed on the search window it was built with, passing
 * the event through unchanged.
 */
package fennevo;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;

class RechercherDemandeIHMClosure13 extends AbstractAction {
  private final RechercherDemandeIHM ihm;

  RechercherDemandeIHMClosure13(RechercherDemandeIHM parent) {
    ihm = parent;
  }

  public void actionPerformed(ActionEvent e) {
    ihm.jButtonClose_actionPerformed(e);
  }
}
