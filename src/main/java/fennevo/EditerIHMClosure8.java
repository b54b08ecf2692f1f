/*
 * Action that runs the save handler only while the save button is enabled; otherwise triggering it
 * does nothing.
 */
package fennevo;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;

class EditerIHMClosure8 extends AbstractAction {
  private final EditerIHM ihm;

  EditerIHMClosure8(EditerIHM parent) {
    ihm = parent;
  }

  public void actionPerformed(ActionEvent e) {
    if (ihm.jButtonSave.isEnabled()){
      ihm.jButtonSave_actionPerformed(e);
    }
  }
}
