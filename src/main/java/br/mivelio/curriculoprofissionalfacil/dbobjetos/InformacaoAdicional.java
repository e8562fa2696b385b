/*
 * Mutable holder for one free-text item of a user: an id, the owner's idUsuario, the text and an
 * ordering number. Nothing here validates any field; each setter stores its value as given.
 */
package br.mivelio.curriculoprofissionalfacil.dbobjetos;

import java.io.Serializable;

/**
 * Serializable row for one free-text additional information item of a user.
 */
public class InformacaoAdicional implements Serializable {

	private int id;

	private int idUsuario;

	private String descricao;

	private int sequencia;

	public InformacaoAdicional() {}

	public int getId() {
		return id;
	}

	public void setId(int id) {
		this.id = id;
	}

	public int getIdUsuario() {
		return idUsuario;
	}

	public void setIdUsuario(int idUsuario) {
		this.idUsuario = idUsuario;
	}

	public String getDescricao() {
		return descricao;
	}

	public void setDescricao(String descricao) {
		this.descricao = descricao;
	}

	public int getSequencia() {
		return sequencia;
	}

	public void setSequencia(int sequencia) {
		this.sequencia = sequencia;
	}
}
