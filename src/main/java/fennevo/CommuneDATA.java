/*
 * Commune holding an id, a name, a postal code and its district, either empty (id NONE) or read
 * from one ResultSet row.
 */
package fennevo;

import java.sql.ResultSet;
import java.sql.SQLException;

public class CommuneDATA extends Data
{
	private CircoDATA m_dCirco;
	private String m_sNom;
	private String m_sPostal;

	public CommuneDATA()
	{
		p_iID = NONE;
		m_dCirco = new CircoDATA();
		m_sNom = "";
		m_sPostal = "";
	}

	public CommuneDATA(ResultSet data) throws SQLException
	{
		p_iID = data.getInt("CO_ID");
		m_sNom = data.getString("CO_NOM");
		m_sPostal = data.getString("CO_POSTAL");

		// The district is read from the same row, so the query must also return CI_ID and CI_NOM.
		m_dCirco = new CircoDATA(data);
	}


	// Get

	public String getNom()
	{
		return(m_sNom);
	}

	public String getPostal()
	{
		return(m_sPostal);
	}

	public CircoDATA getCirco()
	{
		return(m_dCirco);
	}


	// toString

	public String toString()
	{
		// The name is what the commune combo box in AjouterEtabIHM displays.
		return(m_sNom);
	}
}
