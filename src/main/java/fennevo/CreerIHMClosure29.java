/*
 * Swing action that asks for keyboard focus on CreerIHM's jTextAreaSol within its window.
 */
package fennevo;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;

class CreerIHMClosure29 extends AbstractAction {
  private final CreerIHM ihm;

	CreerIHMClosure29(CreerIHM ihm) {
    this.ihm = ihm;
  }

  public void actionPerformed(ActionEvent e) {
    ihm.jTextAreaSol.requestFocusInWindow();
  }
}
