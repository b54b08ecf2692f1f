/*
 * Swing action that forwards its event to the editor's undo handler for the solution text.
 */
package fennevo;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;

class EditerIHMClosure17 extends AbstractAction {
  private final EditerIHM ihm;

  EditerIHMClosure17(EditerIHM parent) {
    ihm = parent;
  }

  public void actionPerformed(ActionEvent e) {
    ihm.jMenuItemUndoSol_actionPerformed(e);
  }
}
