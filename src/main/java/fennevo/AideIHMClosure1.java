/*
 * Action that disposes the help window it was built with; AideIHM binds it to Escape.
 */
package fennevo;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;

class AideIHMClosure1 extends AbstractAction {
  private final AideIHM ihm;

  AideIHMClosure1(AideIHM parent) {
    ihm = parent;
  }

  public void actionPerformed(ActionEvent e) {
    ihm.dispose();
  }
}
