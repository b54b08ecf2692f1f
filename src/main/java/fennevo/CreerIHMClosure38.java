/*
 * Swing action that runs CreerIHM's jMenuItemUndoSol_actionPerformed handler with the triggering
 * event.
 */
package fennevo;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;

class CreerIHMClosure38 extends AbstractAction {
  private final CreerIHM ihm;

	CreerIHMClosure38(CreerIHM ihm) {
    this.ihm = ihm;
  }

  public void actionPerformed(ActionEvent e) {
    ihm.jMenuItemUndoSol_actionPerformed(e);
  }
}
