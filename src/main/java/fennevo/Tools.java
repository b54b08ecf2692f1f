package fennevo;

import java.util.Calendar;

import javax.swing.JOptionPane;

public class Tools {
    /** Formatage d'une chaine de caractere sur plusieurs lignes
     *
     *  @param s [String] Chaine de caractere a formater
     *  @param fill [int] Longueur maximum des lignes
     *
     *  @return La chaine formatee
     */
    public static String formatString(String s, int fill) {
        char[] tab_char = s.toCharArray();
        int i = 0;
        String ret = "";

        while(i < tab_char.length) {
            int line_len, end;

            if(i + fill < tab_char.length) {
                line_len = fill;

                // Scans back from the character just past the window for the last space. A space
                // exactly at position i + fill still allows a full line of fill characters.
                while(tab_char[i + line_len] != ' ' && line_len > 0)
                    line_len--;

                // With no space in the window, the line is cut hard at fill characters and no
                // character is skipped.
                if(line_len == 0) {
                    line_len = fill;
                    end = 0;
                } else {
                    // Skips the space the line breaks on, so that space starts no line.
                    end = 1;
                }
            } else {
                line_len = tab_char.length - i;
                end = 0;
            }

            // Every line ends with a newline, the last one included, and an empty string gives an
            // empty result. For example, "ab cd ef" with fill 4 gives "ab\ncd\nef\n".
            ret += String.copyValueOf(tab_char,i,line_len) + '\n';

            i += line_len+end;
        }
        return ret;
    }

    /** Protection d'une chaine de caratere en ajoutant des backslash la ou
     *  c'est necessaire
     *
     *  @param chaine [String] Chaine a proteger
     *
     *  @return La chaine protegee
     */
    public static String protectString(String chaine) {
        int count = 0;
        char tab1[] = chaine.toCharArray();

        // Majoration du nombre de caracteres
        for(int i = 0; i < tab1.length; i++)
            if(tab1[i] == '\'' || tab1[i] == '\\')
                count++;

        // The first pass sized this array exactly, with one extra slot per quote or backslash, so
        // "l'a" becomes "l\'a".
        char tab2[] = new char[tab1.length+count];
        int j = 0;

        // Creation de la chaine protegee
        for(int i = 0; i < tab1.length; i++) {
            if(tab1[i] == '\'' || tab1[i] == '\\')
                tab2[j++] = '\\';
            tab2[j++] = tab1[i];
        }

        return new String(tab2);
    }

    /** Recuperation de la premiere ligne d'une chaine de caractere
     *
     *  @param str [String] Chaine de caractere a traiter
     *
     *  @return Premiere ligne de la chaine
     */
    public static String firstLine(String str) {
        int pos_nl = str.indexOf('\n');

        if(pos_nl == -1)
            return str.trim();
        else
            return str.substring(0, pos_nl).trim();
    }

    /** Definition d'une erreur interne, l'affichage de la pile d'appel est
     *  possible acec l'option debug a true et l'option exit permet de decider
     *  si oui ou non l'application doit fermer apres l'occurence de cette erreur
     *  grave
     * 
     *  @param ex [Exception] Exception correspondant a l'erreur interne
     *  @param msg [String] Message supplementaire a mettre dans la fenetre
     *  @param debug [boolean] Mettre a true pour avoir la pile d'appel
     *  @param exit [boolean] Mettre a true pour quitter l'application
     */
    public static void internalError(Exception ex,
                                     String msg,
                                     boolean debug,
                                     boolean exit) {

        if(debug) ex.printStackTrace();

        // The dialog is modal, so the exit below only happens once it is closed. msg is joined to
        // the exception text with no separator.
        JOptionPane.showMessageDialog(
            null,
            msg + formatString(ex.toString(), 60),
            "Erreur interne",
            JOptionPane.ERROR_MESSAGE);

        if(exit) System.exit(1);
    }

    /** Definition d'une erreur de SQL, l'affichage de la pile d'appel est
     *  possible acec l'option debug a true et l'application ne se ferme pas
     *  dans tous les cas.
     *
     *  @param ex [Exception] Exception correspondant a l'erreur interne
     *  @param debug [boolean] Mettre a true pour avoir la pile d'appel
     */
    public static void sqlError(Exception ex, boolean debug) {
        if(debug) ex.printStackTrace();

        JOptionPane.showMessageDialog(
            null,
            Tools.formatString(Tools.firstLine(ex.toString()),60),
            "Erreur d'accès à la base de données",
            JOptionPane.ERROR_MESSAGE);
    }
    
    /** Renvoie le nom du jour en fonction du numero du jour passe en parametre
     *  @param day [int] numero du jour
     * 
     *  @return String Nom du jour
     */
    public static String dayOfWeek(int day) {
        switch(day) {
        case Calendar.SUNDAY:
            return "Dimanche";

        case Calendar.MONDAY:
            return "Lundi";

        case Calendar.TUESDAY:
            return "Mardi";

        case Calendar.WEDNESDAY:
            return "Mercredi";

        case Calendar.THURSDAY:
            return "Jeudi";

        case Calendar.FRIDAY:
            return "Vendredi";

        case Calendar.SATURDAY:
            return "Samedi";
        
        // Calendar numbers days from 1 (SUNDAY) to 7 (SATURDAY), and any other value gives an
        // empty string.
        default:
            return "";
        }
    }
}
