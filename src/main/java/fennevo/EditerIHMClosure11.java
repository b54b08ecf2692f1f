/*
 * Swing action that forwards its event to the editor's view-establishment button handler.
 */
package fennevo;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;

class EditerIHMClosure11 extends AbstractAction {
  private final EditerIHM ihm;

  EditerIHMClosure11(EditerIHM parent) {
    ihm = parent;
  }

  public void actionPerformed(ActionEvent e) {
    ihm.jButtonViewEtab_actionPerformed(e);
  }
}
