/*
 * Focus listener that passes each loss of focus to CreerIHM's jListFindEtab_focusLost handler.
 */
package fennevo;

import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;

class CreerIHMClosure16 extends FocusAdapter {
  private final CreerIHM ihm;

	CreerIHMClosure16(CreerIHM ihm) {
    this.ihm = ihm;
  }

  public void focusLost(FocusEvent e) {
    ihm.jListFindEtab_focusLost(e);
  }
}
