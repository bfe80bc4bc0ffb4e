/*
 * Runs one player's Truco window: the player connects to the server through a ClienteThread or
 * plays a local hand against a LogicaComputador. The connection row, the table (a Mesa), the score
 * and move buttons, and a message log are laid out here. Cards live in two places at once: in this
 * class's lists and slots, and in mesa.cartas, which is what gets painted. Every method that adds
 * or removes a card updates both. Each move button disables the buttons before the message goes
 * out, because the answer can re-enable them straight away.
 */
package jogo;

import Servidor.Mensagem;

import java.awt.BorderLayout;
import java.awt.GridLayout;
import java.util.ArrayList;
import javax.swing.JButton;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;
import javax.swing.text.DefaultCaret;

/**
 * The player's window: connects to the server through ClienteThread, shows the table and sends
 * the player's moves.
 */
public class Principal extends JFrame {

    /**
     * Y coordinates of the three rows: the opponent's face-down cards on top, the vira and played
     * cards in the middle, and the player's hand at the bottom.
     */
    private static final int LINHA_OPONENTE = 10;
    private static final int LINHA_MEIO = 125;
    private static final int LINHA_JOGADOR = 240;

    // Cards still in the player's hand; a played card leaves it.
    ArrayList<Cartas> baralho = new ArrayList<>();
    // Face-down cards still in the opponent's hand.
    ArrayList<Cartas> cartasOponente = new ArrayList<>();
    /**
     * The player's three hand slots, which the Esquerda, Meio and Direita buttons play. They are
     * replaced on each deal by adicionaCartas.
     */
    Cartas esquerda, meio, direita;
    Cartas oponenteEsquerda, oponenteMeio, oponenteDireita;
    /**
     * Laid at x 20 in the middle row, left of both played cards.
     */
    Cartas vira;
    /**
     * The cards shown in the middle of the table. Each one is taken off mesa.cartas before its
     * replacement is laid, so at most one card per side shows there.
     */
    Cartas minhaCartaJogada, cartaOponenteJogada;
    /**
     * Set only through voceCliente1, which also changes the window title.
     */
    boolean cliente1 = false;

    Mesa mesa = new Mesa();
    /**
     * Null until Conectar is pressed; a new thread replaces it on each press.
     */
    ClienteThread cliente;

    JTextField jTNome = new JTextField("Jogador", 10);
    JTextField jTEndereco = new JTextField("localhost", 10);
    JButton jBConectar = new JButton("Conectar");
    JButton jBComputador = new JButton("Computador");
    JButton jBEnviarEsquerda = new JButton("Esquerda");
    JButton jBEnviarMeio = new JButton("Meio");
    JButton jBEnviarDireita = new JButton("Direita");
    JButton jBTrucar = new JButton("Trucar");
    JButton jBAceitar = new JButton("Aceitar");
    JButton jBAumentar = new JButton("Aumentar");
    JButton jBCorrer = new JButton("Correr");
    JLabel jLNomeJog1 = new JLabel("Jogador 1");
    JLabel jLPontosJog1 = new JLabel("Pontos: 0");
    JLabel jLNomeJog2 = new JLabel("Jogador 2");
    JLabel jLPontosJog2 = new JLabel("Pontos: 0");
    JTextArea jTAMensagens = new JTextArea(8, 40);

    public Principal() {
        super("Truco");
        setDefaultCloseOperation(JFrame.EXIT_ON_CLOSE);

        JPanel conexao = new JPanel();
        conexao.add(new JLabel("Nome"));
        conexao.add(jTNome);
        conexao.add(new JLabel("Servidor"));
        conexao.add(jTEndereco);
        conexao.add(jBConectar);
        conexao.add(jBComputador);

        JPanel jogadas = new JPanel(new GridLayout(0, 1));
        jogadas.add(jLNomeJog1);
        jogadas.add(jLPontosJog1);
        jogadas.add(jLNomeJog2);
        jogadas.add(jLPontosJog2);
        // Every move button starts disabled. adicionaCartas enables Trucar; the others wait for
        // the game to enable them.
        for (JButton botao : new JButton[]{jBEnviarEsquerda, jBEnviarMeio, jBEnviarDireita, jBTrucar, jBAceitar, jBAumentar, jBCorrer}) {
            botao.setEnabled(false);
            jogadas.add(botao);
        }

        jTAMensagens.setEditable(false);
        // ClienteThread writes the lines: keep the newest in view
        ((DefaultCaret) jTAMensagens.getCaret()).setUpdatePolicy(DefaultCaret.ALWAYS_UPDATE);
        // BorderLayout is the JFrame content pane's default, so these four add calls place the
        // panels around the table.
        add(conexao, BorderLayout.NORTH);
        add(mesa, BorderLayout.CENTER);
        add(jogadas, BorderLayout.EAST);
        add(new JScrollPane(jTAMensagens), BorderLayout.SOUTH);
        pack();

        jBConectar.addActionListener(e -> {
            // a new connection starts a new game from 0:0
            setPontosJog1("0");
            setPontosJog2("0");
            // The thread is given this window, the typed name, the table and the typed address.
            cliente = new ClienteThread(this, jTNome.getText(), mesa, jTEndereco.getText());
            cliente.start();
        });
        jBComputador.addActionListener(e -> jogarContraComputador());
        jBEnviarEsquerda.addActionListener(e -> jogarCarta(esquerda));
        jBEnviarMeio.addActionListener(e -> jogarCarta(meio));
        jBEnviarDireita.addActionListener(e -> jogarCarta(direita));
        jBTrucar.addActionListener(e -> {
            // Trucar is disabled until the next deal, and the cards are locked while the truco
            // waits for an answer.
            jBTrucar.setEnabled(false);
            cliente.desabilitaBotaoCartas();
            // The four truco codes go out through separate ClienteThread methods: 900 asks, 901
            // accepts, 902 runs and 903 raises.
            cliente.trucar(new Mensagem(900, ""));
        });
        jBAceitar.addActionListener(e -> {
            travaRespostas();
            cliente.aceitar(new Mensagem(901, ""));
        });
        jBCorrer.addActionListener(e -> {
            travaRespostas();
            cliente.correr(new Mensagem(902, ""));
        });
        jBAumentar.addActionListener(e -> {
            travaRespostas();
            cliente.aumentar(new Mensagem(903, ""));
        });
    }

    /** Locks the answer buttons; called before the answer goes out, as the server may open Correr again. */
    private void travaRespostas() {
        jBAceitar.setEnabled(false);
        jBAumentar.setEnabled(false);
        jBCorrer.setEnabled(false);
    }

    /**
     * Lays the card face up in the middle and sends it to the server. The buttons lock before
     * the card goes out, since the server's answer may give the turn straight back.
     */
    private void jogarCarta(Cartas carta) {
        // Removing the card from baralho keeps the hand list to the cards still held. The card
        // itself stays in mesa.cartas and is only moved.
        baralho.remove(carta);
        cliente.desabilitaBotaoCartas();
        // On the first play of a hand minhaCartaJogada may be null or a card from an earlier hand;
        // removing either one does nothing harmful.
        mesa.cartas.remove(minhaCartaJogada);
        minhaCartaJogada = carta;
        // x 220 puts this card to the right of the opponent's played card at x 150.
        carta.x = 220;
        carta.y = LINHA_MEIO;
        redesenharMesa();
        // The server is told the card by its name under code 121.
        cliente.enviarMensagem(new Mensagem(121, carta.nome));
    }

    /**
     * Deals a hand against the computer on this table and writes who took each round.
     */
    private void jogarContraComputador() {
        // A fresh LogicaComputador on each press gives each press its own hand.
        LogicaComputador computador = new LogicaComputador();
        limpaMesa();
        adicionaCartas();
        // adicionaCartas has just enabled Trucar, but there is no truco against the computer.
        jBTrucar.setEnabled(false);
        // mandarCartasJogador returns the same "c1:c2:c3:vira" string the server sends, so it
        // fills this player's three slots and the vira.
        receberCartasIniciais(computador.mandarCartasJogador());
        String[] dele = computador.mandarCartasComputador().split(":");
        for (int i = 0; i < 3; i++) {
            // The computer's three cards are turned face up so the player can see what each round
            // was played against.
            cartasOponente.get(i).viraCarta(dele[i]);
        }
        // Each result indexes resultados: 0 is a tie, 1 is the player and 2 is the computer. For
        // example, {1, 2, 0} writes "voce levou", "o computador levou" and "empate" for rounds one
        // to three.
        int[] vencedores = {computador.primeiraRodada(), computador.segundaRodada(), computador.terceiraRodada()};
        String[] resultados = {"empate", "voce levou", "o computador levou"};
        for (int i = 0; i < 3; i++) {
            // baralho.get(i) follows the esquerda, meio, direita order that adicionaCartas gave
            // it. Nothing has been played from this hand yet, so all three cards are still there.
            adicionarLinha("Rodada " + (i + 1) + ": " + baralho.get(i).nome + " x " + dele[i] + " - " + resultados[vencedores[i]]);
        }
        redesenharMesa();
    }

    public void adicionarLinha(String linha) {
        jTAMensagens.append(linha + "\n");
    }

    public void setNomeJog1(String nome) {
        jLNomeJog1.setText("Jogador 1: " + nome);
    }

    public void setNomeJog2(String nome) {
        jLNomeJog2.setText("Jogador 2: " + nome);
    }

    public void setPontosJog1(String pontos) {
        jLPontosJog1.setText("Pontos: " + pontos);
    }

    public void setPontosJog2(String pontos) {
        jLPontosJog2.setText("Pontos: " + pontos);
    }

    public void voceCliente1(boolean cliente1) {
        this.cliente1 = cliente1;
        setTitle(cliente1 ? "Truco - voce e o jogador 1" : "Truco");
    }

    public void limpaMesa() {
        // mesa.cartas is cleared too, so played cards from the last hand disappear along with the
        // hand lists.
        mesa.cartas.clear();
        baralho.clear();
        cartasOponente.clear();
        redesenharMesa();
    }

    /**
     * Lays a new hand face down: the player's three cards, the opponent's three and the vira.
     * Trucar can be asked again in each new hand, and no truco is waiting for an answer.
     */
    public void adicionaCartas() {
        // Every card starts nameless and face down at its fixed position; receberCartasIniciais
        // names them and turns them over later.
        esquerda = new Cartas("", 110, LINHA_JOGADOR, false);
        meio = new Cartas("", 180, LINHA_JOGADOR, false);
        direita = new Cartas("", 250, LINHA_JOGADOR, false);
        oponenteEsquerda = new Cartas("", 110, LINHA_OPONENTE, false);
        oponenteMeio = new Cartas("", 180, LINHA_OPONENTE, false);
        oponenteDireita = new Cartas("", 250, LINHA_OPONENTE, false);
        vira = new Cartas("", 20, LINHA_MEIO, false);
        baralho.add(esquerda);
        baralho.add(meio);
        baralho.add(direita);
        cartasOponente.add(oponenteEsquerda);
        cartasOponente.add(oponenteMeio);
        cartasOponente.add(oponenteDireita);
        // The order here is also the paint order: the hand, then the opponent's cards, then the
        // vira.
        mesa.cartas.addAll(baralho);
        mesa.cartas.addAll(cartasOponente);
        mesa.cartas.add(vira);
        jBTrucar.setEnabled(true);
        // This also covers a truco left unanswered at the end of the previous hand.
        travaRespostas();
    }

    /**
     * cartas is "c1:c2:c3:vira", as in message 1.
     */
    public void receberCartasIniciais(String cartas) {
        // The string needs at least four parts; fewer throws ArrayIndexOutOfBoundsException before
        // any card is turned over.
        String[] nomes = cartas.split(":");
        esquerda.viraCarta(nomes[0]);
        meio.viraCarta(nomes[1]);
        direita.viraCarta(nomes[2]);
        vira.viraCarta(nomes[3]);
        redesenharMesa();
    }

    public void deletarCartaOponenteDoArray() {
        // Takes the last face-down card off both the opponent list and the table, so the right one
        // goes first. The list must not be empty, because size() - 1 would then be -1.
        mesa.cartas.remove(cartasOponente.remove(cartasOponente.size() - 1));
    }

    public void cartaOponenteAndaNaTela(String carta) {
        mesa.cartas.remove(cartaOponenteJogada);
        // The card is created face up at x 150 in the middle row, left of the player's own played
        // card.
        cartaOponenteJogada = new Cartas(carta, 150, LINHA_MEIO, true);
        mesa.cartas.add(cartaOponenteJogada);
    }

    public void redesenharMesa() {
        // repaint only schedules a paint on the Swing thread. Mesa's CopyOnWriteArrayList lets
        // that paint run while other threads change the cards.
        mesa.repaint();
    }

    public static void main(String[] args) {
        // The window is built and shown on the event dispatch thread, as Swing components require.
        SwingUtilities.invokeLater(() -> new Principal().setVisible(true));
    }
}
