/*
 * Mouse listener that opens jPopupMenuFiche at the pointer over the text area, enabling the copy
 * item only while some text is selected.
 */
package fennevo;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

class RechercherDemandeIHMClosure23 extends MouseAdapter {
  private final RechercherDemandeIHM ihm;

  RechercherDemandeIHMClosure23(RechercherDemandeIHM parent) {
    ihm = parent;
  }

  public void mousePressed(MouseEvent e) {
    maybeShowPopup(e);
  }

  public void mouseReleased(MouseEvent e) {
    maybeShowPopup(e);
  }

  /**
   * Popup triggers arrive on press on some platforms and on release on others, so both events are
   * checked.
   */
  private void maybeShowPopup(MouseEvent e) {
    if (e.isPopupTrigger()) {
      ihm.jMenuItemCopyFiche.setEnabled(ihm.jTextAreaFiche.getSelectedText() != null);
      ihm.jTextAreaFiche.requestFocus();
      ihm.jPopupMenuFiche.show(e.getComponent(), e.getX(), e.getY());
    }
  }
}
