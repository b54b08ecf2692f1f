/*
 * Shows one request in an editing window, lets the user change its problem and solution text,
 * state, priority and category, and saves the result through the edit controller. editer decides
 * from the lock holder whether the request opens editable or read-only, and prepareAfficherDemande
 * then sets the read-only flag, fills the fields through afficherDemande, takes the lock when
 * editable and shows the window. A successful save, a cancel and a window close all pass through
 * jButtonCancel_actionPerformed, which hides the window, releases the lock unless read-only and
 * clears m_dDemande. m_dDemande and m_bReadOnly are the state these methods share, and each text
 * area keeps its own undo history, reachable by Ctrl+Z and Ctrl+Y or by a right-click menu.
 */
package fennevo;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.GridLayout;
import java.awt.Insets;
import java.awt.Point;
import java.awt.event.ActionEvent;
import java.awt.event.KeyEvent;
import java.awt.event.WindowEvent;
import java.util.HashMap;
import java.util.Vector;

import javax.swing.Action;
import javax.swing.ActionMap;
import javax.swing.ButtonGroup;
import javax.swing.InputMap;
import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JMenuItem;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JPopupMenu;
import javax.swing.JRadioButton;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;
import javax.swing.KeyStroke;
import javax.swing.ListModel;
import javax.swing.ListSelectionModel;
import javax.swing.SwingUtilities;
import javax.swing.event.UndoableEditEvent;
import javax.swing.event.UndoableEditListener;
import javax.swing.text.DefaultEditorKit;
import javax.swing.undo.CannotRedoException;
import javax.swing.undo.CannotUndoException;
import javax.swing.undo.UndoManager;

/**
 * Interface de saisie d'une demande
 */
public class EditerIHM extends JFrame {
	
	/**
	 * Keys that link the key strokes in the input maps to their actions in the action maps; each
	 * key must be identical on both sides or the binding does nothing.
	 */
	private static final String ACTION_SAVE = "save";
	private static final String ACTION_CANCEL = "cancel";
	private static final String ACTION_VIEWET = "etablissement";
	private static final String ACTION_VIEWCT = "contact";
	private static final String ACTION_FOCUSCAT = "categorie";
	private static final String ACTION_FOCUSSOL = "solution";
	private static final String ACTION_FOCUSPROB = "probleme";
	private static final String ACTION_UNDOPROB = "undo-prob";
	private static final String ACTION_REDOPROB = "redo-prob";
	private static final String ACTION_UNDOSOL = "undo-sol";
	private static final String ACTION_REDOSOL = "redo-sol";
	
	/**
	 * Button labels for the dialog shown when another user holds the lock; showOptionDialog
	 * returns the chosen index, so 1 ("Lecture seule") opens the request read-only and 0 or a
	 * closed dialog opens nothing.
	 */
	public static final String[] OPTIONS = { "Ok", "Lecture seule" };

	/**
	 * Read during field initialisation, before the constructor body runs, so Main.cf must already
	 * be set when this window is created.
	 */
	private ConfigurationCTL cf = Main.cf;
	private EditerCTL 		m_ctlEditer;
	private RechercherCTL	m_ctlRechercher;
	private RechercherEtabIHM m_ihmRechEtab;
	private RechercherContactIHM m_ihmRechContact;
	/**
	 * Request currently loaded in the window; null when the window is closed, after a resolved
	 * save, or before any load, and prepareAfficherDemande treats non-null as a request still
	 * open.
	 */
	private DemandeDATA m_dDemande;
	/**
	 * True when the request was opened while another user held the lock; it makes save return at
	 * once and makes cancel skip the unlock.
	 */
	boolean m_bReadOnly;
	private JPanel jPanel1 = new JPanel();
	private JLabel jLabelEtabs = new JLabel();
	private JLabel jLabelContacts = new JLabel();
	private JLabel jLabelDate = new JLabel();
	private JLabel jLabel4 = new JLabel();
	private JLabel jLabel5 = new JLabel();
	private JScrollPane jScrollPaneProb = new JScrollPane();
	private JScrollPane jScrollPaneSol = new JScrollPane();
	JTextArea jTextAreaProb = new JTextArea();
	JTextArea jTextAreaSol = new JTextArea();
	private JLabel jLabel6 = new JLabel();
	private JLabel jLabel7 = new JLabel();
	private JScrollPane jScrollPaneCat = new JScrollPane();
	JList jListCategorie = new JList();
	private JPanel jPanel2 = new JPanel();
	private GridLayout gridLayout1 = new GridLayout();
	private JRadioButton jRadioButtonEtat1 = new JRadioButton();
	private JRadioButton jRadioButtonEtat2 = new JRadioButton();
	private JRadioButton jRadioButtonEtat3 = new JRadioButton();
	private JRadioButton jRadioButtonEtat4 = new JRadioButton();
	private JPanel jPanel3 = new JPanel();
	JButton jButtonSave = new JButton();
	private JButton jButtonCancel = new JButton();
	private ButtonGroup buttonGroupEtat = new ButtonGroup();
	private JLabel jLabel8 = new JLabel();
	private JPanel jPanel4 = new JPanel();
	private GridLayout gridLayout2 = new GridLayout();
	private ButtonGroup buttonGroupPri = new ButtonGroup();
	private JRadioButton jRadioButtonPri1 = new JRadioButton();
	private JRadioButton jRadioButtonPri2 = new JRadioButton();
	private JRadioButton jRadioButtonPri3 = new JRadioButton();
	private JButton jButtonViewEtabs = new JButton();
	private JButton jButtonViewContacts = new JButton();
	private GridBagLayout gridBagLayout1 = new GridBagLayout();
	/**
	 * Collects every edit of the problem text area's document; it is cleared after each load so
	 * the loaded text itself cannot be undone.
	 */
	UndoManager undoManagerProb = new UndoManager();
	JPopupMenu jPopupMenuProb = new JPopupMenu();
	JMenuItem jMenuItemUndoProb = new JMenuItem();
	JMenuItem jMenuItemRedoProb = new JMenuItem();
	JMenuItem jMenuItemPasteProb;
	JMenuItem jMenuItemCutProb;
	JMenuItem jMenuItemCopyProb;
	/**
	 * Same role as undoManagerProb, for the solution text area.
	 */
	UndoManager undoManagerSol = new UndoManager();
	JPopupMenu jPopupMenuSol = new JPopupMenu();
	JMenuItem jMenuItemUndoSol = new JMenuItem();
	JMenuItem jMenuItemRedoSol = new JMenuItem();
	JMenuItem jMenuItemPasteSol;
	JMenuItem jMenuItemCutSol;
	JMenuItem jMenuItemCopySol;

	/**
	 * Constructeur
	 * @param ihmRechEtab fenêtre de recherche d'établissements
	 * @param ihmRechContact fenêtre de recherche de personnes
	 */
	public EditerIHM(RechercherEtabIHM ihmRechEtab, RechercherContactIHM ihmRechContact) {
		super();

		cf.registerIHM(this);
		// Window size and position are taken from the configuration rather than computed from the
		// layout.
		setSize(cf.getEditSize());
		setLocation(cf.getEditLocation());

		m_ihmRechEtab = ihmRechEtab;
		m_ihmRechContact = ihmRechContact;
		m_ctlEditer = cf.getEditerCTL();
		m_ctlRechercher = cf.getRechercherCTL();

		// Any exception from these three steps is reported and construction continues, so the
		// window can be left partly built; keyBindingInit comes after jbInit because the bindings
		// are set on jPanel1 and the text areas.
		try {
			popupMenuInit();
			jbInit();
			keyBindingInit();
		} catch (Exception ex) {
			Tools.internalError(ex, "", cf.debug(), true);
		}

		// Categories are loaded once here; afficherDemande later selects the request's category by
		// comparing it with these elements using equals.
		jListCategorie.setListData(m_ctlRechercher.getCategories());
	}

	/**
	 * Initialisation de l'interface graphique
	 * @throws Exception 
	 */
	private void jbInit() throws Exception {
		jPanel1.setLayout(gridBagLayout1);
		jLabel4.setText("Rappel du problème :");
		jLabel5.setText("Cause  / Solution :");
		jLabel6.setText("Catégorie :");
		jLabel7.setText("Etat :");
		jPanel2.setLayout(gridLayout1);
		gridLayout1.setRows(4);
		gridLayout1.setColumns(1);
		jRadioButtonEtat1.setText("A traiter");
		// The action commands "1" to "4" are parsed back to integers on save and are the same
		// codes the state switch in afficherDemande matches.
		jRadioButtonEtat1.setActionCommand("1");
		jRadioButtonEtat1.setMnemonic('t');
		// Preselecting "En cours" gives the state group a selection before any request is loaded,
		// so parsing its action command on save has a value.
		jRadioButtonEtat2.setSelected(true);
		jRadioButtonEtat2.setText("En cours");
		jRadioButtonEtat2.setMnemonic('c');
		jRadioButtonEtat2.setActionCommand("2");
		jRadioButtonEtat3.setText("En attente");
		jRadioButtonEtat3.setMnemonic('a');
		jRadioButtonEtat3.setActionCommand("3");
		jRadioButtonEtat4.setText("Résolut");
		jRadioButtonEtat4.setMnemonic('r');
		jRadioButtonEtat4.setActionCommand("4");
		jButtonSave.setText("Enregistrer");
		jButtonSave.addActionListener(new java.awt.event.ActionListener() {
			public void actionPerformed(ActionEvent e) {
				jButtonSave_actionPerformed(e);
			}
		});
		jButtonCancel.setText("Annuler");
		jButtonCancel.addActionListener(new java.awt.event.ActionListener() {
			public void actionPerformed(ActionEvent e) {
				jButtonCancel_actionPerformed(e);
			}
		});
		setTitle("Edition d'une demande");
		// The frame is not hidden automatically on close; what happens is left to the window
		// listener registered next.
		setDefaultCloseOperation(JFrame.DO_NOTHING_ON_CLOSE);
		addWindowListener(new EditerIHMClosure3(this));
		jListCategorie.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
		jTextAreaProb.setWrapStyleWord(true);
		jTextAreaProb.setLineWrap(true);
		// Every document change, including setText during a load, reaches the undo manager, which
		// is why afficherDemande discards all edits right after setting the text.
		jTextAreaProb.getDocument().addUndoableEditListener(
			new UndoableEditListener() {
				public void undoableEditHappened(UndoableEditEvent e) {
					undoManagerProb.addEdit(e.getEdit());
				}
			}
		);
		jTextAreaSol.setWrapStyleWord(true);
		jTextAreaSol.setLineWrap(true);
		jTextAreaSol.getDocument().addUndoableEditListener(
			new UndoableEditListener() {
				public void undoableEditHappened(UndoableEditEvent e) {
					undoManagerSol.addEdit(e.getEdit());
				}
			}
		);
		jLabel8.setText("Priorité :");
		jPanel4.setLayout(gridLayout2);
		gridLayout2.setRows(3);
		gridLayout2.setColumns(1);
		jRadioButtonPri1.setText("Haute");
		jRadioButtonPri1.setMnemonic('h');
		// Priority codes 1 to 3 match the cases of the priority switch in afficherDemande.
		jRadioButtonPri1.setActionCommand("1");
		jRadioButtonPri2.setText("Normale");
		jRadioButtonPri2.setMnemonic('n');
		jRadioButtonPri2.setActionCommand("2");
		jRadioButtonPri3.setText("Basse");
		jRadioButtonPri3.setMnemonic('b');
		jRadioButtonPri3.setActionCommand("3");
		jButtonViewEtabs.setMinimumSize(new Dimension(17, 20));
		jButtonViewEtabs.setPreferredSize(new Dimension(17, 20));
		jButtonViewEtabs.setMargin(new Insets(2, 2, 2, 2));
		jButtonViewEtabs.setText("?");
		jButtonViewEtabs.addActionListener(new java.awt.event.ActionListener() {
			public void actionPerformed(ActionEvent e) {
				jButtonViewEtab_actionPerformed(e);
			}
		});
		jButtonViewContacts.setMinimumSize(new Dimension(17, 20));
		jButtonViewContacts.setPreferredSize(new Dimension(17, 20));
		jButtonViewContacts.setMargin(new Insets(2, 2, 2, 2));
		jButtonViewContacts.setText("?");
		jButtonViewContacts.addActionListener(new java.awt.event.ActionListener() {
			public void actionPerformed(ActionEvent e) {
				jButtonViewContact_actionPerformed(e);
			}
		});
		jScrollPaneCat.setMinimumSize(new Dimension(24, 90));
		jScrollPaneCat.setPreferredSize(new Dimension(260, 90));
		getContentPane().add(jPanel1, BorderLayout.CENTER);
		// Grid rows from top to bottom: 0 date, 1 establishments, 2 contacts, 3 and 4 problem, 5
		// and 6 solution, 7 the three field labels, 8 category, state and priority, 9 the buttons.
		jPanel1.add(jLabel4, new GridBagConstraints(0, 3, 4, 1, 0.0, 0.0
				,GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(12, 6, 0, 0), 0, 0));
		// Vertical weights 0.7 here and 0.3 for the problem pane share extra height 70 to 30, so
		// the solution area grows the most when the window is enlarged.
		jPanel1.add(jScrollPaneSol, new GridBagConstraints(0, 6, 4, 1, 1.0, 0.7
				,GridBagConstraints.CENTER, GridBagConstraints.BOTH, new Insets(6, 16, 0, 16), 0, 0));
		jPanel1.add(jScrollPaneProb, new GridBagConstraints(0, 4, 4, 1, 1.0, 0.3
				,GridBagConstraints.CENTER, GridBagConstraints.BOTH, new Insets(6, 16, 0, 16), 0, 0));
		jPanel1.add(jLabel5, new GridBagConstraints(0, 5, 4, 1, 0.0, 0.0
				,GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(6, 6, 0, 0), 0, 0));
		// The negative internal padding makes the priority panel 17 pixels shorter than its
		// preferred height, reducing the space under its radio buttons.
		jPanel1.add(jPanel4, new GridBagConstraints(3, 8, 1, 1, 0.0, 0.0
				,GridBagConstraints.NORTH, GridBagConstraints.NONE, new Insets(3, 20, 0, 20), 0, -17));
		jPanel4.add(jRadioButtonPri1, null);
		jPanel4.add(jRadioButtonPri2, null);
		jPanel4.add(jRadioButtonPri3, null);
		jPanel1.add(jScrollPaneCat, new GridBagConstraints(0, 8, 2, 1, 1.0, 0.0
				,GridBagConstraints.CENTER, GridBagConstraints.HORIZONTAL, new Insets(3, 16, 0, 0), 0, 0));
		jPanel1.add(jButtonViewEtabs, new GridBagConstraints(0, 1, 1, 1, 0.0, 0.0
				,GridBagConstraints.CENTER, GridBagConstraints.NONE, new Insets(6, 9, 0, 0), 0, 0));
		jPanel1.add(jButtonViewContacts, new GridBagConstraints(0, 2, 1, 1, 0.0, 0.0
				,GridBagConstraints.CENTER, GridBagConstraints.NONE, new Insets(3, 9, 0, 0), 0, 0));
		jPanel1.add(jLabelContacts, new GridBagConstraints(1, 2, 3, 1, 1.0, 0.0
				,GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, new Insets(3, 10, 0, 6), 0, 0));
		jPanel1.add(jLabelEtabs, new GridBagConstraints(1, 1, 3, 1, 1.0, 0.0
				,GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, new Insets(6, 10, 0, 6), 0, 0));
		jPanel1.add(jLabelDate, new GridBagConstraints(0, 0, 4, 1, 0.0, 0.0
				,GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(6, 6, 0, 6), 0, 0));
		jPanel1.add(jLabel6, new GridBagConstraints(0, 7, 2, 1, 0.0, 0.0
				,GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(6, 6, 0, 0), 0, 0));
		jPanel1.add(jLabel7, new GridBagConstraints(2, 7, 1, 1, 0.0, 0.0
				,GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(6, 6, 0, 0), 0, 0));
		jPanel1.add(jLabel8, new GridBagConstraints(3, 7, 1, 1, 0.0, 0.0
				,GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(6, 6, 0, 0), 0, 0));
		jPanel1.add(jPanel2, new GridBagConstraints(2, 8, 1, 1, 0.0, 0.0
				,GridBagConstraints.NORTH, GridBagConstraints.NONE, new Insets(3, 20, 12, 0), 0, -20));
		jPanel2.add(jRadioButtonEtat1, null);
		jPanel2.add(jRadioButtonEtat2, null);
		jPanel2.add(jRadioButtonEtat3, null);
		jPanel2.add(jRadioButtonEtat4, null);
		jPanel1.add(jPanel3, new GridBagConstraints(0, 9, 4, 1, 0.0, 0.0
				,GridBagConstraints.CENTER, GridBagConstraints.BOTH, new Insets(6, 0, 6, 0), 0, 0));
		jPanel3.add(jButtonSave, null);
		jPanel3.add(jButtonCancel, null);
		jScrollPaneCat.getViewport().add(jListCategorie, null);
		jScrollPaneProb.getViewport().add(jTextAreaProb, null);
		jScrollPaneSol.getViewport().add(jTextAreaSol, null);
		buttonGroupEtat.add(jRadioButtonEtat1);
		buttonGroupEtat.add(jRadioButtonEtat2);
		buttonGroupEtat.add(jRadioButtonEtat3);
		buttonGroupEtat.add(jRadioButtonEtat4);
		buttonGroupPri.add(jRadioButtonPri1);
		buttonGroupPri.add(jRadioButtonPri2);
		buttonGroupPri.add(jRadioButtonPri3);
	}

	/** Initiliasation des les touche de fonction (spécifique au JPanel)
	 * @throws Exception */
	private void keyBindingInit() throws Exception {
		// WHEN_IN_FOCUSED_WINDOW makes these keys fire whichever component of the window has
		// focus; a focused component's own bindings are checked first, so Enter inside a text area
		// still inserts a line break instead of saving.
		InputMap inputMap = jPanel1.getInputMap(JComponent.WHEN_IN_FOCUSED_WINDOW);
		ActionMap actionMap = jPanel1.getActionMap();

		//touche 'entrée' ou 'f10' pour valider la saisie
		inputMap.put(KeyStroke.getKeyStroke(KeyEvent.VK_ENTER,0), ACTION_SAVE);
		inputMap.put(KeyStroke.getKeyStroke(KeyEvent.VK_F10,0), ACTION_SAVE);
		
		//touche 'échap' pour annuler la saisie
		inputMap.put(KeyStroke.getKeyStroke(KeyEvent.VK_ESCAPE,0), ACTION_CANCEL);

		//touche 'f7' pour afficher la fenêtre des personnes associées
		inputMap.put(KeyStroke.getKeyStroke(KeyEvent.VK_F7,0), ACTION_VIEWCT);

		//touche 'f6' pour afficher la fenêtre des établissements associés
		inputMap.put(KeyStroke.getKeyStroke(KeyEvent.VK_F6,0), ACTION_VIEWET);

		//touches 'ctrl 'Q' pour donner le focus sur la liste des catégories
		inputMap.put(KeyStroke.getKeyStroke(KeyEvent.VK_Q, KeyEvent.CTRL_MASK), ACTION_FOCUSCAT);
		
		//touches 'ctrl 'S' pour donner le focus sur la solution
		inputMap.put(KeyStroke.getKeyStroke(KeyEvent.VK_S, KeyEvent.CTRL_MASK), ACTION_FOCUSSOL);
		
		//touches 'ctrl 'P' pour donner le focus sur le problème
		inputMap.put(KeyStroke.getKeyStroke(KeyEvent.VK_P, KeyEvent.CTRL_MASK), ACTION_FOCUSPROB);
		
		// Each action is stored under the same key used in the input map above.
		actionMap.put(ACTION_SAVE, new EditerIHMClosure8(this));
		
		actionMap.put(ACTION_CANCEL, new EditerIHMClosure9(this));
		
		actionMap.put(ACTION_VIEWCT, new EditerIHMClosure10(this));
		
		actionMap.put(ACTION_VIEWET, new EditerIHMClosure11(this));

		actionMap.put(ACTION_FOCUSCAT, new EditerIHMClosure12(this));
		
		actionMap.put(ACTION_FOCUSSOL, new EditerIHMClosure13(this));
		
		actionMap.put(ACTION_FOCUSPROB, new EditerIHMClosure14(this));

		//touches 'ctrl Z' / 'ctrl Y' pour annuler / rétablir les changements dans la zone problème
	    jTextAreaProb.getInputMap().put(KeyStroke.getKeyStroke(KeyEvent.VK_Z, KeyEvent.CTRL_MASK), ACTION_UNDOPROB);
		// These bindings go into the text area's focused input map, so Ctrl+Z and Ctrl+Y act only
		// while that area has the focus and each one reaches its own undo manager.
		jTextAreaProb.getInputMap().put(KeyStroke.getKeyStroke(KeyEvent.VK_Y, KeyEvent.CTRL_MASK), ACTION_REDOPROB);
		jTextAreaProb.getActionMap().put(ACTION_UNDOPROB, new EditerIHMClosure15(this));
		jTextAreaProb.getActionMap().put(ACTION_REDOPROB, new EditerIHMClosure16(this));

		//touches 'ctrl Z' / 'ctrl Y' pour annuler / rétablir les changements dans la zone solution
	    jTextAreaSol.getInputMap().put(KeyStroke.getKeyStroke(KeyEvent.VK_Z, KeyEvent.CTRL_MASK), ACTION_UNDOSOL);
		jTextAreaSol.getInputMap().put(KeyStroke.getKeyStroke(KeyEvent.VK_Y, KeyEvent.CTRL_MASK), ACTION_REDOSOL);
		jTextAreaSol.getActionMap().put(ACTION_UNDOSOL, new EditerIHMClosure17(this));
		jTextAreaSol.getActionMap().put(ACTION_REDOSOL, new EditerIHMClosure18(this));

	}

	/** initialisation du menu popup
	 * @throws Exception 
	 */
	private void popupMenuInit() throws Exception {
		// Builds a right-click menu for each text area, reusing that area's built-in editor
		// actions so cut, copy, paste and select all behave as the keyboard shortcuts do.
		HashMap hmProb, hmSol;
		Action[] actionsProb, actionsSol;
		int indexProb, indexSol;

		// extraction des actions sous forme de table indexée par leur nom
		hmProb = new HashMap();
		actionsProb = jTextAreaProb.getActions();
		indexProb = 0;
		while (indexProb < actionsProb.length) {
			// Arguments are evaluated left to right, so the key and the value use the same index
			// and the increment happens only afterwards; a duplicate name keeps the later action.
			hmProb.put(actionsProb[indexProb].getValue(Action.NAME), actionsProb[indexProb++]);
		}

		// extraction des actions sous forme de table indexée par leur nom
		hmSol = new HashMap();
		actionsSol = jTextAreaSol.getActions();
		indexSol = 0;
		while (indexSol < actionsSol.length) {
			hmSol.put(actionsSol[indexSol].getValue(Action.NAME), actionsSol[indexSol++]);
		}

		jMenuItemUndoProb.setText("Annuler");
		jMenuItemUndoProb.addActionListener(new java.awt.event.ActionListener() {
			public void actionPerformed(ActionEvent e) {
				jMenuItemUndoProb_actionPerformed(e);
			}
		});
		jMenuItemRedoProb.setText("Rétablir");
		jMenuItemRedoProb.addActionListener(new java.awt.event.ActionListener() {
			public void actionPerformed(ActionEvent e) {
				jMenuItemRedoProb_actionPerformed(e);
			}
		});
		jPopupMenuProb.add(jMenuItemUndoProb);
		jPopupMenuProb.add(jMenuItemRedoProb);
		jPopupMenuProb.addSeparator();

		// Ajout des fonctions de selection / Coller / Couper / Copier
		jMenuItemCutProb = jPopupMenuProb.add((Action)hmProb.get(DefaultEditorKit.cutAction));
		jMenuItemCutProb.setText("Couper");
		jMenuItemCopyProb = jPopupMenuProb.add((Action)hmProb.get(DefaultEditorKit.copyAction));
		jMenuItemCopyProb.setText("Copier");
		jMenuItemPasteProb = jPopupMenuProb.add((Action)hmProb.get(DefaultEditorKit.pasteAction));
		jMenuItemPasteProb.setText("Coller");
		jPopupMenuProb.addSeparator();
		jPopupMenuProb.add((Action)hmProb.get(DefaultEditorKit.selectAllAction)).setText("Sélectionner tout");

		jMenuItemUndoSol.setText("Annuler");
		jMenuItemUndoSol.addActionListener(new java.awt.event.ActionListener() {
			public void actionPerformed(ActionEvent e) {
				jMenuItemUndoSol_actionPerformed(e);
			}
		});
		jMenuItemRedoSol.setText("Rétablir");
		jMenuItemRedoSol.addActionListener(new java.awt.event.ActionListener() {
			public void actionPerformed(ActionEvent e) {
				jMenuItemRedoSol_actionPerformed(e);
			}
		});
		jPopupMenuSol.add(jMenuItemUndoSol);
		jPopupMenuSol.add(jMenuItemRedoSol);
		jPopupMenuSol.addSeparator();

		// Ajout des fonctions de selection / Coller / Couper / Copier
		jMenuItemCutSol = jPopupMenuSol.add((Action)hmSol.get(DefaultEditorKit.cutAction));
		jMenuItemCutSol.setText("Couper");
		jMenuItemCopySol = jPopupMenuSol.add((Action)hmSol.get(DefaultEditorKit.copyAction));
		jMenuItemCopySol.setText("Copier");
		jMenuItemPasteSol = jPopupMenuSol.add((Action)hmSol.get(DefaultEditorKit.pasteAction));
		jMenuItemPasteSol.setText("Coller");
		jPopupMenuSol.addSeparator();
		jPopupMenuSol.add((Action)hmSol.get(DefaultEditorKit.selectAllAction)).setText("Sélectionner tout");

		// Listeners are attached last, once both menus are complete.
		jTextAreaProb.addMouseListener(new EditerIHMClosure23(this));

		jTextAreaSol.addMouseListener(new EditerIHMClosure24(this));
	}

	/** Demande si la saisie doit être validée
	 * @return si la saisie doit être validée
	 */
	private boolean confirm() {
		// Only an explicit Yes returns true; No or closing the dialog returns false, which leaves
		// the request unsaved and the window open.
		int reponse = JOptionPane.showConfirmDialog(this, "Etes vous sûr de vouloir enregistrer\n"
				+ "ces données ?", "Confirmation de mise à jour", JOptionPane.YES_NO_OPTION,
				JOptionPane.WARNING_MESSAGE);
		if (reponse == JOptionPane.YES_OPTION)
			return true;
		else
			return false;
	}

	/** Demande si la saisie doit être annulée
	 * @return si la saisie doit être annulée
	 */
	final boolean confirmCancel() {
		// Same rule as confirm: any answer other than Yes, including closing the dialog, gives
		// false.
		int reponse = JOptionPane.showConfirmDialog(this, "Etes vous sûr de vouloir annuler sans enregistrer ?",
				"Confirmation d'annulation", JOptionPane.YES_NO_OPTION, JOptionPane.WARNING_MESSAGE);
		if (reponse == JOptionPane.YES_OPTION)
			return true;
		else
			return false;
	}

	/** Affiche les informations d'une Demande
	 * @param demandeID identifiant de la demande 
	 */
	private void afficherDemande(int demandeID) {
		// The request is reloaded from the controller by its ID, so the fields and m_dDemande
		// reflect the controller's copy rather than the object passed to editer.
		DemandeDATA dem = m_ctlEditer.getDemande(demandeID);

		m_dDemande = dem;

		// Informations générales
		jTextAreaProb.setText(dem.getProb());
		jTextAreaSol.setText(dem.getSol());
		// Without this, undo could bring back the previous request's text or empty the newly
		// loaded one.
		undoManagerProb.discardAllEdits();
		undoManagerSol.discardAllEdits();
		
		// positionne la scrollbar en haut
		SwingUtilities.invokeLater(new Runnable() {
			public void run() {
				jScrollPaneProb.getViewport().setViewPosition(new Point(0,0));
		}});
		
		// A state outside 1 to 4 matches no case and leaves the previous selection in place; the
		// priority switch below works the same way for 1 to 3.
		switch (dem.getEtat()) {
		case 1:
			jRadioButtonEtat1.setSelected(true);
			break;
		case 2:
			jRadioButtonEtat2.setSelected(true);
			break;
		case 3:
			jRadioButtonEtat3.setSelected(true);
			break;
		case 4:
			jRadioButtonEtat4.setSelected(true);
			break;
		}
		switch (dem.getPriorite()) {
		case 1:
			jRadioButtonPri1.setSelected(true);
			break;
		case 2:
			jRadioButtonPri2.setSelected(true);
			break;
		case 3:
			jRadioButtonPri3.setSelected(true);
			break;
		}
		// recherche de la catégorie
		ListModel model = jListCategorie.getModel();
        // Searches from the last element down; with categories [A, B, C] and a request in B, i
        // goes 2 then 1 and index 1 is selected, while no match ends the loop at -1.
        int i = model.getSize() - 1;
        while (i >= 0 && !dem.getCategorie().equals(model.getElementAt(i))) i--;
        jListCategorie.setSelectedIndex(i);

		// Builds the label by appending each element; establishments [X, Y] give "Etablissements :
		// X : Y" and an empty vector leaves just "Etablissements".
		String labelEt = "Etablissements";
		Vector etabs = dem.getEtabs();
		i = 0;
		while (i < etabs.size())
			labelEt = labelEt + " : " + etabs.get(i++);
		jLabelEtabs.setText(labelEt);
		String labelCt = "Contacts";
		Vector contacts = dem.getContacts();
		i = 0;
		while (i < contacts.size())
			labelCt = labelCt + " : " + contacts.get(i++);
		jLabelContacts.setText(labelCt);
		jLabelDate.setText("Ouvert le " + dem.getDate() + " par " + dem.getUser());
		setTitle("Edition de la demande n° " + dem.getID());
	}

    /**
     * Closes the request still shown, if any, before loading the new one: save lets the user keep
     * its changes and returns at once when read-only, then cancel hides the window, releases the
     * lock when not read-only and clears the request even if the save was declined.
     */
    private void prepareAfficherDemande(DemandeDATA demande, boolean readOnly) {
        if (m_dDemande != null) {
            jButtonSave_actionPerformed(null);
            jButtonCancel_actionPerformed(null);
        }

        // The flag and the enabled states are set before loading so the new request is never shown
        // editable by mistake; the establishment and contact buttons stay enabled in both modes.
        m_bReadOnly = readOnly;
        jRadioButtonEtat1.setEnabled(!readOnly);
        jRadioButtonEtat2.setEnabled(!readOnly);
        jRadioButtonEtat3.setEnabled(!readOnly);
        jRadioButtonEtat4.setEnabled(!readOnly);
        jRadioButtonPri1.setEnabled(!readOnly);
        jRadioButtonPri2.setEnabled(!readOnly);
        jRadioButtonPri3.setEnabled(!readOnly);
        jTextAreaProb.setEditable(!readOnly);
        jTextAreaSol.setEditable(!readOnly);
        jButtonSave.setEnabled(!readOnly);
        jListCategorie.setEnabled(!readOnly);

        afficherDemande(demande.getID());
        // The lock is taken only in editable mode, matching cancel, which unlocks only when not
        // read-only.
        if (!readOnly) m_ctlEditer.lock(demande);
        setVisible(true);
        // Focus is requested after the window is shown, because a component that is not
        // displayable cannot receive it.
        jTextAreaSol.requestFocusInWindow();
    }

	/**
	 * Ouvre l'interface d'édition de la demande
	 * @param demande la demande à éditer
	 */
	public void editer(DemandeDATA demande) {
		// Opens the request according to who holds its lock: nobody gives an editable load, the
		// current login compared without case either reshows the same request or loads a different
		// one editable, and another user gets a dialog offering read-only access.
		String lockUser;

		lockUser = m_ctlEditer.getLockUser(demande.getID());
		if (lockUser == null) {
		    prepareAfficherDemande(demande, false);
		} else if (lockUser.equalsIgnoreCase(cf.getLogin())) {
		    // Reshowing the already loaded request skips reloading, so text typed before the
		    // window was hidden is kept.
		    if (m_dDemande != null && m_dDemande.equals(demande)) {
		        setVisible(true);
		    } else {
		        prepareAfficherDemande(demande, false);
		    }
		} else {
		    if (JOptionPane.showOptionDialog(null, "Demande en cours d'édition par " + lockUser + ".", "Edition en cours", JOptionPane.YES_NO_OPTION, 
		            JOptionPane.INFORMATION_MESSAGE, null, OPTIONS, OPTIONS[0]) == 1)
		        prepareAfficherDemande(demande, true);
		}
	}

	/** Appuie sur le bouton "Enregistrer" */
	void jButtonSave_actionPerformed(ActionEvent e) {

		// Returns silently in read-only mode, which also covers the call made from
		// prepareAfficherDemande.
		if (m_bReadOnly) return;

		// The selected buttons' action commands give the stored codes; for example "En attente"
		// selected gives etat 3 and "Basse" gives pri 3.
		int etat = Integer.parseInt(buttonGroupEtat.getSelection().getActionCommand());
		int pri = Integer.parseInt(buttonGroupPri.getSelection().getActionCommand());
        
        // The short-circuit means updateDemande runs only after a Yes; if either is false the
        // window stays open with its lock and edits, and the solution text is passed before the
        // problem text.
        if (confirm() && m_ctlEditer.updateDemande(m_dDemande, jTextAreaSol.getText(),
		        jTextAreaProb.getText(), (CategorieDATA)jListCategorie.getSelectedValue(), pri, etat)) {
			// A request saved as resolved (state 4) is cleared before the cancel call, so that
			// call passes null to unlock.
			if (etat == 4)
				m_dDemande = null;
			jButtonCancel_actionPerformed(null);
		}
	}

	/** Appuie sur le bouton "Annuler" */
	void jButtonCancel_actionPerformed(ActionEvent e) {
	    // Used as the common closing step with no confirmation: hide, release the lock unless
	    // read-only, then forget the request so the next open does not treat it as still loaded.
	    setVisible(false);
		if (!m_bReadOnly) m_ctlEditer.unlock(m_dDemande);
		m_dDemande = null;
	}

	/** La fenêtre se ferme */
	void this_windowClosing(WindowEvent e) {
		// Closing the window discards unsaved edits the same way the cancel button does.
		jButtonCancel_actionPerformed(null);
	}

	/**
	 * Does nothing when no request is loaded; otherwise the establishment search window is given
	 * the request's establishment vector.
	 */
	void jButtonViewEtab_actionPerformed(ActionEvent e) {
		if (m_dDemande != null)
		    m_ihmRechEtab.show(m_dDemande.getEtabs());
	}

	/**
	 * Does nothing when no request is loaded; otherwise the contact search window is given the
	 * request's contact vector.
	 */
	void jButtonViewContact_actionPerformed(ActionEvent e) {
		if (m_dDemande != null)
			m_ihmRechContact.show(m_dDemande.getContacts());
	}

	void jMenuItemUndoProb_actionPerformed(ActionEvent e) {
		try {
			// With nothing left to undo the manager throws, and the empty catch turns that into no
			// action; the three methods below follow the same rule for redo and for the solution
			// area.
			undoManagerProb.undo();
		} catch (CannotUndoException ex) {
		}
	}

	void jMenuItemRedoProb_actionPerformed(ActionEvent e) {
		try {
			undoManagerProb.redo();
		} catch (CannotRedoException ex) {
		}
	}

	void jMenuItemUndoSol_actionPerformed(ActionEvent e) {
		try {
			undoManagerSol.undo();
		} catch (CannotUndoException ex) {
		}
	}

	void jMenuItemRedoSol_actionPerformed(ActionEvent e) {
		try {
			undoManagerSol.redo();
		} catch (CannotRedoException ex) {
		}
	}

}
