/*
 * Mutable holder for one dicionario_dados entry: an id, a label, its value and an int referencia
 * code. The three-argument constructor leaves id at 0 until setId is called, as for an entry not
 * yet stored.
 */
package br.mivelio.curriculoprofissionalfacil.dbobjetos;

/**
 * One label/value pair of dicionario_dados. referencia is one of the
 * DicionarioDadosContract.PalavrasCV codes.
 */
public class DicionarioDados {

	private int id;

	private String label;

	private String valor;

	private int referencia;

	public DicionarioDados() {}

	public DicionarioDados(String label, String valor, int referencia) {
		this.label = label;
		this.valor = valor;
		this.referencia = referencia;
	}

	public int getId() {
		return id;
	}

	public void setId(int id) {
		this.id = id;
	}

	public String getLabel() {
		return label;
	}

	public void setLabel(String label) {
		this.label = label;
	}

	public String getValor() {
		return valor;
	}

	public void setValor(String valor) {
		this.valor = valor;
	}

	public int getReferencia() {
		return referencia;
	}

	public void setReferencia(int referencia) {
		this.referencia = referencia;
	}
}
