/*
 * Swing action that calls confirmCancel first and runs jButtonCancel_actionPerformed only when it
 * returns true.
 */
package fennevo;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;

class CreerIHMClosure23 extends AbstractAction {
  private final CreerIHM ihm;

	CreerIHMClosure23(CreerIHM ihm) {
    this.ihm = ihm;
  }

  public void actionPerformed(ActionEvent e) {
    if (ihm.confirmCancel())
      ihm.jButtonCancel_actionPerformed(e);
  }
}
