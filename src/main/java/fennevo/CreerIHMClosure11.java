/*
 * Mouse listener that passes every click to the shared CreerIHM's jTextFieldEtab_mouseClicked
 * handler.
 */
package fennevo;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

class CreerIHMClosure11 extends MouseAdapter {
  private final CreerIHM ihm;

	CreerIHMClosure11(CreerIHM ihm) {
    this.ihm = ihm;
  }

  public void mouseClicked(MouseEvent e) {
    ihm.jTextFieldEtab_mouseClicked(e);
  }
}
