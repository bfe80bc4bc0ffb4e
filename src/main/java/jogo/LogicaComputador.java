/*
 * Models a 44-card deck (ranks 1 to 7 and 10 to 13 in suits c, e, p and o) for three two-card
 * rounds. The constructor fills baralho, shuffles it and derives the coringa rank from index 6.
 * Indexes 0 to 2 are the player's hand and 3 to 5 the computer's. The send methods and the three
 * round methods read these fixed slots, and each round hands the same slot of both hands to
 * ganhadorRodada.
 */
package jogo;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Random;

public class LogicaComputador {

	/**
	 * Each card code is its rank digits followed by one suit letter, and the methods below treat
	 * the last character as the suit.
	 */
	ArrayList<String> baralho;
	Random sementeAleatoria;
	/**
	 * A rank, not a card, that beats every other rank; it is written by verificaCoringa and read
	 * by the three round methods.
	 */
	private int coringa;

	// copas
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

	// espadas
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

	// paus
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

	// ouros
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
	private String trezeo = "13o";

	public LogicaComputador(){
		
		baralho = new ArrayList<String>();
		sementeAleatoria = new Random();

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
		baralho.add(trezec);
		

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
		baralho.add(trezee);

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
		baralho.add(trezep);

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
		baralho.add(trezeo);

		// Shuffling must come first because the coringa is read from index 6 of the shuffled list;
		// calling embaralhar again later leaves coringa tied to the card that used to be at index
		// 6.
		embaralhar();
		verificaCoringa();
	}

	public void embaralhar() {
		Collections.shuffle(baralho, sementeAleatoria);

	}

	/**
	 * The coringa rank is the one after the card at position 6, skipping the absent 8 and 9 and
	 * wrapping 13 to 1: 4 gives 5, 7 gives 10, 12 gives 13, 13 gives 1.
	 */
	public void verificaCoringa() {
		int valor = 0;

		// Removing the suit letter leaves only the digits, so "10e" parses to 10 and gives 11; the
		// four branches apply the same rank step.
		String carta = baralho.get(6);

		if (carta.endsWith("c")) {
			carta = carta.replace("c", "");
			valor = Integer.parseInt(carta);
			if (valor == 7) {
				valor = 10;
			} else if (valor == 13) {
				valor = 1;
			} else {
				valor++;
			}
		} else if (carta.endsWith("e")) {
			carta = carta.replace("e", "");
			valor = Integer.parseInt(carta);
			if (valor == 7) {
				valor = 10;
			} else if (valor == 13) {
				valor = 1;
			} else {
				valor++;
			}
		} else if (carta.endsWith("p")) {
			carta = carta.replace("p", "");
			valor = Integer.parseInt(carta);
			if (valor == 7) {
				valor = 10;
			} else if (valor == 13) {
				valor = 1;
			} else {
				valor++;
			}
		} else {
			carta = carta.replace("o", "");
			valor = Integer.parseInt(carta);
			if (valor == 7) {
				valor = 10;
			} else if (valor == 13) {
				valor = 1;
			} else {
				valor++;
			}
		}

		coringa = valor;
	}

	/**
	 * Returns 1 if the first card wins, 2 if the second wins and 0 when the ranks are equal. The
	 * coringa rank beats everything, ranks 1 to 3 beat 4 to 13, and within each group the higher
	 * number wins. With coringa 5, "3c" against "13o" gives 1, and "12e" against "11p" also gives
	 * 1. The parameter shadows the field.
	 */
	public int ganhadorRodada(String cartaJogUm, String cartaJogDois, int coringa) {

		// replace strips every occurrence of the suit letter, and the rank part holds only digits.
		String jogUm = cartaJogUm.replace(cartaJogUm.substring(cartaJogUm.length() - 1), "");
		
		String jogDois = cartaJogDois.replace(cartaJogDois.substring(cartaJogDois.length() - 1), "");


		int jum = Integer.parseInt(jogUm);
		int jdois = Integer.parseInt(jogDois);
		
		if (jum == coringa) {
			if (jdois == coringa) {
				return comparaCoringas(cartaJogUm, cartaJogDois);
			} else
				return 1; // um é coringa
		} else if (jdois == coringa)
			return 2; // dois é coringa
		else if (jum == 3 || jum == 2 || jum == 1) {
			// Any 1, 2 or 3 beats a card of rank 4 or higher, so 1 against 13 gives 1.
			if (!(jdois == 3 || jdois == 2 || jdois == 1)) {
				return 1;
			}

			else if (jum > jdois)
				return 1;
			else if (jdois > jum)
				return 2;
			else
				return 0;
		} else if (jdois == 3 || jdois == 2 || jdois == 1)
			return 2;
		else if (jum > jdois)
			return 1;
		else if (jdois > jum)
			return 2;
		else if (jum == jdois)
			return 0;
		else
			return 3;
	}

	/**
	 * Breaks a tie between two coringa cards by suit, with p above c, c above e and e above o,
	 * checking the first card before the second at each level.
	 */
	public int comparaCoringas(String coringaUm, String coringaDois) {
		String sufixoUm = coringaUm.substring(coringaUm.length() - 1).trim();
		String sufixoDois = coringaDois.substring(coringaDois.length() - 1).trim();

		if (sufixoUm.equals("p")) { // Verifica se o coringa 1 é paus
			return 1;
		}

		else if (sufixoDois.equals("p")) { // Verifica se o coringa 2 é paus
			return 2;
		}

		else if (sufixoUm.equals("c")) { // Verifica se o coringa 1 é copas
			return 1;
		}

		else if (sufixoDois.equals("c")) { // Verifica se o coringa 2 é copas
			return 2;
		}

		else if (sufixoUm.equals("e")) { // Verifica se o coringa 1 é espadas
			return 1;
		}

		else if (sufixoDois.equals("e")) { // Verifica se o coringa 2 é espadas
			return 2;
		} else
			return 3;

	}

	public String mandarCartasJogador() {
		// The last colon-separated field is the card the coringa rank was derived from, not a
		// playable card.
		String cartasSorteadas = baralho.get(0) + ":" + baralho.get(1) + ":" + baralho.get(2) + ":" + baralho.get(6); 
		// [0] carta um, [1] carta dois, [2] carta três, [6] coringa
		return cartasSorteadas;
	}

	public String mandarCartasComputador() {
		String cartas = baralho.get(3) + ":" + baralho.get(4) + ":" + baralho.get(5); 
		// [3] carta um, [4] carta dois, [5] carta três
		return cartas;
	}
	
	public int primeiraRodada() {
		
		int vencedor = ganhadorRodada(baralho.get(0), baralho.get(3), coringa);
			// Only the first round prints its result code to standard output.
			System.out.println(vencedor);
		return vencedor;
	}

	public int segundaRodada() {
		
		return ganhadorRodada(baralho.get(1), baralho.get(4), coringa);
	}


	public int terceiraRodada() {
		
		return ganhadorRodada(baralho.get(2), baralho.get(5), coringa);
	}
}
