/*
 * Action that only moves keyboard focus to the editor's category list, ignoring the event.
 */
package fennevo;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;

class EditerIHMClosure12 extends AbstractAction {
  private final EditerIHM ihm;

  EditerIHMClosure12(EditerIHM parent) {
    ihm = parent;
  }

  public void actionPerformed(ActionEvent e) {
    ihm.jListCategorie.requestFocusInWindow();
  }
}
