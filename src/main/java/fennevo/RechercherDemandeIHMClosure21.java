/*
 * Action that runs jButtonFind_actionPerformed on its search window, passing the event through,
 * just as RechercherDemandeIHMClosure12 does.
 */
package fennevo;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;

class RechercherDemandeIHMClosure21 extends AbstractAction {
  private final RechercherDemandeIHM ihm;

  RechercherDemandeIHMClosure21(RechercherDemandeIHM parent) {
    ihm = parent;
  }

  public void actionPerformed(ActionEvent e) {
    ihm.jButtonFind_actionPerformed(e);
  }
}
