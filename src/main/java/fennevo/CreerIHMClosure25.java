/*
 * Swing action that runs CreerIHM's jButtonAddEtab_actionPerformed handler with the triggering
 * event.
 */
package fennevo;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;

class CreerIHMClosure25 extends AbstractAction {
  private final CreerIHM ihm;

	CreerIHMClosure25(CreerIHM ihm) {
    this.ihm = ihm;
  }

  public void actionPerformed(ActionEvent e) {
    ihm.jButtonAddEtab_actionPerformed(e);
  }
}
