/*
 * Holds one extracurricular course record for a user as plain mutable fields, with the dates kept
 * as strings and never parsed. The seven-argument constructor fills the user-entered fields and
 * sets the order date, the workload and the certificate URL to empty strings. It leaves id and
 * sequencia at 0 until their setters run. The no-argument constructor leaves every String field
 * null. toString returns one fixed text for every instance, so toStringDebug is the method that
 * shows the field values.
 */
package br.mivelio.curriculoprofissionalfacil.dbobjetos;

import java.io.Serializable;

public class CursoExtraCurricular implements Serializable{

	private int id;

	private int sequencia;

	private int id_usuario;	

	private String curso;	

	private String instituicao;	

	private String cursoStatus;	

	private String dt_inicio;	

	private String dt_fim;	

	private String descricao;	

	/**
	 * Kept apart from dt_inicio. The seven-argument constructor sets it to an empty string, so any
	 * other value reaches it only through setDt_inicio_order.
	 */
	private String dt_inicio_order;

	private String cargaHoraria;

	private String urlCertificado;

	public CursoExtraCurricular(){}

	public CursoExtraCurricular(int id_usuario, String curso, String instituicao, String cursoStatus, String dt_inicio, String dt_fim, String descricao)
	{
		this.id_usuario = id_usuario;
		this.curso = curso;
		this.instituicao = instituicao;
		this.cursoStatus = cursoStatus;
		this.dt_inicio = dt_inicio;
		this.dt_fim = dt_fim;		
		this.descricao = descricao;
		// These three fields start empty rather than null. Getters on an object built this way
		// therefore return an empty string, and toStringDebug prints them as ''.
		this.dt_inicio_order = "";
		this.cargaHoraria = "";
		this.urlCertificado = "";
	}

	public int getId() {
		return id;
	}

	public int getId_usuario() {
		return id_usuario;
	}

	public String getCurso() {
		return curso;
	}

	public String getInstituicao() {
		return instituicao;
	}

	public String getCursoStatus() {
		return cursoStatus;
	}

	public String getDt_inicio() {
		return dt_inicio;
	}

	public String getDt_fim() {
		return dt_fim;
	}

	public String getDescricao() {
		return descricao;
	}

	public String getDt_inicio_order() {
		return dt_inicio_order;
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

	public void setCurso(String curso) {
		this.curso = curso;
	}

	public void setInstituicao(String instituicao) {
		this.instituicao = instituicao;
	}

	public void setCursoStatus(String cursoStatus) {
		this.cursoStatus = cursoStatus;
	}

	public void setDt_inicio(String dt_inicio) {
		this.dt_inicio = dt_inicio;
	}

	public void setDt_fim(String dt_fim) {
		this.dt_fim = dt_fim;
	}

	public void setDescricao(String descricao) {
		this.descricao = descricao;
	}

	public void setDt_inicio_order(String dt_inicio_order) {
		this.dt_inicio_order = dt_inicio_order;
	}

	public void setSequencia(int sequencia) {
		this.sequencia = sequencia;
	}

	public String getCargaHoraria() {
		return cargaHoraria;
	}

	public void setCargaHoraria(String cargaHoraria) {
		this.cargaHoraria = cargaHoraria;
	}

	public String getUrlCertificado() {
		return urlCertificado;
	}

	public void setUrlCertificado(String urlCertificado) {
		this.urlCertificado = urlCertificado;
	}

	@Override
	public String toString() {
		// Returns the same text whatever the fields hold, so two different courses cannot be told
		// apart by this output. Use toStringDebug for diagnostics.
		return "INFORMAR DESCRICAO";
	}

	public String toStringDebug() {
		// Covers all twelve fields and wraps the String values in single quotes. cursoStatus is
		// the one String printed without quotes.
		return "CursoExtraCurricular{" +
				"id=" + id +
				", id_usuario=" + id_usuario +
				", curso='" + curso + '\'' +
				", instituicao='" + instituicao + '\'' +
				", cursoStatus=" + cursoStatus +
				", dt_inicio='" + dt_inicio + '\'' +
				", dt_fim='" + dt_fim + '\'' +
				", descricao='" + descricao + '\'' +
				", dt_inicio_order='" + dt_inicio_order + '\'' +
				", sequencia=" + sequencia +
				", cargaHoraria='" + cargaHoraria + '\'' +
				", urlCertificado='" + urlCertificado + '\'' +
				'}';
	}
}
