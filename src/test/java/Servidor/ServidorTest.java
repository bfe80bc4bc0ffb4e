package Servidor;

import java.util.Random;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

class ServidorTest {

    @BeforeAll
    static void iniciaServidor() throws InterruptedException {
        Thread servidor = new Thread(() -> Servidor_2.main(new String[0]));
        servidor.setDaemon(true);
        servidor.start();
        Thread.sleep(500);
    }

    @Test
    void umaPartidaInteiraChegaAoFim() throws Exception {
        new Partida(1234).jogaAteOFim(new Random(1));
    }
}
