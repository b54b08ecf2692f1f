/*
 * Swing action that runs CreerIHM's jMenuItemRedoSol_actionPerformed handler with the triggering
 * event.
 */
package fennevo;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;

class CreerIHMClosure39 extends AbstractAction {
  private final CreerIHM ihm;

	CreerIHMClosure39(CreerIHM ihm) {
    this.ihm = ihm;
  }

  public void actionPerformed(ActionEvent e) {
    ihm.jMenuItemRedoSol_actionPerformed(e);
  }
}
