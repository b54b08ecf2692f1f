/*
 * Swing action that forwards its event to the editor's undo handler for the problem text.
 */
package fennevo;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;

class EditerIHMClosure15 extends AbstractAction {
  private final EditerIHM ihm;

  EditerIHMClosure15(EditerIHM parent) {
    ihm = parent;
  }

  public void actionPerformed(ActionEvent e) {
    ihm.jMenuItemUndoProb_actionPerformed(e);
  }
}
