/*
 * Swing action that forwards its event to the editor's redo handler for the solution text.
 */
package fennevo;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;

class EditerIHMClosure18 extends AbstractAction {
  private final EditerIHM ihm;

  EditerIHMClosure18(EditerIHM parent) {
    ihm = parent;
  }

  public void actionPerformed(ActionEvent e) {
    ihm.jMenuItemRedoSol_actionPerformed(e);
  }
}
