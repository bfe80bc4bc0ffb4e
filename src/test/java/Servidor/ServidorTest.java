/*
 * Runs whole games through Partida against one Servidor_2 started by this class on a background
 * thread. The second test also checks that a new pair of players starts from 0:0 once a game has
 * ended, and that the old players are sent nothing more.
 */
package Servidor;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.util.List;
import java.util.Random;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

class ServidorTest {

    @BeforeAll
    static void iniciaServidor() throws InterruptedException {
        // A daemon thread, so the server loop does not keep the JVM running after the tests. The
        // 500 ms sleep gives the server time to start listening before the first test connects.
        Thread servidor = new Thread(() -> Servidor_2.main(new String[0]));
        servidor.setDaemon(true);
        servidor.start();
        Thread.sleep(500);
    }

    @Test
    void umaPartidaInteiraChegaAoFim() throws Exception {
        // Random(1) makes the random play repeat the same way on every run.
        new Partida(1234).jogaAteOFim(new Random(1));
    }

    private static List<Integer> codigos(Partida.Cliente cliente) {
        return cliente.recebidas.stream().map(msg -> msg.codigo).toList();
    }

    @Test
    void depoisDeUmJogoGanhoDoisNovosJogadoresComecamOutroDoZero() throws Exception {
        Partida ganho = new Partida(1234);
        ganho.jogaAteOFim(new Random(2));
        int recebidasUm = ganho.um.recebidas.size();
        int recebidasDois = ganho.dois.recebidas.size();

        Partida novo = new Partida(1234);
        // The new pair's first four codes must match those of a first game, so no state is carried
        // over from the finished one.
        assertEquals(List.of(45, 52, 1, 444), codigos(novo.um));
        assertEquals(List.of(46, 51, 522, 1), codigos(novo.dois));
        // Plays each player's first card until one hand has been scored. That hand is worth 1
        // point.
        while (novo.pontosUm + novo.pontosDois == 0) {
            Partida.Cliente quem = novo.daVez();
            novo.joga(quem, quem.mao.get(0));
        }
        assertEquals(1, novo.pontosUm + novo.pontosDois);
        // While the new game played, the finished game's players were sent nothing.
        assertEquals(recebidasUm, ganho.um.recebidas.size());
        assertEquals(recebidasDois, ganho.dois.recebidas.size());
        novo.jogaAteOFim(new Random(3));
    }
}
