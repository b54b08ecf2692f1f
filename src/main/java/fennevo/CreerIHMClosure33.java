/*
 * Swing action that runs jListFindContact_focusLost with a null event, then asks for focus on
 * jTextFieldContact.
 */
package fennevo;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;

class CreerIHMClosure33 extends AbstractAction {
  private final CreerIHM ihm;

	CreerIHMClosure33(CreerIHM ihm) {
    this.ihm = ihm;
  }

  public void actionPerformed(ActionEvent e) {
    ihm.jListFindContact_focusLost(null);
    ihm.jTextFieldContact.requestFocusInWindow();
  }
}
