package Servidor;

import java.io.IOException;
import java.io.ObjectOutputStream;
import java.net.ServerSocket;
import java.net.Socket;
import java.util.ArrayList;
import java.util.logging.Level;
import java.util.logging.Logger;

public class Servidor_2 {

    /**
     * One Logica, and therefore one deck, is shared by every connection thread.
     */
    public static void main(String[] args) {
        //existe apenas um objeto logica ou seja 1 baralho
        Logica l = new Logica();
        // Port 1234 must match the client. The backlog lets at most two pending connections wait.
        try {
            //cria uma nova conexao serversocket recebe portax bckLog 
            //bacLog é o numero maximo com list de conexoes esperando
            ServerSocket servidor = new ServerSocket(1234, 2);

            //Ao mandar msg para todos do grupo
            ArrayList<ObjectOutputStream> saidaDosClientes = new ArrayList<ObjectOutputStream>();

            // These lists are handed to every ServidorThread, so all connections see the same
            // instances.
            ArrayList<Jogador> j = new ArrayList<>();
            // loop infinito
            while (true) {
                // servidor espera uma nova conexão feita pelo cliente
                //Socket esta done para comunicar com o cliente
                Socket conexao = servidor.accept();
                //cria uma nova thread
                Thread t = new ServidorThread(conexao, saidaDosClientes, l, j);
                // inicia a thread
                t.start();
                
            }
        } catch (IOException ex) {
            // Reached only if binding or accept fails. The server then stops accepting
            // connections.
            Logger.getLogger(Servidor_2.class.getName()).log(Level.SEVERE, null, ex);
        }

    }
}
