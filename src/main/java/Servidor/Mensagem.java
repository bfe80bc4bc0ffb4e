/*
 * Serializable message both sides exchange: codigo selects the action, corpo carries its text.
 */
package Servidor;

import java.io.Serializable;

public class Mensagem implements Serializable {

    public int codigo;
    
    public String corpo;
    
    
    public Mensagem(int codigo, String corpo) {
        this.codigo = codigo;
        this.corpo = corpo;
        
    
    }

}
