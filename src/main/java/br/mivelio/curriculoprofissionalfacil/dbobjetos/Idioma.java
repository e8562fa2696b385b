/*
 * Holds one language entry of a user: the language name, a level and an institution. The level is
 * stored as plain text, not as an IdiomaNivel object. The three-argument constructor sets
 * instituicao to an empty string and leaves id and sequencia at 0. The no-argument constructor
 * leaves every String null.
 */
package br.mivelio.curriculoprofissionalfacil.dbobjetos;

import java.io.Serializable;

public class Idioma implements Serializable{

	private int id;

	private int sequencia;

	private int id_usuario;	

	private String idioma;	

	private String idiomaNivel;

	private String instituicao;

	public Idioma(){}

	public Idioma(int id_usuario, String idioma, String idiomaNivel)
	{
		this.id_usuario = id_usuario;
		this.idioma = idioma;
		this.idiomaNivel = idiomaNivel;
		this.instituicao = "";
	}

	public int getId() {
		return id;
	}

	public int getId_usuario() {
		return id_usuario;
	}

	public String getIdioma() {
		return idioma;
	}

	public String getIdiomaNivel() {
		return idiomaNivel;
	}

	public int getSequencia() {
		return sequencia;
	}

	public String getInstituicao() {
		return instituicao;
	}

	public void setInstituicao(String instituicao) {
		this.instituicao = instituicao;
	}

	public void setId(int id) {
		this.id = id;
	}

	public void setId_usuario(int id_usuario) {
		this.id_usuario = id_usuario;
	}

	public void setIdioma(String idioma) {
		this.idioma = idioma;
	}

	public void setIdiomaNivel(String idiomaNivel) {
		this.idiomaNivel = idiomaNivel;
	}

	public void setSequencia(int sequencia) {
		this.sequencia = sequencia;
	}

	@Override
	public String toString() {
		// Prints all six fields. idiomaNivel is the one String printed without quotes.
		return "Idioma{" +
				"id=" + id +
				", id_usuario=" + id_usuario +
				", idioma='" + idioma + '\'' +
				", idiomaNivel=" + idiomaNivel +
				", sequencia=" + sequencia +
				", instituicao='" + instituicao + '\'' +
				'}';
	}
}
