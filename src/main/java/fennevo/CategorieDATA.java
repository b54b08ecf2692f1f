/*
 * Category holding an id and a name, either empty (id NONE) or read from the CA_ID and CA_NOM
 * columns; toString shows the name.
 */
package fennevo;

import java.sql.ResultSet;
import java.sql.SQLException;

public class CategorieDATA extends Data
{
	private String m_sNom;

	public CategorieDATA()
	{
		p_iID = NONE;
		m_sNom = "";
	}

	public CategorieDATA(ResultSet data) throws SQLException
	{
		p_iID = data.getInt("CA_ID");
		m_sNom = data.getString("CA_NOM");
	}


	// Get

	public String getNom()
	{
		return(m_sNom);
	}


	// toString

	public String toString()
	{
		return(m_sNom);
	}
}
