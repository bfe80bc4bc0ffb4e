/*
 * Checks the server Logica's round rule through ganhadorRodada, which returns 0 for a tie, 1 for
 * the first card and 2 for the second. Each case writes the vira into deck slot 6 first. The last
 * test also checks comparaRodada3, which breaks a tie by suit.
 */
package Servidor;

import static org.junit.jupiter.api.Assertions.assertEquals;

import org.junit.jupiter.api.Test;

class LogicaTest {

    private final Logica logica = new Logica();

    private int ganhador(String vira, String cartaUm, String cartaDois) {
        // Slot 6 of baralho holds the vira that ganhadorRodada reads. The same Logica is reused
        // across cases, so each case sets its own vira.
        logica.baralho.set(6, vira);
        return logica.ganhadorRodada(cartaUm, cartaDois);
    }

    @Test
    void oCoringaEOPostoDepoisDaViraEBateOTres() {
        // With vira 7c the coringa rank is 10, so 10o beats 3p. With vira 12e the rank after it is
        // 1, and with vira 4p it is 5.
        assertEquals(1, ganhador("7c", "10o", "3p"));
        assertEquals(2, ganhador("12e", "3c", "1o"));
        assertEquals(2, ganhador("4p", "3c", "5o"));
    }

    @Test
    void tresDoisEUmBatemOsOutrosEPostosIguaisEmpatam() {
        assertEquals(1, ganhador("4c", "1o", "12p"));
        assertEquals(2, ganhador("4c", "2e", "3o"));
        assertEquals(1, ganhador("4c", "12e", "11p"));
        // Two equal non-coringa ranks tie whatever their suits, so both 3s and both 7s give 0.
        assertEquals(0, ganhador("4c", "3c", "3p"));
        assertEquals(0, ganhador("4c", "7c", "7e"));
    }

    @Test
    void entreCoringasENaTerceiraRodadaONaipeDecidePCEO() {
        // Between two coringas the suit decides: p beats c and e beats o. comparaRodada3 uses the
        // same order on plain 3s, p over c over e over o.
        assertEquals(2, ganhador("7c", "10c", "10p"));
        assertEquals(1, ganhador("7c", "10e", "10o"));
        assertEquals(1, logica.comparaRodada3("3p", "3c"));
        assertEquals(2, logica.comparaRodada3("3o", "3e"));
        assertEquals(1, logica.comparaRodada3("3c", "3e"));
    }
}
