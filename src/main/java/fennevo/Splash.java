package fennevo;

import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Image;
import java.awt.MediaTracker;
import java.awt.Toolkit;
import java.awt.Window;

import javax.swing.JOptionPane;

/**
 * Splash.java
 *
 * Programme pour afficher une image au lancement de l'application
 *
 */

public class Splash extends Window {
    /** Definition de l'image par defaut si rien n'est specifie dans la creation
     *  de l'objet Splash
     */
    private static final String DEFAULT_IMG = "splash.png";

    /** Image a afficher */
    private Image m_Img;

    /** Largeur de l'image */
    private int m_iImgWidth;
    /** Hauteur de l'image */
    private int m_iImgHeight;

    /** Constructeur avec pere de la classe Splash
     *  @param w [Window] Fenetre ayant lance le splash screen
     */
    public Splash(Window w) {
        super(w);
        // Sizing, centring and showing all happen inside the constructor, so the splash appears as
        // soon as it is built.
        splashInit(DEFAULT_IMG);
    } 

    /** Constructeur avec pere et image de la classe Splash
     *  @param w [Window] Fenetre ayant lance le splash screen
     *  @param image [String] Nom de l'image a afficher
     */
    public Splash(Window w, String image) {
        super(w);
        splashInit(image);
    }

    /** Initialisation de la classe splash
     *  @param image [String] Nom de l'image a afficher
     */
    private void splashInit(String image) {
        Toolkit tk = Toolkit.getDefaultToolkit();

        // Creation de l'image
        m_Img = tk.createImage(getClass().getResource(image));

        // Preparation de l'image
        MediaTracker tracker = new MediaTracker(this);
        tracker.addImage(m_Img, 0);

        // Attente de la fin de preparation de l'image
        try {
            // Blocks until the image is fully loaded, so getWidth and getHeight below return its
            // real size rather than -1 for a size not yet known.
            tracker.waitForAll();
        } catch (Exception ex) {
            // On failure the error is shown but construction goes on, so the window may be sized
            // from an incompletely loaded image.
            ex.printStackTrace();
            JOptionPane.showMessageDialog(
                null,
                "Impossible de charger le SplashScreen :\n" + Tools.formatString(ex.toString(), 55),
                "Erreur interne",
                JOptionPane.ERROR_MESSAGE);
        }

        // Recuperation de la taille de l'image
        m_iImgWidth  = m_Img.getWidth(this);
        // These sizes also centre the window: a 400-pixel-wide image on a 1920-pixel screen gets x
        // = (1920 - 400) / 2 = 760.
        m_iImgHeight = m_Img.getHeight(this);

        // Recuperation de la taille de l'ecran
        Dimension screenSize = tk.getScreenSize();

        // Positionnement de l'image
        setBounds((screenSize.width  - m_iImgWidth)  / 2,
                  (screenSize.height - m_iImgHeight) / 2,
                  m_iImgWidth, m_iImgHeight);

        // Rendre la frame visible
        setVisible(true);
    }

    /** Definition de la methode d'affichage de la classe
     *  @param g [Graphics] Objet Graphics de la frame
     */
    public void paint(Graphics g) {
        g.drawImage(m_Img, 0, 0, m_iImgWidth, m_iImgHeight, this);
    }
 
} // Fin de la classe Splash
