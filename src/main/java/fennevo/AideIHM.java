/*
 * Help window that shows the aide.html resource stored beside the class in a read-only HTML pane
 * inside a scroll pane. It opens itself centred from its constructor and closes on Escape through
 * an action bound to its root pane.
 */
package fennevo;

import java.awt.BorderLayout;
import java.awt.event.KeyEvent;

import javax.swing.JComponent;
import javax.swing.JEditorPane;
import javax.swing.JFrame;
import javax.swing.JScrollPane;
import javax.swing.KeyStroke;

/**
 * Fenetre d'aide : montre la page aide.html rangee a cote des classes.
 */
public class AideIHM extends JFrame {
	private static final String ACTION_CLOSE = "close";

	private ConfigurationCTL cf = Main.cf;
	JEditorPane jEditorPaneAide = new JEditorPane();
	private JScrollPane jScrollPane1 = new JScrollPane();

	public AideIHM() {
		// Registering the window here means a later look-and-feel change from the configuration
		// also redraws it.
		cf.registerIHM(this);
		try {
			jbInit();
		}
		catch (Exception e) {
			// A failed build is only reported, and the window is still made visible.
			Tools.internalError(e, "", cf.debug(), false);
		}
		setVisible(true);
	}

	private void jbInit() throws Exception {
		setTitle("Aide de FenneVo");
		setDefaultCloseOperation(JFrame.DISPOSE_ON_CLOSE);
		setSize(560, 480);
		setLocationRelativeTo(null);
		jEditorPaneAide.setEditable(false);
		jEditorPaneAide.setPage(getClass().getResource("aide.html"));
		jScrollPane1.getViewport().add(jEditorPaneAide);
		getContentPane().add(jScrollPane1, BorderLayout.CENTER);

		// touche 'echap' pour fermer
		getRootPane().getInputMap(JComponent.WHEN_IN_FOCUSED_WINDOW).put(KeyStroke.getKeyStroke(KeyEvent.VK_ESCAPE, 0), ACTION_CLOSE);
		getRootPane().getActionMap().put(ACTION_CLOSE, new AideIHMClosure1(this));
	}
}
