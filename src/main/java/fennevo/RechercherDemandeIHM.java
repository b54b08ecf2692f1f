/*
 * A Swing window for searching archived requests ("demandes"). The user combines text, category
 * and date criteria, runs the search through the RechercherCTL controller, and browses the results
 * list. Selecting a result fills the read-only fiche area and the establishment and contact
 * labels, and loads those links later when the archive is not yet full. The m_bModeRecherche flag
 * sets the mode: setVisible opens a free criteria search, while findByContact, findByEtab and
 * findByNumDossier lock the criteria and show a preloaded result set. The checkbox and radio
 * listeners keep each control's enabled state and the visible date card in step, and they are also
 * called directly with null events to resync after a reset.
 */
package fennevo;

import java.awt.BorderLayout;
import java.awt.CardLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.Point;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.awt.event.KeyEvent;
import java.util.Date;
import java.util.HashMap;
import java.util.Vector;

import javax.swing.Action;
import javax.swing.ActionMap;
import javax.swing.BorderFactory;
import javax.swing.ButtonGroup;
import javax.swing.InputMap;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JComponent;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JMenuItem;
import javax.swing.JPanel;
import javax.swing.JPopupMenu;
import javax.swing.JRadioButton;
import javax.swing.JScrollPane;
import javax.swing.JSpinner;
import javax.swing.JTextArea;
import javax.swing.JTextField;
import javax.swing.JToggleButton;
import javax.swing.KeyStroke;
import javax.swing.ListSelectionModel;
import javax.swing.SpinnerDateModel;
import javax.swing.SwingUtilities;
import javax.swing.border.Border;
import javax.swing.border.TitledBorder;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;
import javax.swing.text.DefaultEditorKit;

public class RechercherDemandeIHM extends JFrame {
    /**
     * Card names inside jPanelDate's CardLayout. CARD_DUMMY is an empty panel, shown whenever the
     * date criterion is inactive.
     */
    private static final String CARD_UNIQUE = "panel date unique";
    private static final String CARD_INTERVAL = "panel date interval";
    private static final String CARD_DUMMY = "panel date vide";
    /**
     * Items of jComboBoxDate. The selected index (0, 1 or 2) is passed unchanged to getArchives,
     * so reordering this array changes the meaning of the search.
     */
    private static final String[] DATE_TYPE = {"Avant","Pendant","Après"};
    /**
     * Action names shared by the InputMaps and ActionMaps below. A keystroke only works if its
     * name is present in both maps.
     */
    private static final String ACTION_FIND = "find";
    private static final String ACTION_CLOSE = "close";
    private static final String ACTION_FOCUSLIST = "focus-liste";
    private static final String ACTION_FOCUSFICHE = "focus-fiche";
    private static final String ACTION_FOCUSFIND = "focus-find";
    private static final String ACTION_OPENBOX = "open-popup";
    private static final String ACTION_VIEWET = "etablissement";
    private static final String ACTION_VIEWCT = "contact";

    private ConfigurationCTL cf = Main.cf;
    private RechercherCTL m_ctlRechercher;
    private RechercherContactIHM m_ihmRechercherContact;
    private RechercherEtabIHM m_ihmRechercherEtab;
    /**
     * True in free criteria mode (set through setVisible) and false after a findBy* call. It gates
     * the find handler and the date card.
     */
    private boolean m_bModeRecherche;


    private JPanel jPanel1 = new JPanel();
  JTextField jTextField = new JTextField();
  private JLabel jLabelEtabs = new JLabel();
    private JLabel jLabelContacts = new JLabel();
    private JButton jButtonViewContacts = new JButton();
    private JButton jButtonViewEtabs = new JButton();
    private JButton jButtonFind = new JButton();
    private JCheckBox jCheckBoxTexte = new JCheckBox();
    private JCheckBox jCheckBoxCategorie = new JCheckBox();
  JComboBox jComboBoxCategorie = new JComboBox();
  private JCheckBox jCheckBoxDate = new JCheckBox();
    private JToggleButton jToggleButtonMode = new JToggleButton();
    private JLabel jLabel1 = new JLabel();
    private JLabel jLabel4 = new JLabel();
    private JRadioButton jRadioButtonDateU = new JRadioButton();
    private JRadioButton jRadioButtonDateI = new JRadioButton();
    private JLabel jLabel5 = new JLabel();
  JComboBox jComboBoxDate = new JComboBox(DATE_TYPE);
    private JSpinner jSpinnerDateU = new JSpinner();
    private JSpinner jSpinnerDateI1 = new JSpinner();
    private JPanel jPanelDateI = new JPanel();
    private JSpinner jSpinnerDateI2 = new JSpinner();
    private JPanel jPanelDateU = new JPanel();
  private JPanel jPanelDate = new JPanel();
  private GridBagLayout gridBagLayout1 = new GridBagLayout();
    private GridBagLayout gridBagLayout2 = new GridBagLayout();
  private JPanel jPanel5 = new JPanel();
    private JButton jButtonClose = new JButton();
    private JScrollPane jScrollPaneFiche = new JScrollPane();
    JTextArea jTextAreaFiche = new JTextArea();
    private ButtonGroup buttonGroupDate = new ButtonGroup();
  private GridBagLayout gridBagLayout3 = new GridBagLayout();
    private JPanel jPanel2 = new JPanel();
    private GridBagLayout gridBagLayout4 = new GridBagLayout();
    private CardLayout cardLayoutDate = new CardLayout();
    private JPanel jPanel4 = new JPanel();
    private GridBagLayout gridBagLayout6 = new GridBagLayout();
  private Border border7 = BorderFactory.createEtchedBorder(Color.white,new Color(148, 145, 140));
  private Border border8 = new TitledBorder(border7," Critères de recherche : ");
    private JPanel jPanel3 = new JPanel();
    private Border border1 = BorderFactory.createEtchedBorder(Color.white,new Color(148, 145, 140));
    private Border border2 = new TitledBorder(border1," Fiche de la demande : ");
    private GridBagLayout gridBagLayout5 = new GridBagLayout();
  private JPanel jPanel6 = new JPanel();
  private JScrollPane jScrollPaneResultat = new JScrollPane();
  /**
   * Holds ArchiveDATA items only. The selection handlers and view buttons cast getSelectedValue to
   * ArchiveDATA.
   */
  JList jListResultat = new JList();
  private GridBagLayout gridBagLayout7 = new GridBagLayout();
  private Border border3 = BorderFactory.createEtchedBorder(Color.white,new Color(148, 145, 140));
  private Border border4 = new TitledBorder(border3," Résultats : ");
  private JLabel jLabelResultat = new JLabel("    ");
    /**
     * Filled by popupMenuInit with copy and select-all entries for the fiche text area.
     */
    JPopupMenu jPopupMenuFiche = new JPopupMenu();
    JMenuItem jMenuItemCopyFiche;


    //Construct the frame
    public RechercherDemandeIHM(RechercherEtabIHM ihm_et,RechercherContactIHM ihm_ct) {
        cf.registerIHM(this);
        // The two lookup windows are kept so the view buttons can show an archive's linked
        // establishments or contacts. Each receives this frame through registerIHM.
        m_ihmRechercherContact = ihm_ct;
        m_ihmRechercherContact.registerIHM(this);
        m_ihmRechercherEtab = ihm_et;
        m_ihmRechercherEtab.registerIHM(this);

        m_ctlRechercher = cf.getRechercherCTL();
        // An exception from any of the three init steps is reported through Tools.internalError
        // instead of being thrown. Construction then goes on with the category list and sizing,
        // even if the layout is incomplete.
        try {
            popupMenuInit();
            jbInit();
            keyBindingInit();
        } catch (Exception e) {
            Tools.internalError(e,"",cf.debug(),true);
        }

        //
        // Initialisation des valeurs possibles
        //
        CategorieDATA[] categories = m_ctlRechercher.getCategories();
        // A default-constructed CategorieDATA goes first, at index 0, which flushFind reselects on
        // every reset. The controller's categories follow in the order returned. getCategories
        // must return a non-null array, or the loop's length read fails.
        jComboBoxCategorie.addItem(new CategorieDATA());
        for(int i=0;i<categories.length;i++) {
            jComboBoxCategorie.addItem(categories[i]);
        }

        // Pack before centering so that getSize below returns the laid-out size instead of zero.
        pack();
        //
        // Un sacré hack pour corriger le pb de dimension
        // du jscrollpane de la fiche (pas de scrollbar horizontale)
        //
        SwingUtilities.invokeLater(new Runnable() {
            public void run() {
                int x = jPanel6.getSize().width - 16;				// n'autorise pas la scrollbar verticale a prendre de la place
                jScrollPaneFiche.setMinimumSize(new Dimension(x,100));
                jScrollPaneFiche.setPreferredSize(new Dimension(x,100));
                pack();
            }
        });

        //
        // Centre la frame sur l'ecran
        //
        Dimension screenSize = Toolkit.getDefaultToolkit().getScreenSize();
        Dimension frameSize = this.getSize();
        this.setLocation((screenSize.width - frameSize.width) / 2, (screenSize.height - frameSize.height) / 2);

        //
        // Mise à jour de l'état des boutons
        //
        jCheckBoxTexte_itemStateChanged(null);
        jCheckBoxDate_itemStateChanged(null);
        jCheckBoxCategorie_itemStateChanged(null);

    }
    //Component initialization
    private void jbInit() throws Exception  {
        // Each spinner gets its own SpinnerDateModel, starting at the current date, and a
        // dd/MM/yyyy editor. getValue therefore returns a Date, which the find handler casts.
        jSpinnerDateU.setModel(new SpinnerDateModel());
        jSpinnerDateU.setEditor(new JSpinner.DateEditor(jSpinnerDateU,"dd/MM/yyyy"));
        jSpinnerDateI1.setModel(new SpinnerDateModel());
        jSpinnerDateI1.setEditor(new JSpinner.DateEditor(jSpinnerDateI1,"dd/MM/yyyy"));
        jSpinnerDateI2.setModel(new SpinnerDateModel());
        jSpinnerDateI2.setEditor(new JSpinner.DateEditor(jSpinnerDateI2,"dd/MM/yyyy"));
        // Both "?" buttons start disabled. showContactEtab enables each one only when the selected
        // archive has entries of that kind.
        jButtonViewContacts.setMargin(new Insets(2,2,2,2));
        jButtonViewContacts.setMinimumSize(new Dimension(17, 20));
        jButtonViewContacts.setPreferredSize(new Dimension(17, 20));
        jButtonViewContacts.setText("?");
        jButtonViewContacts.setEnabled(false);
        jButtonViewContacts.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(ActionEvent e) {
                jButtonViewContacts_actionPerformed(e);
            }
        });
        jButtonViewEtabs.setMargin(new Insets(2,2,2,2));
        jButtonViewEtabs.setMinimumSize(new Dimension(17, 20));
        jButtonViewEtabs.setPreferredSize(new Dimension(17, 20));
        jButtonViewEtabs.setText("?");
        jButtonViewEtabs.setEnabled(false);
        jButtonViewEtabs.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(ActionEvent e) {
                jButtonViewEtabs_actionPerformed(e);
            }
        });
        jButtonFind.setMargin(new Insets(2, 10, 2, 10));
        jButtonFind.setText("Rechercher");
        jButtonFind.setMnemonic('r');
        jButtonFind.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                jButtonFind_actionPerformed(e);
            }
        });
        jCheckBoxTexte.setMnemonic('T');
        // The text criterion is the only one checked at start. Category and date stay unchecked
        // until the user ticks them.
        jCheckBoxTexte.setSelected(true);
        jCheckBoxTexte.setText("Par texte :");
        jCheckBoxTexte.addItemListener(new ItemListener() {
            public void itemStateChanged(ItemEvent e) {
                jCheckBoxTexte_itemStateChanged(e);
            }
        });
        jToggleButtonMode.setText("FullText");
        jToggleButtonMode.setMnemonic('u');
        // The toggle's initial state comes from isFulltextMode. Afterwards its value is read
        // directly by the find handler and by this class's isFulltextMode.
        jToggleButtonMode.setSelected(cf.isFulltextMode());
        jToggleButtonMode.setMargin(new Insets(0,2,0,2));
        jCheckBoxCategorie.setMnemonic('C');
        jCheckBoxCategorie.setText("Par catégorie :");
        jCheckBoxCategorie.addItemListener(new ItemListener() {
            public void itemStateChanged(ItemEvent e) {
                jCheckBoxCategorie_itemStateChanged(e);
            }
        });
        jCheckBoxDate.setMnemonic('a');
        jCheckBoxDate.setText("Par date :");
        jCheckBoxDate.addItemListener(new ItemListener() {
            public void itemStateChanged(ItemEvent e) {
                jCheckBoxDate_itemStateChanged(e);
            }
        });
        jLabel1.setText("Entre le");
        jLabel4.setText("et le");
        jRadioButtonDateU.setMnemonic('U');
        jRadioButtonDateU.setSelected(true);
        jRadioButtonDateU.setText("Unique");
        // Both radio buttons share one handler. Switching fires a deselect and a select event, and
        // each recomputes the card from the current state, so the final card is the same.
        jRadioButtonDateU.addItemListener(
            new ItemListener() {
                public void itemStateChanged(ItemEvent e) {
                    jRadioButtonDate_itemStateChanged(e);
                }
            });
        jRadioButtonDateI.setMnemonic('I');
        jRadioButtonDateI.setText("Interval");
        jLabel5.setText("le");
        jPanelDateI.setLayout(gridBagLayout1);
        jPanelDateU.setLayout(gridBagLayout2);
        jPanelDate.setLayout(cardLayoutDate);
        jButtonClose.setText("Fermer");
        jButtonClose.setMnemonic('f');
        jButtonClose.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                jButtonClose_actionPerformed(e);
            }
        });
        jTextAreaFiche.setEditable(false);
        jTextAreaFiche.setLineWrap(true);
        jTextAreaFiche.setWrapStyleWord(true);
        jPanel2.setLayout(gridBagLayout4);
        jRadioButtonDateI.addItemListener(
            new ItemListener() {
                public void itemStateChanged(ItemEvent e) {
                    jRadioButtonDate_itemStateChanged(e);
                }
            });
        jPanel4.setLayout(gridBagLayout6);
        jPanel4.setBorder(border8);
        jPanel3.setLayout(gridBagLayout5);
        jPanel3.setBorder(border2);
        jPanel6.setLayout(gridBagLayout7);
        jListResultat.setSelectionMode(
            ListSelectionModel.SINGLE_SELECTION);
        jListResultat.addListSelectionListener(new ListSelectionListener() {
            public void valueChanged(ListSelectionEvent e) {
                jListResultat_valueChanged(e);
            }
        });
        jPanel6.setBorder(border4);
        jPanel5.add(jButtonClose);
        // Hiding instead of disposing keeps this frame reusable for later setVisible and findBy*
        // calls.
        this.setDefaultCloseOperation(JFrame.HIDE_ON_CLOSE);
        this.setTitle("Rechercher des demandes");
        this.getContentPane().add(jPanel1, BorderLayout.CENTER);
        jPanelDateI.add(jLabel4,             new GridBagConstraints(2, 0, 1, 1, 0.0, 0.0,
                GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(0, 0, 0, 6), 0, 0));
        jPanelDateI.add(jLabel1,             new GridBagConstraints(0, 0, 1, 1, 0.0, 0.0,
                GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(0, 3, 0, 6), 0, 0));
        jPanelDateI.add(jSpinnerDateI1,         new GridBagConstraints(1, 0, 1, 1, 0.0, 0.0,
                GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(0, 0, 0, 6), 0, 0));
        jPanelDateI.add(jSpinnerDateI2,      new GridBagConstraints(3, 0, 1, 1, 1.0, 0.0
                ,GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(0, 0, 0, 6), 0, 0));
        jPanel1.setLayout(gridBagLayout3);
        // The group makes Unique and Interval exclusive, with Unique selected from the start.
        buttonGroupDate.add(jRadioButtonDateU);
        buttonGroupDate.add(jRadioButtonDateI);
        // CardLayout shows the first card added, so the empty dummy panel is visible until the
        // date criterion is enabled.
        jPanelDate.add(new JPanel(), CARD_DUMMY);          // dummy
        jPanelDate.add(jPanelDateU, CARD_UNIQUE);
        jPanelDate.add(jPanelDateI, CARD_INTERVAL);
        jPanel2.add(jRadioButtonDateU,             new GridBagConstraints(0, 0, 1, 1, 0.0, 0.0
                ,GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(0, 0, 0, 0), 0, 0));
        jPanel2.add(jRadioButtonDateI,           new GridBagConstraints(1, 0, 1, 1, 1.0, 0.0
                ,GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, new Insets(0, 0, 0, 2), 0, 0));
        jPanelDateU.add(jLabel5,               new GridBagConstraints(1, 0, 1, 1, 0.0, 0.0
                ,GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(0, 0, 0, 6), 0, 0));
        jPanelDateU.add(jComboBoxDate,             new GridBagConstraints(0, 0, 1, 1, 0.0, 0.0
                ,GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(0, 3, 0, 6), 0, 0));
        jPanelDateU.add(jSpinnerDateU,       new GridBagConstraints(2, 0, 1, 1, 0.0, 0.0
                ,GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(0, 0, 0, 6), 0, 0));
        jPanel4.add(jCheckBoxTexte,           new GridBagConstraints(0, 1, 1, 1, 0.0, 0.0
                ,GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(0, 3, 0, 0), 0, 0));
        jPanel4.add(jCheckBoxCategorie,            new GridBagConstraints(0, 2, 1, 1, 0.0, 0.0
                ,GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(0, 3, 0, 0), 0, 0));
        jPanel4.add(jCheckBoxDate,       new GridBagConstraints(0, 3, 1, 1, 0.0, 0.0
                ,GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(0, 3, 0, 0), 0, 0));
        jScrollPaneFiche.getViewport().add(jTextAreaFiche);
        // The date card sits on row 4 under the checkboxes, spanning two columns. The Rechercher
        // button shares that row from column 2.
        jPanel4.add(jPanelDate,     new GridBagConstraints(0, 4, 2, 1, 0.0, 0.0
                ,GridBagConstraints.NORTH, GridBagConstraints.NONE, new Insets(3, 0, 6, 3), 0, 0));
        jScrollPaneResultat.getViewport().add(jListResultat);
        jPanel1.add(jPanel4, new GridBagConstraints(0, 0, 1, 1, 0.0, 0.0
                ,GridBagConstraints.CENTER, GridBagConstraints.NONE, new Insets(3, 6, 6, 0), 0, 0));
        jPanel1.add(jPanel6, new GridBagConstraints(0, 1, 1, 1, 0.0, 0.0
                ,GridBagConstraints.CENTER, GridBagConstraints.BOTH, new Insets(0, 6, 0, 0), 0, 0));
        // The fiche panel spans both rows on the right and carries all the extra weight, so
        // resizing the frame mostly grows the fiche.
        jPanel1.add(jPanel3,  new GridBagConstraints(1, 0, 1, 2, 1.0, 1.0
                ,GridBagConstraints.WEST, GridBagConstraints.BOTH, new Insets(3, 3, 0, 6), 0, 0));
        jPanel1.add(jPanel5,               new GridBagConstraints(0, 4, 2, 1, 0.0, 0.0
                ,GridBagConstraints.CENTER, GridBagConstraints.BOTH, new Insets(0, 0, 0, 0), 0, 0));
        jPanel6.add(jScrollPaneResultat,             new GridBagConstraints(0, 1, 1, 1, 1.0, 1.0
                ,GridBagConstraints.CENTER, GridBagConstraints.BOTH, new Insets(0, 3, 3, 3), 0, 0));
        jPanel3.add(jScrollPaneFiche,               new GridBagConstraints(0, 3, 3, 1, 1.0, 1.0
                ,GridBagConstraints.CENTER, GridBagConstraints.BOTH, new Insets(6, 3, 3, 3), 0, 0));
        jPanel6.add(jLabelResultat,          new GridBagConstraints(0, 0, 1, 1, 0.0, 0.0
                ,GridBagConstraints.NORTHWEST, GridBagConstraints.NONE, new Insets(0, 12, 6, 0), 0, 0));
        jPanel3.add(jButtonViewEtabs,            new GridBagConstraints(0, 0, 1, 1, 0.0, 0.0
                ,GridBagConstraints.CENTER, GridBagConstraints.NONE, new Insets(0, 9, 0, 0), 0, 0));
        jPanel3.add(jButtonViewContacts,         new GridBagConstraints(0, 1, 1, 1, 0.0, 0.0
                ,GridBagConstraints.CENTER, GridBagConstraints.NONE, new Insets(3, 9, 3, 0), 0, 0));
        jPanel3.add(jLabelEtabs,           new GridBagConstraints(1, 0, 1, 1, 1.0, 0.0
                ,GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, new Insets(0, 6, 0, 0), 0, 0));
        jPanel3.add(jLabelContacts,      new GridBagConstraints(1, 1, 1, 1, 1.0, 0.0
                ,GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, new Insets(0, 6, 0, 0), 0, 0));
        jPanel4.add(jToggleButtonMode,             new GridBagConstraints(3, 1, 1, 1, 0.0, 0.0
                ,GridBagConstraints.CENTER, GridBagConstraints.NONE, new Insets(3, 0, 3, 12), 0, 0));
        jPanel4.add(jTextField,          new GridBagConstraints(1, 1, 2, 1, 1.0, 0.0
                ,GridBagConstraints.CENTER, GridBagConstraints.HORIZONTAL, new Insets(3, 12, 3, 3), 0, 0));
        jPanel4.add(jComboBoxCategorie,       new GridBagConstraints(1, 2, 3, 1, 0.0, 0.0
                ,GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, new Insets(3, 12, 3, 12), 0, 0));
        jPanel4.add(jPanel2,     new GridBagConstraints(1, 3, 2, 1, 0.0, 0.0
                ,GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, new Insets(3, -6, 3, 0), 0, 0));
        jPanel4.add(jButtonFind,       new GridBagConstraints(2, 4, 2, 1, 1.0, 0.0
                ,GridBagConstraints.CENTER, GridBagConstraints.NONE, new Insets(0, 0, 3, 6), 0, 0));
    }

    private void keyBindingInit() throws Exception {

        //
        // Key bindings pour la fenetre
        //
        InputMap inputMap = jPanel1.getInputMap(JComponent.WHEN_IN_FOCUSED_WINDOW);
        ActionMap actionMap = jPanel1.getActionMap();
        inputMap.put(KeyStroke.getKeyStroke(KeyEvent.VK_ENTER,0), ACTION_FIND);
        inputMap.put(KeyStroke.getKeyStroke(KeyEvent.VK_ESCAPE,0), ACTION_CLOSE);
        inputMap.put(KeyStroke.getKeyStroke(KeyEvent.VK_R,KeyEvent.CTRL_MASK), ACTION_FOCUSLIST);
        inputMap.put(KeyStroke.getKeyStroke(KeyEvent.VK_F,KeyEvent.CTRL_MASK), ACTION_FOCUSFICHE);
        inputMap.put(KeyStroke.getKeyStroke(KeyEvent.VK_T,KeyEvent.CTRL_MASK), ACTION_FOCUSFIND);
        inputMap.put(KeyStroke.getKeyStroke(KeyEvent.VK_F7,0), ACTION_VIEWCT);
        inputMap.put(KeyStroke.getKeyStroke(KeyEvent.VK_F6,0), ACTION_VIEWET);

        actionMap.put(ACTION_FIND,new RechercherDemandeIHMClosure12(this));
        actionMap.put(ACTION_CLOSE,new RechercherDemandeIHMClosure13(this));
        actionMap.put(ACTION_FOCUSLIST,new RechercherDemandeIHMClosure14(this));
        actionMap.put(ACTION_FOCUSFICHE,new RechercherDemandeIHMClosure15(this));
        actionMap.put(ACTION_FOCUSFIND,new RechercherDemandeIHMClosure16(this));
        actionMap.put(ACTION_VIEWCT,new RechercherDemandeIHMClosure17(this));
        actionMap.put(ACTION_VIEWET,new RechercherDemandeIHMClosure18(this));

        // Bind pour la menu categorie
        jComboBoxCategorie.getInputMap().put(KeyStroke.getKeyStroke(KeyEvent.VK_SPACE,0),ACTION_OPENBOX);
        jComboBoxCategorie.getInputMap().put(KeyStroke.getKeyStroke(KeyEvent.VK_ENTER,0),ACTION_FIND);

        jComboBoxCategorie.getActionMap().put(ACTION_FIND,new RechercherDemandeIHMClosure19(this));
        jComboBoxCategorie.getActionMap().put(ACTION_OPENBOX,new RechercherDemandeIHMClosure20(this));

        // Bind pour la menu date type
        jComboBoxDate.getInputMap().put(KeyStroke.getKeyStroke(KeyEvent.VK_SPACE,0),ACTION_OPENBOX);
        jComboBoxDate.getInputMap().put(KeyStroke.getKeyStroke(KeyEvent.VK_ENTER,0),ACTION_FIND);

        jComboBoxDate.getActionMap().put(ACTION_FIND,new RechercherDemandeIHMClosure21(this));
        jComboBoxDate.getActionMap().put(ACTION_OPENBOX,new RechercherDemandeIHMClosure22(this));
    }

    private void popupMenuInit() throws Exception {
        // Indexes the text area's built-in editor actions by their NAME value, so that copy and
        // select-all can be looked up by the DefaultEditorKit constants. The counter is advanced
        // inside the put call.
        HashMap hmFiche = new HashMap();
        Action[] actions = jTextAreaFiche.getActions();
        for(int i=0;i<actions.length;) {
            hmFiche.put(actions[i].getValue(Action.NAME),actions[i++]);
        }

        // Only the displayed label is replaced with a French text. The editor action behind each
        // item is unchanged.
        jMenuItemCopyFiche = jPopupMenuFiche.add((Action)hmFiche.get(DefaultEditorKit.copyAction));
        jMenuItemCopyFiche.setText("Copier");
        jPopupMenuFiche.addSeparator();
        jPopupMenuFiche.add((Action)hmFiche.get(DefaultEditorKit.selectAllAction)).setText("Sélectionner tout");

        jTextAreaFiche.addMouseListener(new RechercherDemandeIHMClosure23(this));
    }

    /**
     * Resets the detail side of the window. It runs whenever the result list is replaced, so no
     * fiche from an old result stays on screen.
     */
    private void clearFiche() {
        jTextAreaFiche.setText("");
        jLabelEtabs.setText("");
        jLabelContacts.setText("");
        jButtonViewEtabs.setEnabled(false);
        jButtonViewContacts.setEnabled(false);
    }

    /**
     * Resets criteria and results. Unchecking the date box fires its listener, which hides the
     * date card, but only if the box was checked. The text checkbox, radio choice, spinners and
     * date-type combo keep their values.
     */
    private void flushFind() {
        clearFiche();
        jTextField.setText("");
        jComboBoxCategorie.setSelectedIndex(0);
        // Replacing the list data clears its selection. The selection listener then sees an empty
        // selection and leaves the fiche alone.
        jListResultat.setListData(new ArchiveDATA[0]);
        jCheckBoxDate.setSelected(false);
    }

    /**
     * The flag is stored first because jRadioButtonDate_itemStateChanged reads it. With false,
     * every criterion control is disabled and the dummy card is shown. With true, the checkbox
     * listeners run again so that controls left off by their checkbox are disabled again. For
     * example, the text field is enabled here, then disabled if "Par texte" is unchecked.
     */
    private void setFindEnabled(boolean b) {
        m_bModeRecherche = b;
        jButtonFind.setEnabled(b);
        jCheckBoxTexte.setEnabled(b);
        jCheckBoxDate.setEnabled(b);
        jCheckBoxCategorie.setEnabled(b);
        jComboBoxCategorie.setEnabled(b);
        jRadioButtonDateI.setEnabled(b);
        jRadioButtonDateU.setEnabled(b);
        jTextField.setEnabled(b);
        jRadioButtonDate_itemStateChanged(null);
        if(b) {
            jCheckBoxTexte_itemStateChanged(null);
            jCheckBoxDate_itemStateChanged(null);
            jCheckBoxCategorie_itemStateChanged(null);
        }
    }

    /**
     * clearFiche runs after the new data, since replacing the list does not fill the fiche. The
     * count label comes from the list model, e.g. three archives give "3 demande(s) trouvée(s)".
     * Focus moves to the list so it can be browsed with the keyboard.
     */
    private void showResult(ArchiveDATA[] arcs) {
        jListResultat.setListData(arcs);
        clearFiche();
        jLabelResultat.setText(jListResultat.getModel().getSize()+" demande(s) trouvée(s)");
        jListResultat.requestFocusInWindow();
    }

    private void showContactEtab(ArchiveDATA arc) {
        // Each entry's string form is appended after " : ". For example, entries X and Y give
        // "Etablissements : X : Y". An empty vector shows the fallback text instead and disables
        // the matching button and label.
        Vector etabs = arc.getEtabs();
        String labelEt = "Etablissements";
        for(int i=0;i<etabs.size();)
            labelEt = labelEt + " : " + etabs.get(i++);
        jLabelEtabs.setText(etabs.isEmpty()?"Pas d'établissement":labelEt);

        Vector contacts = arc.getContacts();
        String labelCt = "Contacts";
        for(int i=0;i<contacts.size();)
            labelCt = labelCt + " : " + contacts.get(i++);
        jLabelContacts.setText(contacts.isEmpty()?"Pas de contact":labelCt);

        jButtonViewEtabs.setEnabled(!etabs.isEmpty());
        jButtonViewContacts.setEnabled(!contacts.isEmpty());
        jLabelEtabs.setEnabled(!etabs.isEmpty());
        jLabelContacts.setEnabled(!contacts.isEmpty());
    }

    //
    // Interface
    //

    public void findByContact(ContactDATA ct) {
        // Criteria are locked before flushFind, so the date listener that fires during the reset
        // shows the dummy card. super.setVisible skips this class's override, which would switch
        // back to criteria mode and clear these results.
        setFindEnabled(false);
        flushFind();
        showResult(m_ctlRechercher.getArchives(ct));
        super.setVisible(true);
    }

    public void findByEtab(EtabDATA et) {
        // Same sequence as findByContact, with the archives linked to the given establishment.
        setFindEnabled(false);
        flushFind();
        showResult(m_ctlRechercher.getArchives(et));
        super.setVisible(true);
    }

    public void findByNumDossier(int numDossier) {
        // Same sequence as findByContact, with the archives for the given file number.
        setFindEnabled(false);
        flushFind();
        showResult(m_ctlRechercher.getArchives(numDossier));
        super.setVisible(true);
    }

    /**
     * Every call, including setVisible(false), returns to criteria mode and clears the previous
     * search. The label is set to spaces rather than emptied, which keeps its row height.
     */
    public void setVisible(boolean b) {
        setFindEnabled(true);
        flushFind();
        jLabelResultat.setText("  ");
        jTextField.requestFocusInWindow();
        super.setVisible(b);
    }

    /**
     * Reads the live toggle state, which can differ from the initial value it was loaded from.
     */
    public boolean isFulltextMode() {
        return jToggleButtonMode.isSelected();
    }

    //
    // Listeners
    //

    void jButtonFind_actionPerformed(ActionEvent e) {
        // Does nothing outside criteria mode, so Enter over preloaded findBy* results does not
        // start a search. At most one of the two date flags is true, because the date box must be
        // checked and the radios are exclusive. All values are passed even when their flag is
        // false. The category may be the empty placeholder at index 0.
        if(m_bModeRecherche) {
            showResult(
                    m_ctlRechercher.getArchives(
                            jCheckBoxTexte.isSelected(),
                            jTextField.getText(),
                            jToggleButtonMode.isSelected(),
                            jCheckBoxCategorie.isSelected(),
                            (CategorieDATA)jComboBoxCategorie.getSelectedItem(),
                            (jCheckBoxDate.isSelected() && jRadioButtonDateU.isSelected()),
                            jComboBoxDate.getSelectedIndex(),
                            (Date)jSpinnerDateU.getValue(),
                            (jCheckBoxDate.isSelected() && jRadioButtonDateI.isSelected()),
                            (Date)jSpinnerDateI1.getValue(),
                            (Date)jSpinnerDateI2.getValue()
                    ));
        }
    }

    void jButtonViewEtabs_actionPerformed(ActionEvent e) {
        // Acts on the current list selection and does nothing when nothing is selected.
        if(!jListResultat.isSelectionEmpty()) {
            ArchiveDATA arc = (ArchiveDATA)jListResultat.getSelectedValue();
            m_ihmRechercherEtab.show(arc.getEtabs());
        }
    }

    void jButtonViewContacts_actionPerformed(ActionEvent e) {
        if(!jListResultat.isSelectionEmpty()) {
            ArchiveDATA arc = (ArchiveDATA)jListResultat.getSelectedValue();
            m_ihmRechercherContact.show(arc.getContacts());
        }
    }

    void jButtonClose_actionPerformed(ActionEvent e) {
        // Calls super to skip the reset in the overridden setVisible. Criteria and results stay as
        // they are until the window is next opened.
        super.setVisible(false);
    }

    void jRadioButtonDate_itemStateChanged(ItemEvent e) {
        // The date card is shown only when the date box is checked and the window is in criteria
        // mode. The radio choice then picks the Unique or Interval card.
        if(jCheckBoxDate.isSelected() && m_bModeRecherche) {
            cardLayoutDate.show(jPanelDate,jRadioButtonDateU.isSelected()?CARD_UNIQUE:CARD_INTERVAL);
        }
        else {
            cardLayoutDate.show(jPanelDate,CARD_DUMMY);
        }
    }

    void jCheckBoxTexte_itemStateChanged(ItemEvent e) {
        // The FullText toggle follows the text checkbox, because it only affects the text
        // criterion.
        jTextField.setEnabled(jCheckBoxTexte.isSelected());
        jToggleButtonMode.setEnabled(jCheckBoxTexte.isSelected());
    }

    public void jCheckBoxCategorie_itemStateChanged(ItemEvent e) {
        jComboBoxCategorie.setEnabled(jCheckBoxCategorie.isSelected());
    }

    void jCheckBoxDate_itemStateChanged(ItemEvent e) {
        boolean selected = jCheckBoxDate.isSelected();
        jRadioButtonDateU.setEnabled(selected);
        jRadioButtonDateI.setEnabled(selected);
        // Recomputes the card after the radio buttons' enabled state changes, since checking or
        // unchecking the date box does not itself fire a radio event.
        jRadioButtonDate_itemStateChanged(null);
    }

    void jListResultat_valueChanged(ListSelectionEvent e) {
        if(!jListResultat.isSelectionEmpty()) {
            ArchiveDATA arc = (ArchiveDATA)jListResultat.getSelectedValue();
            // The fiche text is shown at once. Resetting the scroll to the top is deferred so that
            // it runs after the text area has handled the new text.
            jTextAreaFiche.setText(
                    arc.getFiche());
            SwingUtilities.invokeLater(new Runnable() {
                public void run() {
                    jScrollPaneFiche.getViewport().setViewPosition(new Point(0,0));
                }
            });
            // Archives already marked full show their links right away. Otherwise a placeholder is
            // shown, the buttons and labels are disabled, and the fill is deferred to a later
            // event so the placeholder is painted first.
            if(arc.isFull()) {
                showContactEtab(arc);
            }
            else {
                jLabelEtabs.setText("Recherche en cours...");
                jLabelContacts.setText("Recherche en cours...");
                jButtonViewContacts.setEnabled(false);
                jButtonViewEtabs.setEnabled(false);
                jLabelEtabs.setEnabled(false);
                jLabelContacts.setEnabled(false);
                SwingUtilities.invokeLater(new Runnable() {
                    public void run() {
                        // Reads the selection again when the task runs instead of capturing arc.
                        // If the user moved to another row in the meantime, the newer selection is
                        // the one filled and shown.
                        ArchiveDATA arc = (ArchiveDATA)jListResultat.getSelectedValue();
                        m_ctlRechercher.fillContactEtabForArchive(arc);
                        showContactEtab(arc);
                    }
                });
            }
        }
    }

}
