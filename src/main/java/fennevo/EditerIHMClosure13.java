/*
 * Action that only moves keyboard focus to the editor's solution text area, ignoring the event.
 */
package fennevo;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;

class EditerIHMClosure13 extends AbstractAction {
  private final EditerIHM ihm;

  EditerIHMClosure13(EditerIHM parent) {
    ihm = parent;
  }

  public void actionPerformed(ActionEvent e) {
    ihm.jTextAreaSol.requestFocusInWindow();
  }
}
