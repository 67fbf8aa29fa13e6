package net.talrovik.hudtexts.client.screens;

import net.minecraft.client.gui.Font;
import net.minecraft.client.gui.GuiGraphics;

/**
 * Dessine un fond semi-transparent derriere un label, puis le texte par-dessus.
 *
 * Une seule methode publique, drawAndString, qui remplace drawString.
 */
public class Background {

    // Couleur du fond : noir a ~75% d'opacite.
    // Format ARGB : 0xC0000000 -> C0 = alpha, reste = noir.
    // On peut ajuster en changeant "C0" pour rendre plus ou moins transparent.
    private static final int BACKGROUND_COLOR = 0xC0000000;

    /**
     * Dessine le fond sombre, PUIS le texte, par-dessus le fond.
     *
     * @param graphics instance de GuiGraphics
     * @param font     police utilisee pour mesurer la largeur du label
     * @param text     le label a afficher
     * @param x        coordonnee X du texte
     * @param y        coordonnee Y du texte
     * @param color    couleur du texte (ARGB)
     * @return la valeur renvoyee par drawString
     */
    public static int drawAndString(GuiGraphics graphics, Font font, String text, int x, int y, int color) {
        // The box reaches 5 px left of x, 4 px above y and 43 px below it, so it is always 47 px
        // tall whatever the text.
        int bgLeft   = x - 5;
        // The width follows the text: a 40 px label gives a box from x-5 to x+46, 51 px wide.
        int bgRight  = x + font.width(text) + 6;      // +6 pour que le fond depasse legerement a droite du texte
        int bgTop    = y - 4;                 // un peu au-dessus de la baseline
        int bgBottom = y + 43;                // fond de 47 px de haut

        // 1) Dessine le fond AVANT le texte -> le texte passe au-dessus.
        graphics.fill(bgLeft, bgTop, bgRight, bgBottom, BACKGROUND_COLOR);

        // 2) Dessine le texte par-dessus le fond.
        return graphics.drawString(font, text, x, y, color);
    }
}
