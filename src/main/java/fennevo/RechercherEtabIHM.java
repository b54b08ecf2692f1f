/*
 * Swing window for finding establishments (EtabDATA) by official name or RNE number, optionally
 * filtered by commune, listing the matches and showing the selected one's record in a read-only
 * text area. It has two modes that share the m_bModeRecherche flag: search mode, entered through
 * setVisible, where the search controls are enabled and Find queries RechercherCTL.getEtabs; and
 * list mode, entered through show(Vector), where a given list is displayed and the search controls
 * are disabled. The flag is read by the Find handler and by the custom focus traversal policy, so
 * every mode change goes through setFindEnabled. A selected entry can be passed on to
 * RechercherDemandeIHM.findByEtab, which needs registerIHM to have been called first, or to
 * AjouterEtabIHM.edit.
 */
package fennevo;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.GridLayout;
import java.awt.Insets;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.util.Vector;

import javax.swing.AbstractAction;
import javax.swing.ActionMap;
import javax.swing.BorderFactory;
import javax.swing.ButtonGroup;
import javax.swing.InputMap;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JComponent;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;
import javax.swing.JTextField;
import javax.swing.KeyStroke;
import javax.swing.ListSelectionModel;
import javax.swing.SwingUtilities;
import javax.swing.border.TitledBorder;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;


public class RechercherEtabIHM extends JFrame
{
	/**
	 * Action keys link the input maps to the action maps; ACTION_FIND is bound both at window
	 * level and in the commune combo's own maps.
	 */
	private static final String ACTION_FIND="find";
	private static final String ACTION_CLOSE="close";
	private static final String ACTION_FOCUSLIST="focusliste";
	private static final String ACTION_FOCUSFICHE="focusfiche";
	private static final String ACTION_FOCUSFIND="focusfind";
	private static final String ACTION_FOCUSCOMBO="focuscombo";	
	private static final String ACTION_OPENBOX="openpopup";	

	/**
	 * Read from Main.cf when the instance is created; used to register the window, get the search
	 * controller and read the debug flag.
	 */
	private ConfigurationCTL cf = Main.cf;

	private RechercherCTL m_ctlRechercher;
	private RechercherDemandeIHM m_ihmRechercherDemande;
	private AjouterEtabIHM m_ihmAddEtab;

	/**
	 * True in search mode, false in list mode; written only by setFindEnabled, and false by
	 * default until setVisible or show runs.
	 */
	boolean m_bModeRecherche;




	private ButtonGroup buttonGroup1 = new ButtonGroup();
	private GridBagLayout gridBagLayout1 = new GridBagLayout();
	private JPanel jPanel2 = new JPanel();
	private JPanel jPanel1 = new JPanel();
	JList jListResultat = new JList();
	JTextArea jTextAreaFiche = new JTextArea();
	private JScrollPane jScrollPaneFiche = new JScrollPane();
	private JLabel jLabelResultat = new JLabel();
	private JLabel jLabel1 = new JLabel();
	private JScrollPane jScrollPaneList = new JScrollPane();
	JButton jButtonClose = new JButton();
	private JPanel jPanel3 = new JPanel();
	JButton jButtonFind = new JButton();
	private GridLayout gridLayout1 = new GridLayout();
	JRadioButton jRadioButtonNom = new JRadioButton();
	private JLabel jLabelCommune = new JLabel();
	JRadioButton jRadioButtonRNE = new JRadioButton();
	JComboBox jComboBoxCommune = new JComboBox();
	private JPanel jPanel4 = new JPanel();
	JTextField jTextFieldFind = new JTextField();
	private GridBagLayout gridBagLayout2 = new GridBagLayout();
	private JPanel jPanel5 = new JPanel();
	private TitledBorder titledBorder1;
	JButton jButtonViewDemandes = new JButton();
	JButton jButtonEdit = new JButton();

	
	
	/**
	 * Registers the window, builds the components, fills the commune combo, then sizes and centres
	 * the frame. If jbInit throws, the error goes to Tools.internalError and construction carries
	 * on.
	 */
	public RechercherEtabIHM(AjouterEtabIHM ihmAddEtab)
	{
		cf.registerIHM(this);
		m_ihmAddEtab = ihmAddEtab;
		m_ctlRechercher = cf.getRechercherCTL();
		try { jbInit(); } catch(Exception e) { Tools.internalError(e, "", cf.debug(), true); }

		
		CommuneDATA communes[] =  m_ctlRechercher.getCommunes();
		
		// Empty first entry: no filter on the commune
		jComboBoxCommune.addItem(new CommuneDATA());

		// The empty CommuneDATA sits at index 0 and the communes follow from index 1, so
		// flushFind's setSelectedIndex(0) restores the no-filter choice.
		for(int i=0; i < communes.length; i++)
			jComboBoxCommune.addItem(communes[i]);
		
		
		// pack must come before centring so getSize returns the packed size; for a 1280x1024
		// screen and a 400x500 frame the window is placed at (440, 262).
		pack();

		Dimension screenSize = Toolkit.getDefaultToolkit().getScreenSize();
		Dimension frameSize = this.getSize();
		this.setLocation((screenSize.width - frameSize.width) / 2, (screenSize.height - frameSize.height) / 2);
	}
	
	
	

	private void jbInit() throws Exception
	{
		titledBorder1 = new TitledBorder(BorderFactory.createEtchedBorder(Color.white,new Color(165, 163, 151)),"Etablissements : ");
		jPanel4.setLayout(gridLayout1);
		jRadioButtonRNE.setText("N° RNE");
		jRadioButtonRNE.setMnemonic('e');
		jLabelCommune.setText("Commune :");
		// Both radio buttons are in buttonGroup1, so exactly one is selected; the Find handler
		// passes only jRadioButtonNom.isSelected(), true meaning a search by name.
		jRadioButtonNom.setSelected(true);
		jRadioButtonNom.setText("Nom officiel");
		jRadioButtonNom.setMnemonic('n');
		jButtonViewDemandes.setMargin(new Insets(2, 8, 2, 8));
		jButtonViewDemandes.setText("Demandes...");
		jButtonViewDemandes.setMnemonic('d');
		jButtonViewDemandes.addActionListener(new ActionListener()
			{
				public void actionPerformed(ActionEvent e)
				{
					jButtonViewDemandes_actionPerformed(e);
				}
			});
		jButtonFind.setMargin(new Insets(2, 10, 2, 10));
		jButtonEdit.setMargin(new Insets(2, 8, 2, 8));
		jButtonEdit.setMnemonic('i');
		jButtonEdit.setText("Editer...");
		jButtonEdit.addActionListener(new ActionListener()
			{
				public void actionPerformed(ActionEvent e)
				{
					jButtonEdit_actionPerformed(e);
				}
			});
		buttonGroup1.add(jRadioButtonNom);
		buttonGroup1.add(jRadioButtonRNE);
		gridLayout1.setRows(2);
		gridLayout1.setColumns(1);
		jButtonFind.setText("Rechercher");
		jButtonFind.setMnemonic('r');
		jButtonFind.addActionListener(new ActionListener()
			{
				public void actionPerformed(ActionEvent e)
				{
					jButtonFind_actionPerformed(e);
				}
			});
		jPanel3.setLayout(gridBagLayout2);
		jPanel1.setLayout(gridBagLayout1);
		jTextAreaFiche.setEditable(false);
		jScrollPaneFiche.setPreferredSize(new Dimension(350, 100));
		jScrollPaneFiche.setMinimumSize(new Dimension(350, 100));
		jLabel1.setText("Fiche de l'établissement :");
		jScrollPaneList.setPreferredSize(new Dimension(350, 90));
		jButtonClose.setText("Fermer");
		jButtonClose.setMnemonic('f');
		jButtonClose.addActionListener(new ActionListener()
			{
				public void actionPerformed(ActionEvent e)
				{
					jButtonClose_actionPerformed(e);
				}
			});
		this.setTitle("Recherche d'établissements");
		// Closing the window only hides it, so the same instance is shown again later through
		// setVisible or show.
		this.setDefaultCloseOperation(JFrame.HIDE_ON_CLOSE);
		jPanel3.setBorder(titledBorder1);
		// With single selection, getSelectedValue in the handlers refers to the one highlighted
		// establishment.
		jListResultat.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
		jListResultat.addListSelectionListener(new ListSelectionListener()
			{
				public void valueChanged(ListSelectionEvent e)
				{
					jListResultat_valueChanged(e);
				}
			});
		jListResultat.addMouseListener(new MouseAdapter()
			{
				public void mouseClicked(MouseEvent e)
				{
					jListResultat_mouseClicked(e);
				}
			});
		getContentPane().add(jPanel1, BorderLayout.CENTER);
		jPanel2.add(jButtonClose, null);
		jPanel4.add(jRadioButtonNom, null);
		jPanel4.add(jRadioButtonRNE, null);

		// Layout of jPanel3: row 0 holds the text field and the radio panel, row 1 the commune
		// label, row 2 the combo and the Find button, and row 3 jPanel5 across both columns. The
		// negative top insets pull rows up toward the titled border.
		jPanel3.add(jTextFieldFind,   new GridBagConstraints(0, 0, 1, 1, 1.0, 0.0
				,GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, new Insets(-6, 16, 0, 12), 0, 0));
		jPanel3.add(jPanel4,  new GridBagConstraints(1, 0, 1, 1, 0.0, 0.0
				,GridBagConstraints.CENTER, GridBagConstraints.NONE, new Insets(-10, 6, 0, 6), 0, 0));
		jPanel3.add(jComboBoxCommune,    new GridBagConstraints(0, 2, 1, 1, 1.0, 0.0
				,GridBagConstraints.CENTER, GridBagConstraints.HORIZONTAL, new Insets(0, 16, 0, 12), 0, 0));
		jPanel3.add(jButtonFind,      new GridBagConstraints(1, 2, 1, 1, 0.0, 0.0
				,GridBagConstraints.CENTER, GridBagConstraints.NONE, new Insets(0, 0, 0, 3), 0, 0));
		jPanel3.add(jLabelCommune,    new GridBagConstraints(0, 1, 1, 1, 0.0, 0.0
				,GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(-6, 6, 6, 0), 0, 0));
		jPanel3.add(jPanel5,     new GridBagConstraints(0, 3, 2, 1, 0.0, 0.0
				,GridBagConstraints.CENTER, GridBagConstraints.BOTH, new Insets(0, 0, 0, 0), 0, 0));
		
		jScrollPaneFiche.getViewport().add(jTextAreaFiche, null);
		jScrollPaneList.getViewport().add(jListResultat, null);
		// Layout of jPanel1: row 1 search panel, 2 result label, 3 list, 4 fiche label and
		// buttons, 5 fiche, 6 close panel. The weighty values 0.8 and 0.2 split extra height 80/20
		// between the list and the fiche.
		jPanel1.add(jScrollPaneList,      new GridBagConstraints(0, 3, 4, 1, 1.0, 0.8
				,GridBagConstraints.CENTER, GridBagConstraints.BOTH, new Insets(6, 16, 0, 16), 0, 0));
		jPanel1.add(jLabel1,         new GridBagConstraints(0, 4, 2, 1, 0.0, 0.0
				,GridBagConstraints.SOUTHWEST, GridBagConstraints.NONE, new Insets(6, 6, 6, 0), 0, 0));
		jPanel1.add(jScrollPaneFiche,         new GridBagConstraints(0, 5, 4, 1, 1.0, 0.2
				,GridBagConstraints.CENTER, GridBagConstraints.BOTH, new Insets(0, 16, 0, 16), 0, 0));
		jPanel1.add(jPanel2,          new GridBagConstraints(0, 6, 4, 1, 0.0, 0.0
				,GridBagConstraints.CENTER, GridBagConstraints.BOTH, new Insets(3, 6, 0, 6), 0, 0));
		jPanel1.add(jLabelResultat,    new GridBagConstraints(0, 2, 4, 1, 0.0, 0.0
				,GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(10, 6, 0, 6), 0, 0));
		jPanel1.add(jPanel3,            new GridBagConstraints(0, 1, 4, 1, 1.0, 0.0
				,GridBagConstraints.CENTER, GridBagConstraints.BOTH, new Insets(3, 6, 6, 6), 0, 0));
		jPanel1.add(jButtonEdit,       new GridBagConstraints(3, 4, 1, 1, 0.0, 0.0
				,GridBagConstraints.EAST, GridBagConstraints.NONE, new Insets(6, 0, 6, 20), 0, 0));
		// weightx 1.0 lets column 2 take the spare width, and with EAST anchoring both buttons
		// stay against the right edge.
		jPanel1.add(jButtonViewDemandes,      new GridBagConstraints(2, 4, 1, 1, 1.0, 0.0
				,GridBagConstraints.EAST, GridBagConstraints.NONE, new Insets(6, 0, 6, 6), 0, 0));

		
		// Keyboard shortcuts for the whole window
		InputMap inputMap = jPanel1.getInputMap(JComponent.WHEN_IN_FOCUSED_WINDOW);
		ActionMap actionMap = jPanel1.getActionMap();
		
		
		// WHEN_IN_FOCUSED_WINDOW makes these keys work whichever component has focus; in list mode
		// Enter still reaches the Find handler, which then does nothing.
		inputMap.put(KeyStroke.getKeyStroke(KeyEvent.VK_ENTER, 0), ACTION_FIND);
		inputMap.put(KeyStroke.getKeyStroke(KeyEvent.VK_ESCAPE, 0), ACTION_CLOSE);
		inputMap.put(KeyStroke.getKeyStroke(KeyEvent.VK_R, ActionEvent.CTRL_MASK), ACTION_FOCUSLIST);
		inputMap.put(KeyStroke.getKeyStroke(KeyEvent.VK_F, ActionEvent.CTRL_MASK), ACTION_FOCUSFICHE);
		inputMap.put(KeyStroke.getKeyStroke(KeyEvent.VK_E, ActionEvent.CTRL_MASK), ACTION_FOCUSFIND);
		inputMap.put(KeyStroke.getKeyStroke(KeyEvent.VK_O, ActionEvent.CTRL_MASK), ACTION_FOCUSCOMBO);
		actionMap.put(ACTION_FIND, new AbstractAction()
			{ public void actionPerformed(ActionEvent e) { jButtonFind_actionPerformed(e); } } );
		actionMap.put(ACTION_CLOSE, new AbstractAction()
			{ public void actionPerformed(ActionEvent e) { jButtonClose_actionPerformed(e); } } );
		actionMap.put(ACTION_FOCUSLIST, new AbstractAction()
			{ public void actionPerformed(ActionEvent e) { jListResultat.requestFocusInWindow(); } } );
		actionMap.put(ACTION_FOCUSFICHE, new AbstractAction()
			{ public void actionPerformed(ActionEvent e) { jTextAreaFiche.requestFocusInWindow(); } } );
		actionMap.put(ACTION_FOCUSFIND, new AbstractAction()
			{ public void actionPerformed(ActionEvent e) { jTextFieldFind.requestFocusInWindow(); } } );
		actionMap.put(ACTION_FOCUSCOMBO, new AbstractAction()
			{ public void actionPerformed(ActionEvent e) { jComboBoxCommune.requestFocusInWindow(); } } );


		// Space opens the combo popup, Enter launches the search
		jComboBoxCommune.getInputMap().put(KeyStroke.getKeyStroke(KeyEvent.VK_SPACE, 0), ACTION_OPENBOX);
		// A WHEN_FOCUSED binding on the combo is handled before the window-level one, so Enter
		// still launches the search while the combo has focus, and Space opens its popup.
		jComboBoxCommune.getInputMap().put(KeyStroke.getKeyStroke(KeyEvent.VK_ENTER, 0), ACTION_FIND);

		jComboBoxCommune.getActionMap().put(ACTION_FIND, new AbstractAction()
			{ public void actionPerformed(ActionEvent e) { jButtonFind_actionPerformed(e); } } );
		jComboBoxCommune.getActionMap().put(ACTION_OPENBOX, new AbstractAction()
			{ public void actionPerformed(ActionEvent e) {jComboBoxCommune.showPopup();} } );


		// Tab order skips the search fields when they are disabled
		setFocusTraversalPolicy(new java.awt.FocusTraversalPolicy()
			{
			public Component getComponentAfter(Container focusCycleRoot, Component current)
				{
				if (m_bModeRecherche)
					{
					if (current.equals(jTextFieldFind)) return jRadioButtonNom;
					if (current.equals(jRadioButtonNom)) return jRadioButtonRNE;
					if (current.equals(jRadioButtonRNE)) return jComboBoxCommune;
					if (current.equals(jComboBoxCommune)) return jButtonFind;
					if (current.equals(jButtonFind)) return jListResultat;
					if (current.equals(jListResultat)) return jButtonViewDemandes;
					if (current.equals(jButtonViewDemandes)) return jButtonEdit;
					if (current.equals(jButtonEdit)) return jTextAreaFiche;
					if (current.equals(jTextAreaFiche)) return jButtonClose;
					if (current.equals(jButtonClose)) return jTextFieldFind;
					return jTextFieldFind;
					}
				else
					{
					if (current.equals(jListResultat)) return jButtonViewDemandes;
					if (current.equals(jButtonViewDemandes)) return jButtonEdit;
					if (current.equals(jButtonEdit)) return jTextAreaFiche;
					if (current.equals(jTextAreaFiche)) return jButtonClose;
					if (current.equals(jButtonClose)) return jListResultat;
					return jListResultat;
					}
				}
			public Component getComponentBefore(Container focusCycleRoot, Component current)
				{
				if (m_bModeRecherche)
					{
					if (current.equals(jButtonClose)) return jTextAreaFiche;
					if (current.equals(jTextAreaFiche)) return jButtonEdit;
					if (current.equals(jButtonEdit)) return jButtonViewDemandes;
					if (current.equals(jButtonViewDemandes)) return jListResultat;
					if (current.equals(jListResultat)) return jButtonFind;
					if (current.equals(jButtonFind)) return jComboBoxCommune;
					if (current.equals(jComboBoxCommune)) return jRadioButtonRNE;
					if (current.equals(jRadioButtonRNE)) return jRadioButtonNom;
					if (current.equals(jRadioButtonNom)) return jTextFieldFind;
					// Going backward from the search field wraps round to the close button.
					if (current.equals(jTextFieldFind)) return jButtonClose;
					return jTextFieldFind;
					}
				else
					{
					if (current.equals(jButtonClose)) return jTextAreaFiche;
					if (current.equals(jTextAreaFiche)) return jButtonEdit;
					if (current.equals(jButtonEdit)) return jButtonViewDemandes;
					if (current.equals(jButtonViewDemandes)) return jListResultat;
					// In list mode the list is first, so going backward from it wraps to the close
					// button.
					if (current.equals(jListResultat)) return jButtonClose;
					return jListResultat;
					}
				}

			public Component getDefaultComponent(Container focusCycleRoot)
				{
				if (m_bModeRecherche) return jTextFieldFind;
				return jListResultat;
				}

			// The close button is last in both modes.
			public Component getLastComponent(Container focusCycleRoot) { return jButtonClose; }
			public Component getFirstComponent(Container focusCycleRoot)
				{
				if (m_bModeRecherche) return jTextFieldFind;
				return jListResultat;
				}
			});
	}

	
	
	
	/**
	 * Keeps the mode flag and the enabled state of all six search controls in step; the focus
	 * policy and the Find handler depend on this.
	 */
	private void setFindEnabled(boolean b)
	{
		m_bModeRecherche = b;
		jButtonFind.setEnabled(b);
		jComboBoxCommune.setEnabled(b);
		jTextFieldFind.setEnabled(b);
		jRadioButtonNom.setEnabled(b);
		jRadioButtonRNE.setEnabled(b);
		jLabelCommune.setEnabled(b);
	}
	
	
	/**
	 * Resets the criteria to name search, empty text and no commune filter, then empties the list
	 * and the fiche; replacing the list data also drops any selection.
	 */
	private void flushFind()
	{
		jRadioButtonNom.setSelected(true);
		jTextFieldFind.setText("");
		jComboBoxCommune.setSelectedIndex(0);
		
		jTextAreaFiche.setText("");
		jListResultat.setListData(new EtabDATA[0]);
	}
	
	
	/**
	 * Every call, including an outside setVisible(false), resets the window to search mode with
	 * empty criteria and results. Code inside the class hides the window through super.setVisible
	 * to skip this reset.
	 */
	public void setVisible(boolean b)
	{
		setFindEnabled(true);
		flushFind();
		jLabelResultat.setText("Résultat :");
		jTextFieldFind.requestFocusInWindow();
		super.setVisible(b);
	}
	
	
	
	/**
	 * Enters list mode for the given establishments. flushFind runs before setListData, since it
	 * empties the list; calling super.setVisible avoids the override, which would switch back to
	 * search mode and clear the list.
	 */
	public void show(Vector etabs)
	{
		setFindEnabled(false);
		flushFind();
		jLabelResultat.setText("Liste des établissements de la demande :");
		jListResultat.setListData(etabs);
		jListResultat.requestFocusInWindow();
		super.setVisible(true);
	}

	
	/**
	 * Must be called before the Demandes button is used, otherwise m_ihmRechercherDemande is null.
	 */
	public void registerIHM(RechercherDemandeIHM ihm)
	{
		m_ihmRechercherDemande = ihm;
	}

	
	/**
	 * Acts only in search mode. The selected combo item is passed as the commune, the empty one at
	 * index 0 for no filter. With 12 matches the label reads "Résultat : 12 établissements"; the
	 * fiche is cleared because the new list has no selection.
	 */
	void jButtonFind_actionPerformed(ActionEvent e)
	{
		if (m_bModeRecherche)
			{
			jListResultat.setListData(m_ctlRechercher.getEtabs(jTextFieldFind.getText()
                  , jRadioButtonNom.isSelected(), (CommuneDATA)jComboBoxCommune.getSelectedItem()));
	        jTextAreaFiche.setText("");
	        jLabelResultat.setText("Résultat : " + jListResultat.getModel().getSize()
	        		+ " établissements");
	        jListResultat.requestFocusInWindow();
			}
	}






	/**
	 * Goes through super.setVisible so the window is hidden without the reset done by the
	 * override.
	 */
	void jButtonClose_actionPerformed(ActionEvent e)
	{
		super.setVisible(false);
	}

	/**
	 * Also fires when the selection is cleared; the guard skips that case, and the callers that
	 * replace the list clear the fiche themselves.
	 */
	void jListResultat_valueChanged(ListSelectionEvent e)
	{
		if (!jListResultat.isSelectionEmpty())
			jTextAreaFiche.setText(((EtabDATA) jListResultat.getSelectedValue()).getFiche());
	}

	
	/**
	 * Without a selection an information dialog is shown. Any exception from findByEtab, including
	 * the one thrown when registerIHM was never called, is reported in an error dialog, with its
	 * stack trace printed when debug is on.
	 */
	void jButtonViewDemandes_actionPerformed(ActionEvent e)
	{
		if (!jListResultat.isSelectionEmpty())
			{
			try
				{ m_ihmRechercherDemande.findByEtab((EtabDATA) jListResultat.getSelectedValue()); }
			catch(Exception ex)
				{
				if (cf.debug()) ex.printStackTrace();
				// The parent is null, so the dialog is not tied to this window; the text is
				// Tools.formatString applied to the exception text with 55.
				JOptionPane.showMessageDialog(null, Tools.formatString(ex.toString(), 55)
							, "Erreur interne", JOptionPane.ERROR_MESSAGE);
				}
			}
		else
			JOptionPane.showMessageDialog(this, "Vous devez sélectionner un établissement."
					, "Action indéterminée", JOptionPane.INFORMATION_MESSAGE);
		
	}

	/**
	 * Passes the selected establishment to the AjouterEtabIHM given to the constructor; unlike the
	 * Demandes handler, exceptions are not caught here.
	 */
	void jButtonEdit_actionPerformed(ActionEvent e)
	{
		if (!jListResultat.isSelectionEmpty())
		{
			m_ihmAddEtab.edit((EtabDATA) jListResultat.getSelectedValue());
		}
		else
			JOptionPane.showMessageDialog(this, "Vous devez sélectionner un établissement."
					, "Action indéterminée", JOptionPane.INFORMATION_MESSAGE);
	}

	/**
	 * A left double-click opens the editor as the Editer button does; the first click has already
	 * selected the entry, and null is passed because the handler ignores its event.
	 */
	void jListResultat_mouseClicked(MouseEvent e)
	{
		if ( SwingUtilities.isLeftMouseButton(e) && e.getClickCount() == 2 )
		{
			jButtonEdit_actionPerformed(null);
		}
	}





}
