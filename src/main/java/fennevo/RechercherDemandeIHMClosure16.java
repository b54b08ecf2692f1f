/*
 * Action that moves keyboard focus to jTextField, the text field of the search window it was built
 * with.
 */
package fennevo;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;

class RechercherDemandeIHMClosure16 extends AbstractAction {
  private final RechercherDemandeIHM ihm;

  RechercherDemandeIHMClosure16(RechercherDemandeIHM parent) {
    ihm = parent;
  }

  public void actionPerformed(ActionEvent e) {
    ihm.jTextField.requestFocusInWindow();
  }
}
