/*
 * Holds one establishment, with its ID, name, RNE code, SLIS name and commune, either empty or
 * read from a result row that also carries the commune's columns. getFiche formats these fields as
 * tab-aligned labelled lines, and toString gives name and commune separated by a comma.
 */
package fennevo;

import java.sql.ResultSet;
import java.sql.SQLException;

public class EtabDATA extends Data{

	private String m_sNom;
	private String m_sRNE;
	private String m_sSlis;
	private CommuneDATA m_dCommune;
	
	/**
	 * Uses NONE as the ID and blank strings with an empty commune, so no field starts out null.
	 */
	public EtabDATA (){
		p_iID = NONE;
		m_sNom = "";
		m_sRNE = "";
		m_sSlis = "";
		m_dCommune = new CommuneDATA();
	}
	
	public EtabDATA(ResultSet rs) throws SQLException{
		p_iID = rs.getInt("ET_ID");
		m_sNom = rs.getString("ET_NOM");
		m_sRNE = rs.getString("ET_RNE");
		m_sSlis = rs.getString("ET_SLIS");
		m_dCommune = new CommuneDATA(rs);
	}
	
	public String getNom(){
		return m_sNom;
	}
	public CommuneDATA getCommune(){
		return m_dCommune;
	}
	public String getRNE(){
		return m_sRNE;
	}
	public String getSlis(){
		return m_sSlis;
	}
	public String getFiche(){
		return
				"Nom :   \t" + m_sNom + "\n" +
				"Code RNE :\t" + m_sRNE + "\n" +
				"Nom du SLIS :\t" + m_sSlis + "\n" +
				"Commune :\t" + m_dCommune + "\n" +
				"Circonscription: " + m_dCommune.getCirco();
	}
	
	public String toString(){
		return m_sNom + ", " + m_dCommune;
	}
}
