/*
 * Swing action that runs CreerIHM's jButtonSave_actionPerformed handler with the triggering event.
 */
package fennevo;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;

class CreerIHMClosure22 extends AbstractAction {
  private final CreerIHM ihm;

	CreerIHMClosure22(CreerIHM ihm) {
    this.ihm = ihm;
  }

  public void actionPerformed(ActionEvent e) {
    ihm.jButtonSave_actionPerformed(e);
  }
}
