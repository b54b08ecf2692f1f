/*
 * Builds and runs a Swing form for entering a new request: problem and remark text, a contact
 * type, a priority, lists of establishments and contacts, and a date that is either automatic or
 * picked by hand. Pressing Enter in the establishment or contact field asks m_ctlRechercher for
 * matches and shows them in a yellow list floating in the frame's popup layer. The chosen entry is
 * appended to m_vEtabs or m_vContacts, which feed the visible lists. Saving checks the input, asks
 * for confirmation and hands everything to m_ctlAjouter.addDemande; on success the cancel handler
 * clears the form and hides the frame. The date mode lives in m_bDateAuto, and each text area
 * keeps its own UndoManager.
 */
package fennevo;

import java.awt.BorderLayout;
import java.awt.CardLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.GridLayout;
import java.awt.Insets;
import java.awt.Rectangle;
import java.awt.event.ActionEvent;
import java.awt.event.ComponentEvent;
import java.awt.event.FocusEvent;
import java.awt.event.InputEvent;
import java.awt.event.KeyEvent;
import java.awt.event.MouseEvent;
import java.awt.event.WindowEvent;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.HashMap;
import java.util.Vector;

import javax.swing.Action;
import javax.swing.ActionMap;
import javax.swing.BorderFactory;
import javax.swing.ButtonGroup;
import javax.swing.InputMap;
import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JLayeredPane;
import javax.swing.JList;
import javax.swing.JMenuItem;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JPopupMenu;
import javax.swing.JRadioButton;
import javax.swing.JScrollPane;
import javax.swing.JSpinner;
import javax.swing.JTextArea;
import javax.swing.JTextField;
import javax.swing.KeyStroke;
import javax.swing.SpinnerDateModel;
import javax.swing.SwingUtilities;
import javax.swing.border.TitledBorder;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;
import javax.swing.event.UndoableEditEvent;
import javax.swing.event.UndoableEditListener;
import javax.swing.text.DefaultEditorKit;
import javax.swing.undo.CannotRedoException;
import javax.swing.undo.CannotUndoException;
import javax.swing.undo.UndoManager;

/**
 * Form window reused across requests: the cancel handler hides and clears it rather than disposing
 * it, so the same instance can be shown again through setVisible. The handlers named
 * component_event are package-private. Listeners and key actions are registered in jbInit,
 * popupMenuInit and keyBindingInit as separate classes built with this frame.
 */
public class CreerIHM extends JFrame {
    /** hauteur en pixel des popup d'autocompletion */
    private static final int    POPUP_HEIGHT       = 110;
    /** nom de l'ecran affichant le panel de demande de creation de date */
    private static final String CARD_DATEAUTO      = "auto-date";
    /** nom de l'ecran affichant le panel de selection de date */
    private static final String CARD_DATESELECT    = "select-date";
    
    /** nom de l'action de validation */
    private static final String ACTION_SAVE        = "save";
    /** nom de l'action d'annulation */
    private static final String ACTION_CANCEL      = "cancel";
    /** nom de l'action d'ajout d'une etablissement */
    private static final String ACTION_NEWET       = "new-etablissement";
    /** nom de l'action d'ajout d'un contact */
    private static final String ACTION_NEWCT       = "new-contact";
    /** nom de l'action du focus sur le controle des contacts */
    private static final String ACTION_FOCUSCT     = "contact-focus";
    /** nom de l'action du focus sur le controle des etabs */
    private static final String ACTION_FOCUSET     = "etab-focus";
    /** nom de l'action du focus sur le controle de la solution */
    private static final String ACTION_FOCUSSOL    = "sol-focus";
    /** nom de l'action du focus sur le controle du probleme */
    private static final String ACTION_FOCUSPROB   = "prob-focus";
    /** nom de l'action du choix d'un etab dans la popup */
    private static final String ACTION_ETOK       = "popup-etab-ok";
    /** nom de l'action du FORCE quit du choix d'un etab dans la popup */
    private static final String ACTION_ETCANCEL   = "popup-etab-cancel";
    /** nom de l'action du choix d'un contact dans la popup */
    private static final String ACTION_CTOK       = "popup-contact-ok";
    /** nom de l'action du FORCE quit du choix d'un contact dans la popup */
    private static final String ACTION_CTCANCEL   = "popup-contact-cancel";
    /** nom de l'action de suppression d'un etab du control */
    private static final String ACTION_DELET       = "delete-etab";
    /** nom de l'action de suppression d'un contact du control */
    private static final String ACTION_DELCT       = "delete-conatct";
    /** nom de l'action undo de la zone du probleme */
    private static final String ACTION_UNDOPROB    = "undo-prob";
    /** nom de l'action redo de la zone du probleme */
    private static final String ACTION_REDOPROB    = "redo-prob";
    /** nom de l'action undo de la solution */
    private static final String ACTION_UNDOSOL     = "undo-sol";
    /** nom de l'action redo de la solution */
    private static final String ACTION_REDOSOL     = "redo-sol";
    
    /** configuration globale */
    private ConfigurationCTL    cf                 = Main.cf;
    /** IHM d'ajout d'un contact */
    private AjouterContactIHM   m_ihmAddContact;
    /** IHM d'ajout d'une etablissement */
    private AjouterEtabIHM      m_ihmAddEtab;
    /** DAO de recherche */
    private RechercherCTL       m_ctlRechercher;
    /** DAO d'ajout */
    private AjouterCTL          m_ctlAjouter;
    /** controle des etabs */
    private Vector              m_vEtabs           = new Vector();
    /** controle des contacts */
    private Vector              m_vContacts        = new Vector();
    /** date automatique : par defaut true */
    private boolean             m_bDateAuto        = true;
    /** interface graphique */
    private JPanel           jPanel1                    = new JPanel();
    private JLabel           jLabel1                    = new JLabel();
    private JLabel           jLabel2                    = new JLabel();
    private JLabel           jLabel5                    = new JLabel();
    /**
     * Shows the weekday of the spinner's date in brackets; jSpinnerDate_stateChanged rewrites it
     * on every value change.
     */
    private JLabel           jLabelDay                  = new JLabel();
    /**
     * Set to an empty string in jbInit and written nowhere else in this class.
     */
    private JLabel           jLabelToday                = new JLabel();
    /**
     * Holds a java.util.Date through the SpinnerDateModel set in jbInit.
     * jButtonSave_actionPerformed casts its value to Date and passes it to addDemande, whether the
     * date mode is automatic or manual.
     */
    private JSpinner         jSpinnerDate               = new JSpinner();
    private JScrollPane      jScrollPane1               = new JScrollPane();
    private JScrollPane      jScrollPaneSol             = new JScrollPane();
    /**
     * Problem text, package-private like the other fields without a modifier, so code in the same
     * package can reach it. It must be non-empty for a save to go through.
     */
    JTextArea                    jTextAreaProb              = new JTextArea();
    /**
     * Remark text, passed as the second text argument of addDemande; it may be left empty.
     */
    JTextArea                    jTextAreaSol               = new JTextArea();
    private JLabel           jLabel3                    = new JLabel();
    /**
     * Type choice. Téléphone is selected before the buttons join the group, and a ButtonGroup
     * keeps its one selection once set. getSelection() therefore returns a model when the save
     * handler parses its action command, instead of null.
     */
    private ButtonGroup      buttonGroupType             = new ButtonGroup();
    /**
     * Column of the four type buttons, laid out by gridLayout1.
     */
    private JPanel           jPanelType                 = new JPanel();
    private JRadioButton     jRadioButtonTypeMail        = new JRadioButton();
    private JRadioButton     jRadioButtonTypeTel         = new JRadioButton();
    private JRadioButton     jRadioButtonTypeDirect      = new JRadioButton();
    private JRadioButton     jRadioButtonTypeAuto        = new JRadioButton();
    /**
     * Four rows and one column, one row per type button; set in jbInit.
     */
    private GridLayout       gridLayout1                = new GridLayout();
    /**
     * Card panel switched by cardLayoutDate between the auto and select date cards.
     */
    private JPanel           jPanelDate                 = new JPanel();
    /**
     * Bottom row holding the Save and Cancel buttons in its default flow layout.
     */
    private JPanel           jPanel3                    = new JPanel();
    private JPanel           jPanelDateSelect           = new JPanel();
    private JPanel           jPanelDateAuto             = new JPanel();
    private JButton          jButtonSave                = new JButton();
    private JButton          jButtonCancel              = new JButton();
    private JButton          jButtonDateSelect          = new JButton();
    private JButton          jButtonDateAuto            = new JButton();
    private JPanel           jPanelEtab                 = new JPanel();
    private TitledBorder     titledBorder1;
    private JButton          jButtonAddEtab             = new JButton();
    JTextField               jTextFieldEtab             = new JTextField();
    /**
     * Scroll pane for jListEtab, the establishments already chosen for this request.
     */
    private JScrollPane      jScrollPane3               = new JScrollPane();
    /**
     * Displays m_vEtabs. Delete is bound to ACTION_DELET on it, and jListEtab_mouseClicked removes
     * the selection on a right double click.
     */
    private JList            jListEtab                  = new JList();
    private JScrollPane      jScrollPaneFindEtab        = new JScrollPane();
    /**
     * Suggestion list for establishments, filled by jTextFieldEtab_actionPerformed from the search
     * controller.
     */
    private JList            jListFindEtab              = new JList();
    private JPanel           jPanelContact              = new JPanel();
    private TitledBorder     titledBorder2;
    private JList            jListFindContact           = new JList();
    private JButton          jButtonAddContact          = new JButton();
    private JScrollPane      jScrollPaneFindContact     = new JScrollPane();
    JTextField               jTextFieldContact          = new JTextField();
    private JScrollPane      jScrollPane6               = new JScrollPane();
    /**
     * Displays m_vContacts, with the same removal keys and clicks as jListEtab.
     */
    private JList            jListContact               = new JList();
    private JLabel           jLabel4                    = new JLabel();
    private JPanel           jPanelPri                  = new JPanel();
    /**
     * Three rows and one column, one per priority button.
     */
    private GridLayout       gridLayout2                = new GridLayout();
    private JRadioButton     jRadioButtonPrioHigh       = new JRadioButton();
    private JRadioButton     jRadioButtonPrioNorm       = new JRadioButton();
    private JRadioButton     jRadioButtonPrioLow        = new JRadioButton();
    /**
     * Priority choice under the same rule as the type group: Normale is selected at start and
     * again after every reset. Its action commands 1 to 3 become the pri value on save.
     */
    private ButtonGroup      buttonGroupPri              = new ButtonGroup();
    private GridBagLayout    gridBagLayout1               = new GridBagLayout();
    private GridBagLayout    gridBagLayout2               = new GridBagLayout();
    private GridBagLayout    gridBagLayout3               = new GridBagLayout();
    private GridBagLayout    gridBagLayout4               = new GridBagLayout();
    /**
     * Switches jPanelDate between the auto card, which holds only the Différer button, and the
     * select card, which holds the spinner, weekday label and Auto button. The date button
     * handlers keep the shown card in step with m_bDateAuto.
     */
    private CardLayout       cardLayoutDate             = new CardLayout();
    /**
     * Establishment suggestion popup. It lives in the frame's layered pane rather than inside
     * jPanel1, so it can overlap the form below the text field. this_componentResized places it,
     * and it is visible only while a suggestion is being chosen.
     */
    private JPanel           jPanelFindEtab             = new JPanel();
    /**
     * Contact counterpart of jPanelFindEtab, placed under jTextFieldContact.
     */
    private JPanel           jPanelFindContact          = new JPanel();
    /**
     * The frame's own layered pane, kept after popupInit adds both find panels to its POPUP_LAYER.
     */
    private JLayeredPane     layeredPane;
    /**
     * Receives every undoable edit of the problem document through the listener added in jbInit;
     * the Ctrl+Z/Ctrl+Y actions and the context menu items act on it. Cancel discards its history,
     * so a reopened form cannot undo back into the previous request.
     */
    UndoManager                  undoManagerProb            = new UndoManager();
    /**
     * Context menu for the problem area, filled in popupMenuInit.
     */
    JPopupMenu                   jPopupMenuProb             = new JPopupMenu();
    JMenuItem                    jMenuItemUndoProb          = new JMenuItem();
    JMenuItem                    jMenuItemRedoProb          = new JMenuItem();
    /**
     * Set in popupMenuInit by JPopupMenu.add(Action), which returns a new menu item built around
     * the text area's own paste action.
     */
    JMenuItem                    jMenuItemPasteProb;
    JMenuItem                    jMenuItemCutProb;
    JMenuItem                    jMenuItemCopyProb;
    /**
     * Same role as undoManagerProb, for the remark area.
     */
    UndoManager                  undoManagerSol             = new UndoManager();
    JPopupMenu                   jPopupMenuSol              = new JPopupMenu();
    JMenuItem                    jMenuItemUndoSol           = new JMenuItem();
    JMenuItem                    jMenuItemRedoSol           = new JMenuItem();
    JMenuItem                    jMenuItemPasteSol;
    JMenuItem                    jMenuItemCutSol;
    JMenuItem                    jMenuItemCopySol;

    /*****
     * Initialise l'IHM d'ajout d'une demande
     * @param ihmAddContact l'IHM d'ajout d'un contact
     * @param ihmAddEtab l'IHM d'ajout d'une etablissement
     ****/
    public CreerIHM( AjouterContactIHM ihmAddContact, AjouterEtabIHM ihmAddEtab ) {
        // cree la fenetre
        super();
        // Registers this frame with the shared configuration before sizing and placing it from the
        // configuration's saved size and location. cf is read from Main.cf when the instance is
        // created, so Main.cf must be set by then, or this call fails with a NullPointerException.
        cf.registerIHM( this );
        this.setSize( cf.getCreerSize() );
        this.setLocation( cf.getCreerLocation() );
        
        // sauve les DAO
        m_ihmAddContact = ihmAddContact;
        m_ihmAddEtab    = ihmAddEtab;
        // The search and add controllers come from the configuration rather than from constructor
        // arguments; both are used throughout the handlers below.
        m_ctlRechercher = cf.getRechercherCTL();
        m_ctlAjouter    = cf.getAjouterCTL();
        
        // Build order: the context menus first, which also add the text areas' mouse listeners;
        // then components and layout; then key bindings; then the floating find panels. Any
        // exception from these steps goes to Tools.internalError instead of propagating, and the
        // remaining steps are then skipped, leaving the frame partly built.
        try {
            popupMenuInit();
            jbInit();
            keyBindingInit();
            popupInit();
        } catch( Exception e ) {
            Tools.internalError( e, "", cf.debug(), true );
        }
    }

    /*****
     * Initialise l'ecran
     ****/
    private void jbInit() throws Exception {
        // Etched white and grey borders titled Etablissement and Contact frame the two list
        // panels.
        titledBorder1 = new TitledBorder( BorderFactory.createEtchedBorder( Color.white,new Color( 134,134,134 ) ),"Etablissement :" );
        titledBorder2 = new TitledBorder( BorderFactory.createEtchedBorder( Color.white,new Color( 134,134,134 ) ),"Contact : ");
        jLabel1.setText( "Problème :" );
        jLabel2.setText( "Remarque :" );
        jPanel1.setLayout( gridBagLayout1 );
        jLabel3.setText( "Type :"  );
        jPanelType.setLayout( gridLayout1 );
        jRadioButtonTypeMail.setText( "E-mail" );
        jRadioButtonTypeMail.setMnemonic( 'e' );
        // These action commands are what the save handler parses into the type integer: E-mail 1,
        // Téléphone 2, Direct 3, Automatique 4.
        jRadioButtonTypeMail.setActionCommand( "1" );
        // Téléphone is the default type; jButtonCancel_actionPerformed restores it.
        jRadioButtonTypeTel.setSelected( true );
        jRadioButtonTypeTel.setText( "Téléphone" );
        jRadioButtonTypeTel.setMnemonic( 't' );
        jRadioButtonTypeTel.setActionCommand( "2" );
        jRadioButtonTypeDirect.setText( "Direct" );
        jRadioButtonTypeDirect.setMnemonic( 'd' );
        jRadioButtonTypeDirect.setActionCommand( "3" );
        jRadioButtonTypeAuto.setText( "Automatique" );
        jRadioButtonTypeAuto.setMnemonic( 'a' );
        jRadioButtonTypeAuto.setActionCommand( "4" );
        gridLayout1.setRows( 4 );
        gridLayout1.setColumns( 1 );
        jButtonDateSelect.setText( "Différer" );
        jButtonDateSelect.setMargin( new Insets( 0,2,0,2 ));
        // Différer switches the form to manual date selection.
        jButtonDateSelect.addActionListener( new java.awt.event.ActionListener() {            public void actionPerformed( ActionEvent e ) {
                jButtonDateSelect_actionPerformed(e );
            }
        });
        jButtonDateAuto.setText( "Auto" );
        jButtonDateAuto.setMargin( new Insets( 0,2,0,2 ));
        jButtonDateAuto.addActionListener( new java.awt.event.ActionListener() {
            public void actionPerformed( ActionEvent e ) {
                jButtonDateAuto_actionPerformed( e );
            }
        });
        // CardLayout shows the first card added, here CARD_DATEAUTO, which matches m_bDateAuto
        // starting as true.
        jPanelDate.setLayout( cardLayoutDate );
        jPanelDate.add( jPanelDateAuto, CARD_DATEAUTO );
        jPanelDate.add( jPanelDateSelect,CARD_DATESELECT );
        // The no-argument SpinnerDateModel starts at the current client time and has no bounds.
        // The editor formats only day, month and year, but the Date value still carries a time of
        // day, which matters for the comparisons in jButtonSave_actionPerformed.
        jSpinnerDate.setModel( new SpinnerDateModel());
        jSpinnerDate.setEditor(new JSpinner.DateEditor(jSpinnerDate, "dd/MM/yyyy"));
        // Every value change refreshes the weekday label through jSpinnerDate_stateChanged.
        jSpinnerDate.addChangeListener( new ChangeListener() {
                public void stateChanged( ChangeEvent e ) {
                    jSpinnerDate_stateChanged( e );
                }
            });
        jLabel5.setText( "Demande datant du" );
        jLabelToday.setText( "" );
        jPanelDateSelect.setLayout( gridBagLayout4 );
        // Columns of the select card: label 0, spinner 1, weekday 2, jLabelToday 3, Auto button 4.
        // Only the button's column has weight 1.0, so extra width goes there and its EAST anchor
        // pins it to the right edge.
        jPanelDateSelect.add( jLabel5,            new GridBagConstraints(0, 0, 1, 1, 0.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(3, 6, 0, 0), 0, 0));
        jPanelDateSelect.add( jLabelDay,           new GridBagConstraints(2, 0, 1, 1, 0.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(3, 0, 0, 0), 0, 0));
        jPanelDateSelect.add( jSpinnerDate,        new GridBagConstraints(1, 0, 1, 1, 0.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(3, 6, 0, 0), 0, 0));
        jPanelDateSelect.add( jLabelToday,         new GridBagConstraints(3, 0, 1, 1, 0.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(3, 12, 0, 0), 0, 0));
        jPanelDateSelect.add( jButtonDateAuto,     new GridBagConstraints(4, 0, 1, 1, 1.0, 0.0, GridBagConstraints.EAST, GridBagConstraints.NONE, new Insets(3, 0, 0, 6), 0, 0));
        // Auto card: a right-aligned flow holding only the Différer button.
        jPanelDateAuto.setLayout( new FlowLayout( FlowLayout.TRAILING,6,3 ));
        jPanelDateAuto.add( jButtonDateSelect );
        jButtonSave.setText( "Enregistrer" );
        jButtonSave.addActionListener( new java.awt.event.ActionListener() {
            public void actionPerformed( ActionEvent e ) {
                jButtonSave_actionPerformed( e );
            }
        });
        jButtonCancel.setText( "Annuler" );
        jButtonCancel.addActionListener( new java.awt.event.ActionListener() {
            public void actionPerformed( ActionEvent e ) {
                jButtonCancel_actionPerformed( e );
            }
        });
        this.setTitle( "Nouvelle demande" );
        // Closing the window has no built-in effect; closing behaviour is left to the window
        // listener registered next.
        this.setDefaultCloseOperation( JFrame.DO_NOTHING_ON_CLOSE );
        this.addWindowListener( new CreerIHMClosure6( this ));
        jTextAreaProb.setWrapStyleWord( true );
        jTextAreaProb.setLineWrap( true );
        // Records each edit of the problem document so undo and redo can replay it. Because the
        // listener sits on the document, edits made by setText are recorded too, including the
        // clearing done on cancel, until discardAllEdits drops them.
        jTextAreaProb.getDocument().addUndoableEditListener( new UndoableEditListener() {
                public void undoableEditHappened(UndoableEditEvent e) {
                    undoManagerProb.addEdit(e.getEdit());
                }
            });
        jTextAreaSol.setWrapStyleWord( true );
        jTextAreaSol.setLineWrap( true );
        // Same recording for the remark document, into its own undo manager, so the two areas
        // never undo each other's edits.
        jTextAreaSol.getDocument().addUndoableEditListener( new UndoableEditListener() {
                public void undoableEditHappened(UndoableEditEvent e) {
                    undoManagerSol.addEdit(e.getEdit());
                }
                });
        jPanelEtab.setBorder(titledBorder1);
        // Minimum and preferred height are POPUP_HEIGHT; width 83 is only a floor, because the
        // GridBag HORIZONTAL fill stretches the panel across its cell.
        jPanelEtab.setMinimumSize( new Dimension( 83,POPUP_HEIGHT ));
        jPanelEtab.setPreferredSize( new Dimension( 83,POPUP_HEIGHT ));
        jPanelEtab.setLayout( gridBagLayout2 );
        jButtonAddEtab.setMargin( new Insets( 0,2,0,2 ));
        jButtonAddEtab.setText( "Nouveau" );
        jButtonAddEtab.addActionListener( new java.awt.event.ActionListener() {
            public void actionPerformed( ActionEvent e ) {
                jButtonAddEtab_actionPerformed(e );
            }
        });
        // Enter in the establishment field runs the search.
        jTextFieldEtab.addActionListener( new java.awt.event.ActionListener() {
            public void actionPerformed( ActionEvent e ) {
                jTextFieldEtab_actionPerformed( e );
            }
        });
        jTextFieldEtab.addMouseListener( new CreerIHMClosure11( this ));
        // Once laid out, the BorderLayout of each find panel overrides these fixed bounds on the
        // find scroll panes; the visible size comes from the bounds that this_componentResized
        // gives the panels.
        jScrollPaneFindEtab.setBounds( new Rectangle( 10,48,329,33 ));
        jPanelContact.setBorder(titledBorder2);
        jPanelContact.setMinimumSize( new Dimension( 83,POPUP_HEIGHT ));
        jPanelContact.setPreferredSize( new Dimension( 83,POPUP_HEIGHT ));
        jPanelContact.setLayout( gridBagLayout3 );
        jButtonAddContact.addActionListener( new java.awt.event.ActionListener() {
            public void actionPerformed(ActionEvent e ) {
                jButtonAddContact_actionPerformed(e );
            }
        });
        jButtonAddContact.setText( "Nouveau" );
        jButtonAddContact.setMargin( new Insets( 0,2,0,2 ));
        jScrollPaneFindContact.setBounds( new Rectangle( 12,45,438,33 ));
        // Enter in the contact field runs the contact search.
        jTextFieldContact.addActionListener( new java.awt.event.ActionListener() {
            public void actionPerformed( ActionEvent e ) {
                jTextFieldContact_actionPerformed( e );
            }
        });
        jTextFieldContact.addMouseListener( new CreerIHMClosure14( this ));
        jLabel4.setText( "Priorité :" );
        jPanelPri.setLayout( gridLayout2 );
        gridLayout2.setRows( 3 );
        gridLayout2.setColumns( 1 );
        jRadioButtonPrioHigh.setText( "Haute" );
        jRadioButtonPrioHigh.setMnemonic( 'h' );
        // Priority action commands: Haute 1, Normale 2, Basse 3. Normale is the default.
        jRadioButtonPrioHigh.setActionCommand( "1" );
        jRadioButtonPrioNorm.setSelected( true );
        jRadioButtonPrioNorm.setText( "Normale" );
        jRadioButtonPrioNorm.setMnemonic( 'n' );
        jRadioButtonPrioNorm.setActionCommand( "2" );
        jRadioButtonPrioLow.setText( "Basse" );
        jRadioButtonPrioLow.setMnemonic( 'b' );
        jRadioButtonPrioLow.setActionCommand( "3" );
        jListFindEtab.addMouseListener( new CreerIHMClosure15( this ));
        jListFindEtab.addFocusListener( new CreerIHMClosure16( this ));
        jListFindContact.addMouseListener( new CreerIHMClosure17( this ));
        jListFindContact.addFocusListener( new CreerIHMClosure18( this ));
        // Grouping makes each set of radio buttons mutually exclusive. A button already selected
        // when added becomes the group's selection.
        buttonGroupType.add( jRadioButtonTypeMail );
        buttonGroupType.add( jRadioButtonTypeTel );
        buttonGroupType.add( jRadioButtonTypeDirect );
        buttonGroupType.add( jRadioButtonTypeAuto );
        buttonGroupPri.add( jRadioButtonPrioHigh );
        buttonGroupPri.add( jRadioButtonPrioNorm );
        buttonGroupPri.add( jRadioButtonPrioLow );
        // Rows of jPanel1: 0 the date cards across all columns; 1–2 the type label and buttons on
        // the left, with the establishment panel spanning columns 1–2; 3 the contact panel; 4–5
        // the problem label and area; 6–7 the remark label and area beside the priority buttons; 8
        // Save and Cancel. Only the problem area has vertical weight, so it alone grows taller
        // with the window.
        this.getContentPane().add( jPanel1, BorderLayout.CENTER );
        jPanelEtab.add( jButtonAddEtab,  new GridBagConstraints(1, 0, 1, 1, 0.0, 0.0, GridBagConstraints.CENTER, GridBagConstraints.NONE, new Insets(0, 3, 0, 3), 0, 0));
        jPanelEtab.add( jTextFieldEtab,   new GridBagConstraints(0, 0, 1, 1, 1.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, new Insets(0, 3, 0, 0), 0, 0));
        jPanelEtab.add( jScrollPane3,     new GridBagConstraints(0, 1, 2, 1, 1.0, 1.0, GridBagConstraints.NORTH, GridBagConstraints.BOTH, new Insets(3, 3, 3, 3), 0, 0));
        jPanel1.add( jPanelDate,            new GridBagConstraints(0, 0, 3, 1, 1.0, 0.0, GridBagConstraints.NORTH, GridBagConstraints.HORIZONTAL, new Insets(0, 0, 0, 0), 0, 0));
        jPanel1.add( jLabel3,              new GridBagConstraints(0, 1, 1, 1, 0.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(0, 6, 0, 0), 0, 0));
        // The negative ipady shrinks the type panel 20 pixels below its preferred height.
        jPanel1.add( jPanelType,         new GridBagConstraints(0, 2, 1, 1, 0.0, 0.0, GridBagConstraints.NORTHWEST, GridBagConstraints.NONE, new Insets(3, 20, 0, 10), 0, -20));
        jPanel1.add( jPanelEtab,                    new GridBagConstraints(1, 1, 2, 2, 1.0, 0.0, GridBagConstraints.NORTH, GridBagConstraints.HORIZONTAL, new Insets(0, 0, 0, 6), 0, 0));
        jPanelType.add( jRadioButtonTypeMail, null);
        jPanelType.add( jRadioButtonTypeTel, null);
        jPanelType.add( jRadioButtonTypeDirect, null);
        jPanelType.add( jRadioButtonTypeAuto, null);
        jPanel1.add( jPanelContact,           new GridBagConstraints(0, 3, 3, 1, 1.0, 0.0,GridBagConstraints.NORTH, GridBagConstraints.HORIZONTAL, new Insets(0, 6, 0, 6), 0, 0));
        jPanelContact.add( jTextFieldContact,    new GridBagConstraints(0, 0, 1, 1, 1.0, 0.0, GridBagConstraints.WEST,   GridBagConstraints.HORIZONTAL, new Insets(0, 3, 0, 0), 0, 0));
        jPanelContact.add( jButtonAddContact,   new GridBagConstraints(1, 0, 1, 1, 0.0, 0.0, GridBagConstraints.CENTER, GridBagConstraints.NONE, new Insets(0, 3, 0, 3), 0, 0));
        jPanelContact.add( jScrollPane6,       new GridBagConstraints(0, 1, 2, 1, 1.0, 1.0, GridBagConstraints.CENTER, GridBagConstraints.BOTH, new Insets(3, 3, 3, 3), 0, 0));
        jPanel1.add( jLabel1,             new GridBagConstraints(0, 4, 3, 1, 0.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(6, 6, 0, 6), 0, 0));
        jPanel1.add(jScrollPane1,          new GridBagConstraints(0, 5, 3, 1, 1.0, 1.0, GridBagConstraints.NORTH, GridBagConstraints.BOTH, new Insets(3, 12, 0, 12), 0, 0));
        jPanel1.add(jLabel2,              new GridBagConstraints(0, 6, 2, 1, 1.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, new Insets(6, 6, 0, 0), 0, 0));
        jPanel1.add(jLabel4,              new GridBagConstraints(2, 6, 1, 1, 0.0, 0.0,GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(6, 6, 0, 6), 0, 0));
        jPanel1.add( jScrollPaneSol,      new GridBagConstraints(0, 7, 2, 1, 1.0, 0.0, GridBagConstraints.EAST, GridBagConstraints.BOTH, new Insets(3, 12, 0, 0), 0, 0));
        jPanel1.add( jPanelPri,              new GridBagConstraints(2, 7, 1, 1, 0.0, 0.0,GridBagConstraints.NORTHWEST, GridBagConstraints.NONE, new Insets(3, 20, 0, 12), 0, 0));
        jPanelPri.add( jRadioButtonPrioHigh, null);
        jPanelPri.add( jRadioButtonPrioNorm, null);
        jPanelPri.add( jRadioButtonPrioLow, null);
        jPanel1.add( jPanel3, new GridBagConstraints(0, 8, 3, 1, 1.0, 0.0, GridBagConstraints.NORTH, GridBagConstraints.HORIZONTAL, new Insets(6, 0, 6, 0), 0, 0));
        jPanel3.add( jButtonSave, null);
        jPanel3.add( jButtonCancel, null);
        jScrollPaneSol.getViewport().add( jTextAreaSol, null);
        // The text areas and lists go into their scroll panes' viewports after the panes are
        // placed. The two find lists are wrapped here but attached to the frame only in popupInit.
        jScrollPane1.getViewport().add( jTextAreaProb, null);
        jScrollPane6.getViewport().add( jListContact, null);
        jScrollPaneFindContact.getViewport().add( jListFindContact, null);
        jScrollPane3.getViewport().add( jListEtab, null);
        jScrollPaneFindEtab.getViewport().add( jListFindEtab, null);
        // this_componentResized, which realigns the popups, is also queued from setVisible.
        this.addComponentListener( new CreerIHMClosure19( this ));
        jListEtab.addMouseListener( new CreerIHMClosure20( this ));
        jListContact.addMouseListener( new CreerIHMClosure21( this ));
    }

    /*****
     * Intialise le composant des popups pour l'autocompletion
     *
     * @exception Exception quand erreur d'init
     ****/
    private void popupInit() throws Exception {
        // Both find panels use BorderLayout, so their scroll pane fills whatever bounds
        // this_componentResized assigns.
        jPanelFindEtab.setLayout( new BorderLayout());
        jPanelFindContact.setLayout( new BorderLayout());
        // The pale yellow background marks the lists as suggestion popups.
        jListFindEtab.setBackground( new Color( 0xff,0xff,0x99 ));
        jListFindContact.setBackground( new Color( 0xff,0xff,0x99 ));
        jPanelFindEtab.add( jScrollPaneFindEtab,BorderLayout.CENTER );
        jPanelFindContact.add( jScrollPaneFindContact,BorderLayout.CENTER );
        
        layeredPane = this.getLayeredPane();
        // POPUP_LAYER is painted above the layer holding the content pane, so the suggestions
        // cover the fields beneath them.
        layeredPane.add( jPanelFindEtab,JLayeredPane.POPUP_LAYER );
        layeredPane.add( jPanelFindContact,JLayeredPane.POPUP_LAYER );
        
        // Hidden until a search runs. The list action handlers, the focus-lost handlers and cancel
        // hide them again.
        jPanelFindEtab.setVisible( false );
        jPanelFindContact.setVisible( false );
    }
    
    /*****
     * initialise les associations clavier des boutons et menus
     *
     * @exception Exception quand erreur d'init
     ****/
    private void keyBindingInit() throws Exception {
        // keyBinding et actions du panel principal (et des menu)
        InputMap inMap = jPanel1.getInputMap( JComponent.WHEN_IN_FOCUSED_WINDOW );
        // WHEN_IN_FOCUSED_WINDOW makes these keys work wherever focus sits in the frame, but a
        // focused component's own binding comes first. Enter in a JTextField fires its action
        // listeners (here the search), and in a JTextArea it inserts a line break, so Enter
        // reaches ACTION_SAVE only from other components.
        ActionMap acMap = jPanel1.getActionMap();
        
        // Each key is mapped to an action name; the same name must be put into acMap below for the
        // key to do anything.
        inMap.put( KeyStroke.getKeyStroke( KeyEvent.VK_ENTER,0 ), ACTION_SAVE );
        inMap.put( KeyStroke.getKeyStroke( KeyEvent.VK_F10,0 ), ACTION_SAVE );
        inMap.put( KeyStroke.getKeyStroke( KeyEvent.VK_ESCAPE,0 ), ACTION_CANCEL );
        inMap.put( KeyStroke.getKeyStroke( KeyEvent.VK_F9,0 ), ACTION_NEWCT );
        inMap.put( KeyStroke.getKeyStroke( KeyEvent.VK_F8,0 ), ACTION_NEWET );
        
        // Ctrl+R, Ctrl+P, Ctrl+E and Ctrl+O map to the focus actions for remark, problem,
        // establishment and contact.
        inMap.put( KeyStroke.getKeyStroke( KeyEvent.VK_R,InputEvent.CTRL_MASK), ACTION_FOCUSSOL );
        inMap.put( KeyStroke.getKeyStroke( KeyEvent.VK_P,InputEvent.CTRL_MASK), ACTION_FOCUSPROB);
        inMap.put( KeyStroke.getKeyStroke( KeyEvent.VK_E,InputEvent.CTRL_MASK), ACTION_FOCUSET );
        inMap.put( KeyStroke.getKeyStroke( KeyEvent.VK_O,InputEvent.CTRL_MASK), ACTION_FOCUSCT );
        
        acMap.put( ACTION_SAVE,new CreerIHMClosure22( this ));
        acMap.put( ACTION_CANCEL,new CreerIHMClosure23( this ));
        acMap.put( ACTION_NEWCT,new CreerIHMClosure24( this ));
        acMap.put( ACTION_NEWET,new CreerIHMClosure25( this ));
        acMap.put( ACTION_FOCUSCT,new CreerIHMClosure26( this ));
        acMap.put( ACTION_FOCUSET,new CreerIHMClosure27( this ));
        acMap.put( ACTION_FOCUSPROB,new CreerIHMClosure28( this ));
        acMap.put( ACTION_FOCUSSOL,new CreerIHMClosure29( this ));
        
        // keyBinding et actions pour les panels de recherche
        jPanelFindEtab.getInputMap( JComponent.WHEN_ANCESTOR_OF_FOCUSED_COMPONENT ).put( KeyStroke.getKeyStroke( KeyEvent.VK_ENTER,0 ),ACTION_ETOK );
        jPanelFindEtab.getInputMap( JComponent.WHEN_ANCESTOR_OF_FOCUSED_COMPONENT ).put( KeyStroke.getKeyStroke( KeyEvent.VK_ESCAPE,0 ),ACTION_ETCANCEL );
        // WHEN_ANCESTOR_OF_FOCUSED_COMPONENT means Enter and Escape reach these actions only while
        // focus is inside the find panel, that is on its list. This is why the search handlers
        // move focus to the list. These bindings are checked before the window-wide Enter for
        // saving.
        jPanelFindEtab.getActionMap().put( ACTION_ETOK,new CreerIHMClosure30( this ));
        jPanelFindEtab.getActionMap().put( ACTION_ETCANCEL,new CreerIHMClosure31( this ));
        
        jPanelFindContact.getInputMap( JComponent.WHEN_ANCESTOR_OF_FOCUSED_COMPONENT ).put( KeyStroke.getKeyStroke( KeyEvent.VK_ENTER,0 ),ACTION_CTOK );
        jPanelFindContact.getInputMap( JComponent.WHEN_ANCESTOR_OF_FOCUSED_COMPONENT ).put( KeyStroke.getKeyStroke( KeyEvent.VK_ESCAPE,0 ),ACTION_CTCANCEL );
        // Same Enter and Escape arrangement for the contact suggestion panel.
        jPanelFindContact.getActionMap().put( ACTION_CTOK, new CreerIHMClosure32( this ));
        jPanelFindContact.getActionMap().put( ACTION_CTCANCEL,new CreerIHMClosure33( this ));
        
        // keyBinding et actions pour les liste de la forme
        jListEtab.getInputMap().put( KeyStroke.getKeyStroke( KeyEvent.VK_DELETE,0 ),ACTION_DELET );
        // Delete is bound in the list's own focused map, so it acts only on the list that has
        // focus.
        jListEtab.getActionMap().put( ACTION_DELET,new CreerIHMClosure34( this ));
        jListContact.getInputMap().put( KeyStroke.getKeyStroke( KeyEvent.VK_DELETE,0 ),ACTION_DELCT );
        jListContact.getActionMap().put( ACTION_DELCT,new CreerIHMClosure35( this ));
        
        // keyBinding et actions pour les zones de textes
        jTextAreaProb.getInputMap().put( KeyStroke.getKeyStroke( KeyEvent.VK_Z,InputEvent.CTRL_MASK), ACTION_UNDOPROB);
        // Ctrl+Z and Ctrl+Y live in each text area's focused map, so they apply only while that
        // area has focus, and each works on its own undo manager.
        jTextAreaProb.getInputMap().put( KeyStroke.getKeyStroke( KeyEvent.VK_Y,InputEvent.CTRL_MASK), ACTION_REDOPROB);
        jTextAreaProb.getActionMap().put( ACTION_UNDOPROB,new CreerIHMClosure36( this ));
        jTextAreaProb.getActionMap().put( ACTION_REDOPROB,new CreerIHMClosure37( this ));
        
        jTextAreaSol.getInputMap().put( KeyStroke.getKeyStroke( KeyEvent.VK_Z,InputEvent.CTRL_MASK), ACTION_UNDOSOL);
        jTextAreaSol.getInputMap().put( KeyStroke.getKeyStroke( KeyEvent.VK_Y,InputEvent.CTRL_MASK), ACTION_REDOSOL);
        jTextAreaSol.getActionMap().put( ACTION_UNDOSOL,new CreerIHMClosure38( this ));
        jTextAreaSol.getActionMap().put( ACTION_REDOSOL,new CreerIHMClosure39( this ));
    }
    
    /*****
     * Initialise les menus popups des zone de texte
     * @exception Exception erreur dans l'initialisation
     ****/
    private void popupMenuInit() throws Exception {
        // Indexes the text areas' built-in editor actions by Action.NAME, so the cut, copy, paste
        // and select-all items reuse them under French labels. If two actions share a name, the
        // later one wins in the map.
        JMenuItem tempAction;
        HashMap hmProb    = new HashMap();
        Action[] tmpActionsProb = jTextAreaProb.getActions();
        int i = 0;
        // Both arguments of put read the same element: Java evaluates them left to right, and the
        // increment in tmpActionsProb[i++] takes effect only after that element is fetched. This
        // advances the loop by one each time.
        while( i < tmpActionsProb.length )
            hmProb.put( tmpActionsProb[i].getValue( Action.NAME ), tmpActionsProb[i++] );
        
        HashMap hmSol = new HashMap();
        Action[] tmpActionsSol = jTextAreaSol.getActions();
        i = 0;
        while( i < tmpActionsSol.length )
            hmSol.put( tmpActionsSol[i].getValue( Action.NAME ), tmpActionsSol[i++] );
        
        // The Undo and Redo items call handlers that swallow CannotUndoException and
        // CannotRedoException, so clicking them with no history does nothing.
        jMenuItemUndoProb.setText( "Annuler" );
        jMenuItemUndoProb.addActionListener(new java.awt.event.ActionListener() {
                public void actionPerformed( ActionEvent e ) {
                    jMenuItemUndoProb_actionPerformed( e );
                }
            });
        jMenuItemRedoProb.setText( "Rétablir" );
        jMenuItemRedoProb.addActionListener(new java.awt.event.ActionListener() {
                public void actionPerformed( ActionEvent e ) {
                    jMenuItemRedoProb_actionPerformed(e );
                }
            });
        jPopupMenuProb.add( jMenuItemUndoProb );
        jPopupMenuProb.add( jMenuItemRedoProb );
        jPopupMenuProb.addSeparator();
        // JPopupMenu.add(Action) creates and returns a menu item for the action. Its text is then
        // replaced by the French label, while the behaviour stays the editor's cut action.
        jMenuItemCutProb = jPopupMenuProb.add(((Action)hmProb.get(DefaultEditorKit.cutAction)));
        jMenuItemCutProb.setText( "Couper" );
        jMenuItemCopyProb = jPopupMenuProb.add(( Action )hmProb.get(DefaultEditorKit.copyAction ));
        jMenuItemCopyProb.setText( "Copier" );
        jMenuItemPasteProb = jPopupMenuProb.add(((Action)hmProb.get(DefaultEditorKit.pasteAction)));
        jMenuItemPasteProb.setText( "Coller" );
        jPopupMenuProb.addSeparator();
        // tempAction is reused for the select-all item of both menus; no field keeps it.
        tempAction = jPopupMenuProb.add(((Action)hmProb.get(DefaultEditorKit.selectAllAction)));
        tempAction.setText( "Sélectionner tout" );
        
        jMenuItemUndoSol.setText( "Annuler" );
        jMenuItemUndoSol.addActionListener( new java.awt.event.ActionListener() {            public void actionPerformed( ActionEvent e ) {
                jMenuItemUndoSol_actionPerformed( e );
            }
        });
        jMenuItemRedoSol.setText( "Rétablir" );
        jMenuItemRedoSol.addActionListener(new java.awt.event.ActionListener() {
                public void actionPerformed( ActionEvent e ) {
                    jMenuItemRedoSol_actionPerformed(e );
                }
            });
        jPopupMenuSol.add( jMenuItemUndoSol );
        jPopupMenuSol.add( jMenuItemRedoSol );
        jPopupMenuSol.addSeparator();
        // Built the same way for the remark menu, from the actions jTextAreaSol reports.
        jMenuItemCutSol = jPopupMenuSol.add(((Action)hmSol.get(DefaultEditorKit.cutAction)));
        jMenuItemCutSol.setText( "Couper" );
        jMenuItemCopySol = jPopupMenuSol.add(( Action )hmSol.get(DefaultEditorKit.copyAction ));
        jMenuItemCopySol.setText( "Copier" );
        jMenuItemPasteSol = jPopupMenuSol.add(((Action)hmSol.get(DefaultEditorKit.pasteAction)));
        jMenuItemPasteSol.setText( "Coller" );
        jPopupMenuSol.addSeparator();
        tempAction = jPopupMenuSol.add(((Action)hmSol.get(DefaultEditorKit.selectAllAction)));
        tempAction.setText( "Sélectionner tout" );
        
        // The mouse listeners on the text areas are attached here, after both menus are complete.
        jTextAreaProb.addMouseListener( new CreerIHMClosure44( this ));
        jTextAreaSol.addMouseListener( new CreerIHMClosure45( this ));
    }
    
    /*****
     * Demande une confirmation des enregistrement de la demande
     *
     * @return true si vrai, sinon false
     ****/
    private boolean confirm() {
        // Returns true only on Yes. No, or closing the dialog (CLOSED_OPTION), returns false, so
        // saving goes ahead only on an explicit Yes.
        int res = JOptionPane.showConfirmDialog( this,"Etes vous sûr de vouloir enregistrer\nces données ?","Confirmation de mise à jour",  JOptionPane.YES_NO_OPTION, JOptionPane.WARNING_MESSAGE );
        if( res == JOptionPane.YES_OPTION )
            return true;
        else
            return false;
    }
    
    /*****
     * Demande une confirmation d'annulation de l'ajout d'une demande
     * 
     * @return true si vrai, sinon false
     ****/
    final boolean confirmCancel() {
        // Same Yes-only rule as confirm, for abandoning the request without saving.
        int res = JOptionPane.showConfirmDialog( this,"Etes vous sûr de vouloir annuler sans enregistrer ?","Confirmation d'annulation",  JOptionPane.YES_NO_OPTION, JOptionPane.WARNING_MESSAGE );
        if( res == JOptionPane.YES_OPTION )
            return true;
        else
            return false;
    }
    
    /*****
     * Ajoute un contact à la liste
     *
     * @param ct le contact a ajouter
     ****/
    private void addContact( ContactDATA ct ) {
        // Vector.contains uses equals, so a contact already listed under ContactDATA's equals is
        // not added twice. Calling setListData again after each change makes the JList show the
        // updated content.
        if( !m_vContacts.contains( ct )) {
            m_vContacts.add( ct );
            jListContact.setListData( m_vContacts );
        }
    }
    
    /*****
     * Ajoute un etablissement à la liste
     *
     * @param et l'etablissement a ajouter
     ****/
    private void addEtab( EtabDATA et ) {
        // Same duplicate check and list refresh for establishments, under EtabDATA's equals.
        if( !m_vEtabs.contains( et )) {
            m_vEtabs.add( et );
            jListEtab.setListData( m_vEtabs );
        }
    }
    
    /*****
     * ajoute automatiquement le dernier nouveau contact enregistré à la liste
     ****/
    public void notifyNewContact() {
        // Fetches the most recently created contact from the search controller and adds it;
        // addContact skips it if it is already listed.
        addContact( m_ctlRechercher.getLastNewContact());
    }
    
    /*****
     * ajoute automatiquement le dernier nouveau etablisseemnt enregistré à la liste
     ****/
    public void notifyNewEtab() {
        // Establishment counterpart of notifyNewContact.
        addEtab( m_ctlRechercher.getLastNewEtab());
    }
    
    /**
     * Returns every input to its starting state and hides the frame. It is also called after a
     * successful save, from this_windowClosing, and with a null event; it never asks for
     * confirmation itself.
     */
    void jButtonCancel_actionPerformed( ActionEvent e ) {
        // on vide tout
        jTextFieldContact.setText( "" );
        jTextFieldEtab.setText( "" );
        // The suggestion lists get fresh empty Vectors. m_vContacts and m_vEtabs are cleared in
        // place, keeping the same Vector objects that addContact, addEtab and the save handler
        // use.
        jListFindContact.setListData( new Vector());
        jListFindEtab.setListData( new Vector());
        m_vContacts.clear();
        m_vEtabs.clear();
        jTextAreaProb.setText( "" );
        jTextAreaSol.setText( "" );
        // Discarding must come after clearing the text: setText itself records undoable edits, so
        // discarding first would let Ctrl+Z bring the old request text back.
        undoManagerProb.discardAllEdits();
        undoManagerSol.discardAllEdits();
        jRadioButtonPrioNorm.setSelected( true );
        jRadioButtonTypeTel.setSelected( true );
        jPanelFindEtab.setVisible( false );
        jPanelFindContact.setVisible( false );
        // The null event is ignored by the date handler. This sets m_bDateAuto back to true and
        // shows the auto card.
        jButtonDateAuto_actionPerformed( null );
        // Calls the overridden setVisible, which also queues a popup realignment.
        this.setVisible( false );
    }
    
    void jButtonAddEtab_actionPerformed( ActionEvent e ) {
        // Hands this frame to the add-establishment form's setVisible.
        m_ihmAddEtab.setVisible( this );
    }
    
    void jButtonAddContact_actionPerformed( ActionEvent e ) {
        m_ihmAddContact.setVisible( this );
    }
    
    /**
     * Runs on Enter in the field and from jTextFieldEtab_mouseClicked. getEtabs' result becomes
     * the suggestion list, and index 0 is preselected so Enter picks the first match at once. On
     * an empty result, JList ignores an index beyond its size, so the selection stays empty.
     */
    void jTextFieldEtab_actionPerformed( ActionEvent e ) {
        jListFindEtab.setListData( m_ctlRechercher.getEtabs( jTextFieldEtab.getText()));
        jListFindEtab.setSelectedIndex( 0 );
        jPanelFindEtab.setVisible( true );
        // Focus moves to the list so the find panel's Enter and Escape bindings, which require
        // focus inside the panel, can fire.
        jListFindEtab.requestFocusInWindow();
    }
    
    /**
     * A single left click picks the clicked entry, because the list has already selected it on
     * mouse press, before mouseClicked runs.
     */
    void jListFindEtab_mouseClicked( MouseEvent e ) {
        if( e.getClickCount() == 1 && SwingUtilities.isLeftMouseButton( e ))
            jListFindEtab_actionPerformed( null );
    }
    
    /**
     * Adds the selected establishment, if any, then hides the popup and returns focus to the
     * field. With an empty selection, as after a search with no result, it only closes the popup.
     * The field keeps its search text.
     */
    void jListFindEtab_actionPerformed( ActionEvent e ) {
        if( !jListFindEtab.isSelectionEmpty())
            addEtab(( EtabDATA )jListFindEtab.getSelectedValue());
        jPanelFindEtab.setVisible( false );
        jTextFieldEtab.requestFocusInWindow();
    }
    
    void jTextFieldEtab_mouseClicked( MouseEvent e ) {
        // A double click, or a single right click, reruns the search with the field's current
        // text.
        if( e.getClickCount() == 2 || ( e.getClickCount() == 1 && SwingUtilities.isRightMouseButton( e )))
            jTextFieldEtab_actionPerformed( null );
    }
    
    void jTextFieldContact_mouseClicked( MouseEvent e ) {
        if( e.getClickCount() == 2 || ( e.getClickCount() == 1 && SwingUtilities.isRightMouseButton( e )))
            jTextFieldContact_actionPerformed( null );
    }
    
    /**
     * Mirror of the establishment search, using getContacts and the contact popup.
     */
    void jTextFieldContact_actionPerformed( ActionEvent e ) {
        jListFindContact.setListData( m_ctlRechercher.getContacts( jTextFieldContact.getText()));
        jListFindContact.setSelectedIndex( 0 );
        jPanelFindContact.setVisible( true );
        jListFindContact.requestFocusInWindow();
    }
    
    void jListFindContact_mouseClicked( MouseEvent e ) {
        // Same single-left-click pick as the establishment list.
        if( e.getClickCount() == 1 && SwingUtilities.isLeftMouseButton( e ))
            jListFindContact_actionPerformed( null );
    }
    
    /**
     * Adds the selected contact if there is one, then closes the popup and refocuses the contact
     * field.
     */
    void jListFindContact_actionPerformed( ActionEvent e ) {
        if( !jListFindContact.isSelectionEmpty())
            addContact(( ContactDATA )jListFindContact.getSelectedValue());
        jPanelFindContact.setVisible( false );
        jTextFieldContact.requestFocusInWindow();
    }
    
    void jButtonSave_actionPerformed( ActionEvent e ) {
        // Type and priority come from the groups' action commands; for example, Direct with Haute
        // gives type 3 and pri 1.
        int type     = Integer.parseInt( buttonGroupType.getSelection().getActionCommand());
        int pri     = Integer.parseInt( buttonGroupPri.getSelection().getActionCommand());
        String prob = jTextAreaProb.getText();
        Date date   = ( Date )jSpinnerDate.getValue();
        
        // on verifie que le probleme n'est pas vide
        if( prob.length() <= 0 ) {
            // An empty problem blocks the save. Text made only of spaces has a length above zero
            // and passes.
            JOptionPane.showMessageDialog(this, "Vous devez saisir le problème.", "Erreur de saisie", JOptionPane.ERROR_MESSAGE );
            return ;
        }
        
        // dateAuto starts from the current mode and may be switched on below; m_bDateAuto itself
        // is left unchanged here.
        boolean dateAuto = m_bDateAuto;
        if( !m_bDateAuto ) {
            // In manual mode the chosen date is checked against the server's date rather than the
            // client clock.
            Date serverDate = m_ctlRechercher.getServerDate();
            // after() compares full timestamps, time of day included, so a chosen day equal to
            // today's but with a later time counts as future.
            if( date.after( serverDate )) {
                JOptionPane.showMessageDialog(this, "Date dans le futur interdite.", "Erreur de saisie", JOptionPane.ERROR_MESSAGE );
                return ;
            }
            // A date exactly equal to the server date, to the millisecond, is sent as automatic.
            // This holds, for example, when Différer was pressed and the spinner left untouched,
            // but only if getServerDate returned the same instant both times.
            if( serverDate.equals( date ))
                dateAuto = true;
        }
              
        // confirm() runs first, and && short-circuits: answering No skips addDemande. The form is
        // reset only if addDemande returns true; on false everything entered stays in place. In
        // automatic mode the spinner's value is still passed as date, alongside dateAuto true.
        if( confirm() && m_ctlAjouter.addDemande( prob, jTextAreaSol.getText(), type, pri, m_vEtabs, m_vContacts, dateAuto, date ))
            jButtonCancel_actionPerformed( null );
    }
    
    /**
     * Places each find panel directly under its text field, with the field's width and
     * POPUP_HEIGHT for height. Field bounds are relative to the titled panel and panel bounds
     * relative to jPanel1, so the offsets are added. For example, a field at (3,20) sized 200×20
     * in a panel at (10,40) gives a popup at (13,80) sized 200×110. The event is never read, so
     * null is accepted.
     */
    void this_componentResized( ComponentEvent e ) {
        Rectangle dimE  = jTextFieldEtab.getBounds();
        Rectangle panelE = jPanelEtab.getBounds();
        jPanelFindEtab.setBounds( dimE.x + panelE.x,dimE.y + dimE.height + panelE.y,
                                  dimE.width, POPUP_HEIGHT );
        
        Rectangle dimC   = jTextFieldContact.getBounds();
        Rectangle panelC = jPanelContact.getBounds();
        jPanelFindContact.setBounds( dimC.x + panelC.x,dimC.y + dimC.height + panelC.y,
                                     dimC.width, POPUP_HEIGHT );
    }
    
    /**
     * Queues this_componentResized with invokeLater so it runs after the current event finishes,
     * by which time super.setVisible has laid out the frame and the field bounds are real. It then
     * shows or hides the frame and asks focus for the establishment field, doing all three for
     * either value of state.
     */
    public void setVisible( boolean state ) {
        SwingUtilities.invokeLater( new Runnable() {
                public void run() {
                    CreerIHM.this.this_componentResized( null );
                }
            });
        super.setVisible( state );
        jTextFieldEtab.requestFocusInWindow();
    }
    
    void this_windowClosing( WindowEvent e ) {
        // Closing the window takes the same reset-and-hide path as Cancel, without confirmation.
        this.jButtonCancel_actionPerformed( null );
    }
    
    void jListFindEtab_focusLost( FocusEvent e ) {
        // Hides the establishment popup whenever its list loses focus, for example on a click
        // elsewhere in the form.
        jPanelFindEtab.setVisible( false );
    }
    
    void jListFindContact_focusLost( FocusEvent e ) {
        // Same hiding for the contact popup.
        jPanelFindContact.setVisible( false );
    }
    
    void jListContact_actionPerformed( ActionEvent e ) {
        if( !jListContact.isSelectionEmpty()) {
            // removeElement drops only the first element equal to the selection. addContact keeps
            // entries unique, so one call removes it.
            m_vContacts.removeElement( jListContact.getSelectedValue());
            jListContact.setListData( m_vContacts );
        }
    }
    
    void jListEtab_actionPerformed( ActionEvent e ) {
        if( !jListEtab.isSelectionEmpty()) {
            // Same removal for establishments, followed by a list refresh.
            m_vEtabs.removeElement( jListEtab.getSelectedValue());
            jListEtab.setListData( m_vEtabs );
        }
    }
    
    void jListEtab_mouseClicked( MouseEvent e ) {
        // Only a right-button double click removes an entry; other clicks leave the list alone.
        if( SwingUtilities.isRightMouseButton( e ) && e.getClickCount() == 2 )
            jListEtab_actionPerformed( null );
    }
    
    void jListContact_mouseClicked( MouseEvent e ) {
        // Same right double-click removal for contacts.
        if( SwingUtilities.isRightMouseButton( e ) && e.getClickCount() == 2 )
            jListContact_actionPerformed( null );
    }
    
    /**
     * Switches to manual date mode, starting the spinner at the server's current date. When that
     * value differs from the old one, the spinner fires stateChanged and the weekday label is
     * refreshed.
     */
    void jButtonDateSelect_actionPerformed( ActionEvent e ) {
        // affiche la carte de selection de date, initialisee a la date du serveur
        m_bDateAuto = false;
        cardLayoutDate.show( jPanelDate, CARD_DATESELECT );
        jSpinnerDate.setValue( m_ctlRechercher.getServerDate());
    }
    
    /**
     * Back to automatic mode; the spinner keeps its last value. Also called with null from the
     * reset.
     */
    void jButtonDateAuto_actionPerformed( ActionEvent e ) {
        // revient a la carte de date automatique
        m_bDateAuto = true;
        cardLayoutDate.show( jPanelDate, CARD_DATEAUTO );
    }
    
    void jMenuItemUndoProb_actionPerformed( ActionEvent e ) {
        try {
            // Undo with no history throws CannotUndoException; it is caught and ignored, so the
            // shortcut and menu item simply do nothing.
            undoManagerProb.undo();
        } catch( CannotUndoException ex ) {}
    }

    void jMenuItemRedoProb_actionPerformed( ActionEvent e ) {
        try {
            // Redo with nothing undone throws CannotRedoException, ignored the same way.
            undoManagerProb.redo();
        } catch( CannotRedoException ex ) {}
    }
    
    void jMenuItemUndoSol_actionPerformed( ActionEvent e ) {
        try {
            // Undo for the remark area, with the same silent handling of an empty history.
            undoManagerSol.undo();
        } catch( CannotUndoException ex ) {}
    }
    
    void jMenuItemRedoSol_actionPerformed( ActionEvent e ){
        try {
            // Redo for the remark area, with the same silent handling.
            undoManagerSol.redo();
        } catch( CannotRedoException ex ) {}
    }
    
    void jSpinnerDate_stateChanged(ChangeEvent e) {
        GregorianCalendar cal = new GregorianCalendar();
        
        // The calendar uses the default time zone, so the weekday follows the client's clock
        // settings.
        cal.setTime(( Date )jSpinnerDate.getValue());
        // DAY_OF_WEEK runs from 1 for Sunday to 7 for Saturday, and that number is what
        // Tools.dayOfWeek receives; the result is shown between two spaces and brackets.
        jLabelDay.setText( "  (" +  Tools.dayOfWeek( cal.get( Calendar.DAY_OF_WEEK )) + ")" );
    }
}
