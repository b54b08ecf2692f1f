/*
 * Mouse listener for the solution text area that shows its context menu when an event is the
 * platform's popup trigger, checked on both press and release because platforms differ on which
 * one fires it. Before showing, it enables paste only for a non-empty clipboard string, copy only
 * with a selection, and cut, paste, undo and redo only when the editor is not read-only.
 */
package fennevo;

import java.awt.Toolkit;
import java.awt.datatransfer.DataFlavor;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

class EditerIHMClosure24 extends MouseAdapter {
  private final EditerIHM ihm;

  EditerIHMClosure24(EditerIHM parent) {
    ihm = parent;
  }

  public void mousePressed(MouseEvent e) {
    maybeShowPopup(e);
  }

  public void mouseReleased(MouseEvent e) {
    maybeShowPopup(e);
  }

  private void maybeShowPopup(MouseEvent e) {
    if (e.isPopupTrigger()) {
      try {
        String st = (String) (Toolkit.getDefaultToolkit().getSystemClipboard().getContents(null)).getTransferData(
            DataFlavor.stringFlavor);
        ihm.jMenuItemPasteSol.setEnabled(st.length() > 0 && !ihm.m_bReadOnly);
      } catch (Exception ex) {
        ihm.jMenuItemPasteSol.setEnabled(false);
      }

      boolean textSelected = ihm.jTextAreaSol.getSelectedText() != null;
      ihm.jMenuItemCopySol.setEnabled(textSelected);
      ihm.jMenuItemCutSol.setEnabled(textSelected && !ihm.m_bReadOnly);

      ihm.jMenuItemUndoSol.setEnabled(ihm.undoManagerSol.canUndo() && !ihm.m_bReadOnly);
      ihm.jMenuItemRedoSol.setEnabled(ihm.undoManagerSol.canRedo() && !ihm.m_bReadOnly);

      ihm.jTextAreaSol.requestFocus();
      ihm.jPopupMenuSol.show(e.getComponent(), e.getX(), e.getY());
    }
  }
}
