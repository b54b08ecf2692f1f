/*
 * Swing action that forwards its event to the editor's view-contact button handler.
 */
package fennevo;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;

class EditerIHMClosure10 extends AbstractAction {

  private final EditerIHM ihm;

  EditerIHMClosure10(EditerIHM parent) {
    ihm = parent;
  }

  public void actionPerformed(ActionEvent e) {
    ihm.jButtonViewContact_actionPerformed(e);
  }
}
