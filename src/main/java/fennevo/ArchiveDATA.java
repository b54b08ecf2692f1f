/*
 * Holds one archived case: id, type code, case number, category, opening and closing users and
 * dates, and problem and solution text, plus lists of linked contacts and establishments. The
 * ResultSet constructor reads the main columns of the current row. addContact and addEtab then
 * each append one entry from a further row until setFull() marks loading as finished. toString
 * gives the problem's first line; getFiche builds a printable sheet.
 */
package fennevo;

import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.Vector;

public class ArchiveDATA extends Data
{
	private boolean m_bFull;

	private int m_iType;
	private int m_iNumDossier;
	private CategorieDATA m_dCategorie;
	private String m_sUserO;
	private String m_sUserC;
	private String m_sProb;
	private String m_sSol;
	private String m_sDateO;
	private String m_sDateC;
	/**
	 * Raw Vectors of ContactDATA and EtabDATA. The getters return these same objects, so a
	 * caller's changes appear here.
	 */
	private Vector m_vContacts = new Vector();
	private Vector m_vEtabs = new Vector();

	public ArchiveDATA()
	{
		p_iID = NONE;
		m_iType = NONE;
		m_iNumDossier = 0;
		m_dCategorie = new CategorieDATA();
		m_sUserO = "";
		m_sUserC = "";
		m_sProb = "";
		m_sSol = "";
		m_sDateO = "";
		m_sDateC = "";

 		m_bFull = false;
	}

	public ArchiveDATA(ResultSet data) throws SQLException
	{
		p_iID = data.getInt("A_ID");
		m_iType = data.getInt("A_TYPE");
		m_iNumDossier = data.getInt("A_NUMDO");
		m_sProb = data.getString("A_PROB");
		// The category is built from the same row, so the query must also supply CA_ID and CA_NOM.
		m_dCategorie = new CategorieDATA(data);
		m_sUserO = data.getString("LOGIN_UO");
		m_sUserC = data.getString("LOGIN_UC");
		m_sSol = data.getString("A_SOL");
		m_sDateO = data.getString("DATEO");
		m_sDateC = data.getString("DATEC");

 		m_bFull = false;
	}

	// Chargement supplémentaire toutes les données
	public void addContact(ResultSet data) throws SQLException
	{
		// After setFull(), further rows are ignored, so loading a second time does not duplicate
		// entries.
		if(!m_bFull)
			m_vContacts.add(new ContactDATA(data));
	}

	public void addEtab(ResultSet data) throws SQLException
	{
		if(!m_bFull)
			m_vEtabs.add(new EtabDATA(data));
	}

	public void setFull()
	{
		m_bFull = true;
	}


	// Get contact
	public Vector getContacts()
	{
		return(m_vContacts);
	}

	public Vector getEtabs()
	{
		return(m_vEtabs);
	}

	public int getContactsNumber()
	{
		return(m_vContacts.size());
	}

	public int getEtabsNumber()
	{
		return(m_vEtabs.size());
	}


	// Get

	public int getType()
	{
		return(m_iType);
	}

	public int getNumDossier()
	{
		return(m_iNumDossier);
	}

	public CategorieDATA getCategorie()
	{
		return(m_dCategorie);
	}

	public String getUserClose()
	{
		return(m_sUserC);
	}

	public String getUserOpen()
	{
		return(m_sUserO);
	}

	public String getProb()
	{
		return(m_sProb);
	}

	public String getSol()
	{
		return(m_sSol);
	}

	public String getDateClose()
	{
		return(m_sDateC);
	}

	public String getDateOpen()
	{
		return(m_sDateO);
	}

	// Accesseurs

	public boolean isFull()
	{
		return(m_bFull);
	}

	// toString

	public String toString()
	{
		String ret;
		// For example, "  Printer jam \nDetails" gives "Printer jam"; the default constructor's
		// empty problem gives "".
		int i = m_sProb.indexOf('\n');

		if(i == -1)
			ret = m_sProb.trim();
		else
			ret = m_sProb.substring(0, i).trim();

		return(ret);
	}


	// Fiche pour impression

	public String getFiche()
	{
		String type;

		// Type codes 1 to 4 map to labels; any other value gives "Inconnu".
		switch(m_iType)
		{
			case 1: type = "Email"; break;
			case 2: type = "Téléphone"; break;
			case 3: type = "Direct"; break;
			case 4: type = "Automatique"; break;
			default: type = "Inconnu"; break;
		}

		return(
				"Dossier n°:\t" + m_iNumDossier + "\n" +
				"Ouvert le :\t" + m_sDateO + " par " + m_sUserO + "\n" +
				"Résolut le :\t" + m_sDateC + " par " + m_sUserC + "\n" +
				"Type :    \t" + type + "\n" +
				"Catégorie :\t" + m_dCategorie.getNom() + "\n" +
				"\nProblème :\n" +
				"----------\n" +
				m_sProb + "\n" +
				"\nSolution :\n" +
				"----------\n" +
				m_sSol);
	}
}
