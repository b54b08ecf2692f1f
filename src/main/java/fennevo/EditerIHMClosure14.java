/*
 * Action that only moves keyboard focus to the editor's problem text area, ignoring the event.
 */
package fennevo;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;

class EditerIHMClosure14 extends AbstractAction {
  private final EditerIHM ihm;

  EditerIHMClosure14(EditerIHM parent) {
    ihm = parent;
  }

  public void actionPerformed(ActionEvent e) {
    ihm.jTextAreaProb.requestFocusInWindow();
  }
}
