package jogo;

import java.awt.Color;
import java.awt.Graphics;

/**
 * One card on the table: its name (e.g. "10c"), where it lies, and whether it is face up. There is
 * no card art: face up it is a rectangle with the name written on it, face down a blank one.
 */
class Cartas {

    static final int LARGURA = 60;
    static final int ALTURA = 90;

    String nome;
    int x;
    int y;
    boolean paraCima;

    Cartas(String nome, int x, int y, boolean paraCima) {
        this.nome = nome;
        this.x = x;
        this.y = y;
        this.paraCima = paraCima;
    }

    /**
     * Turns the card face up as the card nome.
     */
    public void viraCarta(String nome) {
        this.nome = nome;
        this.paraCima = true;
    }

    public void desenhar(Graphics g) {
        g.setColor(paraCima ? Color.WHITE : Color.LIGHT_GRAY);
        g.fillRect(x, y, LARGURA, ALTURA);
        g.setColor(Color.BLACK);
        g.drawRect(x, y, LARGURA, ALTURA);
        if (paraCima) {
            g.drawString(nome, x + 8, y + 20);
        }
    }
}
