/*
 * Holds one highlight line tied to a work-experience entry through idExperienciaProfissional, with
 * a sequencia value stored alongside it. Unlike the other record constructors in this package, the
 * four-argument constructor sets id as well. toString returns only the highlight text, so string
 * conversion shows just that text. toStringDebug prints all four fields.
 */
package br.mivelio.curriculoprofissionalfacil.dbobjetos;

import java.io.Serializable;

public class ExperienciaProfissionalDestaque implements Serializable{
	
	private int id;
	
	private int idExperienciaProfissional;
	
	private String destaque;
	
	private int sequencia;
	
	public ExperienciaProfissionalDestaque(){}

	public ExperienciaProfissionalDestaque(int id, int idExperienciaProfissional, String destaque, int sequencia)
	{
		this.id = id;
		this.idExperienciaProfissional = idExperienciaProfissional;
		this.destaque = destaque;
		this.sequencia = sequencia;
	}

	public int getId() {
		return id;
	}

	public void setId(int id) {
		this.id = id;
	}

	public int getIdExperienciaProfissional() {
		return idExperienciaProfissional;
	}

	public void setIdExperienciaProfissional(int idExperienciaProfissional) {
		this.idExperienciaProfissional = idExperienciaProfissional;
	}

	public String getDestaque() {
		return destaque;
	}

	public void setDestaque(String destaque) {
		this.destaque = destaque;
	}

	public int getSequencia() {
		return sequencia;
	}

	public void setSequencia(int sequencia) {
		this.sequencia = sequencia;
	}

	@Override
	public String toString() {
		return destaque;
	}

	public String toStringDebug() {
		return "ExperienciaProfissionalDestaque [id="+id+",idExperienciaProfissional="+idExperienciaProfissional+
				",destaque="+destaque+",sequencia="+sequencia+"]";		
	}	
}
