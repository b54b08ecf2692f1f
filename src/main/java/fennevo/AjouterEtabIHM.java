/*
 * Shows a reusable Swing window for entering or editing an establishment: full name, RNE, SLIS
 * name and a commune picked from a list loaded once, at construction, from the search controller.
 * setVisible(boolean) opens it blank in add mode. setVisible(CreerIHM) does the same and also
 * remembers the calling window so it can be notified. edit(EtabDATA) fills the fields and switches
 * to edit mode. Saving checks the name and commune, asks for confirmation, then calls addEtab or
 * updateEtab on the add controller; on success the window hides and clears itself, the same path
 * taken by Cancel, Escape and the close button. Because the window is hidden rather than disposed,
 * the mode, the edited record and the caller persist as shared state between calls.
 */
package fennevo;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.KeyEvent;
import java.awt.event.WindowEvent;

import javax.swing.AbstractAction;
import javax.swing.ActionMap;
import javax.swing.ComboBoxModel;
import javax.swing.InputMap;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JComponent;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.KeyStroke;

public class AjouterEtabIHM extends JFrame
{
	private static final String 	ACTION_SAVE	= "save";
	private static final String 	ACTION_CANCEL	= "cancel";
	private static final String 	ACTION_OPENBOX = "openpopup";

	/**
	 * Field initializers run before the constructor body, so Main.cf must already be set when this
	 * window is built.
	 */
	private ConfigurationCTL 	cf 			= Main.cf;
	private RechercherCTL 		m_ctlRechercher;
	private AjouterCTL 		m_ctlAjouter;

	// Mode d'utilisation: false = ajout. true = edition.
	private boolean 		m_bEditMode;

	// Si besoin, stockage du dernier établissement cliqué.
	// Valeur nulle si ajout.
	private EtabDATA 		m_dEtab;

	// Si besoin, pointeur vers l'IHM de création origine.
	private CreerIHM 		m_ihmCalledFrom;

	public AjouterEtabIHM()
	{
    		cf.registerIHM(this);
		m_ctlRechercher = cf.getRechercherCTL();
		m_ctlAjouter = cf.getAjouterCTL();

		// Initialisation de l'IHM
		try
		{
			// jbInit must run before keyBindingInit, which binds keys on jPanel2 and the combo
			// box. An exception from either is passed to Tools.internalError, and construction
			// then continues.
			jbInit();

			keyBindingInit();
		}
		catch(Exception e) { Tools.internalError(e, "", cf.debug(), true); }

		// Liste des communes
		CommuneDATA[] communes = m_ctlRechercher.getCommunes();

		// An empty CommuneDATA takes index 0, the entry clear() reselects; save refuses any
		// commune for which isVide() is true.
		jComboBoxCommune.addItem(new CommuneDATA());

		// If getCommunes returns an empty array, only the placeholder entry is listed.
		for(int i=0;i<communes.length;i++)
			jComboBoxCommune.addItem(communes[i]);

		// Ajustement automatique taille de l'JFrame
		this.pack();

		// Centrage sur l'écran
		Dimension screenSize = Toolkit.getDefaultToolkit().getScreenSize();
		Dimension frameSize = this.getSize();
		// Centres the window; for example, a 1280x1024 screen and a 400x200 window give a location
		// of (440, 412).
		this.setLocation((screenSize.width - frameSize.width) / 2, (screenSize.height - frameSize.height) / 2);
	}


	private JPanel jPanel1 = new JPanel();
	private JTextField jTextFieldRNE = new JTextField();
	private JButton jButtonCancel = new JButton();
	private JButton jButtonSave = new JButton();
	private JLabel jLabel11 = new JLabel();
	private JTextField jTextFieldSlis = new JTextField();
	private JLabel jLabel10 = new JLabel();
	private JLabel jLabel9 = new JLabel();
	private JLabel jLabel8 = new JLabel();
	private JTextField jTextFieldNom = new JTextField();
	private FlowLayout flowLayout1 = new FlowLayout();
	JComboBox jComboBoxCommune = new JComboBox();
	private JPanel jPanel2 = new JPanel();
	private GridBagLayout gridBagLayout1 = new GridBagLayout();

	/**
	 * Lays out four label/field rows at grid rows 0 to 3, with labels in column 0 and fields in
	 * column 1 (horizontal weight 1.0). The button panel sits in row 4 and spans both columns.
	 */
	private void jbInit() throws Exception{
		jPanel1.setLayout(flowLayout1);
		jComboBoxCommune.setPreferredSize(new Dimension(210, 19));
		jButtonCancel.setText("Annuler");
		jButtonCancel.addActionListener(new java.awt.event.ActionListener() {
			public void actionPerformed(ActionEvent e) {
				jButtonCancel_actionPerformed(e);
			}
		});
		jButtonSave.setText("Enregistrer");
		jButtonSave.addActionListener(new java.awt.event.ActionListener() {
			public void actionPerformed(ActionEvent e) {
				jButtonSave_actionPerformed(e);
			}
		});
		jLabel11.setText("Commune :");
		jLabel10.setText("Nom du SLIS :");
		jLabel9.setText("RNE :");
		jLabel8.setText("Nom complet :");
		jPanel2.setLayout(gridBagLayout1);
		// The close button does nothing on its own; windowClosing sends it to the cancel handler,
		// so the window is hidden and cleared, not disposed.
		this.setDefaultCloseOperation(javax.swing.WindowConstants.DO_NOTHING_ON_CLOSE);
		this.addWindowListener(new java.awt.event.WindowAdapter() {
			public void windowClosing(WindowEvent e) {
				this_windowClosing(e);
			}
		});
		this.getContentPane().add(jPanel2, BorderLayout.CENTER);
		// The button row takes all extra height (weighty 1.0), and SOUTH anchors the buttons to
		// the bottom of that space.
		jPanel2.add(jPanel1,       new GridBagConstraints(0, 4, 2, 1, 1.0, 1.0
            ,GridBagConstraints.SOUTH, GridBagConstraints.HORIZONTAL, new Insets(12, 0, 6, 0), 0, 0));
		jPanel1.add(jButtonSave, null);
		jPanel1.add(jButtonCancel, null);
		jPanel2.add(jLabel9,        new GridBagConstraints(0, 1, 1, 1, 0.0, 0.0
            ,GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(6, 6, 0, 0), 0, 4));
		jPanel2.add(jLabel10,       new GridBagConstraints(0, 2, 1, 1, 0.0, 0.0
            ,GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(6, 6, 0, 0), 0, 4));
		jPanel2.add(jLabel11,       new GridBagConstraints(0, 3, 1, 1, 0.0, 0.0
            ,GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(6, 6, 0, 0), 0, 4));
		jPanel2.add(jTextFieldNom,    new GridBagConstraints(1, 0, 1, 1, 1.0, 0.0
            ,GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, new Insets(6, 6, 0, 6), 0, 0));
		jPanel2.add(jTextFieldRNE,    new GridBagConstraints(1, 1, 1, 1, 1.0, 0.0
            ,GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, new Insets(6, 6, 0, 6), 0, 0));
		jPanel2.add(jTextFieldSlis,    new GridBagConstraints(1, 2, 1, 1, 1.0, 0.0
            ,GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, new Insets(6, 6, 0, 6), 0, 0));
		jPanel2.add(jComboBoxCommune,   new GridBagConstraints(1, 3, 1, 1, 1.0, 0.0
            ,GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, new Insets(6, 6, 0, 6), 0, 0));
		jPanel2.add(jLabel8,        new GridBagConstraints(0, 0, 1, 1, 0.0, 0.0
            ,GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(6, 6, 0, 0), 0, 4));
	}


	// Raccourcis-claviers

	private void keyBindingInit() throws Exception
	{
		// WHEN_IN_FOCUSED_WINDOW makes Enter and Escape work whichever field holds focus.
		InputMap inputMap = jPanel2.getInputMap(JComponent.WHEN_IN_FOCUSED_WINDOW);
		ActionMap actionMap = jPanel2.getActionMap();

		inputMap.put(KeyStroke.getKeyStroke(KeyEvent.VK_ENTER, 0), ACTION_SAVE);
		inputMap.put(KeyStroke.getKeyStroke(KeyEvent.VK_ESCAPE, 0), ACTION_CANCEL);

		actionMap.put(ACTION_SAVE, new AbstractAction()
		{
			public void actionPerformed(ActionEvent e) {jButtonSave_actionPerformed(e);}
		});

		actionMap.put(ACTION_CANCEL, new AbstractAction()
		{
			public void actionPerformed(ActionEvent e) {jButtonCancel_actionPerformed(e);}
		});

		// pour invoquer par clavier les fonctions relatives à une combobox
		jComboBoxCommune.getInputMap().put(KeyStroke.getKeyStroke(KeyEvent.VK_SPACE, 0), ACTION_OPENBOX);
		// The combo box's focused-component map is consulted before the panel's window-wide map.
		// It therefore gets its own Enter entry and a matching local action below, so that Enter
		// still saves when the combo box has focus.
		jComboBoxCommune.getInputMap().put(KeyStroke.getKeyStroke(KeyEvent.VK_ENTER, 0), ACTION_SAVE);

		// action locale specifique (save)
		jComboBoxCommune.getActionMap().put(ACTION_SAVE,
									new AbstractAction(){public void actionPerformed(ActionEvent e){jButtonSave_actionPerformed(e);}});

		// action locale specifique (openpopup)
		jComboBoxCommune.getActionMap().put(ACTION_OPENBOX,
									new AbstractAction(){public void actionPerformed(ActionEvent e){jComboBoxCommune.showPopup();}});
	}


	// Fermeture de l'IHM

	private boolean confirm()
	{
		// Gives true only for Yes; choosing No or closing the dialog gives false.
		return(JOptionPane.showConfirmDialog(this,
						"Etes vous sûr de vouloir enregistrer\n" +
						"ces données ?",
						"Confirmation de mise à jour",
						JOptionPane.YES_NO_OPTION,
						JOptionPane.WARNING_MESSAGE) == JOptionPane.YES_OPTION);
	}

	/**
	 * Resets the fields and forgets the caller. It does not touch m_bEditMode or m_dEtab, which
	 * setVisible and edit set themselves.
	 */
	private void clear()
	{
		m_ihmCalledFrom = null;

		jTextFieldNom.setText("");
		jTextFieldRNE.setText("");
		jTextFieldSlis.setText("");
		jComboBoxCommune.setSelectedIndex(0);
	}

	// Réaction sur le bouton 'Annuler'
	void jButtonCancel_actionPerformed(ActionEvent e)
	{
		// Calls super.setVisible to skip the override, which would reset the title, clear the
		// fields again and force add mode.
		super.setVisible(false);
		clear();
	}


	// Réaction sur la fermeture de la fenêtre
	void this_windowClosing(WindowEvent e)
	{
		jButtonCancel_actionPerformed(null);
	}


	// Réaction sur le bouton 'Enregistrer'
	public void jButtonSave_actionPerformed(ActionEvent e)
	{
		String nom = jTextFieldNom.getText();

		// Only an empty string is refused; a name made of spaces passes.
		if(nom.length() <= 0)
		{
			JOptionPane.showMessageDialog(this, "Vous devez saisir le nom.", "Erreur de saisie", JOptionPane.ERROR_MESSAGE);
			return;
		}

		// The combo box only ever receives CommuneDATA items from the constructor, so this cast
		// holds.
		CommuneDATA com = (CommuneDATA) jComboBoxCommune.getSelectedItem();
		
		if(com.isVide())
		{
			JOptionPane.showMessageDialog(this, "Vous devez sélectionner la commune.", "Erreur de saisie", JOptionPane.ERROR_MESSAGE);
			return;
		}

		// The else below belongs to if(m_bEditMode). If the user declines the confirmation,
		// nothing happens and the window stays open with its input.
		if(confirm())
			if(m_bEditMode)
			{
				// m_dEtab comes from edit(). The window closes only when the controller returns
				// true; otherwise the user's input stays in place.
				if(m_ctlAjouter.updateEtab(m_dEtab, nom, jTextFieldRNE.getText(), jTextFieldSlis.getText(), com))
					jButtonCancel_actionPerformed(null);
			}
			else
			{
				if(m_ctlAjouter.addEtab(nom, jTextFieldRNE.getText(), jTextFieldSlis.getText(), com))
				{
					// Si besoin, notification de l'IHM de création
					if(m_ihmCalledFrom != null)
						m_ihmCalledFrom.notifyNewEtab();

					jButtonCancel_actionPerformed(null);
				}
			}
	}


	// Affichage

	public void setVisible(boolean b)
	{
		// Even a call with false retitles the window, clears it and sets add mode.
		setTitle("Nouvel établissement");

		clear();

		super.setVisible(b);

		jTextFieldNom.requestFocusInWindow();

		// edit() calls super.setVisible directly, so this reset to add mode does not undo its edit
		// mode.
		m_bEditMode = false;
	}

	public void setVisible(CreerIHM calledFrom)
	{
		// The caller is stored after setVisible(true), because that call runs clear(), which nulls
		// m_ihmCalledFrom.
		setVisible(true);

		m_ihmCalledFrom = calledFrom;
	}

	public void edit(EtabDATA et)
	{
		jTextFieldNom.setText(et.getNom());
		jTextFieldRNE.setText(et.getRNE());
		jTextFieldSlis.setText(et.getSlis());

		ComboBoxModel model = jComboBoxCommune.getModel();

		CommuneDATA com = et.getCommune();

		// For an empty commune, the combo box keeps its current selection, which is index 0 after
		// clear().
		if(!com.isVide())
		{
			int i = 0;

			// Linear search using CommuneDATA.equals. If no entry matches, i ends at getSize(), an
			// index that setSelectedIndex rejects with IllegalArgumentException.
			while(i<model.getSize() && !com.equals(model.getElementAt(i)))
				i++;

			jComboBoxCommune.setSelectedIndex(i);
		}

		m_bEditMode = true;
		m_dEtab = et;

		setTitle("Edition de l'établissement");

		// Uses super.setVisible so the override does not wipe the filled fields and switch back to
		// add mode.
		super.setVisible(true);

		jTextFieldNom.requestFocusInWindow();
	}
}
