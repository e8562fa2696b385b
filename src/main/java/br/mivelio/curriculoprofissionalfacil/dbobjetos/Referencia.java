package br.mivelio.curriculoprofissionalfacil.dbobjetos;

import br.mivelio.curriculoprofissionalfacil.utils.Utils;

import com.itextpdf.text.Chunk;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * Serializable row for one professional reference of a user: who the person is and how to reach
 * them.
 */
public class Referencia implements Serializable {

	private int id;

	private int idUsuario;

	private String nome;

	private String empresa;

	private String cargo;

	private String email;

	private String telefone;

	private String celular;

	private String descricao;

	private int sequencia;

	public Referencia() {}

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

	public String getNome() {
		return nome;
	}

	public void setNome(String nome) {
		this.nome = nome;
	}

	public String getEmpresa() {
		return empresa;
	}

	public void setEmpresa(String empresa) {
		this.empresa = empresa;
	}

	public String getCargo() {
		return cargo;
	}

	public void setCargo(String cargo) {
		this.cargo = cargo;
	}

	public String getEmail() {
		return email;
	}

	public void setEmail(String email) {
		this.email = email;
	}

	public String getTelefone() {
		return telefone;
	}

	public void setTelefone(String telefone) {
		this.telefone = telefone;
	}

	public String getCelular() {
		return celular;
	}

	public void setCelular(String celular) {
		this.celular = celular;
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

	/**
	 * The contact links of the reference for a PDF, in the order telefone, celular, email, each
	 * made by Utils.addLink ("tel" or "email", underlined). A flag set to false leaves its contact
	 * out, and so does an empty value, so the list can be empty.
	 */
	public List<Chunk> getLinks(boolean comTelefone, boolean comCelular, boolean comEmail) {
		List<Chunk> links = new ArrayList<Chunk>();
		if (comTelefone && !Utils.nullStr(telefone).isEmpty())
			links.add(Utils.addLink(telefone, "tel", true));
		if (comCelular && !Utils.nullStr(celular).isEmpty())
			links.add(Utils.addLink(celular, "tel", true));
		if (comEmail && !Utils.nullStr(email).isEmpty())
			links.add(Utils.addLink(email, "email", true));
		return links;
	}
}
