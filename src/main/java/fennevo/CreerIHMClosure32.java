/*
 * Swing action that runs jListFindContact_actionPerformed with a null event instead of the one
 * received.
 */
package fennevo;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;

class CreerIHMClosure32 extends AbstractAction {
  private final CreerIHM ihm;

	CreerIHMClosure32(CreerIHM ihm) {
    this.ihm = ihm;
  }

  public void actionPerformed(ActionEvent e) {
    ihm.jListFindContact_actionPerformed(null);
  }
}
