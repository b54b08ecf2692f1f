/*
 * Swing action that runs CreerIHM's jMenuItemRedoProb_actionPerformed handler with the triggering
 * event.
 */
package fennevo;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;

class CreerIHMClosure37 extends AbstractAction {
  private final CreerIHM ihm;

	CreerIHMClosure37(CreerIHM ihm) {
    this.ihm = ihm;
  }

  public void actionPerformed(ActionEvent e) {
    ihm.jMenuItemRedoProb_actionPerformed(e);
  }
}
