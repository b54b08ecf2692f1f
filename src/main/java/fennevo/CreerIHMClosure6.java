/*
 * Window listener that passes the window-closing event to CreerIHM's this_windowClosing handler.
 */
package fennevo;

import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

class CreerIHMClosure6 extends WindowAdapter {
  private final CreerIHM ihm;

	CreerIHMClosure6(CreerIHM ihm) {
    this.ihm = ihm;
  }

  public void windowClosing(WindowEvent e) {
    ihm.this_windowClosing(e);
  }
}
