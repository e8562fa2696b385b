/*
 * Holds one professional qualification of a user as an activity and a description, along with id
 * and sequencia. The three-argument constructor leaves id and sequencia at 0. toString returns the
 * same fixed text for every instance, so use toStringDebug to see field values. toStringDebug
 * omits sequencia.
 */
package br.mivelio.curriculoprofissionalfacil.dbobjetos;

import java.io.Serializable;

public class QualificacaoProfissional implements Serializable{

	private int id;

	private int sequencia;

	private int id_usuario;	

	private String atividade;	

	private String descricao;

	public QualificacaoProfissional(){}

	public QualificacaoProfissional(int id_usuario, String atividade, String descricao)
	{
		this.id_usuario = id_usuario;
		this.atividade = atividade;
		this.descricao = descricao;
	}

	public int getId() {
		return id;
	}

	public int getId_usuario() {
		return id_usuario;
	}

	public String getAtividade() {
		return atividade;
	}

	public String getDescricao() {
		return descricao;
	}

	public int getSequencia() {
		return sequencia;
	}

	public void setId(int id) {
		this.id = id;
	}

	public void setId_usuario(int id_usuario) {
		this.id_usuario = id_usuario;
	}

	public void setAtividade(String atividade) {
		this.atividade = atividade;
	}

	public void setDescricao(String descricao) {
		this.descricao = descricao;
	}

	public void setSequencia(int sequencia) {
		this.sequencia = sequencia;
	}

	@Override
	public String toString() {
		return "INFORMAR DESCRICAO";
	}

	public String toStringDebug() {
		return "QualificacaoProfissional [id="+id+",id_usuario="+id_usuario+",atividade="+atividade+",descricao="+descricao+"]";		
	}
}
