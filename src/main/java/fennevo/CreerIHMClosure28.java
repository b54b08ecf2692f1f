/*
 * Swing action that asks for keyboard focus on CreerIHM's jTextAreaProb within its window.
 */
package fennevo;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;

class CreerIHMClosure28 extends AbstractAction {
  private final CreerIHM ihm;

	CreerIHMClosure28(CreerIHM ihm) {
    this.ihm = ihm;
  }

  public void actionPerformed(ActionEvent e) {
    ihm.jTextAreaProb.requestFocusInWindow();
  }
}
