/*
 * Holds a message with a title, a body, a string flag and a counter. The counter is the only field
 * with behaviour beyond get and set: setContadorMais raises it by one per call, for example from 2
 * to 3.
 */
package br.mivelio.curriculoprofissionalfacil.dbobjetos;

import java.io.Serializable;

public class SystemMessengerUser implements Serializable{

	private int id;

	private String titulo;	
	
	private String mensagem;	
	
	private String fl_mensagem;	
	
	private int contador;
	
	public SystemMessengerUser(){}
	
	public SystemMessengerUser(String titulo, String mensagem, String fl_mensagem, int contador)
	{
		this.titulo = titulo;
		this.mensagem = mensagem;
		this.fl_mensagem = fl_mensagem;		
		this.contador = contador;
	}

	public int getId() {
		return id;
	}

	public String getTitulo() {
		return titulo;
	}

	public String getMensagem() {
		return mensagem;
	}

	public String getFl_mensagem() {
		return fl_mensagem;
	}

	public int getContador() {
		return contador;
	}

	public void setId(int id) {
		this.id = id;
	}

	public void setTitulo(String titulo) {
		this.titulo = titulo;
	}

	public void setMensagem(String mensagem) {
		this.mensagem = mensagem;
	}

	public void setFl_mensagem(String fl_mensagem) {
		this.fl_mensagem = fl_mensagem;
	}

	public void setContador(int contador) {
		this.contador = contador;
	}
	
	/**
	 * Works like setContador(getContador() + 1). An int at Integer.MAX_VALUE would wrap to a
	 * negative number.
	 */
	public void setContadorMais() {
		this.contador = this.contador + 1;
	}

	@Override
	public String toString() {
		// Returns fixed text for every instance. toStringDebug lists all five fields.
		return "INFORMAR DESCRICAO";
	}

	public String toStringDebug() {
		return "SystemMessengerUser [id="+id+",titulo="+titulo+",mensagem="+mensagem+",fl_mensagem="+fl_mensagem+
				",contador="+contador+"]";		
	}	
}
