/*
 * Focus listener that passes each loss of focus to CreerIHM's jListFindContact_focusLost handler.
 */
package fennevo;

import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;

class CreerIHMClosure18 extends FocusAdapter {
  private final CreerIHM ihm;

	CreerIHMClosure18(CreerIHM ihm) {
    this.ihm = ihm;
  }

  public void focusLost(FocusEvent e) {
    ihm.jListFindContact_focusLost(e);
  }
}
