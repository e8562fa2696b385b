/*
 * Holds one work-experience entry of a user: company, role, dates as strings, activities, city,
 * uf, company segment and a current-job flag. The six-argument constructor sets the flag to "N"
 * and sets cidade, uf and segmentoEmpresa to empty strings. The no-argument constructor leaves all
 * of them null. getDtFimOrEmpregoAtual combines the flag and the end date into the text for the
 * end of the period. It takes a Context so it can read a localized label.
 */
package br.mivelio.curriculoprofissionalfacil.dbobjetos;

import android.content.Context;

import br.mivelio.curriculoprofissionalfacil.R;
import br.mivelio.curriculoprofissionalfacil.utils.Utils;

import java.io.Serializable;

public class ExperienciaProfissional implements Serializable{

	private int id;

	private int sequencia;

	private int id_usuario;	

	private String empresa;	

	private String cargo;	

	private String dt_inicio;	

	private String dt_fim;	

	private String atividades;
	
	/**
	 * Compared only against "S" in getDtFimOrEmpregoAtual. Any other value there selects the
	 * dt_fim branch.
	 */
	private String flEmpregoAtual;

	private String cidade;

	private String uf;

	private String segmentoEmpresa;

	public ExperienciaProfissional(){}
	
	public ExperienciaProfissional(int id_usuario, String empresa, String cargo, String dt_inicio, String dt_fim, String atividades)
	{
		this.id_usuario = id_usuario;
		this.empresa = empresa;
		this.cargo = cargo;
		this.dt_inicio = dt_inicio;
		this.dt_fim = dt_fim;		
		this.atividades = atividades;
		// The flag defaults to "N", so an entry built here shows its end date until
		// setFlEmpregoAtual("S") is called.
		this.flEmpregoAtual = "N";
		this.cidade = "";
		this.uf = "";
		this.segmentoEmpresa = "";
	}

	public int getId() {
		return id;
	}

	public int getId_usuario() {
		return id_usuario;
	}

	public String getEmpresa() {
		return empresa;
	}

	public String getCargo() {
		return cargo;
	}

	public String getDt_inicio() {
		return dt_inicio;
	}

	public String getDt_fim() {
		return dt_fim;
	}

	public String getAtividades() {
		return atividades;
	}
	
	public String getFlEmpregoAtual() {
		return flEmpregoAtual;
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

	public void setEmpresa(String empresa) {
		this.empresa = empresa;
	}

	public void setCargo(String cargo) {
		this.cargo = cargo;
	}

	public void setDt_inicio(String dt_inicio) {
		this.dt_inicio = dt_inicio;
	}

	public void setDt_fim(String dt_fim) {
		this.dt_fim = dt_fim;
	}

	public void setAtividades(String atividades) {
		this.atividades = atividades;
	}
	
	public void setFlEmpregoAtual(String flEmpregoAtual) {
		this.flEmpregoAtual = flEmpregoAtual;
	}
	
	public void setSequencia(int sequencia) {
		this.sequencia = sequencia;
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

	public String getSegmentoEmpresa() {
		return segmentoEmpresa;
	}

	public void setSegmentoEmpresa(String segmentoEmpresa) {
		this.segmentoEmpresa = segmentoEmpresa;
	}

	/**
	 * The flag is checked first, so a current job shows the cv_emprego_atual string and its dt_fim
	 * is ignored. For example, flag "S" yields that label whatever dt_fim holds. Flag "N" yields
	 * dt_fim passed through Utils.nullStr.
	 */
	public String getDtFimOrEmpregoAtual(Context context) {
		return Utils.nullStr(this.flEmpregoAtual).equals("S") ? context.getString(R.string.cv_emprego_atual) : Utils.nullStr(getDt_fim());
	}

	@Override
	public String toString() {
		// Lists all twelve fields, including sequencia and the location fields, and wraps the
		// String values in quotes.
		return "ExperienciaProfissional{" +
				"id=" + id +
				", id_usuario=" + id_usuario +
				", empresa='" + empresa + '\'' +
				", cargo='" + cargo + '\'' +
				", dt_inicio='" + dt_inicio + '\'' +
				", dt_fim='" + dt_fim + '\'' +
				", atividades='" + atividades + '\'' +
				", flEmpregoAtual='" + flEmpregoAtual + '\'' +
				", sequencia=" + sequencia +
				", cidade='" + cidade + '\'' +
				", uf='" + uf + '\'' +
				", segmentoEmpresa='" + segmentoEmpresa + '\'' +
				'}';
	}
}
