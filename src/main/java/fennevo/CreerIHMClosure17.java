/*
 * Mouse listener that passes every click to the shared CreerIHM's jListFindContact_mouseClicked
 * handler.
 */
package fennevo;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

class CreerIHMClosure17 extends MouseAdapter {
  private final CreerIHM ihm;

	CreerIHMClosure17(CreerIHM ihm) {
    this.ihm = ihm;
  }

  public void mouseClicked(MouseEvent e) {
    ihm.jListFindContact_mouseClicked(e);
  }
}
