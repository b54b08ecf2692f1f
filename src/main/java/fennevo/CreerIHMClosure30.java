/*
 * Swing action that runs jListFindEtab_actionPerformed with a null event instead of the one
 * received.
 */
package fennevo;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;

class CreerIHMClosure30 extends AbstractAction {
  private final CreerIHM ihm;

	CreerIHMClosure30(CreerIHM ihm) {
    this.ihm = ihm;
  }

  public void actionPerformed(ActionEvent e) {
    ihm.jListFindEtab_actionPerformed(null);
  }
}
