/*
 * Swing action that asks for keyboard focus on CreerIHM's jTextFieldEtab within its window.
 */
package fennevo;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;

class CreerIHMClosure27 extends AbstractAction {
  private final CreerIHM ihm;

	CreerIHMClosure27(CreerIHM ihm) {
    this.ihm = ihm;
  }

  public void actionPerformed(ActionEvent e) {
    ihm.jTextFieldEtab.requestFocusInWindow();
  }
}
