/*
 * Window listener that passes the editor window's closing event on to the editor's own closing
 * handler.
 */
package fennevo;

import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

class EditerIHMClosure3 extends WindowAdapter {
 
	private final EditerIHM ihm;

	EditerIHMClosure3(EditerIHM parent) {
		ihm = parent;
	}

	public void windowClosing(WindowEvent e) {
		ihm.this_windowClosing(e);
	}
}
