/*
 * Mouse listener that passes every click to the shared CreerIHM's jTextFieldContact_mouseClicked
 * handler.
 */
package fennevo;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

class CreerIHMClosure14 extends MouseAdapter {
  private final CreerIHM ihm;

	CreerIHMClosure14(CreerIHM ihm) {
    this.ihm = ihm;
  }

  public void mouseClicked(MouseEvent e) {
    ihm.jTextFieldContact_mouseClicked(e);
  }
}
