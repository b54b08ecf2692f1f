/*
 * Mouse listener that passes every click to the shared CreerIHM's jListEtab_mouseClicked handler.
 */
package fennevo;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

class CreerIHMClosure20 extends MouseAdapter {
  private final CreerIHM ihm;

	CreerIHMClosure20(CreerIHM ihm) {
    this.ihm = ihm;
  }

  public void mouseClicked(MouseEvent e) {
    ihm.jListEtab_mouseClicked(e);
  }
}
