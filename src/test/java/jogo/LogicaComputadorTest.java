/*
 * Checks LogicaComputador's first-round rule. Each case writes both players' first cards and the
 * vira into the computer's deck and recomputes the coringa. primeiraRodada returns 0 for a tie, 1
 * for the player and 2 for the computer.
 */
package jogo;

import static org.junit.jupiter.api.Assertions.assertEquals;

import org.junit.jupiter.api.Test;

class LogicaComputadorTest {

    private final LogicaComputador logica = new LogicaComputador();

    private int primeiraRodada(String vira, String jogador, String computador) {
        // Slot 6 is the vira, slot 0 the player's first card and slot 3 the computer's.
        // verificaCoringa must run after they are set, or the coringa from the earlier vira would
        // still apply.
        logica.baralho.set(6, vira);
        logica.baralho.set(0, jogador);
        logica.baralho.set(3, computador);
        logica.verificaCoringa();
        return logica.primeiraRodada();
    }

    @Test
    void oCoringaEOPostoDepoisDaViraEBateOTres() {
        assertEquals(1, primeiraRodada("7c", "10o", "3p"));
        // This deck has a 13: after vira 12e the coringa is 13, and after vira 13e it is 1, so
        // each beats 3c.
        assertEquals(2, primeiraRodada("12e", "3c", "13o"));
        assertEquals(2, primeiraRodada("13e", "3c", "1o"));
    }

    @Test
    void tresDoisEUmBatemOsOutrosETrezeEOMaiorDosOutros() {
        assertEquals(1, primeiraRodada("4c", "1o", "13p"));
        assertEquals(2, primeiraRodada("4c", "2e", "3o"));
        // 13 beats 12 among the ordinary cards, and equal 7s tie whatever their suits.
        assertEquals(1, primeiraRodada("4c", "13e", "12p"));
        assertEquals(0, primeiraRodada("4c", "7c", "7e"));
    }

    @Test
    void entreCoringasONaipeDecidePCEO() {
        // Between two coringas p beats c and e beats o.
        assertEquals(2, primeiraRodada("7c", "10c", "10p"));
        assertEquals(1, primeiraRodada("7c", "10e", "10o"));
    }
}
