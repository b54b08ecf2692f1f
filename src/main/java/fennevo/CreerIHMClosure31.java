/*
 * Swing action that runs jListFindEtab_focusLost with a null event, then asks for focus on
 * jTextFieldEtab.
 */
package fennevo;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;

class CreerIHMClosure31 extends AbstractAction {
  private final CreerIHM ihm;

	CreerIHMClosure31(CreerIHM ihm) {
    this.ihm = ihm;
  }

  public void actionPerformed(ActionEvent e) {
    ihm.jListFindEtab_focusLost(null);
    ihm.jTextFieldEtab.requestFocusInWindow();
  }
}
