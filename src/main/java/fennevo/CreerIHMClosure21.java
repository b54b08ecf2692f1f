/*
 * Mouse listener that passes every click to the shared CreerIHM's jListContact_mouseClicked
 * handler.
 */
package fennevo;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

class CreerIHMClosure21 extends MouseAdapter {
  private final CreerIHM ihm;

	CreerIHMClosure21(CreerIHM ihm) {
    this.ihm = ihm;
  }

  public void mouseClicked(MouseEvent e) {
    ihm.jListContact_mouseClicked(e);
  }
}
