/*
 * Swing action that forwards its event to the editor's redo handler for the problem text.
 */
package fennevo;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;

class EditerIHMClosure16 extends AbstractAction {
  private final EditerIHM ihm;

  EditerIHMClosure16(EditerIHM parent) {
    ihm = parent;
  }

  public void actionPerformed(ActionEvent e) {
    ihm.jMenuItemRedoProb_actionPerformed(e);
  }
}
