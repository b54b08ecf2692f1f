/*
 * Writes new contacts, establishments and requests to the database, and rewrites existing contacts
 * and establishments, by building SQL text and passing it to updateData. Each text value goes
 * through Tools.protectString before it is placed between single quotes. Linked rows are
 * referenced by the id of the given data object. Every public method returns false as soon as a
 * statement fails, after reporting the error through Tools.
 */
package fennevo;

import java.sql.SQLException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Vector;

/**
 * Enregistre les nouveaux contacts, établissements et demandes, et les
 * modifications des contacts et établissements.
 */
public class AjouterCTL {

	private boolean m_bDebug;
	private ConnectionBase m_cDB;

	public AjouterCTL(ConnectionBase cbase, boolean debug){
		m_cDB = cbase;
		m_bDebug = debug;
	}

	public boolean addContact(String nom, String prenom, String mail, String telW, String telP, String orga, CircoDATA cir){
		return updateData("insert into CONTACT (CT_NOM,CT_PRENOM,CT_MAIL,CT_TELW,CT_TELP,CT_ORGA,CT_CI_ID) values ('" +
				Tools.protectString(nom) + "','" +
				Tools.protectString(prenom) + "','" +
				Tools.protectString(mail) + "','" +
				Tools.protectString(telW) + "','" +
				Tools.protectString(telP) + "','" +
				Tools.protectString(orga) + "'," +
				cir.getID() + ")");
	}

	/**
	 * Rewrites every column of the row whose CT_ID is the id of ct, so fields that have not
	 * changed must be passed again.
	 */
	public boolean updateContact(ContactDATA ct, String nom, String prenom, String mail, String telW, String telP, String orga, CircoDATA cir){
		return updateData("update CONTACT set " +
				"CT_NOM='" + Tools.protectString(nom) + "', " +
				"CT_PRENOM='" + Tools.protectString(prenom) + "', " +
				"CT_MAIL='" + Tools.protectString(mail) + "', " +
				"CT_TELW='" + Tools.protectString(telW) + "', " +
				"CT_TELP='" + Tools.protectString(telP) + "', " +
				"CT_ORGA='" + Tools.protectString(orga) + "', " +
				"CT_CI_ID=" + cir.getID() +
				" where CT_ID=" + ct.getID());
	}

	public boolean addEtab(String nom, String rne, String slis, CommuneDATA com){
		return updateData("insert into ETABLISSEMENT (ET_NOM,ET_RNE,ET_SLIS,ET_CO_ID) values ('" +
				Tools.protectString(nom) + "','" +
				Tools.protectString(rne) + "','" +
				Tools.protectString(slis) + "'," +
				com.getID() + ")");
	}

	public boolean updateEtab(EtabDATA et, String nom, String rne, String slis, CommuneDATA com){
		return updateData("update ETABLISSEMENT set " +
				"ET_NOM='" + Tools.protectString(nom) + "', " +
				"ET_RNE='" + Tools.protectString(rne) + "', " +
				"ET_SLIS='" + Tools.protectString(slis) + "', " +
				"ET_CO_ID=" + com.getID() +
				" where ET_ID=" + et.getID());
	}

	/**
	 * Enregistre une demande ouverte par l'utilisateur connecte, a traiter,
	 * libre, dans la premiere categorie, datee de maintenant ou du jour choisi,
	 * puis ses etablissements (ETD) et ses contacts (CTD).
	 */
	public boolean addDemande(String prob, String sol, int type, int pri, Vector etabs, Vector contacts, boolean dateAuto, Date date){
		// With dateAuto the server clock gives both date and time; otherwise only the chosen day
		// is written, so its time reads as midnight, and CreerTest expects 00:00.
		String dateO = dateAuto ? "NOW()" : "'" + new SimpleDateFormat("yyyy-MM-dd").format(date) + "'";
		// An aggregate select without GROUP BY yields exactly one row, so this inserts one request
		// with state 1, flag 0, the lowest CA_ID as its category, and the connected user's id as
		// the one who opened it.
		if (! updateData("insert into DEMANDE (" +
				"D_TYPE, D_PRI, D_ETAT, D_PROB, D_SOL, D_DATEO, D_CA_ID, D_U_IDO, D_FLAG) " +
				"select " + type + ", " + pri + ", 1, '" +
				Tools.protectString(prob) + "', '" +
				Tools.protectString(sol) + "', " +
				dateO + ", min(CA_ID), " + Main.cf.getUserID() + ", 0 from CATEGORIE"))
			return false;

		// ETD et CTD n'ont pas de colonne auto-incrementee : LAST_INSERT_ID() reste le D_ID
		for (int i = 0; i < etabs.size(); i++)
			if (! updateData("insert into ETD (ETD_D_ID,ETD_ET_ID) values (LAST_INSERT_ID()," +
					((EtabDATA) etabs.get(i)).getID() + ")"))
				return false;

		// Links each contact the same way; the method stops at the first failed insert and returns
		// false.
		for (int i = 0; i < contacts.size(); i++)
			if (! updateData("insert into CTD (CTD_D_ID,CTD_CT_ID) values (LAST_INSERT_ID()," +
					((ContactDATA) contacts.get(i)).getID() + ")"))
				return false;
		return true;
	}

	/**
	 * Runs one statement; SQL errors and any other exception are reported through Tools and
	 * returned as false.
	 */
	private boolean updateData(String req){
		try	{
			m_cDB.ExecuteUpdate(req);
		}
		catch (SQLException sqle){
			Tools.sqlError(sqle, m_bDebug);
			return false;
		}
		catch (Exception e) {
			Tools.internalError(e, "", m_bDebug, false);
			return false;
		}
		return true;
	}
}
