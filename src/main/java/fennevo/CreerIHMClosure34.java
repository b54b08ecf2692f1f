/*
 * Swing action that runs CreerIHM's jListEtab_actionPerformed handler with the triggering event.
 */
package fennevo;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;

class CreerIHMClosure34 extends AbstractAction {
  private final CreerIHM ihm;

	CreerIHMClosure34(CreerIHM ihm) {
    this.ihm = ihm;
  }

  public void actionPerformed(ActionEvent e) {
    ihm.jListEtab_actionPerformed(e);
  }
}
