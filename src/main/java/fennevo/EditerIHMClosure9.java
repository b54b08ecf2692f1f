/*
 * Action that runs the cancel handler only when confirmCancel returns true; otherwise nothing
 * happens.
 */
package fennevo;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;

class EditerIHMClosure9 extends AbstractAction {

  private final EditerIHM ihm;

  EditerIHMClosure9(EditerIHM parent) {
    ihm = parent;
  }

  public void actionPerformed(ActionEvent e) {
    if (ihm.confirmCancel())
      ihm.jButtonCancel_actionPerformed(e);
  }
}
