/*
 * Swing action that runs CreerIHM's jButtonAddContact_actionPerformed handler with the triggering
 * event.
 */
package fennevo;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;

class CreerIHMClosure24 extends AbstractAction {
  private final CreerIHM ihm;

	CreerIHMClosure24(CreerIHM ihm) {
    this.ihm = ihm;
  }

  public void actionPerformed(ActionEvent e) {
    ihm.jButtonAddContact_actionPerformed(e);
  }
}
