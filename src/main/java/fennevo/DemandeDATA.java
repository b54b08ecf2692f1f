package fennevo;

import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.StringTokenizer;
import java.util.Vector;

/**
 *	Classe de donnée représentant une demande
 */
public class DemandeDATA extends Data
{
	private int m_iType;
	private int m_iPriorite;
	private int m_iEtat;
	private CategorieDATA m_dCategorie;
	// seulement le login de la personne
	private String m_sUser;
	private String m_sProb;
	private String m_sSol;
	private String m_sDate;
	// Ne pas stocker la prefix dans la Vector ci desous
	private String m_sVisuPrefix; //< Prefixe d'affichage du probleme d'une demande
	private Vector m_vContacts = new Vector(), m_vEtabs = new Vector();

   /**
    *	Constructeur par defaut vide
    */
   public DemandeDATA()
   {
		// Every number starts at NONE and every string at "", except the prefix, which stays null
		// so toString adds none.
		p_iID=NONE;
		m_iType=NONE;
		m_iPriorite=NONE;
		m_iEtat=NONE;
		m_dCategorie=new CategorieDATA();
		m_sUser="";
		m_sProb="";
		m_sSol="";
		m_sDate="";
		m_sVisuPrefix=null;
	}

	/**
	 * Constructeur utilisant un
	 * ResultSet pour obtenir les donnees
	 */
   public DemandeDATA(ResultSet rs) throws SQLException
   {
		// Read outside the try blocks, so a missing D_ID makes the constructor fail.
		p_iID=rs.getInt("D_ID");
		// Each block stops at its first missing column; the fields after it keep 0 or null, not
		// NONE or "".
		try
		{
			m_iPriorite=rs.getInt("D_PRI");
			m_sProb=rs.getString("D_PROB");
			m_iEtat=rs.getInt("D_ETAT");
		}
		catch (SQLException e)
		{
			// on ne fait rien
		}
		try
		{
			// The prefix is built only when both names are non null.
			String sEtab=rs.getString("ET_NOM");
			String sCom=rs.getString("CO_NOM");

			//L'etablissement et la commune peuvent etre null
			if (sEtab!=null&&sCom!=null)
			{
				// Only the first two whitespace tokens of the commune are kept, for example "X"
				// and "A B C" give "[X ,A B] ".
				StringTokenizer st=new StringTokenizer(sCom);
				m_sVisuPrefix="["+sEtab;
				if (Main.cf.isShowCommune())
				{
					if (st.hasMoreTokens()) m_sVisuPrefix+=" ,"+st.nextToken();
					if (st.hasMoreTokens()) m_sVisuPrefix+=" "+st.nextToken();
				}
				m_sVisuPrefix+="] ";
			}
		}
		catch (SQLException e)
		{
			// on ne fait rien
		}
		// If D_TYPE is missing, m_dCategorie stays null.
		try
		{
			m_iType=rs.getInt("D_TYPE");
			m_dCategorie=new CategorieDATA(rs);
			m_sUser=rs.getString("U_LOGIN");
			m_sSol=rs.getString("D_SOL");
			m_sDate=rs.getString("DATE");
		}
		catch (SQLException e)
		{
			// on ne fait rien
		}
	}

	/**
	 * Ajoute un contact
	 */
   public void addContact(ResultSet rs) throws SQLException
	{
		m_vContacts.add(new ContactDATA(rs));
	}

	/**
	 * Ajoute un établissement
	 */
   public void addEtab(ResultSet rs) throws SQLException
	{
		m_vEtabs.add(new EtabDATA(rs));
	}

	/**
	 * Retourne la liste des contacts
	 */
	public Vector getContacts()
	{
		// Returns the Vector itself, so changes by the caller affect this demande.
		return(m_vContacts);
	}

	/**
	 * Retourne la liste des établissements
	 */
	public Vector getEtabs()
	{
		// Returns the Vector itself, so changes by the caller affect this demande.
		return(m_vEtabs);
	}

	/**
	 * Retourne le nombre de contacts
	 */
	public int getContactsNumber()
	{
		return(m_vContacts.size());
	}

	/**
	 * Retourne le nombre d'établissements
	 */
	public int getEtabsNumber()
	{
		return(m_vEtabs.size());
	}

	/**
	 * Retourne le type
	 */
	public int getType()
	{
		return(m_iType);
	}

	/**
	 * Retourne la priorité
	 */
	public int getPriorite()
	{
		return(m_iPriorite);
	}

	/**
	 * Retourne l'état
	 */
	public int getEtat()
	{
		return(m_iEtat);
	}

	/**
	 * Retourne la categorie
	 */
	public CategorieDATA getCategorie()
	{
		return(m_dCategorie);
	}

	/**
	 * Retourne l'utilisateur
	 */
	public String getUser()
	{
		return(m_sUser);
	}

	/**
	 * Retourne le problème
	 */
	public String getProb()
	{
		return(m_sProb);
	}

	/**
	 * Retourne la solution
	 */
	public String getSol()
	{
		return(m_sSol);
	}

	/**
	 * Retourne la date
	 */
	public String getDate()
	{
		return(m_sDate);
	}

	/**
	 * Produit une version textuelle
	 * de l'enregistrement
	 */
	public String toString()
	{
		String s="";
		// m_sProb may be null when D_PRI or D_PROB is missing from the ResultSet.
		if (m_sProb!=null) s=Tools.firstLine(m_sProb);
		// The prefix goes before the first line of the problem.
		if (m_sVisuPrefix!=null) s=m_sVisuPrefix+s;
		return(s);
	}
}
