/*
 * Shows the application's settings window and a standalone login prompt, both backed by the shared
 * ConfigurationCTL held in Main.cf. The constructor registers the frame with that controller,
 * builds the form (jbInit), adds one radio button per look-and-feel (lafInit) and adds the
 * Enter/Escape bindings (keyBindingInit). It then copies the current settings into the widgets and
 * shows the centred frame. Edits stay in the widgets until OK, which writes every field back to
 * the controller and saves; only a look-and-feel click reaches the controller at once. showLogin
 * is static and blocks on a modal dialog, returning the typed password.
 */
package fennevo;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.GridLayout;
import java.awt.Insets;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ItemEvent;
import java.awt.event.KeyEvent;

import javax.swing.AbstractAction;
import javax.swing.ActionMap;
import javax.swing.BorderFactory;
import javax.swing.ButtonGroup;
import javax.swing.InputMap;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComponent;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JPasswordField;
import javax.swing.JRadioButton;
import javax.swing.JSlider;
import javax.swing.JTextField;
import javax.swing.KeyStroke;
import javax.swing.WindowConstants;
import javax.swing.border.TitledBorder;
import javax.swing.event.ChangeEvent;

public class ConfigurationIHM extends JFrame {
    /**
     * Keys shared by the input maps and action maps of both windows; Enter is bound to ACTION_SAVE
     * and Escape to ACTION_CANCEL.
     */
    private static final String ACTION_SAVE = "save";
    private static final String ACTION_CANCEL = "cancel";

    /**
     * Shared controller, read when the frame is built and written on OK; it is taken from Main.cf
     * when the instance is created, so Main.cf must be set before that.
     */
    private ConfigurationCTL cf = Main.cf;
    /**
     * One radio button per look-and-feel, indexed like the controller's look-and-feel list; the
     * array is sized in lafInit.
     */
    private JRadioButton[] jRadioButtonsLF;
    private JPanel jPanel1 = new JPanel();
    private JLabel jLabel1 = new JLabel();
    private JTextField jTextFieldDB = new JTextField();
    private JCheckBox jCheckBoxShowLogin = new JCheckBox();
    private JCheckBox jCheckBoxSavePass = new JCheckBox();
    private JTextField jTextFieldLogin = new JTextField();
    private JPasswordField jPasswordField = new JPasswordField();
    private JLabel jLabel2 = new JLabel();
    private JLabel jLabel3 = new JLabel();
    private JPanel jPanel2 = new JPanel();
    private JButton jButtonOK = new JButton();
    private JButton jButtonCancel = new JButton();
    private JPanel jPanelLF = new JPanel();
    private TitledBorder titledBorder1;
    private ButtonGroup buttonGroup1 = new ButtonGroup();
    /**
     * Layout of the look-and-feel panel: one column, with the row count set in lafInit to the
     * number of look-and-feels.
     */
    private GridLayout gridLayout1 = new GridLayout();
    private JLabel jLabel4 = new JLabel();
    private JLabel jLabel5 = new JLabel();
    private GridBagLayout gridBagLayout1 = new GridBagLayout();
    private JLabel jLabelDelay = new JLabel();
    /**
     * Refresh delay in seconds, from 1 to 900; its value is echoed in jLabelDelay.
     */
    private JSlider jSlider1 = new JSlider();
    private JLabel jLabel6 = new JLabel();
    private JCheckBox jCheckBoxShowCom = new JCheckBox();

    /**
     * Blocks on a modal login dialog and returns the typed password, even when it is not to be
     * remembered. OK or Enter closes the dialog and lets the method continue. Annuler or Escape
     * ends the whole program through System.exit, so a caller never sees a cancelled login. After
     * the dialog closes, the login and the remember flag are written to the configuration; the
     * stored password is the typed one only when the box is ticked, otherwise it is empty.
     */
    static public String showLogin() {
        ConfigurationCTL conf = Main.cf;
        // The dialog gets a throwaway frame as its owner, disposed once the dialog returns; true
        // makes the dialog modal.
        final JDialog d = new JDialog(new JFrame(), "FenneVo", true);
        JPanel jPanelMain = new JPanel();
        GridLayout gridLayout1 = new GridLayout();
        JPanel jPanelBt = new JPanel();
        JCheckBox jCheckBoxSavePass = new JCheckBox("Mémoriser le mot de passe");
        JTextField jTextFieldLogin = new JTextField();
        JPasswordField jPasswordField = new JPasswordField();
        JButton jButtonCancel = new JButton("Annuler");
        jButtonCancel.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                System.exit(0);
            }
        });
        JButton jButtonOK = new JButton("OK");
        jButtonOK.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                d.dispose();
            }
        });
        // Five rows in one column: login label, login field, password label, password field and
        // the remember box.
        gridLayout1.setRows(5);
        gridLayout1.setColumns(1);
        gridLayout1.setVgap(2);
        jPanelMain.setLayout(gridLayout1);
        jPanelMain.add(new JLabel("Login :"));
        jPanelMain.add(jTextFieldLogin);
        jPanelMain.add(new JLabel("Mot de passe :"));
        jPanelMain.add(jPasswordField);
        jPanelMain.add(jCheckBoxSavePass);
        jPanelBt.add(jButtonOK);
        jPanelBt.add(jButtonCancel);
        d.getContentPane().add(jPanelMain, BorderLayout.CENTER);
        d.getContentPane().add(jPanelBt, BorderLayout.SOUTH);
        // Empty side panels give the form a margin on the left and right.
        d.getContentPane().add(new JPanel(), BorderLayout.WEST);
        d.getContentPane().add(new JPanel(), BorderLayout.EAST);
        d.pack();
        Dimension screenSize = Toolkit.getDefaultToolkit().getScreenSize();
        Dimension frameSize = d.getSize();
        // Centres the dialog: on a 1920x1080 screen, a 300x200 dialog goes to (810, 440).
        d.setLocation((screenSize.width - frameSize.width) / 2,
                (screenSize.height - frameSize.height) / 2);
//      Mapping des touches entree/echap avec leurs actions
        InputMap inputMap =
                d.getRootPane().getInputMap(JComponent.WHEN_IN_FOCUSED_WINDOW);
        // Bound on the root pane with WHEN_IN_FOCUSED_WINDOW, so the keys work whichever field has
        // focus.
        ActionMap actionMap = d.getRootPane().getActionMap();
        inputMap.put(KeyStroke.getKeyStroke(KeyEvent.VK_ENTER, 0), ACTION_SAVE);
        inputMap.put(KeyStroke.getKeyStroke(KeyEvent.VK_ESCAPE, 0), ACTION_CANCEL);
        actionMap.put(ACTION_SAVE, new AbstractAction() {
            public void actionPerformed(ActionEvent e) {
                d.dispose();
            }
        });
        actionMap.put(ACTION_CANCEL, new AbstractAction() {
            public void actionPerformed(ActionEvent e) {
                System.exit(0);
            }
        });
//      Remplissage en les données
        jCheckBoxSavePass.setSelected(conf.isSavePassword());
        // The saved password is shown only when it was meant to be remembered.
        if (conf.isSavePassword())
            jPasswordField.setText(conf.getPassword());
        jTextFieldLogin.setText(conf.getLogin());

        // Returns only after OK or Enter has disposed the dialog; the lines below read the widgets
        // after that.
        d.show();
        d.getOwner().dispose();
        // Copied from the char array before any decision on storing it, so the return value never
        // depends on the checkbox.
        String password = new String(jPasswordField.getPassword());
        conf.setPassword(jCheckBoxSavePass.isSelected() ? password : "");
        conf.setLogin(jTextFieldLogin.getText());
        conf.setSavePassword(jCheckBoxSavePass.isSelected());
        return password;
    }

    //Construct the frame
    public ConfigurationIHM() {
        cf.registerIHM(this);
        // jbInit must run first, because it sets the border, layout and column count of the
        // look-and-feel panel that lafInit then fills. A failure in any step is reported through
        // Tools.internalError with the controller's debug flag, and construction carries on, so
        // the fields below are still filled.
        try {
            jbInit();
            lafInit();
            keyBindingInit();
        } catch (Exception e) {
            Tools.internalError(e, "", cf.debug(), true);
        }
        jTextFieldDB.setText(cf.getOdbcName());
        // When the stored value is true, this change fires jCheckBoxShowLogin_itemStateChanged,
        // which greys out the login and password fields and enables the remember box. When it is
        // false, no event fires and the fields stay editable.
        jCheckBoxShowLogin.setSelected(cf.isShowLogin());
        jCheckBoxSavePass.setSelected(cf.isSavePassword());
        jCheckBoxShowCom.setSelected(cf.isShowCommune());
        jTextFieldLogin.setText(cf.getLogin());
        if (cf.isSavePassword())
            jPasswordField.setText(cf.getPassword());
        // Covers the false case, which the initial setSelected does not pass to the listener: with
        // no login window at start-up, the remember box starts disabled.
        if (!cf.isShowLogin())
            jCheckBoxSavePass.setEnabled(false);
        // A changed value fires jSlider1_stateChanged, which writes the number into jLabelDelay.
        jSlider1.setValue(cf.getRefreshDelay());
        //pack frames that have useful preferred size info, e.g. from their layout
        pack();
        //Center the window
        Dimension screenSize = Toolkit.getDefaultToolkit().getScreenSize();
        Dimension frameSize = this.getSize();
        this.setLocation((screenSize.width - frameSize.width) / 2, (screenSize.height - frameSize.height) / 2);
        this.setVisible(true);
    }

    /**
     * Builds one radio button per look-and-feel name from the controller and groups them, so only
     * one can be selected. The mnemonic is the first letter of the name, so an empty name would
     * throw here. Each button's action command defaults to its text, and that text is what
     * jRadioButtonLF_actionPerformed passes to cf.setLaf.
     */
    private void lafInit() throws Exception {
        jRadioButtonsLF = new JRadioButton[cf.getLafCount()];
        gridLayout1.setRows(cf.getLafCount());
        for (int i = 0; i < jRadioButtonsLF.length; i++) {
            jRadioButtonsLF[i] = new JRadioButton(cf.getLafName(i));
            jRadioButtonsLF[i].setMnemonic(cf.getLafName(i).charAt(0));
            buttonGroup1.add(jRadioButtonsLF[i]);
            jRadioButtonsLF[i].addActionListener(new ActionListener() {
                public void actionPerformed(ActionEvent e) {
                    jRadioButtonLF_actionPerformed(e);
                }
            });
            jPanelLF.add(jRadioButtonsLF[i]);
        }
        // getCurrentLafNumber must be an index below getLafCount, otherwise this line throws.
        jRadioButtonsLF[cf.getCurrentLafNumber()].setSelected(true);
    }

    //Component initialization
    private void jbInit() throws Exception {
        // Lays out the main form in a GridBagLayout. Rows 0 and 1 hold the database name, rows 2
        // and 3 the two login checkboxes, and rows 4 and 5 the login and password. Row 6 holds the
        // look-and-feel panel, rows 7 and 8 the main-window option, rows 9 and 10 the delay label,
        // value, unit and slider, and row 11 the buttons.
        titledBorder1 =
                new TitledBorder(BorderFactory.createEtchedBorder(Color.white, new Color(134, 134, 134)), " Apparence : ");
        jLabel1.setText("Nom du lien ODBC (ou driver JDBC) :");
        jPanel1.setLayout(gridBagLayout1);
        this.setDefaultCloseOperation(WindowConstants.DISPOSE_ON_CLOSE);
        this.setTitle("Configuration " + "   [" + cf.getConfigFileName() + "]");
        jCheckBoxShowLogin.setText("Afficher la fenêtre d'authentification au démarrage");
        jCheckBoxShowLogin.addItemListener(new java.awt.event.ItemListener() {
            public void itemStateChanged(ItemEvent e) {
                jCheckBoxShowLogin_itemStateChanged(e);
            }
        });
        jCheckBoxSavePass.setText("Mémoriser le mot de passe");
        jLabel2.setText("Login :");
        jLabel3.setText("Mot de passe : ");
        jButtonOK.setText("OK");
        jButtonOK.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(ActionEvent e) {
                jButtonOK_actionPerformed(e);
            }
        });
        jButtonCancel.setText("Annuler");
        jButtonCancel.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(ActionEvent e) {
                jButtonCancel_actionPerformed(e);
            }
        });
        jPanelLF.setBorder(titledBorder1);
        jPanelLF.setLayout(gridLayout1);
        gridLayout1.setColumns(1);
        gridLayout1.setHgap(10);
        jLabel4.setText("Délai de rafraichissement :");
        jLabel5.setText("secondes");
        jLabel6.setText("Fenêtre principale :");
        jCheckBoxShowCom.setText("Afficher la commune de l'établissement");
        // A minor tick every 10 seconds and a major tick every 60, which is one per minute.
        jSlider1.setMinorTickSpacing(10);
        jSlider1.setMajorTickSpacing(60);
        jSlider1.setMinimum(1);
        jSlider1.setValue(0);
        jSlider1.setPaintTicks(true);
        jSlider1.setMaximum(900);
        jSlider1.setPreferredSize(new Dimension(300, 32));
        jSlider1.addChangeListener(new javax.swing.event.ChangeListener() {
            public void stateChanged(ChangeEvent e) {
                jSlider1_stateChanged(e);
            }
        });
        this.setDefaultCloseOperation(JFrame.DISPOSE_ON_CLOSE);
        this.getContentPane().add(jPanel1, BorderLayout.CENTER);
        // The GridBagConstraints arguments are column, row, width, height, x and y weight, anchor,
        // fill, insets and internal padding. Only the buttons' panel has a y weight of 1.0, so
        // extra height goes to that last row and its SOUTH anchor keeps the buttons at the bottom.
        jPanel1.add(jPanelLF, new GridBagConstraints(0, 6, 5, 1, 1.0, 0.0
                , GridBagConstraints.NORTH, GridBagConstraints.HORIZONTAL, new Insets(6, 6, 0, 6), 0, 0));
        jPanel1.add(jLabel1, new GridBagConstraints(0, 0, 4, 1, 0.0, 0.0
                , GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(6, 6, 0, 6), 0, 0));
        jPanel1.add(jTextFieldDB, new GridBagConstraints(0, 1, 4, 1, 1.0, 0.0
                , GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, new Insets(6, 16, 0, 16), 0, 0));
        jPanel1.add(jCheckBoxShowLogin, new GridBagConstraints(0, 2, 5, 1, 0.0, 0.0
                , GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(12, 6, 0, 0), 0, 0));
        jPanel1.add(jCheckBoxSavePass, new GridBagConstraints(0, 3, 5, 1, 0.0, 0.0
                , GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(3, 6, 0, 6), 0, 0));
        jPanel1.add(jLabel2, new GridBagConstraints(0, 4, 1, 1, 0.0, 0.0
                , GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(3, 16, 0, 0), 61, 4));
        jPanel1.add(jTextFieldLogin, new GridBagConstraints(1, 4, 4, 1, 1.0, 0.0
                , GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, new Insets(3, 0, 0, 16), 0, 0));
        jPanel1.add(jPasswordField, new GridBagConstraints(1, 5, 4, 1, 1.0, 0.0
                , GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, new Insets(3, 0, 0, 16), 0, 0));
        jPanel1.add(jLabel3, new GridBagConstraints(0, 5, 1, 1, 0.0, 0.0
                , GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(3, 16, 0, 0), 17, 4));
        jPanel1.add(jLabel4, new GridBagConstraints(0, 9, 2, 1, 0.0, 0.0
                , GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(3, 20, 0, 0), 0, 0));
        jPanel1.add(jPanel2, new GridBagConstraints(0, 11, 5, 1, 1.0, 1.0
                , GridBagConstraints.SOUTH, GridBagConstraints.HORIZONTAL, new Insets(0, 6, 6, 6), 0, 0));
        jPanel2.add(jButtonOK, null);
        jPanel2.add(jButtonCancel, null);
        jPanel1.add(jLabel5, new GridBagConstraints(3, 9, 1, 1, 0.0, 0.0
                , GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(3, 3, 0, 16), 0, 0));
        jPanel1.add(jLabelDelay, new GridBagConstraints(2, 9, 1, 1, 0.0, 0.0
                , GridBagConstraints.CENTER, GridBagConstraints.NONE, new Insets(3, 6, 0, 0), 0, 0));
        jPanel1.add(jSlider1, new GridBagConstraints(0, 10, 4, 1, 1.0, 0.0
                , GridBagConstraints.CENTER, GridBagConstraints.HORIZONTAL, new Insets(6, 6, 6, 6), 0, 0));
        jPanel1.add(jLabel6, new GridBagConstraints(0, 7, 4, 1, 0.0, 0.0
                , GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(12, 6, 0, 6), 0, 0));
        jPanel1.add(jCheckBoxShowCom, new GridBagConstraints(0, 8, 4, 1, 0.0, 0.0
                , GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(3, 16, 0, 16), 0, 0));
    }

    private void keyBindingInit() throws Exception {
        // Bound on jPanel1 with WHEN_IN_FOCUSED_WINDOW, so Enter acts as OK and Escape as Annuler
        // from any field in the frame.
        InputMap inputMap = jPanel1.getInputMap(JComponent.WHEN_IN_FOCUSED_WINDOW);
        ActionMap actionMap = jPanel1.getActionMap();
        inputMap.put(KeyStroke.getKeyStroke(KeyEvent.VK_ENTER, 0), ACTION_SAVE);
        inputMap.put(KeyStroke.getKeyStroke(KeyEvent.VK_ESCAPE, 0), ACTION_CANCEL);
        actionMap.put(ACTION_SAVE, new AbstractAction() {
            public void actionPerformed(ActionEvent e) {
                jButtonOK_actionPerformed(e);
            }
        });
        actionMap.put(ACTION_CANCEL, new AbstractAction() {
            public void actionPerformed(ActionEvent e) {
                jButtonCancel_actionPerformed(e);
            }
        });
    }

    // Evenements
    void jRadioButtonLF_actionPerformed(ActionEvent e) {
        // The action command is the button's text, which is the look-and-feel name; the change
        // reaches the controller at once, before OK.
        cf.setLaf(e.getActionCommand());
    }

    void jButtonCancel_actionPerformed(ActionEvent e) {
        // Drops every edit still held in the widgets; look-and-feel clicks have already reached
        // the controller.
        this.dispose();
    }

    /**
     * Ticking the box means credentials are asked for at start-up, so the login and password
     * fields are disabled and greyed and the remember box is offered. Unticking it reverses this
     * and forces the remember box on, so that OK keeps the password typed here.
     */
    void jCheckBoxShowLogin_itemStateChanged(ItemEvent e) {
        boolean showLogin = jCheckBoxShowLogin.isSelected();
        jPasswordField.setEnabled(!showLogin);
        jTextFieldLogin.setEnabled(!showLogin);
        jCheckBoxSavePass.setEnabled(showLogin);
        if (!showLogin){
            jCheckBoxSavePass.setSelected(true);            
        }
        jTextFieldLogin.setBackground((showLogin) ? Color.lightGray : Color.white);
        jPasswordField.setBackground((showLogin) ? Color.lightGray : Color.white);
    }

    void jButtonOK_actionPerformed(ActionEvent e) {
        cf.setOdbcName(jTextFieldDB.getText());
        cf.setLogin(jTextFieldLogin.getText());
        cf.setRefreshDelay(jSlider1.getValue());
        // The password is kept only when the remember box is ticked; otherwise an empty string
        // replaces any stored one.
        cf.setPassword((jCheckBoxSavePass.isSelected()) ? new String(jPasswordField.getPassword()) : "");
        cf.setSavePassword(jCheckBoxSavePass.isSelected());
        cf.setShowLogin(jCheckBoxShowLogin.isSelected());
        cf.setShowCommune(jCheckBoxShowCom.isSelected());
        // The look-and-feel applied by the radio buttons is stored through saveCurrentLaf, and
        // save() runs after every setter, so it sees all the new values.
        cf.saveCurrentLaf();
        cf.save();
        this.dispose();
    }

    void jSlider1_stateChanged(ChangeEvent e) {
        // Shows the raw value in seconds, for example 120 for two minutes.
        jLabelDelay.setText(String.valueOf(jSlider1.getValue()));
    }
}
