/*
 * Component listener that passes each resize of its component to CreerIHM's this_componentResized
 * handler.
 */
package fennevo;

import java.awt.event.ComponentAdapter;
import java.awt.event.ComponentEvent;

class CreerIHMClosure19 extends ComponentAdapter {
  private final CreerIHM ihm;

	CreerIHMClosure19(CreerIHM ihm) {
    this.ihm = ihm;
  }

  public void componentResized(ComponentEvent e) {
    ihm.this_componentResized(e);
  }
}
