/*
 * Swing action that asks for keyboard focus on CreerIHM's jTextFieldContact within its window.
 */
package fennevo;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;

class CreerIHMClosure26 extends AbstractAction {
  private final CreerIHM ihm;

	CreerIHMClosure26(CreerIHM ihm) {
    this.ihm = ihm;
  }

  public void actionPerformed(ActionEvent e) {
    ihm.jTextFieldContact.requestFocusInWindow();
  }
}
