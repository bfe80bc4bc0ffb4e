package Servidor;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.util.List;
import org.junit.jupiter.api.Test;

/**
 * Hands with set cards (vira 4c, so 5 is the coringa). The referee in Partida checks every turn,
 * round, hand and score; each test drives one kind of hand to its end.
 */
class ServidorThreadTest {

    // Player one's 3c and 3e beat player two's 6c and 6e.
    private static final String UM_LEVA_DUAS = "3c 3e 4o 6c 6e 7o 4c";
    // 3c beats 6c, 12o beats 6o, and 7c ties 7e.
    private static final String EMPATES = "3c 6o 7c 6c 12o 7e 4c";

    private static Partida partida(String... maos) throws Exception {
        return new Partida(Partida.servidor(new Partida.LogicaMarcada(maos)));
    }

    @Test
    void quemComecaDepoisLevaAMaoGanhandoAsDuasPrimeirasRodadas() throws Exception {
        Partida p = partida(UM_LEVA_DUAS, UM_LEVA_DUAS);
        p.joga(p.um, "3c");
        p.joga(p.dois, "6c");
        p.joga(p.um, "3e");
        p.joga(p.dois, "6e");
        p.joga(p.dois, "6c");
        p.joga(p.um, "3c");
        p.joga(p.um, "3e");
        p.joga(p.dois, "6e");
        assertEquals(2, p.pontosUm);
    }

    @Test
    void aTerceiraRodadaEmpatadaVaiAoNaipeEValeUmPonto() throws Exception {
        Partida p = partida(EMPATES, EMPATES, EMPATES, EMPATES);
        for (int mao = 0; mao < 2; mao++) {
            Partida.Cliente comeca = mao == 0 ? p.um : p.dois;
            Partida.Cliente segue = mao == 0 ? p.dois : p.um;
            // player one takes the first round and player two the second, who leads the third
            p.joga(comeca, comeca == p.um ? "3c" : "6c");
            p.joga(segue, segue == p.um ? "3c" : "6c");
            p.joga(p.um, "6o");
            p.joga(p.dois, "12o");
            p.joga(p.dois, "7e");
            p.joga(p.um, "7c");
        }
        for (int mao = 0; mao < 2; mao++) {
            Partida.Cliente comeca = mao == 0 ? p.um : p.dois;
            Partida.Cliente segue = mao == 0 ? p.dois : p.um;
            // player two takes the first round and player one the second, who leads the third
            p.joga(comeca, comeca == p.um ? "6o" : "12o");
            p.joga(segue, segue == p.um ? "6o" : "12o");
            p.joga(p.dois, "6c");
            p.joga(p.um, "3c");
            p.joga(p.um, "7c");
            p.joga(p.dois, "7e");
        }
        assertEquals(4, p.pontosUm);
    }

    @Test
    void aCartaQueEmpataARodadaChegaAQuemAComecou() throws Exception {
        Partida p = partida(EMPATES, EMPATES, EMPATES, EMPATES);
        // tied first round; player one leads the second and takes the hand
        p.joga(p.um, "7c");
        p.joga(p.dois, "7e");
        p.joga(p.um, "3c");
        p.joga(p.dois, "6c");
        // player one, then player two twice, takes the first round; the second ties
        for (String primeira : List.of("3c 6c", "6o 12o", "6o 12o")) {
            String[] cartas = primeira.split(" ");
            p.joga(p.daVez(), p.daVez() == p.um ? cartas[0] : cartas[1]);
            p.joga(p.daVez(), p.daVez() == p.um ? cartas[0] : cartas[1]);
            p.joga(p.daVez(), p.daVez() == p.um ? "7c" : "7e");
            p.joga(p.daVez(), p.daVez() == p.um ? "7c" : "7e");
            p.joga(p.daVez(), p.daVez().mao.get(0));
            p.joga(p.daVez(), p.daVez().mao.get(0));
        }
        assertEquals(3, p.pontosUm);
    }

    @Test
    void umEmpateNaoPassaParaAMaoSeguinte() throws Exception {
        String empataELeva = "7c 3c 6o 7e 6c 12o 4c";
        Partida p = partida(UM_LEVA_DUAS, empataELeva, empataELeva);
        p.joga(p.um, "3c");
        p.joga(p.dois, "6c");
        p.joga(p.um, "3e");
        p.joga(p.dois, "6e");
        // tied first round, player one takes the second and the hand
        p.joga(p.dois, "7e");
        p.joga(p.um, "7c");
        p.joga(p.dois, "6c");
        p.joga(p.um, "3c");
        // one round each: the third decides
        p.joga(p.um, "3c");
        p.joga(p.dois, "6c");
        p.joga(p.um, "6o");
        p.joga(p.dois, "12o");
        p.joga(p.dois, "7e");
        p.joga(p.um, "7c");
        assertEquals(3, p.pontosUm);
    }

    @Test
    void depoisDeCorrerOTrucoAceitoDevolveAVezAQuemComecaAMao() throws Exception {
        Partida p = partida(UM_LEVA_DUAS, UM_LEVA_DUAS);
        p.truco(p.um);
        p.responde(p.dois, 902);
        p.truco(p.dois);
        p.responde(p.um, 901);
        p.joga(p.dois, "6c");
        p.joga(p.um, "3c");
        p.joga(p.um, "3e");
        p.joga(p.dois, "6e");
        assertEquals(4, p.pontosUm);
    }

    @Test
    void umAumentoAceitoValeSeisECorridoDaTresAQuemAumentou() throws Exception {
        Partida p = partida(UM_LEVA_DUAS, UM_LEVA_DUAS);
        p.truco(p.um);
        p.responde(p.dois, 903);
        p.responde(p.um, 901);
        p.joga(p.um, "3c");
        p.joga(p.dois, "6c");
        p.joga(p.um, "3e");
        p.joga(p.dois, "6e");
        assertEquals(6, p.pontosUm);
        p.truco(p.dois);
        p.responde(p.um, 903);
        p.responde(p.dois, 902);
        assertEquals(9, p.pontosUm);
    }
}
