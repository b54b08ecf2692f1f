/*
 * District holding an id and a name, either empty (id NONE) or read from the CI_ID and CI_NOM
 * columns; toString shows the name.
 */
package fennevo;

import java.sql.ResultSet;
import java.sql.SQLException;

public class CircoDATA extends Data
{
	private String m_sNom;

	public CircoDATA()
	{
		p_iID = NONE;
		m_sNom = "";
	}

	public CircoDATA(ResultSet data) throws SQLException
	{
		p_iID = data.getInt("CI_ID");
		m_sNom = data.getString("CI_NOM");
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
