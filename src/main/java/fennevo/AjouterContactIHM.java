/*
 * Provides a Swing window for creating a new contact or editing an existing one, with text fields
 * for the contact's details and a required circonscription picked from a combo box or found
 * through a commune. The constructor registers the window with the shared configuration
 * controller, gets the search and add controllers from it, lays out the form, binds keys and fills
 * both combo boxes. Calling setVisible opens the form empty in creation mode, while edit fills it
 * from a ContactDATA and turns on edit mode. Saving validates the input, asks for confirmation and
 * then calls either updateContact or addContact. On success the window closes through the cancel
 * path, which hides it and clears the fields.
 */
package fennevo;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

import javax.swing.AbstractAction;
import javax.swing.ActionMap;
import javax.swing.BorderFactory;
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
import javax.swing.border.TitledBorder;

public class AjouterContactIHM extends JFrame
{
	// Constantes pour la gestion des 'Mot-cles'

	private static final String ACTION_SAVE = "save";
	/**
	 * Names for the entries in the input and action maps, so that each key stroke can be tied to
	 * an action in keyBindingInit.
	 */
	private static final String ACTION_CANCEL = "cancel";
	private static final String ACTION_OPENBOX = "openpopup";

	/**
	 * Read from Main.cf when the field is initialised, before the constructor body runs, so the
	 * constructor can already use it.
	 */
	private ConfigurationCTL cf = Main.cf;

	private RechercherCTL m_ctlRechercher;
	private AjouterCTL m_ctlAjouter;
	/**
	 * Chooses between updateContact and addContact when saving. edit sets it to true and the
	 * public setVisible sets it to false.
	 */
	private boolean m_bEditMode;
	/**
	 * The contact being edited, passed back to updateContact. It is only meaningful while
	 * m_bEditMode is true.
	 */
	private ContactDATA m_dContact;
	/**
	 * The window to notify after a contact is added. clear() sets it back to null, so it lasts for
	 * one opening only.
	 */
	private CreerIHM m_ihmCalledFrom;

	public AjouterContactIHM()
	{
		// Registers the window first, then fetches the controllers, because the combo boxes are
		// filled below through m_ctlRechercher.
		cf.registerIHM(this);
		m_ctlRechercher = cf.getRechercherCTL();
		m_ctlAjouter = cf.getAjouterCTL();

		try
		{
			// An exception during layout or key binding is passed to Tools.internalError, and
			// construction then goes on to fill the combo boxes.
			jbInit();
			keyBindingInit();
		}
		catch(Exception e)
		{
			Tools.internalError(e, "", cf.debug(), true);
		}
		CircoDATA[] circos = m_ctlRechercher.getCircos();
		// Index 0 of each combo box holds a newly built empty item. clear() and edit() go back to
		// it with setSelectedIndex(0).
		jComboBoxCirco.addItem(new CircoDATA());
		for(int i = 0; i < circos.length; i++)
		{
			jComboBoxCirco.addItem(circos[i]);
		}
		CommuneDATA[] communes = m_ctlRechercher.getCommunes();
		jComboBoxCommune.addItem(new CommuneDATA());
		for(int i = 0; i < communes.length; i++)
		{
			jComboBoxCommune.addItem(communes[i]);
		}
		pack();
		// Centrer l'affichage
		Dimension screenSize = Toolkit.getDefaultToolkit().getScreenSize();
		Dimension frameSize = this.getSize();
		// Centres the frame after pack() has fixed its size. For example, a 1920x1080 screen and a
		// 400x500 frame give the location (760, 290).
		this.setLocation((screenSize.width - frameSize.width) / 2, (screenSize.height - frameSize.height) / 2);
	}

	/**
	 * Component fields are declared after the constructor, but like every field initialiser they
	 * run before the constructor body, so jbInit finds them already built.
	 */
	private JTextField jTextFieldTelP = new JTextField();
	private JButton jButtonSave = new JButton();
	private JTextField jTextFieldPrenom = new JTextField();
	private JTextField jTextFieldOrga = new JTextField();
	private JTextField jTextFieldNom = new JTextField();
	private JLabel jLabel7 = new JLabel();
	JComboBox jComboBoxCirco = new JComboBox();
	private JTextField jTextFieldTelW = new JTextField();
	private JLabel jLabel6 = new JLabel();
	private JLabel jLabel5 = new JLabel();
	private JTextField jTextFieldMail = new JTextField();
	private JLabel jLabel4 = new JLabel();
	private JLabel jLabel3 = new JLabel();
	private JLabel jLabel2 = new JLabel();
	private JPanel jPanelContact = new JPanel();
	private JLabel jLabel1 = new JLabel();
	private JPanel jPanel1 = new JPanel();
	private JButton jButtonCancel = new JButton();
	private JPanel jPanel2 = new JPanel();
	private TitledBorder titledBorder1;
	private JLabel jLabel8 = new JLabel();
	JComboBox jComboBoxCommune = new JComboBox();
	private GridBagLayout gridBagLayout1 = new GridBagLayout();
	private GridBagLayout gridBagLayout2 = new GridBagLayout();

	private void jbInit() throws Exception
	{
		titledBorder1 = new TitledBorder(BorderFactory.createEtchedBorder(Color.white, new Color(134, 134, 134)), " Circonscription : ");
		jPanelContact.setLayout(gridBagLayout1);
		jLabel2.setText("Prenom :");
		jLabel3.setText("E-Mail :");
		jLabel4.setText("Tel. Bureau :");
		jLabel5.setText("Tel. portable :");
		jLabel6.setText("Organisation :");
		jLabel7.setText("Nom :");
		jComboBoxCirco.setPreferredSize(new Dimension(240, 19));
		jButtonSave.setText("Enregistrer");
		jButtonSave.addActionListener(new ActionListener()
		{
			public void actionPerformed(ActionEvent e)
			{
				jButtonSave_actionPerformed(e);
			}
		});
		jLabel1.setText("Nom :");
		jButtonCancel.setText("Annuler");
		jButtonCancel.addActionListener(new ActionListener()
		{
			public void actionPerformed(ActionEvent e)
			{
				jButtonCancel_actionPerformed(e);
			}
		});
		jPanel2.setBorder(titledBorder1);
		jPanel2.setLayout(gridBagLayout2);
		jLabel8.setText("Rechercher la circo par une commune :");
		jComboBoxCommune.addActionListener(new ActionListener()
		{
			public void actionPerformed(ActionEvent e)
			{
				jComboBoxCommune_actionPerformed(e);
			}
		});
		// Closing with the title-bar button does not hide the frame on its own. The window
		// listener sends it to the cancel handler, so the fields are cleared as well.
		this.setDefaultCloseOperation(JFrame.DO_NOTHING_ON_CLOSE);
		this.addWindowListener(new WindowAdapter()
		{
			public void windowClosing(WindowEvent e)
			{
				this_windowClosing(e);
			}
		});
		this.getContentPane().add(jPanelContact, BorderLayout.CENTER);
		// Labels go in column 0 and fields in column 1, row by row. Each label gets its own
		// horizontal internal padding, and only the fields take extra width (weightx 1.0).
		jPanelContact.add(jLabel2, new GridBagConstraints(0, 1, 1, 1, 0.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(6, 6, 0, 0), 46, 4));
		jPanelContact.add(jLabel4, new GridBagConstraints(0, 3, 1, 1, 0.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(6, 6, 0, 0), 27, 4));
		jPanelContact.add(jLabel3, new GridBagConstraints(0, 2, 1, 1, 0.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(6, 6, 0, 0), 56, 4));
		jPanelContact.add(jLabel5, new GridBagConstraints(0, 4, 1, 1, 0.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(6, 6, 0, 0), 22, 4));
		jPanelContact.add(jLabel6, new GridBagConstraints(0, 5, 1, 1, 0.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(6, 6, 0, 0), 19, 4));
		jPanelContact.add(jTextFieldNom, new GridBagConstraints(1, 0, 1, 1, 1.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, new Insets(6, 0, 0, 6), 0, 0));
		jPanelContact.add(jTextFieldMail, new GridBagConstraints(1, 2, 1, 1, 1.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, new Insets(6, 0, 0, 6), 0, 0));
		jPanelContact.add(jTextFieldTelW, new GridBagConstraints(1, 3, 1, 1, 1.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, new Insets(6, 0, 0, 6), 0, 0));
		jPanelContact.add(jTextFieldTelP, new GridBagConstraints(1, 4, 1, 1, 1.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, new Insets(6, 0, 0, 6), 0, 0));
		jPanelContact.add(jTextFieldOrga, new GridBagConstraints(1, 5, 1, 1, 1.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, new Insets(6, 0, 0, 6), 0, 0));
		jPanelContact.add(jLabel1, new GridBagConstraints(0, 0, 1, 1, 0.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(6, 6, 0, 0), 63, 4));
		jPanelContact.add(jTextFieldPrenom, new GridBagConstraints(1, 1, 1, 1, 1.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, new Insets(6, 0, 0, 6), 0, 0));
		jPanelContact.add(jPanel2, new GridBagConstraints(0, 6, 2, 1, 1.0, 0.0, GridBagConstraints.NORTH, GridBagConstraints.HORIZONTAL, new Insets(6, 6, 0, 6), 0, 0));
		jPanel2.add(jComboBoxCirco, new GridBagConstraints(0, 1, 1, 1, 1.0, 0.0, GridBagConstraints.CENTER, GridBagConstraints.HORIZONTAL, new Insets(6, 32, 0, 6), 0, 0));
		jPanel2.add(jLabel7, new GridBagConstraints(0, 0, 1, 1, 0.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(6, 6, 0, 25), 0, 0));
		jPanel2.add(jLabel8, new GridBagConstraints(0, 2, 1, 1, 0.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(12, 6, 0, 0), 0, 0));
		jPanel2.add(jComboBoxCommune, new GridBagConstraints(0, 3, 1, 1, 1.0, 0.0, GridBagConstraints.CENTER, GridBagConstraints.HORIZONTAL, new Insets(6, 32, 12, 6), 0, 0));
		// This button panel is the only component with weighty 1.0, so it takes the spare vertical
		// space and stays anchored at the bottom.
		jPanelContact.add(jPanel1, new GridBagConstraints(0, 7, 2, 1, 1.0, 1.0, GridBagConstraints.SOUTH, GridBagConstraints.HORIZONTAL, new Insets(6, 0, 0, 0), 0, 0));
		jPanel1.add(jButtonSave, null);
		jPanel1.add(jButtonCancel, null);
		jTextFieldNom.requestFocusInWindow();
	}

	private void keyBindingInit() throws Exception
	{
		// Gestion des mots clés
		InputMap inputMap = jPanelContact.getInputMap(JComponent.WHEN_IN_FOCUSED_WINDOW);
		ActionMap actionMap = jPanelContact.getActionMap();
		// The panel's bindings apply while any component in the window has focus: Enter saves and
		// Escape cancels.
		inputMap.put(KeyStroke.getKeyStroke(KeyEvent.VK_ENTER, 0), ACTION_SAVE);
		inputMap.put(KeyStroke.getKeyStroke(KeyEvent.VK_ESCAPE, 0), ACTION_CANCEL);
		actionMap.put(ACTION_SAVE, new AbstractAction()
		{
			public void actionPerformed(ActionEvent e)
			{
				jButtonSave_actionPerformed(e);
			}
		});
		actionMap.put(ACTION_CANCEL, new AbstractAction()
		{
			public void actionPerformed(ActionEvent e)
			{
				jButtonCancel_actionPerformed(e);
			}
		});

		// These bindings go on each combo box's focused input map, which Swing checks before the
		// window-level maps. While a combo box has focus, Space opens its list and Enter still
		// saves.
		jComboBoxCommune.getInputMap().put(KeyStroke.getKeyStroke(KeyEvent.VK_SPACE, 0), ACTION_OPENBOX);
		jComboBoxCommune.getInputMap().put(KeyStroke.getKeyStroke(KeyEvent.VK_ENTER, 0), ACTION_SAVE);
		jComboBoxCommune.getActionMap().put(ACTION_SAVE, new AbstractAction()
		{
			public void actionPerformed(ActionEvent e)
			{
				jButtonSave_actionPerformed(e);
			}
		});
		jComboBoxCommune.getActionMap().put(ACTION_OPENBOX, new AbstractAction()
		{
			public void actionPerformed(ActionEvent e)
			{
				jComboBoxCommune.showPopup();
			}
		});
		jComboBoxCirco.getInputMap().put(KeyStroke.getKeyStroke(KeyEvent.VK_SPACE, 0), ACTION_OPENBOX);
		jComboBoxCirco.getInputMap().put(KeyStroke.getKeyStroke(KeyEvent.VK_ENTER, 0), ACTION_SAVE);
		jComboBoxCirco.getActionMap().put(ACTION_SAVE, new AbstractAction()
		{
			public void actionPerformed(ActionEvent e)
			{
				jButtonSave_actionPerformed(e);
			}
		});
		jComboBoxCirco.getActionMap().put(ACTION_OPENBOX, new AbstractAction()
		{
			public void actionPerformed(ActionEvent e)
			{
				jComboBoxCirco.showPopup();
			}
		});
	}

	private boolean confirm()
	{
		// Returns true only when the user picks Yes. Choosing No or closing the dialog returns
		// false.
		return JOptionPane.showConfirmDialog(this, "Etes vous sûr de vouloir enregistrer\n" + "ces données ?", "Confirmation de mise à jour", JOptionPane.YES_NO_OPTION, JOptionPane.WARNING_MESSAGE) == JOptionPane.YES_OPTION;
	}

	private void clear()
	{
		// Resets the caller reference as well as the fields, so a later plain opening does not
		// notify a stale window.
		m_ihmCalledFrom = null;
		jTextFieldNom.setText("");
		jTextFieldMail.setText("");
		jTextFieldPrenom.setText("");
		jTextFieldTelW.setText("");
		jTextFieldTelP.setText("");
		jTextFieldOrga.setText("");
		jComboBoxCirco.setSelectedIndex(0);
		jComboBoxCommune.setSelectedIndex(0);
	}

	/**
	 * Evenement "Annuler".
	 */
	void jButtonCancel_actionPerformed(ActionEvent e)
	{
		// Calls JFrame's own setVisible to hide the frame. The override would reset the title and
		// edit mode and clear the fields again before hiding.
		super.setVisible(false);
		clear();
	}

	/**
	 * Evénement fermerture de fenêtre (clic sur la croix).
	 */
	void this_windowClosing(WindowEvent e)
	{
		jButtonCancel_actionPerformed(null);
	}

	public void jComboBoxCommune_actionPerformed(ActionEvent e)
	{
		ComboBoxModel model = jComboBoxCirco.getModel();
		// Picking a commune selects the matching circonscription. The loop stops at the first
		// model element that equals the commune's circo. An empty circo leaves the circo selection
		// untouched.
		CircoDATA cir = ((CommuneDATA) jComboBoxCommune.getSelectedItem()).getCirco();
		if(!cir.isVide())
		{
			int i;
			for(i = 0; i < model.getSize() && !cir.equals(model.getElementAt(i)); i++);
			jComboBoxCirco.setSelectedIndex(i);
		}
	}

	/**
	 * Evenement "Enregistrer".
	 * 
	 * Contrôle les donnees; si OK demande confirmation; puis tente
	 * d'enregistrer le contact via le controleur Ajouter.
	 */
	public void jButtonSave_actionPerformed(ActionEvent e)
	{
		// Checks run in a fixed order: a non-empty name, then a non-empty circonscription, then
		// the confirmation. Each failure shows an error dialog and returns, so nothing is saved.
		String nom = jTextFieldNom.getText();
		if(nom.length() <= 0)
		{
			JOptionPane.showMessageDialog(this, "Vous devez saisir le nom.", "Erreur de saisie", JOptionPane.ERROR_MESSAGE);
			return;
		}
		CircoDATA cir = (CircoDATA) jComboBoxCirco.getSelectedItem();
		if(cir.isVide())
		{
			JOptionPane.showMessageDialog(this, "Vous devez sélectionner la circonscription.", "Erreur de saisie", JOptionPane.ERROR_MESSAGE);
			return;
		}

		if(confirm())
		{
			if(m_bEditMode)
			{
				// If saving fails, the window stays open with the typed data so the user can
				// retry. On success, the cancel handler hides and clears the form.
				if(m_ctlAjouter.updateContact(m_dContact, nom, jTextFieldPrenom.getText(), jTextFieldMail.getText(), jTextFieldTelW.getText(), jTextFieldTelP.getText(), jTextFieldOrga.getText(), cir))
					this.jButtonCancel_actionPerformed(null);
			}
			else
			{
				if(m_ctlAjouter.addContact(nom, jTextFieldPrenom.getText(), jTextFieldMail.getText(), jTextFieldTelW.getText(), jTextFieldTelP.getText(), jTextFieldOrga.getText(), cir))
				{
					// Only an addition notifies the calling window, and only when the form was
					// opened through setVisible(CreerIHM).
					if(m_ihmCalledFrom != null)
						m_ihmCalledFrom.notifyNewContact();
					this.jButtonCancel_actionPerformed(null);
				}
			}
		}
	}

	/**
	 * setVisible. Affiche la fenetre en mode creation d'un nouveau contact.
	 * 
	 * @param b boolean
	 */
	@Override
	public void setVisible(boolean b)
	{
		// Any call to this override, even setVisible(false), resets the title, clears the form and
		// leaves creation mode.
		this.setTitle("Nouveau contact");
		clear();
		super.setVisible(b);
		jTextFieldNom.requestFocusInWindow();
		m_bEditMode = false;
	}

	/**
	 * setVisible en specifiant l'IHM parente. Permet de notifier l'IHM
	 * appelante (CreerIHM) de la creation d'un nouveau contact.
	 * 
	 * @param calledFrom CreerIHM
	 */
	public void setVisible(CreerIHM calledFrom)
	{
		// The order matters here. setVisible(true) calls clear(), which sets m_ihmCalledFrom to
		// null, so the caller has to be stored afterwards.
		setVisible(true);
		m_ihmCalledFrom = calledFrom;
	}

	public void edit(ContactDATA ct)
	{
		jTextFieldNom.setText(ct.getNom());
		jTextFieldPrenom.setText(ct.getPrenom());
		jTextFieldMail.setText(ct.getMail());
		jTextFieldTelW.setText(ct.getTelW());
		jTextFieldTelP.setText(ct.getTelP());
		jTextFieldOrga.setText(ct.getOrga());
		ComboBoxModel model = jComboBoxCirco.getModel();
		CircoDATA cir = ct.getCirco();
		// Selects the contact's circonscription by equality with the model items. When that circo
		// is empty, the combo keeps its current selection.
		if(!cir.isVide())
		{
			int i;
			for(i = 0; i < model.getSize() && !cir.equals(model.getElementAt(i)); i++);
			jComboBoxCirco.setSelectedIndex(i);
		}
		jComboBoxCommune.setSelectedIndex(0);

		// Edit mode and the target contact are set before showing the window. It is shown through
		// super.setVisible, because the override would clear the fields just filled and switch
		// back to creation mode.
		m_bEditMode = true;
		m_dContact = ct;
		this.setTitle("Edition du contact");
		super.setVisible(true);
		jTextFieldNom.requestFocusInWindow();
	}
}
