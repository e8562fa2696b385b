/*
 * Mutable holder for one education record of a candidate, with an empty constructor and a getter
 * and setter for every field, so it is filled one field at a time. Being Serializable, it can be
 * written whole by Java serialization. No setter checks or converts its value; what is set is what
 * a getter later returns.
 */
package br.mivelio.curriculoprofissionalfacil.dbobjetos;

import java.io.Serializable;

/**
 * Serializable row for one education entry, linked to its owner through idCandidato (the
 * educacional table calls the link ID_CANDIDATO). Dates and status are kept as plain strings.
 */
public class Educacional implements Serializable {

	/**
	 * Row id; 0 until it is set.
	 */
	private int id;

	/**
	 * Id of the owning candidate; nothing here checks that it exists.
	 */
	private int idCandidato;

	private String grauFormacao;

	private String curso;

	private String instituicao;

	/**
	 * No date format is enforced here; any text, empty or null, is kept as given.
	 */
	private String dtInicio;

	private String dtFim;

	/**
	 * Free text; no set of allowed values is checked here.
	 */
	private String cursoStatus;

	private String periodoCursando;

	private String cidade;

	private String uf;

	private String descricaoCurso;

	/**
	 * Ordering number among entries; the class does not keep it unique or in range.
	 */
	private int sequencia;

	public Educacional() {}

	public int getId() {
		return id;
	}

	public void setId(int id) {
		this.id = id;
	}

	public int getIdCandidato() {
		return idCandidato;
	}

	public void setIdCandidato(int idCandidato) {
		this.idCandidato = idCandidato;
	}

	public String getGrauFormacao() {
		return grauFormacao;
	}

	public void setGrauFormacao(String grauFormacao) {
		this.grauFormacao = grauFormacao;
	}

	public String getCurso() {
		return curso;
	}

	public void setCurso(String curso) {
		this.curso = curso;
	}

	public String getInstituicao() {
		return instituicao;
	}

	public void setInstituicao(String instituicao) {
		this.instituicao = instituicao;
	}

	public String getDtInicio() {
		return dtInicio;
	}

	public void setDtInicio(String dtInicio) {
		this.dtInicio = dtInicio;
	}

	public String getDtFim() {
		return dtFim;
	}

	public void setDtFim(String dtFim) {
		this.dtFim = dtFim;
	}

	public String getCursoStatus() {
		return cursoStatus;
	}

	public void setCursoStatus(String cursoStatus) {
		this.cursoStatus = cursoStatus;
	}

	public String getPeriodoCursando() {
		return periodoCursando;
	}

	public void setPeriodoCursando(String periodoCursando) {
		this.periodoCursando = periodoCursando;
	}

	public String getCidade() {
		return cidade;
	}

	public void setCidade(String cidade) {
		this.cidade = cidade;
	}

	public String getUf() {
		return uf;
	}

	public void setUf(String uf) {
		this.uf = uf;
	}

	public String getDescricaoCurso() {
		return descricaoCurso;
	}

	public void setDescricaoCurso(String descricaoCurso) {
		this.descricaoCurso = descricaoCurso;
	}

	public int getSequencia() {
		return sequencia;
	}

	public void setSequencia(int sequencia) {
		this.sequencia = sequencia;
	}
}
