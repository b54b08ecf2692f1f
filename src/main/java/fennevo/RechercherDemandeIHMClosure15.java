/*
 * Action that moves keyboard focus to the text area jTextAreaFiche of the search window it was
 * built with.
 */
package fennevo;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;

class RechercherDemandeIHMClosure15 extends AbstractAction {
  private final RechercherDemandeIHM ihm;

  RechercherDemandeIHMClosure15(RechercherDemandeIHM parent) {
    ihm = parent;
  }

  public void actionPerformed(ActionEvent e) {
    ihm.jTextAreaFiche.requestFocusInWindow();
  }
}
