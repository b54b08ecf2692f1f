/*
 * Swing action that runs CreerIHM's jMenuItemUndoProb_actionPerformed handler with the triggering
 * event.
 */
package fennevo;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;

class CreerIHMClosure36 extends AbstractAction {
  private final CreerIHM ihm;

	CreerIHMClosure36(CreerIHM ihm) {
    this.ihm = ihm;
  }

  public void actionPerformed(ActionEvent e) {
    ihm.jMenuItemUndoProb_actionPerformed(e);
  }
}
