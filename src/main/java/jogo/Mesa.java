package jogo;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Graphics;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import javax.swing.JPanel;

/**
 * The table: draws the cards laid on it. ClienteThread lays and takes cards while Swing paints,
 * so the list is safe to change during a paint.
 */
class Mesa extends JPanel {

    final List<Cartas> cartas = new CopyOnWriteArrayList<>();

    Mesa() {
        setPreferredSize(new Dimension(420, 340));
        setBackground(new Color(0, 110, 50));
    }

    @Override
    protected void paintComponent(Graphics g) {
        super.paintComponent(g);
        for (Cartas carta : cartas) {
            carta.desenhar(g);
        }
    }
}
