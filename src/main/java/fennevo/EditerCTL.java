/*
 * Reads and changes one request row (DEMANDE) and its contact and establishment links through the
 * shared ConnectionBase, building each SQL statement by string concatenation. A lock is recorded
 * by writing the current user's ID into D_FLAG and released by writing 0; getLockUser reads the
 * login of the user that ID points to. updateDemande writes the edited fields, and when the state
 * is 4 it copies the request into ARCHIVE, copies its links into CTA and ETA keyed by the new
 * archive row, then deletes the originals. Every error is reported through Tools and turned into
 * null or false.
 */
package fennevo;

import java.sql.ResultSet;
import java.sql.SQLException;

public class EditerCTL {

	private boolean m_bDebug;
	private ConnectionBase m_cDB;

	public EditerCTL(ConnectionBase cbase, boolean debug){
		m_cDB = cbase;
		m_bDebug = debug;
	}
	
	/**
	 * Joins on D_FLAG=U_ID, so it returns null when no user row matches the flag, when the request
	 * is missing, or after a reported error.
	 */
	public String getLockUser(int id){
		try	{
			ResultSet rs = m_cDB.ExecuteQuery("SELECT U_LOGIN FROM DEMANDE," +
					"USER where D_FLAG=U_ID and D_ID=" + id );
			if (rs.first())
				return rs.getString("U_LOGIN");
		}
		catch (SQLException sqle){
			Tools.sqlError(sqle, m_bDebug);
		}
		catch (Exception e){
			Tools.internalError(e, "", m_bDebug, false);
		}
		return null;
	}
	
	public boolean updateDemande(DemandeDATA dem, String sol, String prob, CategorieDATA cat, int pri, int etat){
		// If this update fails, false is returned before any archive step runs.
		if (! updateData("update DEMANDE set " +
				"D_CA_ID=" + cat.getID() + ", " +
				"D_PRI=" + pri + ", " +
				"D_ETAT=" + etat + "," +
				"D_SOL='" + Tools.protectString(sol) + "', " +
				"D_PROB='" + Tools.protectString(prob) + "'" +
				"where D_ID=" + dem.getID()))
			return false;
		// state 4: move the request with its links into the archive tables
		if (etat==4){
			unlock(dem);
			if (! updateData("insert into ARCHIVE (" +
					"A_U_IDC, A_DATEC, A_U_IDO, A_CA_ID, A_PROB, A_SOL, A_TYPE, A_NUMDO, A_DATEO)" +
					"select " + Main.cf.getUserID() +
					", NOW(), D_U_IDO, D_CA_ID, D_PROB, D_SOL, D_TYPE, D_ID, D_DATEO " +
					"from DEMANDE where D_ID=" + dem.getID()) )
				return false;
			
			// LAST_INSERT_ID() supplies the ID just generated by the ARCHIVE insert, so this must
			// run right after it on the same connection to tie each copied contact link to the new
			// archive row.
			if (! updateData("insert into CTA (CTA_A_ID,CTA_CT_ID) " +
					"select LAST_INSERT_ID(),CTD_CT_ID " +
					"from CTD where CTD_D_ID=" + dem.getID()))
				return false;
			
			if (! updateData("insert into ETA (ETA_A_ID,ETA_ET_ID) " +
					"select LAST_INSERT_ID(),ETD_ET_ID " +
					"from ETD where ETD_D_ID=" + dem.getID()))
				return false;
			
			// Link rows are deleted before the request row, and these results are ignored, so true
			// is returned even if a delete fails.
			updateData("delete from ETD where ETD_D_ID="+dem.getID());
			updateData("delete from CTD where CTD_D_ID="+dem.getID());
			updateData("delete from DEMANDE where D_ID="+dem.getID());			
		}
		return true;
	}
	
	public void lock(DemandeDATA demande){
		updateData("update DEMANDE set D_FLAG=" + Main.cf.getUserID() +" where " +
				"D_ID=" + demande.getID());
	}
	
	public void unlock(DemandeDATA dem){
		if (dem!=null)
			updateData("update DEMANDE set D_FLAG=0 where " +
				"D_ID=" + dem.getID());
	}
	
	/**
	 * Builds the request from its joined request, user and category row, with DATE formatted as
	 * day/month/year hour:minute, then appends each linked contact and establishment; returns null
	 * after a reported error.
	 */
	public DemandeDATA getDemande(int id){
		try	{
			DemandeDATA dem;
			ResultSet rs1 = m_cDB.ExecuteQuery("select *,DATE_FORMAT(D_DATEO,'%d/%m/%Y %H:%i') as DATE from DEMANDE," +
					"USER,CATEGORIE where CA_ID=D_CA_ID and U_ID=D_U_IDO and D_ID=" + id );
			rs1.first();
			dem = new DemandeDATA(rs1);
			ResultSet rs2 = m_cDB.ExecuteQuery("select * from CONTACT,CIRCO,CTD where " +
					"CI_ID=CT_CI_ID and CT_ID=CTD_CT_ID and " +
					"CTD_D_ID=" + id );
			rs2.beforeFirst();
			while (rs2.next())
				dem.addContact(rs2);
			ResultSet rs3 = m_cDB.ExecuteQuery("select * from ETABLISSEMENT,COMMUNE,CIRCO,ETD where " +
					"CO_ID=ET_CO_ID and ET_ID=ETD_ET_ID and CO_CI_ID=CI_ID and " +
					"ETD_D_ID=" + id );
			rs3.beforeFirst();
			while (rs3.next())
				dem.addEtab(rs3);
			return dem;
		}
		catch (SQLException sqle){
			Tools.sqlError(sqle, m_bDebug);
		}
		catch (Exception e){
			Tools.internalError(e, "", m_bDebug, false);
		}
		return null;
	}
	
	/**
	 * Returns true on success and false once the error has been reported.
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
