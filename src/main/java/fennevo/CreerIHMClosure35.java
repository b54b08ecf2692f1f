/*
 * Swing action that runs CreerIHM's jListContact_actionPerformed handler with the triggering
 * event.
 */
package fennevo;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;

class CreerIHMClosure35 extends AbstractAction {
  private final CreerIHM ihm;

	CreerIHMClosure35(CreerIHM ihm) {
    this.ihm = ihm;
  }

  public void actionPerformed(ActionEvent e) {
    ihm.jListContact_actionPerformed(e);
  }
}
