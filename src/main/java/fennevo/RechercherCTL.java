package fennevo;

import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;

/**
 * Retourne les données métiers de EbaseamJDBC pour l'interface Recherche.
 */
public class RechercherCTL {
    private boolean m_bDebug;
    private ConnectionBase m_cDB;
    /**
     * Type codes shared by findData and initTab; each code needs a case in both switches.
     */
    private static final int COMMUNE = 0;
    private static final int CIRCO = 1;
    private static final int ETAB = 2;
    private static final int CONTACT = 3;
    private static final int DEMANDE = 4;
    private static final int CATEGORIE = 5;
    private static final int ARCHIVE = 6;


    /**
     * Constructeur de la classe de controle de l'interface rechercher.
     * @param maBase La base de donnée EbaseamJDBC.
     * @param debug Mode débuggage de la classe.
     */
    public RechercherCTL (ConnectionBase maBase, boolean debug){
        m_cDB = maBase;
        m_bDebug=debug;
    }


    
    /**
     * Retourne la date du serveur.
     * @return <B>Date</B> Date de serveur MySQL.
     */
    public Date getServerDate(){
        try {
            ResultSet rs = m_cDB.ExecuteQuery("select now() as date");
            rs.first();
            // Reads the date from the database server. On any failure the local current time is
            // returned instead.
            return rs.getDate("date", new GregorianCalendar());
        }
        catch(SQLException e){
            Tools.sqlError(e, m_bDebug);
        }
        catch(Exception ee){
            Tools.internalError(ee, "" , m_bDebug, false);
        }
        return new Date();
    }

    
    /**
     * Retourne la liste de toutes les communes
     * @return <B>CommuneDATA[]</B> tableau de CommuneDATA
     */
    public CommuneDATA[] getCommunes(){
        // Inner join, so only communes whose CO_CI_ID matches a circonscription are listed.
        String sqlReq = "select * from COMMUNE,CIRCO where CI_ID=CO_CI_ID order by CO_NOM";
        return (CommuneDATA[])findData(sqlReq, COMMUNE);
    }

    
    /**
     * Retourne la liste de toutes les circonscriptions
     * @return <B>CircoDATA[]</B> tableau de CircoDATA
     */
    public CircoDATA[] getCircos(){
        String sqlReq = "select * from CIRCO order by CI_NOM";
        return (CircoDATA[])findData(sqlReq, CIRCO);
    }

    
    /**
     * Retourne une liste d'établissement par recherche du nom
     * @param motif Nom ou partie du nom de l'établissement
     * @return <B>EtabDATA[]</B> tableau de EtabDATA
     */
    public EtabDATA[] getEtabs(String motif){
        String sqlReq = "select * from ETABLISSEMENT,COMMUNE,CIRCO where ET_CO_ID=CO_ID and CO_CI_ID=CI_ID and ET_NOM like '%" +
               echapper(motif) + "%' order by ET_NOM" ;
        return (EtabDATA[])findData(sqlReq, ETAB);
    }

    
    /**
     * Retourne les établissements en fonction de la hint en paramètre
     * @param motif Nom ou Code RNE partiel
     * @param parNom <B>true</B> si on cherche a partir d'un nom d'établissement.</BR>
     * <B>false</B> si on cherche a partir du code rne.
     * @param com Critère de recherche de la commune.
     * @return <B>EtabDATA[]</B> tableau de EtabDATA.
     */
    public EtabDATA[] getEtabs(String motif, boolean parNom, CommuneDATA com){
        String sqlReq = "select * from ETABLISSEMENT,COMMUNE,CIRCO where ET_CO_ID=CO_ID and CO_CI_ID=CI_ID" ;
        if (parNom)
            sqlReq+= " and ET_NOM like '%" + echapper(motif) + "%'";
        else
            sqlReq+= " and ET_RNE like '%" + echapper(motif) + "%'";
        // com must not be null; an empty commune keeps the search over all communes.
        if (!com.isVide())
            sqlReq+= " and CO_ID = " + com.getID();
        sqlReq+= " order by ET_NOM";
        return (EtabDATA[])findData(sqlReq, ETAB);
    }
    
    /**
     * Recupere le dernier établissement inséré.
     * @return <B>EtabDATA</B> Dernier établissement inséré.
     */
    public EtabDATA getLastNewEtab(){
        EtabDATA[] ets;
        String sqlReq = "select * from ETABLISSEMENT,COMMUNE,CIRCO where ET_CO_ID=CO_ID and CO_CI_ID=CI_ID and ET_ID=LAST_INSERT_ID()";
        ets = (EtabDATA[])findData(sqlReq, ETAB);
        return ets[0];
    }
    
    
    /**
     * Retourne une liste de contact par recherche du nom.
     * @param motif Nom ou prénom ou partie du nom ou du prénom.
     * @return <B>ContactDATA[]</B> tableau de ContactDATA.
     */
    public ContactDATA[] getContacts(String motif){
        String sqlReq = "select * from CONTACT,CIRCO where CT_CI_ID=CI_ID and ( " +
               "CT_NOM like '%" + echapper(motif) + "%' or CT_PRENOM like '%" + echapper(motif) + "%') order by CT_NOM" ;
        return (ContactDATA[])findData(sqlReq, CONTACT);
    }

    /**
     * Recherche dans la base un contact par nom/prénom ou par organisme
     * @param motif Nom ou partie du nom, du prénom ou de l'organisme
     * @param parNom <B>true</B> si on cherche a partir d'un nom ou d'un prénom de contact.</BR>
     * <B>false</B> si on cherche a partir d'un organisme.
     * @param cir Critère de recherche de la circonscription.
     * @return <B>ContactDATA[]</B> tableau de ContactDATA
     */
    public ContactDATA[] getContacts(String motif, boolean parNom, CircoDATA cir){
        String sqlReq = "select * from CONTACT,CIRCO where CT_CI_ID=CI_ID" ;
        if (parNom)
            sqlReq+= " and ( CT_NOM like '%" + echapper(motif) + "%' or CT_PRENOM like '%" + echapper(motif) + "%')";
        else
            sqlReq+= " and CT_ORGA like '%" + echapper(motif) + "%'";
        // cir must not be null; an empty circonscription keeps the search over all of them.
        if (!cir.isVide())
            sqlReq+= " and CI_ID = " + cir.getID();
        sqlReq+= " order by CT_NOM";
        return (ContactDATA[])findData(sqlReq, CONTACT);
    }

    
    /**
     * Recupere le dernier contact inséré.
     * @return <B>ContactDATA</B> Dernier contact inséré.
     */
    public ContactDATA getLastNewContact(){
        ContactDATA[] cts;
        // Same rule as for establishments: the previous insert on this connection must have been
        // into CONTACT.
        String sqlReq = "select * from CONTACT,CIRCO where CT_CI_ID=CI_ID and CT_ID=LAST_INSERT_ID()";
        cts = (ContactDATA[])findData(sqlReq, CONTACT);
        return cts[0];
    }

    
    /**
     * Retourne toutes les catégories d'archives.
     * @return <B>CategorieDATA[]</B> tableau de CategorieDATA.
     */
    public CategorieDATA[] getCategories(){
        String sqlReq = "select * from CATEGORIE";
        return (CategorieDATA[])findData(sqlReq, CATEGORIE);
    }

    
    /**
     * Retourne tous les dossiers en cours dans dans la base EbaseamJDBC.
     * @return <B>DemandeDATA[]</B> tableau de DemandeDATA.
     */
    public DemandeDATA[] getDemandes(){
        // The derived table keeps only ETD rows of demands linked to exactly one establishment.
        // Those demands show that establishment and its commune, while demands with none or
        // several keep null ET_NOM and CO_NOM. Rows come out in D_DATEO order.
        String sqlReq = "select D_ID,D_PRI,D_TYPE,D_PROB,D_ETAT,ET_NOM,CO_NOM from DEMANDE left join (select * from ETD group by ETD_D_ID having count(*) = 1) as unik " +
                "on D_ID=unik.ETD_D_ID left join ETABLISSEMENT " +
        "on ETD_ET_ID=ET_ID left join COMMUNE on CO_ID=ET_CO_ID order by D_DATEO";

        return (DemandeDATA[])findData(sqlReq, DEMANDE);
    }

    /**
     * Cherche un dossier en fonction de son numéro.
     * @param numDossier num du dossier.
     * @return <B>DemandeDATA</B> Demande trouvée.
     */
    public DemandeDATA getDemande(int numDossier){
        // Only D_ID is selected, so the returned DemandeDATA is built from that column alone. A
        // null result means no demand has that number.
        String sqlReq = "select D_ID from DEMANDE where D_ID = "+numDossier;
        DemandeDATA[] dem;
        dem = (DemandeDATA[])findData(sqlReq, DEMANDE);
        if (dem.length != 0)
            return dem[0];
        else
            return null;
    }

    
    /**
     * Retourne une liste d'archive a propos d'un dossier.
     * @param numDossier Numéro du dossier.
     * @return <B>ArchiveDATA[]</B> tableau d'archives.
     */
    public ArchiveDATA[] getArchives(int numDossier){
        String sqlReq = "select A_ID,A_PROB,A_SOL,A_TYPE,A_NUMDO,CA_NOM,CA_ID,"+
        "DATE_FORMAT(A_DATEO,'%d/%m/%Y') as DATEO,"+
        "DATE_FORMAT(A_DATEC,'%d/%m/%Y') as DATEC," +
        "UO.U_LOGIN as LOGIN_UO, UC.U_LOGIN as LOGIN_UC from ARCHIVE,CATEGORIE, USER as UO, USER as UC where UO.U_ID=A_U_IDO and UC.U_ID=A_U_IDC and CA_ID=A_CA_ID and " +
        "A_NUMDO=" + numDossier;
        return (ArchiveDATA[])findData(sqlReq, ARCHIVE);
    }

    
    /**
     * Retourne une liste d'archive en fonction d'un contact.
     * @param ct Contact a partir du quel ont veut les archives associées.
     * @return <B>ArchiveDATA[]</B> tableau de ArchiveDATA.
     */
    public ArchiveDATA[] getArchives(ContactDATA ct){
        String sqlReq = "select A_ID,A_PROB,A_SOL,A_TYPE,A_NUMDO,CA_NOM,CA_ID,"+
        "DATE_FORMAT(A_DATEO,'%d/%m/%Y') as DATEO,"+
        "DATE_FORMAT(A_DATEC,'%d/%m/%Y') as DATEC," +
        "UO.U_LOGIN as LOGIN_UO, UC.U_LOGIN as LOGIN_UC from ARCHIVE,CATEGORIE,CTA, USER as UO, USER as UC where UO.U_ID=A_U_IDO and UC.U_ID=A_U_IDC and CA_ID=A_CA_ID and CTA_A_ID=A_ID and CTA_CT_ID="+
        ct.getID();
        return (ArchiveDATA[])findData(sqlReq, ARCHIVE);
    }

    
    /**
     * Retourne une liste d'archive en fonction d'un établissement.
     * @param et Etablissement à partir duquel ont vas chercher les archives.
     * @return <B>ArchiveDATA[]</B> tableau de ArchiveDATA.
     */
    public ArchiveDATA[] getArchives(EtabDATA et){
        String sqlReq = "select A_ID,A_PROB,A_SOL,A_TYPE,A_NUMDO,CA_NOM,CA_ID,"+
        "DATE_FORMAT(A_DATEO,'%d/%m/%Y') as DATEO,"+
        "DATE_FORMAT(A_DATEC,'%d/%m/%Y') as DATEC," +
        "UO.U_LOGIN as LOGIN_UO, UC.U_LOGIN as LOGIN_UC from ARCHIVE,CATEGORIE,ETA, USER as UO, USER as UC where UO.U_ID=A_U_IDO and UC.U_ID=A_U_IDC and CA_ID=A_CA_ID and ETA_A_ID=A_ID and ETA_ET_ID="+
            et.getID();
        return (ArchiveDATA[])findData(sqlReq, ARCHIVE);
    }

    
    /**
     * Retourne une liste d'archive en fonction des critères de recherche.
     * @param byText  <B>true</B> Recherche par texte.</BR>
     * <B>false</B> Recherche sans texte.
     * @param text     Texte d'entré pour la recherche.
     * @param fullTextOn <B>true</B> Recherche par Full Text.</BR>
     * <B>false</B> Recherche en "like".
     * @param byCat    <B>true</B> Recherche en fonction de la catégorie d'archive.</BR>
     * <B>false</B>    Recherche sans catégorie.
     * @param cat      Catégorie d'archive sélectionnée.
     * @param byDateU  <B>true</B> Recherche sur la propriété de date relative. </BR>
     * <B>false</B> Recherche sans propriété de date relative.
     * @param type     Type de recherche sur date relative. <BR>
     * <B>0</B> Inférieur a. </BR>
     * <B>1</B> Jour même. Egale. </BR>
     * <B>2</B> Supérieur a.
     * @param date     Jour sélectionnée.
     * @param byDateI  <B>true</B> Recherche sur les dates spécifiées par l'utilisateur. </BR>
     * <B>false</B> Recherche sans prise en compte des dates spécifiées par l'utilisateur.
     * @param dateDeb  Jour d'intervalle de recherche de départ.
     * @param dateFin  Jour d'intervalle de recherche de fin.
     * @return <B>ArchiveDATA[]</B> tableau de ArchiveDATA.
     */
    public ArchiveDATA[] getArchives(boolean byText, String text, boolean fullTextOn, boolean byCat, CategorieDATA cat,
            boolean byDateU, int type, Date date, boolean byDateI, Date dateDeb, Date dateFin){
        GregorianCalendar cal = new GregorianCalendar();

        String sqlReq = "select A_ID,A_PROB,A_SOL,A_TYPE,A_NUMDO,CA_NOM,CA_ID,"+
        "DATE_FORMAT(A_DATEO,'%d/%m/%Y') as DATEO,"+
        "DATE_FORMAT(A_DATEC,'%d/%m/%Y') as DATEC," +
        "UO.U_LOGIN as LOGIN_UO, UC.U_LOGIN as LOGIN_UC from ARCHIVE,CATEGORIE,USER as UO, USER as UC where UO.U_ID=A_U_IDO and UC.U_ID=A_U_IDC and CA_ID=A_CA_ID";

        // text must not be null when byText is true. A text of zero or one character adds no text
        // condition.
        if (byText && (text.length()>1)){
            if (fullTextOn)
                sqlReq+= " and match(A_PROB,A_SOL) against('" + echapper(text) +"' in boolean mode)";
            else
                sqlReq+= " and ( A_PROB like '%" + echapper(text) + "%' or A_SOL like '%" + echapper(text) + "%' )";
        }

        // An empty category adds no filter, just as an empty commune or circonscription does in
        // the other searches.
        if (byCat && !cat.isVide())
            sqlReq+= " and A_CA_ID=" + cat.getID();

        if (byDateU){
            cal.setTime(date);
            // makedate(year, day of year) rebuilds the chosen calendar day in SQL, so day 45 gives
            // makedate(year, 45). datediff then compares A_DATEO by whole days and ignores the
            // time. The sign test is appended by the switch below.
            sqlReq+= " and datediff(A_DATEO,makedate("+cal.get(Calendar.YEAR)+","+cal.get(Calendar.DAY_OF_YEAR)+"))";
            switch(type){
                case 0: sqlReq+="<0";break;
                case 1: sqlReq+="=0";break;
                case 2: sqlReq+=">0";break;
                // Type 0 keeps archives opened before the day and 2 those opened after. Type 1 and
                // any other value keep the same day.
                default: sqlReq+="=0";
            }
        }

        if (byDateI){
            cal.setTime(dateDeb);
            // Both bounds are inclusive by day; if dateDeb falls after dateFin, no archive
            // matches.
            sqlReq+= " and datediff(A_DATEO,makedate("+cal.get(Calendar.YEAR)+","+cal.get(Calendar.DAY_OF_YEAR)+"))>=0";
            cal.setTime(dateFin);
            sqlReq+= " and datediff(A_DATEO,makedate("+cal.get(Calendar.YEAR)+","+cal.get(Calendar.DAY_OF_YEAR)+"))<=0";
        }

        return (ArchiveDATA[])findData(sqlReq, ARCHIVE);
    }

    
    /**
     * Remplie une archive avec les éléments relatifs aux contacts et établissements associées.
     * @param arc l'archive a remplir.
     */
    public void fillContactEtabForArchive(ArchiveDATA arc){
        ResultSet rs2,rs3;
        // Contacts and establishments are loaded only once per archive. setFull is reached only
        // after both queries have been read completely.
        if (!arc.isFull()){
            try {
                rs2 = m_cDB.ExecuteQuery("select * from CONTACT,CIRCO,CTA where CI_ID=CT_CI_ID and CT_ID=CTA_CT_ID and CTA_A_ID="+arc.getID());
                rs2.beforeFirst();
                while(rs2.next())
                    arc.addContact(rs2);
    
                rs3 = m_cDB.ExecuteQuery("select * from ETABLISSEMENT,COMMUNE,CIRCO,ETA where CO_ID=ET_CO_ID and ET_ID=ETA_ET_ID and CO_CI_ID=CI_ID and ETA_A_ID="+arc.getID());
                rs3.beforeFirst();
                while(rs3.next())
                    arc.addEtab(rs3);
                arc.setFull();
            }
            catch (SQLException e){
                Tools.sqlError(e, m_bDebug) ;
            }
            catch(Exception ee)        {
                Tools.internalError(ee, "" , m_bDebug, false);
            }
        }
    }

    
    /**
     * Fonction de recherche, génère une liste de donnée EbaseamJDBC correspondante au requete en fonction du type.
     * @param req Requete.
     * @param type Type de donnée. COMMUNE CIRCO ETAB CONTACT DEMANDE CATEGORIE ARCHIVE
     * @return <B>Data[]</B> tableau de données correspondant au requete et au type.
     */
    private Data[] findData(String req, int type){
        ResultSet rs;
        Data[] ret;
        int i=0, l;
        try {
            rs = m_cDB.ExecuteQuery(req);
            // Moving to the last row and reading its number gives the row count used to size the
            // array, so the result set must be scrollable. On an empty result getRow returns 0 and
            // a zero-length array comes back.
            rs.last();
            l= rs.getRow();
            ret = initTab(type, l);
            // Rewinds the cursor so the loop below reads every row from the first.
            rs.beforeFirst();
            while(rs.next()){
                switch(type){
                    case COMMUNE: ret[i] = new CommuneDATA(rs); break;
                    case CIRCO: ret[i] = new CircoDATA(rs); break;
                    case ETAB: ret[i] = new EtabDATA(rs); break;
                    case CONTACT: ret[i] = new ContactDATA(rs); break;
                    case DEMANDE: ret[i] = new DemandeDATA(rs); break;
                    case CATEGORIE: ret[i] = new CategorieDATA(rs); break;
                    case ARCHIVE: ret[i] = new ArchiveDATA(rs); break;
                }
                ++i;
            }
            return ret;
        }
        catch (SQLException e)        {
            Tools.sqlError(e, m_bDebug);
        }
        catch(Exception ee)        {
            Tools.internalError(ee, "" , m_bDebug, false);
        }
        // Any failure yields an empty array of the requested type rather than null, so callers can
        // still test its length.
        return initTab(type, 0);
    }


    
    /**
     * Crée un tableau de ce type donnée.
     * @param type Type de donnée.
     * @param l Taille du tableau.
     * @return Tableau de données.
     */
    private Data[] initTab(int type, int l) {
        // Arrays are created with the concrete element type so that callers' casts such as
        // (CommuneDATA[]) succeed; a plain Data[] would throw ClassCastException. An unknown type
        // code gives null.
        Data[] tab;
        switch(type) {
            case COMMUNE: tab=new CommuneDATA[l]; break;
            case CIRCO: tab=new CircoDATA[l]; break;
            case ETAB: tab=new EtabDATA[l]; break;
            case CONTACT: tab=new ContactDATA[l]; break;
            case DEMANDE: tab=new DemandeDATA[l];break;
            case CATEGORIE: tab=new CategorieDATA[l]; break;
            case ARCHIVE: tab=new ArchiveDATA[l]; break;
            default : tab=null;
        }
        return tab;
    }

    /**
     * Echappe les antislashs et les apostrophes d'un texte inséré dans une chaîne SQL.
     * @param texte Texte saisi.
     * @return Texte échappé, ou null si le texte est null.
     */
    private static String echapper(String texte) {
        if (texte == null)
            return null;
        // l'école becomes l''école and a\b becomes a\\b. % and _ are left as they are and still
        // act as LIKE wildcards.
        return texte.replace("\\", "\\\\").replace("'", "''");
    }
}
