/*
 * Runs one player's connection to the game server on its own thread and turns each incoming
 * Mensagem into changes on the Principal window. run opens the socket, announces the player's name
 * with code 10, then reads messages in a loop and switches on codigo; some codes only update the
 * log, names or scores, others enable or disable the card and truco buttons, and codes 14 and 46
 * answer the server at once. The five send methods write through the output stream that run
 * creates, so they work only after run has connected.
 */
package jogo;

import Servidor.Mensagem;

import java.io.IOException;
import java.io.ObjectInputFilter;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.net.Socket;

public class ClienteThread extends Thread {

    /**
     * Window that every received code updates, including its log lines, names, scores, table and
     * buttons.
     */
    private Principal pai;

    private ObjectOutputStream saida;
    private ObjectInputStream entrada;
    private String nome;
    private Mesa m;
    private String ip;

    /**
     * ipServidor is used only in run to open the socket on port 1234.
     */
    ClienteThread(Principal principal, String n, Mesa m, String ipServidor) {
        this.pai = principal;
        this.nome = n;
        this.m = m;
        this.ip = ipServidor;
    }

    /**
     * Writes msg to the server; on IOException the error is only printed and the caller is not
     * told. saida is null until run has opened the connection, and a call before then throws
     * NullPointerException, which this catch does not cover.
     */
    public void enviarMensagem(Mensagem msg) {
        try {

            saida.writeObject(msg);
        } catch (IOException ex) {

            System.err.println("Erro ao enviar msg: " + ex.toString());

        }

    }

    /**
     * Identical in effect to enviarMensagem, as are aceitar, correr and aumentar; only the
     * Mensagem passed in differs.
     */
    public void trucar(Mensagem msg) {
        try {

            saida.writeObject(msg);
        } catch (IOException ex) {

            System.err.println("Erro ao enviar msg: " + ex.toString());

        }
    }

    public void aceitar(Mensagem msg) {
        try {

            saida.writeObject(msg);
        } catch (IOException ex) {

            System.err.println("Erro ao enviar msg: " + ex.toString());

        }
    }

    public void correr(Mensagem msg) {
        try {

            saida.writeObject(msg);
        } catch (IOException ex) {

            System.err.println("Erro ao enviar msg: " + ex.toString());

        }
    }

    public void aumentar(Mensagem msg) {
        try {

            saida.writeObject(msg);
        } catch (IOException ex) {

            System.err.println("Erro ao enviar msg: " + ex.toString());

        }
    }

    @Override
    public void run() {
        try {
            //conexao com servidor
            Socket conexao = new Socket(ip, 1234);

            //Comunicacao do servidor
            saida = new ObjectOutputStream(conexao.getOutputStream());
            // The output stream is built first so its header reaches the server before this
            // constructor blocks waiting for the server's header.
            entrada = new ObjectInputStream(conexao.getInputStream());
            // Deserialization accepts only the class Servidor.Mensagem and rejects any other, so
            // anything else ends the thread through the catch below.
            entrada.setObjectInputFilter(ObjectInputFilter.Config.createFilter("Servidor.Mensagem;!*"));

            // Conectado com servidor e estabelecido fluxo de dados

            boolean conectado = true;
            // Sends code 10 carrying the player's name before any message is read.
            saida.writeObject(new Mensagem(10, nome));

            while (conectado) {
                // Blocks until the next object arrives; codes not listed in the switch are
                // ignored.
                Mensagem msg = (Mensagem) entrada.readObject();
                System.out.println("Cliente recebeu mensagem: " + msg.codigo);

                switch (msg.codigo) {
                    // Recebe as cartas 
                    case 1:
                        
                        // Resets the table through limpaMesa and adicionaCartas, waits 100 ms,
                        // then hands the body, four card names joined by ':' with the shared card
                        // last, to receberCartasIniciais.
                        pai.limpaMesa();
                        pai.adicionaCartas();
                        Thread.sleep(100);
                        pai.receberCartasIniciais(msg.corpo);
                        break;
                        

                    case 14:
                        // Recebe nome do jogador 1
                        pai.adicionarLinha("Nome do seu oponente é " + msg.corpo);
                        // Acknowledges the opponent's name with code 15 and an empty body.
                        saida.writeObject(new Mensagem(15, ""));
                        break;

                    case 45:
                        //Mensagem recebida quando o jogdor 1 conecta
                        pai.adicionarLinha("Espere seu oponente conectar");
                        pai.setNomeJog1("Voce");
                        break;

                    case 46:
                        //Mensagem recebida quando segundo jog se conecta no servidor
                        pai.adicionarLinha("aguarde as cartas na mesa");
                        // Answers code 46 with code 51 and an empty body.
                        saida.writeObject(new Mensagem(51, ""));
                        break;

                    case 51:
                        //Recebe nome do segundo jogador e adiciona na tela seu nome.
                        pai.adicionarLinha("Seu oponente é o " + msg.corpo + " BOA SORTE!");
                        // Here this client is shown as player two and the opponent named in the
                        // body as player one.
                        pai.setNomeJog1(msg.corpo);
                        pai.setNomeJog2("Voce");
                        break;

                    case 52:
                        //Recebe nome do jogador que fiacou esperando no caso o jog1 
                        pai.adicionarLinha("Seu oponente é o " + msg.corpo + " BOA SORTE!");
                        pai.setNomeJog2(msg.corpo);
                        // The client that waited stays player one and is marked so with
                        // voceCliente1(true).
                        pai.voceCliente1(true);
                        break;

                    case 111:
                        //mensagem recebida quando por exemplo o jogador que saiu do seu jogo esta esperando imprime o nome do outro
                        pai.adicionarLinha(msg.corpo);
                        break;

                    case 444:
                        // habilita botoes cartas
                        pai.adicionarLinha("Escolha sua carta");
                        habilitaBotaoCartas();
                        break;

                    case 522:
                        // avisa para esperar o oponente escolher a carta
                        pai.adicionarLinha("Espere seu oponente escolhar a carta");
                        break;

                    case 566:
                        // Seta as carta do oponente enviadas
                        pai.deletarCartaOponenteDoArray();
                        pai.cartaOponenteAndaNaTela(msg.corpo);
                        pai.redesenharMesa();
                        desabilitaBotaoCartas();
                        break;

                    case 567:
                        System.out.println("entrou no 567 do cliente 2");
                        pai.deletarCartaOponenteDoArray();
                        pai.cartaOponenteAndaNaTela(msg.corpo);
                        pai.redesenharMesa();
                    
                        habilitaBotaoCartas();
                        pai.adicionarLinha("Sua vez. Escolha uma carta");
                        break;

                    case 600:
                        //Habilita o botao correr
                        pai.jBCorrer.setEnabled(true);
                        break;

                    case 610:
                        // Vira a carta do oponente e libera a jogada
                        pai.oponenteMeio.viraCarta(msg.corpo);
                        pai.redesenharMesa();
                        pai.adicionarLinha("Sua vez. Escolha uma carta");
                        habilitaBotaoCartas();
                        break;

                    case 611:
                        //mostra a mensagem e libera as cartas
                        pai.redesenharMesa();
                        pai.adicionarLinha(msg.corpo);
                        habilitaBotaoCartas();
                        break;

                    case 612:
                        //espera seu oponente jogar!!!!
                        pai.redesenharMesa();
                        pai.adicionarLinha(msg.corpo);
                        desabilitaBotaoCartas();
                        break;

                    case 734:
                        // Recebe os pontos do servidor e põe na tela
                        String[] vetPontos = msg.corpo.split(":");
                        // Body is player one's points, ':' and player two's, e.g. "6:3" shows 6
                        // and 3.
                        pai.setPontosJog1(vetPontos[0]);
                        pai.setPontosJog2(vetPontos[1]);

                        break;

                    case 800:
                        //habilita os botoes ou seja avisa para o oponente que pediu truco
                        desabilitaBotaoCartas();
                        pai.jBAceitar.setEnabled(true);
                        pai.jBTrucar.setEnabled(false);
                        pai.jBAumentar.setEnabled(true);
                        pai.jBCorrer.setEnabled(true);
                        pai.adicionarLinha("Seu oponente pediu truco!");
                        break;

                    case 998:
                        //Cliente perdeu exibe a mensagem na tela
                        pai.adicionarLinha("VOCE PERDEU A PARTIDA.");
                        pai.adicionarLinha("Para jogar novamente efetue uma nova conexão");
                        // Ending the match disables all seven buttons and clears the table, but
                        // the loop keeps reading.
                        desabilitaTodosBotoes();
                        break;

                    case 999:
                        //Cliente ganhou exibe a mensagem na tela
                        pai.adicionarLinha("VOCE VENCEU! PARABENS!!!!");
                        pai.adicionarLinha("para jogar novemente efetue uma nova conexão");
                        desabilitaTodosBotoes();
                        break;

                }
            }
            // fecha conexoes
            saida.close();
            entrada.close();
            conexao.close();

        } catch (Exception ex) {
            // Any failure ends the thread here: connection or stream errors, a class rejected by
            // the filter, an object that is not a Mensagem, or an interrupt during the 100 ms
            // sleep.
            System.err.println("Erro sockets: " + ex.toString());
        }
    }

    /**
     * Enables each of the three send buttons only while pai.baralho still contains its matching
     * field (meio, direita, esquerda), so a card no longer in that list keeps its button off.
     */
    public void habilitaBotaoCartas() {

        if (pai.baralho.contains(pai.meio)) {
            pai.jBEnviarMeio.setEnabled(true);
        } else {
            pai.jBEnviarMeio.setEnabled(false);
        }

        if (pai.baralho.contains(pai.direita)) {
            pai.jBEnviarDireita.setEnabled(true);
        } else {
            pai.jBEnviarDireita.setEnabled(false);
        }

        if (pai.baralho.contains(pai.esquerda)) {
            pai.jBEnviarEsquerda.setEnabled(true);
        } else {
            pai.jBEnviarEsquerda.setEnabled(false);
        }

    }

    public void desabilitaBotaoCartas() {
        pai.jBEnviarEsquerda.setEnabled(false);
        pai.jBEnviarMeio.setEnabled(false);
        pai.jBEnviarDireita.setEnabled(false);

    }
    /**
     * Unlike desabilitaBotaoCartas, this also turns off the four truco buttons and clears the
     * table with limpaMesa.
     */
    public void desabilitaTodosBotoes(){
        pai.jBEnviarEsquerda.setEnabled(false);
        pai.jBEnviarMeio.setEnabled(false);
        pai.jBEnviarDireita.setEnabled(false);
        pai.jBAumentar.setEnabled(false);
        pai.jBCorrer.setEnabled(false);
        pai.jBTrucar.setEnabled(false);
        pai.jBAceitar.setEnabled(false);
        pai.limpaMesa();
    }

}
