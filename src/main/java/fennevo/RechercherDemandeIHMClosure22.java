/*
 * Action that opens the drop-down list of jComboBoxDate in the search window it was built with.
 */
package fennevo;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;

class RechercherDemandeIHMClosure22 extends AbstractAction {
  private final RechercherDemandeIHM ihm;

  RechercherDemandeIHMClosure22(RechercherDemandeIHM parent) {
    ihm = parent;
  }

  public void actionPerformed(ActionEvent e) {
    ihm.jComboBoxDate.showPopup();
  }
}
