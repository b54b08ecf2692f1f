/*
 * Starts the application: shows a splash screen, loads the configuration, asks for an ODBC link
 * name on first launch, then loops until the database driver loads and the password checks out,
 * re-asking the user after each failure, and finally opens the main window. The splash is hidden
 * around every dialog and disposed only after the main window is shown. Cancelling any ODBC name
 * dialog exits the program.
 */
package fennevo;

import java.awt.Frame;

import javax.swing.JOptionPane;

public class Main{


	
	/**
	 * Shared configuration, set once at startup; EditerCTL reads the current user's ID from it for
	 * locks and archiving.
	 */
	static ConfigurationCTL cf;
	

	
	public static void main(String[] argv)	{
		
		Splash sp = new Splash(new Frame(),"splash.png");
				
		cf = new ConfigurationCTL(argv, sp);
			
		if (cf.debug()) System.out.println("Configuration ok...");
		
		if (cf.isItNewConfig()){
			sp.setVisible(false);
			if (cf.debug()) System.out.println("First launch...");
			String rep = JOptionPane.showInputDialog(null, "Nom du lien ODBC :", "Premier d\u00e9marrage", JOptionPane.QUESTION_MESSAGE);
			if (rep == null) System.exit(0);
			cf.setOdbcName(rep);
			sp.setVisible(true);
		}
				
		if (cf.debug()) System.out.println("Openning DB connection...");
		
		while (!cf.loadDbDriver()){
			if (cf.debug()) System.out.println("Failed ! Re-asking DB name...");
			String rep = JOptionPane.showInputDialog("Nom du lien ODBC :", cf.getOdbcName());
			if (rep == null) System.exit(0);
			cf.setOdbcName(rep);
			sp.setVisible(true);
		}
		
		String password ;
		
		if (cf.isItNewConfig() || (cf.isShowLogin())) {
			sp.setVisible(false);
			if (cf.debug()) System.out.println("Show login popup...");
			password = ConfigurationIHM.showLogin();
			// The configuration is saved after each login prompt, before the password is checked.
			cf.save();
			sp.setVisible(true);
		}
		else
			password = cf.getPassword();
		
		if (cf.debug()) System.out.println("Checking password...");

		while (! cf.checkPassword(password)){
			sp.setVisible(false);
			if (cf.debug()) System.out.println("Failed ! Re-asking login...");
			password = ConfigurationIHM.showLogin();
			cf.save();
			sp.setVisible(true);
		}	

		if (cf.debug()) System.out.println("Creating GUI...");
		
		VisuIHM f = new VisuIHM();
			
		if (cf.debug()) System.out.println("Starting program...");
		

		f.setVisible(true);
			
		sp.dispose();
	}	
}
