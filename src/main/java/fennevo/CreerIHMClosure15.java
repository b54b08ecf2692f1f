/*
 * Mouse listener that passes every click to the shared CreerIHM's jListFindEtab_mouseClicked
 * handler.
 */
package fennevo;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

class CreerIHMClosure15 extends MouseAdapter {
  private final CreerIHM ihm;

	CreerIHMClosure15(CreerIHM ihm) {
    this.ihm = ihm;
  }

  public void mouseClicked(MouseEvent e) {
    ihm.jListFindEtab_mouseClicked(e);
  }
}
