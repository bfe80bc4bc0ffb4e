/*
 * Runs the server side of one client connection in a two-player truco game. It reads Mensagem
 * objects from the client and acts on each codigo: it registers the player, deals hands, resolves
 * played cards, handles truco calls and a player running away, and sends replies to one or both
 * players. Every connection thread shares the outrosClientes stream list, the jogadores list and
 * one Logica object, so a card from one client can complete a state change that the other client
 * began. Seats come from position: the first stream in outrosClientes and jogadores.get(0) are
 * player 1, and the next ones are player 2. Each hand ends the same way: reshuffle, award the base
 * point, send new hands, then atualizaPlacar adds any truco bonus, sends the score and calls
 * verificaGanhadorJogo to look for 12 points.
 */
package Servidor;

import java.io.ObjectInputFilter;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.net.Socket;
import java.util.ArrayList;

/**
 * Each instance serves the one Socket given to its constructor. Game decisions are made on the
 * thread of the client whose message arrived, and that thread writes to the other player's stream
 * as well as its own.
 */
public class ServidorThread extends Thread {
    /**
     * Client socket served by this thread; run wraps its streams once and closes it after the read
     * loop.
     */
    private Socket conexao;
    /**
     * Output stream of each connected client, in the order run added them. This thread appends its
     * own stream and writes to the others through this list, so it must be the same list that the
     * other connection threads use.
     */
    private ArrayList<ObjectOutputStream> outrosClientes;
    /**
     * Game state read and written by both players' threads: rodada, vezJogUm, vezJogUmNaRodada,
     * quemComeca, embuxou, the two stored cards and the truco flags. A card handler relies on the
     * values the opponent's thread left behind.
     */
    private Logica logica;
    /**
     * Players in the order they sent code 10; index 0 is player 1 and index 1 is player 2
     * everywhere below. Each Jogador carries its own output stream, so most replies go through
     * jogadores.get(i).saida and not through outrosClientes.
     */
    private ArrayList<Jogador> jogadores;
    private int cod;
    /**
     * Outcome of the latest comparison as the code reads it: 0 a tied round, 1 won by
     * jogadores.get(0), 2 won by jogadores.get(1). atualizaPlacar reads this field to award the
     * truco bonus, so it must hold the hand winner before that call.
     */
    private int resultado;
    
    /**
     * Stores the references only, without copying. Lists and Logica passed here are the same
     * objects the other threads see, and changes made through them are visible to those threads.
     */
    public ServidorThread(Socket c, ArrayList<ObjectOutputStream> saidaDosClientes, Logica l, ArrayList<Jogador> j){
        conexao = c;
        outrosClientes = saidaDosClientes;
        this.logica = l;
        this.jogadores = j;
    }
    
    /**
     * Sets up the object streams, registers this client's stream, then handles one message per
     * loop pass until an exception ends the connection.
     */
    @Override
    public void run(){
        try{
            // Pega stream de saída do servidor:
            ObjectOutputStream saida = new ObjectOutputStream(conexao.getOutputStream());
            // The ObjectOutputStream is built first because it writes its header at once, while
            // this constructor blocks until the client's header arrives. With that order, client
            // and server can both open their streams without waiting on each other forever.
            ObjectInputStream entrada = new ObjectInputStream(conexao.getInputStream());
            // The filter accepts classes from the Servidor package, java.lang and java.util; the
            // final !* rejects all others. A rejected class makes readObject throw
            // InvalidClassException, which leaves the loop through the catch at the end.
            entrada.setObjectInputFilter(ObjectInputFilter.Config.createFilter("Servidor.*;java.lang.*;java.util.*;!*"));
            
            // Added before any message is read, so list order follows the order in which
            // connection threads reach this point. That order decides which connection the card,
            // truco and run-away handlers treat as player 1.
            outrosClientes.add(saida);
            
            // Nothing in the switch sets conectado to false, so the loop ends only when readObject
            // or a write throws, and control goes to the catch.
            boolean conectado = true;
            Mensagem msg = null;
            // Each pass blocks on readObject until the client sends its next object; an object
            // that is not a Mensagem fails the cast and ends the connection through the catch.
            while (conectado){
                
                // Se recebeu algo do cliente:
                msg = (Mensagem) entrada.readObject();
                System.out.println("Servidor recebeu mensagem: "+msg.codigo);
                // A codigo with no matching case is only printed and then ignored.
                switch(msg.codigo){
                
                // Join: the body of a code 10 message is the player's name.
                case 10:
                // Um jogo ganho libera a mesa: quem conectar agora começa um novo jogo
                if(jogadores.size() == 2 && (jogadores.get(0).pontos >= 12 || jogadores.get(1).pontos >= 12)){
                    // Dropping the finished game's streams lets the newer connections lead
                    // outrosClientes, where the handlers look for player 1. This only happens when
                    // exactly two players are seated and one of them has 12 or more points.
                    outrosClientes.remove(jogadores.get(0).saida);
                    outrosClientes.remove(jogadores.get(1).saida);
                    jogadores.clear();
                    // Both turn flags go back to true, so player 1 leads the first hand and opens
                    // its first round; the reshuffle starts a new deal.
                    logica.vezJogUm = true;
                    logica.vezJogUmNaRodada = true;
                    logica.embaralhar();
                }
                // An empty table makes this client player 1, and the only reply is code 45 with an
                // empty body. With any player already seated, the client is appended and gets code
                // 46 carrying player 1's name, which the second player can show as the opponent.
                if(jogadores.size() == 0){
                    System.out.println("Cliente "+ msg.corpo+" conectou no servidor...");                
                    // The Jogador keeps this thread's output stream, so the opponent's thread can
                    // later write to this client through jogadores.
                    jogadores.add(new Jogador(msg.corpo, saida));
                    saida.writeObject(new Mensagem(45, ""));
                }
                else{
                    System.out.println("Cliente "+msg.corpo+" conectou no servidor...");
                    jogadores.add(new Jogador(msg.corpo, saida));
                    saida.writeObject(new Mensagem(46,jogadores.get(0).getNome()));
                }
                System.out.println("saiu do case 10");
                break;
                    
                // Deals the current hands. The sender gets mandarCartasCliente1, and every other
                // stream in outrosClientes gets mandarCartasCliente2.
                case 15:
                    for(ObjectOutputStream cliente : outrosClientes){
                        if(cliente != saida){
                            cliente.writeObject(logica.mandarCartasCliente2());
                            // flush pushes the hand out at once instead of leaving it in the
                            // stream buffer.
                            cliente.flush();
                            // reset clears the stream's table of objects already written. Without
                            // it, writing the same object again after it changed would send only a
                            // back-reference, and the client would rebuild the old contents.
                            cliente.reset();
                            // continue skips the sender-only write below, so each stream gets
                            // exactly one hand.
                            continue;
                        }
                        cliente.writeObject(logica.mandarCartasCliente1());
                        cliente.flush();
                        cliente.reset();
                    }
                break;
                
                // Sends names and hands. Other clients get code 52 with player 2's name. The
                // sender gets 51 with player 1's name and then 522. Unlike case 15, the inner loop
                // gives the sender mandarCartasCliente2 and the other clients
                // mandarCartasCliente1, followed by 444.
                case 51:
                for(ObjectOutputStream cliente : outrosClientes){
                    if(cliente != saida){
                        cliente.writeObject(new Mensagem(52, jogadores.get(1).getNome()));
                    }
                    else {
                    cliente.writeObject(new Mensagem(51, jogadores.get(0).getNome()));
                    cliente.writeObject(new Mensagem(522,""));
                    // Runs only inside the sender's branch of the outer loop, so the other clients
                    // receive their hand and 444 once, after the sender's 51 and 522.
                    for(ObjectOutputStream outroCliente: outrosClientes){
                        if(outroCliente != saida){
                            outroCliente.writeObject(logica.mandarCartasCliente1());
                            outroCliente.writeObject(new Mensagem(444,""));
                        }   
                        else {
                        outroCliente.writeObject(logica.mandarCartasCliente2());
                        
                        }
                    }
                }
                }
                break;
                    
                // The body is the chosen card. The branch is chosen by vezJogUm (player 1 leads
                // this hand when true), then rodada (1 to 3), then quemComeca (the player who
                // opens this round). The first-stream test then tells whether the sender is player
                // 1. The round's first card is stored and forwarded; the second is compared with
                // it through ganhadorRodada.
                case 121:// Jogador carta escolhida da jogada.
                    if(logica.vezJogUm == true){
                        System.out.println("---------------entrou no if do case 121-----------------");
                        // Round 1 of a hand led by player 1: player 1 plays first and player 2
                        // answers.
                        if(logica.rodada == 1){
                            System.out.println("entrou no l.rodada = 1");
                            for(ObjectOutputStream cliente : outrosClientes){
                                // Sender's stream is first, so player 1 opened. The card reaches
                                // player 2 as code 567 and is kept in primeiraCartaJogador1 until
                                // player 2 answers on its own thread.
                                if(cliente == saida){
                                    System.out.println("entrou no if da rodada 1");
                                    jogadores.get(1).saida.writeObject(new Mensagem(567,msg.corpo));
                                    logica.primeiraCartaJogador1 = msg.corpo;
                                    // vezJogUmNaRodada tracks whose move it is inside the round;
                                    // case 901 reads it to prompt the right player after truco.
                                    logica.vezJogUmNaRodada = false;
                                }
                                else{
                                    System.out.println("entrou no else da rodada 1");
                                    // Player 2 answered, so both cards are known and the round can
                                    // be decided.
                                    logica.primeiraCartaJogador2 = msg.corpo;
                                    
                                    resultado = logica.ganhadorRodada(this.logica.primeiraCartaJogador1, logica.primeiraCartaJogador2);
                                    // On a win (1) or a tie (0), player 1 opens round 2
                                    // (quemComeca 1). On a tie, player 1 plays again, player 1
                                    // gets player 2's card as 567, and embuxou marks the tie for
                                    // round 2.
                                    if(resultado == 0 || resultado == 1){
                                      if(resultado == 1){
                                         jogadores.get(1).saida.writeObject(new Mensagem(111,"Seu oponente levou a rodada, aguarde ele jogar"));
                                         jogadores.get(0).saida.writeObject(new Mensagem(567,msg.corpo));
                                         jogadores.get(0).saida.writeObject(new Mensagem(111,"Voce levou a rodada, Por favor jogue"));
                                         logica.vezJogUmNaRodada = true;
                                      }
                                      else {
                                         jogadores.get(1).saida.writeObject(new Mensagem(612,"A rodada empatou, espere seu oponente jogar"));
                                         jogadores.get(0).saida.writeObject(new Mensagem(611,"A rodada empatou. Escolha uma carta novamente"));
                                         jogadores.get(0).saida.writeObject(new Mensagem(567,msg.corpo));
                                         logica.embuxou = true;
                                         logica.vezJogUmNaRodada = true;
                                      }
                                      logica.quemComeca = 1;
                                   }
                                   else {
                                       // Result 2: player 2 took the round and opens round 2, and
                                       // player 1 receives player 2's card under code 566.
                                       jogadores.get(1).saida.writeObject(new Mensagem(611,"Voce levou a rodada. Escolha uma carta"));
                                       jogadores.get(0).saida.writeObject(new Mensagem(612,"Seu oponente levou a rodada, aguarde ele jogar"));
                                       jogadores.get(0).saida.writeObject(new Mensagem(566, msg.corpo));
                                       logica.quemComeca = 2;
                                       logica.vezJogUmNaRodada = false;
                                   }
                                   // Reached for every result, so a completed first round always
                                   // moves the hand to round 2.
                                   logica.rodada = logica.rodada + 1;
                                }
                                // Só o primeiro cliente conectado (jogador 1) é comparado com esta conexão.
                                break;
                            } 
                        }
                        else if(logica.rodada == 2){
                            // Round 2 of a hand led by player 1. quemComeca shows how round 1
                            // went: 1 if player 1 won or tied it, 2 if player 2 won it.
                            System.out.println("entrou na segunda rodada");
                            // Player 1 opens. Player 2 gets the card as 567, and player 1 gets 612
                            // with a wait prompt.
                            if(logica.quemComeca == 1){
                                System.out.println("quem comeca = 1");
                                for(ObjectOutputStream cliente : outrosClientes){
                                    if(cliente == saida){
                                        System.out.println("entrou no if da segunda rodada");
                                        jogadores.get(1).saida.writeObject(new Mensagem(567,msg.corpo));
                                        jogadores.get(0).saida.writeObject(new Mensagem(612,"Espere seu oponente jogar"));
                                        logica.primeiraCartaJogador1 = msg.corpo;
                                        logica.vezJogUmNaRodada = false;
                                    }
                                    else{
                                        System.out.println("entrou no else da segunda rodada");
                                        logica.primeiraCartaJogador2 = msg.corpo;
                                        resultado = logica.ganhadorRodada(logica.primeiraCartaJogador1, logica.primeiraCartaJogador2);
                                        // Tied round 2: round 3 decides the hand, again opened by
                                        // player 1, and embuxou stays set.
                                        if(resultado == 0){
                                           jogadores.get(1).saida.writeObject(new Mensagem(612,"A rodada empatou, espere seu oponente jogar"));
                                           jogadores.get(0).saida.writeObject(new Mensagem(611,"A rodada empatou. Escolha uma carta novamente"));
                                           jogadores.get(0).saida.writeObject(new Mensagem(567,msg.corpo));
                                           logica.vezJogUmNaRodada = true;
                                           logica.embuxou = true;
                                           logica.rodada = logica.rodada + 1;
                                           logica.quemComeca = 1;
                                        }
                                        // Player 1 won or tied round 1, so taking round 2 wins the
                                        // hand. The order is reshuffle, base point, new hands,
                                        // score, then prompts. vezJogUm false hands the next lead
                                        // to player 2, so leadership alternates after each hand.
                                        if(resultado == 1){
                                           System.out.println("jog alfa ganhou");
                                           logica.embaralhar();
                                           // Base point of the hand. atualizaPlacar calls
                                           // setPontos again with 2 after an accepted truco or 5
                                           // after a call to 6; for example, trucado set means
                                           // setPontos(1) here then setPontos(2) there.
                                           jogadores.get(0).setPontos(1);                      
                                           System.out.println(jogadores.get(0).getPontos());
                                           jogadores.get(0).saida.writeObject(new Mensagem(111,"Voce levou a rodada inteira!"));
                                           jogadores.get(0).saida.writeObject(logica.mandarCartasCliente1());
                                           jogadores.get(1).saida.writeObject(logica.mandarCartasCliente2());
                                           // resultado is 1 here, so any truco bonus goes to
                                           // player 1.
                                           atualizaPlacar();
                                           jogadores.get(1).saida.writeObject(new Mensagem(111,"Seu oponente levou a rodada, começe a proxima!"));
                                           jogadores.get(0).saida.writeObject(new Mensagem(612,"Espere seu oponente jogar"));
                                           jogadores.get(1).saida.writeObject(new Mensagem(611,"Escolha uma carta"));
                                           logica.vezJogUm = false;
                                           logica.rodada = 1;
                                           logica.embuxou = false;
                                           logica.vezJogUmNaRodada = false;
                                        }
                                        // Player 2 took round 2 after losing round 1 (embuxou
                                        // false). Each player has one round, so round 3 follows
                                        // with player 2 opening. This block leaves embuxou
                                        // unchanged, so the next check cannot also fire.
                                        if(resultado == 2 && logica.embuxou == false){                                                                             
                                           jogadores.get(1).saida.writeObject(new Mensagem(611,"Voce levou a rodada. Escolha uma carta"));
                                           jogadores.get(0).saida.writeObject(new Mensagem(612,"Seu oponente levou a rodada, aguarde ele jogar"));
                                           jogadores.get(0).saida.writeObject(new Mensagem(566,msg.corpo));
                                           logica.quemComeca = 2;
                                           logica.rodada = logica.rodada + 1;
                                           logica.vezJogUmNaRodada = false;
                                        }
                                        // Round 1 was tied, so player 2 wins the hand by taking
                                        // round 2 and leads the next hand.
                                        if(resultado == 2 && logica.embuxou == true){
                                            logica.embaralhar();
                                            jogadores.get(1).setPontos(1);
                                            System.out.println(jogadores.get(1).getPontos());
                                            jogadores.get(1).saida.writeObject(new Mensagem(111,"Voce levou a rodada inteira!"));
                                            jogadores.get(1).saida.writeObject(logica.mandarCartasCliente2());
                                            jogadores.get(0).saida.writeObject(logica.mandarCartasCliente1());
                                            jogadores.get(0).saida.writeObject(new Mensagem(111,"Seu oponente levou a rodada"));
                                            atualizaPlacar();
                                            jogadores.get(0).saida.writeObject(new Mensagem(612,"Espere seu oponente jogar"));
                                            jogadores.get(1).saida.writeObject(new Mensagem(611,"Escolha uma carta"));
                                            logica.vezJogUm = false;
                                            logica.rodada = 1;
                                            logica.embuxou = false;
                                            logica.vezJogUmNaRodada = false;
                                        }
                                        
                                    }  
                                    break;
                                }
                            }
                            else if(logica.quemComeca == 2){
                                // Player 2 won round 1 and opens round 2; a sender whose stream is
                                // not the first one is player 2.
                                System.out.println("quem comeca = 2");
                                for(ObjectOutputStream cliente : outrosClientes){
                                    // Player 2's card goes to player 1 as 567 and waits in
                                    // primeiraCartaJogador2; player 1 now has the move.
                                    if(cliente != saida){
                                        System.out.println("entrou no if da segunda rodada do quem começa = 2");
                                        jogadores.get(0).saida.writeObject(new Mensagem(567,msg.corpo));
                                        jogadores.get(1).saida.writeObject(new Mensagem(612,"Espere seu oponente jogar"));
                                        logica.primeiraCartaJogador2 = msg.corpo;
                                        logica.vezJogUmNaRodada = true;
                                    }
                                    else{
                                        // Player 1 answered, so the two round-2 cards are
                                        // compared.
                                        System.out.println("entrou no else da segunda rodada quem começa = 2");
                                        logica.primeiraCartaJogador1 = msg.corpo;
                                        resultado = logica.ganhadorRodada(logica.primeiraCartaJogador1, logica.primeiraCartaJogador2);
                                        // A tied round 2 goes to round 3, still opened by player
                                        // 2.
                                        if(resultado == 0){
                                           jogadores.get(0).saida.writeObject(new Mensagem(612,"A rodada empatou, espere seu oponente jogar"));
                                           jogadores.get(1).saida.writeObject(new Mensagem(611,"A rodada empatou. Escolha uma carta novamente"));
                                           jogadores.get(1).saida.writeObject(new Mensagem(567,msg.corpo));
                                           logica.embuxou = false;
                                           logica.rodada = logica.rodada + 1;
                                           logica.quemComeca = 2;
                                           logica.vezJogUmNaRodada = false;
                                        }
                                        // Player 1 evens the hand at one round each. Player 1
                                        // opens round 3 and player 2 receives player 1's card as
                                        // 566.
                                        if(resultado == 1){
                                           jogadores.get(0).saida.writeObject(new Mensagem(611,"Voce levou a rodada. Escolha uma carta"));
                                           jogadores.get(1).saida.writeObject(new Mensagem(612,"Seu oponente levou a rodada, aguarde ele jogar"));
                                           jogadores.get(1).saida.writeObject(new Mensagem(566,msg.corpo));
                                           logica.embuxou = false;
                                           logica.quemComeca = 1;
                                           logica.rodada = logica.rodada + 1;
                                           logica.vezJogUmNaRodada = true;
                                        }
                                        // Player 2 took rounds 1 and 2 and so wins the hand.
                                        if(resultado == 2){
                                           System.out.println("jog beta ganhou");
                                           logica.embaralhar();
                                           jogadores.get(1).setPontos(1);                          
                                           System.out.println(jogadores.get(1).getPontos());
                                           jogadores.get(1).saida.writeObject(new Mensagem(111,"Voce levou a rodada inteira!"));
                                           jogadores.get(1).saida.writeObject(logica.mandarCartasCliente2());
                                           jogadores.get(0).saida.writeObject(logica.mandarCartasCliente1());
                                           jogadores.get(0).saida.writeObject(new Mensagem(111,"Seu oponente levou a rodada"));
                                           atualizaPlacar();
                                           jogadores.get(0).saida.writeObject(new Mensagem(612,"Espere seu oponente jogar"));
                                           jogadores.get(1).saida.writeObject(new Mensagem(611,"Escolha uma carta"));
                                           logica.vezJogUm = false;
                                           logica.rodada = 1;
                                           logica.embuxou = false;
                                           logica.vezJogUmNaRodada = false;
                                        }
                                    }
                                    break;
                                }
                            }
                        }
                        else if(logica.rodada == 3){
                            System.out.println("entrou na l.rodada 3");
                            // Player 1 opens round 3 and player 2 answers.
                            if(logica.quemComeca == 1){
                              System.out.println("l.quemComeca == 1");
                              for(ObjectOutputStream cliente : outrosClientes){
                                  if(cliente == saida){
                                      System.out.println("entrou no if da rodada 3");
                                      jogadores.get(1).saida.writeObject(new Mensagem(567,msg.corpo));
                                      logica.primeiraCartaJogador1 = msg.corpo;
                                      logica.vezJogUmNaRodada = false;
                                  }
                                  else{
                                      System.out.println("entrou no else da segunda rodada");
                                      logica.primeiraCartaJogador2 = msg.corpo;
                                      resultado = logica.ganhadorRodada(logica.primeiraCartaJogador1, logica.primeiraCartaJogador2);
                                      // A tied third round goes to comparaRodada3. Its answer is
                                      // copied into resultado before atualizaPlacar, so the truco
                                      // bonus follows it; for example, comparacao 2 sets resultado
                                      // 2 and player 2 gets both the point and any bonus. Only 1
                                      // and 2 end the hand.
                                      if(resultado == 0){
                                          int comparacao = logica.comparaRodada3(logica.primeiraCartaJogador1, logica.primeiraCartaJogador2);
                                          if(comparacao == 1){
                                              logica.embaralhar();
                                              jogadores.get(0).setPontos(1);                           
                                              System.out.println(jogadores.get(0).getPontos());
                                              jogadores.get(0).saida.writeObject(new Mensagem(111,"Voce levou a rodada inteira!"));
                                              jogadores.get(0).saida.writeObject(logica.mandarCartasCliente1());
                                              jogadores.get(1).saida.writeObject(logica.mandarCartasCliente2());
                                              // Set before atualizaPlacar, which reads the field
                                              // and not comparacao.
                                              resultado = 1;
                                              atualizaPlacar();
                                              jogadores.get(1).saida.writeObject(new Mensagem(111,"Seu oponente levou a rodada, começe a proxima!"));
                                              jogadores.get(0).saida.writeObject(new Mensagem(612,"Espere seu oponente jogar"));
                                              jogadores.get(1).saida.writeObject(new Mensagem(611,"Escolha uma carta"));
                                              logica.vezJogUm = false;
                                              logica.rodada = 1;
                                              logica.embuxou = false;
                                          }
                                          if(comparacao == 2){
                                              logica.embaralhar();
                                              jogadores.get(1).setPontos(1);                            
                                              System.out.println(jogadores.get(1).getPontos());
                                              jogadores.get(1).saida.writeObject(new Mensagem(111,"Voce levou a rodada inteira!"));
                                              jogadores.get(1).saida.writeObject(logica.mandarCartasCliente2());
                                              jogadores.get(0).saida.writeObject(logica.mandarCartasCliente1());
                                              jogadores.get(0).saida.writeObject(new Mensagem(111,"Seu oponente levou a rodada"));
                                              resultado = 2;
                                              atualizaPlacar();
                                              jogadores.get(0).saida.writeObject(new Mensagem(612,"Espere seu oponente jogar"));
                                              jogadores.get(1).saida.writeObject(new Mensagem(611,"Escolha uma carta"));
                                              logica.vezJogUm = false;
                                              logica.rodada = 1;
                                              logica.embuxou = false;
                                          }
                                          logica.vezJogUmNaRodada = false;
                                      }
                                      else if(resultado == 1){
                                         // Player 1 wins round 3 and the hand; player 2 leads
                                         // next.
                                         System.out.println("jog alfa ganhou");
                                         logica.embaralhar();
                                         jogadores.get(0).setPontos(1);                      
                                         System.out.println(jogadores.get(0).getPontos());
                                         jogadores.get(0).saida.writeObject(new Mensagem(111,"Voce levou a rodada inteira!"));
                                         jogadores.get(0).saida.writeObject(logica.mandarCartasCliente1());
                                         jogadores.get(1).saida.writeObject(logica.mandarCartasCliente2());
                                         atualizaPlacar();
                                         jogadores.get(1).saida.writeObject(new Mensagem(111,"Seu oponente levou a rodada, começe a proxima!"));
                                         jogadores.get(0).saida.writeObject(new Mensagem(612,"Espere seu oponente jogar"));
                                         jogadores.get(1).saida.writeObject(new Mensagem(611,"Escolha uma carta"));
                                         logica.vezJogUm = false;
                                         logica.rodada = 1;
                                         logica.embuxou = false;
                                         logica.vezJogUmNaRodada = false;
                                      }
                                      else if(resultado == 2){
                                          // Player 2 wins round 3 and the hand; player 2 also
                                          // leads next, because every hand end in this branch sets
                                          // vezJogUm false.
                                          logica.embaralhar();
                                          jogadores.get(1).setPontos(1);                        
                                          System.out.println(jogadores.get(1).getPontos());
                                          jogadores.get(1).saida.writeObject(new Mensagem(111,"Voce levou a rodada inteira!"));
                                          jogadores.get(1).saida.writeObject(logica.mandarCartasCliente2());
                                          jogadores.get(0).saida.writeObject(logica.mandarCartasCliente1());
                                          jogadores.get(0).saida.writeObject(new Mensagem(111,"Seu oponente levou a rodada"));
                                          atualizaPlacar();
                                          jogadores.get(0).saida.writeObject(new Mensagem(612,"Espere seu oponente jogar"));
                                          jogadores.get(1).saida.writeObject(new Mensagem(611,"Escolha uma carta"));
                                          logica.vezJogUm = false;
                                          logica.rodada = 1;
                                          logica.embuxou = false;
                                          logica.vezJogUmNaRodada = false;
                                      }
                                  }
                                  break;
                              }
                            }
                            // A plain if, not else if. Nothing in the quemComeca 1 block changes
                            // quemComeca, so at most one of the two blocks runs for a given card.
                            if(logica.quemComeca == 2){
                                for(ObjectOutputStream cliente : outrosClientes){
                                    // Player 2 opens round 3; the card reaches player 1 as 567,
                                    // and player 1 now has the move.
                                    if(cliente != saida){
                                        System.out.println("entrou no if da rodada 3");
                                        jogadores.get(0).saida.writeObject(new Mensagem(567,msg.corpo));
                                        logica.primeiraCartaJogador2 = msg.corpo;
                                        logica.vezJogUmNaRodada = true;
                                    }
                                    else{
                                        System.out.println("entrou no else da segunda rodada");
                                        // Player 1 answered, so the third round is compared.
                                        logica.primeiraCartaJogador1 = msg.corpo;
                                        resultado = logica.ganhadorRodada(logica.primeiraCartaJogador1, logica.primeiraCartaJogador2);
                                        // Same tiebreak as in the block above: comparaRodada3
                                        // picks the winner and resultado is overwritten before
                                        // atualizaPlacar.
                                        if(resultado == 0){
                                            int comparacao = logica.comparaRodada3(logica.primeiraCartaJogador1, logica.primeiraCartaJogador2);
                                            if(comparacao == 1){
                                                logica.embaralhar();
                                                jogadores.get(0).setPontos(1);      
                                                System.out.println(jogadores.get(0).getPontos());
                                                jogadores.get(0).saida.writeObject(new Mensagem(111,"Voce levou a rodada inteira!"));
                                                jogadores.get(0).saida.writeObject(logica.mandarCartasCliente1());                                            
                                                jogadores.get(1).saida.writeObject(logica.mandarCartasCliente2());
                                                resultado = 1;
                                                atualizaPlacar();
                                                jogadores.get(1).saida.writeObject(new Mensagem(111,"Seu oponente levou a rodada, começe a proxima!"));
                                                jogadores.get(0).saida.writeObject(new Mensagem(612,"Espere seu oponente jogar"));
                                                jogadores.get(1).saida.writeObject(new Mensagem(611,"Escolha uma carta"));
                                                logica.vezJogUm = false;
                                                logica.rodada = 1;
                                                logica.embuxou = false;
                                                logica.vezJogUmNaRodada = false;
                                            }
                                            if(comparacao == 2){
                                                logica.embaralhar();
                                                jogadores.get(1).setPontos(1);                           
                                                System.out.println(jogadores.get(1).getPontos());
                                                jogadores.get(1).saida.writeObject(new Mensagem(111,"Voce levou a rodada inteira!"));
                                                jogadores.get(1).saida.writeObject(logica.mandarCartasCliente2());
                                                jogadores.get(0).saida.writeObject(logica.mandarCartasCliente1());
                                                jogadores.get(0).saida.writeObject(new Mensagem(111,"Seu oponente levou a rodada"));
                                                resultado = 2;
                                                atualizaPlacar();
                                                jogadores.get(0).saida.writeObject(new Mensagem(612,"Espere seu oponente jogar"));
                                                jogadores.get(1).saida.writeObject(new Mensagem(611,"Escolha uma carta"));
                                                logica.vezJogUm = false;
                                                logica.rodada = 1;
                                                logica.embuxou = false;
                                                logica.vezJogUmNaRodada = false;
                                            }
                                        }
                                        else if(resultado == 1){
                                            // Player 1 wins the hand outright in round 3.
                                            logica.embaralhar();
                                            jogadores.get(0).setPontos(1);                            
                                            System.out.println(jogadores.get(0).getPontos());
                                            jogadores.get(0).saida.writeObject(new Mensagem(111,"Voce levou a rodada inteira!"));
                                            jogadores.get(0).saida.writeObject(logica.mandarCartasCliente1());
                                            jogadores.get(1).saida.writeObject(logica.mandarCartasCliente2());
                                            atualizaPlacar();
                                            jogadores.get(1).saida.writeObject(new Mensagem(111,"Seu oponente levou a rodada, começe a proxima!"));
                                            jogadores.get(0).saida.writeObject(new Mensagem(612,"Espere seu oponente jogar"));
                                            jogadores.get(1).saida.writeObject(new Mensagem(611,"Escolha uma carta"));

                                            logica.vezJogUm = false;
                                            logica.rodada = 1;
                                             logica.vezJogUmNaRodada = false;
                                        }
                                        else if(resultado == 2){
                                            // Player 2 wins the hand outright in round 3.
                                            logica.embaralhar();
                                            jogadores.get(1).setPontos(1);                             
                                            System.out.println(jogadores.get(1).getPontos());
                                            jogadores.get(1).saida.writeObject(new Mensagem(111,"Voce levou a rodada inteira!"));
                                            jogadores.get(1).saida.writeObject(logica.mandarCartasCliente2());
                                            jogadores.get(0).saida.writeObject(logica.mandarCartasCliente1());
                                            jogadores.get(0).saida.writeObject(new Mensagem(111,"Seu oponente levou a rodada"));
                                            jogadores.get(0).saida.writeObject(new Mensagem(612,"Espere seu oponente jogar"));
                                            atualizaPlacar();
                                            jogadores.get(1).saida.writeObject(new Mensagem(611,"Escolha uma carta"));
                                            logica.vezJogUm = false;
                                            logica.rodada = 1;
                                            logica.embuxou = false;
                                            logica.vezJogUmNaRodada = false;
                                        }
                                    }
                                    break;
                                }
                            }
                        }
                    }
                    else{
                       // Player 2 leads this hand (vezJogUm false). The mirror of the branch
                       // above: in round 1 the opening card comes from the stream that is not
                       // first in outrosClientes.
                       System.out.println("-------- entrou no else do case 121---------");
                       if(logica.rodada == 1){
                            System.out.println("entrou no l.rodada = 1");
                            for(ObjectOutputStream cliente : outrosClientes){
                                // Player 2 opened; the card goes to player 1 as 567 and waits in
                                // primeiraCartaJogador2.
                                if(cliente != saida){
                                    System.out.println("entrou no if da rodada 1");
                                    jogadores.get(0).saida.writeObject(new Mensagem(567,msg.corpo));
                                    logica.primeiraCartaJogador2 = msg.corpo;
                                    logica.vezJogUmNaRodada = true;
                                }
                                else{
                                    System.out.println("entrou no else da rodada 1");
                                    // Player 1 answered, so both round-1 cards can be compared.
                                    logica.primeiraCartaJogador1 = msg.corpo;
                                    
                                    resultado = logica.ganhadorRodada(logica.primeiraCartaJogador1, logica.primeiraCartaJogador2);
                                    // On a tie, player 2, leader of the hand, plays again. embuxou
                                    // records the tie, and quemComeca 2 makes player 2 open round
                                    // 2.
                                    if(resultado == 0){
                                        jogadores.get(0).saida.writeObject(new Mensagem(612,"A rodada empatou, espere seu oponente jogar"));
                                        jogadores.get(1).saida.writeObject(new Mensagem(611,"A rodada empatou. Escolha uma carta novamente"));
                                        jogadores.get(1).saida.writeObject(new Mensagem(567,msg.corpo));
                                        logica.embuxou = true;
                                        logica.quemComeca = 2;
                                        logica.vezJogUmNaRodada = false;
                                    }
                                    // Player 1 took the round. Player 2 receives player 1's card
                                    // as 566, and player 1 opens round 2.
                                    if(resultado == 1){
                                        jogadores.get(1).saida.writeObject(new Mensagem(111,"Seu oponente levou a rodada, aguarde ele jogar"));
                                        jogadores.get(1).saida.writeObject(new Mensagem(566,msg.corpo));         
                                        jogadores.get(0).saida.writeObject(new Mensagem(611,"Voce levou a rodada. Jogue"));
                                        logica.quemComeca = 1;
                                        logica.vezJogUmNaRodada = true;
                                    }
                                    // Player 2 took the round and opens round 2; player 2 also
                                    // gets player 1's card back as 567.
                                    if(resultado == 2){
                                        jogadores.get(1).saida.writeObject(new Mensagem(611,"Voce levou a rodada. Escolha uma carta"));
                                        jogadores.get(1).saida.writeObject(new Mensagem(567,msg.corpo));
                                        jogadores.get(0).saida.writeObject(new Mensagem(612,"Seu oponente levou a rodada, aguarde ele jogar"));
                                        logica.quemComeca = 2;
                                        logica.vezJogUmNaRodada = false;
                                    }
                                    // Runs after every result, so round 2 always follows a
                                    // completed first round.
                                    logica.rodada++;
                                }
                                break;
                            }
                       }
                       else if(logica.rodada == 2){
                           // Round 2 of a hand led by player 2. quemComeca is 1 only if player 1
                           // won round 1; a tie or a win by player 2 leaves it at 2.
                           System.out.println("entrou na segunda rodada");
                            // Player 1 opens round 2 after winning round 1.
                            if(logica.quemComeca == 1){
                                System.out.println("quem comeca = 1");
                                for(ObjectOutputStream cliente : outrosClientes){
                                    if(cliente == saida){
                                        System.out.println("entrou no if da segunda rodada");
                                        jogadores.get(1).saida.writeObject(new Mensagem(567,msg.corpo));
                                        jogadores.get(0).saida.writeObject(new Mensagem(612,"Espere seu oponente jogar"));
                                        logica.primeiraCartaJogador1 = msg.corpo;
                                        logica.vezJogUmNaRodada = false;
                                    }
                                    else{
                                        System.out.println("entrou no else da segunda rodada");
                                        logica.primeiraCartaJogador2 = msg.corpo;
                                        resultado = logica.ganhadorRodada(logica.primeiraCartaJogador1, logica.primeiraCartaJogador2);
                                        // Tied round 2 after player 1 won round 1: round 3 follows
                                        // with player 1 opening.
                                        if(resultado == 0){
                                           jogadores.get(1).saida.writeObject(new Mensagem(612,"A rodada empatou, espere seu oponente jogar"));
                                           jogadores.get(0).saida.writeObject(new Mensagem(611,"A rodada empatou. Escolha uma carta novamente"));
                                           jogadores.get(0).saida.writeObject(new Mensagem(567,msg.corpo));
                                           logica.embuxou = true;
                                           logica.rodada++;
                                           logica.quemComeca = 1;
                                           logica.vezJogUmNaRodada = true;
                                        }
                                        // Player 1 won round 1 and now round 2, so player 1 wins
                                        // the hand. vezJogUm true gives player 1 the next lead;
                                        // every hand end in this branch sets it to true.
                                        if(resultado == 1){
                                            System.out.println("jog alfa ganhou");
                                            logica.embaralhar();
                                            jogadores.get(0).setPontos(1);                            
                                            System.out.println(jogadores.get(0).getPontos());
                                            jogadores.get(0).saida.writeObject(new Mensagem(111,"Voce levou a rodada inteira!"));
                                            jogadores.get(0).saida.writeObject(logica.mandarCartasCliente1());
                                            jogadores.get(1).saida.writeObject(logica.mandarCartasCliente2());
                                            jogadores.get(1).saida.writeObject(new Mensagem(612,"Espere seu oponente jogar"));
                                            atualizaPlacar();
                                            jogadores.get(1).saida.writeObject(new Mensagem(111,"Seu oponente levou a rodada inteira!"));
                                            jogadores.get(0).saida.writeObject(new Mensagem(611,"Escolha uma carta"));
                                            logica.vezJogUm = true;
                                            logica.rodada = 1;
                                            logica.vezJogUmNaRodada = true;
                                        }
                                        // One round each, so round 3 follows with player 2
                                        // opening. embuxou is left as it was, which keeps the next
                                        // check from firing as well.
                                        if(resultado == 2 && logica.embuxou == false){                                                                             
                                           jogadores.get(1).saida.writeObject(new Mensagem(611,"Voce levou a rodada. Escolha uma carta"));
                                           jogadores.get(0).saida.writeObject(new Mensagem(612,"Seu oponente levou a rodada, aguarde ele jogar"));
                                           jogadores.get(0).saida.writeObject(new Mensagem(566,msg.corpo));
                                           logica.quemComeca = 2;
                                           logica.rodada++;
                                           logica.vezJogUmNaRodada = false;
                                        }
                                        // Player 2 takes the hand only if embuxou is set.
                                        if(resultado == 2 && logica.embuxou == true){
                                            logica.embaralhar();
                                            jogadores.get(1).setPontos(1);   
                                            System.out.println(jogadores.get(0).getPontos());
                                            jogadores.get(1).saida.writeObject(new Mensagem(111,"Voce levou a rodada inteira!"));
                                            jogadores.get(1).saida.writeObject(logica.mandarCartasCliente2());
                                            jogadores.get(0).saida.writeObject(logica.mandarCartasCliente1());
                                            jogadores.get(0).saida.writeObject(new Mensagem(111,"Seu oponente levou a rodada"));
                                            jogadores.get(1).saida.writeObject(new Mensagem(612,"Espere seu oponente jogar"));
                                            atualizaPlacar();
                                            jogadores.get(0).saida.writeObject(new Mensagem(611,"Escolha uma carta"));
                                            logica.vezJogUm = true;
                                            logica.rodada = 1;
                                            logica.embuxou = false;
                                            logica.vezJogUmNaRodada = true;
                                        }
                                    }
                                    break;
                                }
                            }
                            else if(logica.quemComeca == 2){
                                // Player 2 won or tied round 1 and opens round 2.
                                System.out.println("quem comeca = 2");
                                for(ObjectOutputStream cliente : outrosClientes){
                                    // Player 2's card goes to player 1 as 567; player 2 gets 612
                                    // and must wait.
                                    if(cliente != saida){
                                        System.out.println("entrou no if da segunda rodada do quem começa = 2");
                                        jogadores.get(0).saida.writeObject(new Mensagem(567,msg.corpo));
                                        jogadores.get(1).saida.writeObject(new Mensagem(612,"Espere seu oponente jogar"));
                                        logica.primeiraCartaJogador2 = msg.corpo;
                                        logica.vezJogUmNaRodada = true;
                                    }
                                    else{
                                        System.out.println("entrou no else da segunda rodada quem começa = 2");
                                        logica.primeiraCartaJogador1 = msg.corpo;
                                        resultado = logica.ganhadorRodada(logica.primeiraCartaJogador1, logica.primeiraCartaJogador2);
                                        // Tied round 2: round 3 follows, still opened by player 2,
                                        // with embuxou set.
                                        if(resultado == 0){
                                           jogadores.get(0).saida.writeObject(new Mensagem(612,"A rodada empatou, espere seu oponente jogar"));
                                           jogadores.get(1).saida.writeObject(new Mensagem(611,"A rodada empatou. Escolha uma carta novamente"));
                                           jogadores.get(1).saida.writeObject(new Mensagem(567,msg.corpo));
                                           logica.embuxou = true;
                                           logica.rodada++;
                                           logica.quemComeca = 2;
                                           logica.vezJogUmNaRodada = false;
                                        }
                                        // Player 2 won round 1, so player 1 taking round 2 makes
                                        // it one round each. Round 3 follows with player 1
                                        // opening.
                                        if(resultado == 1 && logica.embuxou == false){
                                           jogadores.get(1).saida.writeObject(new Mensagem(612,"Seu oponente levou a rodada, aguarde ele jogar"));
                                           jogadores.get(0).saida.writeObject(new Mensagem(111,"Voce levou a rodada"));
                                           jogadores.get(0).saida.writeObject(new Mensagem(611,"Voce levou a rodada"));
                                           jogadores.get(1).saida.writeObject(new Mensagem(566, msg.corpo));
                                           logica.rodada++;
                                           logica.quemComeca = 1;
                                           logica.vezJogUmNaRodada = true;
                                        }
                                        // Round 1 was tied (embuxou true), so player 1 taking
                                        // round 2 wins the hand.
                                        if(resultado == 1 && logica.embuxou == true){
                                            System.out.println("jog alfa ganhou");
                                            logica.embaralhar();
                                            jogadores.get(0).setPontos(1);                         
                                            System.out.println(jogadores.get(0).getPontos());
                                            jogadores.get(0).saida.writeObject(new Mensagem(111,"Voce levou a rodada inteira!"));
                                            jogadores.get(0).saida.writeObject(logica.mandarCartasCliente1());
                                            jogadores.get(1).saida.writeObject(logica.mandarCartasCliente2());
                                            atualizaPlacar();
                                            jogadores.get(1).saida.writeObject(new Mensagem(111,"Seu oponente levou a rodada inteira!"));
                                            jogadores.get(1).saida.writeObject(new Mensagem(612,"Espere seu oponente jogar"));
                                            jogadores.get(0).saida.writeObject(new Mensagem(611,"Escolha uma carta"));
                                            logica.vezJogUm = true;
                                            logica.rodada = 1;
                                            logica.vezJogUmNaRodada = true;
                                        }
                                        // Player 2 either won round 1 or tied it, so taking round
                                        // 2 wins the hand in both cases.
                                        if(resultado == 2){
                                            logica.embaralhar();
                                            jogadores.get(1).setPontos(1); 
                                            System.out.println(jogadores.get(1).getPontos());
                                            jogadores.get(1).saida.writeObject(new Mensagem(111,"Voce levou a rodada inteira!"));
                                            jogadores.get(1).saida.writeObject(logica.mandarCartasCliente2());
                                            jogadores.get(0).saida.writeObject(logica.mandarCartasCliente1());
                                            jogadores.get(0).saida.writeObject(new Mensagem(111,"Seu oponente levou a rodada"));
                                            atualizaPlacar();
                                            jogadores.get(1).saida.writeObject(new Mensagem(612,"Espere seu oponente jogar"));
                                            jogadores.get(0).saida.writeObject(new Mensagem(611,"Escolha uma carta"));
                                            logica.vezJogUm = true;
                                            logica.rodada = 1;
                                            logica.vezJogUmNaRodada = true;
                                        }
                                    }
                                    break;
                                }
                            }
                        }
                        else if(logica.rodada == 3){
                            // Round 3 of a hand led by player 2; as in the other branch, the
                            // opener is given by quemComeca.
                            System.out.println("entrou na l.rodada 3");
                            if(logica.quemComeca == 1){
                              for(ObjectOutputStream cliente : outrosClientes){
                                  if(cliente == saida){
                                      System.out.println("entrou no if da rodada 3");
                                      jogadores.get(1).saida.writeObject(new Mensagem(567,msg.corpo));
                                      // Besides forwarding the card, player 1 gets a 111 message
                                      // with a wait prompt.
                                      jogadores.get(0).saida.writeObject(new Mensagem(111,"Aguarde seu oponente jogar"));
                                      logica.primeiraCartaJogador1 = msg.corpo;
                                      logica.vezJogUmNaRodada = false;
                                  }
                                  else{
                                      System.out.println("entrou no else da segunda rodada");
                                      logica.primeiraCartaJogador2 = msg.corpo;
                                      resultado = logica.ganhadorRodada(logica.primeiraCartaJogador1, logica.primeiraCartaJogador2);
                                      // The tiebreak result goes straight into resultado, so the
                                      // two blocks below and atualizaPlacar treat it like an
                                      // outright win.
                                      if(resultado == 0){
                                          resultado = logica.comparaRodada3(logica.primeiraCartaJogador1, logica.primeiraCartaJogador2);
                                      }
                                      if(resultado == 1){
                                         System.out.println("jog alfa ganhou");
                                         logica.embaralhar();
                                         jogadores.get(0).setPontos(1);                          
                                         System.out.println(jogadores.get(0).getPontos());
                                         jogadores.get(0).saida.writeObject(new Mensagem(111,"Voce levou a rodada inteira!"));
                                         jogadores.get(0).saida.writeObject(logica.mandarCartasCliente1());
                                         jogadores.get(1).saida.writeObject(logica.mandarCartasCliente2());
                                         jogadores.get(1).saida.writeObject(new Mensagem(612,"Espere seu oponente jogar"));
                                         atualizaPlacar();
                                         jogadores.get(1).saida.writeObject(new Mensagem(111,"Seu oponente levou a rodada, começe a proxima!"));
                                         jogadores.get(0).saida.writeObject(new Mensagem(611,"Escolha uma carta"));
                                         logica.vezJogUm = true;
                                         logica.rodada = 1;
                                         logica.vezJogUmNaRodada = true;
                                      }
                                      if(resultado == 2){
                                          logica.embaralhar();
                                          jogadores.get(1).setPontos(1);                          
                                          System.out.println(jogadores.get(0).getPontos());
                                          jogadores.get(1).saida.writeObject(new Mensagem(111,"Voce levou a rodada inteira!"));
                                          jogadores.get(1).saida.writeObject(logica.mandarCartasCliente2());
                                          jogadores.get(0).saida.writeObject(logica.mandarCartasCliente1());
                                          jogadores.get(0).saida.writeObject(new Mensagem(111,"Seu oponente levou a rodada"));
                                          jogadores.get(1).saida.writeObject(new Mensagem(612,"Espere seu oponente jogar"));
                                          atualizaPlacar();
                                          jogadores.get(0).saida.writeObject(new Mensagem(611,"Escolha uma carta"));
                                          logica.vezJogUm = true;
                                          logica.rodada = 1;
                                          logica.embuxou = false;
                                          logica.vezJogUmNaRodada = true;
                                      }
                                  }
                                  break;
                              }
                            }
                            // Plain if again; the quemComeca 1 block does not change quemComeca,
                            // so only one block handles a given card.
                            if(logica.quemComeca == 2){
                              for(ObjectOutputStream cliente : outrosClientes){
                                  // Player 2 opens round 3 and player 1 answers on the other
                                  // thread.
                                  if(cliente != saida){
                                      System.out.println("entrou no if da rodada 3");
                                      jogadores.get(0).saida.writeObject(new Mensagem(567,msg.corpo));
                                      logica.primeiraCartaJogador2 = msg.corpo;
                                      logica.vezJogUmNaRodada = true;
                                  }
                                  else{
                                      System.out.println("entrou no else da segunda rodada");
                                      logica.primeiraCartaJogador1 = msg.corpo;
                                      resultado = logica.ganhadorRodada(logica.primeiraCartaJogador1, logica.primeiraCartaJogador2);
                                      // Same tiebreak as above: a tied round is settled by
                                      // comparaRodada3 before the hand is scored.
                                      if(resultado == 0){
                                          resultado = logica.comparaRodada3(logica.primeiraCartaJogador1, logica.primeiraCartaJogador2);
                                      }
                                      if(resultado == 1){
                                         System.out.println("jog alfa ganhou");
                                         logica.embaralhar();
                                         jogadores.get(0).setPontos(1);  
                                         System.out.println(jogadores.get(0).getPontos());
                                         jogadores.get(0).saida.writeObject(new Mensagem(111,"Voce levou a rodada inteira!"));
                                         jogadores.get(0).saida.writeObject(logica.mandarCartasCliente1());
                                         jogadores.get(1).saida.writeObject(logica.mandarCartasCliente2());
                                         jogadores.get(1).saida.writeObject(new Mensagem(612,"Espere seu oponente jogar"));
                                         atualizaPlacar();
                                         jogadores.get(1).saida.writeObject(new Mensagem(111,"Seu oponente levou a rodada, começe a proxima!"));
                                         jogadores.get(0).saida.writeObject(new Mensagem(611,"Escolha uma carta"));
                                         logica.vezJogUm = true;
                                         logica.rodada = 1;
                                         logica.vezJogUmNaRodada = true;
                                      }
                                      if(resultado == 2){
                                          logica.embaralhar();
                                          jogadores.get(1).setPontos(1);                         
                                          System.out.println(jogadores.get(1).getPontos());
                                          jogadores.get(1).saida.writeObject(new Mensagem(111,"Voce levou a rodada inteira!"));
                                          jogadores.get(1).saida.writeObject(logica.mandarCartasCliente2());
                                          jogadores.get(0).saida.writeObject(logica.mandarCartasCliente1());
                                          jogadores.get(0).saida.writeObject(new Mensagem(111,"Seu oponente levou a rodada"));
                                          jogadores.get(1).saida.writeObject(new Mensagem(612,"Espere seu oponente jogar"));
                                          atualizaPlacar();
                                          jogadores.get(0).saida.writeObject(new Mensagem(611,"Escolha uma carta"));
                                          logica.vezJogUm = true;
                                          logica.rodada = 1;
                                          logica.embuxou = false;
                                          logica.vezJogUmNaRodada = true;
                                      }
                                  }
                                  break;
                              }
                            }
                        }   
                    }
                    break;
                    
                    // No break after this line: once truco6 is set, control falls into case 900
                    // and the other player is asked the same way as for a plain truco call.
                    case 903: // Aumenta para 6 e, como no truco, pergunta ao outro jogador
                        logica.truco6 = true;
                    case 900:
                        // Only the first stream is examined. If it is the sender's, the caller is
                        // player 1 and player 2 gets code 800; otherwise player 1 gets it.
                        for(ObjectOutputStream cliente : outrosClientes){
                                    if(cliente == saida){
                                      jogadores.get(1).saida.writeObject(new Mensagem(800, ""));                                     
                                    }
                                    else{
                                      jogadores.get(0).saida.writeObject(new Mensagem(800, ""));
                                    }
                                    // Leaves the loop after the first element, so exactly one
                                    // player is asked.
                                    break;
                        }
                    break;

                    case 901: // Truco
                       // Code 600 goes to both players first. Then the player whose move it is,
                       // per vezJogUmNaRodada, gets 611 and the other gets 612.
                       jogadores.get(0).saida.writeObject(new Mensagem(600,""));
                       jogadores.get(1).saida.writeObject(new Mensagem(600,""));
                        for(ObjectOutputStream cliente : outrosClientes){
                            // Sender's stream is not first, so player 2 accepted; the two prompt
                            // texts are worded from that side.
                            if(cliente != saida){
                                System.out.println("entrou no aceitou truco");
                                if(logica.vezJogUmNaRodada == true){
                                   jogadores.get(0).saida.writeObject(new Mensagem(611,"Seu oponente aceitou o truco, Jogue"));
                                   jogadores.get(1).saida.writeObject(new Mensagem(612,"Aguarde seu oponente jogar"));
                                }
                                else {
                                   jogadores.get(1).saida.writeObject(new Mensagem(611,"Voce aceitou o truco, Jogue"));
                                   jogadores.get(0).saida.writeObject(new Mensagem(612,"Aguarde seu oponente jogar"));
                                }
                                // trucado takes the opposite of truco6. After a plain call truco6
                                // is false, so trucado becomes true. After case 903 truco6 is true
                                // and trucado false, so atualizaPlacar gives only one bonus: 2
                                // extra for trucado or 5 extra for truco6.
                                logica.trucado = !logica.truco6;
                                // Set when player 2 accepts; jog2Trucou is set in the other
                                // branch. atualizaPlacar clears both at the next scored hand.
                                logica.jog1Trucou = true;
                            }
                            else{
                                if(logica.vezJogUmNaRodada == true){
                                   jogadores.get(0).saida.writeObject(new Mensagem(611,"Voce aceitou o truco, Jogue"));
                                   jogadores.get(1).saida.writeObject(new Mensagem(612,"Aguarde seu oponente jogar"));
                                }
                                else {
                                   jogadores.get(1).saida.writeObject(new Mensagem(611,"Seu oponente aceitou o truco, Jogue"));
                                   jogadores.get(0).saida.writeObject(new Mensagem(612,"Aguarde seu oponente jogar"));
                                }
                                logica.trucado = !logica.truco6;
                                logica.jog2Trucou = true;
                            }
                            // Ends the loop after the first stream, as in the other truco cases.
                            break;
                        }
                    break;

                    case 902: // Corre do Truco:
                       
                        // Only the first stream is checked. If it is the sender's, player 1 ran
                        // and player 2 scores; otherwise player 1 scores. With no truco flag set
                        // the runner's opponent gets 1 point; with trucado or truco6 set the
                        // opponent gets 3, for example after a call to 6 that was never accepted.
                        for(ObjectOutputStream cliente : outrosClientes){
                            if(cliente == saida){
                                if(logica.trucado == false && logica.truco6 == false && logica.truco9 == false){
                                    jogadores.get(1).setPontos(1);
                                    jogadores.get(1).saida.writeObject(new Mensagem(111,"Seu Oponente correu"));
                                    // The score text is player 1's points, a colon, then player
                                    // 2's, for example 4:7; both players get the same text as code
                                    // 734.
                                    jogadores.get(0).saida.writeObject(new Mensagem(734,jogadores.get(0).getPontos() + ":" + jogadores.get(1).getPontos()));
                                    jogadores.get(1).saida.writeObject(new Mensagem(734,jogadores.get(0).getPontos() + ":" + jogadores.get(1).getPontos()));
                                    // Running ends the hand, so new hands are dealt here instead
                                    // of through atualizaPlacar, which is not called on this path.
                                    logica.embaralhar();
                                    jogadores.get(1).saida.writeObject(logica.mandarCartasCliente2());
                                    jogadores.get(0).saida.writeObject(logica.mandarCartasCliente1());
                                }
                                if(logica.trucado == true || logica.truco6 == true){
                                    jogadores.get(1).setPontos(3);
                                    jogadores.get(1).saida.writeObject(new Mensagem(111,"Seu Oponente correu"));
                                    jogadores.get(0).saida.writeObject(new Mensagem(734,jogadores.get(0).getPontos() + ":" + jogadores.get(1).getPontos()));
                                    jogadores.get(1).saida.writeObject(new Mensagem(734,jogadores.get(0).getPontos() + ":" + jogadores.get(1).getPontos()));
                                    logica.embaralhar();
                                    jogadores.get(1).saida.writeObject(logica.mandarCartasCliente2());
                                    jogadores.get(0).saida.writeObject(logica.mandarCartasCliente1());
                                    // Cleared so the next hand starts with no raise pending.
                                    logica.trucado = false;
                                    logica.truco6 = false;
                                }
                                if(logica.truco9 == true){
                                
                                }
                            }
                            else {
                                if(logica.trucado == false && logica.truco6 == false && logica.truco9 == false){
                                    jogadores.get(0).setPontos(1);
                                    jogadores.get(0).saida.writeObject(new Mensagem(111,"Seu Oponente correu"));
                                    jogadores.get(0).saida.writeObject(new Mensagem(734,jogadores.get(0).getPontos() + ":" + jogadores.get(1).getPontos()));
                                    jogadores.get(1).saida.writeObject(new Mensagem(734,jogadores.get(0).getPontos() + ":" + jogadores.get(1).getPontos()));
                                    logica.embaralhar();
                                    jogadores.get(1).saida.writeObject(logica.mandarCartasCliente2());
                                    jogadores.get(0).saida.writeObject(logica.mandarCartasCliente1());
                                }
                                if(logica.trucado == true || logica.truco6 == true){
                                    
                                    jogadores.get(0).setPontos(3);
                                    jogadores.get(0).saida.writeObject(new Mensagem(111,"Seu Oponente correu"));
                                    jogadores.get(0).saida.writeObject(new Mensagem(734,jogadores.get(0).getPontos() + ":" + jogadores.get(1).getPontos()));
                                    jogadores.get(1).saida.writeObject(new Mensagem(734,jogadores.get(0).getPontos() + ":" + jogadores.get(1).getPontos()));
                                    logica.embaralhar();
                                    jogadores.get(1).saida.writeObject(logica.mandarCartasCliente2());
                                    jogadores.get(0).saida.writeObject(logica.mandarCartasCliente1());
                                    logica.trucado = false;
                                    logica.truco6 = false;
                                }
                                if(logica.truco9 == true){
                                
                                }
                            }
                            // Like a played-out hand, running flips vezJogUm so the leader
                            // alternates. The hand restarts at round 1, and the new leader gets
                            // 611.
                            if(logica.vezJogUm == true){
                                logica.rodada = 1;
                                logica.vezJogUm = false;
                                jogadores.get(1).saida.writeObject(new Mensagem(611,"Sua vez, jogue"));
                                jogadores.get(0).saida.writeObject(new Mensagem(612,"Aguarde seu oponente jogar"));
                            }
                            else{
                                logica.rodada = 1;
                                logica.vezJogUm = true;
                                jogadores.get(0).saida.writeObject(new Mensagem(611,"Sua vez, jogue"));
                                jogadores.get(1).saida.writeObject(new Mensagem(612,"Aguarde seu oponente jogar"));
                            }
                            // The new leader also has the first move of round 1, and the tie
                            // marker is cleared.
                            logica.vezJogUmNaRodada = logica.vezJogUm;
                            logica.embuxou = false;
                            // Stops after the first stream, so the score and new deal are sent
                            // once per run-away.
                            break;
                        }
                        // Runs after the new score is sent, so a runner's opponent who reaches 12
                        // gets code 999 here.
                        verificaGanhadorJogo();
                    break;
                }
            }
            
            // Reached only if the loop ends normally.
            saida.close();
            entrada.close();
            conexao.close();
            
        }catch(Exception ex){
            // Any failure ends this connection's loop and is only logged. Examples are a closed
            // socket, a rejected class, a non-Mensagem object, or jogadores.get(1) before a second
            // player joined.
            System.err.println("Erro sockets: "+ ex.toString());
        }
    }
    
    /**
     * Called at each hand end by the thread that just set resultado. It clears embuxou, gives the
     * truco bonus to the hand winner, resets the truco flags, sends the score to both players as
     * 734 and checks for a game winner. Example: trucado set and resultado 2 gives player 2
     * setPontos(1) from the caller and setPontos(2) here.
     */
    public void atualizaPlacar(){
    
        try{
            // Cleared here too, so a hand end that did not reset embuxou still starts the next
            // hand without a tie marker.
            logica.embuxou = false;
            // Plain truco accepted: the winner named by resultado gets setPontos(2) on top of the
            // base point. resultado 0 gives no bonus but still clears the flags.
            if(logica.trucado == true){
               if(resultado == 1){
                  jogadores.get(0).setPontos(2);                        
               }
               if(resultado == 2){
                  jogadores.get(1).setPontos(2);
               }
               logica.trucado = false;
               logica.jog1Trucou = false;
               logica.jog2Trucou = false;
            }
            // Call to 6 accepted: the winner gets setPontos(5). Case 901 never leaves trucado and
            // truco6 both true, so at most one of these two bonus blocks applies to a hand.
            if(logica.truco6 == true){
               if(resultado == 1){
                  jogadores.get(0).setPontos(5);
               }
               if(resultado == 2){
                  jogadores.get(1).setPontos(5);
               }
               logica.truco6 = false;
               logica.jog1Trucou = false;
               logica.jog2Trucou = false;
            }
            // Sent after the bonus so both clients show the final score for the hand.
            jogadores.get(0).saida.writeObject(new Mensagem(734,jogadores.get(0).getPontos() + ":" + jogadores.get(1).getPontos()));
            jogadores.get(1).saida.writeObject(new Mensagem(734,jogadores.get(0).getPontos() + ":" + jogadores.get(1).getPontos()));
            if(jogadores.get(0).getPontos().equals(12)){
            }
            if(jogadores.get(1).getPontos().equals(12)){
            }
            // Every hand that goes through here ends with the 12-point check.
            verificaGanhadorJogo();
        }catch(Exception ex){
           System.err.println("Erro sockets: "+ ex.toString());
        }
    }
    /**
     * Compares each player's points with 12. A player at or above 12 gets code 999 and the
     * opponent 998. A new client sending code 10 afterwards clears the table, since case 10 tests
     * the same limit.
     */
    public void verificaGanhadorJogo() {
        try{    
            // getIntPontos is used here, while atualizaPlacar compares getPontos with equals; both
            // read the same player's score.
            if(jogadores.get(0).getIntPontos() >= 12){
               jogadores.get(0).saida.writeObject(new Mensagem(999,"Sua vez, jogue"));
               jogadores.get(1).saida.writeObject(new Mensagem(998,"Sua vez, jogue"));
            }  
            // Checked separately from player 1, so if both scores were 12 or more, both blocks
            // would run.
            if(jogadores.get(1).getIntPontos() >= 12){
               jogadores.get(1).saida.writeObject(new Mensagem(999,"Sua vez, jogue"));
               jogadores.get(0).saida.writeObject(new Mensagem(998,"")); 
            }
        }catch(Exception ex){
           System.err.println("Erro sockets: "+ ex.toString());
        }
    }
}
