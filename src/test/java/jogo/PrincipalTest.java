/*
 * Drives real Principal windows on the Swing thread. One test runs two windows against a running
 * Servidor_2; the other plays two local hands against the computer and checks the logged rounds
 * against a LogicaComputador rebuilt from the cards on the table.
 */
package jogo;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import Servidor.Servidor_2;
import java.util.List;
import java.util.function.BooleanSupplier;
import javax.swing.JButton;
import javax.swing.SwingUtilities;
import org.junit.jupiter.api.Test;

class PrincipalTest {

    static Principal janela(String nome) throws Exception {
        // A one-element array carries the window out of the lambda, which cannot assign a local
        // variable.
        Principal[] janela = new Principal[1];
        SwingUtilities.invokeAndWait(() -> {
            janela[0] = new Principal();
            janela[0].jTNome.setText(nome);
            janela[0].setVisible(true);
        });
        return janela[0];
    }

    static void clica(JButton botao) throws Exception {
        // invokeAndWait returns only after the button's listeners have run on the event dispatch
        // thread.
        SwingUtilities.invokeAndWait(botao::doClick);
    }

    static void espera(BooleanSupplier condicao) throws InterruptedException {
        // Polls every 20 ms and fails after 10 seconds.
        long fim = System.currentTimeMillis() + 10000;
        while (!condicao.getAsBoolean()) {
            assertTrue(System.currentTimeMillis() < fim, "nothing happened in 10 s");
            Thread.sleep(20);
        }
    }

    @Test
    void doisJogadoresVeemAsCartasEAJogadaDaPrimeira() throws Exception {
        Thread servidor = new Thread(() -> Servidor_2.main(new String[0]));
        servidor.setDaemon(true);
        servidor.start();
        Principal ana = janela("Ana");
        Principal beto = janela("Beto");
        // Gives the server time to start listening before the first connection.
        Thread.sleep(500);
        clica(ana.jBConectar);
        // The first window must be waiting before the second connects, so it becomes player one.
        espera(() -> ana.jTAMensagens.getText().contains("Espere seu oponente conectar"));
        clica(beto.jBConectar);
        // The first player's card button being enabled means it has the first turn; the second
        // window's vira being face up means its deal has arrived.
        espera(() -> ana.jBEnviarEsquerda.isEnabled() && beto.vira != null && beto.vira.paraCima);

        assertTrue(ana.jTAMensagens.getText().contains("Seu oponente é o Beto BOA SORTE!"));
        assertTrue(beto.jTAMensagens.getText().contains("Seu oponente é o Ana BOA SORTE!"));
        assertEquals("Jogador 2: Beto", ana.jLNomeJog2.getText());
        assertEquals("Jogador 1: Ana", beto.jLNomeJog1.getText());
        assertEquals(ana.vira.nome, beto.vira.nome);
        for (Principal janela : List.of(ana, beto)) {
            assertEquals(3, janela.baralho.size());
            assertTrue(janela.baralho.stream().allMatch(carta -> carta.paraCima && !carta.nome.isEmpty()));
            assertEquals(3, janela.cartasOponente.size());
            assertTrue(janela.cartasOponente.stream().noneMatch(carta -> carta.paraCima));
            // Seven cards: three of the player's, three of the opponent's and the vira.
            assertEquals(7, janela.mesa.cartas.size());
        }
        assertFalse(beto.jBEnviarEsquerda.isEnabled());

        Cartas jogada = ana.esquerda;
        clica(ana.jBEnviarEsquerda);
        // The second window's card button turning on shows that the turn passed after the first
        // card was played.
        espera(() -> beto.jBEnviarEsquerda.isEnabled());
        assertFalse(ana.baralho.contains(jogada));
        // The played card leaves the hand list but stays on the table, face up in the middle.
        assertTrue(ana.mesa.cartas.contains(jogada) && jogada.paraCima);
        assertFalse(ana.jBEnviarMeio.isEnabled());
        assertEquals(jogada.nome, beto.cartaOponenteJogada.nome);
        assertTrue(beto.mesa.cartas.contains(beto.cartaOponenteJogada) && beto.cartaOponenteJogada.paraCima);
        // The second window has taken one of the opponent's face-down cards off and shows the
        // played card face up instead.
        assertEquals(2, beto.cartasOponente.size());
    }

    @Test
    void contraOComputadorCadaApertoDaUmaMaoETresRodadas() throws Exception {
        Principal janela = janela("Ana");
        String[] resultados = {"empate", "voce levou", "o computador levou"};
        String[] maos = new String[2];
        for (int aperto = 0; aperto < 2; aperto++) {
            clica(janela.jBComputador);
            // Read after the click returns: invokeAndWait has let the whole local hand finish.
            List<Cartas> minhas = List.of(janela.esquerda, janela.meio, janela.direita);
            List<Cartas> dele = janela.cartasOponente;
            assertEquals(7, janela.mesa.cartas.size());
            assertTrue(janela.mesa.cartas.stream().allMatch(carta -> carta.paraCima));
            LogicaComputador regras = new LogicaComputador();
            // The rebuilt deck matches the dealt hand: player's cards in slots 0 to 2, computer's
            // in 3 to 5, vira in 6, then verificaCoringa.
            regras.baralho.set(6, janela.vira.nome);
            for (int i = 0; i < 3; i++) {
                regras.baralho.set(i, minhas.get(i).nome);
                regras.baralho.set(3 + i, dele.get(i).nome);
            }
            regras.verificaCoringa();
            int[] vencedores = {regras.primeiraRodada(), regras.segundaRodada(), regras.terceiraRodada()};
            // The last three log lines are this press's rounds, because earlier presses only add
            // lines above them.
            String[] linhas = janela.jTAMensagens.getText().split("\n");
            for (int i = 0; i < 3; i++) {
                assertEquals("Rodada " + (i + 1) + ": " + minhas.get(i).nome + " x " + dele.get(i).nome + " - " + resultados[vencedores[i]],
                        linhas[linhas.length - 3 + i]);
            }
            maos[aperto] = regras.mandarCartasJogador() + ":" + regras.mandarCartasComputador();
        }
        // Two presses are expected to deal two different hands.
        assertNotEquals(maos[0], maos[1]);
    }
}
