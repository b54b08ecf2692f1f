/*
 * Mouse listener for the problem text area that shows its context menu when an event is the
 * platform's popup trigger, checked on both press and release because platforms differ on which
 * one fires it. Before showing, it enables paste only for a non-empty clipboard string, copy only
 * with a selection, and cut, paste, undo and redo only when the editor is not read-only.
 */
package fennevo;

import java.awt.Toolkit;
import java.awt.datatransfer.DataFlavor;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

class EditerIHMClosure23 extends MouseAdapter {
  private final EditerIHM ihm;

  EditerIHMClosure23(EditerIHM parent) {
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
        ihm.jMenuItemPasteProb.setEnabled(st.length() > 0 && !ihm.m_bReadOnly);
      } catch (Exception ex) {
        ihm.jMenuItemPasteProb.setEnabled(false);
      }

      boolean textSelected = ihm.jTextAreaProb.getSelectedText() != null;
      ihm.jMenuItemCopyProb.setEnabled(textSelected);
      ihm.jMenuItemCutProb.setEnabled(textSelected && !ihm.m_bReadOnly);

      ihm.jMenuItemUndoProb.setEnabled(ihm.undoManagerProb.canUndo() && !ihm.m_bReadOnly);
      ihm.jMenuItemRedoProb.setEnabled(ihm.undoManagerProb.canRedo() && !ihm.m_bReadOnly);

      ihm.jTextAreaProb.requestFocus();
      ihm.jPopupMenuProb.show(e.getComponent(), e.getX(), e.getY());
    }
  }
}
