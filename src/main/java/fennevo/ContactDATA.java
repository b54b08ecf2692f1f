/*
 * Holds one contact's name, e-mail, two phone numbers, organisation and linked CircoDATA. The
 * fields are either blank or read from the current row of a query result, and the class formats
 * them as a multi-line card or a one-line label.
 */
package fennevo;

import java.sql.ResultSet;
import java.sql.SQLException;

public class ContactDATA extends Data {
    private String m_sNom;
    private String m_sPrenom;
    private String m_sMail;
    private String m_sTelW;
    private String m_sTelP;
    private String m_sOrga;
    private CircoDATA m_dCirco;

    public ContactDATA() {
        // A blank contact has NONE as its id, empty strings and an empty CircoDATA, so the
        // formatters print no null.
        p_iID = NONE;
        m_sNom = "";
        m_sPrenom = "";
        m_sMail = "";
        m_sTelW = "";
        m_sTelP = "";
        m_sOrga = "";
        m_dCirco = new CircoDATA();
    }

    /**
     * Reads the CT_ columns of the row the ResultSet is on and hands the same row to CircoDATA, so
     * the query must also select the columns that CircoDATA reads. A SQL NULL leaves the matching
     * field null.
     */
    public ContactDATA(ResultSet rs) throws SQLException {
        p_iID = rs.getInt("CT_ID");
        m_sNom = rs.getString("CT_NOM");
        m_sPrenom = rs.getString("CT_PRENOM");
        m_sMail = rs.getString("CT_MAIL");
        m_sTelW = rs.getString("CT_TELW");
        m_sTelP = rs.getString("CT_TELP");
        m_sOrga = rs.getString("CT_ORGA");
        m_dCirco = new CircoDATA(rs);
    }

    public CircoDATA getCirco() {
        return m_dCirco;
    }

    public String getNom() {
        return m_sNom;
    }

    public String getPrenom() {
        return m_sPrenom;
    }

    public String getMail() {
        return m_sMail;
    }

    public String getTelW() {
        return m_sTelW;
    }

    public String getTelP() {
        return m_sTelP;
    }

    public String getOrga() {
        return m_sOrga;
    }

    /**
     * One label and value per line, separated by tabs; the last line uses CircoDATA's toString.
     */
    public String getFiche() {
        return "Nom :    \t" + m_sPrenom + " " + m_sNom + "\n" +
                "E-mail :\t" + m_sMail + "\n" +
                "Téléphone :\t" + m_sTelW + "\n" +
                "Portable :\t" + m_sTelP + "\n" +
                "Orgnisation :\t" + m_sOrga + "\n" +
                "Circonscription: " + m_dCirco;
    }

    public String toString() {
        // First name, surname, a comma, then the CircoDATA text.
        return m_sPrenom + " " + m_sNom + ", " + m_dCirco;
    }
}
