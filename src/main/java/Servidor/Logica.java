/*
 * Holds the server's 40-card deck and the card rules used to judge tricks. The constructor fills
 * and shuffles the deck; each shuffle makes verificaCoringa read the card at index 6 and derive
 * the rank that beats all others, and ganhadorRodada rereads it before comparing two played cards.
 * mandarCartasCliente1 and mandarCartasCliente2 deal indices 0–2 and 3–5 and both show index 6, so
 * dealing must follow a shuffle. Servidor_2 passes the same instance to every connection thread,
 * so the public round and truco fields are shared by both players.
 */
package Servidor;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Random;

public class Logica implements Serializable {
    //verificações truco
    public boolean truco6 = false;
    public boolean truco9 = false;
    public boolean truco12 = false;
    public boolean vezJogUmNaRodada = true;
    public boolean jog2Trucou = false;
    public boolean jog1Trucou = false;
    public boolean trucado = false;
    public boolean vezJogUm = true;
    public boolean embuxou = false;
    public int quemComeca = 0;
    public String primeiraCartaJogador1;
    public String primeiraCartaJogador2;
    /**
     * Starts at 100, outside the 0–3 range that ganhadorRodada returns.
     */
    public int vencedorPrimeiraRodada = 100;
    public int rodada = 1;
    
    //Declaraçao de váriaveis para armazenar as cartas.
    private String umc = "1c";
    private String doisc = "2c";
    private String tresc = "3c";
    private String quatroc = "4c";
    private String cincoc = "5c";
    private String seisc = "6c";
    private String setec = "7c";
    private String dezc = "10c";
    private String onzec = "11c";
    private String dozec = "12c";
    private String trezec = "13c";

    private String ume = "1e";
    private String doise = "2e";
    private String trese = "3e";
    private String quatroe = "4e";
    private String cincoe = "5e";
    private String seise = "6e";
    private String setee = "7e";
    private String deze = "10e";
    private String onzee = "11e";
    private String dozee = "12e";
    private String trezee = "13e";

    private String ump = "1p";
    private String doisp = "2p";
    private String tresp = "3p";
    private String quatrop = "4p";
    private String cincop = "5p";
    private String seisp = "6p";
    private String setep = "7p";
    private String dezp = "10p";
    private String onzep = "11p";
    private String dozep = "12p";
    private String trezep = "13p";

    private String umo = "1o";
    private String doiso = "2o";
    private String treso = "3o";
    private String quatroo = "4o";
    private String cincoo = "5o";
    private String seiso = "6o";
    private String seteo = "7o";
    private String dezo = "10o";
    private String onzeo = "11o";
    private String dozeo = "12o";

    /**
     * Unseeded, so each server run deals a different order; embaralhar passes it to
     * Collections.shuffle.
     */
    Random sementeAleatoria = new Random();
    /**
     * Card names are the rank followed by one suit letter (c, e, p or o), with ranks 1–7 and 10–12
     * giving 40 cards; the rule code strips only the last character, so names must keep this form.
     */
    ArrayList<String> baralho = new ArrayList<String>();
    private int coringa;

    public Logica() {
        // Adiciono as cartas no baralho
        baralho.add(umc);
        baralho.add(doisc);
        baralho.add(tresc);
        baralho.add(quatroc);
        baralho.add(cincoc);
        baralho.add(seisc);
        baralho.add(setec);
        baralho.add(dezc);
        baralho.add(onzec);
        baralho.add(dozec);

        baralho.add(ume);
        baralho.add(doise);
        baralho.add(trese);
        baralho.add(quatroe);
        baralho.add(cincoe);
        baralho.add(seise);
        baralho.add(setee);
        baralho.add(deze);
        baralho.add(onzee);
        baralho.add(dozee);

        baralho.add(ump);
        baralho.add(doisp);
        baralho.add(tresp);
        baralho.add(quatrop);
        baralho.add(cincop);
        baralho.add(seisp);
        baralho.add(setep);
        baralho.add(dezp);
        baralho.add(onzep);
        baralho.add(dozep);

        baralho.add(umo);
        baralho.add(doiso);
        baralho.add(treso);
        baralho.add(quatroo);
        baralho.add(cincoo);
        baralho.add(seiso);
        baralho.add(seteo);
        baralho.add(dezo);
        baralho.add(onzeo);
        baralho.add(dozeo);
        embaralhar();
        verificaCoringa();
        
    }

    /**
     * Reorders the whole deck in place and recomputes coringa, because index 6 now holds a
     * different card; hands dealt earlier no longer match the deck.
     */
    public void embaralhar() {

        Collections.shuffle(baralho, sementeAleatoria);
        verificaCoringa();
    }

    /**
     * Builds a code-1 message whose body is four names joined by ':', e.g. "3p:7c:12o:5e": the
     * cards at indices 0–2, then the shared card at index 6.
     */
    public Mensagem mandarCartasCliente1() {
        //separo as cartas por :
        Mensagem msg = new Mensagem(1, baralho.get(0) + ":" + baralho.get(1) + ":" + baralho.get(2) + ":" + baralho.get(6) );
        //devolve a mensagem para ser enviada ao cliente
        return msg;

    }

    /**
     * Same format as mandarCartasCliente1 but with indices 3–5, so the two hands never overlap and
     * both end with the same index-6 card.
     */
    public Mensagem mandarCartasCliente2() {
        //separo as cartas por :
        Mensagem msg = new Mensagem(1, baralho.get(3) + ":" + baralho.get(4) + ":" + baralho.get(5) + ":" + baralho.get(6));
        //devolve a mensagem para ser enviada ao cliente
        return msg;
    }

    /**
     * Sets coringa to the rank just above the card at index 6 in the deck's order 1–7, 10–12: 7
     * jumps to 10 because 8 and 9 are not in the deck, and 12 wraps to 1. Examples: "7o" gives 10,
     * "12c" gives 1, "3e" gives 4. The branches differ only in the suit letter removed; anything
     * not ending in c, e or p is treated as suit o.
     */
    public void verificaCoringa() {
        int valor = 0;
        String carta = baralho.get(6);
        if (carta.endsWith("c")) {
                carta = carta.replace("c", "");
                valor = Integer.parseInt(carta);
                if (valor == 7) {
                    valor = 10;
                } else if (valor == 12) {
                    valor = 1;
                } else {
                    valor += 1;
                 }
        } else if (carta.endsWith("e")) {
                carta = carta.replace("e", "");
                valor = Integer.parseInt(carta);
                if (valor == 7) {
                    valor = 10;
                } else if (valor == 12) {
                    valor = 1;
                } else {
                    valor += 1;
                }
         } else if (carta.endsWith("p")) {
                carta = carta.replace("p", "");
                valor = Integer.parseInt(carta);
                if (valor == 7) {
                    valor = 10;
                } else if (valor == 12) {
                    valor = 1;
                } else {
                    valor += 1;
                }
            

        } else {
                carta = carta.replace("o", "");
                valor = Integer.parseInt(carta);
                if (valor == 7) {
                    valor = 10;
                } else if (valor == 12) {
                    valor = 1;
                } else {
                    valor += 1;
                }
           
        }
        
        coringa = valor;
    }

    public int ganhadorRodada(String cartaJogUm, String cartaJogDois) {
        verificaCoringa();
        // Removes the suit by replacing every occurrence of the last character; ranks are digits,
        // so only the suit goes, e.g. "10c" becomes "10".
        String jogUm = cartaJogUm.replace(cartaJogUm.substring(cartaJogUm.length() - 1), "");
        String jogDois = cartaJogDois.replace(cartaJogDois.substring(cartaJogDois.length() - 1), "");
        int jum = Integer.parseInt(jogUm);
        int jdois = Integer.parseInt(jogDois);

        // A coringa beats any other card and two coringas are settled by suit; results are 1 for
        // player one, 2 for player two, 0 for a tie.
        if (jum == coringa) {
            if (jdois == coringa) {
                return comparaCoringas(cartaJogUm, cartaJogDois);
            } else {
                return 1;
            }

        }else if (jdois == coringa) {
            return 2;
        }else if (jum == 3 || jum == 2 || jum == 1) {
            if (jdois == 3 || jdois == 2 || jdois == 1) {

                if (jum > jdois) {
                    return 1;
                } else if (jdois > jum) {
                    return 2;
                } else {
                    return 0;
                }
            } else {
                return 1;
            }
        } else if (jdois == 3 || jdois == 2 || jdois == 1) {
            return 2;
        } else {
            // The remaining ranks 4–7 and 10–12 compare numerically, and equal ranks of different
            // suits tie, e.g. "7c" against "7o" gives 0.
            if (jum > jdois) {
                return 1;
            } else if (jdois > jum) {

                return 2;
            } else if (jum == jdois) {

                return 0;
            } else {
                return 3;
            }
        }
    }

    /**
     * Suit order is p > c > e > o. Player one's suffix is checked first at each step, so player
     * one wins when both share a suit; 3 comes back only when neither suffix is p, c or e.
     */
    public int comparaCoringas(String coringaUm, String coringaDois) {

        String sufixoUm = coringaUm.substring(coringaUm.length() - 1).trim();
        String sufixoDois = coringaDois.substring(coringaDois.length() - 1).trim();

        if (sufixoUm.equals("p")) {

            return 1;

        } else if (sufixoDois.equals("p")) {

            return 2;

        } else if (sufixoUm.equals("c")) {

            return 1;

        } else if (sufixoDois.equals("c")) {

            return 2;

        } else if (sufixoUm.equals("e")) {

            return 1;

        } else if (sufixoDois.equals("e")) {

            return 2;

        } else {
            return 3;
        }
    }

    /**
     * Ranks two cards by suit alone with the same p > c > e > o order as comparaCoringas, ignoring
     * rank, e.g. "4p" against "3c" gives 1.
     */
    public int comparaRodada3(String cartaJ1, String cartaJ2) {

        String sufixoUm = cartaJ1.substring(cartaJ1.length() - 1).trim();
        String sufixoDois = cartaJ2.substring(cartaJ2.length() - 1).trim();

        if (sufixoUm.equals("p")) {

            return 1;
        } else if (sufixoDois.equals("p")) {

            return 2;
        } else if (sufixoUm.equals("c")) {

            return 1;
        } else if (sufixoDois.equals("c")) {

            return 2;
        } else if (sufixoUm.equals("e")) {

            return 1;
        } else if (sufixoDois.equals("e")) {

            return 2;
        } else {
            return 3;
        }
    }
}
