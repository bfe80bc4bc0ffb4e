package Servidor;

import java.io.ObjectOutputStream;

/**
 * Points accumulate through setPontos. getIntPontos reads the text cached by the last getPontos
 * call, so getPontos must run first.
 */
class Jogador {

    public String nome;
    public int pontos = 0;
    public ObjectOutputStream saida;
    private String textoPontos;

    public Jogador(String n, ObjectOutputStream s) {
        this.nome = n;
        this.saida = s;

    }

    public String getNome() {

        return nome;
    }
    public void setNome(String nome){
        this.nome = nome;
        
    }

    public String getPontos() {
        
        this.textoPontos = ""+pontos;
        return textoPontos;

    }

    /**
     * Adds p to the current total instead of replacing it.
     */
    public void setPontos(int p) {
        this.pontos = p + this.pontos;

    }
    
    /**
     * Parses textoPontos, which only getPontos fills in. Before any getPontos call it is null and
     * parseInt throws.
     */
    public int getIntPontos(){
        return Integer.parseInt(textoPontos);
    }
}
