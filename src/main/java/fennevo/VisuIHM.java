/*
 * Main window that shows the current demands and opens the other dialogs. The constructor
 * registers the frame with the shared configuration, restores its saved size and place, builds the
 * dialogs it reuses, builds the components, then starts a timer. The timer reloads the demands
 * from the search controller on its own thread and hands the new array to the list on the Swing
 * event thread. Buttons, menu items, F2, Enter and double-click route to a few handlers that show
 * those dialogs. Closing saves window geometry and the search mode into the configuration, then
 * ends the program.
 */
package fennevo;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.util.Timer;
import java.util.TimerTask;

import javax.swing.AbstractAction;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JMenu;
import javax.swing.JMenuBar;
import javax.swing.JMenuItem;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.KeyStroke;
import javax.swing.ListCellRenderer;
import javax.swing.ListSelectionModel;
import javax.swing.SwingUtilities;

public class VisuIHM extends JFrame {

	/**
	 * Action key shared by two bindings: F2 on the root pane and Enter on the list both map to it,
	 * and each action map runs the edit handler for it.
	 */
	private static final String ACTION_EDIT = "edit";

	/**
	 * Read from Main's static field when the frame is built, so it must already be set then,
	 * because the constructor uses it on its first line.
	 */
	private ConfigurationCTL cf = Main.cf;
	/**
	 * A java.util.Timer runs its tasks on its own background thread, not on the Swing event
	 * thread. It is cancelled in this_windowClosed.
	 */
	private Timer timer = new Timer();

	/**
	 * The dialogs below are created once in the constructor and reused; handlers only show them.
	 */
	private EditerIHM m_ihmEditer;
	/**
	 * Two creation windows let two new demands be entered at the same time (see
	 * jButtonNouveau_actionPerformed).
	 */
	private CreerIHM m_ihmCreer1;
	private CreerIHM m_ihmCreer2;
	private AjouterContactIHM m_ihmAddContact;
	private AjouterEtabIHM m_ihmAddEtab;
	private RechercherEtabIHM m_ihmRechEtab;
	private RechercherContactIHM m_ihmRechContact;
	private RechercherDemandeIHM m_ihmRechDemande;
	private RechercherCTL m_ctlRechercher;
	
	private JMenuBar jMenuBar1 = new JMenuBar();
	private JMenu jMenu1 = new JMenu();
	private JMenuItem jMenuItemRefresh = new JMenuItem();
	private JMenuItem jMenuItemQuitter = new JMenuItem();
	private JMenu jMenu2 = new JMenu();
	private JMenu jMenu3 = new JMenu();
	private JMenuItem jMenuItemHelp = new JMenuItem();
	private JMenuItem jMenuItemAPropos = new JMenuItem();
	private JPanel jPanel1 = new JPanel();
	private JScrollPane jScrollPane1 = new JScrollPane();
	private JLabel jLabel1 = new JLabel();
	private JPanel jPanel2 = new JPanel();
	private JButton jButtonNouveau = new JButton();
	private JButton jButtonEditer = new JButton();
	private JButton jButtonRechercher = new JButton();
	private JList jListDemande=new JList();
	private JMenu jMenu4 = new JMenu();
	private JMenuItem jMenuItemNewContact = new JMenuItem();
	private JMenuItem jMenuItemNewEtab = new JMenuItem();
	private JMenuItem jMenuItemNewDem = new JMenuItem();
	private JMenuItem jMenuItemConfig = new JMenuItem();
	private JMenu jMenu5 = new JMenu();
	private JMenuItem jMenuItemFindContact = new JMenuItem();
	private JMenuItem jMenuItemFindEtab = new JMenuItem();
	private JMenuItem jMenuItemFindDossier = new JMenuItem();
	private JMenuItem jMenuItemFind = new JMenuItem();
	private GridBagLayout gridBagLayout1 = new GridBagLayout();


	/**
	 * Constructor for the VisuIHM object
	 */
	public VisuIHM() {
		cf.registerIHM(this);
		// Size and location saved by this_windowClosed on the previous close.
		setSize(cf.getVisuSize());
		setLocation(cf.getVisuLocation());
		// Order matters: the add dialogs come first because the creation and search dialogs
		// receive them, and the two search dialogs come before the edit and demand-search dialogs
		// that receive them.
		m_ihmAddEtab=new AjouterEtabIHM();
		m_ihmAddContact=new AjouterContactIHM();
		m_ihmCreer1=new CreerIHM(m_ihmAddContact, m_ihmAddEtab);
		m_ihmCreer2=new CreerIHM(m_ihmAddContact, m_ihmAddEtab);
		m_ihmRechEtab=new RechercherEtabIHM(m_ihmAddEtab);
		m_ihmRechContact=new RechercherContactIHM(m_ihmAddContact);
		m_ihmEditer=new EditerIHM(m_ihmRechEtab, m_ihmRechContact);
		m_ihmRechDemande=new RechercherDemandeIHM(m_ihmRechEtab, m_ihmRechContact);
		m_ctlRechercher=cf.getRechercherCTL();
		//Construct the frame
		try {
			jbInit();
		}
		catch (Exception e) {
			// A failure while building the components is reported instead of thrown, so the frame
			// is still constructed and the timer still starts.
			Tools.internalError(e, "", cf.debug(), false);
		}

		// First run has no delay, so the list fills at once. The period is the configured delay in
		// seconds times 1000, e.g. 30 gives 30000 ms. Timer rejects a period of zero or less, so
		// the delay must be at least 1.
		timer.schedule(new TimerTask() {public void run(){refreshDemandes();}},
						0, cf.getRefreshDelay() * 1000);
	}

	/**
	 * Component initialization
	 *
	 * @exception Exception
	 */
	private void jbInit() throws Exception {
		// Items are configured first; the menus are assembled from the first jMenuBar1.add onward.
		jMenu1.setText("Fichier");
		jMenu1.setMnemonic('f');
		jMenuItemRefresh.setText("Raffraichir   ");
		jMenuItemRefresh.setAccelerator(KeyStroke.getKeyStroke(KeyEvent.VK_F5, 0));
		jMenuItemRefresh.setMnemonic('r');
		jMenuItemRefresh.addActionListener(new ActionListener() {public void actionPerformed(ActionEvent e){jMenuItemRefresh_actionPerformed(e);}});
		jMenuItemQuitter.setText("Quitter");
		jMenuItemQuitter.setMnemonic('q');
		jMenuItemQuitter.setAccelerator(KeyStroke.getKeyStroke(KeyEvent.VK_X, KeyEvent.ALT_MASK));
		jMenuItemQuitter.addActionListener(new java.awt.event.ActionListener() {public void actionPerformed(ActionEvent e) {jMenuItemQuitter_actionPerformed(e);}});
		jMenu2.setText("Edition");
		jMenu2.setMnemonic('e');
		jMenu3.setText("Aide");
		jMenu3.setMnemonic('a');
		jMenuItemHelp.setText("Index...");
		jMenuItemHelp.setAccelerator(KeyStroke.getKeyStroke(KeyEvent.VK_F1, 0));
		jMenuItemHelp.setMnemonic('i');
		jMenuItemHelp.addActionListener(new java.awt.event.ActionListener() {public void actionPerformed(ActionEvent e) {jMenuItemHelp_actionPerformed(e);}});
		jMenuItemAPropos.setText("A propos");
		jMenuItemAPropos.setMnemonic('p');
		jMenuItemAPropos.addActionListener(new java.awt.event.ActionListener() {public void actionPerformed(ActionEvent e) {jMenuItemAPropos_actionPerformed(e);}});
		jPanel1.setLayout(gridBagLayout1);
		jLabel1.setText("Demandes en cours :");
		jButtonNouveau.setText("Nouveau");
		jButtonNouveau.addActionListener(new java.awt.event.ActionListener() {public void actionPerformed(ActionEvent e) {jButtonNouveau_actionPerformed(e);}});
		jButtonEditer.setText("Editer");
		jButtonEditer.addActionListener(new java.awt.event.ActionListener() {public void actionPerformed(ActionEvent e) {jButtonEditer_actionPerformed(e);}});
		jButtonRechercher.setText("Rechercher");
		jButtonRechercher.addActionListener(new java.awt.event.ActionListener() {public void actionPerformed(ActionEvent e) {jButtonRechercher_actionPerformed(e);}});
		// Disposing on close is what fires windowClosed, which reaches the saving and exit logic
		// registered below.
		this.setDefaultCloseOperation(JFrame.DISPOSE_ON_CLOSE);
		this.setJMenuBar(jMenuBar1);
		this.setTitle("FenneVo");
		this.addWindowListener(new WindowAdapter() {public void windowClosed(WindowEvent e) {this_windowClosed(e);}});
		jMenu4.setText("Nouveau");
		jMenu4.setMnemonic('n');
		jMenuItemNewContact.setText("Contact...");
		jMenuItemNewContact.setMnemonic('c');
		jMenuItemNewContact.setAccelerator(KeyStroke.getKeyStroke(KeyEvent.VK_F9, 0));
		jMenuItemNewContact.addActionListener(new java.awt.event.ActionListener() {public void actionPerformed(ActionEvent e) {jMenuItemNewContact_actionPerformed(e);}});
		jMenuItemNewEtab.setText("Etablissement...");
		jMenuItemNewEtab.setMnemonic('e');
		jMenuItemNewEtab.setAccelerator(KeyStroke.getKeyStroke(KeyEvent.VK_F8, 0));
		jMenuItemNewEtab.addActionListener(new java.awt.event.ActionListener() {public void actionPerformed(ActionEvent e) {jMenuItemNewEtab_actionPerformed(e);}});
		jMenuItemNewDem.setText("Demande...");
		jMenuItemNewDem.setMnemonic('d');
		jMenuItemNewDem.setAccelerator(KeyStroke.getKeyStroke(KeyEvent.VK_F4, 0));
		jMenuItemNewDem.addActionListener(new java.awt.event.ActionListener() {public void actionPerformed(ActionEvent e) {jMenuItemNewDem_actionPerformed(e);}});
		jMenuItemConfig.setText("Configuration ...");
		jMenuItemConfig.setMnemonic('c');
		jMenuItemConfig.addActionListener(new java.awt.event.ActionListener() {public void actionPerformed(ActionEvent e) {jMenuItemConfig_actionPerformed(e);}});
		jMenu5.setText("Rechercher");
		jMenu5.setMnemonic('r');
		jMenuItemFindContact.setText("Contact...");
		jMenuItemFindContact.setMnemonic('c');
		jMenuItemFindContact.setAccelerator(KeyStroke.getKeyStroke(KeyEvent.VK_F7, 0));
		jMenuItemFindContact.addActionListener(new java.awt.event.ActionListener() {public void actionPerformed(ActionEvent e) {jMenuItemFindContact_actionPerformed(e);}});
		jMenuItemFindEtab.setText("Etablissement...");
		jMenuItemFindEtab.setMnemonic('e');
		jMenuItemFindEtab.setAccelerator(KeyStroke.getKeyStroke(KeyEvent.VK_F6, 0));
		jMenuItemFindEtab.addActionListener(new java.awt.event.ActionListener() {public void actionPerformed(ActionEvent e) {jMenuItemFindEtab_actionPerformed(e);}});
		jMenuItemFindDossier.setText("N° dossier...");
		jMenuItemFindDossier.setMnemonic('n');
		jMenuItemFindDossier.setAccelerator(KeyStroke.getKeyStroke(KeyEvent.VK_F11, 0));
		jMenuItemFindDossier.addActionListener(new java.awt.event.ActionListener() {public void actionPerformed(ActionEvent e) {jMenuItemFindDossier_actionPerformed(e);}});
		jMenuItemFind.setText("Demande...");
		jMenuItemFind.setAccelerator(KeyStroke.getKeyStroke(KeyEvent.VK_F3, 0));
		jMenuItemFind.setMnemonic('d');
		jMenuItemFind.addActionListener(new java.awt.event.ActionListener() {public void actionPerformed(ActionEvent e) {jMenuItemFind_actionPerformed(e);}});

		// Order of adds sets the menu order: Fichier, Edition, Aide. The Refresh item goes into
		// Edition and the Nouveau submenu into Fichier.
		jMenuBar1.add(jMenu1);

		jMenuBar1.add(jMenu2);

		jMenuBar1.add(jMenu3);

		// Refresh is added before the Rechercher submenu and Configuration, which are appended
		// later, so it heads the Edition menu.
		jMenu2.add(jMenuItemRefresh);

		jMenu1.add(jMenu4);

		jMenu1.add(jMenuItemQuitter);

		jMenu3.add(jMenuItemHelp);

		jMenu3.add(jMenuItemAPropos);

		this.getContentPane().add(jPanel1, BorderLayout.CENTER);
		
		// Enable the edit with F2 in the window
		this.getRootPane().getInputMap(JComponent.WHEN_IN_FOCUSED_WINDOW).put(KeyStroke.getKeyStroke(KeyEvent.VK_F2, 0), ACTION_EDIT);
		// WHEN_IN_FOCUSED_WINDOW makes F2 work whichever component in the frame has focus.
		this.getRootPane().getActionMap().put(ACTION_EDIT, new AbstractAction() {
			public void actionPerformed(ActionEvent e) {
				jButtonEditer_actionPerformed(e);
			}
		});
		
		// One GridBag column: the label in row 0, the scroll pane in row 1 with both weights at
		// 1.0 so it takes all extra space, and the button panel in row 2, which stretches only
		// horizontally.
		jPanel1.add(jLabel1, new GridBagConstraints(0, 0, 1, 1, 0.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(6, 6, 0, 6), 0, 0));

		jPanel1.add(jScrollPane1, new GridBagConstraints(0, 1, 1, 1, 1.0, 1.0, GridBagConstraints.CENTER, GridBagConstraints.BOTH, new Insets(6, 12, 0, 12), 0, 0));

		jPanel1.add(jPanel2, new GridBagConstraints(0, 2, 1, 1, 1.0, 0.0, GridBagConstraints.CENTER, GridBagConstraints.HORIZONTAL, new Insets(6, 6, 6, 6), 0, 0));

		jPanel2.add(jButtonNouveau, null);
		jPanel2.add(jButtonEditer, null);
		jPanel2.add(jButtonRechercher, null);
		jScrollPane1.getViewport().add(jListDemande, null);
		jMenu4.add(jMenuItemNewDem);
		jMenu4.add(jMenuItemNewEtab);
		jMenu4.add(jMenuItemNewContact);
		jMenu2.add(jMenu5);
		jMenu2.add(jMenuItemConfig);
		jMenu5.add(jMenuItemFind);
		jMenu5.add(jMenuItemFindEtab);
		jMenu5.add(jMenuItemFindContact);
		jMenu5.add(jMenuItemFindDossier);
		jListDemande.addMouseListener(new MouseAdapter() {public void mouseClicked(MouseEvent e) {jListDemande_mouseClicked(e);}});
		// The renderer gets this frame so it can read the configuration's debug flag when
		// reporting icon loading errors.
		jListDemande.setCellRenderer(new DemandeCellRenderer(this));
		// Single selection keeps getSelectedValue in the edit handler pointing at the one demand
		// the user picked.
		jListDemande.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
		
		// Enable the edit pressing ENTER in the list of demands.
		jListDemande.getInputMap().put(KeyStroke.getKeyStroke(KeyEvent.VK_ENTER, 0), ACTION_EDIT);
		jListDemande.getActionMap().put(ACTION_EDIT, new AbstractAction() {
			public void actionPerformed(ActionEvent e) {
				jButtonEditer_actionPerformed(e);
			}
		});
	}

   /**
    * Méthode appelée par le timer. Recharge la liste des demandes puis fait défiler
    * la liste jusqu'à la dernière demande.
    */ 
	final void refreshDemandes() {
		// The controller query runs on the calling thread: the timer thread, or the event thread
		// when F5 is pressed. The array is final so the Runnable can capture it, and the list is
		// updated only on the event thread.
		final DemandeDATA[] demandes = m_ctlRechercher.getDemandes();
		SwingUtilities.invokeLater(
			new Runnable(){
				public void run(){
					jListDemande.setListData(demandes);
					// Scrolls so the last element of the array returned by the controller is
					// shown.
					jListDemande.ensureIndexIsVisible(jListDemande.getModel().getSize()-1);
				}
			});
	}

   /**
    * Ouvre la fenetre de création d'une nouvelle demande.
    * Utilise la seconde fenetre de création si la première est déjà visible.
    */ 
	void jButtonNouveau_actionPerformed(ActionEvent e) {
		// First window hidden: show it. First shown, second hidden: show the second. Both shown:
		// setVisible(true) on the first again, which brings it to the front.
		if (!m_ihmCreer1.isVisible())
			m_ihmCreer1.setVisible(true);
		else
			if(!m_ihmCreer2.isVisible())
				m_ihmCreer2.setVisible(true);
			else
				m_ihmCreer1.setVisible(true);
	}

 /**
	 * Open the editingWindows to show details informations about the selected demand
	 *
	 * @param e ActionEvent Objet
	 */
	void jButtonEditer_actionPerformed(ActionEvent e) {
		// With no selection an information dialog is shown instead. The cast relies on the list
		// holding only the DemandeDATA array set by refreshDemandes.
		if(!jListDemande.isSelectionEmpty())
		{
			m_ihmEditer.editer((DemandeDATA)jListDemande.getSelectedValue());
		}
		else
		{
			JOptionPane.showMessageDialog(this, "Vous devez sélectionner une demande.", "Erreur de saisie", JOptionPane.INFORMATION_MESSAGE);
		}
	}

	/**
	 * Opens the searching window to search a demand by filters
	 *
	 * @param e ActionEvent Objet
	 */
	void jButtonRechercher_actionPerformed(ActionEvent e) {
		m_ihmRechDemande.setVisible(true);
	}


	/**
	 * Open a WindowContact in creating mode
	 *
	 * @param e ActionEvent Objet
	 */
	void jMenuItemNewContact_actionPerformed(ActionEvent e) {
		m_ihmAddContact.setVisible(true);
	}

	/**
	 * Open a Creating Window in creating mode to create a new Etab
	 *
	 * @param e ActionEvent Objet
	 */
	void jMenuItemNewEtab_actionPerformed(ActionEvent e) {
		m_ihmAddEtab.setVisible(true);
	}

	/**
	 * Open a Creating Window in creating mode to create a new demand
	 *
	 * @param e ActionEvent Objet
	 */
	void jMenuItemNewDem_actionPerformed(ActionEvent e) {
		// The event is passed as null; the target handler never reads it. The same holds for the
		// other handlers called with null below.
		jButtonNouveau_actionPerformed(null);
	}

	/**
	 * Ouvre la fenetre de configuration de l'application
	 *
	 * @param e ActionEvent Objet
	 */
	void jMenuItemConfig_actionPerformed(ActionEvent e) {
		// A new configuration window is created on each call and no reference to it is kept.
		new ConfigurationIHM();
	}

	/**
	 * Called when the user quit the program.
	 * Saves the configuration file.
	 *
	 * @param e ActionEvent Objet
	 */
	void jMenuItemQuitter_actionPerformed(ActionEvent e) {
		// Goes straight to the close routine without disposing the frame; that routine ends the
		// program itself.
		this_windowClosed(null);
	}
	
	/**
	 * Called when the user wants to refresh the demands list
	 *
	 * @param e ActionEvent Objet
	 */
	void jMenuItemRefresh_actionPerformed(ActionEvent e) {
		refreshDemandes();
	}

	/**
	 * Called when the user select the research of demand by filters
	 *
	 * @param e ActionEvent Objet
	 */
	void jMenuItemFind_actionPerformed(ActionEvent e) {
		jButtonRechercher_actionPerformed(null);
	}
	
	/**
	 * Called when the user select the research of contact by filters
	 *
	 * @param e ActionEvent Objet
	 */
	void jMenuItemFindContact_actionPerformed(ActionEvent e) {
		m_ihmRechContact.setVisible(true);
	}
	
	/**
	 * Called when the user select the research of Etab by filters
	 *
	 * @param e ActionEvent Objet
	 */
	void jMenuItemFindEtab_actionPerformed(ActionEvent e) {
		m_ihmRechEtab.setVisible(true);
	}

   /**
    * Opens a window to ask and edit the demand with the good num dossier.
    */ 
	void jMenuItemFindDossier_actionPerformed(ActionEvent e) {
		// Null means the user cancelled; nothing is done then.
		String rep=JOptionPane.showInputDialog(this, "Numéro du dossier :", "Recherche", JOptionPane.QUESTION_MESSAGE);
		if( rep != null ){
			int numDossier;
			try{
				// "42" gives 42, "abc" fails to parse, and "-3" parses but is rethrown as
				// NumberFormatException so both cases show the same message. Zero is accepted.
				numDossier=Integer.parseInt(rep);
				if(numDossier<0)
					throw new NumberFormatException("Negative number not allowed");
			}catch(NumberFormatException ex){
				if (cf.debug()) ex.printStackTrace();
				JOptionPane.showMessageDialog(null, "Vous devez saisir un entier positif !", "Erreur de saisie", JOptionPane.ERROR_MESSAGE);
				return;
			}
			// A demand found by number opens in the editor; otherwise the number is passed to the
			// demand search dialog.
			DemandeDATA dem = m_ctlRechercher.getDemande(numDossier);
			if (dem!=null) {
				m_ihmEditer.editer(dem);
			} else {
				m_ihmRechDemande.findByNumDossier(numDossier);
			}
		}
	}

	/**
	 * Opens the Index windows
	 *
	 * @param e ActionEvent Objet
	 */
	void jMenuItemHelp_actionPerformed(ActionEvent e) {
		new AideIHM();
	}

   /**
    * Called when the window is closed by the user.
	 * We close the editing window, stop the timer, update the configuration
	 * (the location of the windows that are not maximized) and save it.
    */ 
	void this_windowClosed(WindowEvent e) {
		// The edit window is cancelled first, before the timer stops and the geometry is read.
		m_ihmEditer.jButtonCancel_actionPerformed(null);
		timer.cancel();
		
		// A maximized window leaves the saved size and location unchanged; only a normal window's
		// bounds are stored. The same rule applies to the edit and creation windows.
		if (this.getExtendedState() != JFrame.MAXIMIZED_BOTH){
			cf.setVisuSize(this.getSize());
			cf.setVisuLocation(this.getLocation());
		}
		if (m_ihmEditer.getExtendedState() != JFrame.MAXIMIZED_BOTH){
			cf.setEditLocation(m_ihmEditer.getLocation());
			cf.setEditSize(m_ihmEditer.getSize());
		}
		// Only the first creation window's geometry is saved; the second one's is not stored.
		if (m_ihmCreer1.getExtendedState() != JFrame.MAXIMIZED_BOTH){
			cf.setCreerLocation(m_ihmCreer1.getLocation());
			cf.setCreerSize(m_ihmCreer1.getSize());
		}
		// The full-text setting of the demand search dialog is kept for the next start.
		cf.setFulltextMode(m_ihmRechDemande.isFulltextMode());
		cf.save();
		if(cf.debug()) System.out.println("Program closed.");
		// Ends the JVM, including the timer thread and any open dialogs, so the configuration must
		// be saved before this line.
		System.exit(0);
	}
	

	/**
	 * Display information about the program
	 *
	 * @param e ActionEvent Objet
	 */
	void jMenuItemAPropos_actionPerformed(ActionEvent e) {
		JOptionPane.showMessageDialog(this,
"FenneVo version 2.1 ,  Copyleft (8) 2006  -  Jean DUPONT\n" +
"\n" +
"FenneVo comes with ABSOLUTELY NO WARRANTY. This is free\n" +
"software, and you are welcome to redistribute it under the terms\n" +
"of the GNU General Public License.\n" + 
"   See the \"Help\" menu for details.", "A Propos", JOptionPane.INFORMATION_MESSAGE);
	}
	
	/**
	 * Two clicks open the editor on the selection; the first click of the pair has already
	 * selected the row.
	 */
	void jListDemande_mouseClicked(MouseEvent e) {
		if (e.getClickCount() == 2) {
			jButtonEditer_actionPerformed(null);
		}
	}
	
	/**
	 * One JLabel, reconfigured and returned for each cell the list paints.
	 */
	private static class DemandeCellRenderer extends JLabel implements ListCellRenderer{
	
	   /**
	    * Three state icons, rond1.png to rond3.png, loaded from this class's package through
	    * getResource.
	    */
	   private ImageIcon[] icon;
	   private final VisuIHM visu;
	
	   public DemandeCellRenderer(VisuIHM ihm) {
	      visu=ihm;
	      icon=new ImageIcon[3];
	      try{
	         for(int i=0;i<icon.length;i++){
	            // A failure stops the loop and is reported; icons not yet loaded stay null.
	            icon[i]=new ImageIcon(getClass().getResource("rond"+(i+1)+".png"));
	         }
	      }catch(Exception e){
	         Tools.internalError(e, "Erreur lors du chargement des icones :\n", ihm.cf.debug(), false);
	      }
	   }
	
	   /** This is the only method defined by ListCellRenderer.  We just reconfigure the Jlabel each time we're called.
	    */
	   public Component getListCellRendererComponent(
	      JList list,
	      Object value,            // value to display
	      int index,               // cell index
	      boolean isSelected,      // is the cell selected
	      boolean cellHasFocus)    // the list and the cell have the focus
	   {
	      Color fgSelected;
	      Color fgUnselected;  
	      // Values are expected to be DemandeDATA, as set by refreshDemandes.
	      DemandeDATA dem=((DemandeDATA)value);
	      setText(value.toString());
	      // States 1 to 3 pick icon[state-1], e.g. state 2 shows rond2.png; state 4 shows no icon.
	      // The code expects a state from 1 to 4.
	      if(dem.getEtat()==4)
	         setIcon(null);
	      else
	         setIcon(icon[dem.getEtat()-1]);
	      // Priority 1 draws in red, priority 3 in green, each with a separate shade for selected
	      // rows; any other priority keeps the list's own colours.
	      switch(dem.getPriorite()){
	         case 1:
	            fgSelected=new Color(255,120,120);
	            fgUnselected=Color.red;
	            break;
	         case 3:
	            fgSelected=Color.green;
	            fgUnselected=new Color(0,189,0);
	            break;
	         default:
	            fgSelected=list.getSelectionForeground();
	            fgUnselected=list.getForeground();	            
	      }
	      if (isSelected) {
	         setBackground(list.getSelectionBackground());
	         setForeground(fgSelected);
	      }else {
	         setBackground(list.getBackground());
	         setForeground(fgUnselected);
	      }
	      // Copies the list's enabled state and font so each cell looks like the list.
	      setEnabled(list.isEnabled());
	      setFont(list.getFont());
	      // A JLabel is transparent by default; without this the selection background set above
	      // would not be painted.
	      setOpaque(true);
	      return this;
	   }
	}

}
