/*
 * Plays real games against a running server over sockets and checks each step against a referee of
 * its own. Each Cliente connects, records every Mensagem the server sends on a reader thread, and
 * turns them into a hand, a turn flag, a truco question, a score and an end code when le is
 * called. Partida keeps its own account of whose turn it is, the cards in each round, the hand's
 * value and the score. After every move it waits until the server has gone quiet, then compares
 * its account with what both players were sent. servidor and LogicaMarcada let a test run its own
 * server with fixed deals.
 */
package Servidor;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.UncheckedIOException;
import java.net.ServerSocket;
import java.net.Socket;
import java.util.ArrayList;
import java.util.List;
import java.util.Random;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.function.BooleanSupplier;

/**
 * Two test players that speak Mensagem to the server as ClienteThread does, and a referee. After
 * each move it waits until the server has answered, then checks whose turn it is, who takes each
 * round and hand, the scores both players are sent, and the end of the game.
 */
class Partida {

    /** One player: its socket and every message the server sent it. */
    static class Cliente {
        final String nome;
        /**
         * The reader thread appends and the test thread reads, hence a copy-on-write list.
         */
        final List<Mensagem> recebidas = new CopyOnWriteArrayList<>();
        private final ObjectOutputStream saida;
        /**
         * Index of the first message in recebidas that le has not yet handled.
         */
        private int lidas = 0;
        List<String> mao = new ArrayList<>();
        String vira;
        /**
         * Counts deals (code 1), so a referee can check that a hand ended with exactly one new
         * deal.
         */
        int maos = 0;
        boolean vez = false;
        boolean perguntado = false;
        /**
         * The last score body from code 734, as "player one:player two".
         */
        String placar = "0:0";
        /**
         * Stays 0 until an end code arrives: 999 or 998, whichever the server sends to this
         * player.
         */
        int fim = 0;

        Cliente(int porta, String nome) throws IOException {
            this.nome = nome;
            Socket conexao = new Socket("localhost", porta);
            // The output stream is built first. Each ObjectInputStream constructor waits to read
            // the header of the stream at the other end, so building the input first on both sides
            // could leave both waiting.
            saida = new ObjectOutputStream(conexao.getOutputStream());
            ObjectInputStream entrada = new ObjectInputStream(conexao.getInputStream());
            Thread leitor = new Thread(() -> {
                try {
                    while (true) {
                        Mensagem msg = (Mensagem) entrada.readObject();
                        recebidas.add(msg);
                        // Code 46 is answered at once with 51 from the reader thread, without
                        // waiting for the test.
                        if (msg.codigo == 46) {
                            envia(51, "");
                        }
                    }
                } catch (Exception fechou) {
                }
            });
            // A daemon thread does not keep the JVM running. The loop ends on the first exception,
            // such as the socket closing.
            leitor.setDaemon(true);
            leitor.start();
            // The name goes out under code 10 after the reader has started, so no reply can arrive
            // before anything is listening.
            envia(10, nome);
        }

        /**
         * Synchronized because both the reader thread (the 51 reply) and the test thread write to
         * the same ObjectOutputStream.
         */
        synchronized void envia(int codigo, String corpo) {
            try {
                saida.writeObject(new Mensagem(codigo, corpo));
            } catch (IOException ex) {
                throw new UncheckedIOException(ex);
            }
        }

        /** Takes in what came since the last call, as ClienteThread shows it to the player. */
        void le() {
            while (lidas < recebidas.size()) {
                Mensagem msg = recebidas.get(lidas++);
                switch (msg.codigo) {
                    case 1 -> {
                        String[] cartas = msg.corpo.split(":");
                        mao = new ArrayList<>(List.of(cartas[0], cartas[1], cartas[2]));
                        vira = cartas[3];
                        maos++;
                    }
                    // Only these codes change the turn flag; 800 takes the turn away while a truco
                    // question waits.
                    case 444, 567, 611 -> vez = true;
                    case 566, 612 -> vez = false;
                    case 800 -> {
                        vez = false;
                        perguntado = true;
                    }
                    case 734 -> placar = msg.corpo;
                    case 998, 999 -> fim = msg.codigo;
                    default -> { }
                }
            }
        }
    }

    /** Starts ServidorThreads as Servidor_2.main does, on a free port, all sharing logica. */
    static int servidor(Logica logica) throws IOException {
        // Port 0 makes the system choose a free port, which is returned so Partida can connect to
        // it.
        ServerSocket servidor = new ServerSocket(0);
        ArrayList<ObjectOutputStream> saidaDosClientes = new ArrayList<>();
        ArrayList<Jogador> jogadores = new ArrayList<>();
        Thread aceita = new Thread(() -> {
            try {
                while (true) {
                    new ServidorThread(servidor.accept(), saidaDosClientes, logica, jogadores).start();
                }
            } catch (IOException fechou) {
            }
        });
        aceita.setDaemon(true);
        aceita.start();
        return servidor.getLocalPort();
    }

    /** A Logica that deals the given hands in order ("1c 2c 3c 4c 5c 6c 7c": player one's three, player two's three, vira), then shuffles. */
    static class LogicaMarcada extends Logica {
        private final List<String> maos;

        LogicaMarcada(String... maos) {
            this.maos = new ArrayList<>(List.of(maos));
            // The first given hand replaces whatever the Logica constructor dealt.
            embaralhar();
        }

        @Override
        public void embaralhar() {
            // maos is null if embaralhar runs while Logica itself is being constructed, before
            // this field is set. In that case, and once every given hand has been dealt, the
            // normal shuffle runs.
            if (maos == null || maos.isEmpty()) {
                super.embaralhar();
                return;
            }
            // Each deal takes the next string off the front of the list. Its cards go into slots 0
            // to 6: player one's three, player two's three, then the vira.
            String[] cartas = maos.remove(0).split(" ");
            for (int i = 0; i < cartas.length; i++) {
                baralho.set(i, cartas[i]);
            }
            // Runs after the vira is in slot 6, so the coringa is worked out from the given hand.
            verificaCoringa();
        }
    }

    static void espera(BooleanSupplier condicao, String oQue) throws InterruptedException {
        // Polls every 5 ms and fails the test after 5 seconds without the condition.
        long limite = System.currentTimeMillis() + 5000;
        while (!condicao.getAsBoolean()) {
            assertTrue(System.currentTimeMillis() < limite, "waited 5 s for: " + oQue);
            Thread.sleep(5);
        }
    }

    final Cliente um;
    final Cliente dois;
    /**
     * A separate Logica used only to work out the expected winners; the server's own Logica is not
     * touched.
     */
    private final Logica regras = new Logica();
    int pontosUm = 0;
    int pontosDois = 0;
    boolean acabou = false;
    /**
     * The player who started the current hand; the next hand starts with the other one.
     */
    private Cliente iniciouMao;
    /**
     * The player who plays first in the current round: the winner of the last round, unchanged on
     * a tie.
     */
    private Cliente lider;
    private String vira;
    private int maosAntes;
    private final List<String> jogadasUm = new ArrayList<>();
    private final List<String> jogadasDois = new ArrayList<>();
    /**
     * One entry per finished round: 0 for a tie, 1 for player one, 2 for player two, as
     * ganhadorRodada returns.
     */
    private final List<Integer> rodadas = new ArrayList<>();
    /**
     * Points the hand is worth: 1 at first, 3 after an accepted truco, 6 after an accepted raise.
     */
    private int valor;
    private boolean trucoPedido;
    private boolean aumento;
    /**
     * The player who must answer the pending truco or raise, or null when nothing is pending.
     */
    private Cliente perguntado;

    /** Connects two players, the first waiting for the second, and takes the first deal. */
    Partida(int porta) throws Exception {
        um = new Cliente(porta, "Ana");
        // Waiting for 45 before the second connection makes the first client player one.
        espera(() -> um.recebidas.stream().anyMatch(msg -> msg.codigo == 45), "45 to the first player");
        dois = new Cliente(porta, "Beto");
        // Each side receives exactly four opening messages; ServidorTest lists them in order.
        espera(() -> um.recebidas.size() == 4 && dois.recebidas.size() == 4, "names and cards");
        esperaSilencio();
        novaMao(um);
    }

    private int total() {
        return um.recebidas.size() + dois.recebidas.size();
    }

    private Cliente outro(Cliente quem) {
        return quem == um ? dois : um;
    }

    /** The server answers every move; it is done once nothing more comes for a while. */
    private void esperaResposta(int antes) throws InterruptedException {
        // At least one new message must arrive before the wait for silence starts; without that, a
        // slow server could look quiet before it had replied.
        espera(() -> total() > antes, "an answer from the server");
        esperaSilencio();
    }

    private void esperaSilencio() throws InterruptedException {
        int visto;
        do {
            // Loops until the total has not changed across one 50 ms sleep, then lets both players
            // take in everything that arrived.
            visto = total();
            Thread.sleep(50);
        } while (total() != visto);
        um.le();
        dois.le();
    }

    private void novaMao(Cliente inicia) {
        iniciouMao = inicia;
        lider = inicia;
        // The vira is read from player one's deal and checked against player two's, so the referee
        // judges rounds with the vira both players were sent.
        vira = um.vira;
        assertEquals(vira, dois.vira, "both players are sent the same vira");
        maosAntes = um.maos;
        jogadasUm.clear();
        jogadasDois.clear();
        rodadas.clear();
        valor = 1;
        trucoPedido = false;
        aumento = false;
    }

    /** Whoever has not played in this round yet, the leader first. */
    Cliente daVez() {
        if (jogadasUm.size() == jogadasDois.size()) {
            return lider;
        }
        // Whoever has fewer cards in this round plays next. For example, 2 cards from player one
        // and 1 from player two means player two.
        return jogadasUm.size() < jogadasDois.size() ? um : dois;
    }

    void joga(Cliente quem, String carta) throws InterruptedException {
        assertSame(daVez(), quem, "whose turn it is");
        // vez is the player's own view from the server's turn codes, so this checks that the
        // server agrees with the referee.
        assertTrue(quem.vez && !outro(quem).vez, quem.nome + " alone has the turn");
        assertTrue(quem.mao.remove(carta), quem.nome + " holds " + carta);
        Cliente oponente = outro(quem);
        // Only messages after this point are searched for the played card, so a card with the same
        // name from an earlier round does not count.
        int vistas = oponente.recebidas.size();
        int antes = total();
        // Cleared locally because le changes vez only when a turn code arrives.
        quem.vez = false;
        quem.envia(121, carta);
        (quem == um ? jogadasUm : jogadasDois).add(carta);
        esperaResposta(antes);
        String mostrada = carta + " reaches " + oponente.nome + " as 566 or 567";
        boolean chegou = oponente.recebidas.subList(vistas, oponente.recebidas.size()).stream()
                .anyMatch(msg -> (msg.codigo == 566 || msg.codigo == 567) && msg.corpo.equals(carta));
        // With one card still missing from the round, the opponent must already have been shown
        // this card.
        if (jogadasUm.size() != jogadasDois.size()) {
            assertTrue(chegou, mostrada);
            return;
        }
        int rodada = jogadasUm.size() - 1;
        // The round is judged against this hand's vira, written into the referee's own deck.
        regras.baralho.set(6, vira);
        int resultado = regras.ganhadorRodada(jogadasUm.get(rodada), jogadasDois.get(rodada));
        rodadas.add(resultado);
        // A tied round leaves the leader unchanged.
        if (resultado != 0) {
            lider = resultado == 1 ? um : dois;
        }
        int vencedor = vencedorDaMao();
        if (vencedor == 0) {
            // While the hand goes on there must be no new deal, and the card must still reach the
            // opponent. When the hand ends the card is not checked.
            assertEquals(maosAntes, um.maos, "the hand goes on after round " + rodadas);
            assertTrue(chegou, mostrada);
        } else {
            fimDaMao(vencedor, valor);
        }
    }

    /**
     * The player who took two rounds, or after a tied first round the winner of the second, else
     * the winner of the third (suit order on a tie); 0 while the hand goes on.
     */
    private int vencedorDaMao() {
        // Examples: [0, 2] gives 2, because the second round decides after a tie. [1, 1] gives 1.
        // [1, 2] gives 0 and the hand goes on. [1, 2, 0] passes the third cards to comparaRodada3.
        int primeira = rodadas.get(0);
        if (rodadas.size() == 2) {
            int segunda = rodadas.get(1);
            return segunda != 0 && (primeira == 0 || primeira == segunda) ? segunda : 0;
        }
        if (rodadas.size() == 3) {
            int terceira = rodadas.get(2);
            return terceira != 0 ? terceira : regras.comparaRodada3(jogadasUm.get(2), jogadasDois.get(2));
        }
        return 0;
    }

    private void fimDaMao(int vencedor, int pontos) {
        if (vencedor == 1) {
            pontosUm += pontos;
        } else {
            pontosDois += pontos;
        }
        // Every finished hand, including the last one, must come with exactly one new deal to each
        // player.
        assertEquals(maosAntes + 1, um.maos, "one new deal to player one");
        assertEquals(maosAntes + 1, dois.maos, "one new deal to player two");
        assertEquals(pontosUm + ":" + pontosDois, um.placar, "score sent to player one");
        assertEquals(pontosUm + ":" + pontosDois, dois.placar, "score sent to player two");
        // At 12 points or more the game ends: the winner must have been sent 999 and the loser
        // 998.
        if (pontosUm >= 12 || pontosDois >= 12) {
            assertEquals(pontosUm >= 12 ? 999 : 998, um.fim);
            assertEquals(pontosDois >= 12 ? 999 : 998, dois.fim);
            acabou = true;
            return;
        }
        assertEquals(0, um.fim + dois.fim, "the game goes on");
        // Hands alternate: the next one is started by the player who did not start this one.
        novaMao(outro(iniciouMao));
    }

    void truco(Cliente quem) throws InterruptedException {
        assertSame(daVez(), quem, "whose turn it is");
        // Only one truco per hand. trucoPedido is reset by novaMao.
        assertFalse(trucoPedido);
        trucoPedido = true;
        int antes = total();
        quem.vez = false;
        quem.envia(900, "");
        esperaResposta(antes);
        perguntado = outro(quem);
        // The other player must have been sent 800 and so hold the question.
        assertTrue(perguntado.perguntado, perguntado.nome + " is asked truco");
    }

    /** 901 accepts, 902 runs, 903 raises to 6. */
    void responde(Cliente quem, int codigo) throws InterruptedException {
        assertSame(perguntado, quem, "who was asked");
        quem.perguntado = false;
        perguntado = null;
        int antes = total();
        quem.envia(codigo, "");
        esperaResposta(antes);
        if (codigo == 901) {
            // Accepting a raise makes the hand worth 6; accepting a plain truco makes it worth 3.
            valor = aumento ? 6 : 3;
        } else if (codigo == 902) {
            // Running hands the hand to the asking side right away: 1 point, or 3 if the truco had
            // already been raised.
            fimDaMao(outro(quem) == um ? 1 : 2, aumento ? 3 : 1);
        } else {
            aumento = true;
            // After a raise the player who asked truco becomes the one who must answer.
            perguntado = outro(quem);
            assertTrue(perguntado.perguntado, perguntado.nome + " is asked to 6");
        }
    }

    /** Random cards; now and then a truco, accepted, run from or raised to 6. */
    void jogaAteOFim(Random sorte) throws InterruptedException {
        while (!acabou) {
            if (perguntado != null) {
                // After a raise only 901 or 902 can be drawn, because nextInt(2) rules out a
                // second 903.
                responde(perguntado, 901 + sorte.nextInt(aumento ? 2 : 3));
            } else if (!trucoPedido && sorte.nextInt(5) == 0) {
                truco(daVez());
            } else {
                Cliente quem = daVez();
                // A random card from the player's own hand; joga removes it, so the hand shrinks
                // each round.
                joga(quem, quem.mao.get(sorte.nextInt(quem.mao.size())));
            }
        }
    }
}
