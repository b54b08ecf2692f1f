/*
 * Wraps a JDBC connection to a database named either by a full jdbc: URL or by an ODBC data source
 * name. The constructors store the name and options and call init. init loads a driver class, then
 * either opens the connection that every later call reuses (keep-alive, the default) or opens one
 * and closes it at once. ExecuteQuery and ExecuteUpdate print the SQL when printing is on, use the
 * kept connection or a fresh one, and close whatever they opened.
 */
package fennevo;

import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;

import javax.sql.RowSetMetaData;
import javax.sql.rowset.CachedRowSet;
import javax.sql.rowset.RowSetProvider;

/**
 * <p>Description : Classe de connection à une base de données</p>
 */

public class ConnectionBase {
    private String m_sNomBase;
    private boolean m_bPrintQuery;
    /**
     * Stays true unless the four-argument constructor says otherwise; it decides whether m_cCon is
     * opened and reused.
     */
    private boolean m_bKeepAlive = true;
    private Connection m_cCon;

    /**
     * With a jdbc: name, a driver class is loaded only when one is given; any other name loads the
     * JDBC-ODBC bridge class. Without keep-alive a connection is still opened and then closed, so
     * a wrong name or driver fails in the constructor rather than on the first query.
     */
    private void init(String nomBase, String jdbcDriverName) throws Exception {
        //Chargement des drivers JDBC
        if (nomBase.startsWith("jdbc:")) {
            // sans nom de driver, DriverManager trouve le driver JDBC 4 du lien
            if (jdbcDriverName != null)
                Class.forName(jdbcDriverName).newInstance();
        }
        else
            Class.forName("sun.jdbc.odbc.JdbcOdbcDriver").newInstance();
        if (m_bKeepAlive)
            m_cCon = getConnection();
        else
            getConnection().close();
    }

    public ConnectionBase(String nomBase) throws Exception {
        m_sNomBase = nomBase;
        m_bPrintQuery = false;
        init(nomBase, null);
    }

    // Driver + KeepAlive
    public ConnectionBase(String nomBase, String jdbcDriverName) throws Exception {
        m_sNomBase = nomBase;
        m_bPrintQuery = false;
        init(nomBase, jdbcDriverName);
    }

    public ConnectionBase(String nomBase, String jdbcDriverName, boolean printQuery) throws Exception {
        m_sNomBase = nomBase;
        m_bPrintQuery = printQuery;
        init(nomBase, jdbcDriverName);
    }

    public ConnectionBase(String nomBase, String jdbcDriverName, boolean printQuery, boolean keepAlive) throws Exception {
        m_sNomBase = nomBase;
        m_bPrintQuery = printQuery;
        m_bKeepAlive = keepAlive;
        init(nomBase, jdbcDriverName);
    }

    /**
     * An ODBC name is turned into a URL: "Base" becomes "jdbc:odbc:Base".
     */
    private Connection getConnection() throws SQLException {
        //Etablissement de la connexion avec la base de données
        if (m_sNomBase.startsWith("jdbc:"))
            return DriverManager.getConnection(m_sNomBase);
        else
            return DriverManager.getConnection("jdbc:odbc:" + m_sNomBase);
    }

    public ResultSet ExecuteQuery(String query) throws SQLException {
        if (m_bPrintQuery)
            System.out.println(query);
        Connection con;
        if (m_bKeepAlive)
            con = m_cCon;
        else
            con = getConnection();
        Statement st = con.createStatement(
                ResultSet.TYPE_SCROLL_INSENSITIVE,
                ResultSet.CONCUR_READ_ONLY);
        // copie du resultat, lisible une fois la requete (et la connexion sans keep-alive) fermee
        try {
            CachedRowSet crs = RowSetProvider.newFactory().createCachedRowSet();
            crs.populate(st.executeQuery(query));
            // les colonnes se lisent par leur alias, comme dans le resultat d'origine
            RowSetMetaData md = (RowSetMetaData) crs.getMetaData();
            // Column indexes start at 1; after this loop, a column selected as NOM AS N is found
            // with getString("N").
            for (int i = 1; i <= md.getColumnCount(); i++)
                md.setColumnName(i, md.getColumnLabel(i));
            return crs;
        }
        finally {
            // Runs whether the query succeeds or throws, so a failing query does not leave the
            // statement or a per-call connection open.
            st.close();
            if (!m_bKeepAlive)
                con.close();
        }
    }

    /**
     * Uses the same connection choice and clean-up as ExecuteQuery, for statements that return no
     * rows; the affected row count is discarded.
     */
    public void ExecuteUpdate(String query) throws SQLException {
        if (m_bPrintQuery)
            System.out.println(query);
        Connection con;
        if (m_bKeepAlive)
            con = m_cCon;
        else
            con = getConnection();
        Statement st = con.createStatement();
        try {
            st.executeUpdate(query);
        }
        finally {
            st.close();
            if (!m_bKeepAlive)
                con.close();
        }
    }
}
