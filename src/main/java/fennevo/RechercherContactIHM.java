/*
 * A Swing window that searches contacts by name or first name, or by organisation, optionally
 * narrowed by a circonscription, lists the matches, and shows the selected contact's sheet in a
 * read-only text area. It runs in two modes kept in m_bModeRecherche. setVisible puts it in search
 * mode, where the criteria controls are enabled and the Find action asks RechercherCTL for
 * matches. show(Vector) puts it in list mode, where those controls are disabled and the list holds
 * a given set of contacts. setFindEnabled, the Find handler and the custom focus traversal policy
 * all read or write that flag. From a selected contact the user can open AjouterContactIHM.edit,
 * or RechercherDemandeIHM.findByContact, which needs registerIHM to have been called first.
 */
package fennevo;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.FocusTraversalPolicy;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.GridLayout;
import java.awt.Insets;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.InputEvent;
import java.awt.event.KeyEvent;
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

/**
 * Frame kept alive between uses: closing only hides it, and each show path resets its state before
 * display.
 */
public class RechercherContactIHM extends JFrame {
    /**
     * Keys linking InputMap keystrokes to ActionMap actions; each key only has to be unique within
     * the map it is put in, and ACTION_OPENBOX is bound only on the combo's own maps.
     */
    private static final String ACTION_FIND = "find";
    private static final String ACTION_CLOSE = "close";
    private static final String ACTION_FOCUSLIST = "focusliste";
    private static final String ACTION_FOCUSFICHE = "focusfiche";
    private static final String ACTION_FOCUSFIND = "focusfind";
    private static final String ACTION_FOCUSCOMBO = "focuscombo";
    private static final String ACTION_OPENBOX = "openpopup";

    /**
     * Shared configuration taken from Main at construction; it supplies the controller and the
     * debug flag, and the constructor registers this window with it.
     */
    private ConfigurationCTL cf = Main.cf;
    //views
    private RechercherCTL m_ctlRechercher;
    private RechercherDemandeIHM m_ihmRechercherDemande;
    private AjouterContactIHM m_ihmAddContact;
    //etat
    boolean m_bModeRecherche;

    private ButtonGroup buttonGroup1 = new ButtonGroup();
    private GridBagLayout gridBagLayout1 = new GridBagLayout();
    private JPanel jPanel2 = new JPanel();
    private JPanel jPanel1 = new JPanel();
    /**
     * Holds ContactDATA elements in both modes; the casts in the selection, edit and demandes
     * handlers rely on that.
     */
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
    private JLabel jLabelCirco = new JLabel();
    JRadioButton jRadioButtonOrga = new JRadioButton();
    JComboBox jComboBoxCirco = new JComboBox();
    private JPanel jPanel4 = new JPanel();
    JTextField jTextFieldFind = new JTextField();
    private GridBagLayout gridBagLayout2 = new GridBagLayout();
    private JPanel jPanel5 = new JPanel();
    private TitledBorder titledBorder1;
    JButton jButtonViewDemandes = new JButton();
    JButton jButtonEdit = new JButton();

    /**
     * Registers with the configuration before building the UI; a failure in jbInit is reported
     * through Tools.internalError instead of being thrown, so construction still fills the combo
     * and sizes the frame.
     */
    public RechercherContactIHM(AjouterContactIHM ihmAddContact) {
        super();

        cf.registerIHM(this);
        m_ihmAddContact=ihmAddContact;
        m_ctlRechercher=cf.getRechercherCTL();

        try {
            jbInit();
        }
        catch(Exception e) {
            Tools.internalError(e, "", cf.debug(),true);
        }

        // Index 0 of the combo is a default-constructed CircoDATA placed ahead of the controller's
        // list, and flushFind resets the selection to that entry.
        CircoDATA[] circos=m_ctlRechercher.getCircos();
        jComboBoxCirco.addItem(new CircoDATA());
        for (int i=0;i<circos.length;i++) {
            jComboBoxCirco.addItem(circos[i]);
        }

        // pack must come first because the centering below reads the packed size, e.g. on a
        // 1280x1024 screen a 400x500 frame is placed at (440, 262).
        this.pack();

        // center frame on the screen
        Dimension screenSize = Toolkit.getDefaultToolkit().getScreenSize();
        Dimension frameSize = this.getSize();
        this.setLocation( (screenSize.width - frameSize.width) / 2,
                         (screenSize.height - frameSize.height) / 2);
    }

    /**
     * Builds the widgets, the two grid-bag panels, the keyboard bindings and the mode-dependent
     * tab order; called once from the constructor.
     */
    private void jbInit() throws Exception {
        titledBorder1 = new TitledBorder(BorderFactory.createEtchedBorder(Color.white,new Color(165, 163, 151)),"Contacts : ");
        jPanel4.setLayout(gridLayout1);
        jRadioButtonOrga.setText("Organisation");
        jRadioButtonOrga.setMnemonic('o');
        jLabelCirco.setText("Circonsciption :");
        // Name search is the default, and the button group added below keeps the two radio buttons
        // exclusive.
        jRadioButtonNom.setSelected(true);
        jRadioButtonNom.setText("Nom ou prénom");
        jRadioButtonNom.setMnemonic('n');
        jButtonViewDemandes.setMargin(new Insets(2, 8, 2, 8));
        jButtonViewDemandes.setText("Demandes...");
        jButtonViewDemandes.setMnemonic('d');
        jButtonViewDemandes.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(ActionEvent e) {
                jButtonViewDemandes_actionPerformed(e);
            }
        });
        jButtonFind.setMargin(new Insets(2, 10, 2, 10));
        jButtonEdit.setMargin(new Insets(2, 8, 2, 8));
        jButtonEdit.setMnemonic('E');
        jButtonEdit.setText("Editer...");
        jButtonEdit.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(ActionEvent e) {
                jButtonEdit_actionPerformed(e);
            }
        });
        buttonGroup1.add(jRadioButtonNom);
        buttonGroup1.add(jRadioButtonOrga);
        gridLayout1.setRows(2);
        gridLayout1.setColumns(1);
        jButtonFind.setText("Rechercher");
        jButtonFind.setMnemonic('r');
        jButtonFind.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(ActionEvent e) {
                jButtonFind_actionPerformed(e);
            }
        });
        jPanel3.setLayout(gridBagLayout2);
        jPanel1.setLayout(gridBagLayout1);
        jTextAreaFiche.setEditable(false);
        jScrollPaneFiche.setPreferredSize(new Dimension(350, 100));
        jScrollPaneFiche.setMinimumSize(new Dimension(350, 100));
        jLabel1.setText("Fiche du contact :");
        jScrollPaneList.setPreferredSize(new Dimension(350, 90));
        jButtonClose.setText("Fermer");
        jButtonClose.setMnemonic('f');
        jButtonClose.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(ActionEvent e) {
                jButtonClose_actionPerformed(e);
            }
        });
        this.setTitle("Recherche de contacts");
        // Hiding instead of disposing lets the same frame be shown again through setVisible or
        // show.
        this.setDefaultCloseOperation(JFrame.HIDE_ON_CLOSE);
        jPanel3.setBorder(titledBorder1);
        // Single selection means getSelectedValue is the one contact the sheet, Edit and Demandes
        // act on.
        jListResultat.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
        jListResultat.addListSelectionListener(new javax.swing.event.ListSelectionListener() {
            public void valueChanged(ListSelectionEvent e) {
                jListResultat_valueChanged(e);
            }
        });
        jListResultat.addMouseListener(new java.awt.event.MouseAdapter() {
            public void mouseClicked(MouseEvent e) {
                jListResultat_mouseClicked(e);
            }
        });
        this.getContentPane().add(jPanel1, BorderLayout.CENTER);
        jPanel2.add(jButtonClose);
        jPanel4.add(jRadioButtonNom, null);
        jPanel4.add(jRadioButtonOrga, null);

        // Inner search panel grid: row 0 holds the text field and the radio panel, row 1 the
        // circonscription label, row 2 the combo and the Find button, row 3 an empty panel
        // spanning both columns; negative top insets tighten the first two rows against the titled
        // border.
        jPanel3.add(jTextFieldFind, new GridBagConstraints(0, 0, 1, 1, 1.0, 0.0
                ,GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, new Insets(-6, 16, 0, 12), 0, 0));
        jPanel3.add(jPanel4, new GridBagConstraints(1, 0, 1, 1, 0.0, 0.0
                ,GridBagConstraints.CENTER, GridBagConstraints.NONE, new Insets(-10, 6, 0, 6), 0, 0));
        jPanel3.add(jComboBoxCirco, new GridBagConstraints(0, 2, 1, 1, 1.0, 0.0
                ,GridBagConstraints.CENTER, GridBagConstraints.HORIZONTAL, new Insets(0, 16, 0, 12), 0, 0));
        jPanel3.add(jButtonFind, new GridBagConstraints(1, 2, 1, 1, 0.0, 0.0
                ,GridBagConstraints.CENTER, GridBagConstraints.NONE, new Insets(0, 0, 0, 3), 0, 0));
        jPanel3.add(jLabelCirco, new GridBagConstraints(0, 1, 1, 1, 0.0, 0.0
                ,GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(-6, 6, 6, 0), 0, 0));
        jPanel3.add(jPanel5, new GridBagConstraints(0, 3, 2, 1, 0.0, 0.0
                ,GridBagConstraints.CENTER, GridBagConstraints.BOTH, new Insets(0, 0, 0, 0), 0, 0));
        jScrollPaneFiche.getViewport().add(jTextAreaFiche);
        jScrollPaneList.getViewport().add(jListResultat);
        // Outer grid rows: 1 search panel, 2 result label, 3 list, 4 sheet label with the Demandes
        // and Edit buttons, 5 sheet, 6 Close button; weighty 0.8 and 0.2 give the list four fifths
        // of any extra height and the sheet one fifth.
        jPanel1.add(jScrollPaneList, new GridBagConstraints(0, 3, 4, 1, 1.0, 0.8
                ,GridBagConstraints.CENTER, GridBagConstraints.BOTH, new Insets(6, 16, 0, 16), 0, 0));
        jPanel1.add(jLabel1, new GridBagConstraints(0, 4, 2, 1, 0.0, 0.0
                ,GridBagConstraints.SOUTHWEST, GridBagConstraints.NONE, new Insets(6, 6, 6, 0), 0, 0));
        jPanel1.add(jScrollPaneFiche, new GridBagConstraints(0, 5, 4, 1, 1.0, 0.2
                ,GridBagConstraints.CENTER, GridBagConstraints.BOTH, new Insets(0, 16, 0, 16), 0, 0));
        jPanel1.add(jPanel2, new GridBagConstraints(0, 6, 4, 1, 0.0, 0.0
                ,GridBagConstraints.CENTER, GridBagConstraints.BOTH, new Insets(3, 6, 0, 6), 0, 0));
        jPanel1.add(jLabelResultat, new GridBagConstraints(0, 2, 4, 1, 0.0, 0.0
                ,GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(10, 6, 0, 6), 0, 0));
        jPanel1.add(jPanel3, new GridBagConstraints(0, 1, 4, 1, 1.0, 0.0
                ,GridBagConstraints.CENTER, GridBagConstraints.BOTH, new Insets(3, 6, 6, 6), 0, 0));
        jPanel1.add(jButtonEdit, new GridBagConstraints(3, 4, 1, 1, 0.0, 0.0
                ,GridBagConstraints.EAST, GridBagConstraints.NONE, new Insets(6, 0, 6, 20), 0, 0));
        jPanel1.add(jButtonViewDemandes, new GridBagConstraints(2, 4, 1, 1, 1.0, 0.0
                ,GridBagConstraints.EAST, GridBagConstraints.NONE, new Insets(6, 0, 6, 6), 0, 0));

        //keyboard navigation
        InputMap inputMap = jPanel1.getInputMap(JComponent.WHEN_IN_FOCUSED_WINDOW);
        ActionMap actionMap = jPanel1.getActionMap();

        inputMap.put(KeyStroke.getKeyStroke(KeyEvent.VK_ENTER, 0), ACTION_FIND);
        inputMap.put(KeyStroke.getKeyStroke(KeyEvent.VK_ESCAPE,0), ACTION_CLOSE);
        inputMap.put(KeyStroke.getKeyStroke(KeyEvent.VK_R,InputEvent.CTRL_MASK),ACTION_FOCUSLIST);
        inputMap.put(KeyStroke.getKeyStroke(KeyEvent.VK_F,InputEvent.CTRL_MASK),ACTION_FOCUSFICHE);
        inputMap.put(KeyStroke.getKeyStroke(KeyEvent.VK_E,InputEvent.CTRL_MASK),ACTION_FOCUSFIND);
        inputMap.put(KeyStroke.getKeyStroke(KeyEvent.VK_I,InputEvent.CTRL_MASK),ACTION_FOCUSCOMBO);
        actionMap.put(ACTION_FIND, new AbstractAction() {
            public void actionPerformed(ActionEvent e) {
                jButtonFind_actionPerformed(e);
            }
        });
        actionMap.put(ACTION_CLOSE, new AbstractAction() {
            public void actionPerformed(ActionEvent e) {
                jButtonClose_actionPerformed(e);
            }
        });
        actionMap.put(ACTION_FOCUSLIST, new AbstractAction() {
            public void actionPerformed(ActionEvent e) {
                jListResultat.requestFocusInWindow();
            }
        });
        actionMap.put(ACTION_FOCUSFICHE, new AbstractAction() {
            public void actionPerformed(ActionEvent e) {
                jTextAreaFiche.requestFocusInWindow();
            }
        });
        actionMap.put(ACTION_FOCUSFIND, new AbstractAction() {
            public void actionPerformed(ActionEvent e) {
                jTextFieldFind.requestFocusInWindow();
            }
        });
        actionMap.put(ACTION_FOCUSCOMBO, new AbstractAction() {
            public void actionPerformed(ActionEvent e) {
                jComboBoxCirco.requestFocusInWindow();
            }
        });

        // The combo's own focused-component bindings are consulted before the window-wide map, so
        // Enter is bound here again to search while the combo has focus, and Space opens its
        // popup.
        jComboBoxCirco.getInputMap().put(KeyStroke.getKeyStroke(KeyEvent.VK_SPACE, 0), ACTION_OPENBOX);
        jComboBoxCirco.getInputMap().put(KeyStroke.getKeyStroke(KeyEvent.VK_ENTER, 0), ACTION_FIND);
        jComboBoxCirco.getActionMap().put(ACTION_FIND, new AbstractAction() {
            public void actionPerformed(ActionEvent e) {
                jButtonFind_actionPerformed(e);
            }
        });
        jComboBoxCirco.getActionMap().put(ACTION_OPENBOX, new AbstractAction() {
            public void actionPerformed(ActionEvent e) {
                jComboBoxCirco.showPopup();
            }
        });

        //tabulation
        this.setFocusTraversalPolicy(new FocusTraversalPolicy(){
            // Search-mode cycle: field, Nom, Organisation, combo, Find, list, Demandes, Edit,
            // sheet, Close, then back to the field. List mode skips the disabled search controls:
            // list, Demandes, Edit, sheet, Close, list. A component outside the cycle falls back
            // to the field or the list. The flag is read on each call, so a mode switch changes
            // the order at once.
            public Component getComponentAfter(Container focusCycleRoot, Component current) {
                if (m_bModeRecherche) {
                    if(current.equals(jTextFieldFind))
                        return jRadioButtonNom;
                    if(current.equals(jRadioButtonNom))
                        return jRadioButtonOrga;
                    if(current.equals(jRadioButtonOrga))
                        return jComboBoxCirco;
                    if(current.equals(jComboBoxCirco))
                        return jButtonFind;
                    if(current.equals(jButtonFind))
                        return jListResultat;
                    if(current.equals(jListResultat))
                        return jButtonViewDemandes;
                    if(current.equals(jButtonViewDemandes))
                        return jButtonEdit;
                    if(current.equals(jButtonEdit))
                        return jTextAreaFiche;
                    if(current.equals(jTextAreaFiche))
                        return jButtonClose;
                    if(current.equals(jButtonClose))
                        return jTextFieldFind;
                    
                    return jTextFieldFind;
                }
                else {
                    if(current.equals(jListResultat))
                        return jButtonViewDemandes;
                    if(current.equals(jButtonViewDemandes))
                        return jButtonEdit;
                    if(current.equals(jButtonEdit))
                        return jTextAreaFiche;
                    if(current.equals(jTextAreaFiche))
                        return jButtonClose;
                    if(current.equals(jButtonClose))
                        return jListResultat;
                    
                    return jListResultat;
                }
            }
            // Reverse of the forward cycle for Shift+Tab, e.g. in list mode going back from the
            // list lands on Close, and in search mode going back from the field lands on Close.
            public Component getComponentBefore(Container focusCycleRoot, Component current) {
                if (m_bModeRecherche) {
                    if(current.equals(jButtonClose))
                        return jTextAreaFiche;
                    if(current.equals(jTextAreaFiche))
                        return jButtonEdit;
                    if(current.equals(jButtonEdit))
                        return jButtonViewDemandes;
                    if(current.equals(jButtonViewDemandes))
                        return jListResultat;
                    if(current.equals(jListResultat))
                        return jButtonFind;
                    if(current.equals(jButtonFind))
                        return jComboBoxCirco;
                    if(current.equals(jComboBoxCirco))
                        return jRadioButtonOrga;
                    if(current.equals(jRadioButtonOrga))
                        return jRadioButtonNom;
                    if(current.equals(jRadioButtonNom))
                        return jTextFieldFind;
                    if(current.equals(jTextFieldFind))
                        return jButtonClose;
                    
                    return jTextFieldFind;
                }
                else {
                    if(current.equals(jButtonClose))
                        return jTextAreaFiche;
                    if(current.equals(jTextAreaFiche))
                        return jButtonEdit;
                    if(current.equals(jButtonEdit))
                        return jButtonViewDemandes;
                    if(current.equals(jButtonViewDemandes))
                        return jListResultat;
                    if(current.equals(jListResultat))
                        return jButtonClose;
                    
                    return jListResultat;
                }
            }
            // Initial focus follows the mode: the search field when searching, the list when
            // showing a given set of contacts.
            public Component getDefaultComponent(Container focusCycleRoot) {
                if (m_bModeRecherche) {
                    return jTextFieldFind;
                }
                else {
                    return jListResultat;
                }
            }
            // Close ends the cycle in both modes.
            public Component getLastComponent(Container focusCycleRoot) {
                return jButtonClose;
            }
            public Component getFirstComponent(Container focusCycleRoot) {
                if (m_bModeRecherche) {
                    return jTextFieldFind;
                }
                else {
                    return jListResultat;
                }
            }
        });
    }

    /**
     * Switches the mode flag and enables or disables only the search criteria; the list, the sheet
     * and the Edit, Demandes and Close buttons stay usable in both modes.
     */
    private void setFindEnabled(boolean b) {
        m_bModeRecherche=b;
        jButtonFind.setEnabled(b);
        jComboBoxCirco.setEnabled(b);
        jTextFieldFind.setEnabled(b);
        jRadioButtonNom.setEnabled(b);
        jRadioButtonOrga.setEnabled(b);
        jLabelCirco.setEnabled(b);
    }

    /**
     * Resets the criteria to their defaults and empties the list and the sheet; both entry points
     * call it before filling the window, so no earlier result or selection survives a reopen.
     */
    private void flushFind() {
        jRadioButtonNom.setSelected(true);
        jTextFieldFind.setText("");        
        jComboBoxCirco.setSelectedIndex(0);
        jTextAreaFiche.setText("");
        jListResultat.setListData(new ContactDATA[0]);
    }

    /**
     * Every call, even with false, switches to search mode and clears the window, which is why the
     * Close handler goes through super.setVisible instead.
     */
    public void setVisible(boolean b) {
        setFindEnabled(true);
        flushFind();
        jLabelResultat.setText("Résultat :");
        jTextFieldFind.requestFocusInWindow();
        super.setVisible(b);
    }

    /**
     * List-mode entry point: the contacts are set after flushFind because flushFind empties the
     * list; the vector's elements must be ContactDATA for the handlers' casts.
     */
    public void show(Vector contacts) {
        setFindEnabled(false);
        flushFind();
        jLabelResultat.setText("Liste des contacts de la demande :");
        jListResultat.setListData(contacts);
        jListResultat.requestFocusInWindow();
        super.setVisible(true);
    }

    /**
     * Must be called before the Demandes button is used, since that handler calls findByContact on
     * this reference.
     */
    public void registerIHM(RechercherDemandeIHM ihm){
        m_ihmRechercherDemande=ihm;
    }

    /**
     * The mode check matters because Enter is bound window-wide and in the combo, so it reaches
     * here in list mode too, where it does nothing. The controller gets the text, true for name
     * search or false for organisation, and the selected circonscription; e.g. 12 matches set the
     * label to "Résultat : 12 contacts". The sheet is cleared because the new list has no
     * selection.
     */
    void jButtonFind_actionPerformed(ActionEvent e) {
        if (m_bModeRecherche) {
            jListResultat.setListData(m_ctlRechercher.getContacts(
                    jTextFieldFind.getText(),
                    jRadioButtonNom.isSelected(),
                    (CircoDATA)jComboBoxCirco.getSelectedItem()));
            jTextAreaFiche.setText("");
            jLabelResultat.setText("Résultat : " + jListResultat.getModel().getSize() + " contacts");
            jListResultat.requestFocusInWindow();
        }
    }

    /**
     * Calls the superclass directly to hide without the reset done by the overridden setVisible.
     */
    void jButtonClose_actionPerformed(ActionEvent e) {
        super.setVisible(false);
    }

    /**
     * Also fires when the selection is cleared, e.g. by a new list; the guard skips that case, so
     * the cast only sees a selected contact.
     */
    void jListResultat_valueChanged(ListSelectionEvent e) {
        if (!jListResultat.isSelectionEmpty())
            jTextAreaFiche.setText(((ContactDATA)jListResultat.getSelectedValue()).getFiche());
    }

    /**
     * Any exception from the demandes window is caught and shown in an error dialog, with the text
     * passed through Tools.formatString and a stack trace printed only when debug is on; without a
     * selection an information dialog is shown instead.
     */
    void jButtonViewDemandes_actionPerformed(ActionEvent e) {
        if (!jListResultat.isSelectionEmpty()) {
            try {
                m_ihmRechercherDemande.findByContact((ContactDATA)jListResultat.getSelectedValue());
            }
            catch (Exception ex) {
                if (cf.debug())
                    ex.printStackTrace();
                JOptionPane.showMessageDialog(null,Tools.formatString(ex.toString(),55),
                    "Erreur interne", JOptionPane.ERROR_MESSAGE);
            }
        }
        else {
            JOptionPane.showMessageDialog(this,"Vous devez sélectionner un contact.","Action indéterminée", JOptionPane.INFORMATION_MESSAGE);
        }
    }

    /**
     * Hands the selected contact to the edit window; with nothing selected it shows the same
     * information dialog as the Demandes button.
     */
    void jButtonEdit_actionPerformed(ActionEvent e) {
        if (!jListResultat.isSelectionEmpty()) {
            m_ihmAddContact.edit((ContactDATA)jListResultat.getSelectedValue());
        }
        else {
            JOptionPane.showMessageDialog(this,"Vous devez sélectionner un contact.","Action indéterminée", JOptionPane.INFORMATION_MESSAGE);
        }
    }

    /**
     * Only a left click with a count of exactly 2 opens the editor; the handler ignores its event
     * argument, so null is passed.
     */
    void jListResultat_mouseClicked(MouseEvent e) {
        if (SwingUtilities.isLeftMouseButton(e) && e.getClickCount()==2) {
            jButtonEdit_actionPerformed(null);
        }
    }
}
