/*
 * Shows jPopupMenuSol at the pointer on the popup gesture, first enabling each edit item from the
 * clipboard, the jTextAreaSol selection and undoManagerSol.
 */
package fennevo;

import java.awt.Toolkit;
import java.awt.datatransfer.DataFlavor;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

class CreerIHMClosure45 extends MouseAdapter {
  private final CreerIHM ihm;

	CreerIHMClosure45(CreerIHM ihm) {
    this.ihm = ihm;
  }

  public void mousePressed(MouseEvent e) {
    maybeShowPopup(e);
  }

  public void mouseReleased(MouseEvent e) {
    maybeShowPopup(e);
  }

  /**
   * Both press and release call this, because isPopupTrigger is true on press on some platforms
   * and on release on others.
   */
  private void maybeShowPopup(MouseEvent e) {
    if (e.isPopupTrigger()) {
      try
			{
				// Paste is enabled only for a non-empty string, and any failure, such as content
				// with no string flavor, disables it.
				String st = (String) Toolkit.getDefaultToolkit().getSystemClipboard().getContents(null).getTransferData(DataFlavor.stringFlavor);
				ihm.jMenuItemPasteSol.setEnabled( (st.length() > 0) );
			}
			catch (Exception ex)
			{
				ihm.jMenuItemPasteSol.setEnabled(false);
			}
			boolean textSelected = (ihm.jTextAreaSol.getSelectedText() != null);
			ihm.jMenuItemCopySol.setEnabled(textSelected);
			ihm.jMenuItemCutSol.setEnabled(textSelected);
			ihm.jMenuItemUndoSol.setEnabled( (ihm.undoManagerSol.canUndo()) );
			ihm.jMenuItemRedoSol.setEnabled( (ihm.undoManagerSol.canRedo()) );
			ihm.jTextAreaSol.requestFocus();
			ihm.jPopupMenuSol.show(e.getComponent(),
							 e.getX(), e.getY());
    }
  }
}
